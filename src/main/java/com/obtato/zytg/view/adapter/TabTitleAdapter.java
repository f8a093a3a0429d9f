/*
 * Supplies a MagicIndicator CommonNavigator with one title per string, each built from the
 * zslive_indicator_layout content and tied to a ViewPager. Selection restyles a title to red, 16sp
 * and fake bold, and deselection returns it to black33, 14sp and normal weight. Touching a title
 * first asks the ZsBaseActivity to hide its input view, then a click moves the pager to that
 * title's position and reports the click to Sensors Data tracking. A fixed-width red line serves
 * as the indicator.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.zsplayer.ZsBaseActivity;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabTitleAdapter extends CommonNavigatorAdapter {
    /**
     * Kept by reference, so getCount and getTitleView see changes the caller makes to this list.
     */
    private List<String> titles;
    private ViewPager viewPager;
    private ZsBaseActivity activity;

    public TabTitleAdapter(List<String> titles, ViewPager viewPager, ZsBaseActivity activity) {
        this.viewPager = viewPager;
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.zslive_indicator_layout);
        commonPagerTitleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press starts the hide, so it happens once per gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    activity.setHideInputView();
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });
        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(titles.get(position));
        // The paint is captured once so the selection callbacks can toggle fake bold on this
        // title's own TextPaint.
        final TextPaint paint = titleText.getPaint();
        // 设置颜色变化的监听
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.red));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                paint.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.black33));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                paint.setFakeBoldText(false);
            }


            // Enter and leave progress are ignored, so the style switches at once on selection
            // instead of blending during a swipe.
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pager the click is still tracked, but no page changes.
                if (viewPager != null)
                    viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below, 21dp, rather than spanning the
        // title; the line is 3dp tall.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setColors(context.getResources().getColor(R.color.red));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 21));
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
        return linePagerIndicator;
    }
}
