/*
 * Shows capital-flow charts for one stock or sector in two pagers: a top pager of six
 * CapitalDetailChartFragment pages, one for each period title, and a bottom pager of two
 * MainCapitalChartFragment pages. create() stores the symbol, type and BaseStock in the arguments.
 * initView builds nothing; lazyload reads those arguments and then builds both pagers, top first.
 * The type string sets the top pager's height, and for sectors the sector code comes from the
 * stock. Each pager is tied to a MagicIndicator CommonNavigator whose title clicks move the pager
 * and report the click to Sensors tracking.
 */
package com.obtato.zytg.view.fragment.market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.MagicIndicatorPagerBinding;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.clue.BlockCapitalRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.obtato.zytg.view.widget.StockCapitalPeriodTitleView;
import com.obtato.zytg.view.widget.StockMainCapitalTitleView;
import com.obtato.zytg.view.widget.viewpage.PublicFragmentPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//资金Fragment
public class StockCapitalFragment extends BaseBindingFragment<MagicIndicatorPagerBinding> {
    /**
     * Titles of the top pager. Their order must match the order of the pages added in
     * initViewPage1, because the adapter and the navigator pair titles and pages by index.
     */
    private List<String> periodTitle = Arrays.asList("当日", "3日", "5日", "10日", "34日", "55日");
    private PublicFragmentPageAdapter publicFragmentPageAdapter;
    private CommonNavigator commonNavigator;
    private CommonNavigator commonNavigator2;
    private String symbol;
    /**
     * Argument keys shared by create() and lazyload(); the stock itself is stored under the
     * literal key "object".
     */
    private static final String KEY_BUNDLE_SYMBOL = "KEY_BUNDLE_SYMBOL";
    private static final String KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE";
    /**
     * Set only for the sector type, from stock.code in lazyload; for a stock it stays null and is
     * passed as null to every detail page.
     */
    private String sectorCode;//板块代码
    /**
     * Type values given by callers of create(). STOCK is also the default until lazyload
     * overwrites type from the arguments.
     */
    private static final String STOCK = "1";
    private static final String BLOCK = "2";
    private String type = STOCK;
    private BaseStock stock;
    private BlockCapitalRepository presenter;
    private PublicFragmentPageAdapter publicFragmentPageAdapter2;
    /**
     * Titles of the bottom pager, paired by index with the two pages added in initViewPage2.
     */
    private List<String> periodTitle2 = Arrays.asList("当日", "历史");

    /**
     * Puts every input into the argument bundle so that lazyload can read it back. For type BLOCK
     * the stock must not be null, because lazyload reads its code.
     */
    public static StockCapitalFragment create(String symbol, BaseStock stock, String type) {
        StockCapitalFragment fragment = new StockCapitalFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE_SYMBOL, symbol);
        bundle.putString(KEY_BUNDLE_TYPE, type);
        bundle.putSerializable("object", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_capital;
    }

    /**
     * Left empty; both pagers are built in lazyload after the arguments are read.
     */
    @Override
    protected void initView(MagicIndicatorPagerBinding binding) {

    }

    /**
     * Builds the bottom pager. isSectorCode true hides stockSectionView and shows dividerView, and
     * false does the reverse. Both pages get only the symbol, not the sector code.
     */
    private void initViewPage2(boolean isSectorCode) {
        if (isSectorCode) {
            mbind.stockSectionView.setVisibility(View.GONE);
            mbind.dividerView.setVisibility(View.VISIBLE);
        } else { //非板块
            mbind.stockSectionView.setVisibility(View.VISIBLE);
            mbind.dividerView.setVisibility(View.GONE);
        }
        List<BaseBindingFragment> fragments = new ArrayList<>();
        // Pages 0 and 1 line up with the titles 当日 and 历史 in periodTitle2.
        fragments.add(MainCapitalChartFragment.create(0, symbol));
        fragments.add(MainCapitalChartFragment.create(1, symbol));

        publicFragmentPageAdapter2 = new PublicFragmentPageAdapter(getChildFragmentManager(), fragments, periodTitle2);
        // With only two pages, a limit of 2 keeps both pages alive while switching.
        mbind.viewPagerSecond.setOffscreenPageLimit(2);

        mbind.viewPagerSecond.setAdapter(publicFragmentPageAdapter2);
        commonNavigator2 = new CommonNavigator(getContext());
        commonNavigator2.setAdjustMode(true);
        // Titles come from periodTitle2, and a click jumps the bottom pager to that index.
        // getIndicator returns null, so no indicator view is supplied.
        commonNavigator2.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return periodTitle2 == null ? 0 : periodTitle2.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                StockMainCapitalTitleView titleView = new StockMainCapitalTitleView(context);
                titleView.setText(periodTitle2.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mbind.viewPagerSecond.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mbind.bottomIndicator.setNavigator(commonNavigator2);
        ViewPagerHelper.bind(mbind.bottomIndicator, mbind.viewPagerSecond);
    }

    /**
     * Builds the top pager from type, symbol and sectorCode, so lazyload must set all three first.
     */
    private void initViewPage1() {
        ViewGroup.LayoutParams params = mbind.viewPager.getLayoutParams();
        // The stock type gets a 528dp pager and any other type gets 344dp. For example, type "2"
        // gives 344dp, which dpToPx converts to pixels.
        params.height = type.equals(STOCK) ? StockUiUtils.dpToPx(528) : StockUiUtils.dpToPx(344);
        mbind.viewPager.setLayoutParams(params);

        List<BaseBindingFragment> fragments = new ArrayList<>();
        //当日，3日，5日，10日，34日,55日
        fragments.add(CapitalDetailChartFragment.create(1, symbol, sectorCode, type));
        // The first arguments, 1, 3, 5, 10, 34 and 55, follow the day counts in periodTitle in the
        // same order.
        fragments.add(CapitalDetailChartFragment.create(3, symbol, sectorCode, type));
        fragments.add(CapitalDetailChartFragment.create(5, symbol, sectorCode, type));
        fragments.add(CapitalDetailChartFragment.create(10, symbol, sectorCode, type));
        fragments.add(CapitalDetailChartFragment.create(34, symbol, sectorCode, type));
        fragments.add(CapitalDetailChartFragment.create(55, symbol, sectorCode, type));

        publicFragmentPageAdapter = new PublicFragmentPageAdapter(getChildFragmentManager(), fragments, periodTitle);
        // Six pages with an offscreen limit of 5 keep every page alive, so no page is rebuilt when
        // switching.
        mbind.viewPager.setOffscreenPageLimit(5);
        mbind.viewPager.setAdapter(publicFragmentPageAdapter);
        mbind.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each selection, every detail page is told whether it is hidden:
                // onHiddenChanged(false) for the selected index and true for the rest. For
                // example, selecting 5日 (position 2) shows page 2 and hides pages 0, 1, 3, 4 and
                // 5.
                if (!CheckUtil.isEmpty(fragments)) {
                    for (int i = 0; i < fragments.size(); i++) {
                        BaseBindingFragment baseFragment = fragments.get(i);
                        if (baseFragment instanceof CapitalDetailChartFragment) {
                            baseFragment.onHiddenChanged(!(position == i));
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return periodTitle == null ? 0 : periodTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                StockCapitalPeriodTitleView titleView = new StockCapitalPeriodTitleView(context);
                titleView.setText(periodTitle.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mbind.viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mbind.topIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mbind.topIndicator, mbind.viewPager);
    }

    @Override
    public void lazyload() {
        // Reads all inputs from the arguments set in create(). type must be present, because it is
        // compared with equals below.
        symbol = getArguments().getString(KEY_BUNDLE_SYMBOL);
        type = getArguments().getString(KEY_BUNDLE_TYPE);
        stock = (BaseStock) getArguments().getSerializable("object");

        presenter = new BlockCapitalRepository();
        // For a sector, sectorCode is taken from the stock before initViewPage1 passes it to every
        // detail page. Both branches build the top pager before the bottom one and differ only in
        // the flag.
        if (type.equals(BLOCK)) {
            sectorCode = stock.code;
            initViewPage1();
            initViewPage2(true);
        } else {
            initViewPage1();
            initViewPage2(false);
        }
    }
}
