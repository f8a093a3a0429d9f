/*
 * Builds the tab strip for a MagicIndicator CommonNavigator. It creates one title view per entry
 * in titles and a line indicator in the selected-tab color. The navigator's selection callbacks
 * restyle each title between a large bold selected look and a smaller regular look. Clicking a tab
 * moves the ViewPager to that page. Clicking the tab that is already current instead posts a
 * TextEvent carrying eventKey on the default EventBus, so subscribers can refresh that page.
 */
package com.obtato.zytg.view.adapter.person;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.prod.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CollectionIndicatorAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    /**
     * Read only when viewPager is null, as the fallback record of which tab is current. Because it
     * starts at 0, a first click on tab 0 counts as a repeat click.
     */
    private int selectedPosition = 0;
    private ViewPager viewPager;
    /**
     * Passed unchanged into every TextEvent posted on a repeat click, so subscribers can tell
     * which tab strip sent it.
     */
    private String eventKey;

    public CollectionIndicatorAdapter(List<String> titles, ViewPager viewPager, String eventKey) {
        this.titles = titles;
        this.viewPager = viewPager;
        this.eventKey = eventKey;
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs, so getTitleView is never asked for an index.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.collection_indicator_layout);
        final TextView titleText = commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(titles.get(index));
        // Kept so the listener can toggle fake bold on this title's own paint without swapping the
        // typeface.
        final TextPaint paint = titleText.getPaint();

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Each of the selected and deselected handlers sets color, size and boldness
                // together. A title switched back and forth therefore never keeps part of the
                // other style. For example, selected is 16sp and bold, deselected is 14sp and
                // regular.
                titleText.setTextColor(ContextCompat.getColor(context, R.color.tab_text_selected));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                paint.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_title_text));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                paint.setFakeBoldText(false);
            }

            // Swipe progress is ignored, so the style changes in one step when selection settles
            // rather than blending during the drag.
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
                // Prefers the pager's current item because swipes change the page without passing
                // through this click handler, which would leave selectedPosition stale. The
                // comparison runs before setCurrentItem, so it sees the page shown before this
                // click.
                int currentPosition = viewPager != null ? viewPager.getCurrentItem() : selectedPosition;
                if (currentPosition == index) {//再次点击当前选中的标签时发送刷新事件
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TextEvent(eventKey));
                }
                selectedPosition = index;
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                // Reports the click to the Sensors Data auto-track helper after the page switch.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setColors(context.getResources().getColor(R.color.tab_text_selected));
        // The line is drawn 21dp wide and 3dp tall; UIUtil.dip2px converts these to pixels for the
        // screen density.
        indicator.setLineWidth(UIUtil.dip2px(context, 21));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        return indicator;
    }
}
