/*
 * Builds the tab strip for a ViewPager of categories using MagicIndicator's CommonNavigator: one
 * colour-fading title per category and a single red underline. The titles and the tab count come
 * from the categories list. That list must hold the same entries in the same order as the pager's
 * pages, or tab index and page index will not match. Tapping a tab moves the ViewPager to that
 * index.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.ColumnsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CategoryTabAdapter2 extends CommonNavigatorAdapter {

    /**
     * Read on every getCount and getTitleView call, so its size and order decide how many tabs
     * exist and which page each opens.
     */
    private List<ColumnsBean.CategoriesBean> categories;
    private ViewPager viewPager;

    public CategoryTabAdapter2(ViewPager viewPager, List<ColumnsBean.CategoriesBean> categories) {
        this.viewPager = viewPager;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        // ColorTransitionPagerTitleView blends between the normal and selected colours as the
        // scroll offset moves between tabs, instead of switching at once.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.red));
        // A category with an empty name still gets a title view, only without text, so tab indices
        // stay aligned with the pager.
        if (!CheckUtil.isEmpty(categories.get(index).getCategory_name()))
            simplePagerTitleView.setText(categories.get(index).getCategory_name());
        // Scales a 14sp base by AppConfig.getLocalFontSize(); for example, a factor of 1.2 gives
        // 16.8sp.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) AppConfig.getLocalFontSize() *14);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is captured per title view, so each tab keeps pointing at its own page.
                viewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below (20dp) instead of the title's
        // width; the line is 3dp tall.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineWidth(DipPxConversion.dip2px(context.getApplicationContext(), 20));
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 3));
        return indicator;
    }
}
