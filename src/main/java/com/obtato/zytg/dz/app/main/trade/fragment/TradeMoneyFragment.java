/*
 * Shows the current day's capital-flow records in the inherited scrolling table. initLayoutView
 * builds the header row and a CapitalFlowAdapter, and initViewData requests the records once.
 * refresh repeats the request after checking that the views exist. Each result callback posts its
 * UI change, and each one clears the refresh spinner first.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.CapitalFlowAdapter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.TradeDetail;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 当日资金页面
 */
@SensorsDataFragmentTitle(title = "当日资金存储页面")
public class TradeMoneyFragment extends TradeScrollFragment {

    CapitalFlowAdapter moneyAdapter = null;
    TradeApi2 tradePresenter = new TradeApi2();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View layoutView) {
        super.initLayoutView(layoutView);
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_money, null);
        // The adapter starts empty and is assigned to baseRecyclerAdapter so the base class works
        // with the same instance. Rows are filled only by requestDealInfo.
        moneyAdapter = new CapitalFlowAdapter(getContext(), new ArrayList<TradeDetail>(), R.layout.item_for_money);
        baseRecyclerAdapter = moneyAdapter;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        requestDealInfo();
    }

    private void requestDealInfo() {
        setRefreshing(true);
        // Each of the three callbacks posts its work and turns the spinner off, so the spinner
        // stops whether the outcome is data, empty or error.
        tradePresenter.queryDeliveryByName("", getActivity(), new ListUpdateListener<TradeDetail>() {

            @Override
            public void onUpdateDataList(final List<TradeDetail> deliveries, int requestCode, String errorMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showContent();
                        // The scroll height is 60dp per record, so 8 records give 480dp.
                        hvScrollview.setTotalItemHeight((deliveries.size()) * UIUtils.dp2px(getContext(), 60));
                        moneyAdapter.setItems(deliveries);
                        moneyAdapter.notifyDataSetChanged();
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
        // refresh may be called before initLayoutView or the base setup has run. These checks skip
        // the request until the adapter and views exist.
        if (moneyAdapter == null || mStateLayout == null || hvScrollview == null) {
            return;
        }
        requestDealInfo();
    }
}
