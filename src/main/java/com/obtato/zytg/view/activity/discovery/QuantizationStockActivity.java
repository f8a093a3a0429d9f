/*
 * Shows quantitative stock portfolios as swipeable tabs, with a countdown bar and live price
 * updates. initViews prepares the timer, status view, tracker and start time, and initData creates
 * the stock requester, sets the title and requests the stock pool through the status manager. The
 * quantizationStockData callback shows or hides the countdown and starts the timer. When
 * portfolios are present, it also rebuilds the pager and tab indicator and then asks for the
 * latest trade info, which latestTradeInfo pushes into the adapter. Each timer tick reloads the
 * pool. startGranted leads through getGrantedInfo and a customer-info request to getCustomerInfo,
 * which either posts a RetryEvent or opens the purchase flow.
 */
package com.obtato.zytg.view.activity.discovery;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.CustomerInfoCallback;
import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.StockDataCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.data.remote.GrantedRepository;
import com.obtato.zytg.data.remote.StockInfoRequester;
import com.obtato.zytg.event.PositionEvent;
import com.obtato.zytg.event.RetryEvent;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CustomerInfoBean;
import com.obtato.zytg.model.bean.DiscoveryBean;
import com.obtato.zytg.model.bean.ExtraBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.presenter.CustomerApi;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.CountDownTimerUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.PortfolioTabAdapter;
import com.obtato.zytg.view.adapter.QuantizationPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * Excluded from the analytics SDK's automatic screen-view tracking; tool-use and read-time events
 * are sent through MarketTracker.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class QuantizationStockActivity extends BaseActivity implements CustomerInfoCallback, GrantedInfoCallback, StockDataCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.count_down_tv)
    TextView count_down_tv;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.content_viewpager)
    ViewPager content_viewpager;
    @BindView(R.id.count_down_linear)
    LinearLayout count_down_linear;

    private QuantizationPagerAdapter quantizationStockPagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Replaced by the portfolio list from each response; tab titles and page-selection tracking
     * both index into it by position.
     */
    private List<ExtraBean.PortfoliosBean> columnsList = new ArrayList<>();

    private CountDownTimerUtil timerUtil;
    private GrantedRepository grantedPresenter;
    private StockInfoRequester stocksPresenter;
    private MarketTracker stockEvent;

    /**
     * Stored by getGrantedInfo and read later by getCustomerInfo, so it holds the last granted
     * product.
     */
    private DiscoveryBean discoveryBean;

    private CustomerApi mCustomerInfoPresenter;
    private StatusViewManager statusViewManager;

    /**
     * Set in initViews and used in onDestroy to report how long the screen was open.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quantization_stock;
    }

    @Override
    public void initViews() {
        grantedPresenter = new GrantedRepository(this, this);
        initTimeCountUtil();
        statusViewManager = new StatusViewManager(context, content_viewpager);
        stockEvent = new MarketTracker();
        startTime = System.currentTimeMillis();
    }


    private void initTimeCountUtil() {
        // Created with zero duration; the real length is set from each response before start.
        timerUtil = new CountDownTimerUtil(0L, 1000L, count_down_tv, count_down_linear);
        timerUtil.setOnTimeCountListener(new CountDownTimerUtil.OnTimeCountListener() {
            @Override
            public void onTimeCount() {
                // The timer listener relies on stocksPresenter, which is only assigned in
                // initData. It passes null instead of the status manager, unlike the first load.
                stocksPresenter.loadQuantizationStocks(null);
            }
        });
    }

    private void initViewPager(List<StocksBean> stocks, Map<String, List<String>> key_points, ExtraBean content) {
        quantizationStockPagerAdapter = new QuantizationPagerAdapter(this, stocks, key_points, content);
        content_viewpager.setAdapter(quantizationStockPagerAdapter);
        // Keeps every portfolio page alive: with 4 portfolios, all 4 stay built while swiping.
        content_viewpager.setOffscreenPageLimit(content.getPortfolios().size());
        // The pool can be reloaded on each timer tick, so the previous listener is removed first
        // and listeners do not pile up.
        if (pageChangeListener != null) {
            content_viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        content_viewpager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new PositionEvent(position));

                // Looks up the tab by position in columnsList, which quantizationStockData assigns
                // before building the pager, so both have the same length.
                stockEvent.trackToolUse("量化金股池", "tab-" + columnsList.get(position).getPortfolio_name());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new PortfolioTabAdapter(this, content_viewpager, columnsList));
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, content_viewpager);
        /*设置tab之间的间隔*/
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // The divider between tabs is 25 dp wide, converted to pixels for the current
                // density.
                return UIUtil.dip2px(context.getApplicationContext(), 25.0);
            }
        });
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        stocksPresenter = new StockInfoRequester(this, this);
        // The launching intent must carry extras, or getExtras() returns null here.
        final String title = getIntent().getExtras().getString("title");
        if (TextUtils.isEmpty(title)) {
            title_tv.setText(R.string.quantization_stock_pool);
            setTitle(R.string.quantization_stock_pool);
        } else {
            // With a non-empty title, the String overload setTitle below then replaces this text
            // with the title plus a fixed prefix.
            title_tv.setText(title);
            setTitle(title);
        }
        getQuantizationStock();
    }

    private void getQuantizationStock() {
        // The refresh callback calls this method again, so a retry re-registers the listener and
        // repeats the request.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getQuantizationStock();
            }
        });
        stocksPresenter.loadQuantizationStocks(statusViewManager);
    }

    public void setTitle(String title) {
        title_tv.setText("量化金股池 " + title);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void stockData(List<StocksBean> stocks) {
    }

    @Override
    public void quantizationStockData(List<StocksBean> stocks, Map<String, List<String>> key_points, ExtraBean content) {
        // If content is empty, nothing changes: the countdown bar, the timer and the pages all
        // stay as they were.
        if (CheckUtil.isEmpty(content)) return;

        // From hour 9 through 14 inclusive the bar is hidden. At hour 15 with a countdown of 300
        // it is shown; at hour 15 with a countdown of 0 it is hidden.
        if (content.getCurrentHour() >= 9 && content.getCurrentHour() <= 14) {
            count_down_linear.setVisibility(View.GONE);
        } else {
            if (content.getTimerCountdown() > 0) {
                count_down_linear.setVisibility(View.VISIBLE);
            } else {
                count_down_linear.setVisibility(View.GONE);
            }
        }

        if (content.getTimerCountdown() > 0) {
            // The countdown arrives in seconds and is converted to milliseconds, so 90 becomes
            // 90000.
            timerUtil.setMillisInFuture(content.getTimerCountdown() * 1000, content.getCurrentHour());
            timerUtil.start();
        }
        if (!CheckUtil.isEmpty(content.getPortfolios())) {
            // This must be assigned before initViewPager and initIndicator, because both read it.
            columnsList = content.getPortfolios();
            initViewPager(stocks, key_points, content);
            initIndicator();
            // Prices are requested for the symbols of the adapter just built; latestTradeInfo then
            // writes them into that same adapter.
            stocksPresenter.loadLatestTradeInfo(quantizationStockPagerAdapter.getSymbols());
        }

    }

    @Override
    public void latestTradeInfo(List<StockSummaryBean> summaryBeans) {
        quantizationStockPagerAdapter.updatePrices(summaryBeans);
    }

    public void getNoPermissionData(ArticlesBean.GroupArticlesBean groupArticlesBean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerUtil != null) {
            timerUtil.cancel();
        }
        if (quantizationStockPagerAdapter != null) {
            quantizationStockPagerAdapter.unregisterViews();
        }
        // Read time is sent in whole seconds: 125400 ms becomes 125.
        stockEvent.trackToolRead((System.currentTimeMillis() - startTime) / 1000L, "量化模式", "量化精选池");
        statusViewManager.onDestroy();
    }

    /**
     * Does nothing when product_line is empty. Otherwise the result comes back through
     * getGrantedInfo.
     */
    public void startGranted(final String product_line) {
        if (!CheckUtil.isEmpty(product_line) && grantedPresenter != null) {
            grantedPresenter.loadGrantedInfo(product_line);
        }
    }

    @Override
    public void getCustomerInfo(List<CustomerInfoBean.DikouBean> dikouBeans, CustomerInfoBean content) {
        if (content == null) return;
        // An is_risk value of 1 posts a RetryEvent. Any other value opens the purchase page for
        // the product stored by getGrantedInfo.
        if (content.getIs_risk() == 1) {
            EventBus.getDefault().post(new RetryEvent());
        } else {
            if (discoveryBean != null) {
                JumpUtil.startBuyPackage(this, discoveryBean.getAccess_level(), discoveryBean.getProduct_line(),
                        discoveryBean.getCategory_name());
            }
        }
    }

    @Override
    public void getGrantedInfo(DiscoveryBean grantedBean) {
        if (grantedBean == null) return;
        this.discoveryBean = grantedBean;
        // The customer presenter is created once and reused for later grants. The request is
        // skipped when no user is logged in.
        if (null == mCustomerInfoPresenter) {
            mCustomerInfoPresenter = new CustomerApi(this);
        }
        if (null != UserSession.getUser()) {
            mCustomerInfoPresenter.loadCustomerInfo(UserSession.getUser().getMobile(), grantedBean.getProduct_line(), this);
        }
    }

    @Override
    public void getGrantedInfoError(String message) {
    }
}
