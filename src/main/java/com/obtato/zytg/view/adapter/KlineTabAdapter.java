/*
 * Builds the tab strip for pages hosted by StockIndexDetailsFragment, with titles from tabNames
 * and a fixed 20dp by 3dp red underline. A tap on an ordinary tab first moves the shared
 * FragmentContainerHelper to that index, which updates the navigator's indicator and title states,
 * and then asks the fragment to switch pages. Position 5 behaves differently: a tap calls the
 * fragment's showSelectMinuteKDialog with the title view and does not touch the helper. Each tap
 * is also passed to the analytics click tracker.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.fragment.market.StockIndexDetailsFragment;
import com.obtato.zytg.view.widget.SelectMinutePagerTitleView;
import com.zy.core.utils.dimen.SizeUtils;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class KlineTabAdapter extends CommonNavigatorAdapter {
    /**
     * Drives the navigator's selection; tapping an ordinary tab calls handlePageSelected on it
     * before the fragment switches pages.
     */
    private FragmentContainerHelper containerHelper;
    /**
     * Receives page switches for ordinary tabs and the dialog call for tab 5; taps call it without
     * a null check, so it must be set whenever titles can be tapped.
     */
    private StockIndexDetailsFragment fragment;
    private String[] tabNames;


    public KlineTabAdapter(String[] tabNames, StockIndexDetailsFragment fragment, FragmentContainerHelper containerHelper) {
        this.tabNames = tabNames;
        this.fragment = fragment;
        this.containerHelper = containerHelper;
    }


    @Override
    public int getCount() {
        return tabNames.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Only reached when tabNames has at least six entries; the sixth tab gets the
        // text-plus-arrow title instead of the plain layout.
        if (index == 5) {
            SelectMinutePagerTitleView selectMinutePagerTitleView = new SelectMinutePagerTitleView(context);
            selectMinutePagerTitleView.setContentView(R.layout.simple_pager_title_layout);
            final TextView tv = selectMinutePagerTitleView.findViewById(R.id.tv);
            final ImageView arrow = selectMinutePagerTitleView.findViewById(R.id.ivDown);
            // No explicit text size is set here, so the size from simple_pager_title_layout
            // applies in both states.
            tv.setText(tabNames[index]);
            selectMinutePagerTitleView.setText(tabNames[index]);
            selectMinutePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                    arrow.setImageResource(R.mipmap.icon_minute_down_red);
                    // setTypeface(face, BOLD) derives bold from the current face; the deselect
                    // path uses Typeface.create(face, NORMAL) because setTypeface with NORMAL
                    // would keep an already bold face.
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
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

            selectMinutePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured index is 5 in this branch, so every tap on this tab opens the
                    // dialog.
                    if (index == 5) {
                        // The helper is not told about this tap, so tapping tab 5 does not by
                        // itself mark it selected.
                        fragment.showSelectMinuteKDialog(true, selectMinutePagerTitleView);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return selectMinutePagerTitleView;
        }

        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_kline_tab);
        final TextView titleText = commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(tabNames[index]);
        final TextPaint paint = titleText.getPaint();
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_FA3D41));
                // Selected ordinary tabs grow from 14 to 16 sp, so title width can change on
                // selection.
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

            // Swipe progress is ignored; ordinary tabs change only on a full select or deselect.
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
                // The helper updates the indicator and titles before the fragment changes the
                // page.
                containerHelper.handlePageSelected(index);
                fragment.switchPages(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at 20dp regardless of title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(SizeUtils.dp2px(context, 20));
        indicator.setColors(context.getResources().getColor(R.color.color_FA3D41));
        indicator.setLineHeight(SizeUtils.dp2px(context, 3));
        return indicator;
    }

    /**
     * Returns an empty string for an empty array (per CheckUtil) and clamps past-the-end positions
     * to the last name, e.g. position 9 with six names gives tabNames[5]; negative positions are
     * not clamped.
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
