/*
 * Shows one unfiltered list, loaded through TradeApi2.queryShareHolderList, in a DealListAdapter
 * inside the scrolling trade layout. onActivityCreated triggers the content build, initViewData
 * sends the first request, and refresh repeats it. Each outcome is posted to the UI thread, where
 * it stops the refresh indicator and then shows the rows, the empty state or the error state.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.DealListAdapter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.CapitalFlowDetail;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "当日股票存取页面")
public class TradStockTransferFragment extends TradeScrollFragment {
    DealListAdapter stockTransferAdapter = null;
    TradeApi2 tradePresenter = new TradeApi2();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must follow the super call: onFragmentShown inflates content and calls the init
        // methods only after the base init flag is set.
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View layout) {
        super.initLayoutView(layout);
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_stock_transfer, null);
        // Assigning both fields makes the base layout and this class share one adapter.
        baseRecyclerAdapter = stockTransferAdapter = new DealListAdapter(getContext(), new ArrayList<>(), R.layout.item_for_stock_transfer);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        requestInfo();
    }


    private void requestInfo() {
        setRefreshing(true);
        // Each listener method posts its work through the base handler, so views are only updated
        // on the thread that attached the fragment.
        tradePresenter.queryShareHolderList("", "2", "", getActivity(), new ListUpdateListener<CapitalFlowDetail>() {
            @Override
            public void onUpdateDataList(final List<CapitalFlowDetail> list, int requestCode, String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showContent();
                        // Content height is the list size times dp2px(60). For example, 4 rows at
                        // 150 px each give 600 px.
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
        // The adapter is only set in initLayoutView, so refreshes before the content exists are
        // skipped.
        if (stockTransferAdapter != null && mStateLayout != null && hvScrollview != null) {
            requestInfo();
        }
    }
}
