/*
 * Request type that adds five identifier Strings to its ApiJsonRequest parent, each null until its
 * setter runs. The accessors only store and return values, with no checks, and the setters can be
 * called in any order.
 */
package com.obtato.zytg.model.bean;

public class PersonCardInfoRequest  extends ApiJsonRequest {

    private String qyUserId;
    private String customerCode;
    private String ziyuanId;
    private String openId;
    private String salesQyUserId;

    public String getSalesQyUserId() {
        return salesQyUserId;
    }

    public void setSalesQyUserId(String salesQyUserId) {
        this.salesQyUserId = salesQyUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getQyUserId() {
        return qyUserId;
    }

    public void setQyUserId(String qyUserId) {
        this.qyUserId = qyUserId;
    }

    public String getZiyuanId() {
        return ziyuanId;
    }

    public void setZiyuanId(String ziyuanId) {
        this.ziyuanId = ziyuanId;
    }
}
