/*
 * Builds tab titles and a red underline indicator for MagicIndicator's CommonNavigator, linked to
 * a ViewPager. Each title is inflated from teacher_home_indicator_layout. A selected title turns
 * red and fake-bold, and a deselected one turns black9 with regular weight. Both states use 16sp,
 * so the text size never changes. Clicking a title moves the pager to that position and reports
 * the click to the Sensors Data tracker. The indicator is a 13dp by 2dp line.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TeacherHomeIndicatorAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;
    private List<String> titles;
    private int selectedIndex = 0;

    public TeacherHomeIndicatorAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs instead of failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {

        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.teacher_home_indicator_layout);
        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(titles.get(position));
        // Captured once so the listener can toggle fake bold, which thickens the strokes without
        // changing the typeface.
        final TextPaint paint = titleText.getPaint();

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.red));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                paint.setFakeBoldText(true);

            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.black9));
                // The same 16sp as the selected state, so only color and weight mark which tab is
                // selected.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                paint.setFakeBoldText(false);

            }

            // Left empty, so the style switches only when a selection settles, not during a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this title was built, which matches the
                // pager page with the same index.
                viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // With MODE_EXACTLY the line is drawn at the set width, 13dp, whatever the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineWidth(UIUtil.dip2px(context, 13));
        // Both dimensions are converted from dp with UIUtil and the given context.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        return indicator;
    }
}
