/*
 * Supplies a tab strip for a pager indicator: one colour-changing title per category plus a single
 * red underline. The indicator framework asks getCount for the number of tabs, getTitleView for
 * each index and getIndicator for the underline. Tapping a title moves the shared ViewPager to
 * that index, so the category list order has to match the pager's page order.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.CategoriesXZFBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CategoryTabAdapter extends CommonNavigatorAdapter {

    private ViewPager viewPager;
    private List<CategoriesXZFBean> categories;

    public CategoryTabAdapter(ViewPager viewPager, List<CategoriesXZFBean> categories) {
        this.viewPager = viewPager;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list held by reference, so a null list throws here.
        return categories.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.red));
        // A category with an empty name leaves the title text unset instead of writing an empty
        // string.
        if (!CheckUtil.isEmpty(categories.get(index).getCategory_name())) {
            colorTransitionPagerTitleView.setText(categories.get(index).getCategory_name());
        }
        // The base 14sp is scaled by the user's font factor; for example, a factor of 1.2 gives
        // 16.8sp.
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) AppConfig.getLocalFontSize() * 14);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab index is used directly as the page index.
                viewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of the width of
        // the title text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DipPxConversion.dip2px(context.getApplicationContext(), 20));
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 3));
        return indicator;
    }
}
