/*
 * Runs one market tab's quote screen, with index cards, a hot-stock section and a ranking section,
 * while subclasses supply the stock lists, request parameters and market id. initLayout wires the
 * views and the presenter, and initData attaches the click handlers. requestAll fans out to four
 * presenter requests, whose results return through the update callbacks and are bound to the views
 * on the handler. mIndexStockList is built once and then patched in place by both snapshot updates
 * and websocket quote pushes. While the tab is visible, run() reschedules itself each interval
 * during trading time, and the show, hide, resume and pause callbacks start and stop that loop.
 */
package com.obtato.zytg.dz.config;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.RefreshHelper;
import com.obtato.zytg.dz.app.main.market.detail.MarketPagePresenter;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.activity.MoreHotListActivity;
import com.obtato.zytg.dz.app.main.market.activity.MoreRankingListActivity;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.main.market.widget.HotStockAdapter;
import com.obtato.zytg.dz.app.main.market.widget.RankingStockAdapter;
import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.dz.app.widget.StockIndexLayout;
import com.obtato.zytg.dz.app.widget.quote.SyncScrollView;
import com.obtato.zytg.dz.callback.ItemClickListener;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.bean.RankingStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NewAbsChildMarketFragment extends DzBaseFragment implements RefreshListener
        , ItemSelectListener<BaseStock>, QuotationContract.HotRankingView, WebSocketContract.Push, Runnable {

    private static final String TAG = "AbsChildMarket";
    /**
     * Delay between timer refreshes, 5000 ms, read through getRefreshInterval so that subclasses
     * can change it.
     */
    private static final long REFRESH_INTERVAL = 5 * 1000L;

    protected QuotationContract.HotRankingPresenter mPresenter;
    protected RefreshHelper mSwipeRefreshAdapter;

    protected SmartRefreshLayout mSwipeRefreshLayout;
    protected View mIndexLayout;
    private LinearLayout line_marke;
    protected StockIndexLayout mStockIndexLayout;
    protected LinearLayout mOtherIndexContainer;
    protected RankingStockAdapter mRankingHandler;
    protected HotStockAdapter mHotHandler;
    /**
     * Null until the first requestIndex with a non-empty index list. After that the same BaseStock
     * objects are kept and updated in place by updateStockIndex and onQuoteListPush, so each later
     * bind shows the newest values.
     */
    public List<BaseStock> mIndexStockList = null;

    /**
     * Time of the last accepted detail-page tap, shared by index taps and ranking taps, so a tap
     * on either is ignored within 2000 ms of an accepted tap on the other.
     */
    private long clickTime = 0;

    Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_abs_child_new;
    }

    /**
     * Subclasses fill the lower index container; initData calls this after initIndexContainer.
     */
    protected abstract void initIndexContainerNew(LinearLayout indexContainerNew);
    protected abstract void initIndexContainer(LinearLayout lineMarke);

    @Override
    protected void initLayout(View view) {

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_id);
        mIndexLayout = view.findViewById(R.id.index_layout_id);
        line_marke = view.findViewById(R.id.line_marke);
        mStockIndexLayout = view.findViewById(R.id.stock_index_layout_id);
        mOtherIndexContainer = view.findViewById(R.id.other_index_layout_id);


        SyncScrollView scrollView = view.findViewById(R.id.abs_child_scroll_view_id);
        ViewGroup hotLayout = view.findViewById(R.id.hot_layout_id);
        ViewGroup rankingLayout = view.findViewById(R.id.ranking_layout_id);

        mRankingHandler = new RankingStockAdapter(rankingLayout);
        mHotHandler = new HotStockAdapter(hotLayout);
        // Scroll state gates redraws. While the view scrolls, setNeedInterceptPush(true) makes
        // onQuoteListPush skip redraws and makes the timer skip requests; when scrolling stops the
        // flag clears, and the next push or tick acts again.
        scrollView.setOnScrollBottomListener(new SyncScrollView.ScrollListener() {
            @Override
            public void onScrollBottom(View target, int l, int t, int oldL, int oldT) {
                ZyLogger.d(TAG, "滚动到底部了");
            }

            @Override
            public void onScrollStopped(View child, int mScrollY) {
                ZyLogger.d(TAG, "滚动停止了");
                setNeedInterceptPush(false);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                ZyLogger.d(TAG, "滚动起动了");
                setNeedInterceptPush(true);
            }
        });

        // The request methods dereference mPresenter without a null check, so it must be set
        // before any of them runs.
        setPresenter(new MarketPagePresenter(this, this));
        mSwipeRefreshLayout.setEnableLoadmore(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed at once rather than when data arrives; the update
                // callbacks call finishRefresh again when their results come in.
                requestAll();
                getHandler();
                mSwipeRefreshLayout.finishRefresh();
            }
        });


    }

    @Override
    protected void initData() {
        // The adapters get their click listeners here, before initHotHandler and
        // initRankingHandler pass them to the subclass.
        mStockIndexLayout.setOnItemSelectedListener(this);
        initIndexContainer(line_marke);
        initIndexContainerNew(mOtherIndexContainer);
        addListener(mHotHandler, mRankingHandler);
        initHotHandler(mHotHandler);
        initRankingHandler(mRankingHandler);
        final int marketId = getMarketId();
        // Requests market info for this tab's market; all three callbacks are empty, so the result
        // and any error are not handled here.
        new QuotationPresenter(this).requestMarketInfo(this, marketId,
                new ListUpdateAdapter<MarketInfo>() {
                    @Override
                    public void onUpdateDataList(List<MarketInfo> data, int position, String msg) {
                    }

                    @Override
                    public void onUpdateEmptyList(String msg) {
                    }

                    @Override
                    public void onUpdateError(int code, String msg) {
                    }
                });
    }

    private void addListener(HotStockAdapter hotHandler, RankingStockAdapter rankingHandler) {
        hotHandler.setDataSource(new ItemClickListener<HotStock>() {
            @Override
            public void onItemClick(List<HotStock> dataSource, View v, HotStock item, int position) {
                // A hot item opens the detail page with a one-element list holding only that
                // stock.
                ArrayList<BaseStock> stocks = new ArrayList<>(1);
                stocks.add(item.getBaseStock());
                HkStockDetailActivity.start(getActivity(), stocks);
            }
        });
        hotHandler.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof SectionLayout.SectionItem) {
                    SectionLayout.SectionItem item = (SectionLayout.SectionItem) tag;
                    int type;
                    // Maps the section type to the code passed to MoreHotListActivity: 20 gives
                    // 57000, 35 gives 57002, and any other type gives 57001.
                    switch (item.getType()) {
                        case 20:
                            type = 57000;
                            break;
                        case 35:
                            type = 57002;
                            break;
                        default:
                            type = 57001;
                            break;
                    }
                    MoreHotListActivity.start(getActivity(), item, type);
                }

                // Tracking runs for every tap, including taps on views whose tag is not a
                // SectionItem and which therefore open nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rankingHandler.setDataSource(new ItemClickListener<RankingStock>() {
            @Override
            public void onItemClick(List<RankingStock> dataSource, View v, RankingStock Item, int position) {

                //打开详情
                AnalyticsTracker.sourceEntrance = "行情-港股";
                AnalyticsTracker.sourcePage = "行情-港股";
                go2StockDetailActivityFromRanking(dataSource, position);

                // This tracking runs even when go2StockDetailActivityFromRanking drops the tap
                // under its 2000 ms debounce, because that check happens later on a background
                // thread.
                ViewClickTracker.getInstance().trackClickWithScreen(v,
                        "行情-港股",
                        Item.rankingStock.name + "-" + Item.rankingStock.code,
                        "市场");

            }
        });
        rankingHandler.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof SectionLayout.SectionItem) {
                    SectionLayout.SectionItem item = (SectionLayout.SectionItem) tag;
                    MoreRankingListActivity.start(getActivity(), item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rankingHandler.setExpandClickListener(new SectionLayout.ExpandInterceptor() {
            @Override
            public boolean onExpandIntercept(ViewGroup parent, View current) {
                // Returns true only when at most one SectionLayout child of parent is expanded and
                // current itself is expanded. For example, if current is the only expanded
                // section, count is 1 and the result is true; with two expanded sections it is
                // false.
                boolean expanded = false;
                // If current is not a SectionLayout the cast throws, the exception is caught, and
                // the method returns false.
                try {
                    int childCount = parent.getChildCount();
                    int count = 0;
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);
                        if (child instanceof SectionLayout) {
                            if (((SectionLayout) child).isExpanded()) {
                                count++;
                            }
                        }
                    }
                    expanded = count <= 1 && ((SectionLayout) current).isExpanded();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return expanded;
            }
        });
    }

    protected abstract void initRankingHandler(RankingStockAdapter rankingHandler);

    protected abstract void initHotHandler(HotStockAdapter hotHandler);

    @Override
    public void setPresenter(QuotationContract.HotRankingPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onBrokerSetPush(BrokerSet set) {
    }

    @Override
    public void updateStockIndex(final List<BaseStock> list) {
        // Binding is posted to the handler, while the merge below runs immediately on the calling
        // thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.finishRefresh();
                }
                if (mStockIndexLayout != null) {
                    mStockIndexLayout.bindStocks(list);
                }
            }
        });
        if (mIndexStockList != null) {
            // Incoming stocks are keyed by getKey and copied into the matching existing objects.
            // Incoming stocks with no match are dropped, and list entries with no match keep their
            // old values.
            Map<String, BaseStock> map = TransferUtils.baseStockCopyPush(list);
            for (int i = 0, count = mIndexStockList.size(); i < count; i++) {
                BaseStock item = mIndexStockList.get(i);
                BaseStock source = map.get(item.getKey());
                if (source != null) {
                    item.copy(source);
                }
            }
        }
        // Subscribes the index list to quote pushes, with this fragment as the push receiver.
        QuotePushManager.getInstance().subscribeAll(mIndexStockList, this);
    }

    @Override
    public void onServerTimePush(String time) {

    }

    @Override
    public void onTickListPush(List<TickPush> rawDataList) {

    }

    @Override
    public void onQuoteListPush(final List<Symbol> rawDataList) {
        if (null != mIndexStockList) {
            Map<String, Symbol> map = TransferUtils.newCopyPush(rawDataList);

            for (int i = 0, count = mIndexStockList.size(); i < count; i++) {
                BaseStock item = mIndexStockList.get(i);
                // A stock takes the push only if HkQuoteConfig reports its marketId as a Hong Kong
                // market; other stocks keep their values even when the key matches.
                boolean isHK = HkQuoteConfig.isHkMarket(getContext(), item.marketId);
                Symbol entry = map.get(item.getKey());
                if (entry != null && isHK) {
                    item.copyPush(entry);
                }
            }
            // The data is always patched, but the redraw is skipped while scrolling or when the
            // fragment is not shown; the next push after that redraws with the accumulated values.
            if (mStockIndexLayout != null && !isNeedInterceptPush() && isFragmentShown) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mStockIndexLayout.bindStocks(mIndexStockList);
                    }
                });
            }
        }
    }

    @Override
    public void updateHotStock(final SparseArray<List<HotStock>> data) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.finishRefresh();
                }
                if (mHotHandler != null) {
                    mHotHandler.setHotStocks(data);
                }
            }
        });
    }

    @Override
    public void updateRankingStock(final SparseArray<List<RankingStock>> data) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.finishRefresh();
                }
                if (mRankingHandler != null) {
                    mRankingHandler.setRankingStocks(data);
                }
            }
        });
    }

    @Override
    public void onItemSelected(View v, BaseStock item, int position) {

        // Taps within 2000 ms of the last accepted tap are ignored. For example, a tap 1500 ms
        // after the previous one returns here and does not reset clickTime.
        if (System.currentTimeMillis() - clickTime < 2000) {
            return;
        }
        clickTime = System.currentTimeMillis();
        AnalyticsTracker.sourceEntrance = "行情-港股";
        AnalyticsTracker.sourcePage = "行情-港股";
        //打开详情
        if (mIndexStockList != null) {
            ArrayList<BaseStock> list = new ArrayList<>(mIndexStockList.size());
            list.addAll(mIndexStockList);
            HkStockDetailActivity.start(getActivity(), list, position);
        } else {
            ArrayList<BaseStock> list = new ArrayList<>(1);
            list.add(item);
            HkStockDetailActivity.start(getActivity(), list);
        }
    }

    @Override
    public void onRefresh(View v) {
        requestAll();
    }

    @Override
    public void onPause() {
        stopTimerRefresh();
        super.onPause();
    }


    @Override
    public void onResume() {
        // startTimerRefresh schedules a tick only if isVisibleToUser is true, so resuming a hidden
        // tab does not start the timer.
        startTimerRefresh();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing is skipped when the index list is null or empty.
        if (!CheckUtil.isEmpty(mIndexStockList)) {
            QuotePushManager.getInstance().unsubscribeAll(this);
        }
        stopTimerRefresh();
    }

    @Override
    protected void onFragmentShown(boolean isFirst) {
        super.onFragmentShown(isFirst);
        // Showing the tab fetches everything at once and then starts the periodic timer, whose
        // first tick runs one interval later.
        requestAll();
        startTimerRefresh();
    }

    @Override
    protected void onFragmentHidden(boolean isFirst) {
        stopTimerRefresh();
        // Clearing every callback on the handler also drops pending requestAll posts and view
        // binds that have not run yet.
        getHandler().removeCallbacksAndMessages(null);
    }

    public final void go2StockDetailActivityFromRanking(
            final List<RankingStock> Data, final int position) {
        // Runs on the IO executor, so the debounce check, the clickTime update, the list building
        // and the activity launch all happen off the main thread.
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - clickTime < 2000) {
                    return;
                }
                clickTime = System.currentTimeMillis();

                // Each RankingStock becomes a fresh BaseStock through copyOnly, so the detail page
                // gets the whole ranking list, with position passed unchanged.
                final List<BaseStock> list = new ArrayList<>(Data.size());
                for (RankingStock item : Data) {
                    BaseStock stock = new BaseStock();
                    stock.copyOnly(item.rankingStock);
                    list.add(stock);
                }
                HkStockDetailActivity.start(getActivity(), list, position);
            }
        });
    }

    protected void requestAll() {
        // Posted so the requests start on the handler's thread. Nothing is requested until
        // isInitDone is true, and a call that arrives earlier is not retried.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isInitDone) {
                    requestIndex();
                    requestMarketUpDown();
                    requestHotList();
                    requestSymbolRankingList();
                }
            }
        });
    }

    /**
     * Issues the same four requests as requestAll but directly on the caller's thread, without
     * posting; run() uses it on each timer tick.
     */
    void requestAllWithoutIndex(){
        if (isInitDone) {
            requestIndex();
            requestMarketUpDown();
            requestHotList();
            requestSymbolRankingList();
        }
    }

    public final void requestIndex() {
        // A null or empty index list sends no request and leaves mIndexStockList as it is.
        List<SimpleStock> simpleStocks = getIndexStocks();
        if (simpleStocks != null && simpleStocks.size() > 0) {
            // The list is built only once; later calls keep the existing objects even if
            // getIndexStocks returns different stocks.
            if (mIndexStockList == null) {
                mIndexStockList = new ArrayList<>(simpleStocks.size());
                for (SimpleStock item : simpleStocks) {
                    mIndexStockList.add(new BaseStock(item));
                }
            }

            mPresenter.requestStockIndex(simpleStocks);
        }
    }

    public final void requestMarketUpDown() {
        // The subclass decides through needGettingUpDownData whether this market's up/down figures
        // are fetched.
        if (needGettingUpDownData()) {
            mPresenter.requestMarketUpDown(getMarketId());
        }
    }

    public final void requestHotList() {
        // The hot market block parameters go to the presenter's requestRankingStock; a null or
        // empty array sends nothing.
        SparseArray<Parameter> paramArray = getHotMarketBlock();
        if (paramArray != null && paramArray.size() > 0) {
            mPresenter.requestRankingStock(paramArray);
        }
    }

    public final void requestSymbolRankingList() {
        SparseArray<Parameter> paramArray = getRankingParameters();
        List<SimpleStock> list = getRankingStocks();
        // Sent without any null or empty check, so the presenter receives whatever the subclass
        // returns.
        mPresenter.requestHotStock(paramArray, list);
    }

    protected abstract boolean needGettingUpDownData();

    protected abstract int getMarketId();

    protected abstract List<SimpleStock> getIndexStocks();

    protected abstract SparseArray<Parameter> getHotMarketBlock();

    /**
     * 获取排行榜股票列表
     */
    protected abstract List<SimpleStock> getRankingStocks();

    protected abstract SparseArray<Parameter>  getRankingParameters();

    protected int getRequestCount() {
        // Default page size used by getDefaultParameter; subclasses override it to change the
        // size.
        return 5;
    }

    protected Parameter getDefaultParameter() {
        // The default request starts at index 0, takes getRequestCount() items (5 unless
        // overridden), and sets desc to 1.
        Parameter parameter = new Parameter();
        parameter.begin = 0;
        parameter.count = getRequestCount();
        parameter.desc = 1;
        return parameter;
    }

    String getPushName() {
        return "hs_market";
    }

    @Override
    public void run() {
        final int marketId = getMarketId();
        final MarketInfo marketInfo = MarketUtils.get(marketId);
        // A null MarketInfo returns before rescheduling, so the loop stops until startTimerRefresh
        // is called again.
        if(marketInfo == null) {
            return;
        }
        ZyLogger.i(TAG, "执行刷新功能：market=" + marketId);
        ZyLogger.i(TAG, "执行刷新功能：market=" + marketInfo.serverTime);
        // Refreshes only during trading time, judged from the market's server time, and only while
        // not scrolling; at other times the loop keeps ticking without sending requests.
        if (marketInfo != null && PointSupplement.getInstance().isTradeTime(marketInfo, marketInfo.serverTime)) {
            if (!isNeedInterceptPush()) {
                requestAllWithoutIndex();
                ZyLogger.i(TAG, "执行刷新功能：market=" + marketId);
            }
        }

        // Reposting itself keeps the loop going, one tick per getRefreshInterval.
        getHandler().postDelayed(this, getRefreshInterval());
        ZyLogger.i(TAG, "run() end.");
    }

    protected long getRefreshInterval() {
        return REFRESH_INTERVAL;
    }

    void startTimerRefresh() {
        // Removing the runnable first leaves at most one pending tick on this handler, however
        // often show or resume fire.
        getHandler().removeCallbacks(this);
        if (isVisibleToUser()) {
            getHandler().postDelayed(this, getRefreshInterval());
        }
    }

    void stopTimerRefresh() {
        // Removes this runnable from the app-wide main handler returned by
        // AppContext.getMainHandler.
        AppContext.getMainHandler().removeCallbacks(NewAbsChildMarketFragment.this);
    }

}
