/*
 * Supplies a MagicIndicator common navigator with one tab title per string in the list and a
 * fixed-width underline indicator. The navigator calls getCount, then getTitleView once per index
 * and getIndicator once. Each title view keeps its own index. On a click it passes that index to
 * the optional TitleClickListener and then reports the click to Sensors analytics. Titles fade
 * from the assist-text colour to the selected red as the page changes.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {


    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so the
     * count and texts follow that list's contents.
     */
    private List<String> titles = new ArrayList<>();
    private TitleClickListener listener;

    public TitleNavigatorAdapter(List<String> titles){
        this.titles = titles;
    }

    public void setTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of the tapped title, which matches the list position and so the page
     * position.
     */
    public interface TitleClickListener{
        void onTitleSelected(int position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(context.getResources().getColor(R.color.color_assist_text));
        titleView.setSelectedColor(context.getResources().getColor(R.color.color_FA3D41));
        // A title that CheckUtil treats as empty leaves the view without text, but the tab still
        // counts and is still clickable.
        if (!CheckUtil.isEmpty(titles.get(index))) {
            titleView.setText(titles.get(index));
        }
        titleView.setTextSize(14);
        // The listener field is read at click time, so a listener set after the tabs were built
        // still receives clicks.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //标签切换
                if (listener!=null){
                    listener.onTitleSelected(index);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setPadding(0,0, SizeUtils.dp2px(20),0);
        // In MODE_EXACTLY the line is drawn at the fixed 21dp width set below rather than at the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.tab_text_selected));
        indicator.setLineWidth(UIUtil.dip2px(context, 21.0));
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        return indicator;
    }
}
