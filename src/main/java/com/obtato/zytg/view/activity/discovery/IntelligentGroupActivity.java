/*
 * Shows two pager tabs, 智能组合 and 组合跟踪, under a MagicIndicator title strip, with a fragment for
 * each tab from IntelligentGroupPagerAdapter. One titles list drives the pages, the tab labels and
 * the tab-switch tracking, so all three stay in the same order. The screen title comes from the
 * "title" extra, and onDestroy reports the seconds spent on the screen.
 */
package com.obtato.zytg.view.activity.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.IntelligentGroupPagerAdapter;
import com.obtato.zytg.view.adapter.ViewPagerTitleAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SensorsDataIgnoreTrackAppViewScreen
public class IntelligentGroupActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.intelligent_group_viewpager)
    ViewPager intelligent_group_viewpager;
    /**
     * The index in this list is the page position, so onPageSelected can read the label for the
     * tracking event straight from it.
     */
    private List<String> titles = Arrays.asList("智能组合", "组合跟踪");
    private MarketTracker stockEvent;
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_group;
    }


    @Override
    public void initViews() {
        stockEvent = new MarketTracker();
        // Read in onDestroy to work out the time spent on the screen.
        startTime = System.currentTimeMillis();
        initViewPager();
        // The indicator is set up after the pager because its title adapter and ViewPagerHelper
        // both need the pager.
        initIndicator();
    }

    private void initViewPager() {
        IntelligentGroupPagerAdapter adapter = new IntelligentGroupPagerAdapter(getSupportFragmentManager(), titles);
        intelligent_group_viewpager.setAdapter(adapter);
        intelligent_group_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends one event each time a page is selected, for example "tab-组合跟踪" for
                // position 1.
                stockEvent.trackToolUse("量化金股池", "tab-" + titles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        // Adjust mode makes the tab titles share the navigator width rather than scroll.
        commonNavigator.setAdjustMode(true);
        ViewPagerTitleAdapter titleAdapter = new ViewPagerTitleAdapter(intelligent_group_viewpager, titles);
        commonNavigator.setAdapter(titleAdapter);
        indicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swiping moves the indicator and the indicator
        // follows the pager.
        ViewPagerHelper.bind(indicator, intelligent_group_viewpager);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        // An absent or empty "title" extra falls back to the string resource.
        if (TextUtils.isEmpty(title)) {
            title_tv.setText(R.string.intelligent_group);
            setTitle(R.string.intelligent_group);
        } else {
            title_tv.setText(title);
            setTitle(title);
        }
    }

    @Override
    public void processClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Integer division truncates to whole seconds, so 1,500 ms counts as 1.
        long timeLen = (System.currentTimeMillis() - startTime) / 1000;
        stockEvent.trackToolRead(timeLen, "产业资本", "智能组合");
    }
}
