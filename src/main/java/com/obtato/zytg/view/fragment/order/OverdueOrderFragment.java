/*
 * Lists orders with status "expired". It follows the same flow as the completed list: initViews
 * builds the status view and adapter, initData creates OrderListApi and loads the first page, and
 * getOrderList either replaces the rows or appends a page. getOrders dereferences
 * statusViewManager, so initViews must run before initData. This fragment has no EventBus
 * subscription and no order click handling.
 */
package com.obtato.zytg.view.fragment.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.OrderListCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.model.bean.OrderBean;
import com.obtato.zytg.presenter.OrderListApi;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.OverdueOrderAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

/**
 * @Describe 已过期订单Fragment
 */

@SensorsDataFragmentTitle(title = "订单-已过期订单")
public class OverdueOrderFragment extends BaseFragment implements OrderListCallback {

    /**
     * Created in initData. The load-more path checks for null, so it is ignored before that point.
     */
    private OrderListApi myOrderPresenter;
    private OverdueOrderAdapter overdueOrderAdapter;
    /*缺省页*/
    private StatusViewManager statusViewManager;
    /*重新加载刷新回调*/
    private RefreshCallback orderListener;

    @BindView(R.id.order_list_recycler)
    RecyclerView order_list_recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;
    @BindView(R.id.no_order_hind_tv)
    TextView no_order_hind_tv;
    @BindView(R.id.no_order_layout)
    LinearLayout no_order_layout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_overdue_order;
    }

    @Override
    public void initViews() {

        statusViewManager = new StatusViewManager(context, helper_frame);
        // A recreated view gets a new statusViewManager, so a reload callback kept from an earlier
        // getOrders is attached to it again.
        if (orderListener != null) {
            statusViewManager.setRefreshListener(orderListener);
        }
        initRecycler();
    }

    private void initRecycler() {
        order_list_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        overdueOrderAdapter = new OverdueOrderAdapter(context);
        // Both pull gestures are disabled here, so onLoadmore fires only if load-more is enabled
        // elsewhere.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadmore(false);
        order_list_recycler.setAdapter(overdueOrderAdapter);

        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The last order number in the adapter is the paging cursor, and an empty value
                // means nothing to page from. refresh=false makes getOrderList append, and the
                // null status manager keeps default pages hidden.
                if (myOrderPresenter != null && overdueOrderAdapter != null && !CheckUtil.isEmpty(overdueOrderAdapter.getLastOrderNo())) {
                    myOrderPresenter.loadOrderList(overdueOrderAdapter.getLastOrderNo(), "expired", false, null, OverdueOrderFragment.this);
                }
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        no_order_hind_tv.setText("暂无已过期订单");
        // getOrders does nothing while the presenter is null, so it is created just before the
        // call.
        myOrderPresenter = new OrderListApi(this);
        getOrders();
    }

    private void getOrders() {

        if (myOrderPresenter != null) {

            // The reload callback is created only on the first call. Later reloads reuse it.
            if (orderListener == null) {
                orderListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getOrders();
                    }
                };
                //重新加载按钮添加重新加载信号回调
                statusViewManager.setRefreshListener(orderListener);
            }

            // An empty cursor with refresh=true fetches the first page of "expired" orders and
            // replaces the list, and statusViewManager shows loading or error states.
            myOrderPresenter.loadOrderList("", "expired", true, statusViewManager, OverdueOrderFragment.this);
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void getOrderList(List<OrderBean.OrdersBean> ordersList, boolean refresh) {

        // Both spinners are stopped even when the list is null, so the pull animation always ends.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }

        if (ordersList == null) {
            return;
        }

        // Only a first-page load updates the empty hint. For example, 0 orders shows
        // no_order_layout and 2 orders hide it. Appended pages go through addOrders and leave the
        // hint alone.
        if (refresh) {
            if (no_order_layout != null) {
                no_order_layout.setVisibility(ordersList.size() == 0 ? View.VISIBLE : View.GONE);
            }
            if (overdueOrderAdapter != null) {
                overdueOrderAdapter.setOrders(ordersList);
            }
        } else {
            if (overdueOrderAdapter != null) {
                overdueOrderAdapter.addOrders(ordersList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Assumes initViews created statusViewManager.
        statusViewManager.onDestroy();
    }
}
