/*
 * Holds buy and sell totals and shares for one symbol on one trade date, all as Strings with
 * getters and setters. Because every value, the percentages included, is text, callers must parse
 * before any arithmetic and handle null or non-numeric values themselves.
 */
package com.obtato.zytg.model.bean;

public class BuySellOrdersBean {
    private String symbol;
    private String tradeDate;
    private String buyCntPercent; //占比
    private String buyTotal;  //成交量

    /**
     * The sell pair mirrors buyCntPercent and buyTotal; nothing checks that the buy and sell
     * shares add up.
     */
    private String sellCntPercent;
    private String sellTotal;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getBuyCntPercent() {
        return buyCntPercent;
    }

    public void setBuyCntPercent(String buyCntPercent) {
        this.buyCntPercent = buyCntPercent;
    }

    public String getBuyTotal() {
        return buyTotal;
    }

    public void setBuyTotal(String buyTotal) {
        this.buyTotal = buyTotal;
    }

    public String getSellCntPercent() {
        return sellCntPercent;
    }

    public void setSellCntPercent(String sellCntPercent) {
        this.sellCntPercent = sellCntPercent;
    }

    public String getSellTotal() {
        return sellTotal;
    }

    public void setSellTotal(String sellTotal) {
        this.sellTotal = sellTotal;
    }
}
