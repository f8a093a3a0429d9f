/*
 * Creates text tabs for a MagicIndicator CommonNavigator from a list of strings. Each tab is built
 * from a custom layout whose title is restyled when the navigator reports it selected or
 * deselected. A tapped tab records its index and moves the linked ViewPager. The indicator is a
 * fixed red line, 16 dp wide and 3 dp tall.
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

public class TextTabAdapter extends CommonNavigatorAdapter {
    /**
     * Kept by reference and not copied, and a null list gives zero tabs.
     */
    private List<String> titles;
    private ViewPager viewPager;
    private int selectedIndex = 0;

    public TextTabAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        pagerTitleView.setContentView(R.layout.quantation_indicator_layout);
        final TextView titleText = (TextView) pagerTitleView.findViewById(R.id.title_text);
        // Appending "" turns any element into a String, so a null entry shows as the text null
        // instead of throwing.
        titleText.setText(titles.get(position) + "");
        // The paint is fetched once and captured so the listener can toggle fake bold. Fake bold
        // thickens the drawn stroke instead of switching to a bold font.
        final TextPaint paint = titleText.getPaint();
        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // A selected tab turns red at 16 sp with fake bold, and onDeselected reverts it to
                // black33 at 14 sp without bold.
                titleText.setTextColor(ContextCompat.getColor(context, R.color.red));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                paint.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.black33));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                paint.setFakeBoldText(false);
            }

            // onLeave and onEnter are left empty, so the style switches at once on selection with
            // no gradual change during a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the pager moves, so with no pager a tap only records the index.
                selectedIndex = position;
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);

        // MODE_EXACTLY keeps the line at the fixed 16 dp width set below, whatever the title's
        // length.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        return indicator;
    }
}
