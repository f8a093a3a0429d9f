/*
 * Drives the watchlist screen: a header of three market indexes above a pager with one tab per
 * stock group. Group lists arrive in getMyStockList, which stores them in the shared
 * OptionalStockListUtil instance, builds the tabs and requests a quote snapshot through
 * getQuoteData. Live updates then arrive in onQuoteListPush and are merged into the same bean
 * objects. subScribleVisibleStocks limits the push subscription to the rows on screen in the
 * current page plus the indexes, and is rerun on page change, scroll and show. Opening a stock
 * builds a swipeable detail list, cut into 50-item chunks when long, which nextPage and lastPage
 * feed to the quick-switch controller.
 */
package com.obtato.zytg.view.fragment.market;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.OptionalStockLayoutBinding;
import com.obtato.zytg.callback.MyStockViewCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.MyStockGroupRepository;
import com.obtato.zytg.clue.UserStockRepository;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.event.SelectedEvent;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.utils.UtilsBridge;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.gesture.DoubleClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.discovery.DiagnoseStockActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.OptionalStockActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.GroupTabAdapter;
import com.obtato.zytg.view.adapter.OptionalGroupPagerAdapter;
import com.obtato.zytg.view.dialog.OptionalGroupDialog;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.obtato.zytg.view.widget.GroupTipToast;
import com.obtato.zytg.view.widget.OptionalGroupView;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment implements the push, repository, quick-switch and list-view callback interfaces, so
 * it passes itself as the listener to each collaborator.
 */
@SensorsDataFragmentTitle(title = "自选")
@SensorsDataIgnoreTrackAppViewScreen
public class OptionalStockFragment extends BaseQuoteBindFragment<OptionalStockLayoutBinding> implements View.OnClickListener, MyStockViewCallback,
        WebSocketContract.Push, UserStockRepository.TopBottomCallback, QuickSwitchStockController.IDataProvider,
        OptionalGroupView.OptionalStockClickListener, OptionalGroupView.OptionalStockLongClickListener,
        OptionalGroupView.VisibleAreaListener {

    private static final String TAG = "OptionalStockFragment";
    /**
     * Kept as a field so initView can reach its title container after initIndicator has set it up.
     */
    private CommonNavigator commonNavigator;
    /**
     * Replaced on each getMyStockList by the list read back from OptionalStockListUtil; page
     * indexes into it, and quote merges write straight into its stock beans.
     */
    public List<MyGroupsBean> groupsBeanList = new ArrayList<>();
    /**
     * Reused one-element buffer for the symbol passed to move-to-top or move-to-bottom; it is
     * cleared before each use.
     */
    private List<String> symbols = new ArrayList<>();
    private OptionalGroupDialog groupDialog;
    /**
     * Index of the selected tab, set in onPageSelected; pin, bottom, dismiss and subscription code
     * all read it as the current group.
     */
    private int page = 0;
    /**
     * Only the first group load passes statusViewManager, so the loading state shows once and
     * later reloads are silent.
     */
    private boolean isFirstRequest = true;
    /**
     * Index quotes in header order; the click handlers read positions 0 to 2, and pushes update
     * these entries in place.
     */
    private List<Symbol> indexSymbolList = new ArrayList<>();
    /**
     * Chunks built by getSubList for the detail screen; the field is replaced as a whole, so after
     * the first build it holds the list getSubList returns.
     */
    private List<List<StockDetailBean>> stockBeanList = new CopyOnWriteArrayList<>();
    /**
     * Highest chunk index handed to the detail screen so far; nextPage advances it and wraps to 0
     * past the last chunk.
     */
    private int endIndex;
    /**
     * Fixed once in initView so that registering and unregistering with QuickSwitchStockController
     * use the same key; it is also passed on the chunked detail launch.
     */
    private int hashCode = 0;
    /**
     * Chunk size used by getSubList and by the index arithmetic in jump2StockDetail.
     */
    private int spliceLenght = 50;
    /**
     * Lowest chunk index handed out so far; lastPage moves it down and wraps to the last chunk
     * below 0.
     */
    private int startIndex = 0;
    /**
     * When true, the next list jump rebuilds stockBeanList; getMyStockList and onPageSelected set
     * it back to true.
     */
    private boolean isNeedSplice = true;
    /**
     * Reused subscription buffer, cleared at the start of every subScribleVisibleStocks call.
     */
    private List<SimpleStock> simpleStocks = new ArrayList<SimpleStock>();

    /**
     * The three header indexes in slot order; they are requested on every index refresh and added
     * to every push subscription.
     */
    private List<SimpleStock> symbolIndexList = new ArrayList<SimpleStock>(Arrays.asList(new SimpleStock(0, "000001"), new SimpleStock(1000, "399001"), new SimpleStock(1000, "399006")));

    private GroupTabAdapter optionalStockIndicatorAdapter;
    private OptionalGroupPagerAdapter optionalGroupPagerAdapter;

    private UserStockRepository optionalStockPresenter;
    private QuotationPresenter mPresenter;
    private StatusViewManager statusViewManager;
    private MarketTracker stockEvent;
    private MyStockGroupRepository mOptionalGroupPresenter;

    /**
     * Start of the current visible period in milliseconds; 0 marks it as already reported, which
     * sendMarketEvent checks.
     */
    private long startTime;
    /**
     * Captured once in initView, so later writes to the AnalyticsTracker static fields from clicks
     * here do not change the values reported by sendMarketEvent.
     */
    private String sourcePage;
    private String sourceEntrance;
    /**
     * Stock count of the first group, reported in the market event; it keeps its old value when
     * the first group is empty.
     */
    private int stockSize = 0;

    @Override
    protected void initView(OptionalStockLayoutBinding binding) {
        hashCode = this.hashCode();
        stockEvent = new MarketTracker();
        // Created before initIndex, because initIndex requests index quotes straight away.
        mPresenter = new QuotationPresenter(this);
        statusViewManager = new StatusViewManager(getContext(), mbind.optionalViewPager);
        // A retry reloads both the indexes and the groups; optionalStockPresenter is read only
        // when the callback runs, after initView has assigned it.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getIndexData();
                optionalStockPresenter.loadMyGroups(false, statusViewManager, OptionalStockFragment.this);
            }
        });
        initIndex();
        initViewpager();
        initIndicator();
        // This must follow initIndicator, which creates commonNavigator; the transparent drawable
        // has no colour and only adds 24dp of space between tabs, never at the edges.
        LinearLayout llTabContainer = (LinearLayout) commonNavigator.getTitleContainer();
        llTabContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        llTabContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 24);
            }
        });
        initListener();
        // Created after initIndex and initListener; nothing run before this point uses it.
        optionalStockPresenter = new UserStockRepository(getContext(), this, null);
        mOptionalGroupPresenter = new MyStockGroupRepository(getContext(), null);

        startTime = System.currentTimeMillis();

        sourcePage = AnalyticsTracker.sourcePage;
        sourceEntrance = AnalyticsTracker.sourceEntrance;
    }

    private void initListener() {
        mbind.editContainer.setOnClickListener(this);
        // Lets the detail screen pull neighbouring chunks through nextPage and lastPage, keyed by
        // hashCode.
        QuickSwitchStockController.getInstance().registerDataProvider(hashCode, this);
    }


    private void initIndex() {
        // Each handler checks the list size because indexSymbolList stays empty until the first
        // index response arrives.
        mbind.headLayout.layoutShIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexSymbolList.size() > 0) {
                    Symbol sy = indexSymbolList.get(0);
                    StockSummaryBean bean = sy.toStockSummaryBean();
                    // The analytics source fields are static and shared, so they are written just
                    // before each jump.
                    AnalyticsTracker.sourceEntrance = "上证指数";
                    AnalyticsTracker.sourcePage = "自选";
                    jump2StockDetail(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mbind.headLayout.layoutSzIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexSymbolList.size() > 1) {
                    Symbol sy = indexSymbolList.get(1);
                    StockSummaryBean bean = sy.toStockSummaryBean();
                    AnalyticsTracker.sourceEntrance = "深证指数";
                    AnalyticsTracker.sourcePage = "自选";
                    jump2StockDetail(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mbind.headLayout.layoutCybIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexSymbolList.size() > 2) {
                    Symbol sy = indexSymbolList.get(2);
                    StockSummaryBean bean = sy.toStockSummaryBean();
                    AnalyticsTracker.sourceEntrance = "创业板指";
                    AnalyticsTracker.sourcePage = "自选";
                    jump2StockDetail(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Index quotes are requested at once, independent of login, while groups load only in
        // onResume when logged in.
        getIndexData();
    }

    private void getIndexData() {
        // The result is posted to the main handler before the list and views are touched; clearing
        // then refilling keeps list positions matching the header slots.
        mPresenter.requestSymbolQuotation(symbolIndexList, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int error, String msg) {
                super.onUpdateDataList(list, error, msg);
                AppContext.getMainHandler().post(() -> {
                    indexSymbolList.clear();
                    indexSymbolList.addAll(list);
                    setIndexesData(list);
                });
            }
        });
    }

    /**
     * Each slot is filled only if the list is long enough, so a two-item result leaves the third
     * header slot unchanged.
     */
    public void setIndexesData(List<Symbol> datas) {
        if (CheckUtil.isEmpty(datas)) {
            return;
        }
        if (datas.size() > 0) {
            StockSummaryBean csb = datas.get(0).toStockSummaryBean();
            DataHandleUtils.setAppointIndexData(csb, mbind.headLayout.tvShPrice, mbind.headLayout.tvShChange, mbind.headLayout.tvShRate);
        }
        if (datas.size() > 1) {
            StockSummaryBean sb = datas.get(1).toStockSummaryBean();
            DataHandleUtils.setAppointIndexData(sb, mbind.headLayout.tvSzPrice, mbind.headLayout.tvSzChange, mbind.headLayout.tvSzRate);
        }
        if (datas.size() > 2) {
            StockSummaryBean gb = datas.get(2).toStockSummaryBean();
            DataHandleUtils.setAppointIndexData(gb, mbind.headLayout.tvCybPrice, mbind.headLayout.tvCybChange, mbind.headLayout.tvCybRate);
        }
    }

    /**
     * Passed to the management screen so it opens on the group currently shown.
     */
    public int getPage() {
        return page;
    }

    private void initViewpager() {
        optionalGroupPagerAdapter = new OptionalGroupPagerAdapter(getContext());
        optionalGroupPagerAdapter.setStockClickListener(this);
        optionalGroupPagerAdapter.setStockLongClickListener(this);
        optionalGroupPagerAdapter.setVisibleAreaListener(this);
        mbind.optionalViewPager.setAdapter(optionalGroupPagerAdapter);
        mbind.optionalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing tab resets chunking, so the next detail jump slices the new group's
                // list, and the subscription moves to the new page's visible rows.
                page = position;
                isNeedSplice = true;
                subScribleVisibleStocks();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void initIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        optionalStockIndicatorAdapter = new GroupTabAdapter(mbind.optionalViewPager);
        commonNavigator.setAdapter(optionalStockIndicatorAdapter);
        mbind.optionalIndicator.setNavigator(commonNavigator);
        // Keeps the tab indicator in step with the pager's scrolling and selection.
        ViewPagerHelper.bind(mbind.optionalIndicator, mbind.optionalViewPager);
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
    public int getLayoutId() {
        return R.layout.fragment_optional_stock;
    }

    /**
     * Subscriptions here are managed directly by subScribleVisibleStocks rather than through this
     * list.
     */
    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        return null;
    }

    @Override
    public void lazyload() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing reloads for a logged-out user, so the pager keeps whatever it last showed.
        if (UserSession.isLogin()) {
            getIndexData();
            getMyStock();
        }
    }

    /**
     * The first call goes through the status view, showing its loading and error states; later
     * calls use the overload without it.
     */
    private void getMyStock() {
        if (isFirstRequest) {
            isFirstRequest = false;
            optionalStockPresenter.loadMyGroups(false, statusViewManager, this);
        } else {
            optionalStockPresenter.loadMyGroups(false, this);
        }
    }

    public void getStockList(List<StockSummaryBean> stockList, boolean isRefresh, int page) {

    }

    @Override
    public void getMyStockList(List<MyGroupsBean> groupList, boolean isRefresh, int page) {

        // The status view is switched to success before the empty check, so an empty result still
        // clears any loading state.
        if (statusViewManager != null) {
            statusViewManager.showSuccess();
        }

        if (CheckUtil.isEmpty(groupList)) {
            // The previous groups, tabs and chunks stay as they were.
            return; //没有数据不会加载行情的数据
        }

        // Group contents may have changed, so the next detail jump must rebuild its chunks.
        isNeedSplice = true;
        OptionalStockListUtil.getInstance().setList(groupList);
        // groupsBeanList is read back from the shared util rather than taken from groupList, so
        // both refer to the util's list.
        groupsBeanList = OptionalStockListUtil.getInstance().getList();

        if (!CheckUtil.isEmpty(groupList.get(0)) && !CheckUtil.isEmpty(groupList.get(0).getStocks())) {
            stockSize = groupList.get(0).getStocks().size();
        }

        optionalStockIndicatorAdapter.setGroups(groupsBeanList);
        // With an empty pager or an empty first group, the adapter gets the groups at once and a
        // not-selected event is posted; otherwise a selected event is posted and the adapter is
        // refilled when the quote snapshot returns.
        if (optionalGroupPagerAdapter.getCount() == 0 || groupsBeanList.get(0).getStocks().size() == 0) {
            UtilsBridge.runOnUiThread(() -> {
                EventBus.getDefault().post(new SelectedEvent(false));
                optionalGroupPagerAdapter.setGroups(groupsBeanList);
            });
        } else {
            EventBus.getDefault().post(new SelectedEvent(true));
        }
        // A limit equal to the group count keeps every group page alive off screen, so
        // getGroupView can still find pages that are not shown.
        mbind.optionalViewPager.setOffscreenPageLimit(groupList.size());

        // This local list shadows the field; stocks whose market id is -1 are skipped because they
        // cannot be quoted.
        List<SimpleStock> simpleStocks = new ArrayList<>();
        for (StockSummaryBean bean : OptionalStockListUtil.getInstance().getAllStocks()) {
            if (bean.getMarketId() == -1) {
                continue;
            }
            simpleStocks.add(new SimpleStock(bean.getMarketId(), bean.getCode()));
        }
        // false makes the callback hand the full group list to the adapter after merging the
        // snapshot.
        getQuoteData(simpleStocks, false);
    }

    public void getMyStockListFailure() {

    }

    /**
     * Updates header entries in place via copyPush. A pushed symbol matches when its code and
     * market form the same "code-market" key; entries absent from the push are left as they were.
     */
    private void indexDataProcessor(List<Symbol> dataList) {
        Map<String, Symbol> newSymbolMap = new HashMap<>();
        for (Symbol s : dataList) {
            newSymbolMap.put(s.code + "-" + s.market, s);
        }
        for (Symbol symbol : indexSymbolList) {
            Symbol newSymbol = newSymbolMap.get(symbol.code + "-" + symbol.market);
            if (newSymbol != null) {
                symbol.copyPush(newSymbol);
            }
        }
    }

    /**
     * Merges quotes into every group's beans by "code-market" key, so a stock held in two groups
     * is updated in both. NaN fields in the quote are skipped, and the map is returned for the
     * adapter.
     */
    private HashMap<String, Symbol> optionalDataProcessor(List<Symbol> dataList, boolean isRealTime) {
        HashMap<String, Symbol> newSymbolMap = new HashMap<>();
        for (Symbol s : dataList) {
            newSymbolMap.put(s.code + "-" + s.market, s);
        }
        Symbol newSymbol = null;
        for (MyGroupsBean mgb : groupsBeanList) {
            for (StockSummaryBean stsb : mgb.getStocks()) {
                newSymbol = newSymbolMap.get(stsb.getCode() + "-" + stsb.getMarketId());
                if (newSymbol == null) {
                    continue;
                }
                // When the quote lacks a previous close, the bean's stored value is written back
                // into the quote, so the change percentage below still has a base.
                if (!Double.isNaN(newSymbol.lastClose)) {
                    stsb.setPre_close(QuoteUtils.getPrice(newSymbol.lastClose, 2));
                } else if (!CheckUtil.isEmpty(stsb.getPre_close())) {
                    newSymbol.lastClose = Double.parseDouble(stsb.getPre_close());
                }
                // The same fallback applies to the previous settlement price, which futures use as
                // their base.
                if (!Double.isNaN(newSymbol.lastSettle)) {
                    stsb.setPre_settle(QuoteUtils.getPrice(newSymbol.lastSettle, 2));
                } else if (!CheckUtil.isEmpty(stsb.getPre_settle())) {
                    newSymbol.lastSettle = Double.parseDouble(stsb.getPre_settle());
                }
                if (!CheckUtil.isEmpty(newSymbol.code)) {
                    stsb.setCode(newSymbol.code);
                }
                if (!TextUtils.isEmpty(newSymbol.name)) {
                    stsb.setName(newSymbol.name);
                }

                if (!Double.isNaN(newSymbol.price)) {
                    stsb.setCurrent(QuoteUtils.getPrice(newSymbol.price, 2));
                    // Futures measure change from the last settlement price, other markets from
                    // the last close.
                    double changePercent = Stocks.isFutures(newSymbol.market) ?
                            QuoteUtils.getChangPercent(newSymbol.price, newSymbol.lastSettle) :
                            QuoteUtils.getChangPercent(newSymbol.price, newSymbol.lastClose);
                    // A second percentage is measured against the close stored in the bean when
                    // the stock was added.
                    double optionalChangePercent = QuoteUtils.getChangPercent(newSymbol.price, stsb.getAddDateClose());

                    if (!Double.isNaN(changePercent)) {
                        // The fraction is stored times 100 as a string, so 0.025 becomes "2.5".
                        stsb.setChange_rate(String.valueOf(changePercent * 100));
                    }
                    if (!Double.isNaN(optionalChangePercent)) {
                        stsb.setOptionalChangeRate(String.valueOf(optionalChangePercent * 100));
                    }
                }

                if (!Double.isNaN(newSymbol.tradeRate)) {
                    stsb.setTradeRate(newSymbol.tradeRate);
                }
                // getChange is evaluated three times; the signed string uses the symbol's own
                // decimal count.
                if (!Double.isNaN(newSymbol.getChange(getActivity()))) {
                    stsb.setChange_value(QuoteUtils.getWithSign(newSymbol.getChange(getActivity()), newSymbol.getOtherDec()));
                    stsb.setChangeValue(newSymbol.getChange(getActivity()));
                }
                if (!CheckUtil.isEmpty(newSymbol.tradeCode)) {
                    stsb.setTradeCode(newSymbol.tradeCode);
                }
            }
        }

        // The map holds every quoted symbol, including ones matched to no bean.
        return newSymbolMap;
    }

    /**
     * Any removal reloads the groups, but only for a logged-in user.
     */
    @Override
    public void removeStock(List<StockSummaryBean> list, List<Integer> mGroupId) {
        ToastUtil.showToast("已删除");
        if (UserSession.isLogin()) {
            getMyStock();
        }
    }

    /**
     * Reloads whenever groups were affected; the tip naming the groups shows only when isSelected
     * is true.
     */
    @Override
    public void selectRemoveStock(List<Integer> removeGroupIds, List<MyGroupsBean> groups, boolean isSaveGroup, boolean isSelected) {
        if (CheckUtil.isEmpty(removeGroupIds)) {
            return;
        }
        if (UserSession.isLogin()) {
            getMyStock();
        }
        if (!isSelected) {
            return;
        }
        GroupTipToast tipToast = new GroupTipToast(getActivity());
        StringBuilder s = new StringBuilder();
        int i = 0;
        for (MyGroupsBean group : groups) {
            if (removeGroupIds.contains(group.getGroupId())) {
                s.append(group.getGroupName());
                // A separator goes after each matched name except the last, so three ids give
                // "A、B、C". The count i only advances on matches.
                if (i >= 0 && i < removeGroupIds.size() - 1 && removeGroupIds.size() > 1) {
                    s.append("、");
                }
                i++;
            }
        }
        tipToast.setTitle(s
                .toString())
                .show();
    }

    /**
     * The list and position come from the tapped group's adapter.
     */
    @Override
    public void onItemClick(List<StockSummaryBean> datas, int position) {
        jump2StockDetail(datas, position);
    }

    @Override
    public void onItemLongClick(List<StockSummaryBean> datas, int position, View view) {
        showActionBar(datas, position, view);
    }

    /**
     * Builds a one-off popup over the pressed row, with pin, bottom, delete, set-group, management
     * and, for some markets, diagnosis actions.
     */
    private void showActionBar(List<StockSummaryBean> stocks, int position, View view) {
        int height = view.getMeasuredHeight();
        int itemWidth = view.getMeasuredWidth();
        // Extra lift so the popup sits 44dp above the row's top edge rather than covering it.
        int offsetHeight = SizeUtils.dp2px(getContext(), 44);

        PopupWindow popupWindow = new PopupWindow(getContext());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row is passed as parent without attaching, so the popup layout's root params are
        // resolved against it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.optional_stock_actionbar, (ViewGroup) view, false);
        final StockSummaryBean stock = stocks.get(position); //获取当前的选中股票
        if (CheckUtil.isEmpty(stock)) return;
        
        int widthValue = 0;

        // For these market ids the diagnosis entry and its divider show and the popup is taken as
        // 328dp wide; otherwise 284dp. widthValue only feeds the centering offset below.
        if (stock.getMarketId() == 1 || stock.getMarketId() == 1001 || stock.getMarketId() == 5001 || stock.getMarketId() == 7 || stock.getMarketId() == 1004 || stock.getMarketId() == 1008) {
            contentView.findViewById(R.id.tv_clinic).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.end_line).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.end_marginEnd).setVisibility(View.GONE);
            widthValue = (SizeUtils.dp2px(getContext(),328));
        }else {
            contentView.findViewById(R.id.tv_clinic).setVisibility(View.GONE);
            contentView.findViewById(R.id.end_line).setVisibility(View.GONE);
            contentView.findViewById(R.id.end_marginEnd).setVisibility(View.VISIBLE);
            widthValue =(SizeUtils.dp2px(getContext(),284));
        }

        //置顶
        contentView.findViewById(R.id.tv_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (optionalStockPresenter != null) {
                    String symbol = stock.getSymbol(); //获取到选中改的集合
                    symbols.clear();
                    symbols.add(symbol);
                    // The group id comes from the page selected at click time, and the list-size
                    // check keeps page within range.
                    if (!CheckUtil.isEmpty(symbols) && !CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) && OptionalStockListUtil.getInstance().getList().size() > page) {
                        optionalStockPresenter.moveStockToTop(symbols, stocks.get(position), OptionalStockListUtil.getInstance().getList().get(page).getGroupId(), OptionalStockFragment.this);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //置底
        contentView.findViewById(R.id.tv_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (optionalStockPresenter != null) {
                    String symbol = stock.getSymbol(); //获取到选中改的集合
                    symbols.clear();
                    symbols.add(symbol);
                    if (!CheckUtil.isEmpty(symbols) && !CheckUtil.isEmpty(OptionalStockListUtil.getInstance().getList()) && OptionalStockListUtil.getInstance().getList().size() > page) {
                        optionalStockPresenter.moveStockToBottom(symbols, stocks.get(position), OptionalStockListUtil.getInstance().getList().get(page).getGroupId(), OptionalStockFragment.this);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //删除
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Group choice and removal are handled asynchronously in removeStockGroup.
                removeStockGroup(stock);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //设置分组
        contentView.findViewById(R.id.tv_reset_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                updateGroup(stock);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //转存分组
        contentView.findViewById(R.id.tv_change_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                AnalyticsTracker.sourceEntrance = "自选股管理";
                AnalyticsTracker.sourcePage = "自选";
                // The management screen opens only when JumpUtil.startLogin returns true.
                if (JumpUtil.startLogin(getActivity())) {
                    OptionalStockActivity.start(getActivity(), getPage());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //一问门诊
        contentView.findViewById(R.id.tv_clinic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The diagnosis screen is keyed by the stock's symbol and is skipped when the
                // symbol is empty.
                if (!CheckUtil.isEmpty(stock.getSymbol())) {
                    DiagnoseStockActivity.start(getActivity(), stock.getSymbol());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        popupWindow.setContentView(contentView);
        // A set background together with focusable and outside-touchable lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is centred on the row: a 1080px row with a 984px popup gives an offset of
        // 48px; the negative y moves it from below the row to above it.
        int off = (itemWidth - widthValue) / 2;
        popupWindow.showAsDropDown(view, off, -(height + offsetHeight));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss runs later, after page or groups may have changed, so every lookup
                // is re-checked before the row's pressed state is cleared.
                if (CheckUtil.isEmpty(groupsBeanList) || page > groupsBeanList.size() - 1 || page < 0) {
                    return;
                }
                OptionalGroupView optionalGroupView = optionalGroupPagerAdapter.getGroupView(groupsBeanList.get(page).getGroupName());
                if (optionalGroupView == null) {
                    return;
                }

                if (optionalGroupView.getAdapter() == null || CheckUtil.isEmpty(optionalGroupView.getAdapter().getItems())) {
                    return;
                }

                if (position >= 0 && position < optionalGroupView.getAdapter().getItems().size()) {
                    optionalGroupView.getAdapter().getItems().get(position).setPressed(false);
                    // The payload 1 asks for a partial rebind of just that row instead of a full
                    // one.
                    optionalGroupView.getAdapter().notifyItemChanged(position, 1);
                }
            }
        });
    }

    /**
     * Loads every group with a selected flag for this stock; only groups flagged as selected are
     * candidates for removal.
     */
    private void removeStockGroup(StockSummaryBean selectedStock) {
        if (mOptionalGroupPresenter == null || CheckUtil.isEmpty(selectedStock)) return;
        mOptionalGroupPresenter.loadGroups(selectedStock.getSymbol(), null, getActivity(), new MyStockGroupRepository.MyGroupsCallback() {
            @Override
            public void onGroupsLoaded(List<MyGroupsBean> groups) {
                if (CheckUtil.isEmpty(groups)) {
                    return;
                }
                List<MyGroupsBean> selectedGroups = new ArrayList<>();
                for (MyGroupsBean bean : groups) {
                    if (bean.isSelected()) {
                        // Flags are cleared so the dialog opens with nothing pre-ticked.
                        bean.setSelected(false);
                        selectedGroups.add(bean);
                    }
                }
                if (CheckUtil.isEmpty(selectedGroups)) {
                    return;
                }
                // A stock held in a single group is removed from it straight away, with no dialog.
                if (selectedGroups.size() == 1) {
                    List<StockSummaryBean> stockList = new ArrayList<>();
                    stockList.add(selectedStock);
                    List<Integer> selectIds = new ArrayList<>();
                    selectIds.add(selectedGroups.get(0).getGroupId());
                    optionalStockPresenter.batchRemoveStocks(stockList, selectIds, groups, true, true, null, getActivity());
                    return;
                }

                groupDialog = new OptionalGroupDialog(getActivity(), false, true);
                groupDialog.show();
                groupDialog.updateGroups(selectedGroups, selectedStock);
                groupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> groupList, StockSummaryBean stock, boolean uncheck) {
                        List<StockSummaryBean> stockList = new ArrayList<>();
                        stockList.add(stock);
                        // remove is true only when the user ticked every group the stock is in,
                        // for example 3 of 3, not 2 of 3.
                        boolean remove = groupList.size() == selectedGroups.size();
                        optionalStockPresenter.batchRemoveStocks(stockList, groupList, groups, remove, true, null, getActivity());
                    }
                });
            }
        });
    }

    private void updateGroup(StockSummaryBean stock) {
        // The group editor is reachable only after startLogin passes and once groups have loaded.
        if (!JumpUtil.startLogin(getActivity())) return;
        if (CheckUtil.isEmpty(groupsBeanList)) {
            return;
        }
        mOptionalGroupPresenter.loadGroups(stock.getSymbol(), null, getActivity(), new MyStockGroupRepository.MyGroupsCallback() {
            @Override
            public void onGroupsLoaded(List<MyGroupsBean> myGroupsBeans) {
                if (CheckUtil.isEmpty(myGroupsBeans)) {
                    return;
                }
                groupDialog = new OptionalGroupDialog(getActivity(), false, false);
                groupDialog.show();
                groupDialog.updateGroups(myGroupsBeans, stock);
                groupDialog.setListener(new OptionalGroupDialog.GroupConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> groupList, StockSummaryBean stockSummaryBean, boolean uncheck) {
                        // Confirming with no group ticked removes the stock using null group
                        // arguments rather than adding it.
                        if (CheckUtil.isEmpty(groupList)) {
                            List<StockSummaryBean> stockList = new ArrayList<>();
                            stockList.add(stockSummaryBean);
                            optionalStockPresenter.removeStocksFromGroup(stockList, null, null, getActivity());
                        } else {
                            addStockToGroup(groupList, stockSummaryBean, myGroupsBeans, true);
                        }
                    }
                });
            }
        });


    }

    /**
     * Adds the stock to the chosen groups first; on success from the dialog it then removes it
     * from every listed group that was not chosen.
     */
    private void addStockToGroup(List<Integer> groupList, StockSummaryBean stockSummaryBean, List<MyGroupsBean> groups, final boolean isFromDialog) {
        if (optionalStockPresenter != null) {
            optionalStockPresenter.addStockToGroups(stockSummaryBean, groupList, null, this, new UserStockRepository.StockSaveCallback() {
                @Override
                public void onSaved(StockSummaryBean result) {
                    if (result == null) {
                        return;
                    }
                    if (isFromDialog) {
                        // With groups {1,2,3} and a choice of {1}, the stock is then removed from
                        // 2 and 3.
                        List<Integer> removeList = new ArrayList();
                        for (MyGroupsBean group : groups) {
                            if (!groupList.contains(group.getGroupId())) //不包含在设置里面的，用请求接口
                            {
                                removeList.add(group.getGroupId());
                            }
                        }
                        ToastUtil.showToast("已设置");
                        // Nothing to remove means no batch call, so the reload is done here
                        // instead.
                        if (CheckUtil.isEmpty(removeList)) {
                            getMyStock();
                        } else {
                            List<StockSummaryBean> stockList = new ArrayList<>();
                            stockList.add(result);
                            optionalStockPresenter.batchRemoveStocks(stockList, removeList, groups, false, false, null, getActivity());
                        }
                    }
                }

                @Override
                public void onSaveFailed(String msg) {
                    // An empty failure message shows no tip.
                    if (!CheckUtil.isEmpty(msg)) {
                        GroupTipToast tipToast = new GroupTipToast(getActivity());
                        tipToast.setLimitTips(msg);
                        tipToast.show();
                    }
                }
            });
        }
    }

    /**
     * Single-stock jump used by the header indexes; it builds no swipe list.
     */
    private void jump2StockDetail(StockSummaryBean s) {

        if (s.getMarketId() == -1) {
            ToastUtil.showToast("该股票信息异常，无法查看详情");

            return;
        }

        int market = s.getMarketId();
        BaseStock baseStock = new BaseStock();
        baseStock.name = s.getName();
        baseStock.marketId = s.getMarketId();
        baseStock.code = s.getCode();
        baseStock.symbol = s.getSymbol();
        baseStock.tradeCode = s.getTradeCode();

        // These markets open the index and A-share detail screen; all others open the other detail
        // screen with a one-element list.
        if (Stocks.isSZMarket(market) || Stocks.isSHMarket(market) || Stocks.isBJMarket(market) || market == 3 || market == 1003 || Stocks.isSHFutures(market)) {
            // A code such as "123456.SZ" is cut to "123456".
            if (baseStock.code.contains(".")) {
                baseStock.code = baseStock.code.substring(0,
                        baseStock.code.indexOf("."));
            }

            // The exchange suffix is appended to the bean's own symbol, while baseStock.symbol
            // already holds the value read earlier.
            if (!s.getSymbol().contains(".")) {
                if (Stocks.isSZMarket(market)) {
                    s.setSymbol(s.getSymbol() + ".SZ");
                }
                if (Stocks.isSHMarket(market)) {
                    s.setSymbol(s.getSymbol() + ".SS");
                }
                if (Stocks.isBJMarket(market)) {
                    s.setSymbol(s.getSymbol() + ".BJ");
                }
            }

            StockDetailBean stockDetailBean = new StockDetailBean();
            stockDetailBean.symbol = baseStock.symbol;
            stockDetailBean.code = baseStock.code;
            stockDetailBean.market = baseStock.marketId;
            StockIndexActivity.startStockDetail(getActivity(), stockDetailBean);
            return;
        }

        List<BaseStock> baseStocksList = new ArrayList<>(1);
        baseStocksList.add(baseStock);
        HkStockDetailActivity.start(getActivity(),
                baseStocksList);
    }

    /**
     * List jump from a group row; it builds a swipeable list of every stock in the group that
     * opens on the same detail screen.
     */
    private void jump2StockDetail(List<StockSummaryBean> datas, int position) {

        if (datas.get(position).getMarketId() == -1) {
            ToastUtil.showToast("该股票信息异常，无法查看详情");
            return;
        }

        StockSummaryBean bean = datas.get(position);

        int market = bean.getMarketId();
        BaseStock baseStock = new BaseStock();
        baseStock.name = bean.getName();
        baseStock.marketId = bean.getMarketId();
        baseStock.code = bean.getCode();
        baseStock.symbol = bean.getSymbol();
        baseStock.tradeCode = bean.getTradeCode();

        AnalyticsTracker.sourceEntrance = bean.getName();
        AnalyticsTracker.sourcePage = "自选";

        if (Stocks.isSZMarket(market) || Stocks.isSHMarket(market) || Stocks.isBJMarket(market) || market == 3 || market == 1003
                || Stocks.isBlockMarket(market) || Stocks.isSHFutures(market)
        ) {
            // Only qualifying rows are kept, so detailIndex is a position in the filtered list:
            // for rows [A, X, C] where X is another market, tapping C gives 1.
            List<StockDetailBean> mStockBeanList = new ArrayList<>();
            //StockIndexActivity 滑动
            int detailIndex = 0;
            int count = 0;
            for (StockSummaryBean sub : datas) {
                if (Stocks.isSZMarket(sub.getMarketId()) || Stocks.isSHMarket(sub.getMarketId()) || Stocks.isBJMarket(sub.getMarketId()) ||
                        sub.getMarketId() == 3 || sub.getMarketId() == 1003
                        || Stocks.isBlockMarket(sub.getMarketId()) || Stocks.isSHFutures(sub.getMarketId())
                ) {
                    if (sub.getSymbol().equals(datas.get(position).getSymbol())) {
                        detailIndex = count;
                    }
                    // Block-market items keep their code and symbol unchanged.
                    if (!Stocks.isBlockMarket(sub.getMarketId())) {
                        if (sub.getCode().contains(".")) {
                            sub.setCode(sub.getCode().substring(0,
                                    sub.getCode().indexOf(".")));
                        }

                        if (!sub.getSymbol().contains(".")) {
                            if (Stocks.isSZMarket(sub.getMarketId())) {
                                sub.setSymbol(sub.getSymbol() + ".SZ");
                            }
                            if (Stocks.isSHMarket(sub.getMarketId())) {
                                sub.setSymbol(sub.getSymbol() + ".SS");
                            }
                            if (Stocks.isBJMarket(sub.getMarketId())) {
                                sub.setSymbol(sub.getSymbol() + ".BJ");
                            }
                        }
                    }

                    StockDetailBean stockDetailBean = new StockDetailBean();
                    stockDetailBean.symbol = sub.getSymbol();
                    stockDetailBean.code = sub.getCode();
                    stockDetailBean.market = sub.getMarketId();
                    stockDetailBean.name = sub.getName();
                    mStockBeanList.add(stockDetailBean);
                    count++;
                }
            }
            // Chunks are rebuilt only on the first jump after getMyStockList or a page change sets
            // isNeedSplice back to true. Later jumps reuse the chunks built at that first jump.
            if (isNeedSplice) {
                stockBeanList = getSubList(mStockBeanList, spliceLenght);
                isNeedSplice = false;
            }
            //分段数大于3时按段传递
            if (stockBeanList.size() > 3) {
                // detailIndex 102 gives chunk 2; startIndex and endIndex both start there for
                // nextPage and lastPage.
                int index = detailIndex / spliceLenght;
                startIndex = index;
                endIndex = index;
                int detailInnerIndex = 0;
                // The position inside the chunk is found by matching code; if nothing matches, it
                // stays 0.
                for (int i = 0; i < stockBeanList.get(index).size(); i++) {
                    if (mStockBeanList.get(detailIndex).code.equals(stockBeanList.get(index).get(i).code)) {
                        detailInnerIndex = i;
                        break;
                    }
                }
                List<StockDetailBean> showList = new ArrayList<>(stockBeanList.get(index));
                // Near a chunk's start, the previous chunk is prepended, so index 2 in chunk 2
                // becomes 52 in a chunk-1-plus-chunk-2 list.
                if (detailInnerIndex <= 5) {
                    startIndex--;
                    // For chunk 0 the previous chunk wraps to the last one.
                    if (startIndex < 0 || startIndex > stockBeanList.size() - 1) {
                        startIndex = stockBeanList.size() - 1;
                    }
                    detailInnerIndex = detailInnerIndex + stockBeanList.get(startIndex).size();
                    showList.addAll(0, stockBeanList.get(startIndex));
                }
                StockIndexActivity.startStockDetail(getActivity(), showList, detailInnerIndex, hashCode);
            } else {
                // Short lists go over in full, with no chunk paging.
                StockIndexActivity.startStockDetail(getActivity(), mStockBeanList, detailIndex);
            }
            return;
        }

        // Non-qualifying markets ignore the list and open only the tapped stock.
        List<BaseStock> baseStocksList = new ArrayList<>(1);
        baseStocksList.add(baseStock);
        HkStockDetailActivity.start(getActivity(),
                baseStocksList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all push subscriptions and the quick-switch registration made in initListener.
        QuotePushManager.getInstance().unsubscribeAll(this);
        statusViewManager.onDestroy();
        OptionalStockListUtil.getInstance().removeOptionalStockSortListener();
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }

    public void addStock(StockSummaryBean s) {

    }

    @Override
    public void onTickListPush(List<TickPush> tickList) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onServerTimePush(String time) {

    }

    /**
     * Push path: the header indexes and the group beans are updated from the same batch, and the
     * adapter gets only the changed symbols.
     */
    @Override
    public void onQuoteListPush(List<Symbol> symbolList) {
        indexDataProcessor(symbolList);
        setIndexesData(indexSymbolList);
        HashMap<String, Symbol> symbolMap = optionalDataProcessor(symbolList, true);
        optionalGroupPagerAdapter.updateSymbols(symbolMap);
    }

    @Override
    public void onClick(View v) {
        // Management screen from the edit button, shown only after the login check.
        if (v.getId() == R.id.edit_container) {
            if (JumpUtil.startLogin(getActivity())) {
                AnalyticsTracker.sourceEntrance = "自选股管理";
                AnalyticsTracker.sourcePage = "自选";
                OptionalStockActivity.start(getActivity(), getPage());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void clearHistory() {

    }

    @Override
    public void onTopBottomSuccessFul(StockSummaryBean bean, int sideNumber) {
        if (UserSession.isLogin()) {
            getMyStock();
            // sideNumber 1 means moved to top; any other value is reported as moved to bottom.
            if (sideNumber == 1) {
                ToastUtil.showToast(bean.getName() + "已置顶");
            } else {
                ToastUtil.showToast(bean.getName() + "已置底");
            }
        }
    }

    /**
     * Hands the detail screen the chunk after the highest one sent so far; with 4 chunks and
     * endIndex 3 it wraps to chunk 0.
     */
    @Override
    public void nextPage() {
        if (CheckUtil.isEmpty(stockBeanList)) {
            return;
        }
        endIndex++;
        if (endIndex > stockBeanList.size() - 1 || endIndex < 0) {
            endIndex = 0;
        }
        QuickSwitchStockController.getInstance().setNextData(stockBeanList.get(endIndex), hashCode);
    }

    /**
     * Hands over the chunk before the lowest one sent so far; from chunk 0 it wraps to the last.
     */
    @Override
    public void lastPage() {
        if (CheckUtil.isEmpty(stockBeanList)) {
            return;
        }
        startIndex--;
        if (startIndex < 0 || startIndex > stockBeanList.size() - 1) {
            startIndex = stockBeanList.size() - 1;
        }
        QuickSwitchStockController.getInstance().setLastData(stockBeanList.get(startIndex), hashCode);
    }

    /**
     * Cuts the list into consecutive slices: 120 items at 50 give sizes 50, 50 and 20. Slices are
     * subList views of the passed list, and under 50 items the list itself is the single slice.
     */
    private List<List<StockDetailBean>> getSubList(List<StockDetailBean> list, int spliceLenght) {
        List<List<StockDetailBean>> splicedList = new ArrayList<List<StockDetailBean>>();
        if (list.size() < spliceLenght) {
            splicedList.add(list);
            return splicedList;
        }
        int count = list.size();
        int m = spliceLenght;
        for (int i = 0; i < list.size(); i += spliceLenght) {
            // Only the final slice is shortened, to the remaining count.
            if (i + spliceLenght > count) {
                m = count - i;
            }
            splicedList.add(list.subList(i, i + m));
        }
        return splicedList;
    }

    @Override
    public void onUpdateDataList(List<Symbol> result, int msgWhat, String obj) {
        super.onUpdateDataList(result, msgWhat, obj);
    }

    /**
     * Scroll reports from pages other than the current one are ignored.
     */
    @Override
    public void onVisibleAreaData(int firstVisiblePosition, int lastVisiblePosition, int groupId) {
        if (!CheckUtil.isEmpty(groupsBeanList) && page >= 0 && page <= groupsBeanList.size() - 1 && groupId == groupsBeanList.get(page).getGroupId()) {
            subScribleVisibleStocks();
        }
    }

    /**
     * With initAdnPush false, the groups are handed to the adapter again in full. With true, only
     * the quoted symbols are updated. The merge and the adapter call are both posted to the UI
     * thread.
     */
    public void getQuoteData(List<SimpleStock> simpleStocks, boolean initAdnPush) {
        mPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> result, int msgWhat, String obj) {
                super.onUpdateDataList(result, msgWhat, obj);
                UtilsBridge.runOnUiThread(() -> {
                    // The merge runs before setGroups, so the adapter receives beans already
                    // holding snapshot prices.
                    HashMap<String, Symbol> symbolMap = optionalDataProcessor(result, false);
                    if (initAdnPush) {
                        optionalGroupPagerAdapter.updateSymbols(symbolMap);
                    } else {
                        optionalGroupPagerAdapter.setGroups(groupsBeanList);
                    }
                });
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("隐藏", hidden + "");
        // Hiding stops all pushes and reports the viewing time; showing restarts the timer and
        // resubscribes.
        if (hidden) { // 隐藏当前的Fragment
            QuotePushManager.getInstance().unsubscribeAll(this);
            sendMarketEvent();
        } else { // 显示对应的Fragment
            startTime = System.currentTimeMillis();
            subScribleVisibleStocks();
        }
    }

    public void sendMarketEvent() {
        // Reports at most once per visible period, since startTime becomes 0, and not within 3
        // seconds of a previous call. Duration is whole seconds, so 125400ms gives 125.
        if (!DoubleClickUtil.isFastClick(3000) && startTime != 0) {
            if (stockEvent != null) {
                stockEvent.trackMarket("自选", stockSize, ((System.currentTimeMillis() - startTime) / 1000), sourcePage, sourceEntrance);
                startTime = 0;
            }
        }
    }

    /**
     * Lets the host restart the viewing timer, for example when the tab becomes active again.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        Log.d("测试埋点", "st setStartTime:" + this.startTime);
    }

    /**
     * Subscribes to the visible rows of the current page plus the three indexes; it does nothing
     * while hidden or before groups load.
     */
    public void subScribleVisibleStocks() {
        if (isHidden || CheckUtil.isEmpty(optionalGroupPagerAdapter) || CheckUtil.isEmpty(groupsBeanList) || page < 0 || page > groupsBeanList.size() - 1) {
            return;
        }
        OptionalGroupView optionalGroupView = optionalGroupPagerAdapter.getGroupView(groupsBeanList.get(page).getGroupName());
        simpleStocks.clear();
        if (optionalGroupView != null && !CheckUtil.isEmpty(optionalGroupView.getAdapter()) && !CheckUtil.isEmpty(optionalGroupView.getAdapter().getItems())
                && optionalGroupView.lastVisiblePosition >= optionalGroupView.firstVisiblePosition) {
            // Positions are clamped to the adapter: a last position of 12 with 10 items becomes 9,
            // and a negative first position becomes 0.
            if (optionalGroupView.lastVisiblePosition >= optionalGroupView.getAdapter().getItems().size()) {
                optionalGroupView.lastVisiblePosition = optionalGroupView.getAdapter().getItems().size() - 1;
            }
            if (optionalGroupView.firstVisiblePosition < 0) {
                optionalGroupView.firstVisiblePosition = 0;
            }
            for (int i = optionalGroupView.firstVisiblePosition; i <= optionalGroupView.lastVisiblePosition; i++) {
                StockSummaryBean bean = optionalGroupView.getAdapter().getItems().get(i);
                simpleStocks.add(new SimpleStock(bean.getMarketId(), bean.getCode()));
            }
        }

        // The indexes are added even when no rows are visible, so the header keeps updating.
        simpleStocks.addAll(symbolIndexList);
        // Unsubscribing first makes the new list replace the old one instead of adding to it.
        QuotePushManager.getInstance().unsubscribeAll(this);
        QuotePushManager.getInstance().subscribeAll(simpleStocks, this);
    }
}
