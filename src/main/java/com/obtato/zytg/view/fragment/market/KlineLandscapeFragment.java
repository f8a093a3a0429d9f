/*
 * Shows a landscape K-line screen for one security. It reads a StockDetailBean from its arguments
 * and asks the QuotationPresenter for a quotation snapshot. It then subscribes to live pushes and
 * keeps a header of price, change, high, open, low, volume and amount up to date. A tab strip has
 * five fixed tabs and a sixth tab that stands for pages 5–12, so there are thirteen period pages
 * (0–12) in all; each page is a child fragment created the first time it is shown inside
 * container_frame. On pages 2–12 the fragment also shows two indicator menus and asks the page's
 * child to draw the selected indicators. The selection itself lives in the host activity's
 * IndicatorSelection for the market, and the host activity also owns the current period page, the
 * stock list and the warned-indicator map.
 */
package com.obtato.zytg.view.fragment.market;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.KlineBaseBinding;
import com.obtato.zytg.callback.NameValueCallback;
import com.obtato.zytg.callback.StateCallback;
import com.obtato.zytg.callback.ViewClickCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.db.klineIndexSelect.IndexSelectBean;
import com.obtato.zytg.db.klineIndexSelect.IndexSelectDbManager;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.kchart.indicator4.IndicatorSelection;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.MenuBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.SubEvent;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.view.activity.market.KlineLandscapeActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.ChartTabAdapter;
import com.obtato.zytg.view.adapter.MenuListAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.obtato.zytg.view.widget.CustomToast;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * Automatic screen-view tracking is switched off for this class; clickAdapterLogic reports a
 * screen view by hand through trackViewScreen when a locked indicator is tapped.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class KlineLandscapeFragment extends BaseQuoteBindFragment<KlineBaseBinding> implements View.OnClickListener, WebSocketContract.Push {

    /**
     * MMKV key for the guide overlay. While its stored value is empty, showGuidePage shows the
     * overlay and then writes "true", so the overlay appears once per install.
     */
    private static final String FLAG_FIRST_ZY = "FLAG_FIRST_ZY";
    /**
     * Argument key under which create stores the StockDetailBean and initView reads it back.
     */
    private static final String BUNDLE_STOCK_INFO = "BUNDLE_STOCK_INFO";
    /**
     * Page opened in WebActvity when the ll_tips_use_pc row is tapped.
     */
    private static final String LOOK_MORE_INDEX_URL = "http://front.example/portal/extension/pc/index.html";
    /**
     * Mask view handed to DialogUtils each time the minute-period dialog is shown.
     */
    View view_mask;

    StatusView statusView;
    /**
     * Copied from the host activity in initView; it decides whether btn_to_vertical is visible.
     */
    private boolean isShowCanBackBtn;
    /**
     * Dialog returned by DialogUtils.showSelectMinuteKLineDialog; it is passed back on the next
     * call so the helper can reuse it.
     */
    private Dialog selectMinuteKDialog;
    private KlineLandscapeActivity klineLandscapeActivity;
    /**
     * Built from the first quotation in mQuotationListener and null before that. setStockInfo,
     * setMinuteDotData and setKLineDotData read its marketId, so they rely on a quotation having
     * arrived.
     */
    private BaseStock baseStock;
    /**
     * Summary of the current quote, rebuilt from quotationData on the first quotation and again on
     * every matching push.
     */
    private StockSummaryBean stockBean;
    /**
     * Read from the arguments in initView; supplies the market, code and symbol used for every
     * request and lookup.
     */
    private StockDetailBean stockDetailBean;
    TextView stock_name_tv;//股票名字
    TextView stock_code_tv;//股票代码
    LinearLayout qfq_linear;//复权
    TextView fq_tv;//复权选择名称
    TextView current_price_tv;//当前股价
    TextView range_tv;//涨跌幅
    TextView current_time_tv;//股票时间
    FrameLayout close_frame;//关闭按钮
    MagicIndicator magic_indicator;//分时k线滑动栏
    FrameLayout container_frame;//主内容区域
    RelativeLayout root_linear;//k线主体内容及时间分时区域
    FrameLayout btn_to_vertical;//按钮跳转到竖屏状态
    RecyclerView leftRecyclerView;
    RecyclerView rightRecyclerView;
    View container_right_choose;
    View ll_right_container;
    View ll_fuquan_time_container;
    RelativeLayout rl_fold;
    LinearLayout ll_tips_use_pc;
    ImageView iv_fold;
    /**
     * Header value views for high, low, open, the turnover-rate or last-close slot, volume and
     * amount; the change title is relabelled for SH futures in findView.
     */
    TextView tv_height, tv_low, tv_open, tv_traderate, tv_volume, tv_amount,tvChangeTitle;
    /**
     * K-line children for pages 2–12 in the order they were created; switchFq walks this list. The
     * page 0 and page 1 children are never added here.
     */
    private List<Fragment> kFragmentList = new ArrayList<>();
    /**
     * Maps page index to its K-line child for pages 2–12 only, so a lookup for page 0 or 1 returns
     * null.
     */
    private ArrayMap<Integer, KLineHorizontalBaseFragment> childFragmentMap = new ArrayMap<>();
    /**
     * One child fragment field per period page, from page 0 down to page 12 (yearLandFragment).
     * Each stays null until switchFragment first shows its page.
     */
    private Fragment minuteKLandscapeFragment;
    private Fragment fiveDayKLandscapeFragment;
    private Fragment dayKLandscapeFragment;
    private Fragment weekKLandscapeFragment;
    private Fragment monthKLandscapeFragment;
    private Fragment oneMinuteKLandscapeFragment;
    private Fragment fiveMinuteKLandscapeFragment;
    private Fragment fifteenMinuteKLandscapeFragment;
    private Fragment thirtyMinuteKLandscapeFragment;
    private Fragment sixtyMinuteKLandscapeFragment;
    private Fragment minute120KLandscapeFragment;
    private Fragment seasonLandFragment;
    private Fragment yearLandFragment;
    LinearLayout right_container;
    RelativeLayout rl_tips_use_pc;
    View viewGroup_stock_guide;//指引页
    TextView btn_know;
    //成交额
    TextView tvAmountTitle;
    //成交量
    TextView tvVolumeTitle;
    FrameLayout fl_last_stock;
    FrameLayout fl_next_stock;

    /**
     * Tab titles. Index 5 is rewritten by initKTitle and by the minute-period dialog so the sixth
     * tab shows the sub-period that is selected.
     */
    private String[] kTitle = {"分时", "五日", "日K", "周K", "月K", "更多"};
    /**
     * Drives which tab the MagicIndicator highlights; every caller clamps pages 5–12 to tab 5.
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    private MenuListAdapter indexNewRightChooseAdapter;
    private MenuListAdapter indexNewLeftChooseAdapter;
    /**
     * Whether the right indicator panel is expanded. It is persisted under "FLAG_UN_FOLD_RIGHT",
     * which defaults to true.
     */
    private boolean isUnFold = true;
    /**
     * True while a long-pressed minute point or K-line bar is shown in the header; while it is
     * true, live pushes leave the header alone.
     */
    private boolean isLongPressKline = false;
    /**
     * Adjust type passed to IndicatorSelection. It starts as "re", and showFQDialog switches it
     * between "", "re" and "ex".
     */
    private String fq = "re";
    private ChartTabAdapter kLineLandscapeIndicatorAdapter;
    /**
     * Indicator code to display name for the indicators used this session, reported by
     * setStockEvent and cleared in onResume.
     */
    private ConcurrentHashMap<String, String> indexUse = new ConcurrentHashMap<>();
    /**
     * Set by refStartTime; setStockEvent reports the whole seconds elapsed since this time.
     */
    private long startTime;
    private String symbol;
    /**
     * Every menu item added to either adapter; setStockEvent uses it to turn indicator codes into
     * display names.
     */
    private ArrayList<MenuBean> indexList = new ArrayList<>();
    public MarketTracker stockEvent;
    /**
     * Tab title that is currently counting view time. It starts as the first tab title so it is
     * never empty on the first switch.
     */
    private String currentTab = "分时";
    /**
     * Accumulated viewing seconds per tab title, filled by switchTabTime and reported by
     * setStockEvent.
     */
    private Map<String, Long> tabViewTimeMap = new HashMap<>();
    /**
     * Time of the last tab switch in milliseconds; the next switch adds the time since this point
     * to currentTab.
     */
    private long lastSwitchTime;
    /**
     * Latest full quote. It is null until the first quotation, which is why getDec falls back to 2
     * decimals.
     */
    private Symbol quotationData;

    /**
     * Factory that packs the StockDetailBean under BUNDLE_STOCK_INFO. initView reads it back
     * unchecked, so the fragment must carry this argument.
     */
    public static KlineLandscapeFragment create(StockDetailBean stockDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_STOCK_INFO, stockDetailBean);
        KlineLandscapeFragment klineLandscapeFragment = new KlineLandscapeFragment();
        klineLandscapeFragment.setArguments(bundle);
        return klineLandscapeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kline_landscape;
    }

    @Override
    protected void initView(KlineBaseBinding binding) {
        // Cast without a check: the fragment only works when hosted by KlineLandscapeActivity.
        klineLandscapeActivity = (KlineLandscapeActivity) getActivity();
        stockDetailBean = getArguments().getParcelable(BUNDLE_STOCK_INFO);
        // findView runs after the argument is read because it uses stockDetailBean.market to
        // choose the column titles.
        findView();
        stockEvent = new MarketTracker();
        symbol = stockDetailBean.symbol;
        isShowCanBackBtn = klineLandscapeActivity.isShowCanBackBtn();
        btn_to_vertical.setVisibility(isShowCanBackBtn ? View.VISIBLE : View.GONE);
        mFragmentContainerHelper = new FragmentContainerHelper();
        // With a single stock in the activity's list there is nowhere to page to, so the previous
        // and next buttons are hidden.
        if (klineLandscapeActivity.getStockList().size() == 1) {
            fl_last_stock.setVisibility(View.GONE);
            fl_next_stock.setVisibility(View.GONE);
        }
        // Starts the shared selection with the same adjust type that fq starts with, so the two
        // agree before any dialog choice.
        getIndicatorControl().setAdjustType("re");
        // initMagicIndicator reads the activity's current page to title the sixth tab.
        initMagicIndicator();
        initRightTwoRecyclerView();
        initListener();
    }

    /**
     * Posted when the fragment becomes visible. It reselects the tab and reloads the current
     * period so the page matches the activity state.
     */
    Runnable refreshPeriodRunnable = new Runnable() {
        @Override
        public void run() {
            // Pages above 4 all highlight tab 5. For example, page 9 (60-minute) gives
            // handlePageSelected(5) and then switchPeriod(9).
            mFragmentContainerHelper.handlePageSelected(klineLandscapeActivity.getPeriodPage() < 5 ? klineLandscapeActivity.getPeriodPage() : 5, false);
            switchPeriod(klineLandscapeActivity.getPeriodPage());
        }
    };
    
    /**
     * Posted 100 ms after refreshPeriodRunnable to clear the loading view.
     */
    Runnable showSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.showSuccess();
        }
    };

    /**
     * Visibility callback used when the fragment sits in a pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initView runs, or before the first quotation fills stockBean, there is nothing to
        // refresh yet.
        if (klineLandscapeActivity == null) return;
        if (getStockBean() == null) return;
        if (isVisibleToUser) {
            // Becoming visible schedules both runnables; becoming hidden cancels them so a page
            // swiped away does not redraw.
            AppContext.getMainHandler().postDelayed(refreshPeriodRunnable, 500);
            AppContext.getMainHandler().postDelayed(showSuccessRunnable, 600);
        } else {
            AppContext.getMainHandler().removeCallbacks(refreshPeriodRunnable);
            AppContext.getMainHandler().removeCallbacks(showSuccessRunnable);
        }
        // Fold state is re-read from shared storage on every visibility change, so a value saved
        // by clickFoldBtn is applied here.
        isUnFold = MmkvUtils.getInstance().decode("FLAG_UN_FOLD_RIGHT", true);
        foldOrUnFoldRight(isUnFold);
    }

    @Override
    protected boolean isNeedFragmentTitle() {
        return true;
    }

    /**
     * Nothing is subscribed through this hook; the fragment subscribes itself with
     * QuotePushManager.subscribeSingle instead.
     */
    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        return null;
    }

    /**
     * Waits 500 ms, then selects the tab and starts loading. The getContext check skips the work
     * if the fragment was detached meanwhile.
     */
    @Override
    public void lazyload() {
        AppContext.getMainHandler().postDelayed(() -> {
            if(getContext() == null) {
                return;
            }
            mFragmentContainerHelper.handlePageSelected(klineLandscapeActivity.getPeriodPage() < 5 ? klineLandscapeActivity.getPeriodPage() : 5, false);
            initData();
        }, 500);
    }

    /**
     * Shows loading, then creates the presenter before getQuotation uses it. The answer arrives in
     * mQuotationListener.
     */
    public void initData() {
        mbind.statusView.showLoading();
        mQuotationPresenter = new QuotationPresenter(this);
        getQuotation();
    }

    /**
     * Resets the viewing-time counters and the indicator-usage map each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refStartTime();
        indexUse.clear();
        // baseStock is still null on the first resume, before the quotation; in that case
        // startQuoteFlow does the subscribing.
        if (!CheckUtil.isEmpty(baseStock)) {
            QuotePushManager.getInstance().subscribeSingle(baseStock, this);
        }
    }

    /**
     * Requests a snapshot for exactly one stock, which is why the listener reads only list.get(0).
     */
    private void getQuotation() {
        List<SimpleStock> stocks = new ArrayList<>();
        stocks.add(new SimpleStock(stockDetailBean.market, stockDetailBean.code));
        mQuotationPresenter.requestSymbolQuotation(stocks, mQuotationListener);
    }

    /**
     * Converts a quote into a StockSummaryBean and copies the trade code.
     */
    private StockSummaryBean symbol2StockSummaryBean(Symbol symbol) {
        StockSummaryBean stockSummaryBean = symbol.toStockSummaryBean();
        stockSummaryBean.setTradeCode(symbol.tradeCode);
        // Falls back to the fragment's own symbol when the quote carries none, because pushes are
        // later matched against that symbol.
        if (TextUtils.isEmpty(stockSummaryBean.getSymbol())) {
            stockSummaryBean.setSymbol(this.symbol);
        }

        return stockSummaryBean;
    }

    /**
     * Looks up every view once from the binding root; all other methods use these fields.
     */
    public void findView() {
        view_mask = mbind.getRoot().findViewById(R.id.view_mask);
        stock_name_tv = mbind.getRoot().findViewById(R.id.stock_name_tv);
        viewGroup_stock_guide = mbind.getRoot().findViewById(R.id.viewGroup_stock_guide);
        btn_know = mbind.getRoot().findViewById(R.id.btn_know);
        stock_code_tv = mbind.getRoot().findViewById(R.id.stock_code_tv);
        current_price_tv = mbind.getRoot().findViewById(R.id.current_price_tv);
        range_tv = mbind.getRoot().findViewById(R.id.range_tv);
        current_time_tv = mbind.getRoot().findViewById(R.id.current_time_tv);
        close_frame = mbind.getRoot().findViewById(R.id.close_frame);
        magic_indicator = mbind.getRoot().findViewById(R.id.magic_indicator);
        container_frame = mbind.getRoot().findViewById(R.id.container_frame);
        root_linear = mbind.getRoot().findViewById(R.id.root_linear);
        btn_to_vertical = mbind.getRoot().findViewById(R.id.btn_to_vertical);
        qfq_linear = mbind.getRoot().findViewById(R.id.qfq_linear);
        fq_tv = mbind.getRoot().findViewById(R.id.fq_tv);
        leftRecyclerView = mbind.getRoot().findViewById(R.id.leftRecyclerView);
        rightRecyclerView = mbind.getRoot().findViewById(R.id.rightRecyclerView);
        container_right_choose = mbind.getRoot().findViewById(R.id.container_right_choose);
        ll_right_container = mbind.getRoot().findViewById(R.id.ll_right_container);
        ll_fuquan_time_container = mbind.getRoot().findViewById(R.id.ll_fuquan_time_container);
        rl_fold = mbind.getRoot().findViewById(R.id.rl_fold);
        iv_fold = mbind.getRoot().findViewById(R.id.iv_fold);
        ll_tips_use_pc = mbind.getRoot().findViewById(R.id.ll_tips_use_pc);
        tv_height = mbind.getRoot().findViewById(R.id.tv_height);
        tv_low = mbind.getRoot().findViewById(R.id.tv_low);
        tv_open = mbind.getRoot().findViewById(R.id.tv_open);
        tv_traderate = mbind.getRoot().findViewById(R.id.tv_traderate);
        tv_volume = mbind.getRoot().findViewById(R.id.tv_volume);
        tv_amount = mbind.getRoot().findViewById(R.id.tv_amount);
        fl_last_stock = mbind.getRoot().findViewById(R.id.flLastStock);
        fl_next_stock = mbind.getRoot().findViewById(R.id.flNextStock);
        statusView = mbind.getRoot().findViewById(R.id.status_view);
        rl_tips_use_pc = mbind.getRoot().findViewById(R.id.rl_tips_use_pc);
        right_container = mbind.getRoot().findViewById(R.id.right_container);
        tvAmountTitle = mbind.getRoot().findViewById(R.id.tv_amount_title);
        tvVolumeTitle = mbind.getRoot().findViewById(R.id.tv_volume_title);
        tvChangeTitle= mbind.getRoot().findViewById(R.id.tvChangeTitle);
        // For SH futures, the volume, amount and change columns are relabelled as total hands,
        // position and last close. setStockInfo and the dot-data methods fill those slots to
        // match.
        if (Stocks.isSHFutures(stockDetailBean.market)) {
            tvVolumeTitle.setText(R.string.taxis_total_hand);
            tvAmountTitle.setText(R.string.taxis_position);
            tvChangeTitle.setText(R.string.lastClose_tip);
        } else {
            tvVolumeTitle.setText(R.string.taxis_volume);
            tvAmountTitle.setText(R.string.taxis_amount);
            tvChangeTitle.setText(R.string.taxis_transfer);
        }
    }

    /**
     * Selection state owned by the activity and keyed by this stock's market. Several callers
     * return early when it is null.
     */
    public IndicatorSelection getIndicatorControl() {
        return klineLandscapeActivity.getIndicatorControl(stockDetailBean.market);
    }

    /**
     * Titles the sixth tab after the page: 5 → "1分", 7 → "15分", 12 → "年K". Any page below 5 resets
     * the title to "更多".
     */
    void initKTitle(int period) {
        switch (period) {
            case 5:
                kTitle[5] = "1分";
                break;
            case 6:
                kTitle[5] = "5分";
                break;
            case 7:
                kTitle[5] = "15分";
                break;
            case 8:
                kTitle[5] = "30分";
                break;
            case 9:
                kTitle[5] = "60分";
                break;
            case 10:
                kTitle[5] = "120分";
                break;
            case 11:
                kTitle[5] = "季K";
                break;
            case 12:
                kTitle[5] = "年K";
                break;
            default:
                kTitle[5] = "更多";
                break;
        }
    }

    /**
     * Both menus share one click path through clickAdapterLogic, so left-menu and right-menu
     * indicators follow the same rules.
     */
    private void initRightTwoRecyclerView() {
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        indexNewRightChooseAdapter = new MenuListAdapter(getContext(), stockDetailBean);
        indexNewLeftChooseAdapter = new MenuListAdapter(getContext(), stockDetailBean);
        indexNewLeftChooseAdapter.setListener(new NameValueCallback() {
            @Override
            public void apply(String value1, String value2) {
                clickAdapterLogic(value1, value2);
            }
        });
        indexNewRightChooseAdapter.setListener(new NameValueCallback() {
            @Override
            public void apply(String value1, String value2) {
                clickAdapterLogic(value1, value2);
            }
        });
        leftRecyclerView.setAdapter(indexNewLeftChooseAdapter);
        rightRecyclerView.setAdapter(indexNewRightChooseAdapter);
    }

    /**
     * Turns a period key back into a page index; it is the inverse of page2Period. For example,
     * "Min30" gives 8, and any key not listed keeps the default 2 (day).
     */
    private int period2Page(String period) {
        int page = 2;
        switch (period) {
            case "Day1":
                page = 2;
                break;
            case "Day7":
                page = 3;
                break;
            case "Day30":
                page = 4;
                break;
            case "Min1":
                page = 5;
                break;
            case "Min5":
                page = 6;
                break;
            case "Min15":
                page = 7;
                break;
            case "Min30":
                page = 8;
                break;
            case "Min60":
                page = 9;
                break;
            case "Min120":
                page = 10;
                break;
            case "Quarter":
                page = 11;
                break;
            case "Year1":
                page = 12;
                break;
        }
        return page;
    }

    /**
     * 判断指标支持的周期是否包含当前周期
     *
     * @param key 指标名称,即 CCI,KDJ等
     * @return 包含则返回当前周期，否则返回指标支持的第一个周期
     */
    private int judgeClickedPeriod(String key) {
        if (!IndicatorUtils.getInstance().indicatorIsZy(key)) {
            return klineLandscapeActivity.getPeriodPage();
        }
        ZyIndicatorListEntity.ZyInPermBean indicatorBeanMap = (ZyIndicatorListEntity.ZyInPermBean) IndicatorUtils.getInstance().getIndicatorMap().get(key);
        if (indicatorBeanMap != null && indicatorBeanMap.getParams() != null && indicatorBeanMap.getParams().getPeriods() != null) {
            List<String> periods = indicatorBeanMap.getParams().getPeriods();
            int page = klineLandscapeActivity.getPeriodPage();
            boolean hasFlag = false;
            // If the current page's key is in the list, the page is kept; otherwise the page of
            // the first listed period is used. For example, on page 5 ("Min1") with periods
            // ["Day1","Day7"] there is no match, so the result is period2Page("Day1") = 2.
            for (String item : periods) {
                if (item.equals(page2Period(page))) {
                    page = period2Page(item);
                    hasFlag = true;
                    break;
                }
            }
            if (!hasFlag) {
                page = period2Page(periods.get(0));
            }
            return page;
        } else {
            return klineLandscapeActivity.getPeriodPage();
        }
    }

    /**
     * Runs when a menu item is tapped. value1 is the indicator code and value2 its display name.
     */
    public void clickAdapterLogic(String value1, String value2) {
        if (getIndicatorControl() == null) {
            return;
        }
        // Keeps the last tapped indicator code.
        clickName = value1;
        //点击指标
        if (!IndicatorUtils.getInstance().isSupportFq(value1, fq)
                && !IndicatorUtils.getInstance().isCommonMainIndicator(value1)
                && !IndicatorUtils.getInstance().isCommonAuxiliaryIndicator(value1)) {
            // A tap is refused with a toast when the indicator does not support the current adjust
            // type and is neither a common main nor a common auxiliary indicator.
            ToastUtil.showToast("当前指标支持复权：" + IndicatorUtils.getInstance().getToastFqMsg(value1, fq));
            return;
        }
        // A locked indicator tap reduces the selection to the current auxiliary indicator and asks
        // the current page's child to show the permission view. This relies on the current page
        // being 2–12, the pages where the menus are visible and childFragmentMap has an entry.
        if (IndicatorUtils.getInstance().indicatorIsZy(value1) && !IndicatorUtils.getInstance().indicatorHasPermission(value1)) {
            //无权限时只保留副图指标
            SensorsDataAPI.sharedInstance().trackViewScreen(this);
            CopyOnWriteArrayList<String> selectIndicators = new CopyOnWriteArrayList<>();
            selectIndicators.add(getIndicatorControl().getAuxiliaryIndicator());
            getIndicatorControl().setSelectedIndicators(selectIndicators);

            updateRightTwoAdapter(getIndicatorControl().getSelectedIndicators());
            childFragmentMap.get(klineLandscapeActivity.getPeriodPage()).showPermissionUI(false);
            return;
        }
        // The toggle is told the period key of the current page, and the new selection is then
        // saved for the user.
        getIndicatorControl().toggleIndicator(value1, page2Period(klineLandscapeActivity.getPeriodPage()));
        addIndexSelectDb();
        if (indexUse == null) {
            indexUse = new ConcurrentHashMap<>();
        }
        // Records the tapped indicator so setStockEvent can report it.
        indexUse.put(value1, value2);
        //如果当前指标不包含当前周期
        if (klineLandscapeActivity.getPeriodPage() != judgeClickedPeriod(value1)) {
            klineLandscapeActivity.setCurrentPeriod(judgeClickedPeriod(value1));
            switchPeriod(klineLandscapeActivity.getPeriodPage());
        }
        updateRightTwoAdapter(getIndicatorControl().getSelectedIndicators());
        // The tab is reselected after the possible period jump so the highlight follows the new
        // page.
        mFragmentContainerHelper.handlePageSelected(klineLandscapeActivity.getPeriodPage() < 5 ? klineLandscapeActivity.getPeriodPage() : 5, false);
        // The redraw targets the page after any jump; a null entry (pages 0 and 1) skips drawing.
        KLineHorizontalBaseFragment fragment = childFragmentMap.get(klineLandscapeActivity.getPeriodPage());
        if (fragment != null && getIndicatorControl() != null) {
            fragment.drawIndicator(getIndicatorControl().getSelectedIndicators());
        }
    }

    /**
     * Saves the current selection for the logged-in user.
     */
    public void addIndexSelectDb() {
        if (getIndicatorControl() == null) {
            return;
        }
        //只有当用户登录并且当前界面默认进入时才保存指标
        if (CheckUtil.isEmpty(UserSession.getUser())) {
            return;
        }
        if (!CheckUtil.isEmpty(klineLandscapeActivity.getIndicatorName())) {
            return;
        }
        // The write runs on the IO executor, and it reads the selection inside the runnable, so it
        // stores the selection as it is when the task runs.
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<String> selectIndex = getIndicatorControl().getSelectedIndicators();
                Log.d("KLineLandscapeActivity", "selectIndex:" + selectIndex);
                int stockType = Stocks.getIndexStockType(stockDetailBean.market);
                IndexSelectBean indexSelectBean = new IndexSelectBean();
                indexSelectBean.setSelectIndex(selectIndex);
                // The record is keyed by the user's openId with the stock type appended, so each
                // stock type keeps its own saved selection.
                indexSelectBean.setUserId(UserSession.getUser().getOpenId() + stockType);
                indexSelectBean.setStockType(stockType);
                IndexSelectDbManager.add(indexSelectBean);
            }
        });
    }

    /**
     * 切换前复权，后复权，不复权
     * 涉及到修改adapter中的数据源
     */
    public void switchFq(String type) {
        for (Fragment kFragment : kFragmentList) {
            if (kFragment instanceof KLineHorizontalBaseFragment) {
                ((KLineHorizontalBaseFragment) kFragment).switchFq();
            }
        }
        CopyOnWriteArrayList<String> selectedIndicators = new CopyOnWriteArrayList<>();
        // A master indicator is kept when it supports the new type or is a common main indicator.
        // For example, [MA, X], where X supports neither, becomes [MA, ...].
        for (String value : getIndicatorControl().getMasterIndicators()) {
            if (IndicatorUtils.getInstance().isSupportFq(value, type)) {
                selectedIndicators.add(value);
            } else if (IndicatorUtils.getInstance().isCommonMainIndicator(value)) {
                selectedIndicators.add(value);
            }
        }

        // The auxiliary indicator is kept under the same rule; otherwise it is replaced by VOL, so
        // there is always one auxiliary entry.
        if (IndicatorUtils.getInstance().isSupportFq(getIndicatorControl().getAuxiliaryIndicator(), type) || IndicatorUtils.getInstance().isCommonAuxiliaryIndicator(getIndicatorControl().getAuxiliaryIndicator())) {
            selectedIndicators.add(getIndicatorControl().getAuxiliaryIndicator());
        } else {
            selectedIndicators.add("VOL");
        }
        getIndicatorControl().setSelectedIndicators(selectedIndicators);

        updateRightTwoAdapter(getIndicatorControl().getSelectedIndicators());
        // Redraws on the current page's child, which is looked up in childFragmentMap and so
        // exists only for pages 2–12.
        childFragmentMap.get(klineLandscapeActivity.getPeriodPage()).drawIndicator(getIndicatorControl().getSelectedIndicators());
    }

    /**
     * Shows the guide overlay once: while the flag is empty it shows the overlay and writes
     * "true", and after that it hides it.
     */
    void showGuidePage() {
        if (CheckUtil.isEmpty(MmkvUtils.getInstance().decode(FLAG_FIRST_ZY, ""))) {
            viewGroup_stock_guide.setVisibility(View.VISIBLE);
            MmkvUtils.getInstance().encode(FLAG_FIRST_ZY, "true");
        } else {
            viewGroup_stock_guide.setVisibility(View.GONE);
        }
    }

    /**
     * A null minuteBean means the long press ended: the header goes back to the live quote and
     * pushes may update it again.
     */
    public void setMinuteDotData(MinuteBean minuteBean, boolean isMarketTimeEmpty) {
        if (minuteBean == null) {
            isLongPressKline = false;
            setStockInfo(stockBean);
        } else {
            isLongPressKline = true;
            if (!CheckUtil.isEmpty(minuteBean.getCurrent()) && !CheckUtil.isEmpty(minuteBean.getLast_close())) {
                // The change is measured from the previous close. For example, current 10.5
                // against a last close of 10 gives a change of 0.5 and 5 percent; a last close of
                // zero or less forces 0 percent.
                float change = minuteBean.getCurrent() - minuteBean.getLast_close();
                float percent = minuteBean.getLast_close() > 0 ? change / minuteBean.getLast_close() * 100 : 0.f;
                // Only positive percentages get an explicit "+"; negative values already carry
                // their sign and zero gets none.
                if (percent > 0) {
                    range_tv.setText(QuoteUtils.getWithSign(change, getDec()) + " +" + DataHandleUtils.formatTwo(String.valueOf(percent)) + "%");
                } else {
                    range_tv.setText(QuoteUtils.getWithSign(change, getDec()) + " " + DataHandleUtils.formatTwo(String.valueOf(percent)) + "%");
                }
                DataHandleUtils.setDayChangePercentColor(range_tv, percent);
            }

            if (!CheckUtil.isEmpty(minuteBean.getCurrent())) {
                current_price_tv.setText(QuoteUtils.getPrice(minuteBean.getCurrent(), getDec()));
                if (!CheckUtil.isEmpty(minuteBean.getLast_close())) {
                    DataHandleUtils.setPriceColor(current_price_tv, minuteBean.getCurrent(), minuteBean.getLast_close());
                }
            }

            String[] amountUnits = AppContext.getApplication().getResources().getStringArray(R.array.number_unit);
            // SH futures put the holding in the amount slot and skip the turnover rate. Other
            // markets show the balance and, when it is above 0, the trade rate.
            if(Stocks.isSHFutures(baseStock.marketId)){
                if (!CheckUtil.isEmpty(QuoteUtils.getAmount(minuteBean.hold, getDec(), false, amountUnits))) {
                    tv_amount.setText(QuoteUtils.getAmount(minuteBean.getHold(), getDec(), false, amountUnits));
                }
            }else{
                if (!CheckUtil.isEmpty(minuteBean.getBalance())) {
                    tv_amount.setText(QuoteUtils.getAmount(Double.parseDouble(minuteBean.getBalance()), getDec(), false, amountUnits));
                }
                if (minuteBean.tradeRateFloat > 0) {
                    String hsld = QuoteUtils.getHslPercent(minuteBean.tradeRateFloat, 3);
                    if (!CheckUtil.isEmpty(hsld)) {
                        tv_traderate.setText(hsld);
                    }
                }
            }

            if (!CheckUtil.isEmpty(minuteBean.getVolume())) {
                // When isMarketTimeEmpty is set, the volume is shown as "0" instead of the point's
                // value.
                tv_volume.setText(isMarketTimeEmpty ? "0" : QuoteUtils.getVolume(Double.parseDouble(minuteBean.getVolume()), getDec(), false, amountUnits));
            }
        }
    }

    public StockSummaryBean getStockBean() {
        return stockBean;
    }

    public StockDetailBean getStockDetailBean(){
        return stockDetailBean;
    }

    /**
     * Fills the header from a long-pressed bar. preKLineBean is the bar before it and supplies the
     * reference close; a null klineBean restores the live quote.
     */
    public void setKLineDotData(KlineBean klineBean, KlineBean preKLineBean) {
        if (klineBean != null) {
            isLongPressKline = true;
            double changePercent, change;

            String[] amountUnits = AppContext.getApplication().getResources().getStringArray(R.array.number_unit);

            // price and lastClose stay 0 unless both closes are present, and the colour calls
            // below then compare against 0.
            float price = 0;
            float lastClose = 0;
            if (preKLineBean != null && !CheckUtil.isEmpty(klineBean.getClose()) && !CheckUtil.isEmpty(preKLineBean.getClose())) {
                price = Float.valueOf(klineBean.getClose());
                lastClose = Float.valueOf(preKLineBean.getClose());
            }
            if(Stocks.isSHFutures(baseStock.marketId)){
                if (!CheckUtil.isEmpty(QuoteUtils.getAmount(klineBean.hold, getDec(), false, amountUnits))) {
                    tv_amount.setText(QuoteUtils.getAmount(klineBean.getHold(), getDec(), false, amountUnits));
                }

                // For SH futures this slot is titled last close in findView, so it shows the
                // previous bar's close with 2 decimals.
                tv_traderate.setText(QuoteUtils.getPrice(lastClose, 2));
            }else{
                if (!CheckUtil.isEmpty(klineBean.getBalance())) {
                    tv_amount.setText(QuoteUtils.getAmount(Double.parseDouble(klineBean.getBalance()), getDec(), false, amountUnits));
                }

                if (klineBean.tradeRateFloat > 0) {
                    final String hsld = QuoteUtils.getHslPercent(klineBean.tradeRateFloat, getDec());
                    if (!CheckUtil.isEmpty(hsld)) {
                        tv_traderate.setText(hsld);
                    }
                }
            }

            if (!CheckUtil.isEmpty(klineBean.getVolume())) {
                // Futures pass rate 0 and other markets 100 to QuoteUtils.getVolume before the
                // value is formatted.
                long rate = Stocks.isFutures(baseStock.marketId) ? 0 : 100;
                double volume = QuoteUtils.getVolume(Double.parseDouble(klineBean.getVolume()), rate);
                tv_volume.setText(QuoteUtils.getVolume(volume, getDec(), false, amountUnits));
            }

            if (!CheckUtil.isEmpty(klineBean.getHigh())) {
                tv_height.setText(QuoteUtils.getPrice(klineBean.highFloat, getDec()));
                DataHandleUtils.setPriceColor(tv_height, klineBean.highFloat, lastClose);
            }
            if (!CheckUtil.isEmpty(klineBean.getOpen())) {
                tv_open.setText(QuoteUtils.getPrice(klineBean.openFloat, getDec()));
                DataHandleUtils.setPriceColor(tv_open, klineBean.openFloat, lastClose);
            }
            if (!CheckUtil.isEmpty(klineBean.getLow())) {
                tv_low.setText(QuoteUtils.getPrice(klineBean.lowFloat, getDec()));
                DataHandleUtils.setPriceColor(tv_low, klineBean.lowFloat, lastClose);
            }
            if (!CheckUtil.isEmpty(klineBean.getClose())) {
                current_price_tv.setText(QuoteUtils.getPrice(klineBean.closeFloat, getDec()));
                DataHandleUtils.setPriceColor(current_price_tv, price, lastClose);
            }
            if (!CheckUtil.isEmpty(preKLineBean) && !CheckUtil.isEmpty(klineBean.getClose()) && !CheckUtil.isEmpty(preKLineBean.getClose())) {
                change = Double.valueOf(klineBean.getClose()) - Double.valueOf(preKLineBean.getClose());
                // The percent uses double precision and a positive previous close. For example,
                // previous 20 and close 19 give a change of -1 and -5 percent, with no "+" prefix.
                changePercent = (Double.valueOf(preKLineBean.getClose()) > 0 ? (change / Double.valueOf(preKLineBean.getClose()) * 100.0) : 0.0);
                if (changePercent > 0) {
                    range_tv.setText(QuoteUtils.getWithSign(change, getDec()) + " +" + DataHandleUtils.formatTwo(String.valueOf(changePercent)) + "%");
                } else {
                    range_tv.setText(QuoteUtils.getWithSign(change, getDec()) + " " + DataHandleUtils.formatTwo(String.valueOf(changePercent)) + "%");
                }
                DataHandleUtils.setDayChangePercentColor(range_tv, changePercent);
            }
        } else {
            isLongPressKline = false;
            setStockInfo(stockBean);
        }
    }

    /**
     * Fills the header from a summary and stores it as the current stockBean. It reads
     * quotationData and baseStock directly, so it is only meaningful after the first quotation.
     */
    private void setStockInfo(StockSummaryBean stockBean) {
        if(getContext() == null) {
            return;
        }

        if (stockBean == null) {
            return;
        }
        String[] amountUnits = getContext().getResources().getStringArray(R.array.number_unit);

        // Futures compare against the last settlement price and all other securities against the
        // last close; the percent on the next lines uses the same choice.
        double lastClose = Stocks.isFutures(stockBean.getMarketId())?quotationData.lastSettle:quotationData.lastClose;
        String change = QuoteUtils.getWithSign(quotationData.getChange(getContext()), getDec());
        double percent = QuoteUtils.getChangPercent(quotationData.price, Stocks.isFutures(stockBean.getMarketId())?quotationData.lastSettle:quotationData.lastClose) * 100.00;
        // A NaN percent becomes "--", and the change row below is then skipped instead of parsing
        // it.
        String percentText = Double.isNaN(percent) ? "--" : String.valueOf(percent);

        this.stockBean = stockBean;
        if (!CheckUtil.isEmpty(stockBean.getName())) {
            stock_name_tv.setText(stockBean.getName());
        }

        // Futures show their trade code and other securities their formatted symbol, with "--"
        // when the value is empty.
        if (Stocks.isFutures(stockBean.getMarketId())) {
            stock_code_tv.setText(CheckUtil.isEmpty(stockBean.getTradeCode()) ? "--" : stockBean.getTradeCode());
        } else {
            stock_code_tv.setText(CheckUtil.isEmpty(stockBean.getSymbol()) ? "--" : DataHandleUtils.getSymbol(stockBean.getSymbol()));
        }

        if (!CheckUtil.isEmpty(stockBean.getCurrent())) {
            // "0.0" is shown as "--", and the colour call then skips because the text check fails.
            if(stockBean.getCurrent().equals("0.0")) {
                current_price_tv.setText("--");
            }else {
                current_price_tv.setText(stockBean.getCurrent());
            }

            // The colour reference is the previous settlement for futures and the previous close
            // for other markets.
            String lastCheck = Stocks.isFutures(baseStock.marketId) ? stockBean.getPre_settle() : stockBean.getPre_close();
            if (!CheckUtil.isEmpty(lastCheck) && !current_price_tv.getText().toString().equals("--")) {
                DataHandleUtils.setPriceColor(current_price_tv, Float.parseFloat(stockBean.getCurrent()), Float.parseFloat(lastCheck));
            }
        }

        if (!CheckUtil.isEmpty(change) && !CheckUtil.isEmpty(percentText) && !percentText.equals("--")) {
            //当所有的参数都不为空之时，才显示百分比
            if (Double.parseDouble(percentText) > 0) {
                range_tv.setText(change + " +" + ValueUtil.formatPrice(percentText) + "%");
            } else {
                range_tv.setText(change + " " + ValueUtil.formatPrice(percentText) + "%");
            }
            DataHandleUtils.setTextColor(range_tv, Double.parseDouble(percentText));
        }

        if (stockBean.getTime() != null) {
            current_time_tv.setText(DateTimeUtils.getLocalTime(stockBean.getTime(), "HH:mm:ss"));
        }

        // The reference price is formatted with the quote's decimals and parsed back to a float.
        // High, open and low are coloured against it only when it is not "--".
        String lastCheck = QuoteUtils.getPrice(lastClose, getDec());
        if (!CheckUtil.isEmpty(stockBean.getHigh())) {
            if(stockBean.getHigh().equals("0.0")) {
                tv_height.setText("--");
            }else{
                tv_height.setText(stockBean.getHigh());
            }

            if (!CheckUtil.isEmpty(lastCheck)&& !lastCheck.equals("--")) {
                DataHandleUtils.setPriceColor(tv_height, (float) quotationData.high, Float.parseFloat(lastCheck));
            }
        }

        if (!CheckUtil.isEmpty(stockBean.getOpen())) {
            if(stockBean.getOpen().equals("0.0")) {
                tv_open.setText("--");
            }else {
                tv_open.setText(stockBean.getOpen());
            }

            if (!CheckUtil.isEmpty(lastCheck)&& !lastCheck.equals("--")) {
                DataHandleUtils.setPriceColor(tv_open, (float) quotationData.open, Float.parseFloat(lastCheck));
            }
        }

        if (!CheckUtil.isEmpty(stockBean.getLow())) {
            if(stockBean.getLow().equals("0.0")) {
                tv_low.setText("--");
            }else{
                tv_low.setText(stockBean.getLow());
            }

            if (!CheckUtil.isEmpty(lastCheck)&& !lastCheck.equals("--")) {
                DataHandleUtils.setPriceColor(tv_low, (float) quotationData.low, Float.parseFloat(lastCheck));
            }
        }


        // SH futures show the holding and the last close in the amount and rate slots. The volume
        // is recomputed from the quote with rate 0, matching setKLineDotData.
        if (Stocks.isSHFutures(baseStock.marketId)) {
            if (!CheckUtil.isEmpty(stockBean.getHold())) {
                tv_amount.setText(stockBean.getHold());
            }

            tv_traderate.setText(QuoteUtils.getPrice(quotationData.lastClose, 2));

            String volume = QuoteUtils.getVolume(QuoteUtils.getVolume(quotationData.volume, 0L), getDec(), false, amountUnits);
            tv_volume.setText(volume);
        } else {
            // Other markets show the balance, the trade rate and the volume, with a volume of "0"
            // shown as "--".
            if (!CheckUtil.isEmpty(stockBean.getBalance())) {
                tv_amount.setText(stockBean.getBalance());
            }

            String hsld = QuoteUtils.getHslPercent(quotationData.tradeRate, getDec());
            if (!CheckUtil.isEmpty(hsld)) {
                tv_traderate.setText(hsld);
            }

            if (!CheckUtil.isEmpty(stockBean.getVolume())) {
                if(stockBean.getVolume().equals("0")) {
                    tv_volume.setText("--");
                }else {
                    tv_volume.setText(stockBean.getVolume());
                }
            }

        }

    }


    /**
     * Number of decimals for prices: the quote's own value, or 2 before the first quotation.
     */
    public int getDec() {
        return quotationData == null ? 2 : quotationData.getDec();
    }

    /**
     * Pages 0 and 1 (minute and five-day) hide the indicator menus; all other pages show them. The
     * boolean tells the caller which case applied.
     */
    private boolean isShowRightRecycler(int position) {
        if ((position == 0) || (position == 1)) {
            //分时、五日
            container_right_choose.setVisibility(View.GONE);
            return false;
        } else {
            container_right_choose.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Runs once the quote is known: addRecyclerItemNames needs stockBean for its market fallback,
     * and joinLandscape needs the current page's child.
     */
    private void initLogic() {
        addRecyclerItemNames(symbol);
        joinLandscape();
    }

    /**
     * Applies the saved fold state, the tab highlight and, on pages 2–12, the current selection.
     */
    private void joinLandscape() {
        //右边默认展开
        isUnFold = MmkvUtils.getInstance().decode("FLAG_UN_FOLD_RIGHT", true);
        foldOrUnFoldRight(isUnFold);

        mFragmentContainerHelper.handlePageSelected(klineLandscapeActivity.getPeriodPage() < 5 ? klineLandscapeActivity.getPeriodPage() : 5, false);
        // The draw call assumes the current page's child exists. startQuoteFlow runs switchPeriod
        // before initLogic for this reason.
        if (judgePeriodAndShowRecycler(klineLandscapeActivity.getPeriodPage())) {
            if (indexNewLeftChooseAdapter != null) {
                indexNewLeftChooseAdapter.setLightIndicators(getIndicatorControl().getSelectedIndicators());
            }
            if (indexNewRightChooseAdapter != null) {
                indexNewRightChooseAdapter.setLightIndicators(getIndicatorControl().getSelectedIndicators());
            }
            ll_fuquan_time_container.setVisibility(View.VISIBLE);
            childFragmentMap.get(klineLandscapeActivity.getPeriodPage()).drawIndicator(getIndicatorControl().getSelectedIndicators());
        } else {
            ll_fuquan_time_container.setVisibility(View.GONE);
        }
    }

    private boolean judgePeriodAndShowRecycler(int position) {
        if ((position == 0) || (position == 1)) {
            container_right_choose.setVisibility(View.GONE);
            return false;
        } else {
            container_right_choose.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * The left menu gets eight fixed indicators. The right menu gets every entry in the indicator
     * map whose params allow this stock; entries without params are skipped.
     */
    private void addRecyclerItemNames(String symbol) {
        ArrayList<MenuBean> leftMenuBeans = new ArrayList<>();
        leftMenuBeans.add(new MenuBean("MA", "KLINE_MA"));
        leftMenuBeans.add(new MenuBean("成交量", "VOL"));
        leftMenuBeans.add(new MenuBean("成交额", "AC"));
        leftMenuBeans.add(new MenuBean("MACD", "MACD"));
        leftMenuBeans.add(new MenuBean("RSI", "RSI"));
        leftMenuBeans.add(new MenuBean("KDJ", "KDJ"));
        leftMenuBeans.add(new MenuBean("BOLL", "BOLL"));
        leftMenuBeans.add(new MenuBean("WR", "WR"));
        indexNewLeftChooseAdapter.addMenuItems(leftMenuBeans);
        indexList.addAll(leftMenuBeans);
        StockDigest stock = StockDbManager.getStockBySymbol(symbol);
        ArrayList<MenuBean> rightMenuBeans = new ArrayList<>();
        HashMap map = IndicatorUtils.getInstance().getIndicatorMap();
        for (String key : (Set<String>) map.keySet()) {
            ZyIndicatorListEntity.ZyInPermBean itemBean = (ZyIndicatorListEntity.ZyInPermBean) map.get(key);
            ZyIndicatorListEntity.ParamsBean paramsBean = itemBean.getParams();
            if (paramsBean == null) continue;
            String stockSymbol = null;
            String stockMarket = null;
            // When the local stock table knows the symbol, the fragment's symbol and the table's
            // market are used; otherwise both fall back to stockBean.
            if (stock != null) {
                stockSymbol = getSymbol();
                stockMarket = stock.getMarket();
            }
            if (TextUtils.isEmpty(stockSymbol)) {
                stockSymbol = stockBean.getSymbol();
            }
            if (TextUtils.isEmpty(stockMarket)) {
                stockMarket = stockBean.getMarketId() + "";
            }
            if (TextUtils.isEmpty(stockSymbol) || TextUtils.isEmpty(stockMarket)) {
                continue;
            }
            // A symbol list takes precedence: if it is present the markets list is ignored, and
            // the entry is added only when the symbol is listed.
            if (paramsBean.getSymbols() != null) {
                for (String item : paramsBean.getSymbols()) {
                    if (stockSymbol.equals(item)) {
                        rightMenuBeans.add(new MenuBean(itemBean.getItem_name(), itemBean.getItem_code()));
                        break;
                    }
                }
                continue;
            }
            // With no symbol list, a markets list limits the entry to the markets it names; with
            // neither list the entry is always added.
            if (paramsBean.getMarkets() != null) {
                for (Integer item : paramsBean.getMarkets()) {
                    if (stockMarket.equals(String.valueOf(item))) {
                        rightMenuBeans.add(new MenuBean(itemBean.getItem_name(), itemBean.getItem_code()));
                        break;
                    }
                }
                continue;
            }
            rightMenuBeans.add(new MenuBean(itemBean.getItem_name(), itemBean.getItem_code()));
        }
        indexNewRightChooseAdapter.addMenuItems(rightMenuBeans);
        indexList.addAll(rightMenuBeans);
        // With no right-hand indicators, both the PC tip row and the right container are hidden.
        if (rightMenuBeans.size() == 0) {
            //处理当右边的界面为空的情况
            rl_tips_use_pc.setVisibility(View.GONE);
            right_container.setVisibility(View.GONE);
        } else {
            rl_tips_use_pc.setVisibility(View.VISIBLE);
            right_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Day volume text from the live summary, or "--" before the first quotation.
     */
    public String getDayVolume() {
        return stockBean == null ? "--" : stockBean.getVolume();
    }

    /**
     * Builds the tab strip. It titles tab 5 from the current page before creating the adapter so
     * the first draw is already correct.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        initKTitle(klineLandscapeActivity.getPeriodPage());
        kLineLandscapeIndicatorAdapter = new ChartTabAdapter(kTitle, stockDetailBean);
        kLineLandscapeIndicatorAdapter.setSelectListener(position -> {
            // The sixth tab opens the minute-period dialog instead of switching directly; the
            // dialog's choice calls switchPeriod.
            if (position == 5) {
                //点击选择K线
                showSelectMinuteKDialog(false, null, klineLandscapeActivity.getPeriodPage());
            } else {
                mFragmentContainerHelper.handlePageSelected(position < 5 ? position : 5, false);
                switchPeriod(position);
            }
        });
        commonNavigator.setAdapter(kLineLandscapeIndicatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator);
    }

    /**
     * Shows the child for one page: it hides all created children, then adds the page's child on
     * first use and shows it.
     */
    public void switchFragment(int position) {
        initKTitle(position);
        // The adapter is refreshed because initKTitle may have changed the sixth title.
        kLineLandscapeIndicatorAdapter.notifyDataSetChanged();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0: {
                //分时
                if (minuteKLandscapeFragment == null) {
                    minuteKLandscapeFragment = new MinuteKLandscapeFragment();
                    transaction.add(R.id.container_frame, minuteKLandscapeFragment);
                }
                transaction.show(minuteKLandscapeFragment);
            }
            break;
            case 1: {
                //五日
                if (fiveDayKLandscapeFragment == null) {
                    fiveDayKLandscapeFragment = new FiveDayKLandscapeFragment();
                    transaction.add(R.id.container_frame, fiveDayKLandscapeFragment);
                }
                transaction.show(fiveDayKLandscapeFragment);
            }
            break;
            case 2: {
                //日
                if (dayKLandscapeFragment == null) {
                    dayKLandscapeFragment = new DayKLandscapeFragment();
                    kFragmentList.add(dayKLandscapeFragment);
                    transaction.add(R.id.container_frame, dayKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) dayKLandscapeFragment);
                }
                transaction.show(dayKLandscapeFragment);
            }
            break;
            case 3: {
                //周
                if (weekKLandscapeFragment == null) {
                    weekKLandscapeFragment = new WeekKLandscapeFragment();
                    kFragmentList.add(weekKLandscapeFragment);
                    transaction.add(R.id.container_frame, weekKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) weekKLandscapeFragment);
                }
                transaction.show(weekKLandscapeFragment);
            }
            break;
            case 4: {
                //月
                if (monthKLandscapeFragment == null) {
                    monthKLandscapeFragment = new MonthKLandscapeFragment();
                    kFragmentList.add(monthKLandscapeFragment);
                    transaction.add(R.id.container_frame, monthKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) monthKLandscapeFragment);
                }
                transaction.show(monthKLandscapeFragment);
            }
            break;
            case 5: {
                //分钟
                if (oneMinuteKLandscapeFragment == null) {
                    oneMinuteKLandscapeFragment = new OneMinuteKLandscapeFragment();
                    kFragmentList.add(oneMinuteKLandscapeFragment);
                    transaction.add(R.id.container_frame, oneMinuteKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) oneMinuteKLandscapeFragment);
                }
                transaction.show(oneMinuteKLandscapeFragment);
            }
            break;
            case 6: {
                //分钟
                if (fiveMinuteKLandscapeFragment == null) {
                    fiveMinuteKLandscapeFragment = new FiveMinuteKLandscapeFragment();
                    kFragmentList.add(fiveMinuteKLandscapeFragment);
                    transaction.add(R.id.container_frame, fiveMinuteKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) fiveMinuteKLandscapeFragment);
                }
                transaction.show(fiveMinuteKLandscapeFragment);
            }
            break;
            case 7: {
                //分钟
                if (fifteenMinuteKLandscapeFragment == null) {
                    fifteenMinuteKLandscapeFragment = new FifteenMinuteKLandscapeFragment();
                    kFragmentList.add(fifteenMinuteKLandscapeFragment);
                    transaction.add(R.id.container_frame, fifteenMinuteKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) fifteenMinuteKLandscapeFragment);
                }
                transaction.show(fifteenMinuteKLandscapeFragment);
            }
            break;
            case 8: {
                //分钟
                if (thirtyMinuteKLandscapeFragment == null) {
                    thirtyMinuteKLandscapeFragment = new ThirtyMinuteKLandscapeFragment();
                    kFragmentList.add(thirtyMinuteKLandscapeFragment);
                    transaction.add(R.id.container_frame, thirtyMinuteKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) thirtyMinuteKLandscapeFragment);
                }
                transaction.show(thirtyMinuteKLandscapeFragment);
            }
            break;
            case 9: {
                //分钟
                if (sixtyMinuteKLandscapeFragment == null) {
                    sixtyMinuteKLandscapeFragment = new SixtyMinuteKLandscapeFragment();
                    kFragmentList.add(sixtyMinuteKLandscapeFragment);
                    transaction.add(R.id.container_frame, sixtyMinuteKLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) sixtyMinuteKLandscapeFragment);
                }
                transaction.show(sixtyMinuteKLandscapeFragment);
            }
            break;
            case 10: {
                //分钟
                if (minute120KLandscapeFragment == null) {
                    minute120KLandscapeFragment = new Minute120KLandscapeFragment();
                    kFragmentList.add(minute120KLandscapeFragment);
                    transaction.add(R.id.container_frame, minute120KLandscapeFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) minute120KLandscapeFragment);
                }
                transaction.show(minute120KLandscapeFragment);
            }
            break;
            case 11: {
                //季K
                if (seasonLandFragment == null) {
                    seasonLandFragment = new SeasonKLandFragment();
                    kFragmentList.add(seasonLandFragment);
                    transaction.add(R.id.container_frame, seasonLandFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) seasonLandFragment);
                }
                transaction.show(seasonLandFragment);
            }
            break;
            case 12: {
                //年K
                if (yearLandFragment == null) {
                    yearLandFragment = new YearKLandFragment();
                    kFragmentList.add(yearLandFragment);
                    transaction.add(R.id.container_frame, yearLandFragment);
                    childFragmentMap.put(position, (KLineHorizontalBaseFragment) yearLandFragment);
                }
                transaction.show(yearLandFragment);
            }
            break;
        }
        // commitAllowingStateLoss lets the switch happen even after state has been saved; if the
        // state is later restored, this change can be lost.
        transaction.commitAllowingStateLoss();

        // The guide overlay is only considered for the K-line pages 2–12.
        if (!((position == 0) || (position == 1))) {
            showGuidePage();
        }
        klineLandscapeActivity.setCurrentPeriod(position);//	记录当前的 K 线周期
        // Closes the view-time interval of the previous tab and starts timing the new tab's title.
        switchTabTime(kLineLandscapeIndicatorAdapter.getTabTitle(position));
    }

    /**
     * Adds the elapsed whole seconds to the tab being left, then starts timing targetTab. For
     * example, 95,800 ms on "日K" adds 95, because the division truncates.
     */
    private void switchTabTime(String targetTab) {
        if (tabViewTimeMap == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (!currentTab.isEmpty()) {
            long timeDiffSeconds = (currentTimeMillis - lastSwitchTime) / 1000;
            Long tabTotalTime = tabViewTimeMap.get(currentTab);
            if (tabTotalTime != null) {
                tabViewTimeMap.put(currentTab, tabTotalTime + timeDiffSeconds);
            } else {
                tabViewTimeMap.put(currentTab, timeDiffSeconds);
            }
        }
        currentTab = targetTab;
        lastSwitchTime = currentTimeMillis;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (minuteKLandscapeFragment != null) {
            transaction.hide(minuteKLandscapeFragment);
        }
        if (fiveDayKLandscapeFragment != null) {
            transaction.hide(fiveDayKLandscapeFragment);
        }
        if (dayKLandscapeFragment != null) {
            transaction.hide(dayKLandscapeFragment);
        }
        if (weekKLandscapeFragment != null) {
            transaction.hide(weekKLandscapeFragment);
        }
        if (monthKLandscapeFragment != null) {
            transaction.hide(monthKLandscapeFragment);
        }
        if (oneMinuteKLandscapeFragment != null) {
            transaction.hide(oneMinuteKLandscapeFragment);
        }
        if (fiveMinuteKLandscapeFragment != null) {
            transaction.hide(fiveMinuteKLandscapeFragment);
        }
        if (fifteenMinuteKLandscapeFragment != null) {
            transaction.hide(fifteenMinuteKLandscapeFragment);
        }
        if (thirtyMinuteKLandscapeFragment != null) {
            transaction.hide(thirtyMinuteKLandscapeFragment);
        }
        if (sixtyMinuteKLandscapeFragment != null) {
            transaction.hide(sixtyMinuteKLandscapeFragment);
        }
        if (minute120KLandscapeFragment != null) {
            transaction.hide(minute120KLandscapeFragment);
        }
        if (seasonLandFragment != null) {
            transaction.hide(seasonLandFragment);
        }
        if (yearLandFragment != null) {
            transaction.hide(yearLandFragment);
        }
    }

    /**
     * Routes all header and panel buttons to onClick.
     */
    public void initListener() {
        setOnClick(rl_fold);
        setOnClick(qfq_linear);
        setOnClick(close_frame);
        setOnClick(btn_know);
        setOnClick(ll_tips_use_pc);
        setOnClick(btn_to_vertical);
        setOnClick(fl_last_stock);
        setOnClick(fl_next_stock);
    }

    /**
     * All branches end with one trackViewOnClick call; the fast-click branches make that call
     * before returning early.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fold:
                clickFoldBtn();
                break;
            case R.id.qfq_linear://点击复权
                showFQDialog();
                break;
            case R.id.close_frame:
                getActivity().finish();
                break;
            case R.id.btn_know:
                viewGroup_stock_guide.setVisibility(View.GONE);
                break;
            case R.id.ll_tips_use_pc:
                WebActvity.startWebActivity(getActivity(), LOOK_MORE_INDEX_URL, "", "");
                break;
            // Returning to the portrait detail screen passes the whole list and position when
            // paging is possible, and only the symbol otherwise; then this activity finishes.
            case R.id.btn_to_vertical: {
                AnalyticsTracker.sourcePage = "K线-横屏";
                AnalyticsTracker.sourceEntrance = "K线-横屏";
                int position = klineLandscapeActivity.getPosition();
                List<StockDetailBean> stockList = klineLandscapeActivity.getStockList();
                if (!CheckUtil.isEmpty(stockList) && stockList.size() > 1) {
                    StockIndexActivity.startStockDetail(getActivity(), "", stockList, position, klineLandscapeActivity.isFromWeb(), klineLandscapeActivity.getProviderHashCode());
                } else {
                    StockIndexActivity.startStockDetail(getActivity(), symbol);
                }
                getActivity().finish();
                break;
            }
            case R.id.flLastStock:
                // DoubleClickUtil filters rapid taps so one gesture does not page twice.
                if(DoubleClickUtil.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                klineLandscapeActivity.lastPage();
                break;
            case R.id.flNextStock:
                if(DoubleClickUtil.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                klineLandscapeActivity.nextPage();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Flips the panel, applies the new state and persists it so other pages and later visits
     * agree.
     */
    public void clickFoldBtn() {
        isUnFold = !isUnFold;
        foldOrUnFoldRight(isUnFold);
        MmkvUtils.getInstance().encode("FLAG_UN_FOLD_RIGHT", isUnFold);
    }

    void foldOrUnFoldRight(boolean isUnFold) {
        if (isUnFold) {
            iv_fold.setImageResource(R.drawable.arrow_fold);
            ll_right_container.setVisibility(View.VISIBLE);
        } else {
            iv_fold.setImageResource(R.drawable.arrow_unfold);
            ll_right_container.setVisibility(View.GONE);
        }
    }

    /**
     * Each callback does nothing when its type is already active. Otherwise it sets the type on
     * the selection, relabels fq_tv, updates fq and calls switchFq: onIdle sets "", onBusy sets
     * "re" and onDone sets "ex".
     */
    private void showFQDialog() {
        DialogUtils.showFuQuanDialog(getContext(), fq, isUnFold, new StateCallback() {
            @Override
            public void onIdle() {
                if (getIndicatorControl().getAdjustType().equals("")) {
                    return;
                }
                getIndicatorControl().setAdjustType("");
                fq_tv.setText(R.string.no_fq);
                fq = "";
                switchFq(getIndicatorControl().getAdjustType());
            }

            @Override
            public void onBusy() {
                if (getIndicatorControl().getAdjustType().equals("re")) {
                    return;
                }
                getIndicatorControl().setAdjustType("re");
                fq_tv.setText(R.string.front_fq);
                fq = "re";
                switchFq(getIndicatorControl().getAdjustType());
            }

            @Override
            public void onDone() {
                if (getIndicatorControl().getAdjustType().equals("ex")) {
                    return;
                }
                getIndicatorControl().setAdjustType("ex");
                fq_tv.setText(R.string.behind_fq);
                fq = "ex";
                switchFq(getIndicatorControl().getAdjustType());
            }
        });
    }

    /**
     * Generic helper that registers this fragment as the click listener for any view.
     */
    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    /**
     * Switches to a period page. The order matters: the adjust type is applied first, the toast
     * checks the selection before the VOL fallback, and the child is shown before its indicators
     * are drawn.
     */
    private void switchPeriod(int period) {
        if (getIndicatorControl() == null) {
            return;
        }
        getIndicatorControl().setAdjustType(fq);
        showToastPeriod(period);
        klineLandscapeActivity.setCurrentPeriod(period);
        switchFragment(period);
        if (isShowRightRecycler(period)) {
            ll_fuquan_time_container.setVisibility(View.VISIBLE);
            //当前副图指标不支持该周期时切换为成交量
            if (IndicatorUtils.getInstance().indicatorIsZy(getIndicatorControl().getAuxiliaryIndicator())
                    && !IndicatorUtils.getInstance().isHasPeriod(getIndicatorControl().getAuxiliaryIndicator(), page2Period(period))) {
                getIndicatorControl().toggleIndicator("VOL", page2Period(period));
            }
            updateRightTwoAdapter(getIndicatorControl().getSelectedIndicators());
            KLineHorizontalBaseFragment fragment = childFragmentMap.get(period);
            if (fragment != null) {
                // The draw is posted 100 ms later, which gives the committed transaction time to
                // attach a newly created child.
                AppContext.getMainHandler().postDelayed(() -> fragment.drawIndicator(getIndicatorControl().getSelectedIndicators()), 100);
            }
        } else {
            ll_fuquan_time_container.setVisibility(View.GONE);
        }
    }

    /**
     * 1.在切换周期时，遍历当前选中的指标列表
     * 2.判断指标的周期范围是否包含了当前的周期key
     * 3.若不包含将会显示toast提示用户
     *
     * @param period 切换的目标周期页
     */
    private void showToastPeriod(int period) {
        if ((period == 0) || (period == 1)) {
            return;
        }
        String periodKey;
        switch (period) {
            case 2:
                periodKey = "Day1";
                break;
            case 3:
                periodKey = "Day7";
                break;
            case 4:
                periodKey = "Day30";
                break;
            case 5:
                periodKey = "Min1";
                break;
            case 6:
                periodKey = "Min5";
                break;
            case 7:
                periodKey = "Min15";
                break;
            case 8:
                periodKey = "Min30";
                break;
            case 9:
                periodKey = "Min60";
                break;
            case 10:
                periodKey = "Min120";
                break;
            case 11:
                periodKey = "Quarter";
                break;
            case 12:
                periodKey = "Year1";
                break;
            default:
                periodKey = "";
                break;
        }
        StringBuilder periodName = new StringBuilder();
        CopyOnWriteArrayList<String> selectList = getIndicatorControl().getSelectedIndicators();
        if (CheckUtil.isEmpty(selectList)) {
            return;
        }

        for (String indicatorName : selectList) {
            // Indicators already in the activity's indicatorMap are skipped, so each indicator is
            // warned about at most once while that map keeps it.
            if (klineLandscapeActivity.indicatorMap.containsKey(indicatorName)) {
                continue;
            }
            ZyIndicatorListEntity.ZyInPermBean indicatorBean = (ZyIndicatorListEntity.ZyInPermBean) IndicatorUtils.getInstance().getIndicatorMap().get(indicatorName);
            if (!CheckUtil.isEmpty(indicatorBean)
                    && !CheckUtil.isEmpty(indicatorBean.getParams())
                    && !CheckUtil.isEmpty(indicatorBean.getParams().getPeriods())
                    && !indicatorBean.getParams().getPeriods().contains(periodKey)) {
                //将当前指标放入map中，以便不再重复提示
                klineLandscapeActivity.indicatorMap.put(indicatorName, indicatorName);
                // For example, an indicator limited to ["Day1","Day7"] gives the line
                // "<name>指标仅使用于日K线、周K线" when the screen switches to page 5.
                periodName.append(indicatorBean.getItem_name()).append("指标仅使用于").append(getPeriodName(indicatorBean.getParams().getPeriods())).append("\r\n");
            }
        }
        if (periodName.length() != 0) {
            new CustomToast(getActivity()).setMessage(String.valueOf(periodName)).show();
        }
    }

    /**
     * 根据周期key列表获得名字
     */
    public String getPeriodName(List<String> periodNames) {
        StringBuilder periodNameBuilder = new StringBuilder();
        for (int i = 0; i < periodNames.size(); i++) {
            periodNameBuilder.append(getName(periodNames.get(i)));
            if (!CheckUtil.isEmpty(getName(periodNames.get(i))) && i != periodNames.size() - 1) {
                periodNameBuilder.append("、");
            }
        }
        return String.valueOf(periodNameBuilder);
    }

    /**
     * Only minute, day, week and month keys have names; "Quarter", "Year1" and unknown keys give
     * an empty string.
     */
    public String getName(String key) {
        String name;
        switch (key) {
            case "Min1":
                name = "1分钟K线";
                break;
            case "Min5":
                name = "5分钟K线";
                break;
            case "Min15":
                name = "15分钟K线";
                break;
            case "Min30":
                name = "30分钟K线";
                break;
            case "Min60":
                name = "60分钟K线";
                break;
            case "Min120":
                name = "120分钟K线";
                break;
            case "Day1":
                name = "日K线";
                break;
            case "Day7":
                name = "周K线";
                break;
            case "Day30":
                name = "月K线";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Highlights the same selection in both menus; an adapter that has not been created yet is
     * skipped.
     */
    public void updateRightTwoAdapter(List<String> selectedList) {
        if (indexNewLeftChooseAdapter != null) {
            indexNewLeftChooseAdapter.setLightIndicators(selectedList);
        }
        if (indexNewRightChooseAdapter != null) {
            indexNewRightChooseAdapter.setLightIndicators(selectedList);
        }
    }

    /**
     * Maps the dialog's period key to a page and retitles the sixth tab. An unknown key keeps the
     * old title and leaves selectPeriod at 0, so switchPeriod(0) runs.
     */
    private void showSelectMinuteKDialog(boolean isShowTitle, View dialog, int page) {
        selectMinuteKDialog = DialogUtils.showSelectMinuteKLineDialog(getContext(), selectMinuteKDialog, view_mask, null, dialog, page, isShowTitle, new ViewClickCallback() {
            @Override
            public void onViewClick(String key, View view) {
                String periodName;
                int selectPeriod = 0;
                switch (key) {
                    case "Min1":
                        periodName = "1分";
                        selectPeriod = 5;
                        break;
                    case "Min5":
                        periodName = "5分";
                        selectPeriod = 6;
                        break;
                    case "Min15":
                        periodName = "15分";
                        selectPeriod = 7;
                        break;
                    case "Min30":
                        periodName = "30分";
                        selectPeriod = 8;
                        break;
                    case "Min60":
                        periodName = "60分";
                        selectPeriod = 9;
                        break;
                    case "Min120":
                        periodName = "120分";
                        selectPeriod = 10;
                        break;
                    case "Quarter":
                        periodName = "季K";
                        selectPeriod = 11;
                        break;
                    case "Year1":
                        periodName = "年K";
                        selectPeriod = 12;
                        break;
                    default:
                        //未知周期时保留原标题
                        periodName = kTitle[5];
                        break;
                }
                kTitle[5] = periodName;
                // The one-argument handlePageSelected is used here, while tab taps elsewhere pass
                // false as the second argument.
                mFragmentContainerHelper.handlePageSelected(5);
                switchPeriod(selectPeriod);
            }
        });
    }

    /**
     * Reports the session to analytics. It first closes the current tab's time interval so the map
     * includes it.
     */
    public void setStockEvent(String selectSource, String sourcePage) {
        if (tabViewTimeMap != null && klineLandscapeActivity != null && kLineLandscapeIndicatorAdapter != null) {
            switchTabTime(kLineLandscapeIndicatorAdapter.getTabTitle(klineLandscapeActivity.getPeriodPage()));
        }
        if (stockEvent == null || CheckUtil.isEmpty(stockBean)) {
            return;
        }
        List<String> indexSelected = getIndicatorControl().getSelectedIndicators();
        if (indexUse == null) {
            indexUse = new ConcurrentHashMap<>();
        }
        // Display names of the indicators still selected are merged into indexUse, alongside the
        // ones tapped during the session.
        if (!CheckUtil.isEmpty(indexSelected) && !CheckUtil.isEmpty(indexList)) {
            Map<String, String> indicatorMap = new HashMap<>();
            for (MenuBean item : indexList) {
                indicatorMap.put(item.getIndicatorName(), item.getShowName());
            }
            for (String selectedItem : indexSelected) {
                String showName = indicatorMap.get(selectedItem);
                if (showName != null) {
                    indexUse.put(selectedItem, showName);
                }
            }
        }
        StringBuilder indexUseStr = new StringBuilder();
        int count = 0;
        int size = indexUse.size();
        // Names are joined with "、" and the last one ends with "。". For example, two names A and B
        // give "A、B。".
        for (String name : indexUse.values()) {
            indexUseStr.append(name);
            if (++count < size) {
                indexUseStr.append("、");
            } else {
                indexUseStr.append("。");
            }
        }
        String indexStr = String.valueOf(indexUseStr);
        stockEvent.trackStock(stockBean.getName(), 1, "", indexStr, (System.currentTimeMillis() - startTime) / 1000, tabViewTimeMap, selectSource, sourcePage);
    }


    /**
     * Restarts both timers, zeroes every tab total and restarts timing on the current tab. Because
     * lastSwitchTime was just reset, the tab being left gets 0 seconds added.
     */
    public void refStartTime() {
        startTime = System.currentTimeMillis();
        lastSwitchTime = System.currentTimeMillis();
        if (tabViewTimeMap != null && klineLandscapeActivity != null && kLineLandscapeIndicatorAdapter != null) {
            for (Map.Entry<String, Long> entry : tabViewTimeMap.entrySet()) {
                entry.setValue(0L); // 设置值为 0
            }
            switchTabTime(kLineLandscapeIndicatorAdapter.getTabTitle(klineLandscapeActivity.getPeriodPage()));
        }
    }

    /**
     * Removes the pending refresh runnables so they cannot touch views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppContext.getMainHandler().removeCallbacks(refreshPeriodRunnable);
        AppContext.getMainHandler().removeCallbacks(showSuccessRunnable);
    }

    /**
     * Created in initData; the quotation and trade-time requests go through it.
     */
    private QuotationPresenter mQuotationPresenter;
    /**
     * Last indicator code tapped in either menu, set by clickAdapterLogic.
     */
    String clickName;
    /**
     * Receives the single-stock snapshot requested by getQuotation and sets up the quote state.
     */
    private ListUpdateListener<Symbol> mQuotationListener = new ListUpdateListener<Symbol>() {

        @Override
        public void onUpdateDataList(List<Symbol> list, int total, String message) {
            if (getContext() == null) {
                return;
            }
            mbind.statusView.showSuccess();
            // Sets quotationData, stockBean and baseStock in that order; pushes and header updates
            // rely on all three.
            quotationData = list.get(0);
            stockBean = symbol2StockSummaryBean(quotationData);
            baseStock = new BaseStock();
            baseStock.marketId = quotationData.market;
            baseStock.code = quotationData.code;
            baseStock.tradeCode = quotationData.tradeCode;
            SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(stockBean.getTradeTimeId());
            // If the stock has a trade-time id but no cached trading hours, the hours are fetched
            // before subscribing.
            if (stockBean.getTradeTimeId() > 0 && symbolOCTime == null) {//如果没有交易时间时，先请求市场时间再注册行情
                requestTradeTimeThenStart(stockBean);
            } else {
                startQuoteFlow();
            }

        }

        // Subscribes to pushes, then after 500 ms switches to the activity's page before
        // initLogic, so joinLandscape finds the page's child. It then fills the header and posts
        // SubEvent(true).
        public void startQuoteFlow() {
            QuotePushManager.getInstance().subscribeSingle(baseStock, KlineLandscapeFragment.this);
            //延迟刷新界面
            AppContext.getMainHandler().postDelayed(() -> {
                if (getContext() == null) {
                    return;
                }
                switchPeriod(klineLandscapeActivity.getPeriodPage());
                initLogic();
                setStockInfo(stockBean);
                EventBus.getDefault().post(new SubEvent(true));

            }, 500);
        }

        // Every outcome of the trade-time request, including empty and error, continues with
        // startQuoteFlow, so a failed lookup never blocks the screen.
        public void requestTradeTimeThenStart(StockSummaryBean stockSummaryBean) {
            mQuotationPresenter.requestTradeTimeById(stockSummaryBean.getTradeTimeId(), new ListUpdateListener<SymbolOCTime>() {
                @Override
                public void onUpdateDataList(List<SymbolOCTime> list, int total, String message) {
                    startQuoteFlow();
                }

                @Override
                public void onUpdateEmptyList(String message) {
                    startQuoteFlow();
                }

                @Override
                public void onUpdateError(int code, String message) {
                    startQuoteFlow();
                }
            });
        }

        // A missing quote leaves the page in the success state with a toast; no subscription is
        // made.
        @Override
        public void onUpdateEmptyList(String message) {
            mbind.statusView.showSuccess();
            ToastUtil.showToast("查询不到该股票行情");
        }

        // An error shows the API-exception view with the server's message.
        @Override
        public void onUpdateError(int code, String message) {
            mbind.statusView.showApiExceptionView();
            ToastUtil.showToast(message);

        }
    };

    /**
     * Finds the pushed item whose code plus market suffix matches the symbol, ignoring case.
     * quotationData is updated in place and stockBean rebuilt from it; only the first match is
     * used.
     */
    @Override
    public void onQuoteListPush(List<Symbol> list) {
        if (CheckUtil.isEmpty(symbol)) {
            return;
        }
        for (Symbol item : list) {
            if (symbol.equalsIgnoreCase(item.code + Stocks.getMarkSuffix(item.market))) {
                this.quotationData.copyPush(item);
                this.stockBean = symbol2StockSummaryBean(quotationData);
                if(baseStock != null) {
                    baseStock.copyPush(item);
                }
                // The header update is posted to the main handler, and it is skipped while a
                // long-press point is being shown.
                AppContext.getMainHandler().post(() -> {
                    if (!isLongPressKline) {//未长按，实时更新头部数据，长按不更新
                        setStockInfo(stockBean);
                    }
                });
                break;
            }
        }


    }

    /**
     * Broker set, server time and tick pushes are not used by this screen.
     */
    @Override
    public void onBrokerSetPush(BrokerSet set) {

    }

    @Override
    public void onServerTimePush(String serverTime) {

    }

    @Override
    public void onTickListPush(List<TickPush> list) {

    }

    /**
     * Turns a page into the period key used by indicator params. Pages 0, 1 and 2 and any unknown
     * page all give "Day1"; for example, page 8 gives "Min30".
     */
    public String page2Period(int page) {
        String period = "Day1";
        switch (page) {
            case 3:
                period = "Day7";
                break;
            case 4:
                period = "Day30";
                break;
            case 5:
                period = "Min1";
                break;
            case 6:
                period = "Min5";
                break;
            case 7:
                period = "Min15";
                break;
            case 8:
                period = "Min30";
                break;
            case 9:
                period = "Min60";
                break;
            case 10:
                period = "Min120";
                break;
            case 11:
                period = "Quarter";
                break;
            case 12:
                period = "Year1";
                break;
            default:
                break;
        }
        return period;
    }
}
