/*
 * Supplies tab title views and an underline indicator for a navigator bar driven by a ViewPager. A
 * Builder holds the colours, sizes, typeface and indicator mode; build() copies them into the
 * adapter and passes on any titles. The size of the title list is the tab count. setTitles()
 * replaces the list and notifies the navigator, which then rebuilds its tabs. Tapping a title
 * moves the pager to that index and reports the click to the analytics auto-tracker.
 */
package com.obtato.zytg.view.widget.viewpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MagicIndicatorAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;
    /**
     * The adapter owns this list. Titles are copied into it, so later changes to the caller's list
     * are not seen.
     */
    private List<String> titles = new ArrayList<>();
    private int normalColor;
    private int selectedColor;
    private int textSize;
    private int typefaceStyle;
    private int indicatorColor;
    /**
     * Width and height are in dp and are converted to pixels only in getIndicator.
     */
    private int lineWidth;
    private int lineHeight;
    /**
     * Passed to LinePagerIndicator.setMode. With the default MODE_EXACTLY, the line is drawn at
     * the fixed lineWidth.
     */
    private int mode;

    public void setTitles(List<String> titles) {
        // Clearing before copying means an empty list removes every tab. notifyDataSetChanged
        // makes the navigator call getCount and getTitleView again.
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    /**
     * Private, so adapters are made only through Builder.build(), reached via createBuilder or new
     * Builder.
     */
    private MagicIndicatorAdapter(ViewPager viewpager, int normalColor, int selectedColor, int textSize, int typefaceStyle, int indicatorColor, int lineWidth, int lineHeight, int mode) {
        this.viewPager = viewpager;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.textSize = textSize;
        this.typefaceStyle = typefaceStyle;
        this.indicatorColor = indicatorColor;
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    public static Builder createBuilder(ViewPager viewpager) {
        return new Builder(viewpager);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // A fresh title view is made per index. Its text fades between the normal and selected
        // colours as the page scrolls, and its size is in sp (15 by default).
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(typefaceStyle));
        colorTransitionPagerTitleView.setNormalColor(normalColor);
        colorTransitionPagerTitleView.setSelectedColor(selectedColor);
        colorTransitionPagerTitleView.setText(titles.get(index));
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because index is final and captured, each tab's listener opens its own page.
                // Only after switching is the click reported to the Sensors auto-track helper.
                viewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(mode);
        indicator.setColors(indicatorColor);
        indicator.setLineWidth(UIUtil.dip2px(context, lineWidth));
        indicator.setLineHeight(UIUtil.dip2px(context, lineHeight));
        return indicator;
    }

    public static class Builder {
        private ViewPager viewPager;
        private List<String> titles = new ArrayList<>();
        /**
         * The Builder offers no setters for these, only for titles, so every adapter it builds
         * gets grey normal text, red selected text and indicator, 15 sp bold titles and a 16 by 2
         * dp line.
         */
        private int normalColor = Color.parseColor("#999999");
        private int selectedColor = Color.parseColor("#FF2828");
        private int textSize = 15;
        private int typefaceStyle = Typeface.BOLD;
        private int indicatorColor = Color.parseColor("#FF2828");
        private int lineWidth = 16;
        private int lineHeight = 2;
        private int mode = LinePagerIndicator.MODE_EXACTLY;

        public Builder(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public MagicIndicatorAdapter build() {
            MagicIndicatorAdapter magicIndicatorAdapter = new MagicIndicatorAdapter(viewPager, normalColor, selectedColor,
                    textSize, typefaceStyle, indicatorColor, lineWidth, lineHeight, mode);
            // An empty title list is skipped, so the adapter starts with zero tabs until setTitles
            // is called on it.
            if (titles != null && titles.size() > 0) magicIndicatorAdapter.setTitles(titles);
            return magicIndicatorAdapter;
        }

        public Builder setTitles(List<String> titles) {
            // Copies the entries, so the caller may reuse or change its list after this call.
            this.titles.clear();
            this.titles.addAll(titles);
            return this;
        }
    }
}
