/*
 * Delivers payment routes as a list of PaymentRoutesBean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.PaymentRoutesBean;

import java.util.List;

public interface PayWayCallback {

    void getPayWayList(List<PaymentRoutesBean> paymentRoutesBeanList);
}
