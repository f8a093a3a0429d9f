/*
 * An abstract market sub-page shows a row of index quotes, hot-stock sections and ranking
 * sections, with pull-to-refresh and a periodic timer. initLayout builds the two section adapters
 * and a MarketPagePresenter. The request methods call that presenter, and its callbacks post view
 * updates to the fragment's handler, which also stops the refresh spinner. Index quotes are cached
 * in mIndexStockList, updated in place from presenter results and from quote pushes through
 * QuotePushManager, and unsubscribed in onDestroy. Showing the fragment requests everything and
 * starts a self-reposting timer; hiding, pausing or destroying the view cancels it, while
 * subclasses decide which stocks, markets and parameters are requested.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.callback.ItemClickListener;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.callback.RefreshListener;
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
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.main.market.widget.HotStockAdapter;
import com.obtato.zytg.dz.app.main.market.widget.RankingStockAdapter;
import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.dz.app.widget.StockIndexLayout;
import com.obtato.zytg.dz.app.widget.quote.SyncScrollView;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.bean.RankingStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行情子页
 */
@SensorsDataFragmentTitle(title = "港股沪深行情")
public abstract class AbsChildMarketFragment extends DzBaseFragment implements RefreshListener
        , ItemSelectListener<BaseStock>, QuotationContract.HotRankingView, WebSocketContract.Push, Runnable {

    /**
     * Default delay of 5000 ms between timer runs, returned by getRefreshInterval, which
     * subclasses may override.
     */
    private static final long REFRESH_INTERVAL = 5 * 1000L;
    private static final String TAG = "AbsChildMarket";

    private boolean needInitPushFirst = false;
    protected View mIndexLayout;
    protected StockIndexLayout mStockIndexLayout;
    protected LinearLayout mOtherIndexContainer;
    protected Space mFirstSpace;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected QuotationContract.HotRankingPresenter mPresenter;
    protected HotStockAdapter mHotHandler;
    protected RankingStockAdapter mRankingHandler;
    protected RefreshHelper mSwipeRefreshAdapter;
    /**
     * Index quote objects shared by presenter callbacks, push handling and item clicks; null until
     * requestIndex first sees a non-empty getIndexStocks list, then created once and reused, so
     * later updates modify the same objects in place.
     */
    private List<BaseStock> mIndexStockList = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_abs_child;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            // Defaults to false when the bundle has no "arg" key; a null bundle leaves the field
            // false as well.
            needInitPushFirst = bundle.getBoolean("arg", false);
        }
    }

    @Override
    protected void initLayout(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_id);
        mIndexLayout = view.findViewById(R.id.index_layout_id);
        mFirstSpace = view.findViewById(R.id.first_space_id);
        mStockIndexLayout = view.findViewById(R.id.stock_index_layout_id);

        SyncScrollView mSyncScrollView = view.findViewById(R.id.abs_child_scroll_view_id);
        ViewGroup hotLayout = view.findViewById(R.id.hot_layout_id);
        ViewGroup rankingLayout = view.findViewById(R.id.ranking_layout_id);

        mRankingHandler = new RankingStockAdapter(rankingLayout);
        mHotHandler = new HotStockAdapter(hotLayout);

        // The fragment is passed as both constructor arguments; presenter results come back
        // through updateStockIndex, updateHotStock and updateRankingStock.
        setPresenter(new MarketPagePresenter(this, this));
        // Binds the swipe layout to this fragment as RefreshListener, so a pull ends in onRefresh
        // and the full request cycle.
        mSwipeRefreshAdapter = new RefreshHelper(mSwipeRefreshLayout, getHandler(), this);
    }

    @Override
    protected void initData() {
        mStockIndexLayout.setOnItemSelectedListener(this);
        // Click handling is attached before the subclass hooks run, so subclasses configure
        // adapters that already route taps.
        addListener(mHotHandler, mRankingHandler);
        initHotHandler(mHotHandler);
        initRankingHandler(mRankingHandler);
    }

    private void addListener(HotStockAdapter hotHandler, RankingStockAdapter rankingHandler) {
        hotHandler.setDataSource(new ItemClickListener<HotStock>() {
            @Override
            public void onItemClick(List<HotStock> data, View view, HotStock item, int position) {
                // The detail screen gets a single-element list, so only the tapped hot stock can
                // be viewed there.
                ArrayList<BaseStock> stocks = new ArrayList<>(1);
                BaseStock stock = item.getBaseStock();
                stocks.add(stock);
                HkStockDetailActivity.start(getActivity(), stocks);
            }
        });

        hotHandler.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object instanceof SectionLayout.SectionItem) {
                    final SectionLayout.SectionItem item = (SectionLayout.SectionItem) object;
                    int requestCode;
                    // Maps section type to request code: 20 gives 57000, 35 gives 57002 and any
                    // other type gives 57001, so a type 35 section opens MoreHotListActivity with
                    // 57002.
                    switch (item.getType()) {
                        case 20:
                            requestCode = 57000;
                            break;
                        case 35:
                            requestCode = 57002;
                            break;
                        default:
                            requestCode = 57001;
                            break;
                    }
                    MoreHotListActivity.start(mActivity, item, requestCode);
                }
                // Tracking runs on every click, even when the tag is not a SectionItem and no
                // screen opens.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rankingHandler.setDataSource(new ItemClickListener<RankingStock>() {
            @Override
            public void onItemClick(List<RankingStock> data, View view, RankingStock item, int position) {
                // Both analytics sources are set from the activity title before navigation starts.
                AnalyticsTracker.sourcePage = getActivity().getTitle().toString();
                AnalyticsTracker.sourceEntrance = getActivity().getTitle().toString();
                // Conversion and the detail-screen start happen on the IO executor, not in this
                // click callback.
                go2StockDetailActivityFromRanking(data, position);
                ViewClickTracker.getInstance().trackClickWithScreen(view, "热门排行",
                        item.rankingStock.name + "-" + item.rankingStock.code, "热门排行");
            }
        });

        rankingHandler.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object instanceof SectionLayout.SectionItem) {
                    final SectionLayout.SectionItem item = (SectionLayout.SectionItem) object;
                    MoreRankingListActivity.start(mActivity, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rankingHandler.setExpandClickListener(new SectionLayout.ExpandInterceptor() {
            @Override
            public boolean onExpandIntercept(ViewGroup parent, View view) {
                // Counts how many SectionLayout children of the parent are currently expanded.
                try {
                    ViewGroup parentLayout = parent;
                    int count = parentLayout.getChildCount();
                    int expandCount = 0;
                    for (int i = 0; i < count; i++) {
                        View v = parentLayout.getChildAt(i);
                        if (v instanceof SectionLayout) {
                            SectionLayout layout = (SectionLayout) v;
                            if (layout.isExpanded()) {
                                expandCount++;
                            }
                        }
                    }
                    // Returns true only when at most one section is expanded and the tapped view
                    // itself is expanded; for example one expanded section that is the tapped one
                    // gives expandCount 1 and true, while two expanded sections give false.
                    return !(expandCount > 1 || !((SectionLayout) view).isExpanded());
                } catch (Exception e) {
                    // A tapped view that is not a SectionLayout throws ClassCastException here, so
                    // the method falls through to false.
                    e.printStackTrace();
                }

                return false;
            }
        });
    }

    @Override
    public void setPresenter(QuotationContract.HotRankingPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateStockIndex(final List<BaseStock> stocks) {
        // Posting keeps view work on the handler's thread whatever thread the presenter calls
        // from; the null checks cover views torn down before the post runs.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshAdapter != null) {
                    mSwipeRefreshAdapter.stopRefreshing();
                }
                if (mStockIndexLayout != null) {
                    mStockIndexLayout.bindStocks(stocks);
                }
            }
        });
        //update the base data
        if (mIndexStockList != null) {
            // Each cached index stock whose key matches an incoming stock copies its fresh values;
            // cached stocks with no match keep their old data.
            Map<String, BaseStock> map = TransferUtils.baseStockCopyPush(stocks);
            for (BaseStock baseStock : mIndexStockList) {
                BaseStock baseStock1 = map.get(baseStock.getKey());
                if (baseStock1 != null) {
                    baseStock.copy(baseStock1);
                }
            }
        }
        QuotePushManager manager = QuotePushManager.getInstance();
        // Subscribes the cached index objects for quote pushes with this fragment as receiver, so
        // onQuoteListPush patches them.
        manager.subscribeAll(mIndexStockList, AbsChildMarketFragment.this);
    }

    @Override
    public void onQuoteListPush(List<Symbol> list) {
        // Pushes are keyed by stock key, and only index stocks in a Hong Kong market take pushed
        // values; others change only through updateStockIndex.
        Map<String, Symbol> map = TransferUtils.newCopyPush(list);
        for (BaseStock baseStock : mIndexStockList) {
            boolean isHkMarket = HkQuoteConfig.isHkMarket(getContext(), baseStock.marketId);
            Symbol symbol = map.get(baseStock.getKey());
            if (symbol != null && isHkMarket) {
                baseStock.copyPush(symbol);
            }
        }
        // Rebinds the whole cached list so the index layout shows the patched values.
        mStockIndexLayout.bindStocks(mIndexStockList);
    }

    @Override
    public void updateHotStock(final SparseArray<List<HotStock>> stockMap) {
        // Any of the three update callbacks stops the refresh spinner, so the first result to
        // arrive ends it.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshAdapter != null) {
                    mSwipeRefreshAdapter.stopRefreshing();
                }
                if (mHotHandler != null) {
                    mHotHandler.setHotStocks(stockMap);
                }
            }
        });
    }

    @Override
    public void updateRankingStock(final SparseArray<List<RankingStock>> stockMap) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshAdapter != null) {
                    mSwipeRefreshAdapter.stopRefreshing();
                }
                if (mRankingHandler != null) {
                    mRankingHandler.setRankingStocks(stockMap);
                }
            }
        });
    }

    @Override
    public void onItemSelected(View view, BaseStock item, int position) {
        // Analytics sources are set before the detail screen opens.
        AnalyticsTracker.sourcePage = "香港期权详情";
        AnalyticsTracker.sourceEntrance = "香港期权详情";

        if (mIndexStockList != null) {
            // With a cache, the detail screen gets a copy of every index stock plus the tapped
            // position, so it can page between indices; otherwise it gets only the tapped item.
            List<BaseStock> stocks = new ArrayList<>(mIndexStockList.size());
            stocks.addAll(mIndexStockList);
            HkStockDetailActivity.start(getActivity(), stocks, position);
        } else {
            List<BaseStock> stocks = new ArrayList<>(1);
            stocks.add(item);
            HkStockDetailActivity.start(getActivity(), stocks);
        }
    }

    @Override
    public void onRefresh(View view) {
        // A pull runs all four requests; the spinner stops when one of the update callbacks posts.
        requestAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimerRefresh();
    }

    @Override
    public void onResume() {
        // The timer restarts only for a visible fragment that was paused, so resuming while hidden
        // does not start polling.
        if (isFragmentShown && isPaused()) {
            startTimerRefresh();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending timer so run stops reposting itself once the view is gone.
        stopTimerRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QuotePushManager manager = QuotePushManager.getInstance();
        // Drops the push subscriptions made in updateStockIndex.
        manager.unsubscribeAll(this);
    }

    /**
     * Broker, tick and server-time pushes are ignored on this page.
     */
    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
    }

    @Override
    public void onTickListPush(List<TickPush> list) {

    }

    @Override
    public void onServerTimePush(String serverTime) {

    }

    @Override
    protected void onFragmentShown(boolean first) {
        super.onFragmentShown(first);
        // Every show requests data immediately, then schedules periodic polling.
        requestAll();
        startTimerRefresh();
    }

    @Override
    protected void onFragmentHidden(boolean first) {
        stopTimerRefresh();
        // Clears every pending post on the handler, including queued view updates and posted
        // requestAll work, not only the timer.
        getHandler().removeCallbacksAndMessages(null);
    }

    public final void go2StockDetailActivityFromRanking(final List<RankingStock> data, final int position) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<BaseStock> stocks = new ArrayList<>(data.size());
                for (RankingStock stock : data) {
                    BaseStock baseStock = new BaseStock();
                    // Each ranking quote is copied into a fresh BaseStock, so the detail list
                    // holds separate objects from the adapter data.
                    baseStock.copyOnly(stock.rankingStock);
                    stocks.add(baseStock);
                }
                HkStockDetailActivity.start(getActivity(), stocks, position);
            }
        });
    }

    /**
     * Package-private name identifying this page.
     */
    String getPushName() {
        return TAG;
    }

    protected void requestAll() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the posted runnable, so a refresh queued before init
                // completes is dropped rather than deferred.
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
     * Runs the same four requests as requestAll directly on the calling thread instead of posting,
     * still gated by isInitDone; the timer's run method calls it.
     */
    void requestAllWithoutIndex() {
        if (isInitDone) {
            requestIndex();
            requestMarketUpDown();
            requestHotList();
            requestSymbolRankingList();
        }
    }

    public final void requestIndex() {
        List<SimpleStock> stocks = getIndexStocks();
        // A null or empty list skips the request and leaves the cache untouched.
        if (stocks != null && stocks.size() > 0) {
            if (mIndexStockList == null) {
                mIndexStockList = new ArrayList<>(stocks.size());
                for (SimpleStock stock : stocks) {
                    BaseStock baseStock = new BaseStock(stock);
                    mIndexStockList.add(baseStock);
                }
            }
            // The presenter receives the SimpleStock list on every call; results arrive in
            // updateStockIndex.
            mPresenter.requestStockIndex(stocks);
        }
    }

    public final void requestMarketUpDown() {
        if (needGettingUpDownData()) {
            // Only subclasses that opt in request the market up/down data for their market id.
            mPresenter.requestMarketUpDown(getMarketId());
        }
    }

    public final void requestHotList() {
        // The hot block parameters are sent through requestRankingStock and skipped when null or
        // empty.
        SparseArray<Parameter> array = getHotMarketBlock();
        if (array != null && array.size() > 0) {
            mPresenter.requestRankingStock(array);
        }
    }

    /**
     * Returning null or an empty list disables index loading and index pushes.
     */
    protected abstract List<SimpleStock> getIndexStocks();

    protected abstract void initIndexContainer(LinearLayout container);

    /**
     * Used for the up/down request and to look up MarketInfo for the trade-time check in run.
     */
    protected abstract int getMarketId();

    protected abstract SparseArray<Parameter> getHotMarketBlock();

    public final void requestSymbolRankingList() {
        SparseArray<Parameter> parameters = getRankingParameters();
        List<SimpleStock> stocks = getRankingStocks();
        // Unlike the other requests, the subclass values are passed on without a null or empty
        // check.
        mPresenter.requestHotStock(parameters, stocks);
    }

    protected abstract void initHotHandler(HotStockAdapter handler);

    protected abstract void initRankingHandler(RankingStockAdapter handler);

    protected abstract SparseArray<Parameter> getRankingParameters();

    protected abstract List<SimpleStock> getRankingStocks();

    protected abstract boolean needGettingUpDownData();

    protected Parameter getDefaultParameter() {
        // Requests start at offset 0 and ask for getRequestCount rows, 5 unless overridden, with
        // desc set to 1.
        Parameter parameter = new Parameter();
        parameter.begin = 0;
        parameter.count = getRequestCount();
        parameter.desc = 1;
        return parameter;
    }

    protected int getRequestCount() {
        return 5;
    }

    protected long getRefreshInterval() {
        return REFRESH_INTERVAL;
    }

    @Override
    public void run() {
        // Polls only during trade time for this market; outside trade time, or when no MarketInfo
        // exists, nothing is requested but the runnable still reposts, so polling resumes by
        // itself.
        MarketInfo info = MarketUtils.get(getMarketId());
        if (info != null) {
            if (PointSupplement.getInstance().isTradeTime(info, info.serverTime)) {
                requestAllWithoutIndex();
            }
        }
        // Self-reposting makes this a repeating timer, by default every 5000 ms, until
        // stopTimerRefresh removes it.
        getHandler().postDelayed(this, getRefreshInterval());
        ZyLogger.i(TAG, "run() end.");
    }

    public void startTimerRefresh() {
        // Removing first keeps a single pending run when start is called repeatedly, as on show
        // followed by resume; the first run comes after one interval, since onFragmentShown
        // already requests immediately.
        getHandler().removeCallbacks(this);
        getHandler().postDelayed(this, getRefreshInterval());
    }

    public void stopTimerRefresh() {
        // Removes only this runnable; other handler posts stay queued.
        getHandler().removeCallbacks(this);
    }
}
