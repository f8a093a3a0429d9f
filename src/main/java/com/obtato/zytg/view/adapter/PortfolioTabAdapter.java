/*
 * Builds the portfolio tab strip for a MagicIndicator CommonNavigator: one title per portfolio and
 * a red line under the selected title. A tap on a title switches the ViewPager to that page. The
 * list given to the constructor is kept by reference and not copied, so its size at each getCount
 * call is what the navigator sees. That list must not be null.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.ExtraBean;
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

public class PortfolioTabAdapter extends CommonNavigatorAdapter {
    private ViewPager viewPager;
    private Context context;
    private List<ExtraBean.PortfoliosBean> portfolios;

    public PortfolioTabAdapter(Context context, ViewPager viewPager, List<ExtraBean.PortfoliosBean> portfolios) {
        this.context = context;
        this.viewPager = viewPager;
        this.portfolios = portfolios;
    }

    @Override
    public int getCount() {
        // There is no null guard, so a null portfolio list throws here.
        return portfolios.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black33));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.red));
        // An empty or missing name leaves the title blank, but the tab is still created and
        // clickable. A null entry in the list throws at the getter.
        if (!CheckUtil.isEmpty(portfolios.get(position).getPortfolio_name()))
            simplePagerTitleView.setText(portfolios.get(position).getPortfolio_name());
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the title is built, so taps follow the list as it was
                // when titles were last built.
                viewPager.setCurrentItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title content rather than to a set width, so
        // only its 2 dp height is given.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(context.getResources().getColor(R.color.red));
        indicator.setLineHeight(DipPxConversion.dip2px(context.getApplicationContext(), 2));
        return indicator;
    }
}
