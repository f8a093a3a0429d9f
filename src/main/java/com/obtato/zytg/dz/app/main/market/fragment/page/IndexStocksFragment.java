/*
 * Shows the member stocks of one index or block as a frozen-column table: a left list of names, a
 * right grid of quote cells and a row of sortable header tabs, kept in step by shared scroll
 * listeners and a TableScrollHandler. initLayout attaches the views, adapters and listeners.
 * initData creates the presenter, sets the first sort and calls request, which picks a presenter
 * load call by the kind of market mStock belongs to. Results come back through the
 * ListUpdateListener callbacks, which post UI changes to the handler and subscribe the listed
 * stocks to quote pushes. Those pushes are merged into both adapters until onDestroy unsubscribes.
 * The sort state in sortFieldType and desc is read by every request.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.activity.SymbolListActivity;
import com.obtato.zytg.dz.app.main.market.adapter.IndexStockContentLeftAdapter;
import com.obtato.zytg.dz.app.main.market.adapter.IndexTopTabsAdapter;
import com.obtato.zytg.dz.app.main.market.adapter.StockTableAdapter;
import com.obtato.zytg.dz.app.main.market.detail.StockListPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.SortField;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.widget.statusview.RetryListener;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.TableRecyclerView;
import com.obtato.zytg.view.widget.table.handler.TableScrollHandler;
import com.obtato.zytg.view.widget.table.listener.scroll.HorizontalScrollListener;
import com.obtato.zytg.view.widget.table.listener.scroll.VerticalScrollListener;
import com.obtato.zytg.view.widget.table.layoutmanager.CellLayoutManager;
import com.obtato.zytg.view.widget.table.layoutmanager.ColumnHeaderLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SensorsDataFragmentTitle(title = "指数成分股")
public class IndexStocksFragment extends AbsCommonStockFragment implements
        ListUpdateListener<Symbol>,
        WebSocketContract.Push,
        TableComponentProvider {

    /**
     * Set in initData through setPresenter; request dereferences it, so no load can be issued
     * before initData has run.
     */
    private StockListPresenter mPresenter;

    /**
     * Sort field code sent with every load; initData replaces this default with FIELD_RISE_PCT
     * before the first request.
     */
    private int sortFieldType = SortField.FIELD_NAME_CODE;
    /**
     * Sort direction flag sent with every load: sort sets 0 when its ascending argument is true
     * and 1 otherwise.
     */
    private int desc = 0;
    private String title;
    private TextView tvStockName, tvMore;
    private ColumnHeaderLayoutManager mColumnHeaderLayoutManager;
    private CellLayoutManager mCellLayoutManager;
    private LinearLayoutManager mRowHeaderLayoutManager;

    private VerticalScrollListener mVerticalRecyclerListener;
    private HorizontalScrollListener mHorizontalRecyclerViewListener;
    private TableScrollHandler mScrollHandler;
    private ImageView ivDesc;
    TableRecyclerView mColumnHeaderRecyclerView;
    TableRecyclerView mRowHeaderRecyclerView;
    TableRecyclerView mCellRecyclerView;
    private StatusView statusView;
    /**
     * Toggle for the name/code sort: each name click flips it, and choosing any column tab resets
     * it to false, so the next name click sorts with true.
     */
    private boolean NameCodeAscending = false;
    /**
     * The left and right adapters must hold the same rows in the same order, because clicks in
     * either one resolve the position against the left adapter's items.
     */
    public IndexTopTabsAdapter indexTopTabsAdapter;
    public IndexStockContentLeftAdapter indexStockContentLeftAdapter;
    public StockTableAdapter indexStockContentRightAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index_stocks;
    }

    @Override
    protected void initLayout(View view) {
        mColumnHeaderRecyclerView = view.findViewById(R.id.top_recycler_view);
        mRowHeaderRecyclerView = view.findViewById(R.id.rv_list_left);
        mCellRecyclerView = view.findViewById(R.id.rv_list_right);
        tvMore = view.findViewById(R.id.tvMore);
        tvStockName = view.findViewById(R.id.smybol_name);
        ivDesc = view.findViewById(R.id.image_toptabs_symbol);
        indexTopTabsAdapter=new IndexTopTabsAdapter(getActivity());
        indexStockContentLeftAdapter = new IndexStockContentLeftAdapter(getActivity());

        indexStockContentRightAdapter = new StockTableAdapter(getActivity(), this);

        // The handler receives this as TableComponentProvider, so it reaches the recycler views
        // and layout managers through the getters at the end of the class.
        mScrollHandler = new TableScrollHandler(this);
        statusView = view.findViewById(R.id.status_view);

        //设置tab
        indexTopTabsAdapter = new IndexTopTabsAdapter(getActivity());
        // Eleven tabs from getTitleList; their order must match the position switch in
        // initializeListeners, or a tab would sort by another column's field.
        indexTopTabsAdapter.setTabs(getTitleList());
        // Uses the lazily created layout manager, so the table helpers that call
        // getColumnHeaderLayoutManager later get this same instance.
        mColumnHeaderRecyclerView.setLayoutManager(getColumnHeaderLayoutManager());
        mColumnHeaderRecyclerView.setAdapter(indexTopTabsAdapter);
        //设置左右表格数据

        mRowHeaderRecyclerView.setLayoutManager(getRowHeaderLayoutManager());
        mRowHeaderRecyclerView.setHasFixedSize(true);
        indexStockContentLeftAdapter = new IndexStockContentLeftAdapter(getActivity());
        mRowHeaderRecyclerView.setAdapter(indexStockContentLeftAdapter);

        mCellRecyclerView.setLayoutManager(getCellLayoutManager());
        mCellRecyclerView.setHasFixedSize(true);
        indexStockContentRightAdapter = new StockTableAdapter(getActivity(),this);
        mCellRecyclerView.setAdapter(indexStockContentRightAdapter);
//设置监听器
        initializeListeners();
//设置重试监听器
        statusView.setOnRetryGetDataListener(new RetryListener() {
            @Override
            public void onRetry() {
                request();
            }
        });
    }

    private void initializeListeners() {
//设置滑动监听
        mVerticalRecyclerListener = new VerticalScrollListener(this);

        mRowHeaderRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);
        mCellRecyclerView.addOnItemTouchListener(mVerticalRecyclerListener);

        // The horizontal listener is added only to the header row; the cell grid is reached
        // through the TableComponentProvider getters.
        mHorizontalRecyclerViewListener = new HorizontalScrollListener(this);
        mColumnHeaderRecyclerView.addOnItemTouchListener(mHorizontalRecyclerViewListener);

//设置排序 监听
        indexTopTabsAdapter.setOnTabSelectedListener(new IndexTopTabsAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, boolean descending) {
                switch (position) {
                    case 0:
                        sort(SortField.FIELD_PRICE_NEW, false, descending);
                        break;
                    case 1:
                        sort(SortField.FIELD_RISE_PCT, false, descending);
                        break;
                    case 2:
                        sort(SortField.FIELD_RISE_VALUE, false, descending);
                        break;
                    case 3:
                        sort(SortField.FIELD_DEAL_VOLUME, false, descending);
                        break;
                    case 4:
                        sort(SortField.FIELD_DEAL_AMOUNT, false, descending);
                        break;
                    case 5:
                        sort(SortField.FIELD_TRADE_RATE, false, descending);
                        break;
                    case 6:
                        sort(SortField.FIELD_DYNAMIC_PE, false, descending);
                        break;
                    case 7:
                        sort(SortField.FIELD_AMPLITUDE, false, descending);
                        break;
                    case 8:
                        sort(SortField.FIELD_MARKET_VALUE, false, descending);
                        break;
                    case 9:
                        sort(SortField.FIELD_VOLUME_RATIO, false, descending);
                        break;
                    case 10:
                        sort(SortField.FIELD_BID_RATIO, false, descending);
                        break;
                    default:
                        break;

                }
                // After any tab choice, the name/code sort icon returns to its neutral image and
                // its toggle resets, so only one sort shows as active.
                ivDesc.setImageResource(R.drawable.group_desend_normal);
                NameCodeAscending = false;
            }
        });
        tvStockName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click: false becomes true, the up icon is shown and sort runs with true,
                // giving desc 0; a second click gives the down icon and desc 1.
                NameCodeAscending = !NameCodeAscending;
                //还原图标
                indexTopTabsAdapter.setSelectedIndex(-1);
                if (indexTopTabsAdapter != null && !CheckUtil.isEmpty(indexTopTabsAdapter.getTabs())) {
                    for (int i = 0; i < indexTopTabsAdapter.getTabs().size(); i++) {
                        indexTopTabsAdapter.getTabs().get(i).selected = false;
                    }
                    indexTopTabsAdapter.notifyDataSetChanged();
                }
                if (NameCodeAscending) {
                    ivDesc.setImageResource(R.drawable.group_desend_up);
                } else {
                    ivDesc.setImageResource(R.drawable.group_desend_down);
                }
                // Name/code sorting sends FIELD_NAME_CODE_54, a different constant from the
                // FIELD_NAME_CODE default in sortFieldType.
                sort(SortField.FIELD_NAME_CODE_54, false, NameCodeAscending);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the list title from the index name plus a string resource, then takes the
                // same three-way market split as request: a block market opens by its numeric
                // tradeCode with type 3, an HS or special-group market by market type with an
                // empty code, and any other market by marketId and code.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        String s = mStock.name + StockUiUtils.getStringRes(R.string.index_stocks);
                        //特殊指数分组
                        int specialMarketIdBy = Stocks.getSpecialMarketIdBy(mStock.getSimpleStock());
                        if (Stocks.isBlockMarket(mStock.marketId)) {
                            // request may already have filled mStock.tradeCode from the hyphenated
                            // code, so this branch sees that value once a load has run.
                            int toInt = NumberUtils.toInt(mStock.tradeCode);
                            SimpleStock stock = new SimpleStock(toInt, mStock.code, 3);
                            SymbolListActivity.start(mActivity, stock, s, 3);
                        } else if (Stocks.isHSMarket(mStock.marketId) || specialMarketIdBy != -1) {
                            int marketType = specialMarketIdBy == -1 ? getHSStockMarket(mStock.marketId, mStock.code) : specialMarketIdBy;
                            SimpleStock stock = new SimpleStock(marketType, "");
                            SymbolListActivity.start(mActivity, stock, s, 3);
                        } else {
                            SimpleStock stock = new SimpleStock(mStock.marketId, mStock.code);
                            SymbolListActivity.start(mActivity, stock, s);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击事件
        indexStockContentLeftAdapter.setOnItemClickListener(new IndexStockContentLeftAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(Symbol symbol, int position, View itemView) {
                // Row clicks from either side pass the left adapter's list, so the position from
                // the right grid is only correct while both hold the same order.
                onItemSelected(itemView, indexStockContentLeftAdapter.getItems(), position);
            }
        });
        indexStockContentRightAdapter.setListener(new StockTableAdapter.RowClickListener() {
            @Override
            public void onRowClick(Symbol stock, int position, View view) {
                onItemSelected(view, indexStockContentLeftAdapter.getItems(), position);
            }
        });

    }

    /**
     * Eleven header tabs in display order; only the second entry, the rise-percent column, passes
     * true, matching the FIELD_RISE_PCT sort that initData starts with.
     */
    private List<IndexTopTabsAdapter.TabItem> getTitleList() {
        List<IndexTopTabsAdapter.TabItem> headers = new ArrayList<>();
        headers.add(new IndexTopTabsAdapter.TabItem("最新价", false));
        headers.add(new IndexTopTabsAdapter.TabItem("涨跌幅", true));
        headers.add(new IndexTopTabsAdapter.TabItem("涨跌额", false));
        headers.add(new IndexTopTabsAdapter.TabItem("成交量", false));
        headers.add(new IndexTopTabsAdapter.TabItem("成交额", false));
        headers.add(new IndexTopTabsAdapter.TabItem("换手率", false));
        headers.add(new IndexTopTabsAdapter.TabItem("市盈率", false));
        headers.add(new IndexTopTabsAdapter.TabItem("振幅", false));
        headers.add(new IndexTopTabsAdapter.TabItem("市值", false));
        headers.add(new IndexTopTabsAdapter.TabItem("量比", false));
        headers.add(new IndexTopTabsAdapter.TabItem("委比", false));
        return headers;
    }

    @Override
    protected void initData() {
        // Title may be absent and then stays null; it is read only for click tracking in
        // onItemSelected. getArguments must be non-null here.
        title = getArguments().getString("title", null);
        setPresenter(new StockListPresenter(this, this));
        // ascending false gives desc 1, so the first load ranks members by rise percentage in
        // descending order.
        sort(SortField.FIELD_RISE_PCT, false, false);
        request();
    }

    /**
     * Always returns a new empty list with capacity zero.
     */
    protected List<SimpleStock> createSimpleStockList(BaseStock stock) {
        return new ArrayList<>(0);
    }


    /**
     * Only stores the field and direction when onlySort is true; every call shown here passes
     * false, so each also reloads.
     */
    protected void sort(int sortType, boolean onlySort, boolean ascending) {
        sortFieldType = sortType;
        desc = ascending ? 0 : 1;
        if (!onlySort) {
            request();
        }
    }

    @Override
    public void onUpdateDataList(final List<Symbol> dataList, int marketType, final String sortField) {
        // Conversion happens on the calling thread before posting; the converted list is used only
        // for the push subscription below.
        final List<BaseStock> listStock = TransferUtils.transferSymbol(false, dataList);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Both adapters receive the same dataList, so the left and right rows line up by
                // position.
                statusView.showSuccess();
                indexStockContentLeftAdapter.setItems(dataList);
                indexStockContentRightAdapter.setSymbols(dataList);
                tvMore.setVisibility(View.VISIBLE);
            }
        });
        // Subscribes this fragment as the push receiver for the listed stocks; pushes then arrive
        // in onQuoteListPush until onDestroy unsubscribes.
        QuotePushManager.getInstance().subscribeAll(listStock, IndexStocksFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every subscription made in onUpdateDataList, so no push reaches the fragment
        // after it is destroyed.
        QuotePushManager.getInstance().unsubscribeAll(IndexStocksFragment.this);
    }

    @Override
    public void onUpdateEmptyList(String sortField) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                statusView.showNoData();
                // With no members there is nothing to list, so the entry to the full member list
                // is hidden.
                tvMore.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onUpdateError(int errorId, String errorMsg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The error view offers retry, which reaches request through the listener set in
                // initLayout.
                statusView.showApiExceptionView();
            }
        });
    }

    public void setPresenter(StockListPresenter presenter) {
        mPresenter = presenter;
    }

    private void request() {
        // The loading view stays until one of the three update callbacks replaces it.
        statusView.showLoading();

        // -1 means mStock belongs to no special index group; request and the more-entry click both
        // test for it.
        int specialMarketIdBy = Stocks.getSpecialMarketIdBy(this.mStock.getSimpleStock());

        if (Stocks.isBlockMarket(mStock.marketId)) {
            String tradeCode = mStock.tradeCode;
            // When a block stock has no tradeCode but its code has a hyphen, the last segment is
            // used and stored back, e.g. code "ab-123" gives tradeCode "123", then toInt gives
            // 123.
            if (CheckUtil.isEmpty(tradeCode) && mStock.code.contains("-")) {
                String[] split = mStock.code.split("-");
                if (split != null && split.length > 0) {
                    tradeCode = split[split.length - 1];
                    mStock.tradeCode = tradeCode;
                }
            }
            int toInt = NumberUtils.toInt(tradeCode);
            SimpleStock stock = new SimpleStock(toInt, mStock.code, 3);
            List<SimpleStock> listCode = new ArrayList<>(1);
            listCode.add(stock);
            this.mPresenter.loadRankingList(listCode, sortFieldType, 0, 10, desc, 1);
        } else if (Stocks.isHSMarket(mStock.marketId) || specialMarketIdBy != -1) {
            List<SimpleStock> listCode = new ArrayList<>(1);
            // A special group id wins; otherwise getHSStockMarket maps the market id and code to
            // the type sent in the ranking call.
            int marketType = specialMarketIdBy == -1 ? getHSStockMarket(mStock.marketId, mStock.code) : specialMarketIdBy;
            listCode.add(new SimpleStock(marketType, 1));
            this.mPresenter.loadRankingList(listCode, sortFieldType, 0, 10, desc, 1);
        } else {
            // Other markets load the index's own members by marketId and code, with a market type
            // from HkQuoteConfig.
            int marketType = HkQuoteConfig.getMarketType(mActivity, mStock.marketId);
            SimpleStock stock = new SimpleStock(mStock.marketId, mStock.code, 3);
            mPresenter.loadIndexStocks(stock, sortFieldType, desc, marketType);
        }
    }

    /**
     * Opens the detail page for the clicked row.
     */
    public void onItemSelected(View view, List<Symbol> dataList, int position) {
        // Returns at once on an empty list; position is not range-checked, so it must be a valid
        // index into dataList.
        if (CheckUtil.isEmpty(dataList)) return;
        Symbol symbol = dataList.get(position);
        // Tracking runs only when a title was passed: "恒生指数" maps to "HSI", "国企指数" to "HSCEI", and
        // any other title to "GEM".
        if (!CheckUtil.isEmpty(this.title)) {
            String s = "";
            if (this.title.equals("恒生指数")) {
                s = "HSI";
            } else if (this.title.equals("国企指数")) {
                s = "HSCEI";
            } else {
                s = "GEM";
            }
            ViewClickTracker.getInstance().trackClickWithScreen(view, this.title + "-" + s, symbol.name + "-" + symbol.code, "个股详情(港股)");
        }
        // Static source fields are set before the detail page starts.
        AnalyticsTracker.sourcePage = "指数成分股";
        AnalyticsTracker.sourceEntrance = "指数成分股";
        // For SZ, SH and BJ stocks the whole list is passed so the detail page can page through
        // members; each code is cut at its first dot in place, e.g. "123456.AB" becomes "123456",
        // which also changes the Symbol objects both adapters show.
        if (Stocks.isSZMarket(symbol.market) || Stocks.isSHMarket(symbol.market) || Stocks.isBJMarket(symbol.market)) {
            List<StockDetailBean> dataList2 = new ArrayList<>();
            for (Symbol d : dataList) {
                if (d.code.contains(".")) {
                    d.code = d.code.substring(0, d.code.indexOf("."));
                }
                StockDetailBean symbol2 = new StockDetailBean();
                symbol2.symbol = d.code + Stocks.getMarkSuffix(d.market);
                symbol2.name = d.name;
                symbol2.code = d.code;
                symbol2.market = d.market;
                dataList2.add(symbol2);
            }
            // dataList2 is built in dataList order, so position still points at the tapped stock.
            StockIndexActivity.startStockDetail(getActivity(), dataList2, position);
        } else {
            // For all other markets only the tapped stock is passed, built from its code, market
            // and tradeCode.
            List<BaseStock> listCode = new ArrayList<>(1);
            BaseStock mCurrentTwoStock = new BaseStock();
            mCurrentTwoStock.code = symbol.code;
            mCurrentTwoStock.marketId = symbol.market;
            mCurrentTwoStock.tradeCode = symbol.tradeCode;
            listCode.add(mCurrentTwoStock);
            HkStockDetailActivity.start(getActivity(), listCode);
        }
    }

    /**
     * Maps a market id to a list type: 0 gives 1; the HS_SZGEM pair gives 1008; the HS_SZZXB pair
     * gives 1004; 1000 gives 1001 unless a StockType pair matched first; any other id is returned
     * unchanged.
     */
    private int getHSStockMarket(int marketId, String code) {
        int type = marketId;
        if (marketId == 0) {
            type = 1;
        } else {
            if (StockType.HS_SZGEM.marketId == marketId && StockType.HS_SZGEM.code.equals(code)) {
                type = 1008;
            } else if (StockType.HS_SZZXB.marketId == marketId && StockType.HS_SZZXB.code.equals(code)) {
                type = 1004;
            } else if (marketId == 1000) {
                type = 1001;
            }
        }
        return type;
    }

    @Override
    protected void onFragmentShown(boolean isInit) {
        super.onFragmentShown(isInit);
    }

    ///////股票列表刷新
    @Override
    public void onQuoteListPush(List<Symbol> symbols) {
        // The lookup map is built on the calling thread and keyed the same way as Symbol.getKey.
        final Map<String, Symbol> map = TransferUtils.newCopyPush(symbols);
        // The merge and the redraw are both posted to the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
        // Each held Symbol whose key appears in the push is updated in place with copyPush; rows
        // not in the push keep their values.
        List<Symbol> symbolRight = indexStockContentRightAdapter.getSymbols();
        List<Symbol> symbolLeft = indexStockContentLeftAdapter.getItems();
        for (Symbol symbol : symbolRight
        ) {
            Symbol symbol1 = map.get(symbol.getKey());
            if (symbol1 != null) {
                symbol.copyPush(symbol1);
            }
        }
        for (Symbol symbol : symbolLeft
        ) {
            Symbol symbol1 = map.get(symbol.getKey());
            if (symbol1 != null) {
                symbol.copyPush(symbol1);
            }
        }
                // Full redraw of both sides after the merge, since the changed rows are not
                // tracked.
                indexStockContentRightAdapter.notifyDataSetChanged();
                indexStockContentLeftAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tick lists, broker sets and server time pushes are ignored by this table.
     */
    @Override
    public void onTickListPush(List<TickPush> list) {
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
    }

    @Override
    public void onServerTimePush(String time) {

    }

    //table框架的东西****************************************************************************************
    @Override
    public TableRecyclerView getTableRecyclerView() {
        // These getters hand the views to TableScrollHandler and the scroll listeners through
        // TableComponentProvider.
        return mCellRecyclerView;
    }

    @Override
    public TableRecyclerView getColumnHeaderRecyclerView() {
        return mColumnHeaderRecyclerView;
    }

    @Override
    public TableRecyclerView getRowHeaderRecyclerView() {
        return mRowHeaderRecyclerView;
    }



    @Override
    public ColumnHeaderLayoutManager getColumnHeaderLayoutManager() {
        // Created on first call and reused, so initLayout and the table helpers share one
        // instance; getContext must be non-null at that first call.
        if (mColumnHeaderLayoutManager == null) {
            mColumnHeaderLayoutManager = new ColumnHeaderLayoutManager(getContext(), this);
        }
        return mColumnHeaderLayoutManager;
    }


    @Override
    public CellLayoutManager getCellLayoutManager() {
        if (mCellLayoutManager == null) {
            // The cell grid is a vertical, non-reversed layout that also receives this provider.
            mCellLayoutManager = new CellLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, this);
        }
        return mCellLayoutManager;
    }

    @Override
    public LinearLayoutManager getRowHeaderLayoutManager() {
        if (mRowHeaderLayoutManager == null) {
            // Plain vertical list for the name column, created once and then reused.
            mRowHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        return mRowHeaderLayoutManager;
    }

    @Override
    public HorizontalScrollListener getHorizontalRecyclerViewListener() {
        // Null until initializeListeners has run inside initLayout.
        return mHorizontalRecyclerViewListener;
    }

    @Override
    public VerticalScrollListener getVerticalRecyclerViewListener() {
        return mVerticalRecyclerListener;
    }


    /**
     * Scroll requests and their duration overloads pass straight to mScrollHandler, which exists
     * once initLayout has run.
     */
    public void scrollToColumnPosition(int position) {
        mScrollHandler.scrollToColumnPosition(position);
    }


    public void scrollToColumnPosition(int position, int duration) {
        mScrollHandler.scrollToColumnPosition(position, duration);
    }


    public void scrollToRowPosition(int position) {
        mScrollHandler.scrollToRowPosition(position);
    }


    public void scrollToRowPosition(int position, int duration) {
        mScrollHandler.scrollToRowPosition(position, duration);
    }

    @Override
    public TableScrollHandler getScrollHandler() {
        return mScrollHandler;
    }
}
