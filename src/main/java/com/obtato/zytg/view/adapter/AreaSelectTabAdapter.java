/*
 * Supplies a MagicIndicator CommonNavigator with one tab per area bean and a fixed-width red
 * underline, and links the tabs to a ViewPager. The navigator asks for getCount, then one
 * getTitleView per position, and calls getIndicator once. Its selection callbacks recolor each
 * title. A tap moves the pager, and the pager's page change returns through the navigator as those
 * same callbacks. setAreas swaps the list after construction and makes the navigator rebuild.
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
import com.obtato.zytg.model.bean.AreaSelectBean;
import com.obtato.zytg.prod.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AreaSelectTabAdapter extends CommonNavigatorAdapter {
    /**
     * May be null; a tap then only reports the click to analytics and does not change pages.
     */
    private ViewPager viewPager;

    private List<AreaSelectBean> areas;

    /**
     * Keeps the caller's list itself rather than a copy, then calls notifyDataSetChanged so the
     * navigator asks again for the count and title views. Passing null yields zero tabs.
     */
    public void setAreas(List<AreaSelectBean> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    public AreaSelectTabAdapter(List<AreaSelectBean> areas, ViewPager viewPager) {
        this.areas = areas;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so the navigator can be built before any areas arrive.
        return this.areas == null ? 0 : this.areas.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // load custom layout
        commonPagerTitleView.setContentView(R.layout.area_indicator_layout);
        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
        // The navigator only passes positions below getCount, so this index stays within the
        // current list.
        titleText.setText(areas.get(position).getAreaName());
        final TextPaint paint = titleText.getPaint();
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Selection changes only the color, to red. Size stays 14sp and fake bold stays on
                // in both states, so a title's width does not shift when it is selected.
                titleText.setTextColor(ContextCompat.getColor(context, R.color.red));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                paint.setFakeBoldText(true);

            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.black3));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                paint.setFakeBoldText(true);


            }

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
                if (viewPager != null) {
                    // The pager's page change goes back to the navigator, which then fires
                    // onSelected and onDeselected on the titles.
                    viewPager.setCurrentItem(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below, whatever the title's text
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));

        return indicator;
    }
}
