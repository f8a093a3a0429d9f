/*
 * Builds a title strip bound to a ViewPager: one ColorTransitionPagerTitleView per title, shifting
 * from black33 to red as it becomes selected, and a red 2dp underline sized to the title's text.
 * Tapping a title moves the ViewPager to that position and passes the click to the analytics
 * tracker.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ViewPagerTitleAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;
    private List<String> titles;

    public ViewPagerTitleAdapter(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The titles list must be non-null; its size is the tab count.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        SimplePagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
        pagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.red));
        // Titles that CheckUtil reports empty leave the text unset, so the tab still takes a slot
        // but shows no text.
        if (!CheckUtil.isEmpty(titles.get(position))) {
            pagerTitleView.setText(titles.get(position));
        }

        pagerTitleView.setTextSize(14);

        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pager is moved here; the adapter does not set title or indicator states
                // directly.
                viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the title's text, unlike the fixed 20dp
        // lines in the other tab adapters.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(context.getResources().getColor(R.color.red));
        // The application context is used for the dp-to-px conversion of the 2dp line height.
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 2));
        return indicator;
    }
}
