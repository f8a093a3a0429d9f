/*
 * Requests the payment parameters for paying one order online through a chosen route, and returns
 * them to the PayParameterCallback together with that route's name.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.PayParameterCallback;
import com.obtato.zytg.model.bean.PayParameterBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

/**
 * 订单支付：提交订单获取支付参数
 */

public class PayParameterLoader {
    private PayParameterCallback callback;

    public PayParameterLoader(PayParameterCallback callback) {
        this.callback = callback;
    }

    public void requestPayParameter(String orderNo, String routeCode, final String routeName, String amount, String vendorTitle, int split, StatusViewManager statusViewManager, LifecycleOwner owner) {
        // All five string inputs must be non-empty or no request is sent; split is an int and goes
        // out as given, including zero.
        if (CheckUtil.isEmpty(orderNo) || CheckUtil.isEmpty(routeCode)
                || CheckUtil.isEmpty(routeName) || CheckUtil.isEmpty(amount)
                || CheckUtil.isEmpty(vendorTitle)) {
            return;
        }
        ZyLogger.i("获取支付参数  order_no : " + orderNo + " route_code : " +
                routeCode + "  route_name : " + routeName + " amount : "
                + amount + "vendor_title : " + vendorTitle + " split : " + split);
        // POST to the order's online payments path. Route, amount, vendor title and split go as
        // parameters, and amount stays a string, so its format is exactly what the caller passed.
        Request2.builder().url("/api/v1/client/orders/{order_no}/payments/online")
                .pathParam("order_no", orderNo)
                .bindLifecycle(owner)
                .statusView(statusViewManager)
                .param("route_code", routeCode)
                .param("route_name", routeName)
                .param("amount", amount)
                .param("vendor_title", vendorTitle)
                .param("split", split)
                .build().post()
                .execute(new SuccessCallback<Result<PayParameterBean>>() {
                    @Override
                    public void success(Result<PayParameterBean> o) {
                        handleResult(o);
                    }

                    public void handleResult(Result<PayParameterBean> result) {
                        if (callback != null && result.getData() != null) {
                            // routeName is captured as final and returned with the data, so the
                            // caller learns which route the parameters belong to without keeping
                            // its own state.
                            callback.getPayParameter(result.getData(), routeName);
                        }
                    }
                });
    }
}
