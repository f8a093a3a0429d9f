/*
 * Holds a market number and a code behind plain getters and setters; the field names are
 * capitalized.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class StockPlateBean {

    private int Market;
    private String Code;

    public int getMarket() {
        return Market;
    }

    public void setMarket(int market) {
        this.Market = market;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }
}
