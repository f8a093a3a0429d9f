/*
 * Holds an OrderInfoBean set once by the constructor; there is no setter to replace it later.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.bean.OrderInfoBean;

public class OrderInfoEvent {
    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public OrderInfoEvent(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
