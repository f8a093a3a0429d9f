/*
 * Renders rank tabs as rounded chips for a NoScrollViewPager and supplies no underline indicator.
 * The selected title gets a white rounded background and the others a transparent one. Text size
 * follows the stored font scale and never changes with selection. A tap sets the pager's page, and
 * the page change returns through the navigator as the selection callbacks that swap the
 * backgrounds.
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

public class RankFragmentTabAdapter extends CommonNavigatorAdapter {
    private static int selectedIndex;
    //标签
    private List<String> titles = new ArrayList<>();
    private NoScrollViewPager viewPager;

    public RankFragmentTabAdapter(List<String> titles, NoScrollViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // 加载自定义布局
        commonPagerTitleView.setContentView(R.layout.item_rank_fragment_tab);
        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title);
        titleText.setText(titles.get(position));
        // The base size of 12sp is multiplied by the stored font scale; for example, a scale of
        // 1.0 gives 12sp. It is set once here, and selection leaves it alone.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * (float) AppConfig.getLocalFontSize());
        // Styles the first tab as selected ahead of time, so it shows the chip before the
        // navigator's first onSelected arrives.
        if (position == 0) {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.color_title_text));
            titleText.setBackgroundResource(R.drawable.bg_white_radius_4dp);
        }
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // The first, last and middle branches all set the same drawable, so every selected
                // tab looks the same.
                if (index == 0) {
                    titleText.setBackgroundResource(R.drawable.bg_white_radius_4dp);
                } else if (index == titles.size() - 1) {
                    titleText.setBackgroundResource(R.drawable.bg_white_radius_4dp);
                } else {
                    titleText.setBackgroundResource(R.drawable.bg_white_radius_4dp);
                }
                // The text color is the same in both states; only the background marks selection.
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_title_text));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                if (index == 0) {
                    // Every branch clears the chip to transparent when a tab is deselected.
                    titleText.setBackgroundColor(context.getResources().getColor(R.color.transparent));

                } else if (index == titles.size() - 1) {
                    titleText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else {
                    titleText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_title_text));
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
                // With a null pager, a tap only reports the click to analytics.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns null, so the navigator gets no indicator and the chip background is the only
        // sign of selection.
        return null;
    }
}
