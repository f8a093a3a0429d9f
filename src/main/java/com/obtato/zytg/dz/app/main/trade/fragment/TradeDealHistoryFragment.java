/*
 * Shows a date-filtered trade history, then updates it again once stock names are loaded. A
 * DateRangeFilter selection calls requestHistory. A successful result is bound to the
 * DealDetailAdapter at once and also handed to StockNameLoader. The loader's callback hops to the
 * main looper and sends its returned list through AdapterUpdateHandler, which replaces the adapter
 * items. Empty and error results switch the state layout, and refresh re-submits through the
 * filter.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.DealDetailAdapter;
import com.obtato.zytg.dz.app.main.trade.request.DateRangeFilter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.TradeRecord;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "历史成交页面")
public class TradeDealHistoryFragment extends TradeScrollFragment {
    DealDetailAdapter historyAdapter = null;
    /**
     * Created in initViewData before the first submitQuery, because every successful response
     * calls it.
     */
    StockNameLoader quotationAdapter = null;
    TradeApi2 presenter = new TradeApi2();
    private DateRangeFilter manager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View layout) {
        super.initLayoutView(layout);

        searchLayout.setVisibility(View.VISIBLE);
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_deal_history, null);
        baseRecyclerAdapter = historyAdapter = new DealDetailAdapter(getContext(), new ArrayList<>(), R.layout.item_for_deal_history);
        // Built here so that initViewData can submit the first query through it; the two ints it
        // reports go unchanged to requestHistory.
        manager = new DateRangeFilter(getContext(), startTimeTv, endTimeTv, searchTv, new DateRangeFilter.OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(int s, int t) {
                requestHistory(s, t);
            }
        });
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);

        // The loader starts with an empty list. Its callback ignores null or empty lists, so the
        // rows already shown stay as they are.
        quotationAdapter = new StockNameLoader(this, new ArrayList<>(), new BaseListCallback<TradeRecord>() {
            @Override
            public void callback(final List<TradeRecord> list, int errCode, String errMsg) {
                if (list != null && list.size() > 0) {
                    // Posting to the main looper means the update handler below is created on the
                    // main thread and handles its message there, whatever thread the loader calls
                    // back on.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdapterUpdateHandler updateHandler = new AdapterUpdateHandler(historyAdapter);
                            Message message = Message.obtain();
                            // AdapterUpdateHandler acts only on messages whose code is 1.
                            message.what = 1;
                            message.obj = list;
                            updateHandler.sendMessage(message);
                        }
                    });
                }
            }
        });
        setRefreshingEnable(false);
        // The header stays hidden until requestHistory starts a query and shows it.
        hvScrollview.setHeadLayoutVisibility(View.GONE);
        manager.submitQuery();
    }

    private void requestHistory(int totalPages, int curPage) {
        hvScrollview.setHeadLayoutVisibility(View.VISIBLE);
        setRefreshing(true);
        presenter.queryHistory("", "0", totalPages, curPage, getActivity(), new ListUpdateListener<TradeRecord>() {
            @Override
            public void onUpdateDataList(final List<TradeRecord> list, int requestCode, String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        // The loader starts before the raw list is bound. The raw rows appear at
                        // once and are replaced when the loader's callback delivers its list.
                        quotationAdapter.loadStockNames(list);
                        mStateLayout.showContent();
                        // Height equals the row count times dp2px(60); 8 rows at 120 px each give
                        // 960 px.
                        hvScrollview.setTotalItemHeight(list.size() * UIUtils.dp2px(getContext(), 60.0F));
                        historyAdapter.setItems(list);
                        historyAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showEmpty();
                    }
                });

            }

            @Override
            public void onUpdateError(int errCode, String errMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showError();
                    }
                });

            }
        });
    }

    @Override
    public void refresh() {
        // Only the filter is checked, and it exists once initLayoutView has run.
        if (manager != null) {
            manager.submitQuery();
        }
    }

    // Pushes a list delivered in a message into the adapter
    private static class AdapterUpdateHandler extends Handler {

        /**
         * Fixed at construction; a new handler wraps the fragment's adapter for each delivery.
         */
        private DealDetailAdapter adapter;

        private AdapterUpdateHandler(DealDetailAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes and non-List payloads are ignored. The cast is unchecked, so the
            // elements are taken to be TradeRecord.
            if (msg.what == 1) {
                if (msg.obj instanceof List) {
                    List<TradeRecord> items = (List<TradeRecord>) msg.obj;
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
