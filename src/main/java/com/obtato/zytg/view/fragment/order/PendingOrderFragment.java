/*
 * Shows the user's pending orders in a list loaded through OrderListApi, switching between the
 * list and an empty-orders layout. initData creates the presenter and requests the first page, and
 * the presenter answers through getOrderList, which replaces or appends the adapter's orders
 * depending on isRefresh. The same first-page request is repeated on retry from the status view,
 * after a delete, on an IntValueEvent, and on resumes once a list has arrived. Selecting an order
 * posts a StatusEvent that carries the order number and this fragment's statusViewManager.
 */
package com.obtato.zytg.view.fragment.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obtato.zytg.callback.OrderListCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.event.StatusEvent;
import com.obtato.zytg.model.bean.OrderBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.OrderListApi;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.PendingOrderAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PendingOrderFragment extends BaseFragment implements OrderListCallback {

    @BindView(R.id.order_list_recycler)
    RecyclerView order_list_recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.content_linear)
    LinearLayout content_linear;
    @BindView(R.id.no_order_layout)
    LinearLayout no_order_layout;
    private OrderListApi myOrderPresenter;
    /**
     * Retry callback for the status view, created lazily in getOrders and kept so that a rebuilt
     * StatusViewManager can be given the same one.
     */
    private RefreshCallback orderListener;
    private StatusViewManager statusViewManager;
    private PendingOrderAdapter pendingOrderAdapter;

    /**
     * Stays true until getOrderList receives a non-null list, which keeps onResume from sending a
     * request before the first list has come back.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pending_order;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, content_linear);
        // Null on the first view creation. It is set here only when the view is rebuilt after
        // getOrders has created the listener, because getOrders attaches it just once.
        if (orderListener != null) {
            statusViewManager.setRefreshListener(orderListener);
        }
        initRecycler();
    }

    private void initRecycler() {
        order_list_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        pendingOrderAdapter = new PendingOrderAdapter(context, this);
        order_list_recycler.setAdapter(pendingOrderAdapter);
        // Pull-to-refresh and load-more are both switched off, so the listener below runs only if
        // they are enabled again.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page only when the adapter reports a non-empty last order
                // number. That number goes where the first page passes an empty string, and
                // refresh is false, so getOrderList appends.
                if (myOrderPresenter != null
                        && pendingOrderAdapter != null
                        && !CheckUtil.isEmpty(pendingOrderAdapter.getLastOrderNo())) {
                    myOrderPresenter.loadOrderList(pendingOrderAdapter.getLastOrderNo(), "process", false, null, PendingOrderFragment.this);
                }
            }
        });

        pendingOrderAdapter.setOnOrderSelectListener(new PendingOrderAdapter.OnOrderSelectListener() {
            @Override
            public void onOrderSelected(OrderBean.OrdersBean orderItem) {
                // Orders without an order number are ignored. The event hands statusViewManager to
                // its receiver along with the number.
                if (orderItem != null
                        && !CheckUtil.isEmpty(orderItem.getOrder_no())) {
                    ZyLogger.i("PendingOrderFragment  --->  发送继续订单事件  ContinueOrderEvent ");
                    EventBus.getDefault().post(new StatusEvent(orderItem.getOrder_no(),statusViewManager));
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        myOrderPresenter = new OrderListApi(this);
        getOrders();
    }

    /**
     * Requests the first page: an empty last order number, refresh true, with load state shown in
     * statusViewManager. orderListener is built once, set as the status view's retry, and kept
     * across calls.
     */
    private void getOrders() {
        if (myOrderPresenter != null) {
            if (orderListener == null) {
                orderListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getOrders();
                    }
                };
                statusViewManager.setRefreshListener(orderListener);
            }
            myOrderPresenter.loadOrderList("", "process",true,statusViewManager,this);
        }
    }

    public void deleteOrder(String orderId) {
        if (myOrderPresenter != null) {
            // The Runnable given to the presenter reloads the first page once the delete is done.
            myOrderPresenter.deleteOrder(orderId, statusViewManager, this, new Runnable() {
                @Override
                public void run() {
                    getOrders();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPagerEvent(IntValueEvent event) {
        if (myOrderPresenter != null) {
            myOrderPresenter.loadOrderList("", "process", true,null,this);

        }
    }

    @Override
    public void getOrderList(List<OrderBean.OrdersBean> orders, boolean isRefresh) {
        // The spinners are finished before the null check, so they stop even when no list is
        // delivered.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }
        if (orders == null) {
            return;
        }
        isFirst = false;
        // A refresh replaces the adapter's list and chooses the visible layout: with 0 orders,
        // no_order_layout is VISIBLE and content_linear is GONE, and with 3 orders it is the
        // reverse. A later page is appended and leaves both layouts unchanged. The view fields are
        // checked because unbind sets them to null.
        if (isRefresh) {
            if (no_order_layout != null) {
                no_order_layout.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
            }
            if (content_linear != null) {
                content_linear.setVisibility(orders.size() == 0 ? View.GONE : View.VISIBLE);
            }
            if (pendingOrderAdapter != null) {
                pendingOrderAdapter.setOrders(orders);
            }
        } else {
            if (pendingOrderAdapter != null) {
                pendingOrderAdapter.addOrders(orders);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while isFirst is true. After that, each resume reloads the first page without a
        // status view.
        if (!isFirst) {
            if (myOrderPresenter != null) {
                myOrderPresenter.loadOrderList("", "process", true,null,this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statusViewManager.onDestroy();
    }

    @Override
    public void processClick(View v) {

    }
}
