/*
 * Pairs one order with the list of payment routes offered for it; both fields are null until their
 * setters run, and the getter returns the stored list itself.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class PayWayBean {

    private OrderInfoBean order;
    private List<PaymentRoutesBean> payment_routes;

    public OrderInfoBean getOrder() {
        return order;
    }

    public void setOrder(OrderInfoBean order) {
        this.order = order;
    }

    public List<PaymentRoutesBean> getPayment_routes() {
        return payment_routes;
    }

    public void setPayment_routes(List<PaymentRoutesBean> payment_routes) {
        this.payment_routes = payment_routes;
    }
}
