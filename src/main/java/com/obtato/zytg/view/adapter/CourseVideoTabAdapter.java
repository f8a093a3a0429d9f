/*
 * Builds the tab strip for a course-video selection screen that has no ViewPager. Each tab is a
 * title that blends between two colors. A tap first tells a FragmentContainerHelper about the new
 * position, which drives the indicator and title selection, then passes the same position to the
 * owning activity's switchPages. The indicator is a 2dp line sized to the title's content.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.view.activity.teacher.SelectCourseVideoActivity;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CourseVideoTabAdapter extends CommonNavigatorAdapter {
    private SelectCourseVideoActivity activity;
    private FragmentContainerHelper containerHelper;
    /**
     * Must be non-null: getCount reads its length, and each title view reads titles[position].
     */
    private String[] titles;

    public CourseVideoTabAdapter(String[] titles, SelectCourseVideoActivity activity, FragmentContainerHelper containerHelper) {
        this.titles = titles;
        this.activity = activity;
        this.containerHelper = containerHelper;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // ColorTransitionPagerTitleView shifts between the normal and selected colors as the
        // selection moves between tabs.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.like_red));
        simplePagerTitleView.setText(titles[position]);
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator state is updated before the activity is told. Both receive the
                // same position, which is always below titles.length.
                containerHelper.handlePageSelected(position);
                activity.switchPages(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title's content width, so no line width is set
        // here.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(context.getResources().getColor(R.color.like_red));
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 2));
        return indicator;
    }
}
