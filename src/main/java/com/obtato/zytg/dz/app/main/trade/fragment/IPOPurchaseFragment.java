/*
 * Lists IPOs open for subscription and starts the subscription screen for a tapped one.
 * initRecycler requests the list through TradeApi2.queryOpenOrders with empty strings, both on
 * setup and on pull-down, and mIpoInfoCallback fills the adapter or shows the empty view. A
 * purchase tap stores the IPO and a derived BaseStock in two fields. If
 * TradeSession.isRiskDisclosed() is true, the pair is used at once for a RiskHintPopup. Otherwise
 * the trade login screen opens, and the pair waits until a local "trade_login_status" broadcast
 * uses it the same way. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.app.main.trade.fragment.RiskHintPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.main.trade.activity.IPOSubscribeNewActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.dz.app.main.trade.adapter.IPOPurchaseAdapter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class IPOPurchaseFragment extends DzBaseFragment implements RefreshListener {
    private TradeApi2 mPresenter;
    private RecyclerView recycler_purchase_ipo;
    private IPOPurchaseAdapter ipoPurchaseAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Pending IPO and its BaseStock. They are set together on a tap and cleared together when
     * used, so a non-null pair means a login is still pending.
     */
    private IpoInfo mNewShareInfo;
    private BaseStock mSelectedItem;
    private LinearLayout no_data;
    private List<IpoInfo> stock_list = new ArrayList<>();

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // The pair is copied into final locals and the fields are cleared before the popup
            // shows, so a second broadcast finds nothing pending and opens no second popup.
            if (intent.getAction().equals("trade_login_status")) {
                if (mNewShareInfo != null && mSelectedItem != null) {
                    final IpoInfo shareInfo = mNewShareInfo;
                    final BaseStock selectedItem = mSelectedItem;
                    mNewShareInfo = null;
                    mSelectedItem = null;
                    // The subscription screen is started only from the click listener given to
                    // RiskHintPopup, with an empty string as the fourth argument to
                    // TradeBaseActivity.start.
                    new RiskHintPopup(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TradeBaseActivity.start(getActivity(), shareInfo, selectedItem, "", IPOSubscribeNewActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }
            }
        }
    };

    @Override
    protected void initLayout(View view) {
        recycler_purchase_ipo = view.findViewById(R.id.recycler_purchase_ipo);
        smartRefreshLayout = view.findViewById(R.id.smart_ll);
        no_data = view.findViewById(R.id.no_data);
    }

    @Override
    public void initData() {
        mPresenter = new TradeApi2();
        initRecycler();
        // A local broadcast, so only senders in this app's process reach the receiver.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("trade_login_status");
        mLocalBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);

    }


    private void initRecycler() {
        recycler_purchase_ipo.setLayoutManager(new LinearLayoutManager(getActivity()));
        ipoPurchaseAdapter = new IPOPurchaseAdapter(getActivity());
        recycler_purchase_ipo.setAdapter(ipoPurchaseAdapter);
        // Load-more is turned off because the list is fetched in one request without paging, which
        // is why onLoadmore below does nothing.
        smartRefreshLayout.setEnableLoadmore(false);
        mPresenter.queryOpenOrders("", "", getActivity(), mIpoInfoCallback);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.queryOpenOrders("", "", getActivity(), mIpoInfoCallback);
            }
        });
        ipoPurchaseAdapter.setOnPurchaseClickListener(new IPOPurchaseAdapter.OnPurchaseClickListener() {
            @Override
            public void onPurchaseClick(IpoInfo newShare) {
                mNewShareInfo = newShare;
                // The BaseStock takes its name and code from the tapped IPO; its other arguments
                // are constants.
                mSelectedItem = BaseStock.create(mNewShareInfo.stockName, mNewShareInfo.stockCode, 0, 3, 0.0, 0.0);
                // If risk disclosure is already done, the popup shows at once. Otherwise 78 is
                // passed to TradeLoginActivity.start and the pair stays in the fields for the
                // broadcast receiver.
                if (TradeSession.isRiskDisclosed()) {
                    final IpoInfo shareInfo = mNewShareInfo;
                    final BaseStock selectedItem = mSelectedItem;
                    mNewShareInfo = null;
                    mSelectedItem = null;
                    new RiskHintPopup(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TradeBaseActivity.start(getActivity(), shareInfo, selectedItem, "", IPOSubscribeNewActivity.class);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                } else {
                    TradeLoginActivity.start(getActivity(), 78);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same LocalBroadcastManager instance that registered the receiver.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mLocalBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    private ListUpdateListener<IpoInfo> mIpoInfoCallback = new ListUpdateListener<IpoInfo>() {
        @Override
        public void onUpdateDataList(List<IpoInfo> stockList, int updateFlag, String message) {
            stock_list = stockList;
            // An empty list shows the empty view but leaves the adapter's earlier items in place;
            // only a non-empty list replaces them.
            if (stockList.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                recycler_purchase_ipo.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.GONE);
                recycler_purchase_ipo.setVisibility(View.VISIBLE);
                ipoPurchaseAdapter.setItems(stockList);
            }
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
        }

        @Override
        public void onUpdateError(int errorCode, String info) {
            // An error keeps the current list and visibility and only ends the refresh spinner.
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
        }

        @Override
        public void onUpdateEmptyList(String info) {
            // Handled like a zero-size list: the empty view shows and the recycler is hidden.
            no_data.setVisibility(View.VISIBLE);
            recycler_purchase_ipo.setVisibility(View.GONE);
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
        }
    };

    @Override
    public void onRefresh(View v) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_purchase_ipo;
    }

}
