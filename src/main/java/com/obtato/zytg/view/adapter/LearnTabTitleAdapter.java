/*
 * Supplies a MagicIndicator CommonNavigator with text tabs for a NoScrollViewPager, drawing the
 * selected tab as a filled segment whose shape depends on whether it is first, last or in the
 * middle. Each title view updates its own background and text colour in the navigator's onSelected
 * and onDeselected callbacks, and a tap only moves the pager to that position and reports the
 * click for tracking. No indicator is returned, so the swapped backgrounds are the only selection
 * mark.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LearnTabTitleAdapter extends CommonNavigatorAdapter {
    private static int currentIndex;
    private List<String> titles = new ArrayList<>();
    private NoScrollViewPager viewPager;


    /**
     * titles is held as given; viewPager may be null, in which case a tap only records the click
     * for tracking.
     */
    public LearnTabTitleAdapter(List<String> titles, NoScrollViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.item_learn_fragment_tab);
        TextView tv_title = titleView.findViewById(R.id.title);
        tv_title.setText(titles.get(position));
        // Size scales the base 14sp by AppConfig.getLocalFontSize(); a value of 1.2 gives 16.8sp.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) AppConfig.getLocalFontSize() * 14.0F);

        // Paints the first tab as selected when it is created, before any onSelected call, so the
        // starting page looks chosen.
        if (position == 0) {
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_title.setBackgroundResource(R.drawable.learn_tab_left_selected_bg);
        }

        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Shape follows position: the first tab gets the left segment, the last the right
                // one, others the middle; with a single title only the left branch is reached.
                if (index == 0) {
                    tv_title.setBackgroundResource(R.drawable.learn_tab_left_selected_bg);
                } else if (index == titles.size() - 1) {
                    tv_title.setBackgroundResource(R.drawable.learn_tab_right_selected_bg);
                } else {
                    tv_title.setBackgroundResource(R.drawable.learn_tab_mid_selected_bg);
                }
                tv_title.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                if (index == 0) {
                    tv_title.setBackgroundResource(R.drawable.learn_tab_left_normal_bg);
                } else if (index == titles.size() - 1) {
                    tv_title.setBackgroundResource(R.drawable.learn_tab_right_normal_bg);
                } else {
                    tv_title.setBackgroundResource(R.drawable.learn_tab_mid_normal_bg);
                }
                tv_title.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }

            // Left empty, so colours and backgrounds switch at once on selection, with no blending
            // during a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pager changes here; the new look comes from the navigator's selection
                // callbacks above.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return titleView;
    }

    /**
     * Null means no indicator is drawn under the titles.
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
