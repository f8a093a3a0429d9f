/*
 * Holds an OrderInfoBean, so receivers tell it apart from the other order events only by class.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.bean.OrderInfoBean;

public class OrderPayEvent {

    private OrderInfoBean orderInfo;

    public OrderPayEvent(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }
}
