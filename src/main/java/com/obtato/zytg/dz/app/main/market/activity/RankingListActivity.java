/*
 * Hosts the Hong Kong ranking screen: one HKMarketRankingFragment inside activity_ranking_list,
 * titled from nav_hk_menu_ranking. The four-argument start can launch any activity class with the
 * given extras. The one-argument form calls it with an empty bundle. initStatusBar uses
 * ImmersionBar for dark status and navigation icons and moves the title layout below the status
 * bar.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.main.market.fragment.HKMarketRankingFragment;
import com.obtato.zytg.prod.R;

/**
 * 港股涨跌榜
 */
public class RankingListActivity extends AppBaseActivity {

    public static void start(Context context) {
        start(context, false, new Bundle(), RankingListActivity.class);
    }

    public static void start(Context context, boolean clearTop, Bundle bundle, Class clazz) {
        final Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed. From an
        // Activity the new screen stays in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initContentData() {
    }

    @Override
    protected void initContentView(View rootView) {
        // The fragment is created only when the container is empty, so recreation keeps the
        // restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.ranking_list_root_layout_id) == null) {
            HKMarketRankingFragment rankingFragment = new HKMarketRankingFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ranking_list_root_layout_id, rankingFragment)
                    .commitAllowingStateLoss();
        }
        // The title is set on every call, including after recreation, unlike the fragment.
        setTitle(R.string.nav_hk_menu_ranking);
    }

    @Override
    protected void initStatusBar() {
        // titleBarMarginTop offsets title_layout_id by the status bar height, so the title is not
        // drawn under the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .titleBarMarginTop(findViewById(R.id.title_layout_id))
                .init();
    }
}
