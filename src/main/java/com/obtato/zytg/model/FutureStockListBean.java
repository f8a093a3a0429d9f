/*
 * Holds one row that pairs a stock with a futures code: its percentage change, its 10-, 34- and
 * 55-day relevance and increase figures, its name and code, and an optional Symbol object. The
 * constructor sets every double to NaN, so a figure that was never set stays distinct from a real
 * 0.0, and each setter stores its value as given.
 */
package com.obtato.zytg.model;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

/**
 * @Description: 期货对应股票
 */

public class FutureStockListBean {

    private double pct;//涨跌幅
    private double relevance10Day;//10日关联度
    private double relevance34Day;//34日关联度
    private double relevance55Day;//55日关联度
    private String stockName;//股票名称
    private String symbol;//股票代码
    private double the10ThIncrease;//10日涨幅
    private double the34ThIncrease;//34日涨幅
    private double the55ThIncrease;//55日涨幅
    private String futuresCode;//期货代码
    /**
     * Separate from the String symbol field and null until set; this class does not keep the two
     * in step.
     */
    private Symbol symbolBean;

    /**
     * NaN marks a figure that was never filled. Callers must test it with Double.isNaN, because
     * NaN == NaN is false, and any arithmetic on an unset figure gives NaN.
     */
    public FutureStockListBean() {
        pct = Double.NaN;
        relevance10Day = Double.NaN;
        relevance34Day = Double.NaN;
        relevance55Day = Double.NaN;
        the10ThIncrease = Double.NaN;
        the34ThIncrease = Double.NaN;
        the55ThIncrease = Double.NaN;
    }

    public String getFuturesCode() {
        return futuresCode;
    }

    public void setFuturesCode(String futuresCode) {
        this.futuresCode = futuresCode;
    }

    public double getPct() {
        return pct;
    }

    public void setPct(double pct) {
        this.pct = pct;
    }

    public double getRelevance10Day() {
        return relevance10Day;
    }

    public void setRelevance10Day(double relevance10Day) {
        this.relevance10Day = relevance10Day;
    }

    public double getRelevance34Day() {
        return relevance34Day;
    }

    public void setRelevance34Day(double relevance34Day) {
        this.relevance34Day = relevance34Day;
    }

    public double getRelevance55Day() {
        return relevance55Day;
    }

    public void setRelevance55Day(double relevance55Day) {
        this.relevance55Day = relevance55Day;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getThe10ThIncrease() {
        return the10ThIncrease;
    }

    public void setThe10ThIncrease(double the10ThIncrease) {
        this.the10ThIncrease = the10ThIncrease;
    }

    public double getThe34ThIncrease() {
        return the34ThIncrease;
    }

    public void setThe34ThIncrease(double the34ThIncrease) {
        this.the34ThIncrease = the34ThIncrease;
    }

    public double getThe55ThIncrease() {
        return the55ThIncrease;
    }

    public void setThe55ThIncrease(double the55ThIncrease) {
        this.the55ThIncrease = the55ThIncrease;
    }

    public Symbol getSymbolBean() {
        return symbolBean;
    }

    public void setSymbolBean(Symbol symbolBean) {
        this.symbolBean = symbolBean;
    }
}
