/*
 * Builds tab titles for a ViewPager. The selected tab is larger, bold and accent-colored; the
 * others are smaller and plain. A fixed-width underline marks the current tab. The navigator asks
 * for the count, one title view per position and one indicator. A tap sets the pager's page, and
 * the resulting page change reaches each title through its selection callbacks.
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

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TeacherHomeTabAdapter extends CommonNavigatorAdapter {
    //标签
    private List<String> titles = new ArrayList<>();
    private ViewPager viewPager;

    /**
     * Takes the pager first, the reverse of the other tab adapters here. Both arguments must be
     * non-null, because getCount calls titles.size() and a click calls setCurrentItem without a
     * null check.
     */
    public TeacherHomeTabAdapter(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list is not handled here, unlike the area and font-scale adapters.
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // load custom layout
        commonPagerTitleView.setContentView(R.layout.teacher_home_indicator_layout);
        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(titles.get(position));
        final TextPaint paint = titleText.getPaint();
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Selected titles are 16sp, fake bold and tab_text_selected. Deselected ones
                // return to 14sp, regular weight and color_assist_text, so a title's width changes
                // as it gains or loses selection.
                titleText.setTextColor(ContextCompat.getColor(context, R.color.tab_text_selected));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                paint.setFakeBoldText(true);

            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_assist_text));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                paint.setFakeBoldText(false);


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
                // The page change goes back to the navigator, which then calls onSelected on this
                // title and onDeselected on the previous one.
                viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.tab_text_selected));
        indicator.setLineWidth(UIUtil.dip2px(context, 21));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        return indicator;
    }
}
