/*
 * Builds a market screen with up to three pages: a stock list, a quotation page and a web page for
 * webUrl, each included only if its ModuleAccess feature is enabled. Three TextViews act as tabs,
 * and changeTabState restyles them so the selected one is larger and darker. A tab click finds its
 * fragment's pager index through selectPage, and a page change maps the fragment back to a tab
 * through tabOf. selectedIndex names the current page, which receives forwarded hidden changes, a
 * start time in onResume and sendMarketEvent in onStop. On initData and each time the screen is
 * shown again, a trading notice banner is requested, and a non-empty reply opens a dialog.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.TradeBannerCallback;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.BannerBean;
import com.obtato.zytg.article.BannerRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.TradeMarketDialogUtils;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.fragment.market.OptionalStockFragment;
import com.obtato.zytg.view.fragment.market.QuotationOptionBaseFragment;
import com.obtato.zytg.view.fragment.web.WebFragment;
import com.obtato.zytg.view.widget.viewpage.PublicFragmentPageAdapter;

import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：行情
 */
@SensorsDataIgnoreTrackAppViewScreen
public class MarketFragment extends BaseFragment implements TradeBannerCallback {
    @BindView(R.id.optional_stock_tv)
    TextView optional_stock_tv;
    @BindView(R.id.optional_market_tv)
    TextView optional_market_tv;
    @BindView(R.id.gold_tv)
    TextView gold_tv;
    @BindView(R.id.search_iv)
    RelativeLayout search_iv;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private OptionalStockFragment mOptionalStockFragment;
    private WebFragment webFragment;
    private QuotationOptionBaseFragment quotationOptionBaseFragment;

    private PublicFragmentPageAdapter<Fragment> newPageAdapter;
    private boolean showEdit = false;
    /**
     * Index into the pager, not a tab index; with the price feature off, the web page sits at
     * index 1 but uses tab style 2.
     */
    private int selectedIndex = 0;
    /**
     * Address loaded by the web page.
     */
    private String webUrl = "https://front.app.example/app_h5/zlapp/#/gzPage?activeTap=2&from=app";
    private BannerRepository tradeMarkePresenter;

    /**
     * Label of the selected tab, kept in step by changeTabState.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    public void initViews() {

        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // Fragments are created once and kept in fields, so a later initViews call reuses them in
        // a fresh list.
        if (mOptionalStockFragment == null) {
            mOptionalStockFragment = new OptionalStockFragment();
        }
        if (quotationOptionBaseFragment == null) {
            quotationOptionBaseFragment = new QuotationOptionBaseFragment();
        }
        if (webFragment == null) {
            webFragment = WebFragment.getInstance(webUrl, "", null, false, false);
        }
       //判断显示哪几个模块
        if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_optional)) {
            optional_stock_tv.setVisibility(View.VISIBLE);
            fragmentList.add(mOptionalStockFragment);
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_price)) {
                optional_market_tv.setVisibility(View.VISIBLE);
                fragmentList.add(quotationOptionBaseFragment);
            }
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_tools)) {
                gold_tv.setVisibility(View.VISIBLE);
                fragmentList.add(webFragment);
            }
            title = "自选";
            changeTabState(0);
        } else if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_optional) && ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_price)) {
            optional_market_tv.setVisibility(View.VISIBLE);
            optional_stock_tv.setVisibility(View.GONE);
            fragmentList.add(quotationOptionBaseFragment);
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_tools)) {
                gold_tv.setVisibility(View.VISIBLE);
                fragmentList.add(webFragment);
            }
            title = "行情";
            changeTabState(1);
        } else if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_optional) && !ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_price) && ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_tools)) {
            gold_tv.setVisibility(View.VISIBLE);
            optional_market_tv.setVisibility(View.GONE);
            optional_stock_tv.setVisibility(View.GONE);
            fragmentList.add(webFragment);
            title = "跟踪";
            changeTabState(2);
        }
        newPageAdapter = new PublicFragmentPageAdapter<Fragment>(getChildFragmentManager(), fragmentList);
        // The offscreen limit equals the page count, so every page stays alive once created.
        vp_content.setOffscreenPageLimit(fragmentList.size());
        vp_content.setAdapter(newPageAdapter);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                Fragment page = newPageAdapter.getItem(position);
                // The tab is found from the fragment rather than the position, because positions
                // shift when features are off.
                changeTabState(tabOf(page));
                // Each page is told whether it is hidden. A page is visible only while it is the
                // selected page.
                if (mOptionalStockFragment != null) {
                    // webFragment receives no hidden-state call here.
                    mOptionalStockFragment.onHiddenChanged(page != mOptionalStockFragment);
                }
                if (quotationOptionBaseFragment != null) {
                    quotationOptionBaseFragment.onHiddenChanged(page != quotationOptionBaseFragment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initListener() {
        setOnClick(optional_stock_tv);
        setOnClick(optional_market_tv);
        setOnClick(gold_tv);
        setOnClick(search_iv);
    }


    /**
     * Rebuilds the whole label text with an absolute size converted from sp to pixels, the given
     * colour, and bold.
     */
    private void setBottomAlignment(TextView tv, int size, int color) {
        String textA = tv.getText().toString();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(textA);
        stringBuilder.setSpan(new AbsoluteSizeSpan(UIUtils.sp2px(getActivity(), size)), 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        stringBuilder.setSpan(foregroundColorSpan, 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(textA).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(stringBuilder);
    }

    @Override
    public void initData() {
        tradeMarkePresenter = new BannerRepository(this);
        // The banner reply arrives in getTradeMarke.
        tradeMarkePresenter.loadTradeMarkeBanner("market_trading_notice");
    }

    @Override
    protected boolean isNeedFollowParent() {
        return false;
    }

    @Override
    public void processClick(View v) {
        // Tab clicks select the page that holds the tab's fragment.
        switch (v.getId()) {
            case R.id.optional_stock_tv:
                selectPage(mOptionalStockFragment);
                break;
            case R.id.optional_market_tv:
                selectPage(quotationOptionBaseFragment);
                break;
            case R.id.gold_tv:
                selectPage(webFragment);
                break;
            case R.id.search_iv:
                AnalyticsTracker.sourcePage = "行情";
                SearchActivity.start(getActivity());
                break;
        }
    }


    private void selectPage(Fragment fragment) {
        // Matches by identity; a tab whose fragment was left out of the adapter finds no index, so
        // the click does nothing.
        for (int i = 0; i < newPageAdapter.getCount(); i++) {
            if (newPageAdapter.getItem(i) == fragment) {
                vp_content.setCurrentItem(i);
                return;
            }
        }
    }

    private int tabOf(Fragment fragment) {
        if (fragment == mOptionalStockFragment) {
            return 0;
        }
        if (fragment == quotationOptionBaseFragment) {
            return 1;
        }
        // Any other fragment, including webFragment, maps to tab 2.
        return 2;
    }

    private void changeTabState(int position) {
        // The selected tab gets 24sp in black33 and the other two get 15sp in black99; any other
        // position changes nothing.
        switch (position) {
            case 0:
                title = "自选";
                setBottomAlignment(gold_tv, 15, AppContext.getContext().getResources().getColor(R.color.black99));
                setBottomAlignment(optional_stock_tv, 24, AppContext.getContext().getResources().getColor(R.color.black33));
                setBottomAlignment(optional_market_tv, 15, AppContext.getContext().getResources().getColor(R.color.black99));
                break;
            case 1:
                title = "行情";
                setBottomAlignment(gold_tv, 15, AppContext.getContext().getResources().getColor(R.color.black99));
                setBottomAlignment(optional_market_tv, 24, AppContext.getContext().getResources().getColor(R.color.black33));
                setBottomAlignment(optional_stock_tv, 15, AppContext.getContext().getResources().getColor(R.color.black99));
                break;
            case 2:
                title = "跟踪";
                setBottomAlignment(optional_market_tv, 15, AppContext.getContext().getResources().getColor(R.color.black99));
                setBottomAlignment(optional_stock_tv, 15, AppContext.getContext().getResources().getColor(R.color.black99));
                setBottomAlignment(gold_tv, 24, AppContext.getContext().getResources().getColor(R.color.black33));
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The banner is requested again each time the screen is shown, so the notice dialog can
        // open again.
        if (!hidden) {
            if (tradeMarkePresenter != null) {
                tradeMarkePresenter.loadTradeMarkeBanner("market_trading_notice");
            }
        }
        // Passes the hidden state to the current page only.
        if (getItemFragment() != null) {
            getItemFragment().onHiddenChanged(hidden);
        }
    }

    private Fragment getItemFragment() {
        // Returns null before the adapter exists or when it has no pages.
        if (newPageAdapter != null && newPageAdapter.getCount() > 0) {
            return newPageAdapter.getItem(selectedIndex);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a start time on the current page only when it is one of the two list pages and
        // the screen is visible; onStop sends the matching event.
        if (!isHidden()) {
            if (getItemFragment() != null) {
                if (getItemFragment() instanceof QuotationOptionBaseFragment && quotationOptionBaseFragment != null) {
                    quotationOptionBaseFragment.setStartTime(System.currentTimeMillis());
                }
                if (getItemFragment() instanceof OptionalStockFragment && mOptionalStockFragment != null) {
                    mOptionalStockFragment.setStartTime(System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same checks as onResume, so an event is sent only for a page that got a start time while
        // visible.
        if (!isHidden()) {
            if (getItemFragment() != null) {
                if (getItemFragment() instanceof QuotationOptionBaseFragment && quotationOptionBaseFragment != null) {
                    quotationOptionBaseFragment.sendMarketEvent();
                }
                if (getItemFragment() instanceof OptionalStockFragment && mOptionalStockFragment != null) {
                    mOptionalStockFragment.sendMarketEvent();
                }
            }
        }
    }


    @Override
    public void getTradeMarke(List<BannerBean> bannerBeans) {
        // The notice dialog opens only for a non-empty banner list.
        if (bannerBeans != null && bannerBeans.size() > 0) {
            TradeMarketDialogUtils.getDiaLog(getActivity(), bannerBeans);
        }
    }

    @Override
    public void getTradeAdBanner(List<BannerBean> bannerBeans) {

    }

}
