/*
 * Builds the tab strip for BasicCustomerActivity using MagicIndicator's CommonNavigator, with one
 * colour-fading title per entry in titles and a 2dp red underline. No ViewPager is involved. A tap
 * tells the FragmentContainerHelper which index was chosen, so the navigator can move its
 * highlight, and then asks the activity to switch pages. The order of titles therefore decides
 * which index each tab reports to both.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.view.activity.person.BasicCustomerActivity;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomerTabAdapter extends CommonNavigatorAdapter {

    /**
     * Tab labels; getCount is their length, and each position is the index handed to the helper
     * and to switchPages.
     */
    private String[] titles;
    private BasicCustomerActivity activity;
    private FragmentContainerHelper helper;

    public CustomerTabAdapter(String[] titles, BasicCustomerActivity activity, FragmentContainerHelper helper) {
        this.titles = titles;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // ColorTransitionPagerTitleView fades between black33 and like_red as the selection moves,
        // instead of switching at once.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.like_red));
        simplePagerTitleView.setText(titles[index]);
        // The one-argument setTextSize is in sp, so the label follows the system font scale.
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper is told first so the highlight moves to the tapped tab; switchPages
                // then changes the content.
                helper.handlePageSelected(index);
                //切换到对应页面
                activity.switchPages(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY with no line width set here keeps the indicator's own default width; only
        // the height, 2dp, is set.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.like_red));
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 2));
        return indicator;
    }
}
