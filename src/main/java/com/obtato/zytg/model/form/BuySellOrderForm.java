/*
 * Holds a symbol, an int period and a period date string for one request. Unset strings stay null,
 * and period stays 0.
 */
package com.obtato.zytg.model.form;

public class BuySellOrderForm {

    private String symbol;

    private int period;

    private String periodDate;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPeriodDate(String periodDate) {
        this.periodDate = periodDate;
    }
}
