/*
 * Serializable holder of a stock's identity (dz code and market, symbol, name, marketType), a pool
 * id, a start and end date range plus a separate user start date, and access codes. A nested
 * RespBean pairs a trade date with an upPrice value.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class TrainKlineInfoBean implements Serializable {

    private String dzCode;
    private String dzMarket;
    private String endDate;
    private int poolId;
    /**
     * startDate, endDate and userStartDate are independent strings; no code here parses them or
     * keeps them in order.
     */
    private String startDate;
    private String stockName;
    private String symbol;
    private int marketType;
    /**
     * Stored and returned by reference, so edits to the array a caller gets back show up in this
     * bean.
     */
    private String[] accessCodes;
    private String userStartDate;

    public String getDzCode() {
        return dzCode;
    }

    public void setDzCode(String dzCode) {
        this.dzCode = dzCode;
    }

    public String getDzMarket() {
        return dzMarket;
    }

    public void setDzMarket(String dzMarket) {
        this.dzMarket = dzMarket;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPoolId() {
        return poolId;
    }

    public void setPoolId(int poolId) {
        this.poolId = poolId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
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

    public int getMarketType() {
        return marketType;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public String[] getAccessCodes() {
        return accessCodes;
    }

    public void setAccessCodes(String[] accessCodes) {
        this.accessCodes = accessCodes;
    }

    public String getUserStartDate() {
        return userStartDate;
    }

    public void setUserStartDate(String userStartDate) {
        this.userStartDate = userStartDate;
    }

    /**
     * Static nested and Serializable on its own, so it can be created and serialized without an
     * outer instance. It holds one trade date string and one double price.
     */
    public static class RespBean implements Serializable{
        private String tradeDate;
        private double upPrice;

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public double getUpPrice() {
            return upPrice;
        }

        public void setUpPrice(double upPrice) {
            this.upPrice = upPrice;
        }
    }
}
