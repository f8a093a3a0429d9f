/*
 * Same shape as CreateOrderBean: one read-only OrderInfoBean under order.
 */
package com.obtato.zytg.model.bean;

public class CreateOrderNewBean {

    private OrderInfoBean order;

    public OrderInfoBean getOrder() {
        return order;
    }
}
