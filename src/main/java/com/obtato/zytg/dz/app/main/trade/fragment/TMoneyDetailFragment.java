/*
 * Shows account balance rows from TradeApi2.queryShareHolder, called with the session password, in
 * a MoneyInfoAdapter on recyclerView. initViewData creates the adapter and calls onRefresh, which
 * sends a request only once the adapter exists and clears isOrderChanged. Each callback defers its
 * work through post. Data is reordered by sortList before setItems. onRefresh(int) gets 0 for
 * data, 1 for an empty list and -1 for an error.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.adapter.MoneyInfoAdapter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.AccountBalance;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateListener;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "资金明细")
public class TMoneyDetailFragment extends TradePageFragment {
    TradeApi2 moneyPresenter = new TradeApi2();
    private MoneyInfoAdapter moneyAdapter;
    /**
     * Set through setOrderChanged; onClicked refreshes only while it is true, and onRefresh clears
     * it.
     */
    private boolean isOrderChanged = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the fragment shown as soon as its activity is created, through the no-argument
        // super.onFragmentShown().
        super.onFragmentShown();
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        moneyAdapter = new MoneyInfoAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(moneyAdapter);
        onRefresh();
    }

    @Override
    protected void onFragmentShown(boolean isInit) {
        super.onFragmentShown(isInit);
    }


    private void requestMoneySummary() {
        moneyPresenter.queryShareHolder(TradeSession.getPassword(), "", "", getActivity(), new ListUpdateListener<AccountBalance>() {
            @Override
            public void onUpdateDataList(final List<AccountBalance> moneyInfos, int updateFlag, String info) {

                // The adapter update and the status report run later through post rather than
                // inside the callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        moneyAdapter.setItems(sortList(moneyInfos));

                        onRefresh(0);
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String info) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh(1);
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String info) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh(-1);
                    }
                });
            }
        });
    }

    @Override
    public void onClicked() {
        if (isOrderChanged) {
            onRefresh();
        }
    }

    @Override
    public void setOrderChanged(boolean isOrderChanged) {
        this.isOrderChanged = isOrderChanged;
    }

    @Override
    public void onRefresh() {
        // moneyAdapter is null until initViewData, so earlier refreshes are dropped and leave
        // isOrderChanged unchanged.
        if (null != moneyAdapter) {
            isOrderChanged = false;
            requestMoneySummary();
        }
    }

    // moneyType 为 "2" 的条目排在最前
    public List<AccountBalance> sortList(List<AccountBalance> list) {
        // Null input gives an empty list. Each moneyType "2" row is inserted at index 0, so those
        // rows come first in reverse of their input order, while other rows keep their order:
        // [A(1), B(2), C(2), D(3)] becomes [C, B, A, D].
        if (list == null) {
            return new ArrayList<>();
        }
        List<AccountBalance> sortList = new ArrayList<>();
        for (AccountBalance accountBalance : list) {
            if ("2".equals(accountBalance.moneyType)) {
                sortList.add(0, accountBalance);
            } else {
                sortList.add(accountBalance);
            }
        }
        return sortList;
    }


}
