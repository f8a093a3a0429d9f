/*
 * Builds pill-shaped text tabs for a pager indicator over a NoScrollViewPager. Each title is
 * inflated from a layout and styled white on a red background when selected, and in a muted colour
 * on a grey pill when not. Tab 0 starts in the selected look before any selection callback
 * arrives. Tapping a tab moves the pager to its index, and no underline indicator is supplied.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class RecordTabAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private NoScrollViewPager viewPager;
    private static int sTabCount;

    public RecordTabAdapter(List<String> titles, NoScrollViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs, so getTitleView, which indexes titles directly, is
        // not reached in that case.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_record_fragment_tab);
        // The title id is looked up through com.pelvador.lss.R rather than this app's R, so the
        // tab layout must contain a view with that id.
        final TextView titleTv = commonPagerTitleView.findViewById(com.pelvador.lss.R.id.title);
        titleTv.setText(titles.get(index));
        // The cast assumes the parent gives margin layout params. The 4dp side margins keep
        // neighbouring pills apart.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleTv.getLayoutParams();
        params.setMargins(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
        titleTv.setLayoutParams(params);
        // The base 13sp is scaled by the font factor; for example, a factor of 1.5 gives 19.5sp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) AppConfig.getLocalFontSize() * 13);
        // Pre-styles the first tab as selected so the first page looks active right away. Other
        // tabs keep the layout's own look until onDeselected runs for them.
        if (index == 0) {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            titleTv.setBackgroundResource(R.drawable.bg_red_radius_12dp);
        }
        // Selection callbacks restyle this tab: white text on the red pill when selected, and
        // assist-coloured text on the grey pill when deselected.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                //选中
                if (index == 0)
                    titleTv.setBackgroundResource(R.drawable.bg_red_radius_12dp);
                else if (index == titles.size()-1)
                    titleTv.setBackgroundResource(R.drawable.bg_red_radius_12dp);
                else
                    titleTv.setBackgroundResource(R.drawable.bg_red_radius_12dp);
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                //未选中
                if (index == 0)
                    titleTv.setBackgroundResource(R.drawable.bg_assist_radius_12dp);
                else if (index == titles.size()-1)
                    titleTv.setBackgroundResource(R.drawable.bg_assist_radius_12dp);
                else
                    titleTv.setBackgroundResource(R.drawable.bg_assist_radius_12dp);
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.color_assist_text));
            }

            // Partial swipe progress is ignored, so styles change only when the selection changes.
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
                // With no pager given, a tap moves nothing but is still tracked.
                if (viewPager != null)
                    viewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null supplies no underline; the pill backgrounds alone mark the selected tab.
        return null;
    }


}
