/*
 * Describes one payment route as a mutable bean whose fields are set and read through plain
 * accessors. The three constants are route code strings, and this class never compares them with
 * its own fields. A route can hold child routes of the same type in trans_way, so a list of routes
 * can nest.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class PaymentRoutesBean {

    public static final String PAY_WAY_WEIXIN = "weixin-app";
    public static final String PAY_WAY_ALIPAY = "alipay-app";
    public static final String PAY_WAY_TRANS = "trans";

    private String iconName;
    private String name;
    private String plat;
    private String remark;
    private String routeCode;
    private String scene;
    private int seqIndex;
    private String title;
    /**
     * False on a new instance. Setting it on one route leaves its trans_way children and every
     * other route unchanged, so the caller has to keep single-choice selection itself.
     */
    private boolean selected;
    private List<PaymentRoutesBean> trans_way;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null when no child routes were set, so check it before iterating.
     */
    public List<PaymentRoutesBean> getTrans_way() {
        return trans_way;
    }

    public void setTrans_way(List<PaymentRoutesBean> trans_way) {
        this.trans_way = trans_way;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getSeqIndex() {
        return seqIndex;
    }

    public void setSeqIndex(int seqIndex) {
        this.seqIndex = seqIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
