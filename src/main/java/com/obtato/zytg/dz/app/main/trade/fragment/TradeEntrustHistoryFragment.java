/*
 * Shows past orders for a date range chosen in the search bar. A DateRangeFilter bound to the
 * start, end and search views calls back with a page number and page size. requestHistory passes
 * these to queryConditionInfo and posts the result to the state layout and adapter.
 * Pull-to-refresh is turned off, so every load, including refresh(), goes through the filter's
 * submitQuery.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.EntrustListAdapter;
import com.obtato.zytg.dz.app.main.trade.model.EntrustRecord;
import com.obtato.zytg.dz.app.main.trade.request.DateRangeFilter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "历史委托页面")
public class TradeEntrustHistoryFragment extends TradeScrollFragment {
    EntrustListAdapter historyAdapter = null;
    StockNameLoader quotationAdapter = null;

    TradeApi2 presenter = new TradeApi2();
    private DateRangeFilter dateFilter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View rootView) {
        super.initLayoutView(rootView);
        // This screen shows the search bar for choosing the date range.
        searchLayout.setVisibility(View.VISIBLE);
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_entrust, null);
        baseRecyclerAdapter = historyAdapter = new EntrustListAdapter(getContext(), new ArrayList<>(), R.layout.item_for_entrust);

        // The listener fires for every submitted query, including those from initViewData and
        // refresh().
        dateFilter = new DateRangeFilter(getContext(), startTimeTv, endTimeTv, searchTv, new DateRangeFilter.OnDateRangeSelectedListener() {

            @Override
            public void onDateRangeSelected(int page_no, int page_size) {
                requestHistory(page_no, page_size);
            }
        });
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        // Pull-to-refresh is disabled, so reloads come only from the date filter.
        setRefreshingEnable(false);

        // The table header stays hidden until the first request, where requestHistory makes it
        // visible.
        hvScrollview.setHeadLayoutVisibility(View.GONE);
        dateFilter.submitQuery();
    }


    /**
     * offset receives the page_no that the date filter supplies.
     */
    private void requestHistory(int offset, int page_size) {
        hvScrollview.setHeadLayoutVisibility(View.VISIBLE);
        setRefreshing(true);
        presenter.queryConditionInfo("", offset, page_size, getActivity(), new ListUpdateListener<EntrustRecord>() {

            @Override
            public void onUpdateDataList(List<EntrustRecord> dataList, int count, String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showContent();
                        // Height is 60dp per row; for example, 10 records give 600dp.
                        hvScrollview.setTotalItemHeight(dataList.size() * UIUtils.dp2px(getContext(), 60));
                        historyAdapter.setItems(dataList);
                        historyAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showEmpty();
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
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
        // dateFilter is null until initLayoutView runs, so an earlier call does nothing.
        if (dateFilter != null)
            dateFilter.submitQuery();

    }


}
