/*
 * Holds coupon_count and order_pending as Strings, so any arithmetic needs parsing first. Both are
 * null until set.
 */
package com.obtato.zytg.model.bean;

public class CustomerSummaryBean {

    private String coupon_count;
    private String order_pending;

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getOrder_pending() {
        return order_pending;
    }

    public void setOrder_pending(String order_pending) {
        this.order_pending = order_pending;
    }
}
