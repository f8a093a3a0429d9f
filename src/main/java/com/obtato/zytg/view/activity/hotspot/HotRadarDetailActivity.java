/*
 * Shows the detail screen for one hot-radar stock entity. start packs the entity, a starting tab
 * index and period, date and time strings into Intent extras. initViews reads them back, builds a
 * title line, and fills the pager with one HotRadarDetailFragment per radar entry, with a tab
 * indicator bound to it. A page fragment can call flipScreen to hide the header and tabs and lock
 * paging; the activity keeps that fragment so that, outside portrait, the back key asks it to flip
 * back instead of closing. Tab switches and the reading time measured from initViews to onDestroy
 * are reported through one MarketTracker.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.model.entity.HotSelectStockEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.fragment.hotspot.HotRadarDetailFragment;
import com.obtato.zytg.view.widget.viewpage.MagicIndicatorAdapter;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;
import com.obtato.zytg.view.widget.viewpage.PublicFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SensorsDataIgnoreTrackAppViewScreen
public class HotRadarDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initViews; changing a key on one side only leaves its value
     * unread.
     */
    private static final String BUNDLE_KEY_DATA = "BUNDLE_KEY_DATA";
    private static final String BUNDLE_KEY_PERIOD = "BUNDLE_KEY_PERIOD";
    private static final String BUNDLE_KEY_DATE = "BUNDLE_KEY_DATE";
    private static final String BUNDLE_KEY_TIME = "BUNDLE_KEY_TIME";
    private static final String BUNDLE_KEY_DATA_POSITION = "BUNDLE_KEY_DATA_POSITION";


    /**
     * Callers supply the entity whose radar list becomes the tabs, the index of the tab to open
     * first, and the period, date and time strings; the title line is shown only when all three
     * strings are non-empty.
     */
    public static void start(Context context, HotSelectStockEntity dataBean, int position, String period, String date, String time) {
        Intent intent = new Intent(context, HotRadarDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_DATA, dataBean);
        intent.putExtra(BUNDLE_KEY_PERIOD, period);
        intent.putExtra(BUNDLE_KEY_DATE, date);
        intent.putExtra(BUNDLE_KEY_TIME, time);
        intent.putExtra(BUNDLE_KEY_DATA_POSITION, position);
        context.startActivity(intent);
    }

    @BindView(R.id.radar_detail_indicator)
    MagicIndicator radarDetailIndicator;
    @BindView(R.id.radar_detail_viewpager)
    NoScrollViewPager radarDetailViewpager;
    @BindView(R.id.tv_title_info)
    TextView tvTitleInfo;
    @BindView(R.id.back_rl)
    RelativeLayout btnBack;
    @BindView(R.id.relativeLayout)
    RelativeLayout headBar;

    private HotSelectStockEntity dataBean;
    private CommonNavigator commonNavigator;
    private long startTime;
    private int currentPostion;
    public MarketTracker stockEvent;
    /**
     * Fragment that last called flipScreen; onKeyUp uses it to undo the flip instead of closing
     * the screen.
     */
    private HotRadarDetailFragment fragment;
    /**
     * These stay null when any of the three extras is empty, and are then passed as null to every
     * page fragment.
     */
    private String period;
    private String date;
    private String time;

    /**
     * true restores the header bar and indicator and enables paging; false hides both and locks
     * the pager, so the caller's page fills the screen and cannot be swiped away.
     */
    public void flipScreen(boolean flip, HotRadarDetailFragment hotRadarDetailFragment) {
        headBar.setVisibility(flip ? View.VISIBLE : View.GONE);
        radarDetailIndicator.setVisibility(flip ? View.VISIBLE : View.GONE);
        radarDetailViewpager.setScanScroll(flip);
        fragment = hotRadarDetailFragment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back in portrait closes the screen; in other orientations a registered fragment is asked
        // to flipScreen(false) instead, and the screen closes only when none is registered.
        // Returning true consumes the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                finish();
            else if (fragment != null)
                fragment.flipScreen(false);
            else
                finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initViews() {
        dataBean = getIntent().getParcelableExtra(BUNDLE_KEY_DATA);
        currentPostion = getIntent().getIntExtra(BUNDLE_KEY_DATA_POSITION, 0);
        radarDetailViewpager.setScanScroll(true);
        // Start of the reading time reported from onDestroy.
        startTime = System.currentTimeMillis();
        stockEvent = new MarketTracker();
        // All three extras must be non-empty; otherwise the title keeps its layout text, and
        // period, date and time stay null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_KEY_PERIOD)) &&
                !TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_KEY_DATE)) &&
                !TextUtils.isEmpty(getIntent().getStringExtra(BUNDLE_KEY_TIME))) {
            period = getIntent().getStringExtra(BUNDLE_KEY_PERIOD);
            date = getIntent().getStringExtra(BUNDLE_KEY_DATE);
            StringBuilder info = new StringBuilder();
            // Only the "Min60" period keeps the time: date D and time T give 小时k线, two tabs, D, a
            // tab, T. Any other period sets time to "" and gives 日k线, two tabs, D.
            if ("Min60".equals(period)) {
                time = getIntent().getStringExtra(BUNDLE_KEY_TIME);
                info.append("小时k线").append("\t\t").append(date).append("\t").append(time);
            } else {
                time = "";
                info.append("日k线").append("\t\t").append(date);
            }
            tvTitleInfo.setText(info.toString());
        }
        // Runs after period, date and time are settled, because each page fragment is created with
        // them.
        initViewpager();
        btnBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initViewpager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Requires the Intent to carry the entity, since its radar list is read directly.
        // fragments and titles are filled in step, so a page index also indexes titles.
        for (int i = 0; i < dataBean.getRadars().size(); i++) {
            HotSelectStockEntity.RadarsBean radarsBean = dataBean.getRadars().get(i);
            fragments.add(HotRadarDetailFragment.create(radarsBean, period, date, time));
            titles.add(radarsBean.getTitle());
        }
        radarDetailViewpager.setAdapter(new PublicFragmentPageAdapter<>(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every radar page alive once created, so switching
        // tabs does not rebuild them.
        radarDetailViewpager.setOffscreenPageLimit(titles.size());
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(MagicIndicatorAdapter.createBuilder(radarDetailViewpager)
                .setTitles(titles)
                .build());
        radarDetailIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(radarDetailIndicator, radarDetailViewpager);
        radarDetailViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports each tab switch with the title at the same index.
                stockEvent.trackToolUse("热点雷达-雷达详情", "tab" + "-" + titles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Set last, after the listener is attached, so a nonzero starting position is also
        // reported through onPageSelected.
        radarDetailViewpager.setCurrentItem(currentPostion);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Elapsed milliseconds since initViews, reported in whole seconds: 2500 ms becomes 2.
        long useTime = System.currentTimeMillis() - startTime;
        stockEvent.trackToolRead(useTime / 1000, "量化模式", "热点雷达");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_radar_detail;
    }

}
