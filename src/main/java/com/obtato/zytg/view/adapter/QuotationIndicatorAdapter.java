/*
 * Supplies MagicIndicator's CommonNavigator with one tab title per entry in titles and a
 * fixed-width red underline, and ties tab clicks to a ViewPager. The navigator calls getTitleView
 * for each position and restyles the tabs through onSelected and onDeselected. The selected tab is
 * red, 16sp and fake-bold, and the other tabs are 14sp in the assist-text color. A click moves the
 * pager to that tab's position and reports the click to the Sensors Data auto-tracker.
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
import com.obtato.zytg.utils.common.DipPxConversion;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class QuotationIndicatorAdapter extends CommonNavigatorAdapter {

    private ViewPager viewPager;
    private List<String> titles;

    public QuotationIndicatorAdapter(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // titles must be non-null; the list is held by reference, not copied.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {

        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.quantation_indicator_layout);
        TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(titles.get(position));
        // The paint is captured once so the listener can toggle fake bold, which thickens the
        // strokes without swapping the typeface.
        TextPaint paint = titleText.getPaint();

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.red));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                paint.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_assist_text));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                paint.setFakeBoldText(false);
            }

            // Left empty, so the style switches in one step on selection instead of changing
            // during a swipe.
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
                // position is the tab index captured when this view was built, which matches the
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
        // With MODE_EXACTLY the underline is drawn at the set line width, 20dp here, instead of
        // following the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        // The 2dp height is converted with DipPxConversion and the application context, while the
        // width above uses the library's UIUtil.
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 2.0f));

        return indicator;
    }
}
