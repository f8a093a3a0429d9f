/*
 * Holds one customer record as a Serializable bean: source name, ids, nickname, most recent column
 * title, last login time, mobile, customer code and a list of order strings. Getters and setters
 * pass values through unchanged. Java serialization can write an instance only when the list it
 * holds is itself serializable.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the serial version is computed from the class structure, so
 * adding or removing fields makes earlier serialized forms unreadable.
 */
public class CustomerLogBean implements Serializable {

    private String source_type_name;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int ziyuan_id;
    private String nickname;
    private String lately_column_title;
    /**
     * Kept as text; no time format is parsed or checked.
     */
    private String last_login_time;
    private String mobile;
    private String customer_code;
    private String qy_userid;
    /**
     * Serialization writes this list only if its runtime class is Serializable; otherwise
     * writeObject throws NotSerializableException. The getter returns this same list instance.
     */
    private List<String> active_orders;

    public String getSource_type_name() {
        return source_type_name;
    }

    public void setSource_type_name(String source_type_name) {
        this.source_type_name = source_type_name;
    }

    public int getZiyuan_id() {
        return ziyuan_id;
    }

    public void setZiyuan_id(int ziyuan_id) {
        this.ziyuan_id = ziyuan_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLately_column_title() {
        return lately_column_title;
    }

    public void setLately_column_title(String lately_column_title) {
        this.lately_column_title = lately_column_title;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public String getQy_userid() {
        return qy_userid;
    }

    public void setQy_userid(String qy_userid) {
        this.qy_userid = qy_userid;
    }

    public List<String> getActive_orders() {
        return active_orders;
    }

    public void setActive_orders(List<String> active_orders) {
        this.active_orders = active_orders;
    }
}
