/*
 * Supplies the tab strip of a MagicIndicator CommonNavigator with one bold title per group and a
 * line indicator, and ties each title to a ViewPager. Callers push data through setGroups, which
 * copies it into the adapter's own list and asks the navigator to rebuild. The navigator then
 * calls getCount, getTitleView for each index and getIndicator. Tapping a title moves the shared
 * pager to that index, and each title shifts between the black99 and red colours as it is
 * selected.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GroupTabAdapter extends CommonNavigatorAdapter {
    /**
     * Owned by the adapter and never replaced, so later changes to the list a caller passed do not
     * show until setGroups is called again.
     */
    private List<MyGroupsBean> groups = new ArrayList<>();
    private ViewPager viewPager;

    public GroupTabAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Replaces the content rather than appending. A null argument is not accepted because
     * ArrayList.addAll throws on it, and an empty list gives a count of zero and an empty strip.
     */
    public void setGroups(List<MyGroupsBean> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black99));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.red));
        // A null group or an empty name leaves the title text unset instead of failing, so the tab
        // still exists and is still clickable.
        if (!CheckUtil.isEmpty(groups.get(position)) && !CheckUtil.isEmpty(groups.get(position).getGroupName()))
            simplePagerTitleView.setText(groups.get(position).getGroupName());
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the title is built, so the tab keeps that index until
                // the navigator rebuilds titles after notifyDataSetChanged.
                viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at a fixed 16 dp width under each title, whatever the
        // title's length, with a height of 3 dp.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 3));
        return indicator;
    }

}
