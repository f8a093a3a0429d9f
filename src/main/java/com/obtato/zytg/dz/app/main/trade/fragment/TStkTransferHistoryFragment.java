/*
 * Shows a date-filtered history list inside the scrolling trade layout. initLayoutView reveals the
 * search bar, builds the header view and a BusinessRecordAdapter, and wires a DateRangeFilter
 * whose selection calls request. initViewData hides the header and submits a first query through
 * the filter. Each response is posted to the UI thread, where it either fills the adapter and
 * sizes the scroll area or switches the state layout to empty or error. refresh re-submits through
 * the filter once the views exist.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.BusinessRecordAdapter;
import com.obtato.zytg.dz.app.main.trade.request.DateRangeFilter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.CapitalFlow;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "历史股票存取")
public class TStkTransferHistoryFragment extends TradeScrollFragment {
    /**
     * Also assigned to baseRecyclerAdapter in initLayoutView, so the base layout and this class
     * drive one adapter instance.
     */
    BusinessRecordAdapter stockTransferAdapter = null;
    TradeApi2 tradePresenter = new TradeApi2();
    private DateRangeFilter manager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the super call because TradeBaseFragment.onFragmentShown builds the
        // content only once the init flag set in onActivityCreated is true. It then runs
        // initLayoutView and initViewData.
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View layout) {
        super.initLayoutView(layout);
        searchLayout.setVisibility(View.VISIBLE);
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_stock_transfer, null);
        baseRecyclerAdapter = stockTransferAdapter = new BusinessRecordAdapter(getContext(), new ArrayList<>(), R.layout.item_for_stock_transfer);
        // The two ints the filter reports are passed unchanged to request. The filter must be
        // created here, because initViewData calls submitQuery on it right after this method.
        manager = new DateRangeFilter(getContext(), startTimeTv, endTimeTv, searchTv, new DateRangeFilter.OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(int s, int t) {
                request(s, t);
            }
        });
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        setRefreshingEnable(false);
        // The header stays hidden until a query actually starts; request makes it visible again.
        hvScrollview.setHeadLayoutVisibility(View.GONE);
        manager.submitQuery();
    }



    private void request(int totalPages, int curPage) {
        hvScrollview.setHeadLayoutVisibility(View.VISIBLE);
        setRefreshing(true);
        // Every listener outcome goes through post, so the views are touched on the handler
        // TradeBaseFragment created in onAttach.
        tradePresenter.queryStockHistory("", "2", totalPages, curPage, getActivity(), new ListUpdateListener<CapitalFlow>() {
            @Override
            public void onUpdateDataList(final List<CapitalFlow> list, int requestCode, String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showContent();
                        // Scroll height is the row count times dp2px(60). If dp2px(60) returns
                        // 180, then 10 rows give 1800 px.
                        hvScrollview.setTotalItemHeight(list.size() * UIUtils.dp2px(getContext(), 60.0F));
                        stockTransferAdapter.setItems(list);
                        stockTransferAdapter.notifyDataSetChanged();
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
        // manager and the adapter are only created in initLayoutView, so a refresh that arrives
        // before the content is built does nothing.
        if (manager != null && stockTransferAdapter != null && mStateLayout != null && hvScrollview != null) {
            manager.submitQuery();
        }
    }
}
