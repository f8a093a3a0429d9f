/*
 * Supplies tab titles and an underline to a MagicIndicator CommonNavigator from a fixed array of
 * tab names. getCount sizes the strip from the array, getTitleView builds one title per position,
 * and getIndicator draws a 20dp by 3dp red line. Position 5 gets a text-plus-arrow title whose
 * colour, weight and arrow icon follow both selection and swipe progress, while every other
 * position changes colour, size and boldness only on full select or deselect. A tap on any title
 * passes its index to the optional select listener and then to the analytics click tracker, and
 * getTabTitle reads names back with clamping.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.SelectMinutePagerTitleView;
import com.zy.core.utils.dimen.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ChartTabAdapter extends CommonNavigatorAdapter {
    /**
     * Tab labels in display order; the array length is the tab count, and the special index-5
     * title only appears when there are at least six names.
     */
    private String[] tabNames;
    private StockDetailBean stockDetail;
    /**
     * Receives the tapped tab index; it may stay null, in which case taps only reach the analytics
     * tracker.
     */
    private Consumer<Integer> selectListener;

    public void setSelectListener(Consumer<Integer> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The array is kept by reference, not copied, so getTitleView and getTabTitle see later
     * changes to it.
     */
    public ChartTabAdapter(String[] tabNames, StockDetailBean stockDetail) {
        this.tabNames = tabNames;
        this.stockDetail = stockDetail;
    }


    @Override
    public int getCount() {
        return tabNames.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The sixth tab uses SelectMinutePagerTitleView with a text and a down-arrow image instead
        // of the plain title layout.
        if (index == 5) {
            SelectMinutePagerTitleView selectMinutePagerTitleView = new SelectMinutePagerTitleView(context);
            selectMinutePagerTitleView.setContentView(R.layout.simple_pager_title_layout);
            final TextView tv = selectMinutePagerTitleView.findViewById(R.id.tv);
            final ImageView arrow = selectMinutePagerTitleView.findViewById(R.id.ivDown);
            tv.setText(tabNames[index]);
            // setTextSize with one argument is in sp, and this tab stays at 14 sp in both states,
            // unlike ordinary tabs, which grow to 16 sp.
            tv.setTextSize(14);
            selectMinutePagerTitleView.setText(tabNames[index]);
            selectMinutePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                    // setTypeface(face, BOLD) derives a bold face from the current one; the
                    // deselect path uses Typeface.create(face, NORMAL) because setTypeface(face,
                    // NORMAL) would keep a face that is already bold.
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    arrow.setImageResource(R.mipmap.icon_minute_down_red);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                    tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.NORMAL));
                    arrow.setImageResource(R.mipmap.icon_minute_down);
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                    tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.NORMAL));
                    arrow.setImageResource(R.mipmap.icon_minute_down);
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    arrow.setImageResource(R.mipmap.icon_minute_down_red);
                }
            });
            // The adapter does not change the selection itself; tapping only reports index 5 to
            // the listener.
            selectMinutePagerTitleView.setOnClickListener(view -> {
                if (selectListener != null) {
                    selectListener.accept(index);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            return selectMinutePagerTitleView;
        }

        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_kline_tab);
        final TextView titleText = commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(tabNames[index]);
        // The paint is kept so selection can also toggle fake bold on it, on top of the bold
        // typeface.
        final TextPaint paint = titleText.getPaint();
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_FA3D41));
                // Selected ordinary tabs grow to 16 sp and deselected ones go back to 14 sp, so a
                // title's width can change when it is selected.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
                paint.setFakeBoldText(true);

            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_assist_text));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleText.setTypeface(Typeface.create(titleText.getTypeface(), Typeface.NORMAL));
                paint.setFakeBoldText(false);
            }

            // Swipe progress is ignored for ordinary tabs; their look changes only when the
            // navigator reports a full select or deselect.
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
                if (selectListener != null) {
                    selectListener.accept(index);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20dp width whatever the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(SizeUtils.dp2px(context, 20));
        indicator.setColors(context.getResources().getColor(R.color.color_FA3D41));
        indicator.setLineHeight(SizeUtils.dp2px(context, 3));
        return indicator;
    }

    /**
     * Clamps past-the-end positions to the last name and returns an empty string when CheckUtil
     * reports the array empty. Example: with six names, position 8 returns tabNames[5]. Negative
     * positions are not covered by the clamp.
     */
    public String getTabTitle(int position) {
        if (CheckUtil.isEmpty(tabNames)) {
            return "";
        }

        if (position >= tabNames.length) {
            return tabNames[tabNames.length - 1];
        }

        return tabNames[position];
    }

}
