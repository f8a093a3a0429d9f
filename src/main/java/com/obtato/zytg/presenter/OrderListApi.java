/*
 * Lists the client's orders and deletes single orders. loadOrderList asks for up to 500 orders of
 * the given type after the last order number passed in. It forwards the orders with the isRefresh
 * flag unchanged. deleteOrder issues an HTTP DELETE and, on success, shows the server's message
 * and runs a Runnable supplied by the caller.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.OrderListCallback;
import com.obtato.zytg.model.bean.DeleteResultBean;
import com.obtato.zytg.model.bean.OrderBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class OrderListApi {
    private OrderListCallback orderListCallback;

    public OrderListApi(OrderListCallback orderListCallback) {
        this.orderListCallback = orderListCallback;
    }

    /**
     * orderNo is sent as last_order_no, and none of the arguments are checked before sending.
     */
    public void loadOrderList(String orderNo, String type, boolean isRefresh, StatusViewManager manager,
                              LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v1/client/orders")
                .param("last_order_no", orderNo)
                .param("page_size", 500)
                .param("type", type)
                .lifecycle(owner)
                .statusView(manager)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                    }
                })
                .build().get().execute(new SuccessCallback<Result<OrderBean>>() {
            @Override
            public void success(Result<OrderBean> entity) {
                handleOrderList(entity);
            }

            public void handleOrderList(Result<OrderBean> entity) {
                // Delivery needs the callback, the data and its orders list all to be non-null.
                if (orderListCallback != null && entity.getData() != null && entity.getData().getOrders() != null) {
                    orderListCallback.getOrderList(entity.getData().getOrders(), isRefresh);
                }
            }
        });
    }

    public void deleteOrder(String orderNo, StatusViewManager manager, LifecycleOwner owner, Runnable callback) {
        Request2.builder()
                .url("/api/v1/client/orders/{order_no}")
                .pathParam("order_no", orderNo)
                .lifecycle(owner)
                .statusView(manager)
                .build().delete().execute(new SuccessCallback<DeleteResultBean>() {
            @Override
            public void success(DeleteResultBean entity) {
                handleDeleteResult(entity);
            }

            public void handleDeleteResult(DeleteResultBean entity) {
                // The toast and the Runnable both happen only when orderListCallback is set, and a
                // null Runnable is skipped.
                if (orderListCallback != null) {
                    ToastUtil.showToast(entity.getMsg());
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
    }
}
