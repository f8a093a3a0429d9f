/*
 * Shows one group's stocks as a sortable table, reports which rows are on screen to a
 * VisibleAreaListener, and writes incoming quotes into the matching rows. stocks holds this view's
 * own copy of the list. Every display path passes it through the OptionalStockListUtil singleton's
 * getSortResult before giving it to StockTableAdapter. A header click sends the column and order
 * to the singleton's updateState. refreshSortList, the sort callback this view registers for in
 * its constructor, re-sorts and redisplays the list. Row taps and long presses are forwarded to
 * the click listeners, and setData replaces the whole list.
 */
package com.obtato.zytg.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.adapter.StockTableAdapter;
import com.obtato.zytg.view.widget.optionrecyclerview.TableGroupLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OptionalGroupView extends RelativeLayout implements View.OnClickListener,
        OptionalStockListUtil.OptionalStockSortListener {

    private Context context;

    private TableGroupLayout tableLayout;

    public OptionalStockClickListener stockClickListener;

    public OptionalStockLongClickListener longClickListener;

    public VisibleAreaListener visibleAreaListener;

    private LinearLayout emptyView;

    private TextView addButton;

    private StockTableAdapter adapter;

    private MyGroupsBean group;

    /**
     * Unsorted copy of the group's stocks; the adapter receives getSortResult's output rather than
     * this list.
     */
    private List<StockSummaryBean> stocks = new ArrayList<>();

    /**
     * Last range measured from the table's LinearLayoutManager. Both start at 0 before any
     * measurement, and either can be -1 (RecyclerView.NO_POSITION) when no row is visible.
     */
    public int firstVisiblePosition;

    public int lastVisiblePosition;

    /**
     * Filled only by the first scroll callback that finds it empty while a VisibleAreaListener is
     * set; once filled, this view does not rebuild it.
     */
    public List<SimpleStock> visibleStocks = new ArrayList<>();

    /**
     * group may be null; then stocks stays empty, the empty view shows, and no group id is ever
     * reported.
     */
    public OptionalGroupView(Context context, MyGroupsBean group) {
        super(context);
        this.context = context;
        this.group = group;
        if (group != null && group.getStocks() != null) {
            stocks.addAll(group.getStocks());
        }

        OptionalStockListUtil.getInstance().addOptionalStockSortListener(this, this);


        initView();
    }

    public void setStockOnClickListener(OptionalStockClickListener listener) {
        this.stockClickListener = listener;
    }

    public void setOptionalStockOnLongClickListener(OptionalStockLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setVisibleAreaListener(VisibleAreaListener visibleAreaListener) {
        this.visibleAreaListener = visibleAreaListener;
    }

    @Override
    public void refreshSortList() {
        // Re-sorts the kept copy with the singleton's current sort state and replaces the adapter
        // items. It then reports the last measured range so the listener can act on the rows that
        // now fill it.
        List<StockSummaryBean> temp = OptionalStockListUtil.getInstance().getSortResult(stocks);
        temp = OptionalStockListUtil.getInstance().getSortResult(temp);
        adapter.setItems(temp);
        if (visibleAreaListener != null && group != null) {
            visibleAreaListener.onVisibleAreaData(firstVisiblePosition, lastVisiblePosition, group.getGroupId());
        }

        onStocksRefreshed();
    }

    private void onStocksRefreshed() {
    }

    public StockTableAdapter getAdapter() {
        return adapter;
    }

    public void setData(List<StockSummaryBean> stocks) {
        if (adapter != null) {
            // An empty list shows the empty view. The new data is copied into stocks so that later
            // header clicks and refreshSortList sort it. The range reported afterwards is the last
            // measured one and is not re-measured for the new items.
            if (CheckUtil.isEmpty(stocks)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            this.stocks.clear();
            this.stocks.addAll(stocks);
            List<StockSummaryBean> temp = OptionalStockListUtil.getInstance().getSortResult(this.stocks);
            adapter.setItems(temp);

            if (visibleAreaListener != null && group != null) {
                visibleAreaListener.onVisibleAreaData(firstVisiblePosition,lastVisiblePosition,group.getGroupId());
            }
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containView = inflater.inflate(R.layout.option_stock_layout, this, true);
        bindViews(containView);
    }

    private void bindViews(View receiver) {
        tableLayout = (TableGroupLayout) receiver.findViewById(R.id.tab_group_layout);
        emptyView = receiver.findViewById(R.id.null_content_linear);
        addButton = receiver.findViewById(R.id.add_optional_bt);

        emptyView.setVisibility(View.VISIBLE);

        addButton.setOnClickListener(this);

        // The empty view starts from the group's initial stock list; setData updates it later.
        if (group != null && !CheckUtil.isEmpty(group.getStocks())) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        bindAdapter();
    }

    private void bindAdapter() {
        adapter = new StockTableAdapter(context.getApplicationContext());
        tableLayout.setContentAdapter(adapter);

        List<StockSummaryBean> temp = OptionalStockListUtil.getInstance().getSortResult(stocks);
        adapter.setItems(temp);

        adapter.setOnItemClickListener(new StockTableAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(List<StockSummaryBean> list, int position) {
                if (stockClickListener != null) {
                    stockClickListener.onItemClick(list, position);
                }
            }
        });

        adapter.setOnItemLongClickListener(new StockTableAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(List<StockSummaryBean> list, int position, View itemView) {
                // Marks the long-pressed row as pressed and rebinds it with a payload, so the
                // adapter's onBindViewHolder gets a non-empty payload list for that row.
                adapter.getItems().get(position).setPressed(true);
                adapter.notifyItemChanged(position, 1);
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(list, position, itemView);
                }
            }
        });

        tableLayout.setOnTableClickListener(new TableGroupLayout.OnTableClickListener() {
            @Override
            public void onHeaderClick() {

            }

            @Override
            public void onClick(int column, int order) {
                applySortState(column,order);
            }
        });

        tableLayout.setOnScrollListener(new TableGroupLayout.OnTableScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Visible stocks are only collected while none have been collected yet
                if (!CheckUtil.isEmpty(visibleStocks)) {
                    return;
                }

                // The cast requires the table's RecyclerView to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) tableLayout.getTableRecyclerView().getLayoutManager();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                if (visibleAreaListener != null) {
                    visibleStocks.clear();
                    // findFirstVisibleItemPosition gives -1 when no row is visible, so the loop
                    // starts at max(first, 0). With last also -1, for example in an empty table,
                    // it runs zero times and adds nothing.
                    for (int i = Math.max(firstVisiblePosition, 0); i <= lastVisiblePosition; i++) {
                        StockSummaryBean stock = adapter.getItems().get(i);
                        visibleStocks.add(new SimpleStock(stock.getMarketId(), stock.getCode()));
                    }

                    if (group != null) {
                        visibleAreaListener.onVisibleAreaData(firstVisiblePosition, lastVisiblePosition, group.getGroupId());
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling settles, the range is re-measured and reported, but visibleStocks
                // is not rebuilt.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleArea();
                }
            }
        });
    }

    public void refreshVisibleArea() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) tableLayout.getTableRecyclerView().getLayoutManager();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        if (visibleAreaListener != null && group != null) {
            visibleAreaListener.onVisibleAreaData(firstVisiblePosition, lastVisiblePosition, group.getGroupId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_optional_bt:
                if (group != null) {
                    // The context given at construction must be an Activity for this cast; the
                    // group's id is passed to SearchActivity.
                    SearchActivity.start((Activity) context, group.getGroupId());
                }
                break;
        }

        // Runs for every click, including ids that the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only columns 0 to 4 reach updateState, each with its own index; any other column, such as 5,
     * is ignored. The adapter is not touched here, so the new order shows only when
     * refreshSortList runs.
     */
    private void applySortState(int column, int order) {
        switch (column) {
            case 0:
                OptionalStockListUtil.getInstance().updateState(stocks, 0, order);
                break;
            case 1:
                OptionalStockListUtil.getInstance().updateState(stocks, 1, order);
                break;
            case 2:
                OptionalStockListUtil.getInstance().updateState(stocks, 2, order);
                break;
            case 3:
                OptionalStockListUtil.getInstance().updateState(stocks, 3, order);
                break;
            case 4:
                OptionalStockListUtil.getInstance().updateState(stocks, 4, order);
                break;
        }
    }

    /**
     * A null map or an empty table does nothing. Each row looks up its quote under
     * "code-marketId", so a row with code 600000 and market id 1 uses the key "600000-1". Rows
     * without a quote are left untouched.
     */
    public void updateQuotes(HashMap<String, Symbol> quotes) {
        if (quotes == null) {
            return;
        }

        if (adapter == null || CheckUtil.isEmpty(adapter.getItems())) {
            return;
        }

        for (int i=0;i<adapter.getItems().size();i++) {
            StockSummaryBean stock = adapter.getItems().get(i);
            String key = stock.getCode()+"-"+stock.getMarketId();
            Symbol symbol = quotes.get(key);

            if (symbol != null) {
                if (!Double.isNaN(symbol.price)) {
                    // The price is formatted with 2 decimals. Futures measure change against
                    // lastSettle and all other markets against lastClose. The result is multiplied
                    // by 100 before it is stored, so a returned 0.5 becomes "50.0". A NaN price
                    // leaves both fields unchanged, but the row is still refreshed below.
                    final int scale = 2;
                    stock.setCurrent(QuoteUtils.getPrice(symbol.price, scale));
                    double changePercent;
                    if (Stocks.isFutures(symbol.market)) {
                        changePercent = QuoteUtils.getChangPercent(symbol.price, symbol.lastSettle);
                    } else {
                        changePercent = QuoteUtils.getChangPercent(symbol.price, symbol.lastClose);
                    }

                    if (!Double.isNaN(changePercent)) {
                        stock.setChange_rate(String.valueOf(changePercent*100));
                    }
                }

                adapter.getItems().set(i,stock);

                if (adapter != null) {
                    // Each matched row is rebound on its own with a payload and the table is asked
                    // to lay out again; unmatched rows are not rebound.
                    adapter.notifyItemChanged(i,1);
                    tableLayout.requestLayout();
                }
            }
        }
    }

    public interface OptionalStockClickListener {
        void onItemClick(List<StockSummaryBean> list, int position);
    }

    public interface OptionalStockLongClickListener {
        void onItemLongClick(List<StockSummaryBean> list, int position, View itemView);
    }

    /**
     * Receives the range as last measured, which may contain -1, together with the group's id.
     */
    public interface VisibleAreaListener {
        void onVisibleAreaData(int firstPosition,int lastPosition,int groupId);
    }


}
