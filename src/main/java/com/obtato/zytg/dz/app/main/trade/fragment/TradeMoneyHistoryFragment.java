/*
 * Shows capital history records for a chosen date range. initLayoutView reveals the search bar and
 * wires a DateRangeFilter to the inherited start, end and search views. The filter's selection
 * callback is the only caller of request. initViewData disables pull-to-refresh, hides the column
 * header and submits the filter's query. refresh resubmits through the same filter, so every load
 * goes through the range the filter holds. Results reach BusinessHistoryAdapter through posted
 * callbacks that also clear the spinner.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.BusinessHistoryAdapter;
import com.obtato.zytg.dz.app.main.trade.request.DateRangeFilter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.TradeRecord2;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 历史资金页面
 */
@SensorsDataFragmentTitle(title = "历史资金变化页面")
public class TradeMoneyHistoryFragment extends TradeScrollFragment {

    BusinessHistoryAdapter moneyHistoryAdapter = null;
    TradeApi2 tradePresenter = new TradeApi2();

    /**
     * 搜索类
     */
    private DateRangeFilter manager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View layoutView) {
        super.initLayoutView(layoutView);
        // This page needs the date search bar from the base layout, so it makes it visible.
        searchLayout.setVisibility(View.VISIBLE);
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_money_history, null);
        moneyHistoryAdapter = new BusinessHistoryAdapter(getContext(), new ArrayList<>(), R.layout.item_for_money_history);
        baseRecyclerAdapter = moneyHistoryAdapter;

        // startTime and endTime arrive from the filter as ints and are passed unchanged to
        // queryPosition.
        manager = new DateRangeFilter(getContext(), startTimeTv, endTimeTv, searchTv, new DateRangeFilter.OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(int startTime, int endTime) {
                request(startTime, endTime);
            }
        });
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        setRefreshingEnable(false);
        // The column header stays hidden until request runs and shows it again.
        hvScrollview.setHeadLayoutVisibility(View.GONE);

        // Loads through the filter rather than calling request directly, so the first query uses
        // the filter's range.
        manager.submitQuery();
    }

    private void request(int startTime, int endTime) {

        hvScrollview.setHeadLayoutVisibility(View.VISIBLE);
        setRefreshing(true);
        tradePresenter.queryPosition("", startTime, endTime, getActivity(), new ListUpdateListener<TradeRecord2>() {

            @Override
            public void onUpdateDataList(final List<TradeRecord2> styleBeen, int requestCode, String errorMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showContent();
                        // The scroll height is 60dp per row, so 10 records give 600dp.
                        hvScrollview.setTotalItemHeight((styleBeen.size()) * UIUtils.dp2px(getContext(), 60));
                        moneyHistoryAdapter.setItems(styleBeen);
                        moneyHistoryAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String errorMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showEmpty();
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {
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
        if (moneyHistoryAdapter == null || mStateLayout == null || hvScrollview == null) {
            return;
        }
        // Resubmits the filter's query instead of calling request, so a refresh keeps the selected
        // dates.
        if (manager != null) {
            manager.submitQuery();
        }
    }
}
