/*
 * Builds tabs with scalable text for a ViewPager and reports a second tap on the current tab as an
 * event. The source string decides whether titles follow the app's stored font scale (when it is
 * "home") or stay at scale 1. It is also the payload of the TextEvent posted on a repeat tap. One
 * selectedIndex field is shared by every title view this adapter creates. onSelected and clicks
 * write it, and the click handler reads it before overwriting it, to tell a repeat tap from a
 * switch to another tab.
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
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.model.bean.enums.FontSizeEnum;
import com.obtato.zytg.prod.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class FontScaleTabAdapter extends CommonNavigatorAdapter {
    //标签
    private List<String> titles;
    private ViewPager viewPager;
    /**
     * Compared with "home" in getTitleView and sent as the TextEvent payload. getTitleView calls
     * equals on it, so it must be non-null.
     */
    private  String source;

    public FontScaleTabAdapter(List<String> titles, ViewPager viewPager, String source) {
        this.titles = titles;
        this.viewPager = viewPager;
        this.source = source;
    }



    @Override
    public int getCount() {
        // A null list yields zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // load custom layout
        commonPagerTitleView.setContentView(R.layout.teacher_home_indicator_layout);
        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
        titleText.setText(titles.get(position));
        final TextPaint paint = titleText.getPaint();
        // Scale 1 is used for every source other than "home", giving 16sp when selected and 14sp
        // when not.
        double fontScale = 1;
        if (source.equals("home")){
            fontScale = AppConfig.getLocalFontSize();
        }
        // An extra-large setting is capped at the large scale, so tab titles never grow past it.
        // Any other value is used as is; for example, 1 gives 16 * 1 = 16sp selected and 14 * 1 =
        // 14sp deselected.
        float titleScale = (float) (fontScale == FontSizeEnum.EXTRA_LARGE.getScale() ? FontSizeEnum.LARGE.getScale() : fontScale);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Records the navigator's selection, including one caused by a swipe, so a later
                // tap on this tab counts as a repeat.
                selectedIndex = index;
                titleText.setTextColor(ContextCompat.getColor(context, R.color.tab_text_selected));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16 * titleScale);
                paint.setFakeBoldText(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTextColor(ContextCompat.getColor(context, R.color.color_title_text));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * titleScale);
                paint.setFakeBoldText(false);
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
                if (selectedIndex == position) {//再次点击已选中的标签时发送事件
                    // Sent on the default EventBus. The code below still sets the pager item, even
                    // though that page is already current.
                    EventBus.getDefault().post(new TextEvent(source));
                }
                // Clicks and onSelected callbacks, including those from swipes, update this.
                selectedIndex = position;
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return commonPagerTitleView;
    }

    /**
     * Starts at 0, matching the first page. Tapping tab 0 before any callback has run therefore
     * counts as a repeat and posts the event.
     */
    private int selectedIndex = 0;

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.tab_text_selected));
        indicator.setLineWidth(UIUtil.dip2px(context, 21));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        return indicator;
    }
}
