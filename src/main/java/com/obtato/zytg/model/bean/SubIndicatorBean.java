/*
 * Holds symbol, interval, period and right as public Strings. symbol and interval have setters but
 * no getters, while period and right have both.
 */
package com.obtato.zytg.model.bean;

public class SubIndicatorBean {

    public String symbol;

    public String interval;

    public String period;

    public String right;

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getPeriod() {
        return period;
    }

    public String getRight() {
        return right;
    }
}
