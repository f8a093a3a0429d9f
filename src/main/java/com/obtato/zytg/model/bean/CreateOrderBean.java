/*
 * Read-only wrapper holding the OrderInfoBean of a created order.
 */
package com.obtato.zytg.model.bean;

public class CreateOrderBean {

    private OrderInfoBean order;

    public OrderInfoBean getOrder() {
        return order;
    }
}
