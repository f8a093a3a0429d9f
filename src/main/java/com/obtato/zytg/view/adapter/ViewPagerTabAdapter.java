/*
 * Builds a MagicIndicator CommonNavigator tab strip from an array of titles and ties it to a
 * ViewPager: tapping a tab moves the pager to that tab's index, and a fixed-width line marks the
 * selected tab. A selected title grows from 14 to 16 and turns bold, while
 * ColorTransitionPagerTitleView fades its color between the normal and selected colors.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.zy.core.utils.dimen.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ViewPagerTabAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;

    public ViewPagerTabAdapter(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        this.titles = titles;
    }

    private String[] titles;

    @Override
    public int getCount() {
        // One tab per title, in array order.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        // Size and weight are switched on top of the color change done by the superclass, which is
        // why each override calls super first.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                //选中
                setTextSize(16);
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setTextSize(14);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.tab_text_selected));
        simplePagerTitleView.setText(titles[i]);
        // setPadding takes raw pixels, so this 30-pixel side padding does not scale with screen
        // density, unlike the indicator sizes below.
        simplePagerTitleView.setPadding(30,0,30,0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the tab index captured when this view was built, the same as the pager page
                // at that position.
                viewPager.setCurrentItem(i);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20 dp width set below instead of matching the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.tab_text_selected));
        indicator.setLineWidth(SizeUtils.dp2px(context,20));
        // The 3 dp height is converted with the application context.
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(),3));
        return indicator;
    }
}
