/*
 * Hosts three market tabs in a ViewPager with a tab indicator, both built in lazyload, and reports
 * how long the screen stays visible. Visibility is passed to the child market fragments so only
 * the page at pageIndex is told it is shown. startTime is set when the view is created and
 * whenever the screen is shown again. When hidden, sendMarketEvent reports the elapsed whole
 * seconds and resets startTime to 0 so the same span is not reported twice.
 */
package com.obtato.zytg.view.fragment.market;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.QuotationOptionalLayoutBinding;
import com.obtato.zytg.dz.config.NewHSHKSFragment;
import com.obtato.zytg.dz.config.NewHkMarketFragment;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.view.adapter.QuotationOptionBaseAdapter;
import com.obtato.zytg.view.adapter.TextTabAdapter;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SensorsDataFragmentTitle(title = "行情")
@SensorsDataIgnoreTrackAppViewScreen
public class QuotationOptionBaseFragment extends BaseBindingFragment<QuotationOptionalLayoutBinding> {
    /**
     * Current page, tracked from scrolling; it is used to restore the pager position and to decide
     * which child counts as visible.
     */
    private int pageIndex = 0;
    private QuotationOptionBaseAdapter quotationOptionBaseAdapter;
    /**
     * Tab labels for the indicator, one per pager position.
     */
    List<String> titles = Arrays.asList("A股", "港股", "沪深港通");

    /**
     * Millisecond time the screen became visible; 0 means the span has already been reported.
     */
    private long startTime;
    private MarketTracker stockEvent;
    //来源页面
    private String sourcePage;
    //来源入口
    private String sourceEntrance;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation_option_base;
    }

    @Override
    protected boolean isNeedFollowParent() {
        return false;
    }

    @Override
    protected boolean isNeedFragmentTitle() {
        return true;
    }

    @Override
    protected void initView(QuotationOptionalLayoutBinding mbind) {
        // The source page and entrance are read from AnalyticsTracker's static fields once, when
        // the view is created, and reused for every report from this screen.
        stockEvent = new MarketTracker();
        startTime = System.currentTimeMillis();
        sourcePage = AnalyticsTracker.sourcePage;
        sourceEntrance = AnalyticsTracker.sourceEntrance;
    }

    /**
     * The pager gets its adapter first, then the indicator is built over the same pager and bound
     * to its page changes.
     */
    @Override
    public void lazyload() {
        initViewPager();
        initIndicator();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setHiddenState(hidden);
        if (hidden) {
            sendMarketEvent();
        } else {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * No report is sent while DoubleClickUtil.isFastClick(3000L) returns true, or when startTime
     * is 0. The duration is in whole seconds: shown at 10000 ms and hidden at 75500 ms gives 65500
     * / 1000 = 65.
     */
    public void sendMarketEvent() {
        if (DoubleClickUtil.isFastClick(3000L)) {
            return;
        }
        if (startTime == 0) {
            return;
        }
        long duration = (System.currentTimeMillis() - startTime) / 1000L;
        stockEvent.trackMarket("行情",-1,duration,sourcePage,sourceEntrance);
        startTime = 0;
    }

    /**
     * Lets a caller restart the timer; passing 0 suppresses the next report.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Only the three market fragment types are touched. On hide all of them are marked hidden; on
     * show only the child at pageIndex is marked visible and the rest stay hidden.
     */
    public void setHiddenState(boolean hidden) {
        if (quotationOptionBaseAdapter != null && !CheckUtil.isEmpty(quotationOptionBaseAdapter.fragmentList)) {
            for (Fragment fragment : quotationOptionBaseAdapter.fragmentList) {
                if (fragment instanceof AOptionalMarketFragment || fragment instanceof NewHkMarketFragment || fragment instanceof NewHSHKSFragment) {
                    if (hidden) {
                        fragment.onHiddenChanged(true);
                    } else {
                        if (quotationOptionBaseAdapter.getItem(pageIndex) == fragment) {
                            fragment.onHiddenChanged(false);
                        } else {
                            fragment.onHiddenChanged(true);
                        }
                    }
                }
            }
        }

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        TextTabAdapter tabAdapter = new TextTabAdapter(titles, mbind.quotationViewPager);
        commonNavigator.setAdapter(tabAdapter);
        mbind.quotationIndicator.setNavigator(commonNavigator);
        mbind.quotationIndicator.onPageSelected(pageIndex);
        ViewPagerHelper.bind(mbind.quotationIndicator, mbind.quotationViewPager);
    }

    private void initViewPager() {
        quotationOptionBaseAdapter = new QuotationOptionBaseAdapter(getChildFragmentManager());
        mbind.quotationViewPager.setAdapter(quotationOptionBaseAdapter);
        // With three tabs, a limit of 3 keeps every page alive, so all children stay in
        // fragmentList and keep getting visibility updates.
        mbind.quotationViewPager.setOffscreenPageLimit(3);
        mbind.quotationViewPager.setCurrentItem(pageIndex);
        mbind.quotationViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the index of the leftmost page on screen, so pageIndex follows
                // a drag and settles on the selected page.
                pageIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                // On each selection only the new page's child is marked visible and the others
                // hidden, which keeps a single market child active.
                if (quotationOptionBaseAdapter != null && !CheckUtil.isEmpty(quotationOptionBaseAdapter.fragmentList)) {
                    for (Fragment fragment : quotationOptionBaseAdapter.fragmentList) {
                        if (fragment instanceof AOptionalMarketFragment || fragment instanceof NewHkMarketFragment || fragment instanceof NewHSHKSFragment) {
                            if (quotationOptionBaseAdapter.getItem(position) == fragment) {
                                fragment.onHiddenChanged(false);
                            } else {
                                fragment.onHiddenChanged(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
