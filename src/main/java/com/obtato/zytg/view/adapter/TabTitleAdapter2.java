/*
 * Supplies a MagicIndicator CommonNavigator with one title view per string plus a line indicator,
 * and links the titles to a ViewPager. Each title inflates quantation_indicator_layout and
 * restyles its text when the navigator reports it selected or deselected. Tapping a title records
 * its index in selectedIndex and moves the pager to that page; changes of page reach the titles
 * only through those navigator callbacks.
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

/**
 * viewPager的切换栏
 */
public class TabTitleAdapter2 extends CommonNavigatorAdapter {

    /**
     * May be null, in which case getCount reports no titles.
     */
    private List<String> titles;
    /**
     * May be null; a tap then only records the index.
     */
    private ViewPager viewPager;
    /**
     * Written only by title taps, so pages reached by swiping do not update it.
     */
    private int selectedIndex = 0;

    public TabTitleAdapter2(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        //这儿指标刻度直接引用对应的xml布局文件
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.quantation_indicator_layout);

        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
        // Concatenating with "" turns the entry into a String; a null entry shows as the text
        // "null".
        titleText.setText(titles.get(index) + "");
        // The paint is captured so that the callbacks can switch fake bold without looking it up
        // again.
        final TextPaint tp = titleText.getPaint();

        //这儿是滑动viewPager切换title的标题
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // Selected and deselected titles both use 15 sp, so only the color and fake bold
                // mark the selection.
                titleText.setTextColor(ContextCompat.getColor(context,R.color.tab_text_selected));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tp.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context,R.color.color_assist_text));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tp.setFakeBoldText(false);
            }
        });

        //这儿是点击title标题切换viewPager
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the pager moves, and recorded even when no pager is attached.
                selectedIndex = index;
                if (null != viewPager) {
                    viewPager.setCurrentItem(index);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 9 dp width set below, whatever the width of the
        // title.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // A single color, so the line keeps the same color on every tab.
        linePagerIndicator.setColors(context.getResources().getColor(R.color.tab_text_selected));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 9));
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
        return linePagerIndicator;
    }
}
