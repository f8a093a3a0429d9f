/*
 * Lists orders with status "done". initViews builds the status view and adapter, and initData
 * creates OrderListApi and requests the first page with an empty cursor. Every response comes back
 * through getOrderList, which replaces the adapter rows on a refresh and appends them otherwise.
 * getOrders dereferences statusViewManager, so initViews must run before initData. The fragment is
 * registered on EventBus from initViews until onDestroyView, so any IntValueEvent triggers a
 * silent reload, and clicking an order posts a StatusEvent.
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
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.event.StatusEvent;
import com.obtato.zytg.model.bean.OrderBean;
import com.obtato.zytg.presenter.OrderListApi;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.CompletedOrderAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 已完成订单Fragment
 */

@SensorsDataFragmentTitle(title = "订单-已完成")
public class CompletedOrderFragment extends BaseFragment implements OrderListCallback {

    /**
     * Created in initData. Every use is null-checked, so an event or load-more that arrives before
     * then is ignored.
     */
    private OrderListApi myOrderPresenter;
    private CompletedOrderAdapter completedOrderAdapter;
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
    @BindView(R.id.no_order_layout)
    LinearLayout no_order_layout;
    @BindView(R.id.no_order_hind_tv)
    TextView no_order_hind_tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_completed_order;
    }

    @Override
    public void initViews() {

        // EventBus throws if the same subscriber registers twice, so each initViews needs a
        // matching onDestroyView before it runs again.
        EventBus.getDefault().register(this);

        statusViewManager = new StatusViewManager(context, helper_frame);
        // When the view is recreated, orderListener may still exist from an earlier getOrders
        // while statusViewManager is new, so the reload callback is attached again here.
        if (orderListener != null) {
            statusViewManager.setRefreshListener(orderListener);
        }
        initRecycler();
    }

    private void initRecycler() {

        order_list_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        completedOrderAdapter = new CompletedOrderAdapter(context);
        // Both pull gestures are switched off here, so onLoadmore runs only if something else
        // enables load-more.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(false);
        order_list_recycler.setAdapter(completedOrderAdapter);

        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The adapter's last order number is the paging cursor. If it is empty, no rows
                // are loaded yet and no request is sent. refresh=false makes getOrderList append
                // the page, and the null status manager means no default page is shown while
                // paging.
                if (myOrderPresenter != null && completedOrderAdapter != null && !CheckUtil.isEmpty(completedOrderAdapter.getLastOrderNo())) {
                    myOrderPresenter.loadOrderList(completedOrderAdapter.getLastOrderNo(), "done", false, null, CompletedOrderFragment.this);
                }
            }
        });

        completedOrderAdapter.setOnOrderClickListener(new CompletedOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(OrderBean.OrdersBean order) {
                // Clicks on orders with no order number are dropped.
                if (order != null && !CheckUtil.isEmpty(order.getOrder_no())) {

                    ZyLogger.i("CompletedOrderFragment  ---> 发送继续订单事件  ContinueOrderEvent ");
                    // The StatusEvent carries the order number and this fragment's
                    // statusViewManager to whichever subscriber handles it.
                    EventBus.getDefault().post(new StatusEvent(order.getOrder_no(), statusViewManager));
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        no_order_hind_tv.setText("暂无已完成订单");

        // getOrders does nothing while the presenter is null, so it must be created before the
        // call below.
        myOrderPresenter = new OrderListApi(this);
        getOrders();
    }

    private void getOrders() {

        if (myOrderPresenter != null) {

            // The reload callback is created only once. Pressing reload calls getOrders again,
            // which finds the callback already set and just re-requests.
            if (orderListener == null) {
                orderListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getOrders();
                    }
                };
                statusViewManager.setRefreshListener(orderListener);
            }

            // An empty cursor asks for the first page of "done" orders. refresh=true replaces the
            // list, and passing statusViewManager lets the request show loading or error pages.
            myOrderPresenter.loadOrderList("", "done", true, statusViewManager, CompletedOrderFragment.this);
        }
    }

    /**
     * MAIN thread mode lets adapter and view updates run on the UI thread. The event's value is
     * not read, so any IntValueEvent reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPagerEvent(IntValueEvent event) {

        if (myOrderPresenter != null) {
            // Same first-page request as getOrders, but with no status manager, so no loading or
            // error page is shown for this background refresh.
            myOrderPresenter.loadOrderList("", "done", true, null, CompletedOrderFragment.this);
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void getOrderList(List<OrderBean.OrdersBean> ordersList, boolean refresh) {

        // Both spinners are stopped before the null check, so a failed or empty response still
        // ends the pull animation.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }

        if (ordersList == null) {
            return;
        }

        // Only a first-page load updates the empty hint. For example, 0 orders shows
        // no_order_layout and 3 orders hides it. Appended pages never change it.
        if (refresh) {
            if (no_order_layout != null) {
                no_order_layout.setVisibility(ordersList.size() == 0 ? View.VISIBLE : View.GONE);
            }
            if (completedOrderAdapter != null) {
                completedOrderAdapter.setOrders(ordersList);
            }
        } else {
            if (completedOrderAdapter != null) {
                completedOrderAdapter.appendOrders(ordersList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here balances the register in initViews. statusViewManager.onDestroy
        // expects initViews to have created the manager.
        EventBus.getDefault().unregister(this);

        statusViewManager.onDestroy();
    }
}
