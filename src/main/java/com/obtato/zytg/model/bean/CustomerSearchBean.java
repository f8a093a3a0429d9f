/*
 * Carries a customer's identifiers and contact fields as a Serializable bean whose getters and
 * setters pass values through unchanged.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed serial version and
 * breaks reading older serialized copies.
 */
public class CustomerSearchBean implements Serializable {

    /**
     * Primitive int, so an id that was never set reads as 0.
     */
    private int ziyuan_id;
    private String customer_code;
    private String nickname;
    private String mobile;
    private String qy_userid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQy_userid() {
        return qy_userid;
    }

    public void setQy_userid(String qy_userid) {
        this.qy_userid = qy_userid;
    }

    public int getZiyuan_id() {
        return ziyuan_id;
    }

    public void setZiyuan_id(int ziyuan_id) {
        this.ziyuan_id = ziyuan_id;
    }
}
