/*
 * Builds text tabs and an underline indicator for a CommonNavigator inside
 * MinuteKLandscapeFragment. No ViewPager is involved: a tap tells the FragmentContainerHelper
 * which index is now selected, so the indicator and title colours follow, and then asks the
 * fragment to switch its page. Each tap is also reported for analytics tracking.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.view.fragment.market.MinuteKLandscapeFragment;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MinuteKLandscapeTabAdapter extends CommonNavigatorAdapter {
    private String[] titles;
    private MinuteKLandscapeFragment fragment;
    private FragmentContainerHelper fragmentContainerHelper;

    public MinuteKLandscapeTabAdapter(String[] titles, MinuteKLandscapeFragment fragment, FragmentContainerHelper fragmentContainerHelper) {
        this.titles = titles;
        this.fragment = fragment;
        this.fragmentContainerHelper = fragmentContainerHelper;
    }

    @Override
    public int getCount() {
        // titles must be non-null; its length is the tab count.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // ColorTransitionPagerTitleView blends from the normal to the selected colour as the
        // selection moves, instead of switching at once.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.user_agreement_color));
        simplePagerTitleView.setText(titles[position]);
        // The one-argument TextView setTextSize takes sp, so this is 12sp.
        simplePagerTitleView.setTextSize(12);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper goes first so the indicator and colours move to the tapped tab, then
                // the fragment swaps its content; the helper stands in for the pager callbacks the
                // navigator would otherwise receive.
                fragmentContainerHelper.handlePageSelected(position);
                fragment.switchPages(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(context.getResources().getColor(R.color.user_agreement_color));
        // 2dp converted to pixels with the application context.
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 2.0F));
        return indicator;
    }
}
