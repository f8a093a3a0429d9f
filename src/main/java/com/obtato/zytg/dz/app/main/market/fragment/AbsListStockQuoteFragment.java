/*
 * Base class for paged, sortable quote lists. It reads a Field (sort type, sort direction, market
 * list) from the arguments and asks subclasses to fetch pages of COUNT rows. Results are applied
 * on the handler, and the synchronized isGettingMore flag decides whether rows are appended,
 * whether push subscriptions are renewed, and whether the quick-switch controller gets the next
 * page. Quote pushes are subscribed for about one screen of rows after a refresh, and for the
 * visible range after scrolling stops. Tapping a row opens a pageable detail list for markets that
 * Stocks reports as SZ, SH or BJ, and a single-stock detail page for any other market.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.SortHeaderView;
import com.obtato.zytg.dz.config.NewAbsBaseStockQuoteFragment;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.market.Field;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 抽象 list 页面的
 *
 * @param <T> 泛型  Adapter 里的泛型， 方便拿到 Adapter
 */
public abstract class AbsListStockQuoteFragment<T> extends NewAbsBaseStockQuoteFragment<T>
        implements ListUpdateListener<T>, WebSocketContract.Push, IUpdateQuotePushView,
        QuickSwitchStockController.IDataProvider {

    /**
     * Page size. Every request(int) asks for 20 rows; refresh() may ask for a different count.
     */
    static final int COUNT = 20;
    /**
     * Handler what-code that handleSymbolPushing sends and handleMessage consumes, so the push
     * redraw runs on the handler's thread.
     */
    private static final int MSG_PUSH_TYPE = 1000;
    protected List<SimpleStock> mStocks;
    protected Field mField;
    /**
     * True while a load-more request is outstanding. The result callbacks read and clear it on the
     * handler, and it is only touched through the synchronized getter and setter.
     */
    private boolean isGettingMore = false;

    /**
     * Cached hashCode() that keys this fragment in QuickSwitchStockController. Registration,
     * setNextData, the detail activity and unregistration all use the same value.
     */
    private int hashCode;
    /**
     * Start time of the last request(int), or of the last refresh triggered by needRefresh, which
     * compares against it.
     */
    private long requestBeginTime;
    private boolean needInitPushFirst = false;

    @Override
    protected void initData() {
        // readBundle must run before getMarkets, because getMarkets reads mField.
        hashCode = hashCode();
        readBundle(getArguments());
        mStocks = getMarkets();
        setPresenter();
        super.initData();
    }

    @Override
    public void nextPage() {
        onLoadMore();
    }


    /**
     * 获取第一个市场
     *
     * @return 市场
     */
    private int getFirstMarket() {
        // Falls back to 2002 when mStocks is null or empty; otherwise returns the first entry's
        // marketId.
        int retVal = 2002;
        if (mStocks != null && mStocks.size() > 0) {
            retVal = mStocks.get(0).marketId;
        }
        return retVal;
    }

    protected String getFrom() {
        return null;
    }

    protected abstract void setPresenter();

    @Override
    protected void readBundle(Bundle bundle) {
        if (bundle != null) {
            // If the "object" key is missing or null, mField becomes new Field(0, 0) below. After
            // this method mField is never null, which onSort and initChildData rely on.
            // needInitPushFirst defaults to true when "arg" is absent.
            mField = (Field) bundle.getSerializable("object");
            needInitPushFirst = bundle.getBoolean("arg", true);
        }
        if (mField == null) {
            mField = new Field(0, 0);
        }
    }

    @Override
    protected void initChildData() {
        setGettingMore(false);
        // The sort header is set on the handler, and the first page is requested one second later
        // through postDelayed, not at once.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                setTitleCellBySortType(mField.getSortType(), mField.getDesc());
            }
        });
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                request(0);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every push subscription this listener holds once the view is gone.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    /**
     * 请求数据
     *
     * @param firstLastPosition 初始位置
     */
    public final void request(int firstLastPosition) {
        // Only a load from position 0 shows the loading state; load-more keeps the current rows
        // visible.
        if (firstLastPosition == 0) {
            setLoadingState();
        }
        requestBeginTime = System.currentTimeMillis();
        request(firstLastPosition, COUNT);
    }

    /**
     * 请求数据
     *
     * @param firstLastPosition 初始位置
     * @param count             数量
     */
    protected abstract void request(int firstLastPosition,
                                    int count);

    /**
     * 获取市场和板块
     *
     * @return 市场
     */
    private List<SimpleStock> getMarkets() {
        // A null mField gives an empty list instead of null.
        return mField == null ? new ArrayList<SimpleStock>(0) : mField.getMarketIds();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list is built from every adapter row, so position indexes the tapped stock in it, as
        // long as no row was skipped by getParameters.
        List<BaseStock> stockList = getParameters(parent);
        BaseStock stock = stockList.get(position);
        if (Stocks.isSZMarket(stock.marketId) || Stocks.isSHMarket(stock.marketId) || Stocks.isBJMarket(stock.marketId)) {
            List<StockDetailBean> list = new ArrayList<>();

            for (BaseStock item : stockList) {
                // A dotted code is cut at its first dot, e.g. "600000.SH" becomes "600000", and
                // the symbol is rebuilt with Stocks.getMarkSuffix. BaseStock rows are adapter
                // objects, so this rewrites them in place.
                if (item.code.contains(".")) {
                    item.code = item.code.substring(0, item.code.indexOf("."));
                }
                StockDetailBean bean = new StockDetailBean();
                bean.market = item.marketId;
                bean.code = item.code;
                bean.name = item.name;
                bean.symbol = item.code + Stocks.getMarkSuffix(item.marketId);
                list.add(bean);
            }
            // Lets the detail page request more rows through this fragment under hashCode;
            // onDestroy removes the registration.
            QuickSwitchStockController.getInstance().registerDataProvider(hashCode, this);
            StockIndexActivity.startStockDetailCanLoadmore(getActivity(), list, position, hashCode);
        } else {
            // For other markets only the tapped stock is passed, and both analytics source fields
            // take the activity title.
            List<BaseStock> companies = new ArrayList<>(1);
            companies.add(stock);
            AnalyticsTracker.sourceEntrance = getActivity().getTitle().toString();
            AnalyticsTracker.sourcePage = getActivity().getTitle().toString();
            HkStockDetailActivity.start(getActivity(), companies);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }

    /**
     * 从 Adapter 中取出全部股票
     *
     * @param parent AdapterView
     * @return 股票
     */
    protected static List<BaseStock> getParameters(
            AdapterView<?> parent) {
        // Casts the adapter to BaseAdapter. Symbol and Warrant rows are copied into new BaseStock
        // objects, BaseStock rows are added as they are, and HotStock rows are unwrapped. Rows of
        // any other type are left out.
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        int count = adapter.getCount();
        List<BaseStock> companies = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Object data = adapter.getItem(i);
            if (data instanceof Symbol) {
                BaseStock c = new BaseStock();
                c.copyOnly((Symbol) data);
                companies.add(c);
            } else if (data instanceof BaseStock) {
                companies.add((BaseStock) data);
            } else if (data instanceof HotStock) {
                companies.add(((HotStock) data).getBaseStock());
            } else if (data instanceof Warrant) {
                BaseStock c = new BaseStock();
                c.copy((Warrant) data, parent.getContext());
                companies.add(c);
            }
        }
        return companies;
    }

    @Override
    public void onLoadMore() {
        // Continues from the current row count. With 40 rows loaded this calls request(40), which
        // becomes request(40, 20).
        setGettingMore(true);
        request(getLineCount());
    }

    @Override
    public void onSort(SortHeaderView sortHeader, String sortOrderType, int sortFieldType) {

        // "D" gives desc 1 and "A" gives 0; any other value leaves 0. A sort field of -1 maps to
        // 0, and the list reloads from 0 as a fresh load.
        int desc = 0;
        if ("D".equals(sortOrderType)) {
            desc = 1;
        } else if ("A".equals(sortOrderType)) {
            desc = 0;
        }
        mField.setDesc(desc);
        mField.setSortType(sortFieldType == -1 ? 0 : sortFieldType);
        setGettingMore(false);
        request(0);
    }

    @Override
    public void lastPage() {
    }

    /**
     * 接口返回
     *
     * @param list            list
     */
    @Override
    public void onUpdateDataList(final List<T> list, int firstVisiblePos,
                                 String sortType) {
        // Applied on the handler. Load-more appends the page and hands it to
        // QuickSwitchStockController for detail paging. A refresh replaces the list and
        // resubscribes pushes. Both paths clear the flag and show the success state.
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (isGettingMore()) {
                    finishLoadingMore();
                    updateList(list, true);
                    addPushParameter(list, true);
                    QuickSwitchStockController.getInstance().setNextData(createStockDetailList(list), hashCode);
                } else {
                    updateList(list, false);
                    addPushParameter(list, false);
                    finishRefreshing();
                }
                setGettingMore(false);
                setSuccessState();
            }
        });
    }

    protected abstract List<StockDetailBean> createStockDetailList(List<T> list);

    private void addPushParameter(List<T> values, boolean gettingMore) {
        // Integer division sets how many rows fit on screen. For example, 1920 px over 96 px rows
        // gives 20, so a 50-row page subscribes only its first 20.
        int count = getScreenHeight() / getItemHeight();
        if (values.size() > count) {
            values = values.subList(0, count);
        }
        List<SymbolMark> dataList = createPushStockList(values);
        // Subscribes only on a refresh; on load-more the list is built but no subscription is
        // made.
        if (!gettingMore && dataList != null && !dataList.isEmpty()) {
            QuotePushManager.getInstance().subscribeAll(dataList, this);
        }
    }

    /**
     * Hook: when an override returns false, onQuoteListPush drops every push.
     */
    protected boolean isFragmentShownWhilingPushing() {
        return true;
    }

    @Override
    protected void onScrollStopped(int firstVisiblePosition,
                                   int visibleItemCount, int totalItemCount) {
        super.onScrollStopped(firstVisiblePosition, visibleItemCount, totalItemCount);
        // Window of visible rows, clamped to the list size. With first 10 and visible 8, size 30
        // gives subList(10,18), size 15 gives subList(10,15), and first at or past size takes the
        // whole list. Exceptions are printed and not rethrown.
        int lastVisibleItem = firstVisiblePosition + visibleItemCount;
        try {
            List<T> allValues = getRightAdapter().getItems();
            List<SymbolMark> dataList;
            int size = allValues.size();
            if (lastVisibleItem >= size) {
                if (firstVisiblePosition >= size) {
                    dataList = createPushStockList(allValues.subList(0, size));
                } else {
                    dataList = createPushStockList(allValues.subList(firstVisiblePosition, size));
                }
            } else {
                dataList = createPushStockList(allValues.subList(firstVisiblePosition, lastVisibleItem));
            }
            if (dataList != null && dataList.size() > 0) {
                QuotePushManager.getInstance().subscribeAll(dataList, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract List<SymbolMark> createPushStockList(List<T> values);

    @Override
    public void onQuoteListPush(List<Symbol> symbols) {
        // Pushes are ignored while the columns scroll horizontally or while the hook reports the
        // fragment hidden.
        if (isLeftRightScrolling() || !isFragmentShownWhilingPushing()) {
            return;
        }
        updatePushList(symbols);
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onTickListPush(List<TickPush> ticks) {

    }

    @Override
    public void onServerTimePush(String dataTime) {
    }

    /**
     * 无数据
     *
     * @param msg 消息
     */
    @Override
    public void onUpdateEmptyList(String msg) {
        // An empty result during load-more only shows a "no more" toast and keeps the rows; on a
        // refresh it shows the empty state. Both indicators stop and the flag clears.
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (isGettingMore()) {
                    ToastUtil.showToast(getString(R.string.loading_no_more));
                } else {
                    setEmptyState();
                }
                finishLoadingMore();
                finishRefreshing();
                setGettingMore(false);
            }
        });
    }

    @Override
    public void onUpdateError(int code, String msg) {
        // Same branching as the empty case: a toast for a failed load-more, the error state for a
        // failed refresh.
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (isGettingMore()) {
                    ToastUtil.showToast(getString(R.string.fail_get_data));
                } else {
                    setErrorState();
                }
                finishLoadingMore();
                finishRefreshing();
                setGettingMore(false);
            }
        });
    }

    protected void handleSymbolPushing(List<Symbol> symbols, MultiColumnAdapter<Symbol> adapter) {
        // Pushed symbols are keyed by TransferUtils.newCopyPush. Only adapter items whose key
        // matches and whose market passes HkQuoteConfig.isHkMarket are updated in place. The
        // redraw is then posted as MSG_PUSH_TYPE.
        List<Symbol> srcSymbols = adapter.getItems();
        Map<String, Symbol> map = TransferUtils.newCopyPush(symbols);
        for (Symbol s : srcSymbols) {
            Symbol push = map.get(s.getKey());
            if (push != null && HkQuoteConfig.isHkMarket(getContext(), s.market)) {
                s.copyPush(push);
            }
        }
        getHandler().sendEmptyMessage(MSG_PUSH_TYPE);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Consumes the push message; any other what-code falls through to the base handler.
        if (msg.what == MSG_PUSH_TYPE) {
            getRightAdapter().notifyDataSetChanged();
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onRefresh(RefreshAndLoadView view) {
        // Pull-to-refresh clears the load-more flag, reloads from 0 and scrolls to the top.
        setGettingMore(false);
        request(0);
        scrollTop();
    }

    public synchronized boolean isGettingMore() {
        return isGettingMore;
    }

    public synchronized void setGettingMore(boolean gettingMore) {
        isGettingMore = gettingMore;
    }

    private void needRefresh() {
        long nowMills = System.currentTimeMillis();
        // Refreshes only when more than 15000 ms have passed since the last start, and resets the
        // timestamp first, so calls within that window do nothing.
        if (nowMills - requestBeginTime > 15000) {
            requestBeginTime = nowMills;
            refresh();
        }
    }

    private void refresh() {
        // Reloads from 0 with the current row count, or COUNT when the list is empty. 60 loaded
        // rows become request(0, 60), which keeps the loaded depth. This path skips the loading
        // state that request(int) sets.
        int firstVisiblePos = getLineCount();
        request(0, firstVisiblePos == 0 ? COUNT : firstVisiblePos);
    }
}
