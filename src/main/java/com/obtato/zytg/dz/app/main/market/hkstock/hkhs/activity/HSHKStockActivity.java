/*
 * Hosts a ViewPager of list pages with a tab bar kept in step with it. Two pages are always
 * created, and two more are added when StockQuoteHelper.isFeatureEnabled() is true. The static
 * start helpers put the starting tab index into the "arg" extra. initView reads the extras before
 * delegating to super.initView, so mPosition and mTitle are filled before the base setup runs.
 * When the user selects a page, the listener moves the tab underline and calls onFragmentShown on
 * that page's fragment.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.binding.ContainerBinding;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.main.market.adapter.MarketAdapter;
import com.obtato.zytg.dz.app.main.market.hkstock.hkhs.handler.HSHKTitleHandler;
import com.obtato.zytg.dz.app.main.market.hkstock.hkhs.fragment.HSHKPagerFragment;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class HSHKStockActivity extends AppBaseActivity {

    private String mTitle;
    private HSHKTitleHandler mTitleHandler;
    private MarketAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * List index equals pager position, which onPageSelected relies on; capacity 4 is the largest
     * page count.
     */
    private List<HSHKPagerFragment> mFragments = new ArrayList<>(4);
    private int mPosition = 0;

    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * For example, start(ctx, 2) opens on the third tab, which exists only when the feature flag
     * is on.
     */
    public static void start(Context context, int position) {
        Bundle data = new Bundle();
        data.putInt("arg", position);
        start(context, true, data, HSHKStockActivity.class);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, such as an Application, because
     * Android requires a new task to start an activity from them.
     */
    public static void start(Context context, boolean isReset, Bundle data, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView(ContainerBinding binding) {
        readBundle(getIntent().getExtras());
        super.initView(binding);
    }

    /**
     * A missing "arg" falls back to 0; a missing "title" leaves mTitle null, so initContentData
     * picks a default title resource.
     */
    protected void readBundle(Bundle data) {
        if (data != null) {
            mPosition = data.getInt("arg", 0);
            mTitle = data.getString("title");
        }
    }

    @Override
    protected void initContentView(View root) {
        mSearchView.setVisibility(View.VISIBLE);
        mViewPager = root.findViewById(R.id.view_pager_id);
        // The type argument equals the list index, and this order must match the tab order in
        // HSHKTitleHandler.findTabViews.
        mFragments.add(createFragment(R.string.hk_sh, 0, StockType.HK_HKSH_STOCK));
        mFragments.add(createFragment(R.string.hk_sz, 1, StockType.HK_HKSZ_STOCK));
        if (StockQuoteHelper.isFeatureEnabled()) {
            mFragments.add(createFragment(R.string.sh_hk, 2, StockType.HS_SHHK_STOCK));
            mFragments.add(createFragment(R.string.sz_hk, 3, StockType.HS_SZHK_STOCK));
        }
        mAdapter = new MarketAdapter(getSupportFragmentManager(), mFragments);
        // A limit of 4 covers every page, so swiping never destroys a page's fragment.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        // mPosition is the handler's initial tab; the pager is attached only after its adapter is
        // set.
        mTitleHandler = new HSHKTitleHandler(root, mPosition);
        mTitleHandler.setViewPager(mViewPager);
    }

    @Override
    protected void initContentData() {
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else {
            // The same flag that decides the page count picks the default title.
            setTitle(StockQuoteHelper.isFeatureEnabled() ? R.string.hs_hk : R.string.hs_hk2);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTitleHandler.setCurrentItem(position);
                // The lookup assumes mFragments is in the same order as the adapter's pages.
                HSHKPagerFragment fragment = mFragments.get(position);
                if (fragment != null)
                    fragment.onFragmentShown();
            }
        });
    }

    private HSHKPagerFragment createFragment(@StringRes int labelName, int type, SimpleStock stock) {
        HSHKPagerFragment fragment = new HSHKPagerFragment();
        // The fragment reads its label, index and stock back from the "title", "type" and "object"
        // keys.
        fragment.setArguments(createBundle(getString(labelName), type, stock));
        return fragment;
    }

    private Bundle createBundle(String tag, int type, SimpleStock stock) {
        Bundle data = new Bundle();
        data.putString("title", tag);
        data.putInt("type", type);
        data.putSerializable("object", stock);
        return data;
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_market_hshk;
    }

}
