/*
 * Names one stock by an int market, which is 0 until set, and a symbol string.
 */
package com.obtato.zytg.model.form;

public class StockStatusForm {

    private int market;

    private String symbol;

    public void setMarket(int market) {
        this.market = market;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
