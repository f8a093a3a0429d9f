/*
 * Identifies a chart by id, symbol, period, title and right, each held as a string with both a
 * getter and a setter.
 */
package com.obtato.zytg.model.bean.stock.bean;

public class InfoBean {

    private String id;

    private String symbol;

    private String period;

    private String title;

    /**
     * Kept as text like the other fields; nothing here checks or converts it.
     */
    private String right;

    public String getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getPeriod() {
        return period;
    }

    public String getTitle() {
        return title;
    }

    public String getRight() {
        return right;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
