/*
 * Provides the tab titles and underline indicator for a CommonNavigator in MinuteKFragment, where
 * pages are switched by the fragment instead of a ViewPager. A tap first updates the shared
 * FragmentContainerHelper so the indicator and colours track the tapped index, then calls the
 * fragment's switchPages, then records the click for analytics.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.view.fragment.market.MinuteKFragment;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MinuteKTabAdapter extends CommonNavigatorAdapter {
    private String[] titles;
    private MinuteKFragment fragment;
    private FragmentContainerHelper fragmentContainerHelper;

    public MinuteKTabAdapter(String[] titles, MinuteKFragment fragment, FragmentContainerHelper fragmentContainerHelper) {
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
        // Title colour fades between color_title_text and color_oo7afd as the selection changes,
        // rather than jumping.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_title_text));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_oo7afd));
        simplePagerTitleView.setText(titles[position]);
        // 12sp, since TextView's one-argument setter uses sp.
        simplePagerTitleView.setTextSize(12);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the helper marks the tab selected before the fragment swaps
                // pages, keeping indicator and content in step.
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
        // The line spans only the title text's width, in the same colour as the selected title.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(context.getResources().getColor(R.color.color_oo7afd));
        // Height is 2dp converted to pixels through the application context.
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 2.0F));
        return indicator;
    }
}
