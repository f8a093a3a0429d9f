/*
 * Read-only pair of scope and state strings, each returned as stored.
 */
package com.obtato.zytg.model.bean;

public class WeixinLoginReqBean {

    private String scope;

    private String state;

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }
}
