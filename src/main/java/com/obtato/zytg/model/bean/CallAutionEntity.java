/*
 * Wraps a market id, a code, a service time string and a Body list of CallAutionBean rows, using
 * capitalised field names with standard getters and setters.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.callAution.CallAutionBean;

import java.util.List;

public class CallAutionEntity {

    private int Market;
    private String Code;
    private String ServiceTime;

    /**
     * Body stays null until setBody runs, and getBody returns the stored list itself, so callers
     * must check for null first.
     */
    private List<CallAutionBean> Body;

    public int getMarket() {
        return Market;
    }

    public void setMarket(int market) {
        Market = market;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public List<CallAutionBean> getBody() {
        return Body;
    }

    public void setBody(List<CallAutionBean> body) {
        Body = body;
    }

    public String getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(String serviceTime) {
        ServiceTime = serviceTime;
    }
}
