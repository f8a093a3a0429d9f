/*
 * Lists stocks for one futures-related code, one page at a time, sorted by a chosen column, and
 * keeps the rows that are on screen live through quote pushes. getStockList asks FutureStockLoader
 * for a page; getFutureStockList or getDataFair receive the reply. requestQuote then attaches
 * Symbol quote beans from QuotationPresenter and placePage puts the rows into the adapter and into
 * QuickSwitchStockController. subScribeStock subscribes the visible rows to QuotePushManager, and
 * each push updates row prices. The fields pageNum, orderly, sort and subscribeStock are shared
 * across these steps, and initView must run before any load because it creates the loader, the
 * adapter and the quote presenter.
 */
package com.obtato.zytg.view.fragment.market;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.binding.FutureStatusBinding;
import com.obtato.zytg.callback.FutureStockCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.FutureStockLoader;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.FutureStockListBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.FutureStockAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.obtato.zytg.view.widget.future.FutureGroupLayout;
import com.obtato.zytg.view.widget.statusview.RetryListener;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FutureStockListFragment extends BaseQuoteBindFragment<FutureStatusBinding> implements FutureStockCallback, WebSocketContract.Push,
        QuickSwitchStockController.IDataProvider, FutureStockAdapter.OnItemClickListener2,
        FutureGroupLayout.OnHeaderTitleClickListener, FutureGroupLayout.OnPageNavigationListener, FutureGroupLayout.OnGroupSelectListener {

    /**
     * Argument keys. getInstance writes them and initView reads them back, defaulting to "".
     */
    private static final String FUTURE_CODE = "future_code";
    private static final String FUTURE_TYPE = "future_type";
    private static final String FUTURE_NAME = "future_name";
    private FutureStockAdapter adapter;
    private FutureStockLoader presenter;
    private QuotationPresenter quotationPresenter;
    private String code;
    /**
     * 1-based page index. nextPage and onLoadMore raise it before a request, and getDataFair
     * lowers it again on failure.
     */
    private int pageNum = 1;
    /**
     * Starts at 50, but resetPage sets it to 20 and it stays 20 for every later request.
     */
    private int pageSize = 50;
    /**
     * Sort column and direction sent with each request. onHeaderItemClick replaces both.
     */
    private String orderly = "pct";
    private String sort = "desc";
    private String type = "";
    private String name;

    /**
     * SimpleStocks for the rows last found on screen. subScribeStock rebuilds it, and
     * onHiddenChanged and getSubscribeStockList reuse it as it stands.
     */
    List<SimpleStock> subscribeStock = new ArrayList<>();

    public static FutureStockListFragment getInstance(String code, String type, String name) {
        FutureStockListFragment fragment = new FutureStockListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FUTURE_CODE, code);
        bundle.putString(FUTURE_TYPE, type);
        bundle.putString(FUTURE_NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Identity key for this instance. It ties the registration in QuickSwitchStockController to
     * setNewData, setNextData and unregistration, and it is handed to the detail screen on item
     * click.
     */
    private int hashCode;

    @Override
    protected void initView(FutureStatusBinding mbind) {
        hashCode = hashCode();
        code = getArguments().getString(FUTURE_CODE, "");
        type = getArguments().getString(FUTURE_TYPE, "");
        name = getArguments().getString(FUTURE_NAME, "");
        // The adapter must exist before initListener, which sets its click listener.
        adapter = new FutureStockAdapter(getActivity());
        presenter = new FutureStockLoader();
        quotationPresenter = new QuotationPresenter(this);
        mbind.futureGroupLayout.getTableRecyclerView().setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        mbind.futureGroupLayout.setOnRefreshListener(this);
        mbind.futureGroupLayout.setOnScrollListener(this);
        mbind.statusView.setOnRetryGetDataListener(new RetryListener() {
            @Override
            public void onRetry() {
                getStockList();
            }
        });
        mbind.futureGroupLayout.setOnTableClickListener(this);
        adapter.setOnItemClickListener(this);
        // Paired with unRegisterDataProvider in onDestroy, using the same hashCode.
        QuickSwitchStockController.getInstance().registerDataProvider(hashCode, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_future_stock_list;
    }

    @Override
    public void lazyload() {
        getStockList();
    }

    public void getStockList() {
        if (presenter != null) {
            // Sends the current page, sort and type together with the symbols already loaded. The
            // reply arrives in getFutureStockList on success or in getDataFair on failure.
            presenter.loadUpDownStocks(this, code, orderly, sort, pageNum, pageSize, type, null, getSymbolList(), this);
        }
    }

    /**
     * Collects the non-null symbols of the loaded rows in adapter order. Before the first page
     * arrives this is an empty list, not null.
     */
    public List<String> getSymbolList() {
        List<String> list = new ArrayList<>();
        if (adapter == null || CheckUtil.isEmpty(adapter.getData())) {
            return list;
        }

        for (FutureStockListBean futureStockListBean : adapter.getData()) {
            String symbol = futureStockListBean.getSymbol();
            if (symbol != null) {
                list.add(symbol);
            }
        }
        return list;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getStockList();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The subscription is rebuilt only once scrolling stops, so it follows the rows that end
        // up on screen.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            subScribeStock();
        }
    }

    /**
     * Used when the sort changes, so the next reply replaces the list instead of being appended.
     */
    public void resetPage() {
        pageNum = 1;
        pageSize = 20;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, all pushes for this fragment are dropped. When shown again, the last
        // visible set is resubscribed without measuring the screen again.
        if (hidden) {
            QuotePushManager.getInstance().unsubscribeAll(this);
        } else {
            QuotePushManager.getInstance().subscribeAll(subscribeStock, this);
        }
    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        return subscribeStock;
    }

    public void onHeaderTitleClick() {

    }

    @Override
    public void nextPage() {
        pageNum++;
        getStockList();
    }

    @Override
    public void lastPage() {
    }

    /**
     * The header title becomes the sort column. A sort value of 1 means descending and any other
     * value means ascending. An empty title changes nothing.
     */
    @Override
    public void onHeaderItemClick(int index, String title, int sort) {
        if (CheckUtil.isEmpty(title)) {
            return;
        }
        this.orderly = title;
        if (sort == 1) {
            this.sort = "desc";
        } else {
            this.sort = "asc";
        }
        resetPage();
        getStockList();
    }

    @Override
    public void getFutureStockList(List<FutureStockListBean> data) {

        // Both the refresh and load-more indicators are stopped whatever the result, because this
        // reply can answer either kind of request.
        mbind.futureGroupLayout.finishRefresh();
        mbind.futureGroupLayout.finishLoadMore();
        mbind.statusView.showSuccess();
        if (CheckUtil.isEmpty(data)) {
            // An empty first page clears the adapter and shows the empty layout. An empty later
            // page keeps the loaded rows and only shows a toast while the fragment is resumed.
            if (pageNum == 1) {
                adapter.setData(data);
                mbind.futureGroupLayout.setEmptyLayout(true, "");
            } else {
                mbind.futureGroupLayout.setEmptyLayout(false, "");
                if (isOnResume) {
                    ToastUtil.showToast("没有更多数据了");
                }
            }
            return;
        }
        mbind.futureGroupLayout.setEmptyLayout(false, "");
        // pageNum is passed as a value here because it can change before the quote reply arrives,
        // and placePage needs the page this data belongs to.
        requestQuote(data, pageNum);
    }

    /**
     * Builds quote requests only for rows whose symbol is in the local stock database with a
     * market. The database market string is parsed as an int and paired with the code from
     * DataHandleUtils.getSymbol. If no row qualifies, the page is placed without quotes.
     */
    private void requestQuote(List<FutureStockListBean> futureList, int _pageNum) {

        if (CheckUtil.isEmpty(futureList)) {
            return;
        }

        List<SimpleStock> stockList = new ArrayList<>();

        for (FutureStockListBean bean : futureList) {
            if (CheckUtil.isEmpty(bean.getSymbol())) {
                continue;
            }
            StockDigest stockDigest = StockDbManager.getStockBySymbol(bean.getSymbol());
            if (stockDigest != null && stockDigest.isHasMarket()) {
                int market = Integer.parseInt(stockDigest.getMarket());
                stockList.add(new SimpleStock(market, DataHandleUtils.getSymbol(bean.getSymbol())));
            }
        }
        if (CheckUtil.isEmpty(stockList)) {
            // Posted to the main thread because placePage changes the adapter and the views.
            AppContext.getMainHandler().post(() -> placePage(futureList, _pageNum));
            return;
        }
        quotationPresenter.requestSymbolQuotation(stockList, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> symbolList, int pageNum, String symbol) {
                super.onUpdateDataList(symbolList, pageNum, symbol);

                // Quote beans are attached before placing, so the adapter shows them and
                // getStockDetailBeanList can read their market and code.
                optionalDataProcessor(futureList, symbolList);

                AppContext.getMainHandler().post(() -> placePage(futureList, _pageNum));
            }
        });
    }

    /**
     * Page 1 replaces both the adapter rows and the quick-switch list. Later pages append to both.
     * Subscriptions are then rebuilt for whatever is now visible.
     */
    private void placePage(List<FutureStockListBean> futureList, int _pageNum) {
        if (_pageNum == 1) {
            adapter.setData(futureList);
            QuickSwitchStockController.getInstance().setNewData(getStockDetailBeanList(futureList), hashCode);
        } else {
            adapter.appendData(futureList);
            QuickSwitchStockController.getInstance().setNextData(getStockDetailBeanList(futureList), hashCode);
        }
        subScribeStock();
    }

    /**
     * Keeps only rows that have a quote bean in the SZ, SH, BJ or futures markets, so this list
     * can be shorter than the adapter list. Each kept row's symbol is its code followed by the
     * suffix from Stocks.getMarkSuffix.
     */
    private List<StockDetailBean> getStockDetailBeanList(List<FutureStockListBean> futureList) {
        List<StockDetailBean> stockSummaryBeans = new ArrayList<>();
        for (FutureStockListBean bean : futureList) {
            if (bean.getSymbolBean() == null ||
                    !(Stocks.isSZMarket(bean.getSymbolBean().market) ||
                            Stocks.isSHMarket(bean.getSymbolBean().market) ||
                            Stocks.isBJMarket(bean.getSymbolBean().market) || Stocks.isFutures(bean.getSymbolBean().market))) {
                continue;
            }
            String market = Stocks.getMarkSuffix(bean.getSymbolBean().market);
            String symbol = bean.getSymbolBean().code + market;
            StockDetailBean summaryBean = new StockDetailBean();
            summaryBean.name = bean.getStockName();
            summaryBean.market = bean.getSymbolBean().market;
            summaryBean.code = bean.getSymbolBean().code;
            summaryBean.symbol = symbol;
            stockSummaryBeans.add(summaryBean);
        }

        return stockSummaryBeans;
    }


    public void subScribeStock() {
        if (adapter == null || CheckUtil.isEmpty(adapter.getData())) {
            return;
        }
        // This assumes the table uses a LinearLayoutManager; any other layout manager makes this
        // cast throw.
        LinearLayoutManager llm = (LinearLayoutManager) mbind.futureGroupLayout.getTableRecyclerView().getLayoutManager();
        int firstVisibleIndex = llm.findFirstVisibleItemPosition();
        int lastVisibleIndex = llm.findLastVisibleItemPosition();
        subscribeStock.clear();
        // Clamps the range the layout reports to the loaded rows. With 30 rows and a reported
        // range of -1 to 31, the range becomes 0 to 29. RecyclerView reports -1 (NO_POSITION) when
        // nothing is laid out.
        lastVisibleIndex = lastVisibleIndex >= adapter.getData().size() ? adapter.getData().size() - 1 : lastVisibleIndex;
        firstVisibleIndex = firstVisibleIndex < 0 ? 0 : firstVisibleIndex;
        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
            Symbol symbol = adapter.getData().get(i).getSymbolBean();
            if (symbol == null) {
                continue;
            }
            subscribeStock.add(new SimpleStock(symbol.market, symbol.code));
        }
        // Everything is unsubscribed first, so rows that scrolled off stop receiving pushes before
        // the new set is subscribed.
        QuotePushManager.getInstance().unsubscribeAll(this);
        QuotePushManager.getInstance().subscribeAll(subscribeStock, this);
    }


    @Override
    public void onServerTimePush(String time) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet broker) {

    }

    /**
     * Matches each row to a quote by the key Stocks.getKey builds from the database market and
     * code. A row that has no database entry, no market or no matching quote keeps its current
     * symbol bean.
     */
    private void optionalDataProcessor(List<FutureStockListBean> futureList, List<Symbol> symbolList) {
        Map<String, Symbol> symbolMap = TransferUtils.newCopyPush(symbolList);
        for (int i = 0; i < futureList.size(); i++) {
            FutureStockListBean positionBean = futureList.get(i);
            if (CheckUtil.isEmpty(positionBean.getSymbol())) {
                continue;
            }
            StockDigest stockDigest = StockDbManager.getStockBySymbol(positionBean.getSymbol());
            if (stockDigest != null && stockDigest.isHasMarket()) {
                int market = Integer.parseInt(stockDigest.getMarket());
                Symbol symbol = symbolMap.get(Stocks.getKey(market, DataHandleUtils.getSymbol(positionBean.getSymbol())));
                if (symbol != null) {
                    positionBean.setSymbolBean(symbol);
                }
            }
        }
    }


    /**
     * Code 602 shows the server message as a no-permission state, and any other code shows a
     * generic error. The page number is rolled back so that a retry asks for the same page; for
     * example, a failed load from page 2 to 3 goes back to 2. Page 1 is never lowered.
     */
    @Override
    public void getDataFair(String str, int code) {
        mbind.futureGroupLayout.finishRefresh();
        mbind.futureGroupLayout.finishLoadMore();
        if (pageNum > 1) {
            pageNum--;
        }
        if (code == 602) {
            mbind.futureGroupLayout.setNoPermission(str, true);
        } else {
            mbind.futureGroupLayout.setEmptyLayout(true, "数据读取遇到一点问题");
        }
    }

    /**
     * Opens a detail screen only for the markets accepted below. Every loaded row is passed with
     * only its symbol set, so the detail screen can switch between rows, and position indexes both
     * lists.
     */
    @Override
    public void onItemClick(List<FutureStockListBean> data, int position) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        StockDigest stockDigest = StockDbManager.getStockBySymbol(data.get(position).getSymbol());

        if (stockDigest == null || !stockDigest.isHasMarket()) {
            return;
        }

        int market = Integer.parseInt(stockDigest.getMarket());


        // Only markets with a stock detail page can be opened
        if (!(Stocks.isSZMarket(market) || Stocks.isSHMarket(market) || Stocks.isBJMarket(market) ||
                market == 3 || market == 1003 || Stocks.isBlockMarket(market) || Stocks.isSHFutures(market))) {
            return;
        }

        List<StockDetailBean> list = new ArrayList<>();

        for (FutureStockListBean bean : data) {
            StockDetailBean summaryBean = new StockDetailBean();
            summaryBean.symbol = bean.getSymbol();
            list.add(summaryBean);
        }

        // The row's stock name and this fragment's name are recorded as the analytics entrance and
        // page before the detail screen opens.
        AnalyticsTracker.sourceEntrance = data.get(position).getStockName();
        AnalyticsTracker.sourcePage = name;

        StockIndexActivity.startStockDetail(getContext(), list, position, hashCode);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }

    @Override
    public void onQuoteListPush(List<Symbol> data) {
        if (CheckUtil.isEmpty(data))
            return;
        // Pushes go to the overload below, which updates only the price of matching loaded rows.
        optionalDataProcessor(data);
    }

    @Override
    public void onTickListPush(List<TickPush> data) {

    }

    /**
     * Applies pushed prices to the loaded rows, keyed as code + "-" + market. A row's code is its
     * symbol text before the first "."; for example, "abc.d" in market 7 gives "abc-7". Rows
     * without a "." in their symbol or a symbol bean are skipped. Only the price is copied, and a NaN price keeps
     * the old one.
     */
    private void optionalDataProcessor(List<Symbol> symbolList) {
        HashMap<String, Symbol> symbolHashMap = new HashMap<>();
        for (Symbol vo : symbolList) {
            String code = vo.code;
            String key = code + "-" + vo.market;
            symbolHashMap.put(key, vo);
        }
        if (CheckUtil.isEmpty(adapter.getData())) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            FutureStockListBean bean = adapter.getData().get(i);
            if (bean.getSymbol() == null || bean.getSymbol().indexOf(".") < 0 || bean.getSymbolBean() == null) {
                continue;
            }
            String futureCode = bean.getSymbol().substring(0, bean.getSymbol().indexOf("."));
            String key = futureCode + "-" + bean.getSymbolBean().market;
            Symbol newSymbol = symbolHashMap.get(key);
            if (newSymbol != null) {
                if (!Double.isNaN(newSymbol.price)) {
                    bean.getSymbolBean().price = newSymbol.price;
                }
                // Payload 1 asks for a partial rebind of that row. The layout request then makes
                // the table redraw it.
                if (adapter != null) {
                    adapter.notifyItemChanged(i, 1);
                    if (mbind.futureGroupLayout != null) {
                        mbind.futureGroupLayout.getTableRecyclerView().requestLayout();
                    }
                }
            }
        }
    }
}
