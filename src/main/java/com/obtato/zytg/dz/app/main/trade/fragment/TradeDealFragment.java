/*
 * Shows one list of EntrustStatus rows, fetched by TradeApi2.queryStockQuote, in a
 * DealRecordAdapter inside the scrolling trade layout, without a date filter. Content is built
 * when onActivityCreated calls onFragmentShown, and initViewData sends the first request. Each
 * result is posted to the UI thread, where it shows the rows, the empty state or the error state.
 * refresh resends the same request.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.DealRecordAdapter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.EntrustStatus;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "当日成交页面")
public class TradeDealFragment extends TradeScrollFragment {

    DealRecordAdapter dealAdapter = null;
    TradeApi2 tradePresenter = new TradeApi2();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after the super call because content is built only once the base init flag is
        // true.
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View layout) {
        super.initLayoutView(layout);

        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_deal, null);
        // Assigning both fields makes the base layout and this class refer to one adapter.
        baseRecyclerAdapter = dealAdapter = new DealRecordAdapter(getContext(), new ArrayList<>(), R.layout.item_for_deal);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        requestDealInfo();
    }

    private void requestDealInfo() {
        setRefreshing(true);
        // Each outcome is posted so that views change only on the base handler's thread, and each
        // first clears the refresh indicator.
        tradePresenter.queryStockQuote("", "2", "", getActivity(), new ListUpdateListener<EntrustStatus>() {
            @Override
            public void onUpdateDataList(final List<EntrustStatus> list, int requestCode, String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showContent();
                        // Height equals the row count times dp2px(60); 3 rows at 120 px each give
                        // 360 px.
                        hvScrollview.setTotalItemHeight(list.size() * UIUtils.dp2px(getContext(), 60.0F));
                        dealAdapter.setItems(list);
                        dealAdapter.notifyDataSetChanged();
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
        // Resends the query with the same fixed arguments each time it is called.
        requestDealInfo();
    }
}
