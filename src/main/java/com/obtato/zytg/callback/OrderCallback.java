/*
 * Order flow results: order details, the new order id after creation, and a payload-free survey
 * connection success.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.OrderInfoBean;

public interface OrderCallback {

    /**
     * 获取支付订单详情
     *
     * @param orderInfoBean 支付订单详情
     */
    void getOrderInfo(OrderInfoBean orderInfoBean);

    void createOrderSuccess(String orderId);

    void connectSurveySuccess();

}
