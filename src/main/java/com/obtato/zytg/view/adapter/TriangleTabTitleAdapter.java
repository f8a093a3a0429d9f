/*
 * Feeds a CommonNavigator with white text tabs over a ViewPager and marks the current one with a
 * triangle indicator. Tapping a title sets the pager's current page and records the click for
 * analytics tracking.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TriangleTabTitleAdapter extends CommonNavigatorAdapter {
    private String[] titles;
    private ViewPager viewPager;


    public TriangleTabTitleAdapter(String[] titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // titles must be non-null; its length is the tab count.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(titles[position]);
        // Normal and selected colours are both white, so titles look the same in either state and
        // only the triangle shows the selection.
        simplePagerTitleView.setNormalColor(Color.WHITE);
        simplePagerTitleView.setSelectedColor(Color.WHITE);
        // 17sp, since the one-argument TextView setter takes sp.
        simplePagerTitleView.setTextSize(17);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewPager is used without a null check, so the constructor needs a real pager.
                viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        TriangularPagerIndicator triangularPagerIndicator = new TriangularPagerIndicator(context);
        triangularPagerIndicator.setLineColor(Color.WHITE);
        // A zero line height leaves only the triangle, with no base line across the strip.
        triangularPagerIndicator.setLineHeight(0);
        return triangularPagerIndicator;
    }
}
