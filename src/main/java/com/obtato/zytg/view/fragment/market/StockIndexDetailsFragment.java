/*
 * Drives one quote-detail page for a single security, choosing its layout, bottom tabs and detail
 * panel from the market id in the `BaseStock` passed to `create()`. `initView` binds the views.
 * `lazyload` shows the chart period the host activity remembers, then `initData` builds the
 * repositories and requests one quotation. `mQuotationListener` stores that `Symbol`, subscribes
 * to quote pushes and (after any missing trading-time entry is fetched) fills the header and
 * bottom pager. Pushes and chart long-press callbacks keep rewriting the same header views, so
 * `isLongPressKline` decides which source wins. Chart fragments live in the child fragment manager
 * and are shown or hidden by `switchPages`; membership in the optional-stock groups is kept in the
 * shared `OptionalStockListUtil` singleton.
 */
package com.obtato.zytg.view.fragment.market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.StockIndexDetailsBinding;
import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.callback.ViewClickCallback;
import com.obtato.zytg.callback.TwoActionCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.MyStockGroupRepository;
import com.obtato.zytg.clue.UserStockRepository;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.data.remote.StockUtilsRepository;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.fragment.page.BlockQuoteFragment;
import com.obtato.zytg.dz.app.main.market.quotation.BlockStock;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.StockUtilsBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.DebtBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.discovery.DiagnoseStockActivity;
import com.obtato.zytg.view.activity.market.KlineLandscapeActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.trader.VendorChooseActivity;
import com.obtato.zytg.view.activity.web.MainForceWebActivity;
import com.obtato.zytg.view.adapter.KlineTabAdapter;
import com.obtato.zytg.view.adapter.TeacherHomeTabAdapter;
import com.obtato.zytg.view.dialog.MinuteSettingPopup;
import com.obtato.zytg.view.dialog.OptionalGroupDialog;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.obtato.zytg.view.widget.GroupTipToast;
import com.obtato.zytg.view.widget.flow.ZFlowLayout;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;
import com.obtato.zytg.view.widget.viewpage.PublicFragmentPageAdapter;
import com.zy.core.app.AppContext;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 功能: 获取指标详情。如大盘指数，行业指数
 **/
@SensorsDataIgnoreTrackAppViewScreen
public class StockIndexDetailsFragment extends BaseQuoteBindFragment<StockIndexDetailsBinding> implements View.OnClickListener, MyStockCallback, WebSocketContract.Push {
    /**
     * Argument keys. `create()` writes `BUNDLE_SYMBOL` and `BUNDLE_STOCK_INFO`; `initView` reads
     * both back, and `initData` reads `BUNDLE_TITLE` into `sensorTitle`.
     */
    private static final String BUNDLE_SYMBOL = "BUNDLE_SYMBOL";
    private static final String BUNDLE_TITLE = "BUNDLE_TITLE";
    private static final String BUNDLE_STOCK_INFO = "BUNDLE_STOCK_INFO";
    /**
     * Summary of the current quote, rebuilt by `symbol2StockSummaryBean` on each quotation
     * response and on each matching push. It stays null until the first response arrives, which is
     * why click handlers, dialogs and the tracking code check it before use.
     */
    private StockSummaryBean stockBean;
    /**
     * Security passed in through the arguments. Its `marketId` selects every per-kind branch in
     * this class, and it is updated in place by `copySymbolDetail` and `copyPush`.
     */
    private BaseStock baseStock;
    /**
     * Labels for the six chart tabs. Index 5 is the only one rewritten: `initKTitle` and the
     * period dialog put the name of whichever extra period (positions 5 to 12) is active there,
     * and any other position puts back "更多".
     */
    private String[] kTitle = {"分时", "五日", "日K", "周K", "月K", "更多"};
    private List<String> bottomTitle = new ArrayList<>();
    private FragmentContainerHelper mFragmentContainerHelper;
    private MinuteKFragment minuteKFragment;
    private FiveDayKFragment fiveDayKFragment;
    /**
     * `initPageContent` appends `stockBean` here each time it runs.
     */
    List<StockSummaryBean> removeOptionalList = new ArrayList<>(); //要删除的自选列表
    /**
     * Chart fragments, one per period position in `switchPages`. Each is created on first
     * selection and then reused, so null means that period was never shown; `setCheckLoadData` and
     * `hideFragment` skip the nulls.
     */
    Fragment dayKFragment, monthKFragment, weekKFragment, seasonFragment, yearFragment, oneMinuteKFragment, fiveMinuteKFragment, fifteenMinuteKFragment, thirtyMinuteKFragment, sixtyMinuteKFragment, minute120KFragment;

    public String sensorTitle;
    private CommonNavigator KLineCommonNavigatior;
    KlineTabAdapter kLineIndicatorAdapter;
    /**
     * Current membership in any optional group, kept in step with the button by
     * `setAddOptionalState`.
     */
    private boolean isAlreadyAdd;
    /**
     * Snapshot of membership at entry. It is assigned only when the cached group list was already
     * filled when the quote arrived; `setStockEvent` compares it with `isAlreadyAdd`.
     */
    private boolean isOptional; // 进入时是否已在自选中

    /**
     * The string stored under `BUNDLE_SYMBOL` becomes both the header text and the `symbol` that
     * `onQuoteListPush` compares, case-insensitively, with code plus market suffix. A push is
     * applied only when that comparison matches.
     */
    public static StockIndexDetailsFragment create(String title, BaseStock baseStock) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_SYMBOL, title);
        bundle.putSerializable(BUNDLE_STOCK_INFO, baseStock);
        StockIndexDetailsFragment fragment = new StockIndexDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Header, detail-panel and trade-button views, all looked up in `findView` from the binding
     * root.
     */
    TextView low_price_tv, open_price_tv, buy_in_tv, sell_out_tv,
            yesterday_price_tv, yesterday_price_tv_stock, total_amount_tv, total_amount_title_tv, amount_ratio_tv, index_amount_ratio_tv, transaction_num_tv, index_amplitude_tv, amplitude_tv,
            index_wei_ratio_tv, wei_ratio_tv, turnover_tv, index_change_hands_tv, limit_up_tv, limit_down_tv, price_earnings_tv, total_value_tv, circulation_value_tv, inner_disc_tv,
            outer_disc_tv, add_optional_tv, high_price_tv, conversion_premium_tv, conversion_value_tv, conversion_price_tv, net_debt_value_tv;
    ImageView btn_index, add_optional_img;
    TextView current_price_tv, limit_up_title_tv, limit_down_title_tv, range_tv;
    View view_mask, top_space, viewpager_top_view, cutting_line_view;
    MagicIndicator magic_indicator, bottom_indicator;
    NoScrollViewPager viewpager;
    RelativeLayout index_head_linear, more_relative, stock_index_root_relative;
    LinearLayout stock_details_linear, index_details_linear, add_optional_linear, stock_info_head_layout, block_details_linear, stock_amount_layout, debt_amount_layout, lyStockUtil;
    private StockIndexActivity stockIndexActivity;
    AppBarLayout appBarLayout;
    private PublicFragmentPageAdapter<Fragment> newPageAdapter;
    private Symbol quotationData;
    private String symbol;
    private QuotationPresenter mQuotationPresenter;
    private StockUtilsRepository mainForcePresenter;
    private UserStockRepository optionalStockPresenter;
    private MyStockGroupRepository mOptionalGroupPresenter;
    private OptionalGroupDialog resetOptionalDialog;
    private OptionalGroupDialog optionalGroupDialog;
    private List<Integer> defaultGroup = new ArrayList<>();
    private List<StockSummaryBean> deleteStocks = new ArrayList<>();
    ImageView ivSetting;
    TextView tvEditOptional;
    private boolean isFromWeb = false;
    /**
     * True while a chart long-press is showing one point's values in the header. `onQuoteListPush`
     * skips its header refresh while this holds, so live pushes do not overwrite the point being
     * inspected; a null point from the chart clears it.
     */
    private boolean isLongPressKline = false;
    private StatusViewManager statusViewManager;
    View buy_sell_center_line;
    private MinuteSettingPopup popWindow;
    FrameLayout fragment_container;
    TextView block_amplitude_tv, block_down_tv, block_up_tv, block_yesterday_price_tv;
    /**
     * Hides the "added" tip. `addStockToGroup` posts it with a 3-second delay, and `onDestroyView`
     * removes it so it cannot touch the binding after the view is gone.
     */
    private Runnable runnable;
    public MarketTracker stockEvent;
    private Dialog popMordDialog, selectMinuteKDialog;//更多，k线选择弹窗
    LinearLayout llMore;
    /**
     * Title of the chart tab whose dwell time is currently being counted. It starts at the minute
     * tab so the first `switchTabTime` has a tab to credit.
     */
    private String currentTab = "分时";
    /**
     * Set by `refStartTime`; `setStockEvent` reports whole seconds since then.
     */
    private long startTime; // 进入页面开始时间
    private long lastSwitchTime; // 上一次切换tab时间
    /**
     * Accumulated seconds per chart-tab title, filled by `switchTabTime` and sent with the event
     * in `setStockEvent`.
     */
    private Map<String, Long> tabViewTimeMap = new HashMap<>(); // 切换tab时间记录
    private List<StockUtilsBean> stockUtilsData;
    LinearLayout lyfutureDetailLayout;
    TextView tvIncreasePosition, tvPositionCha, tvPositionOut, tvPositionInner, tvAmountTitle, tvChangeHand;
    /**
     * Header fields that `setStockInfo` resets to "--" in grey when the formatted price is "--".
     * It is built in `initData`, after `findView` has bound the views.
     */
    private List<TextView> stockTexts;

    /**
     * Handles the single-symbol quotation requested by `getQuotation`. A response updates the
     * shared state, subscribes to pushes, starts page setup, and then starts the per-kind side
     * requests (finance, group status, block counts, debt info).
     */
    private ListUpdateListener<Symbol> mQuotationListener = new ListUpdateListener<Symbol>() {
        @Override
        public void onUpdateDataList(List<Symbol> dataList, int code, String message) {
            // A null context means the fragment is detached by the time the response comes back,
            // so nothing is written.
            if (getContext() == null) {
                return;
            }
            // `getQuotation` requests exactly one stock, so only the first entry is read.
            quotationData = dataList.get(0);
            stockIndexActivity.setStockNameByPosition(quotationData.name, quotationData.code, quotationData.tradeCode, quotationData.market, symbol);
            stockBean = symbol2StockSummaryBean(quotationData);
            // `baseStock` takes the fresh detail before `subscribeStock` hands it to the push
            // manager.
            baseStock.copySymbolDetail(quotationData);
            subscribeStock();
            // A trading-time id of zero or below, or one already cached by `MarketUtils`, goes
            // straight to `initPageContent`. Otherwise `loadTradeTime` fetches it and initializes
            // afterwards.
            SymbolOCTime tradeTime = MarketUtils.getTradeTime(stockBean.getTradeTimeId());
            // 交易时间未缓存时先请求交易时间，再初始化页面
            if (stockBean.getTradeTimeId() > 0 && tradeTime == null) {
                loadTradeTime(stockBean);
            } else {
                initPageContent();
            }
            // Finance data is requested for every kind except indices and SH futures. It adds
            // market value, circulation value and PB, each computed from the response price and
            // the finance fields through `QuoteUtils`.
            if (!Stocks.isIndex(baseStock.marketId) && !Stocks.isSHFutures(baseStock.marketId)) {
                mQuotationPresenter.requestFinanceData(new SimpleStock(baseStock.marketId, baseStock.code), new ListUpdateListener<Finance>() {
                    @Override
                    public void onUpdateDataList(List<Finance> financeList, int financeCode, String financeMessage) {
                        if (getContext() == null) {
                            return;
                        }
                        if (financeList != null && financeList.size() > 0) {
                            Finance finance = financeList.get(0);
                            // The price comes from the response captured by this closure, not from
                            // later pushes, so these values reflect the quote at request time.
                            double marketValue = QuoteUtils.getMv(dataList.get(0).price, finance.allCapital);
                            String[] units = getResources().getStringArray(R.array.number_unit);
                            stockBean.setMarket_value(QuoteUtils.getAmount(marketValue, getDec(), false, units));
                            stockBean.setCirculation_value(QuoteUtils.getAmount(QuoteUtils.getCmv(dataList.get(0).price, finance.circCapital), getDec(), false, units));
                            stockBean.setPb(QuoteUtils.getPbString(dataList.get(0).price, finance.perPureAsset, getDec()));
                            // The view writes are posted to the main handler. The PE text is
                            // always set, and the other three fields only when their computed
                            // strings are non-empty.
                            AppContext.getMainHandler().post(() -> {
                                price_earnings_tv.setText(QuoteUtils.getPePrice(stockBean.getPe().doubleValue(), getDec()));
                                if (!CheckUtil.isEmpty(stockBean.getMarket_value())) {
                                    total_value_tv.setText(stockBean.getMarket_value());
                                }
                                if (!CheckUtil.isEmpty(stockBean.getCirculation_value())) {
                                    circulation_value_tv.setText(stockBean.getCirculation_value());
                                }
                                if (!CheckUtil.isEmpty(stockBean.getPb())) {
                                    // `turnover_tv` receives the PB string here.
                                    turnover_tv.setText(stockBean.getPb().toString());
                                }
                            });
                        }
                    }

                    @Override
                    public void onUpdateEmptyList(String financeMessage) {

                    }

                    @Override
                    public void onUpdateError(int financeCode, String financeMessage) {

                    }
                });
            }
            // With an empty cached group list, the groups are loaded and `getMyStockList` later
            // sets the button state. Otherwise membership is read from the cache at once, recorded
            // as the entry snapshot, and refined by `getStockStatus`.
            if (CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList())) {
                optionalStockPresenter.loadMyGroups(true, StockIndexDetailsFragment.this);
            } else {
                isAlreadyAdd = OptionalStockListUtil.getInstance().isAlreadyAdd(symbol);
                isOptional = isAlreadyAdd;
                setAddOptionalState(isAlreadyAdd);
                getStockStatus();
            }
            // Block markets also need up/down counts, and debt markets need conversion figures.
            // Both are extra requests started after the main quote.
            if (Stocks.isBlockMarket(baseStock.marketId)) {
                getBlockDataUpDown();
            }
            if (Stocks.isDebt(baseStock.marketId)) {
                getDebtInfo();
            }
        }

        // Each of the three outcomes (list, empty, error) calls `initPageContent`, so the page is
        // built whether or not the trading-time fetch succeeds.
        public void loadTradeTime(StockSummaryBean bean) {
            mQuotationPresenter.requestTradeTimeById(bean.getTradeTimeId(), new ListUpdateListener<SymbolOCTime>() {
                @Override
                public void onUpdateDataList(List<SymbolOCTime> timeList, int timeCode, String timeMessage) {
                    initPageContent();
                }

                @Override
                public void onUpdateEmptyList(String timeMessage) {
                    initPageContent();
                }

                @Override
                public void onUpdateError(int timeCode, String timeMessage) {
                    initPageContent();
                }
            });
        }

        // 根据证券类型设置底部tab、买卖按钮，并刷新页面
        private void initPageContent() {
            // Runs on the main handler. Title setup is ordered on purpose: `getStockUtilsData` can
            // hide `lyStockUtil`, and `initBottomLayout` reads that visibility to decide whether
            // the "主力" tab and its fragment survive, so it must run after.
            AppContext.getMainHandler().post(() -> {
                if (getContext() == null) {
                    return;
                }
                bottomTitle.clear();
                // `stockBean` now exists, so the chart fragments that are already visible can
                // start loading.
                setCheckLoadData();
                removeOptionalList.add(stockBean);
                // Stocks get six tabs with "资金" added last. `initRangeViewPager` maps the last
                // index to the capital fragment, so that title must stay at the end.
                if (Stocks.isStock(stockBean.getMarketId())) {
                    bottomTitle.add("主力");
                    bottomTitle.add("新闻");
                    bottomTitle.add("公告");
                    bottomTitle.add("研报");
                    bottomTitle.add("板块");
                    buy_sell_center_line.setVisibility(View.GONE);
                    buy_in_tv.setBackgroundColor(getContext().getResources().getColor(R.color.color_FA3D41));
                    sell_out_tv.setBackgroundColor(getContext().getResources().getColor(R.color.blue_0b));
                    buy_in_tv.setEnabled(true);
                    sell_out_tv.setEnabled(true);
                    bottomTitle.add("资金");
                } else if (Stocks.isIndex(stockBean.getMarketId())) {
                    // Indices and SH futures get two-entry fixed lists that replace the list
                    // object. The other kinds append to the cleared list and also hide the "more"
                    // entry and the utils row.
                    bottomTitle = Arrays.asList("成分股涨幅", "成分股跌幅");
                    buy_sell_center_line.setVisibility(View.VISIBLE);
                } else if (Stocks.isFund(stockBean.getMarketId())) {
                    bottomTitle.add("新闻");
                    bottomTitle.add("公告");
                    bottomTitle.add("研报");
                    llMore.setVisibility(View.GONE);
                    lyStockUtil.setVisibility(View.GONE);
                } else if (Stocks.isDebt(stockBean.getMarketId())) {
                    bottomTitle.add("新闻");
                    bottomTitle.add("公告");
                    llMore.setVisibility(View.GONE);
                    lyStockUtil.setVisibility(View.GONE);
                } else if (Stocks.isBlockMarket(stockBean.getMarketId())) {
                    bottomTitle.add("主力资金");
                    bottomTitle.add("行情数据");
                    llMore.setVisibility(View.GONE);
                    lyStockUtil.setVisibility(View.GONE);
                } else if (Stocks.isSHFutures(stockBean.getMarketId())) {
                    bottomTitle = Arrays.asList("上游股票", "下游股票");
                    buy_sell_center_line.setVisibility(View.VISIBLE);
                }
                getStockUtilsData();
                setStockInfo();
                initBottomLayout();
            });
        }

        // No quote for the symbol: only a toast is shown, and the page is not initialized.
        @Override
        public void onUpdateEmptyList(String message) {
            ToastUtil.showToast("查询不到该股票行情");
        }

        @Override
        public void onUpdateError(int code, String message) {
            ToastUtil.showToast(message);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_index_details;
    }

    /**
     * Expects `StockIndexActivity` as host, since it casts `getActivity()` to it. `findView` must
     * run before `initListener` and before the per-market visibility rules.
     * `mFragmentContainerHelper` must exist before `initKLineIndicator` attaches the indicator to
     * it.
     */
    @Override
    protected void initView(StockIndexDetailsBinding binding) {
        baseStock = (BaseStock) getArguments().getSerializable(BUNDLE_STOCK_INFO);
        mbind.symbolTv.setText(getArguments().getString(BUNDLE_SYMBOL));
        stockIndexActivity = (StockIndexActivity) getActivity();

        findView();
        initListener();
        symbol = getArguments().getString(BUNDLE_SYMBOL);
        isFromWeb = stockIndexActivity.isFromWeb();
        indicatorName = stockIndexActivity.getIndicatorName();
        mFragmentContainerHelper = new FragmentContainerHelper();
        initKLineIndicator();
        AnalyticsTracker.generateContentId();
        stockEvent = new MarketTracker();
        statusViewManager = new StatusViewManager(getContext(), stock_details_linear);
        // Posted so it runs after layout, when the `CoordinatorLayout` params carry the app-bar
        // behavior. `canDrag` returning true lets the bar be dragged; with no behavior yet it
        // returns early.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior == null) {
                    return;
                }
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
        // A null outline provider means no elevation outline or shadow is drawn for the app bar.
        appBarLayout.setOutlineProvider(null);
    }

    /**
     * Shows the period the activity remembers, then requests data. The indicator index is clamped
     * to 5 because positions 5 to 12 all live under the sixth tab; for example, remembered
     * position 9 selects indicator 5 and the 60-minute fragment.
     */
    @Override
    public void lazyload() {
        switchPages(stockIndexActivity.getPeriodPage());
        mFragmentContainerHelper.handlePageSelected(stockIndexActivity.getPeriodPage() < 5 ? stockIndexActivity.getPeriodPage() : 5, false);
        initData();
    }

    public void addStock(StockSummaryBean stockSummaryBean) {

    }

    public void clearHistory() {

    }

    /**
     * Decimal places for formatting. It is 2 until the first quote arrives, then the quote's own
     * value.
     */
    public int getDec() {
        return quotationData == null ? 2 : quotationData.getDec();
    }

    public void getStockList(List<StockSummaryBean> stockList, boolean onFailure, int code) {

    }

    /**
     * Converts the quote and copies `tradeCode`. When the quote carries no symbol, the fragment's
     * `symbol` is used so later group and URL code have one.
     */
    private StockSummaryBean symbol2StockSummaryBean(Symbol quotationData) {
        StockSummaryBean bean = quotationData.toStockSummaryBean();
        bean.setTradeCode(quotationData.tradeCode);
        if (TextUtils.isEmpty(bean.getSymbol())) {
            bean.setSymbol(symbol);
        }

        return bean;
    }

    public Symbol getQuotationData() {
        return quotationData;
    }

    /**
     * All lookups go through the binding root. The trade-button, title and "more" visibility rules
     * at the end depend on `baseStock`, which `initView` sets first.
     */
    private void findView() {
        view_mask = mbind.getRoot().findViewById(R.id.view_mask);
        //头部
        current_price_tv = mbind.getRoot().findViewById(R.id.current_price_tv);
        range_tv = mbind.getRoot().findViewById(R.id.range_tv);
        open_price_tv = mbind.getRoot().findViewById(R.id.open_price_tv);
        yesterday_price_tv = mbind.getRoot().findViewById(R.id.yesterday_price_tv);
        yesterday_price_tv_stock = mbind.getRoot().findViewById(R.id.yesterday_price_tv_stock);
        high_price_tv = mbind.getRoot().findViewById(R.id.high_price_tv);
        low_price_tv = mbind.getRoot().findViewById(R.id.low_price_tv);
        transaction_num_tv = mbind.getRoot().findViewById(R.id.transaction_num_tv);
        total_amount_tv = mbind.getRoot().findViewById(R.id.total_amount_tv);
        //指标
        magic_indicator = mbind.getRoot().findViewById(R.id.magic_indicator);
        btn_index = mbind.getRoot().findViewById(R.id.btn_index);
        fragment_container = mbind.getRoot().findViewById(R.id.fragment_container);
        bottom_indicator = mbind.getRoot().findViewById(R.id.bottom_indicator);
        viewpager = mbind.getRoot().findViewById(R.id.viewpager);
        index_head_linear = mbind.getRoot().findViewById(R.id.index_head_linear);
        viewpager_top_view = mbind.getRoot().findViewById(R.id.viewpager_top_view);
        cutting_line_view = mbind.getRoot().findViewById(R.id.cutting_line_view);
        //股票详情
        stock_details_linear = mbind.getRoot().findViewById(R.id.stock_details_linear);
        stock_info_head_layout = mbind.getRoot().findViewById(R.id.stock_info_head_layout);
        limit_up_tv = mbind.getRoot().findViewById(R.id.limit_up_tv);
        limit_down_tv = mbind.getRoot().findViewById(R.id.limit_down_tv);
        price_earnings_tv = mbind.getRoot().findViewById(R.id.price_earnings_tv);
        total_value_tv = mbind.getRoot().findViewById(R.id.total_value_tv);
        circulation_value_tv = mbind.getRoot().findViewById(R.id.circulation_value_tv);
        inner_disc_tv = mbind.getRoot().findViewById(R.id.inner_disc_tv);
        outer_disc_tv = mbind.getRoot().findViewById(R.id.outer_disc_tv);
        amount_ratio_tv = mbind.getRoot().findViewById(R.id.amount_ratio_tv);
        wei_ratio_tv = mbind.getRoot().findViewById(R.id.wei_ratio_tv);
        amplitude_tv = mbind.getRoot().findViewById(R.id.amplitude_tv);
        turnover_tv = mbind.getRoot().findViewById(R.id.turnover_tv);
        limit_up_title_tv = mbind.getRoot().findViewById(R.id.limit_up_title_tv);
        limit_down_title_tv = mbind.getRoot().findViewById(R.id.limit_down_title_tv);
        add_optional_img = mbind.getRoot().findViewById(R.id.add_optional_img);
        add_optional_tv = mbind.getRoot().findViewById(R.id.add_optional_tv);
        top_space = mbind.getRoot().findViewById(R.id.top_space);
        //指数详情
        index_details_linear = mbind.getRoot().findViewById(R.id.index_details_linear);
        index_amount_ratio_tv = mbind.getRoot().findViewById(R.id.index_amount_ratio_tv);
        index_wei_ratio_tv = mbind.getRoot().findViewById(R.id.index_wei_ratio_tv);
        total_amount_title_tv = mbind.getRoot().findViewById(R.id.total_amount_title_tv);
        index_amplitude_tv = mbind.getRoot().findViewById(R.id.index_amplitude_tv);
        index_change_hands_tv = mbind.getRoot().findViewById(R.id.index_change_hands_tv);
        //买卖
        buy_in_tv = mbind.getRoot().findViewById(R.id.buy_in_tv);
        sell_out_tv = mbind.getRoot().findViewById(R.id.sell_out_tv);
        add_optional_linear = mbind.getRoot().findViewById(R.id.add_optional_linear);
        stock_index_root_relative = mbind.getRoot().findViewById(R.id.stock_index_root_relative);
        buy_sell_center_line = mbind.getRoot().findViewById(R.id.buy_sell_center_line);
        more_relative = mbind.getRoot().findViewById(R.id.more_relative);
        appBarLayout = mbind.getRoot().findViewById(R.id.app_bar_detail);
        llMore = mbind.getRoot().findViewById(R.id.ll_more);
        lyStockUtil = mbind.getRoot().findViewById(R.id.lyStockUtils);
        zFlowStockUtils = mbind.getRoot().findViewById(R.id.zFlowStock);

        //板块详情
        block_details_linear = mbind.getRoot().findViewById(R.id.block_details_linear);
        block_amplitude_tv = mbind.getRoot().findViewById(R.id.block_amplitude_tv);
        block_down_tv = mbind.getRoot().findViewById(R.id.block_down_tv);
        block_up_tv = mbind.getRoot().findViewById(R.id.block_up_tv);
        block_yesterday_price_tv = mbind.getRoot().findViewById(R.id.block_yesterday_price_tv);

        //可转债 转股价值  转股溢价率 纯债价值
        conversion_value_tv = mbind.getRoot().findViewById(R.id.conversion_value_tv);
        conversion_premium_tv = mbind.getRoot().findViewById(R.id.conversion_premium_tv);
        conversion_price_tv = mbind.getRoot().findViewById(R.id.conversion_price_tv);
        net_debt_value_tv = mbind.getRoot().findViewById(R.id.net_debt_value_tv);

        //根据类型隐藏详情区域不同item
        stock_amount_layout = mbind.getRoot().findViewById(R.id.stock_amount_layout);
        debt_amount_layout = mbind.getRoot().findViewById(R.id.debt_amount_layout);
        tvAmountTitle = mbind.getRoot().findViewById(R.id.tvAmountTitle);

        lyfutureDetailLayout = mbind.getRoot().findViewById(R.id.future_details_linear);
        tvIncreasePosition = mbind.getRoot().findViewById(R.id.futrue_increase_position);
        tvPositionCha = mbind.getRoot().findViewById(R.id.future_position_cha);
        tvPositionOut = mbind.getRoot().findViewById(R.id.future_out_position);
        tvPositionInner = mbind.getRoot().findViewById(R.id.futrue_nei);
        tvChangeHand = mbind.getRoot().findViewById(R.id.tvChangeTitle);
        ivSetting = mbind.getRoot().findViewById(R.id.setting);
        tvEditOptional = mbind.getRoot().findViewById(R.id.tvEditGroup);
        // Buy, sell and their divider show only for stocks and only when the sale feature is
        // enabled. `initPageContent` later shows the divider again for indices and SH futures.
        if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_sale) && Stocks.isStock(baseStock.marketId)) {
            buy_in_tv.setVisibility(View.VISIBLE);
            sell_out_tv.setVisibility(View.VISIBLE);
            buy_sell_center_line.setVisibility(View.VISIBLE);

        } else {
            buy_in_tv.setVisibility(View.GONE);
            sell_out_tv.setVisibility(View.GONE);
            buy_sell_center_line.setVisibility(View.GONE);
        }
        // SH futures relabel three titles: volume becomes total hands, amount becomes position,
        // and turnover becomes last close. This matches `setStockInfo`, which writes hold and last
        // price into those fields for that kind.
        if (Stocks.isSHFutures(baseStock.marketId)) {
            tvAmountTitle.setText(R.string.taxis_total_hand);
            total_amount_title_tv.setText(R.string.taxis_position);
            tvChangeHand.setText(R.string.lastClose_tip);
        } else {
            tvAmountTitle.setText(R.string.taxis_volume);
            total_amount_title_tv.setText(R.string.taxis_amount);
            tvChangeHand.setText(R.string.taxis_transfer);

        }
        // The "more" entry and the utils row start visible only for these six market ids.
        // `initPageContent` and `getStockUtilsData` may hide them again later.
        if (baseStock.marketId == 1 || baseStock.marketId == 1001 || baseStock.marketId == 5001 || baseStock.marketId == 7
                || baseStock.marketId == 1004 || baseStock.marketId == 1008) {
            llMore.setVisibility(View.VISIBLE);
            lyStockUtil.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
            lyStockUtil.setVisibility(View.GONE);
        }
    }


    //设置分时 k线是否请求
    public void setCheckLoadData() {
        if (minuteKFragment != null && !minuteKFragment.isHidden()) {
            minuteKFragment.isLoadData = true;
            minuteKFragment.beginRequestMinuteChartData(stockBean);
            //设置分时类型是否显示
            minuteKFragment.setKind();
        }
        if (fiveDayKFragment != null && !fiveDayKFragment.isHidden()) {
            fiveDayKFragment.beginRequestFiveDayMinuteChartData(stockBean);
        }
        checkLoadKlineData(dayKFragment);
        checkLoadKlineData(weekKFragment);
        checkLoadKlineData(monthKFragment);
        checkLoadKlineData(yearFragment);
        checkLoadKlineData(seasonFragment);
        checkLoadKlineData(oneMinuteKFragment);
        checkLoadKlineData(fiveMinuteKFragment);
        checkLoadKlineData(fifteenMinuteKFragment);
        checkLoadKlineData(sixtyMinuteKFragment);
        checkLoadKlineData(thirtyMinuteKFragment);
        checkLoadKlineData(minute120KFragment);

    }

    /**
     * Only `KLineVerticalBaseFragment` subclasses are reloaded. Null and hidden fragments are
     * ignored.
     */
    public void checkLoadKlineData(Fragment fragment) {
        if (fragment != null && !fragment.isHidden()) {
            if (fragment instanceof KLineVerticalBaseFragment) {
                ((KLineVerticalBaseFragment) fragment).initData();
            }
        }
    }

    /**
     * 获取板块上涨下跌家数
     */
    private void getBlockDataUpDown() {
        BlockStock blockStock = new BlockStock(baseStock.marketId, baseStock.code, NumberUtils.toInt(baseStock.tradeCode));
        List<BlockStock> listStock = new ArrayList<>();
        listStock.add(blockStock);
        mQuotationPresenter.requestBlockUpDown(listStock, new ListUpdateListener<UpDownNum>() {
            @Override
            public void onUpdateDataList(List<UpDownNum> dataList, int code, String message) {
                quotationData.setUpDownNum(dataList.get(0));
            }

            @Override
            public void onUpdateEmptyList(String message) {


            }

            @Override
            public void onUpdateError(int code, String message) {

            }
        });
    }

    //获取可转债数据
    private void getDebtInfo() {
        // Uses the debt market id mapped by `Stocks.getDebtMarketId`. Only a non-empty first entry
        // reaches `setDebtDetails`.
        mQuotationPresenter.requestDebtInfo(Stocks.getDebtMarketId(baseStock.marketId), baseStock.code, new ListUpdateListener<DebtBean>() {
            @Override
            public void onUpdateDataList(List<DebtBean> dataList, int code, String message) {
                if (dataList != null && dataList.size() > 0) {
                    DebtBean debtBean = dataList.get(0);
                    if (!CheckUtil.isEmpty(debtBean)) {
                        setDebtDetails(debtBean);
                    }
                }
            }


            @Override
            public void onUpdateEmptyList(String message) {


            }

            @Override
            public void onUpdateError(int code, String message) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        statusViewManager.onDestroy();
        MmkvUtils.getInstance().remove("FLAG_UN_FOLD_RIGHT");
        if (!CheckUtil.isEmpty(symbol)) {
            KChartDataManager.getInstance().removeBySymbol(symbol);
        }
        MmkvUtils.getInstance().remove("isUnFoldRight");
        if (runnable != null) {
            AppContext.getMainHandler().removeCallbacks(runnable);
        }
    }

    @Override
    public void onQuoteListPush(List<Symbol> data) {
        if (CheckUtil.isEmpty(symbol) || getContext() == null) {
            return;
        }
        for (Symbol bean : data) {
            if (symbol.equalsIgnoreCase(bean.code + Stocks.getMarkSuffix(bean.market))) {
                // `quotationData` is set before `subscribeStock` runs in the quotation listener,
                // so a matched push finds it in place.
                quotationData.copyPush(bean);
                stockBean = symbol2StockSummaryBean(quotationData);
                if (baseStock != null) {
                    baseStock.copyPush(bean);
                }
                AppContext.getMainHandler().post(() -> {
                    if (!isLongPressKline) {
                        setStockInfo();
                        if (stock_details_linear.getVisibility() == View.VISIBLE) {
                            setStockDetails();
                        }
                        if (index_details_linear.getVisibility() == View.VISIBLE) {
                            setIndexDetails();
                        }
                        if (block_details_linear.getVisibility() == View.VISIBLE) {
                            setBlockDetails();
                        }
                        if (lyfutureDetailLayout.getVisibility() == View.VISIBLE) {
                            setFutureDetails();
                        }
                    }
                });
                break;
            }
        }

    }


    /**
     * `unSubscribeStock` drops every subscription registered with this fragment as listener;
     * `subscribeStock` registers this single stock.
     */
    public void unSubscribeStock() {
        QuotePushManager.getInstance().unsubscribeAll(this);


    }

    public void subscribeStock() {
        QuotePushManager.getInstance().subscribeSingle(baseStock, this);
    }

    @Override
    public void onBrokerSetPush(BrokerSet data) {

    }

    /**
     * 设置分时数据
     *
     * @param minuteBean
     */
    public void setMinuteDotData(MinuteBean minuteBean, boolean hidVolume) {
        if (minuteBean == null) {
            isLongPressKline = false;
            setStockInfo();
        } else {
            isLongPressKline = true;
            if (!CheckUtil.isEmpty(minuteBean.getCurrent()) && !CheckUtil.isEmpty(minuteBean.getLast_close())) {
                float minusFloat = minuteBean.getCurrent() - minuteBean.getLast_close();
                float rate = 0;
                // The rate stays 0 when last close is zero or negative, which avoids dividing by
                // zero.
                if (minuteBean.getLast_close() > 0) {
                    rate = minusFloat / minuteBean.getLast_close() * 100;
                }
                if (rate > 0) {
                    range_tv.setText(QuoteUtils.getWithSign(minusFloat, getDec()) + " +" + DataHandleUtils.formatTwo(String.valueOf(rate)) + "%");
                } else {
                    range_tv.setText(QuoteUtils.getWithSign(minusFloat, getDec()) + " " + DataHandleUtils.formatTwo(String.valueOf(rate)) + "%");
                }
                DataHandleUtils.setDayChangePercentColor(range_tv, rate);
            }
            if (!CheckUtil.isEmpty(minuteBean.getCurrent())) {
                current_price_tv.setText(QuoteUtils.getPrice(minuteBean.getCurrent(), getDec()));
                if (!CheckUtil.isEmpty(minuteBean.getLast_close())) {
                    DataHandleUtils.setPriceColor(current_price_tv, minuteBean.getCurrent(), minuteBean.getLast_close());
                }
            }
            final String[] units = AppContext.getContext().getResources().getStringArray(R.array.number_unit);
            // SH futures show open interest (hold) in the amount field; other kinds show balance
            // and, when positive, turnover rate at 3 decimals.
            if (Stocks.isSHFutures(baseStock.marketId)) {
                if (!CheckUtil.isEmpty(QuoteUtils.getAmount(minuteBean.hold, getDec(), false, units))) {
                    total_amount_tv.setText(QuoteUtils.getAmount(minuteBean.getHold(), getDec(), false, units));
                }
            } else {
                if (!CheckUtil.isEmpty(minuteBean.getBalance())) {
                    total_amount_tv.setText(QuoteUtils.getAmount(Double.parseDouble(minuteBean.getBalance()), getDec(), false, units));
                }
                if (minuteBean.tradeRateFloat > 0) {
                    String hslPercent = QuoteUtils.getHslPercent(minuteBean.tradeRateFloat, 3);
                    if (!CheckUtil.isEmpty(hslPercent)) {
                        index_change_hands_tv.setText(hslPercent);
                    }
                }
            }

            if (!CheckUtil.isEmpty(minuteBean.getVolume())) {
                // The caller can force the volume to read "0" through `hidVolume`.
                transaction_num_tv.setText(hidVolume ? "0" : QuoteUtils.getVolume(Double.parseDouble(minuteBean.getVolume()), getDec(), false, units));
            }
        }
    }

    /**
     * 设置k线数据
     *
     * @param klineBean
     */
    public void setKLineDotData(KlineBean klineBean, KlineBean klineBeanYesterday) {
        if (klineBean != null) {
            isLongPressKline = true;
            final String[] units = AppContext.getContext().getResources().getStringArray(R.array.number_unit);
            float currentPrice = 0;
            float yesterdayPrice = 0;
            if (klineBeanYesterday != null && !CheckUtil.isEmpty(klineBean.getClose()) && !CheckUtil.isEmpty(klineBeanYesterday.getClose())) {
                currentPrice = Float.valueOf(klineBean.getClose());
                yesterdayPrice = Float.valueOf(klineBeanYesterday.getClose());

            }

            if (Stocks.isSHFutures(baseStock.marketId)) {
                if (!CheckUtil.isEmpty(QuoteUtils.getAmount(klineBean.hold, getDec(), false, units))) {
                    total_amount_tv.setText(QuoteUtils.getAmount(klineBean.getHold(), getDec(), false, units));
                }
                // For SH futures the turnover field shows the previous bar's close at 2 decimals,
                // matching the relabelled title from `findView`.
                String lastClose = QuoteUtils.getPrice(yesterdayPrice, 2);
                index_change_hands_tv.setText(lastClose);
            } else {
                if (!CheckUtil.isEmpty(klineBean.getBalance())) {
                    total_amount_tv.setText(QuoteUtils.getAmount(Double.parseDouble(klineBean.getBalance()), getDec(), false, units));
                }
                if (klineBean.tradeRateFloat > 0) {
                    String hslPercent = QuoteUtils.getHslPercent(klineBean.tradeRateFloat, getDec());
                    if (!CheckUtil.isEmpty(hslPercent)) {
                        index_change_hands_tv.setText(hslPercent);
                    }
                } else {
                    index_change_hands_tv.setText(" --");
                }
            }

            if (!CheckUtil.isEmpty(klineBean.getVolume())) {
                // `QuoteUtils.getVolume` is called first with 0L for futures and 100L otherwise,
                // and its result is then formatted with units.
                transaction_num_tv.setText(QuoteUtils.getVolume(QuoteUtils.getVolume(Double.parseDouble(klineBean.getVolume()), Stocks.isFutures(baseStock.marketId) ? 0L : 100L), getDec(), false, units));
            }
            if (!CheckUtil.isEmpty(klineBean.getHigh())) {
                high_price_tv.setText(QuoteUtils.getPrice(klineBean.highFloat, getDec()));
                DataHandleUtils.setPriceColor(high_price_tv, klineBean.highFloat, yesterdayPrice);
            }
            if (!CheckUtil.isEmpty(klineBean.getOpen())) {
                open_price_tv.setText(QuoteUtils.getPrice(klineBean.openFloat, getDec()));
                DataHandleUtils.setPriceColor(open_price_tv, klineBean.openFloat, yesterdayPrice);
            }
            if (!CheckUtil.isEmpty(klineBean.getLow())) {
                low_price_tv.setText(QuoteUtils.getPrice(klineBean.lowFloat, getDec()));
                DataHandleUtils.setPriceColor(low_price_tv, klineBean.lowFloat, yesterdayPrice);
            }
            if (!CheckUtil.isEmpty(klineBean.getClose())) {
                // A close of exactly 0 shows "--" instead of a price.
                current_price_tv.setText(klineBean.closeFloat == 0 ? "--" : QuoteUtils.getPrice(klineBean.closeFloat, getDec()));
                DataHandleUtils.setPriceColor(current_price_tv, currentPrice, yesterdayPrice);
            }
            if (!CheckUtil.isEmpty(klineBeanYesterday) && !CheckUtil.isEmpty(klineBean.getClose()) && !CheckUtil.isEmpty(klineBeanYesterday.getClose())) {
                // Example: previous close 20 and close 19 give −1 and a rate of −5. No '+' is
                // added, so the sign comes from the number itself.
                Double minusFloat = Double.valueOf(klineBean.getClose()) - Double.valueOf(klineBeanYesterday.getClose());
                Double rate = 0.0;
                if (Double.valueOf(klineBeanYesterday.getClose()) > 0) {
                    rate = minusFloat / Double.valueOf(klineBeanYesterday.getClose()) * 100;
                }
                if (rate > 0) {
                    range_tv.setText(QuoteUtils.getWithSign(minusFloat, getDec()) + " +" + DataHandleUtils.formatTwo(rate.toString()) + "%");
                } else {
                    range_tv.setText(QuoteUtils.getWithSign(minusFloat, getDec()) + " " + DataHandleUtils.formatTwo(rate.toString()) + "%");
                }
                DataHandleUtils.setDayChangePercentColor(range_tv, rate.doubleValue());
            }
        } else {
            isLongPressKline = false;
            setStockInfo();
        }
    }

    ZFlowLayout zFlowStockUtils;

    /**
     * Registers an observer on the repository's utils data with this fragment as lifecycle owner.
     * It then starts the load only when the main-force feature is enabled and the row is still
     * visible; otherwise the row is hidden.
     */
    public void getStockUtilsData() {
        if (mainForcePresenter != null) {
            mainForcePresenter.getStockUtilsData().observe(this, new Observer<List<StockUtilsBean>>() {
                @Override
                public void onChanged(List<StockUtilsBean> data) {
                    setStockUtilsData(data);
                }
            });
        }

        if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_ggzl) && lyStockUtil.getVisibility() == View.VISIBLE) {
            if (!CheckUtil.isEmpty(mainForcePresenter)) {
                mainForcePresenter.loadMainForceStocks(this);

            }

        } else {
            lyStockUtil.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list (or a missing flow layout) hides the row. Otherwise one tag is inflated per
     * entry, in list order, and the list is kept so `jumpMainForceWeb` can map a tapped position
     * back to its entry.
     */
    private void setStockUtilsData(List<StockUtilsBean> list) {
        if (CheckUtil.isEmpty(list) || zFlowStockUtils == null) {
            lyStockUtil.setVisibility(View.GONE);
            return;
        }
        this.stockUtilsData = list;
        lyStockUtil.setVisibility(View.VISIBLE);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StockUtilsBean data = list.get(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_stock_utils_layout, zFlowStockUtils, false);
            TextView textView = linearLayout.findViewById(R.id.tvName);
            ImageView imageView = linearLayout.findViewById(R.id.ivIcon);
            if (!CheckUtil.isEmpty(data.getTabName())) {
                textView.setText(data.getTabName());
            }
            GlideUtils.loadImageView(getActivity(), data.getIcon(), imageView);
            viewList.add(linearLayout);
        }
        zFlowStockUtils.setChildren(viewList);
        zFlowStockUtils.setOnTagClickListener(new ZFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                jumpMainForceWeb(position, view);
            }
        });
    }

    /**
     * Ignores positions outside the list and entries without a URL or tab. The query is appended
     * with '&' when the URL already has a '?', and with '?' otherwise, followed by tab, name and
     * symbol.
     */
    public void jumpMainForceWeb(int position, View view) {
        if (!CheckUtil.isEmpty(stockUtilsData) && position <= stockUtilsData.size() - 1 && position >= 0) {
            StockUtilsBean stockUtilsBean = stockUtilsData.get(position);
            if (!CheckUtil.isEmpty(stockUtilsBean.getMfUrl()) && !CheckUtil.isEmpty(stockBean) && !CheckUtil.isEmpty(stockUtilsBean.getTab())) {
                String url = stockUtilsBean.getMfUrl();
                String tab = stockUtilsBean.getTab();
                String mfUrl = url.contains("?") ?
                        url + "&tab=" + tab + "&name=" + stockBean.getName() + "&code=" + stockBean.getSymbol() :
                        url + "?tab=" + tab + "&name=" + stockBean.getName() + "&code=" + stockBean.getSymbol();
                // The tracker's source page and entrance are set before the web page opens.
                AnalyticsTracker.sourcePage = stockBean.getName();
                AnalyticsTracker.sourceEntrance = stockUtilsBean.getTabName();

                MainForceWebActivity.startWebActivity(getActivity(), mfUrl, stockBean.getName(), stockBean.getCode(), stockBean.getSymbol(), "", "", false);
            }
        }
    }

    /**
     * 包含tab切换，bottomTab每位置页面的显示
     */
    private void initBottomLayout() {
        initRangeViewPager();
    }

   //底部tab切换的布局
    private void initRangeViewPager() {
        List<Fragment> bottomFragments = new ArrayList<>();
        int type = -1;
        if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_stock_news)) {
            bottomTitle.remove("新闻");
            type = 0;
        }
        // "主力" is dropped under the same condition that `i == 0` tests below, so index 0 is the
        // main-force fragment exactly when the title survives.
        if (!ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_ggzl) || lyStockUtil.getVisibility() == View.GONE) {
            bottomTitle.remove("主力");
        }
        for (int i = 0; i < bottomTitle.size(); i++) {
            type += 1;
            if (Stocks.isStock(getBaseStock().marketId)) {
                if (i == 0 && ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_ggzl) && lyStockUtil.getVisibility() == View.VISIBLE) {
                    bottomFragments.add(StockMainForceFragment.Companion.newInstance(symbol));
                    type = -1;
                } else if (i == bottomTitle.size() - 1) {
                    // 1: 个股资金；2: 指数资金
                    bottomFragments.add(StockCapitalFragment.create(symbol, getBaseStock(), "1"));
                } else {
                    bottomFragments.add(StockNewsNoticeFragment.create(symbol, bottomTitle.get(i),
                            stockBean.getName() + "-" + stockBean.getCode(), type, stockBean.getName()));
                }
            } else if (Stocks.isFund(getBaseStock().marketId) || Stocks.isDebt(getBaseStock().marketId)) {// 基金也是用 StockNewsNoticeFragment
                bottomFragments.add(StockNewsNoticeFragment.create(symbol, bottomTitle.get(i), stockBean.getName() + "-" + stockBean.getCode(), type, stockBean.getName()));
            } else if (Stocks.isBlockMarket(getBaseStock().marketId)) {
                // Block markets have two tabs: index 0 is capital in mode "2", and index 1 is the
                // block quote list.
                if (i == 0) {//设置板块
                    bottomFragments.add(StockCapitalFragment.create(baseStock.symbol, getBaseStock(), "2"));
                } else {
                    bottomFragments.add(BlockQuoteFragment.create(getBaseStock()));
                }
            } else if (Stocks.isSHFutures(getBaseStock().marketId)) {
                // SH futures map index 0 to "up" and index 1 to "down".
                bottomFragments.add(FutureStockListFragment.getInstance(baseStock.code, i == 0 ? "up" : "down", getBaseStock().name));
            } else {
                //底部tab切换的fragment
                bottomFragments.add(ElementPriceFragment.create(getBaseStock().code, getBaseStock().marketId, bottomTitle.get(i), i, getBaseStock().name));
            }
        }
        // Swiping between pages is turned off for block markets and SH futures.
        viewpager.setScanScroll(!Stocks.isBlockMarket(getBaseStock().marketId) && !Stocks.isSHFutures(getBaseStock().marketId)); //板块指数不能滑动
        //底部tab的布局
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TeacherHomeTabAdapter(viewpager, bottomTitle));
        bottom_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(bottom_indicator, viewpager);
        //viewpager设置
        newPageAdapter = new PublicFragmentPageAdapter<>(getChildFragmentManager(), bottomFragments, bottomTitle);
        if (stockIndexActivity != null)
            newPageAdapter.setCurrentItem(this);
        viewpager.setAdapter(newPageAdapter);
        // The offscreen limit equals the tab count, so every bottom page stays alive once created.
        viewpager.setOffscreenPageLimit(bottomTitle.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (Stocks.isIndex(baseStock.marketId)) {
                    stockIndexActivity.setIndexNewPage(position);
                } else if (Stocks.isFund(baseStock.marketId)) {
                    stockIndexActivity.setFundNewPage(position);
                } else if (Stocks.isSHFutures(baseStock.marketId)) {
                    stockIndexActivity.setFuturePage(position);
                } else {
                    stockIndexActivity.setStockNewPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (Stocks.isIndex(baseStock.marketId)) {
            viewpager.setCurrentItem(stockIndexActivity.getIndexNewPage());
        } else if (Stocks.isFund(baseStock.marketId)) {
            viewpager.setCurrentItem(stockIndexActivity.getFundNewPage());
        } else if (Stocks.isSHFutures(baseStock.marketId)) {
            viewpager.setCurrentItem(stockIndexActivity.getFuturePage());
        } else {
            viewpager.setCurrentItem(stockIndexActivity.getStockNewPage());
        }
    }

    public String getSymbol() {
        return symbol;
    }


    public BaseStock getBaseStock() {
        return baseStock;
    }

    /**
     * The tab adapter is built over `kTitle`. `switchPages` calls `notifyDataSetChanged` after it
     * rewrites `kTitle[5]`.
     */
    private void initKLineIndicator() {
        KLineCommonNavigatior = new CommonNavigator(getActivity());
        KLineCommonNavigatior.setAdjustMode(true);
        kLineIndicatorAdapter = new KlineTabAdapter(kTitle, StockIndexDetailsFragment.this, mFragmentContainerHelper);
        KLineCommonNavigatior.setAdapter(kLineIndicatorAdapter);
        magic_indicator.setNavigator(KLineCommonNavigatior);
        mFragmentContainerHelper.attachMagicIndicator(magic_indicator);
    }

    public FragmentContainerHelper getFragmentContainerHelper() {
        return mFragmentContainerHelper;
    }

    /**
     * Positions 0 to 4 are minute, five-day, day, week and month; 5 to 10 are the 1, 5, 15, 30, 60
     * and 120-minute K lines; 11 and 12 are season and year. All existing chart fragments are
     * hidden, and the selected one is added if new and shown, in one transaction. A position
     * outside 0 to 12 shows nothing.
     */
    public void switchPages(int position) {

        initKTitle(position);
        kLineIndicatorAdapter.notifyDataSetChanged();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragment(transaction);
        if (KLineCommonNavigatior != null) {
            // The indicator has only six tabs, so positions 5 to 12 all select tab 5.
            KLineCommonNavigatior.onPageSelected(Math.min(5, position));
        }
        // The minute-chart settings icon shows only on position 0 and only for stocks.
        if (position == 0 && Stocks.isStock(getBaseStock().marketId)) {
            ivSetting.setVisibility(View.VISIBLE);
        } else {
            ivSetting.setVisibility(View.GONE);
        }
        switch (position) {
            case 0:
                if (minuteKFragment == null) {
                    minuteKFragment = new MinuteKFragment();
                    transaction.add(R.id.fragment_container, minuteKFragment);
                }
                transaction.show(minuteKFragment);

                break;

            case 1:
                if (fiveDayKFragment == null) {
                    fiveDayKFragment = new FiveDayKFragment();
                    transaction.add(R.id.fragment_container, fiveDayKFragment);
                }
                transaction.show(fiveDayKFragment);
                break;

            case 2:
                if (dayKFragment == null) {
                    dayKFragment = new DayKFragment();
                    transaction.add(R.id.fragment_container, dayKFragment);
                }
                transaction.show(dayKFragment);
                break;
            case 3:
                if (weekKFragment == null) {
                    weekKFragment = new WeekKFragment();
                    transaction.add(R.id.fragment_container, weekKFragment);
                }
                transaction.show(weekKFragment);
                break;
            case 4:

                if (monthKFragment == null) {
                    monthKFragment = new MonthKFragment();
                    transaction.add(R.id.fragment_container, monthKFragment);
                }
                transaction.show(monthKFragment);
                break;
            case 5:

                if (oneMinuteKFragment == null) {
                    oneMinuteKFragment = new OneMinuteKFragment();
                    transaction.add(R.id.fragment_container, oneMinuteKFragment);
                }
                transaction.show(oneMinuteKFragment);
                break;
            case 6:
                if (fiveMinuteKFragment == null) {
                    fiveMinuteKFragment = new FiveMinuteKFragment();
                    transaction.add(R.id.fragment_container, fiveMinuteKFragment);
                }
                transaction.show(fiveMinuteKFragment);
                break;
            case 7:
                if (fifteenMinuteKFragment == null) {
                    fifteenMinuteKFragment = new FifteenMinuteKFragment();
                    transaction.add(R.id.fragment_container, fifteenMinuteKFragment);
                }
                transaction.show(fifteenMinuteKFragment);
                break;
            case 8:
                if (thirtyMinuteKFragment == null) {
                    thirtyMinuteKFragment = new ThirtyMinuteKFragment();
                    transaction.add(R.id.fragment_container, thirtyMinuteKFragment);
                }
                transaction.show(thirtyMinuteKFragment);
                break;
            case 9:
                if (sixtyMinuteKFragment == null) {
                    sixtyMinuteKFragment = new SixtyMinuteKFragment();
                    transaction.add(R.id.fragment_container, sixtyMinuteKFragment);
                }
                transaction.show(sixtyMinuteKFragment);
                break;
            case 10:
                if (minute120KFragment == null) {
                    minute120KFragment = new Minute120KFragment();
                    transaction.add(R.id.fragment_container, minute120KFragment);
                }
                transaction.show(minute120KFragment);
                break;
            case 11:
                if (seasonFragment == null) {
                    seasonFragment = new SeasonKFragment();
                    transaction.add(R.id.fragment_container, seasonFragment);
                }
                transaction.show(seasonFragment);
                break;
            case 12:
                if (yearFragment == null) {
                    yearFragment = new YearKFragment();
                    transaction.add(R.id.fragment_container, yearFragment);
                }
                transaction.show(yearFragment);
                break;
        }
        transaction.commit();
        // The position is stored in the activity, which the resume, lazy-load and visibility paths
        // read back. The tab change is then charged to the dwell-time map.
        stockIndexActivity.setCurrentPeriod(position);
        // 记录切换tab 事件
        switchTabTime(kLineIndicatorAdapter.getTabTitle(position));
    }

    /**
     * Credits the outgoing tab with whole seconds since the last switch, then makes `type`
     * current. Example: 75,400 ms on "分时" before switching to "日K" adds 75 to "分时"; the remainder
     * is dropped, so stays under one second add 0.
     */
    private void switchTabTime(String type) {
        if (tabViewTimeMap == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (!this.currentTab.isEmpty()) {
            // 计算时间差
            long duration = (currentTimeMillis - lastSwitchTime) / 1000; // Duration in seconds
            // 记录上一个视图的停留时间
            Long existingTime = tabViewTimeMap.get(currentTab);
            if (existingTime != null) {
                tabViewTimeMap.put(currentTab, existingTime + duration);
            } else {
                tabViewTimeMap.put(currentTab, duration);
            }
        }

        // 更新当前视图和时间戳
        this.currentTab = type;
        this.lastSwitchTime = currentTimeMillis;
    }

    /**
     * Hides every chart fragment that exists. `switchPages` calls it before showing the chosen
     * one, so at most one is left visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (minuteKFragment != null) {
            transaction.hide(minuteKFragment);
        }
        if (fiveDayKFragment != null) {
            transaction.hide(fiveDayKFragment);
        }
        if (dayKFragment != null) {
            transaction.hide(dayKFragment);
        }
        if (weekKFragment != null) {
            transaction.hide(weekKFragment);
        }
        if (monthKFragment != null) {
            transaction.hide(monthKFragment);
        }
        if (oneMinuteKFragment != null) {
            transaction.hide(oneMinuteKFragment);
        }
        if (fiveMinuteKFragment != null) {
            transaction.hide(fiveMinuteKFragment);
        }
        if (fifteenMinuteKFragment != null) {
            transaction.hide(fifteenMinuteKFragment);
        }
        if (thirtyMinuteKFragment != null) {
            transaction.hide(thirtyMinuteKFragment);
        }
        if (sixtyMinuteKFragment != null) {
            transaction.hide(sixtyMinuteKFragment);
        }
        if (minute120KFragment != null) {
            transaction.hide(minute120KFragment);
        }
        if (seasonFragment != null) {
            transaction.hide(seasonFragment);
        }
        if (yearFragment != null) {
            transaction.hide(yearFragment);
        }
    }

    /**
     * All these views route to `onClick`, which picks its branch by view id.
     */
    public void initListener() {
        setOnClick(stock_info_head_layout);
        setOnClick(stock_details_linear);
        setOnClick(index_details_linear);
        setOnClick(add_optional_linear);
        setOnClick(btn_index);
        setOnClick(top_space);
        setOnClick(buy_in_tv);
        setOnClick(sell_out_tv);
        setOnClick(more_relative);
        setOnClick(llMore);
        setOnClick(block_details_linear);
        setOnClick(ivSetting);
        setOnClick(tvEditOptional);
        setOnClick(lyfutureDetailLayout);
    }


    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    /**
     * The presenter must exist before `getQuotation` uses it. The stock-utils repository must
     * exist before `initPageContent` calls `getStockUtilsData`. The current symbol is published on
     * the shared optional-list singleton.
     */
    public void initData() {
        mQuotationPresenter = new QuotationPresenter(this);
        mainForcePresenter = new StockUtilsRepository();
        runnable = new Runnable() {
            @Override
            public void run() {
                mbind.addOptionalTip.setVisibility(View.GONE);
            }
        };

        getQuotation();
        sensorTitle = getArguments().getString(BUNDLE_TITLE);
        optionalStockPresenter = new UserStockRepository(getContext(), this, null);
        mOptionalGroupPresenter = new MyStockGroupRepository(getContext(), null);
        stockTexts = Arrays.asList(
                current_price_tv,
                range_tv,
                open_price_tv,
                yesterday_price_tv,
                high_price_tv,
                low_price_tv,
                transaction_num_tv,
                total_amount_tv);

        OptionalStockListUtil.getInstance().currentSymbol = symbol;
    }

    /**
     * 股票已经添加在哪些组
     */
    private void getStockStatus() {
        if (optionalStockPresenter == null) {
            optionalStockPresenter = new UserStockRepository(getContext(), this, null);

        }
        optionalStockPresenter.loadSelectStatus(baseStock.marketId, baseStock.symbol, this).observe(this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> data) {
                onGroupIdsLoaded(data);
            }

            private void onGroupIdsLoaded(List<Integer> groupIds) {
                if (CheckUtil.isEmpty(groupIds)) {
                    OptionalStockListUtil.getInstance().removeStockBySymbol(symbol, null);
                    setAddOptionalState(false);
                } else {
                    setAddOptionalState(true);
                    List<MyGroupsBean> myGroupsBeans = OptionalStockListUtil.getInstance().getList();
                    if (!CheckUtil.isEmpty(myGroupsBeans)) {
                        for (int i = 0; i < myGroupsBeans.size(); i++) {
                            for (int j = 0; j < groupIds.size(); j++) {
                                int status = groupIds.get(j);
                                if (myGroupsBeans.get(i).getGroupId() == status) {
                                    if (!OptionalStockListUtil.getInstance().isAlreadyAdd(symbol)) {//去重
                                        myGroupsBeans.get(i).getStocks().add(stockBean);
                                        OptionalStockListUtil.getInstance().getAllStocks().add(stockBean);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the quote for this one stock; the result arrives in `mQuotationListener`.
     */
    private void getQuotation() {
        List<SimpleStock> stocks = new ArrayList<>();
        stocks.add(new SimpleStock(baseStock.marketId, baseStock.code));
        mQuotationPresenter.requestSymbolQuotation(stocks, mQuotationListener);
    }

    /**
     * Read from the host activity in `initView` and passed to the landscape chart screens.
     */
    private String indicatorName;

    @Override
    public void onResume() {
        super.onResume();
        refStartTime();
        mFragmentContainerHelper.handlePageSelected(Math.min(stockIndexActivity.getPeriodPage(), 5), false);
        switchPages(stockIndexActivity.getPeriodPage());
    }

    /**
     * Returns null until both `baseStock` and the first quote's `stockBean` exist, then just this
     * stock.
     */
    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        if (CheckUtil.isEmpty(baseStock) || CheckUtil.isEmpty(stockBean)) {
            return null;
        }

        List<SimpleStock> stocks = new ArrayList<>();
        // 订阅当前股票
        stocks.add(new SimpleStock(baseStock.marketId, baseStock.code));
        return stocks;

    }

    /**
     * Each click is passed to the analytics auto-track helper at the end, including branches that
     * exit the switch early with `break`.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_optional_linear:
                // When already added, the button opens the set/remove dialog; otherwise it adds
                // the stock straight to the first cached group.
                if (isAlreadyAdd) {
                    showSetOptional(view);
                } else {
                    showAddOptionSuccess();
                }
                break;
            case R.id.btn_index:
                if (!CheckUtil.isEmpty(stockBean)) {
                    AnalyticsTracker.sourcePage = stockBean.getName();
                    AnalyticsTracker.sourceEntrance = "众赢指标";
                }
                KlineLandscapeActivity.start(getActivity(), 2, indicatorName, stockIndexActivity.getStockList(), stockIndexActivity.getPosition(), false, stockIndexActivity.isFromWeb(), stockIndexActivity.getProviderHashCode());
                break;
            case R.id.stock_details_linear:
                stock_details_linear.setVisibility(View.GONE);
                break;
            case R.id.index_details_linear:
                index_details_linear.setVisibility(View.GONE);
                break;
            // A tap on the header toggles the detail panel for the current kind. It is ignored
            // before a quote exists, and returns early while the app bar is scrolled away from the
            // top; that return skips the final tracking call, so it tracks the click itself.
            case R.id.more_relative:
            case R.id.top_space:
            case R.id.stock_info_head_layout:
                if (quotationData == null) {
                    break;
                }
                if (appBarLayout.getTop() != 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (stockBean == null) {
                    break;
                }
                // Stocks, funds and debts share one panel. `setStockDetails` swaps its amount rows
                // for debts.
                if (Stocks.isStock(getBaseStock().marketId) || Stocks.isFund(getBaseStock().marketId) || Stocks.isDebt(getBaseStock().marketId)) {
                    setStockDetails();
                    showStockDetails(stock_details_linear);
                } else if (Stocks.isBlockMarket(getBaseStock().marketId)) {
                    setBlockDetails();
                    showStockDetails(block_details_linear);
                } else if (Stocks.isSHFutures(getBaseStock().marketId)) {
                    setFutureDetails();
                    showStockDetails(lyfutureDetailLayout);
                } else {
                    setIndexDetails();
                    showStockDetails(index_details_linear);
                }
                break;
            case R.id.future_details_linear:
                lyfutureDetailLayout.setVisibility(View.GONE);
                break;
            case R.id.buy_in_tv:
                clickBuyOrSell(stockBean, 1, view);
                break;
            case R.id.sell_out_tv:
                clickBuyOrSell(stockBean, 2, view);
                break;
            case R.id.block_details_linear:
                block_details_linear.setVisibility(View.GONE);
                break;
            case R.id.ll_more:

                showMoreDialog();

                break;
            case R.id.setting:
                // The settings popup is created once and reused. When an option changes, the
                // minute chart gets the auction flag from `PointSupplement`.
                if (popWindow == null) {
                    popWindow = new MinuteSettingPopup(getActivity(), stockIndexActivity.viewMask);
                    popWindow.setListener(new MinuteSettingPopup.MinuteSettingListener() {
                        @Override
                        public void onOptionChanged(int position) {
                            if (minuteKFragment != null) {
                                minuteKFragment.setNeedCallAution(PointSupplement.getInstance().isNeedOpenCallAution());
                            }
                        }
                    });
                }
                popWindow.showPopWindow(view);
                break;
            case R.id.tvEditGroup:
                editGroup();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the landscape chart with the caller's `type`. The page also uses `type` 2 from the
     * index button in `onClick`.
     */
    public void toKlineLandscape(int type) {
        if (!CheckUtil.isEmpty(stockBean)) {
            AnalyticsTracker.sourcePage = stockBean.getName();
            AnalyticsTracker.sourceEntrance = "放大按钮";
        }
        KlineLandscapeActivity.start(getActivity(), type, indicatorName, stockIndexActivity.getStockList(), stockIndexActivity.getPosition(), false, stockIndexActivity.isFromWeb(), stockIndexActivity.getProviderHashCode());
    }


    /**
     * Saves the stock into `groups`. With `isReset`, it then removes the stock from every group in
     * `myGroups` not chosen, so membership ends exactly as selected; for example, groups {1, 2, 3}
     * with [1, 3] chosen removes it from [2]. Callers pass a null `myGroups` only with `isReset`
     * false.
     */
    private void addStockToGroup(List<Integer> groups, StockSummaryBean data, List<MyGroupsBean> myGroups, boolean isReset) {

        if (optionalStockPresenter != null) {
            optionalStockPresenter.addStockToGroups(data, groups, statusViewManager, StockIndexDetailsFragment.this, new UserStockRepository.StockSaveCallback() {
                @Override
                public void onSaved(StockSummaryBean stock) {
                    if (stock == null) {
                        return;
                    }
                    if (isReset) {
                        List<Integer> unSelectedGroups = new ArrayList<>();
                        for (MyGroupsBean bean : myGroups) {
                            if (!groups.contains(bean.getGroupId())) {
                                unSelectedGroups.add(bean.getGroupId());
                            }
                        }
                        deleteStocks.clear();
                        deleteStocks.add(stock);
                        optionalStockPresenter.batchRemoveStocks(deleteStocks, unSelectedGroups, myGroups, false, false, null, getActivity());
                        GroupTipToast toast = new GroupTipToast(getActivity());
                        toast.setTitleWithTimes("已设置", false);
                        toast.show();
                    } else {
                        if (OptionalStockListUtil.getInstance().getAllStocks() != null) {
                            OptionalStockListUtil.getInstance().getAllStocks().add(stock);
                        }
                        setAddOptionalState(true);
                        // With only one group, a toast is enough. Otherwise the tip and the
                        // edit-group button appear, and `runnable` hides the tip after 3 seconds.
                        if (!CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) && OptionalStockListUtil.getInstance().getList().size() == 1) {
                            ToastUtil.showToast("添加自选股成功");
                        } else {
                            mbind.addOptionalTip.setVisibility(View.VISIBLE);
                            tvEditOptional.setVisibility(View.VISIBLE);
                            if (!CheckUtil.isEmpty(runnable)) {
                                AppContext.getMainHandler().postDelayed(runnable, 3 * 1000);
                            }
                        }
                    }
                }

                @Override
                public void onSaveFailed(String message) {
                    if (!CheckUtil.isEmpty(message)) {
                        GroupTipToast toast = new GroupTipToast(getActivity());
                        toast.setLimitTips(message);
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * The primary action loads the groups with their selection, reuses one dialog, and on confirm
     * either removes the stock (nothing chosen) or resets its membership to the choice. The
     * secondary action goes to `removeStockGroup`.
     */
    private void showSetOptional(View view) {
        if (stockBean == null) {
            return;
        }

        DialogUtils.showSetOptionalDialog(getActivity(), new TwoActionCallback() {
            @Override
            public void onPrimary() {
                if (mOptionalGroupPresenter == null || CheckUtil.isEmpty(symbol)) {
                    return;
                }

                mOptionalGroupPresenter.loadGroups(symbol, statusViewManager, getActivity(), new MyStockGroupRepository.MyGroupsCallback() {
                    @Override
                    public void onGroupsLoaded(List<MyGroupsBean> groups) {
                        if (CheckUtil.isEmpty(groups)) {
                            return;
                        }
                        if (resetOptionalDialog == null) {
                            resetOptionalDialog = new OptionalGroupDialog(getActivity(), false, false);
                        }

                        resetOptionalDialog.show();
                        resetOptionalDialog.updateGroups(groups, stockBean);
                        resetOptionalDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                            @Override
                            public void onConfirm(List<Integer> groupIds, StockSummaryBean stockSummaryBean, boolean isReset) {
                                if (CheckUtil.isEmpty(groupIds)) {
                                    deleteStocks.clear();
                                    deleteStocks.add(stockSummaryBean);
                                    optionalStockPresenter.removeStocksFromGroup(deleteStocks, null, statusViewManager, getActivity());
                                } else {
                                    addStockToGroup(groupIds, stockSummaryBean, groups, true);
                                }
                            }
                        });
                    }
                });

            }

            @Override
            public void onSecondary() {
                removeStockGroup();
            }
        });
    }

    //移除自选股
    private void removeStockGroup() {
        if (mOptionalGroupPresenter == null || CheckUtil.isEmpty(symbol)) {
            return;
        }

        mOptionalGroupPresenter.loadGroups(symbol, statusViewManager, getActivity(), new MyStockGroupRepository.MyGroupsCallback() {
            @Override
            public void onGroupsLoaded(List<MyGroupsBean> groups) {
                if (CheckUtil.isEmpty(groups)) {
                    return;
                }

                List<MyGroupsBean> selectedGroups = new ArrayList<>();
                for (MyGroupsBean bean : groups) {
                    if (bean.isSelected()) {
                        bean.setSelected(false);
                        selectedGroups.add(bean);
                    }
                }

                if (CheckUtil.isEmpty(selectedGroups)) {
                    return;
                }

                if (selectedGroups.size() == 1) {
                    deleteStocks.clear();
                    deleteStocks.add(stockBean);
                    List<Integer> ids = new ArrayList<>();
                    ids.add(selectedGroups.get(0).getGroupId());
                    optionalStockPresenter.batchRemoveStocks(deleteStocks, ids, groups, true, true, null, getActivity());
                } else {
                    optionalGroupDialog = new OptionalGroupDialog(getContext(), false, true);
                    optionalGroupDialog.show();
                    optionalGroupDialog.updateGroups(selectedGroups, stockBean);
                    optionalGroupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                        @Override
                        public void onConfirm(List<Integer> groupIds, StockSummaryBean stockSummaryBean, boolean isReset) {
                            deleteStocks.clear();
                            deleteStocks.add(stockSummaryBean);
                            boolean select = groupIds.size() == selectedGroups.size();
                            optionalStockPresenter.batchRemoveStocks(deleteStocks, groupIds, groups, select, true, null, getActivity());
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs a cached group list and a quote. The stock is added to the first cached group without
     * reset, so no other group changes.
     */
    private void showAddOptionSuccess() {
        if (stockBean == null || CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList())) {
            return;
        }
        defaultGroup.clear();
        defaultGroup.add(OptionalStockListUtil.getInstance().getList().get(0).getGroupId());
        addStockToGroup(defaultGroup, stockBean, null, false);
    }

    //编辑分组
    private void editGroup() {

        if (mOptionalGroupPresenter == null || CheckUtil.isEmpty(symbol)) {
            return;
        }
        mOptionalGroupPresenter.loadGroups(symbol, statusViewManager, getActivity(), new MyStockGroupRepository.MyGroupsCallback() {
            @Override
            public void onGroupsLoaded(List<MyGroupsBean> groups) {
                optionalGroupDialog = new OptionalGroupDialog(getContext(), false, false);
                optionalGroupDialog.show();
                optionalGroupDialog.updateGroups(groups, stockBean);
                optionalGroupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> groupIds, StockSummaryBean stockSummaryBean, boolean isReset) {
                        if (CheckUtil.isEmpty(groupIds)) {
                            if (!CheckUtil.isEmpty(stockSummaryBean)) {
                                deleteStocks.clear();
                                deleteStocks.add(stockSummaryBean);
                                optionalStockPresenter.removeStocksFromGroup(deleteStocks, null, statusViewManager, getActivity());
                            }
                        } else {
                            addStockToGroup(groupIds, stockSummaryBean, groups, true);
                        }

                    }
                });
            }
        });

    }

    /**
     * Flips each view between GONE and VISIBLE, so a second header tap closes the panel.
     */
    private void showStockDetails(View... views) {
        for (View view : views) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the button's text, icon, colour and the `isAlreadyAdd` field in step; every membership
     * change goes through here.
     */
    private void setAddOptionalState(boolean isAlreadyAdd) {
        if (isAlreadyAdd) {
            add_optional_tv.setText("设自选");
            add_optional_img.setImageResource(R.mipmap.stock_img_set);
            add_optional_tv.setTextColor(ContextCompat.getColor(stockIndexActivity, R.color.color_FA3D41));
        } else {
            add_optional_tv.setText("加自选");
            add_optional_img.setImageResource(R.mipmap.icon_add_optional);
            add_optional_tv.setTextColor(ContextCompat.getColor(stockIndexActivity, R.color.color_title_text));
        }
        this.isAlreadyAdd = isAlreadyAdd;
    }

    public StockSummaryBean getStockInfo() {
        return stockBean;
    }


    /**
     * Rebuilds the header from `quotationData`. Futures measure change and colour against the last
     * settlement price instead of the last close. When the price formats to "--", every header
     * field is reset to grey "--" and nothing else is written.
     */
    public void setStockInfo() {
        if (getContext() == null || quotationData == null) {
            return;
        }
        String[] units = getContext().getResources().getStringArray(R.array.number_unit);
        String price = QuoteUtils.getPrice(quotationData.price, getDec());
        String closePrice = QuoteUtils.getPrice(Stocks.isFutures(baseStock.marketId) ? quotationData.lastSettle : quotationData.lastClose, getDec());
        String change = QuoteUtils.getWithSign(quotationData.getChange(getContext()), getDec());
        // The `getChangPercent` result is multiplied by 100, so a fraction of 0.05 becomes 5.0 and
        // is later shown with a leading '+'.
        String changPercent = String.valueOf(QuoteUtils.getChangPercent(quotationData.price, Stocks.isFutures(baseStock.marketId) ? quotationData.lastSettle : quotationData.lastClose) * 100);
        String open = QuoteUtils.getPrice(quotationData.open, getDec());
        String volume = QuoteUtils.getVolume(QuoteUtils.getVolume(quotationData.volume, Stocks.isSHFutures(baseStock.marketId)? 0:100), getDec(), false, units);
        String high = QuoteUtils.getPrice(quotationData.high, getDec());
        String low = QuoteUtils.getPrice(quotationData.low, getDec());
        if (!CheckUtil.isEmpty(price) && price.equals("--")) {
            for (TextView stockText : stockTexts) {
                stockText.setText("--");
                stockText.setTextColor(ContextCompat.getColor(stockIndexActivity, R.color.black6));
            }
            range_tv.setText("-- --");
            return;
        }
        if (!CheckUtil.isEmpty(price)) {
            current_price_tv.setText(price);
            // Colours compare the formatted strings parsed back to float, so they are applied only
            // when neither side is "--".
            if (!CheckUtil.isEmpty(closePrice) && !price.equals("--") && !closePrice.equals("--")) {
                DataHandleUtils.setPriceColor(current_price_tv, Float.parseFloat(price), Float.parseFloat(closePrice));
            }
        }
        if (!CheckUtil.isEmpty(change) && !CheckUtil.isEmpty(changPercent)) {
            if (Double.parseDouble(changPercent) > 0) {
                String changAndPercent = change + " " + "+" + ValueUtil.formatPrice(changPercent) + "%";
                range_tv.setText(changAndPercent);
            } else {
                String changAndPercent = change + " " + ValueUtil.formatPrice(changPercent) + "%";
                range_tv.setText(changAndPercent);
            }
            DataHandleUtils.setTextColor(range_tv, Double.parseDouble(changPercent));
        }
        if (!CheckUtil.isEmpty(open) && !CheckUtil.isEmpty(closePrice)) {
            open_price_tv.setText(open);
            if (!open.equals("--") && !closePrice.equals("--")) {
                DataHandleUtils.setPriceColor(open_price_tv, Float.parseFloat(open), Float.parseFloat(closePrice));
            }
        }
        if (!CheckUtil.isEmpty(high)) {
            high_price_tv.setText(high);
            if (!CheckUtil.isEmpty(closePrice) && !high.equals("--") && !closePrice.equals("--")) {
                DataHandleUtils.setPriceColor(high_price_tv, Float.parseFloat(high), Float.parseFloat(closePrice));
            }
        }
        if (!CheckUtil.isEmpty(volume)) {
            transaction_num_tv.setText(volume);
        }
        if (!CheckUtil.isEmpty(low)) {
            low_price_tv.setText(low);
            if (!CheckUtil.isEmpty(closePrice) && !low.equals("--") && !closePrice.equals("--")) {
                DataHandleUtils.setPriceColor(low_price_tv, Float.parseFloat(low), Float.parseFloat(closePrice));
            }
        }
        // The price size is reset to 23sp on every refresh.
        current_price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        // SH futures show hold in the amount field and the reference price, at 2 decimals, in the
        // turnover field. Other kinds show amount and turnover rate.
        if (Stocks.isSHFutures(baseStock.marketId)) {
            String total_amount = QuoteUtils.getAmount(quotationData.hold, getDec(), false, units);
            if (!CheckUtil.isEmpty(total_amount)) {
                total_amount_tv.setText(total_amount);
            }

            String lastClose = QuoteUtils.getPrice(Stocks.isFutures(baseStock.marketId) ? quotationData.lastSettle : quotationData.lastClose, 2);
            index_change_hands_tv.setText(lastClose);
        } else {
            String total_amount = QuoteUtils.getAmount(quotationData.amount, getDec(), false, units);
            if (!CheckUtil.isEmpty(total_amount)) {
                total_amount_tv.setText(total_amount);
            }
            String turnoverRate = QuoteUtils.getHslPercent(quotationData.tradeRate, getDec());
            if (!CheckUtil.isEmpty(turnoverRate)) {
                index_change_hands_tv.setText(turnoverRate);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mFragmentContainerHelper != null) {
                mFragmentContainerHelper.handlePageSelected(Math.min(stockIndexActivity.getPeriodPage(), 5), false);
                switchPages((stockIndexActivity.getPeriodPage()));
            }
            if (newPageAdapter != null) {
                if (Stocks.isIndex(baseStock.marketId)) {
                    viewpager.setCurrentItem(stockIndexActivity.getIndexNewPage());
                } else if (Stocks.isFund(baseStock.marketId)) {
                    viewpager.setCurrentItem(stockIndexActivity.getFundNewPage());
                } else if (Stocks.isSHFutures(baseStock.marketId)) {
                    viewpager.setCurrentItem(stockIndexActivity.getFuturePage());
                } else {
                    viewpager.setCurrentItem(stockIndexActivity.getStockNewPage());
                }
            }
        }
    }

    /**
     * Sets the sixth tab's label from the position. `switchPages` calls it right after the period
     * dialog sets its own label, so `kTitle[5]` ends with the label written here.
     */
    void initKTitle(int position) {
        switch (position) {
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
     * Fills the index panel: amplitude from high, low and last close, turnover, volume ratio, the
     * five-level buy/sell ratio, and last close. Empty strings leave the old text in place.
     */
    private void setIndexDetails() {
        if (quotationData == null) {
            return;
        }

        String amplitude = QuoteUtils.getAmplitudeString(quotationData.high, quotationData.low, quotationData.lastClose, getDec());
        String turnoverRate = QuoteUtils.getHslPercent(quotationData.tradeRate, getDec());
        String volumeRate = QuoteUtils.getPrice(quotationData.volumeRate, getDec());
        String newOuter = QuoteUtils.getWbPctString(quotationData.getFiveBuyVolume(), quotationData.getFiveSellVolume(), getDec());
        if (!CheckUtil.isEmpty(amplitude)) {
            index_amplitude_tv.setText(amplitude);
        }
        if (!CheckUtil.isEmpty(turnoverRate)) {
            index_change_hands_tv.setText(turnoverRate);
        }
        if (!CheckUtil.isEmpty(volumeRate)) {
            index_amount_ratio_tv.setText(volumeRate);
        }
        if (!CheckUtil.isEmpty(newOuter)) {
            index_wei_ratio_tv.setText(newOuter);
        }
        String closePrice = QuoteUtils.getPrice(quotationData.lastClose, getDec());
        if (!CheckUtil.isEmpty(closePrice)) {
            yesterday_price_tv.setText(closePrice);
        }

    }

    /**
     * Futures panel. Inner and outer volumes use divisor 0L, and the hold change is `hold` minus
     * `lastHold`, so 1200 against 1000 passes 200 to `getFutureVolume`. A volume that is not NaN
     * is coloured green (inner) or red (outer); a NaN volume gets the title colour.
     */
    public void setFutureDetails() {
        if (quotationData == null || getActivity() == null) {
            return;
        }
        String[] units = getActivity().getResources().getStringArray(R.array.number_unit);
        double volBuy = QuoteUtils.getVolume(quotationData.buyVolume, 0L);
        double volSell = QuoteUtils.getVolume(quotationData.sellVolume, 0L);

        String sInner = QuoteUtils.getAmount(volBuy, getDec(), false, units);//内盘
        String sOuter = QuoteUtils.getAmount(volSell, getDec(), false, units);//外盘
        String increasePosition = QuoteUtils.getFutureVolume(quotationData.curHold, false, units);
        String holdChange = QuoteUtils.getFutureVolume(quotationData.hold - quotationData.lastHold, false, units);

        tvIncreasePosition.setText(increasePosition);
        if (!Double.isNaN(volBuy)) {
            tvPositionInner.setTextColor(getResources().getColor(R.color.green));
        } else {
            tvPositionInner.setTextColor(getResources().getColor(R.color.color_title_text));
        }
        if (!Double.isNaN(volSell)) {
            tvPositionOut.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvPositionOut.setTextColor(getResources().getColor(R.color.color_title_text));
        }
        tvPositionCha.setText(holdChange);
        tvPositionOut.setText(sOuter);
        tvPositionInner.setText(sInner);
    }

    /**
     * Block panel. Up and down counts show "--" until `getBlockDataUpDown` has stored them on
     * `quotationData`.
     */
    public void setBlockDetails() {
        if (quotationData == null) {
            return;
        }

        String amplitude = QuoteUtils.getAmplitudeString(quotationData.high, quotationData.low, quotationData.lastClose, getDec());
        String upNum = String.valueOf(quotationData.getUpDownNum() != null ? quotationData.getUpDownNum().up : "--");
        String downNum = String.valueOf(quotationData.getUpDownNum() != null ? quotationData.getUpDownNum().down : "--");
        QuoteUtils.getWbPctString(quotationData.getFiveBuyVolume(), quotationData.getFiveSellVolume(), getDec());
        block_up_tv.setText(upNum);
        block_down_tv.setText(downNum);
        if (!CheckUtil.isEmpty(amplitude)) {
            block_amplitude_tv.setText(amplitude);
        }

        String closePrice = QuoteUtils.getPrice(quotationData.lastClose, getDec());
        if (!CheckUtil.isEmpty(closePrice)) {
            block_yesterday_price_tv.setText(closePrice);
        }
    }

    /**
     * Stock, fund and debt panel. Debts swap the amount rows for the conversion rows. Inner and
     * outer volumes use divisor 100L, and limit prices, PE, last close, volume ratio, buy/sell
     * ratio and amplitude are written when non-empty.
     */
    public void setStockDetails() {
        if (quotationData == null || getContext() == null) {
            return;
        }
        if (Stocks.isDebt(getBaseStock().marketId)) {
            debt_amount_layout.setVisibility(View.VISIBLE);
            stock_amount_layout.setVisibility(View.GONE);
        } else {
            debt_amount_layout.setVisibility(View.GONE);
            stock_amount_layout.setVisibility(View.VISIBLE);
        }
        String[] units = getContext().getResources().getStringArray(R.array.number_unit);

        String limitUpPrice = QuoteUtils.getPrice(quotationData.riseLimit, getDec());
        String limitDownPrice = QuoteUtils.getPrice(quotationData.fallLimit, getDec());
        QuoteUtils.getAmount(quotationData.amount, getDec(), false, units);
        double volBuy = QuoteUtils.getVolume(quotationData.buyVolume, 100L);
        double volSell = QuoteUtils.getVolume(quotationData.sellVolume, 100L);
        String sInner = QuoteUtils.getAmount(volBuy, getDec(), false, units);
        String sOuter = QuoteUtils.getAmount(volSell, getDec(), false, units);
        String volumeRate = QuoteUtils.getPrice(quotationData.volumeRate, getDec());
        String newOuter = QuoteUtils.getWbPctString(quotationData.getFiveBuyVolume(), quotationData.getFiveSellVolume(), getDec());
        String amplitude = QuoteUtils.getAmplitudeString(quotationData.high, quotationData.low, quotationData.lastClose, getDec());
        if (!CheckUtil.isEmpty(limitUpPrice)) {
            limit_up_tv.setText(limitUpPrice);
        }
        if (!CheckUtil.isEmpty(limitDownPrice)) {
            limit_down_tv.setText(limitDownPrice);
        }
        price_earnings_tv.setText(QuoteUtils.getPePrice(quotationData.pe, getDec()));

        String closePrice = QuoteUtils.getPrice(quotationData.lastClose, getDec());
        if (!CheckUtil.isEmpty(closePrice)) {
            yesterday_price_tv_stock.setText(closePrice);
        }

        if (!CheckUtil.isEmpty(sInner)) {
            inner_disc_tv.setText(sInner);
        }
        if (!CheckUtil.isEmpty(sOuter)) {
            outer_disc_tv.setText(sOuter);
        }
        if (!CheckUtil.isEmpty(volumeRate)) {
            amount_ratio_tv.setText(volumeRate);
        }
        if (!CheckUtil.isEmpty(newOuter)) {
            wei_ratio_tv.setText(newOuter);
        }
        if (!CheckUtil.isEmpty(amplitude)) {
            amplitude_tv.setText(amplitude);
        }
    }

    //设置可转债详情
    public void setDebtDetails(DebtBean debtBean) {
        String conversionValue = QuoteUtils.getPrice(debtBean.getConversionValue(), getDec());
        String conversionPremium = QuoteUtils.getPrice(debtBean.getConversionPremium(), getDec());
        String conversionPrice = QuoteUtils.getPrice(debtBean.getConversionPrice(), 2);
        String pureBondVal = QuoteUtils.getPrice(debtBean.getPureBondVal(), getDec());
        conversionValue = CheckUtil.isEmpty(conversionValue) ? "--" : conversionValue;
        conversionPremium = CheckUtil.isEmpty(conversionPremium) ? "--" : conversionPremium;
        conversionPrice = CheckUtil.isEmpty(conversionPrice) ? "--" : conversionPrice;
        pureBondVal = CheckUtil.isEmpty(pureBondVal) ? "--" : pureBondVal;
        conversion_value_tv.setText(conversionValue);
        conversion_premium_tv.setText(conversionPremium);
        conversion_price_tv.setText(conversionPrice);
        net_debt_value_tv.setText(pureBondVal);
    }

    //自选
    @Override
    public void getMyStockList(List<MyGroupsBean> myGroupsBeans, boolean aBoolean, int i) {
        if (CheckUtil.isEmpty(myGroupsBeans)) {
            return;
        }
        OptionalStockListUtil.getInstance().setList(myGroupsBeans);
        isAlreadyAdd = OptionalStockListUtil.getInstance().isAlreadyAdd(symbol);
        setAddOptionalState(isAlreadyAdd);
    }

    //移除自选
    @Override
    public void removeStock(List<StockSummaryBean> stockList, List<Integer> selectedId) {
        OptionalStockListUtil.getInstance().removeStockBySymbol(getSymbol(), selectedId);
        setAddOptionalState(false);
        ToastUtil.showToast("已删除");
    }

    /**
     * Clears the cached membership for the chosen groups, and resets the button only when every
     * group was removed. When `isDelete` is set, a toast lists the removed group names in
     * `myGroupList` order, separated by "、". For example, chosen ids [2, 5] named A and B give
     * "A、" and then "B", producing "A、B".
     */
    @Override
    public void selectRemoveStock(List<Integer> selectedId, List<MyGroupsBean> myGroupList, boolean removeAll, boolean isDelete) {
        if (CheckUtil.isEmpty(selectedId)) {
            return;
        }
        OptionalStockListUtil.getInstance().removeStockBySymbol(getSymbol(), selectedId);

        if (removeAll) {
            setAddOptionalState(false);
        }
        if (!isDelete) {
            return;
        }
        GroupTipToast toast = new GroupTipToast(getActivity());
        int length = 0;
        StringBuilder sb = new StringBuilder();
        for (MyGroupsBean bean : myGroupList) {
            if (selectedId.contains(bean.getGroupId())) {
                sb.append(bean.getGroupName());
                if (length >= 0 && length < selectedId.size() - 1 && selectedId.size() > 1) {
                    sb.append("、");
                }
                length++;
            }
        }
        toast.setTitle(String.valueOf(sb)).show();
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    /**
     * Back closes the first open detail panel in a fixed order (index, stock, block, futures) and
     * reports whether the press was consumed.
     */
    public boolean interceptBackPressed() {
        if (index_details_linear.getVisibility() == View.VISIBLE) {
            index_details_linear.setVisibility(View.GONE);
            return true;
        }

        if (stock_details_linear.getVisibility() == View.VISIBLE) {
            stock_details_linear.setVisibility(View.GONE);
            return true;
        }


        if (block_details_linear.getVisibility() == View.VISIBLE) {
            block_details_linear.setVisibility(View.GONE);
            return true;
        }

        if (lyfutureDetailLayout.getVisibility() == View.VISIBLE) {
            lyfutureDetailLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    //更多弹窗
    private void showMoreDialog() {
        if (popMordDialog == null) {
            popMordDialog = new MaterialDialog.Builder(getContext())
                    .canceledOnTouchOutside(true)
                    .build();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.stock_bottom_more_dialog, null);
            layout.findViewById(R.id.ll_intelligent_stock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiagnoseStockActivity.start(getActivity(), symbol);
                    if (popMordDialog != null) {
                        popMordDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //权限判断
            if (ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_market_ggzl)) {
                layout.findViewById(R.id.ll_main_diagnostic_container).setVisibility(View.VISIBLE);

            } else {
                layout.findViewById(R.id.ll_main_diagnostic_container).setVisibility(View.GONE);
            }
            layout.findViewById(R.id.ll_main_diagnostic_stocks).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtil.isEmpty(stockUtilsData)) {
                        for (int i = 0; i < stockUtilsData.size(); i++) {
                            if (stockUtilsData.get(i).getTab().equals("yzzl")) {
                                jumpMainForceWeb(i, v);
                                if (popMordDialog != null) {
                                    popMordDialog.dismiss();
                                }
                                break;
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            layout.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popMordDialog != null) {
                        popMordDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            Window dialogWindow = popMordDialog.getWindow();
            dialogWindow.setContentView(layout);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
            lp.x = 0;
            lp.y = -1000;
            lp.gravity = Gravity.BOTTOM;
        }
        popMordDialog.show();
    }

    /**
     * `type` 1 is buy ("B") and 2 is sell ("S"). Without a risk disclosure, the user goes to
     * vendor choice. With one, the order screen opens directly only for a locally known stock that
     * is HSGT and has no market flag; every other case goes to vendor choice.
     */
    void clickBuyOrSell(StockSummaryBean stockBean, int type, View view) {
        if (baseStock == null) {
            return;
        }
        if (!TradeSession.isRiskDisclosed()) {
            VendorChooseActivity.start(getActivity(), type, baseStock, symbol);
        } else {
            StockDigest stockName = StockDbManager.getStockBySymbol(symbol);
            if (stockName != null && !stockName.isHasMarket() && stockName.isHSGT()) {
                TradeBaseActivity.start(getActivity(), baseStock, type == 1 ? "B" : "S", 0, TradeOrderActivity.class);
            } else {
                VendorChooseActivity.start(getActivity(), type, baseStock, symbol);
            }
        }
    }

    /**
     * First charges the current chart tab with its dwell time, then reports the page. The status
     * compares entry with current membership: in and still in is "自选中", in and now out is "删自选",
     * out and now in is "加自选", and out and still out is "未加自选".
     */
    public void setStockEvent(String fromPage, String enterMethod) {
        if (tabViewTimeMap != null && stockIndexActivity != null && kLineIndicatorAdapter != null) {
            switchTabTime(kLineIndicatorAdapter.getTabTitle(stockIndexActivity.getPeriodPage()));
        }
        if (stockEvent == null || CheckUtil.isEmpty(stockBean)) {
            return;
        }
        String stockStatus = "";
        if (isOptional && isAlreadyAdd) {
            stockStatus = "自选中";
        } else if (isOptional && !isAlreadyAdd) {
            stockStatus = "删自选";
        } else if (!isOptional && isAlreadyAdd) {
            stockStatus = "加自选";
        } else if (!isOptional && !isAlreadyAdd) {
            stockStatus = "未加自选";
        }
        long duration = (System.currentTimeMillis() - startTime) / 1000; // Duration in seconds
        stockEvent.trackStock(stockBean.getName(), 0, stockStatus, "", duration, tabViewTimeMap, fromPage, enterMethod);
    }

    /**
     * Restarts both clocks and zeroes every tab total, keeping the keys. The current tab is then
     * re-selected, which adds 0 seconds because `lastSwitchTime` was just reset.
     */
    public void refStartTime() {
        startTime = System.currentTimeMillis();
        lastSwitchTime = System.currentTimeMillis();
        if (tabViewTimeMap != null && stockIndexActivity != null && kLineIndicatorAdapter != null) {
            for (Map.Entry<String, Long> entry : tabViewTimeMap.entrySet()) {
                entry.setValue(0L);
            }
            switchTabTime(kLineIndicatorAdapter.getTabTitle(stockIndexActivity.getPeriodPage()));
        }
    }

    @Override
    public void onServerTimePush(String serverTime) {
    }

    @Override
    public void onTickListPush(List<TickPush> data) {
    }


    public StockSummaryBean getStockBean() {
        return stockBean;
    }

    //选择K线周期弹窗
    public void showSelectMinuteKDialog(boolean isSelect, View dot) {
        selectMinuteKDialog = DialogUtils.showSelectMinuteKLineDialog(getContext(), selectMinuteKDialog, stockIndexActivity.viewMask, ivSetting, dot, stockIndexActivity.getPeriodPage(), isSelect, new ViewClickCallback() {
            @Override
            public void onViewClick(String obj, View view) {
                int type = 0;

                switch (obj) {
                    case "Min1":
                        type = 5;
                        kTitle[5] = "1分钟";
                        break;
                    case "Min5":
                        type = 6;
                        kTitle[5] = "5分钟";
                        break;
                    case "Min15":
                        kTitle[5] = "15分钟";
                        type = 7;
                        break;
                    case "Min30":
                        kTitle[5] = "30分钟";
                        type = 8;
                        break;
                    case "Min60":
                        kTitle[5] = "60分钟";
                        type = 9;
                        break;
                    case "Min120":
                        kTitle[5] = "120分钟";
                        type = 10;
                        break;
                    case "Quarter":
                        kTitle[5] = "季K";
                        type = 11;
                        break;
                    case "Year1":
                        kTitle[5] = "年K";
                        type = 12;
                        break;
                }
                mFragmentContainerHelper.handlePageSelected(5);
                switchPages(type);

            }
        });
    }

}
