/*
 * Builds the tab strip for a MagicIndicator CommonNavigator, with one title view per entry in
 * titles and a short red underline indicator. Tab index 5 gets a SelectMinutePagerTitleView with a
 * down arrow. Every other tab uses a plain text title that grows and turns bold when selected.
 * Clicks are passed to onTabClickListener with the tab index and also reported through
 * SensorsDataAutoTrackHelper.
 */
package com.obtato.zytg.trainKChart.tab;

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
import com.obtato.zytg.view.widget.SelectMinutePagerTitleView;
import com.zy.core.utils.dimen.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class KlineTabAdapter extends CommonNavigatorAdapter {

    private String[] titles;
    /**
     * Receives the clicked tab index; while it is null, clicks are only tracked.
     */
    private Consumer<Integer> onTabClickListener;
    private StockDetailBean stockDetail;

    public KlineTabAdapter(String[] titles, StockDetailBean stockDetail) {
        this.titles = titles;
        this.stockDetail = stockDetail;
    }

    @Override
    public int getCount() {
        // The tab count follows titles, so index 5 gets its special view only when titles has at
        // least six entries.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Tab 5 is laid out from simple_pager_title_layout and keeps a 14 sp text size in every
        // state; only its color, weight and arrow icon change.
        if (index == 5) {
            SelectMinutePagerTitleView titleView = new SelectMinutePagerTitleView(context);
            titleView.setContentView(R.layout.simple_pager_title_layout);

            final TextView textView = titleView.findViewById(R.id.tv);
            final ImageView arrow = titleView.findViewById(R.id.ivDown);

            textView.setText(titles[index]);
            textView.setTextSize(14);
            titleView.setText(titles[index]);
            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    textView.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                    arrow.setImageResource(R.mipmap.icon_minute_down_red);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    textView.setTextColor(context.getResources().getColor(R.color.color_664B5569));
                    textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));

                    arrow.setImageResource(R.mipmap.icon_minute_down_train);
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    textView.setTextColor(context.getResources().getColor(R.color.color_664B5569));
                    textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));

                    arrow.setImageResource(R.mipmap.icon_minute_down_train);
                }

                @Override
                public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    textView.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                    arrow.setImageResource(R.mipmap.icon_minute_down_red);
                }
            });

            titleView.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    // The literal 5 is reported, which equals index in this branch.
                    onTabClickListener.accept(5);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return titleView;
        }

        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.item_kline_tab);

        final TextView textView = titleView.findViewById(R.id.title_text);
        textView.setText(titles[index]);
        final TextPaint paint = textView.getPaint();

        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_FA3D41));
                //选中的时候标题会变大一点
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                // The fake-bold flag on the view's TextPaint is set here and cleared on deselect,
                // so the selected title is also drawn synthetically emboldened.
                paint.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_664B5569));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Typeface.create with NORMAL derives a regular face from the current bold one.
                // Passing NORMAL to setTypeface with the same face would leave it bold.
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                paint.setFakeBoldText(false);
            }

            // With empty leave and enter callbacks, these tabs change their look only on select
            // and deselect, not during a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    // index is the adapter position captured when this view was built.
                    onTabClickListener.accept(index);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives the line a fixed 20 dp width whatever the title width; the line is 3
        // dp high.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(SizeUtils.dp2px(context, 20.0F));
        indicator.setColors(context.getResources().getColor(R.color.color_FA3D41));
        indicator.setLineHeight(SizeUtils.dp2px(context, 3.0F));
        return indicator;
    }

}
