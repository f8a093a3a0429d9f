/*
 * Fetches the payment routes available for one order and passes the route list to the
 * PayWayCallback given in the constructor; an empty order number means no request.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.PayWayCallback;
import com.obtato.zytg.model.bean.PayWayBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class PayRouteLoader {
    private PayWayCallback callback;

    public PayRouteLoader(PayWayCallback callback) {
        this.callback = callback;
    }

    public void requestPayRoutes(String orderNo, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        // GET with the order number as the only path segment and no extra parameters.
        Request2.builder().url("/api/v1/client/orders/{order_no}/payments/routes")
                .pathParam("order_no", orderNo)
                .bindLifecycle(owner)
                .statusView(statusViewManager)
                .build().get()
                .execute(new SuccessCallback<Result<PayWayBean>>() {
                    @Override
                    public void success(Result<PayWayBean> o) {
                        handleResult(o);
                    }

                    public void handleResult(Result<PayWayBean> result) {
                        if (callback != null && result.getData() != null) {
                            // Only the payment_routes part of the response reaches the callback,
                            // and nothing is reported when the data is null.
                            callback.getPayWayList(result.getData().getPayment_routes());
                        }
                    }
                });
    }
}
