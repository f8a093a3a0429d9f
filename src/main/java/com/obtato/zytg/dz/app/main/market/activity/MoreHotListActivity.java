/*
 * Opens a screen that holds one MoreHotStockQuoteFragment for a single hot-list category. start
 * puts the chosen SectionItem and a market id into the intent. initContentView reads them back
 * through readBundle, then passes the item's type and the market id to the fragment as the "type"
 * and "what" arguments. The fragment is added only when the container is empty, so after
 * recreation the fragment manager's restored copy is kept.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.main.market.fragment.MoreHotStockQuoteFragment;
import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.prod.R;

import java.io.Serializable;

public class MoreHotListActivity extends AppBaseActivity {

    /**
     * Hot-list type from SectionItem.getType(); stays 0 when the intent carries no SectionItem.
     */
    private int mHotType;
    private int mMarketId;

    /**
     * The item goes under "object" and Marketid under "what", the same keys readBundle reads.
     * FLAG_ACTIVITY_NEW_TASK is always added, so the caller may be a non-activity context.
     */
    public static void start(Context context, SectionLayout.SectionItem item,int Marketid) {
        Intent intent = new Intent(context, MoreHotListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // 保存当前分类
        bundle.putSerializable("object", item);
        bundle.putInt("what", Marketid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initContentData() {

    }

    @Override
    protected void initContentView(View rootView) {
        mSearchView.setVisibility(View.VISIBLE);
        // Must run before the argument bundle is built, or the fragment would get 0 for both type
        // and market id.
        readBundle();
        // On recreation the earlier fragment is restored into this container, and adding another
        // would stack a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.empty_root_layout_id) != null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", mHotType);
        bundle.putInt("what", mMarketId);
        MoreHotStockQuoteFragment fragment =new MoreHotStockQuoteFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.empty_root_layout_id, fragment)
                .commitAllowingStateLoss();
    }

    private void readBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when "what" is absent.
            mMarketId  = bundle.getInt("what");
            Serializable serializable = bundle.getSerializable("object");
            // A missing "object", or one that is not a SectionItem, leaves both the title and
            // mHotType unchanged.
            if (serializable != null && serializable instanceof SectionLayout.SectionItem) {
                SectionLayout.SectionItem item = (SectionLayout.SectionItem) serializable;
                // A null or empty title keeps whatever title the screen already shows.
                if (!TextUtils.isEmpty(item.title)) {
                    setTitle(item.title);
                }
                mHotType = item.getType();
            }
        }
    }
}
