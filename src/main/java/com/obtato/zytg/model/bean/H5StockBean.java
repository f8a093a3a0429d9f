/*
 * Write-only stock reference of symbol, code and market strings, each null until its setter runs.
 */
package com.obtato.zytg.model.bean;

public class H5StockBean {

    private String symbol;

    private String code;

    private String market;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
