/*
 * Serializable description of one training session: the stock (name, symbol, dz market and code),
 * start, end and k-line start dates as strings, a profit percent, free-text details, access codes
 * and a customize type. All members are plain get/set pairs with no validation or conversion.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class TrainDetailBean implements Serializable{
    /**
     * Stored as a double exactly as received; nothing here rounds it or defines its scale.
     */
    private double profitPercent;
    private String stockName;
    private String accessName;
    private String symbol;
    private String trainingDetails;
    /**
     * The three dates are plain strings, so parsing and ordering are left to callers. No check
     * keeps trainingStartDate before trainingEndDate.
     */
    private String trainingEndDate;
    private String trainingStartDate;
    private String dzMarket;
    private String dzCode;
    private String klineStartDate;
    /**
     * The array is stored and returned by reference, not copied, so a caller editing the returned
     * array changes this bean.
     */
    private String[] accessCodes;
    /**
     * An int code with no range check; its values are not defined in this class.
     */
    private int customizeType;

    public double getProfitPercent() {
        return profitPercent;
    }

    public void setProfitPercent(double profitPercent) {
        this.profitPercent = profitPercent;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getAccessName() {
        return accessName;
    }

    public void setAccessName(String accessName) {
        this.accessName = accessName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTrainingDetails() {
        return trainingDetails;
    }

    public void setTrainingDetails(String trainingDetails) {
        this.trainingDetails = trainingDetails;
    }

    public String getTrainingEndDate() {
        return trainingEndDate;
    }

    public void setTrainingEndDate(String trainingEndDate) {
        this.trainingEndDate = trainingEndDate;
    }

    public String getTrainingStartDate() {
        return trainingStartDate;
    }

    public void setTrainingStartDate(String trainingStartDate) {
        this.trainingStartDate = trainingStartDate;
    }

    public String getDzMarket() {
        return dzMarket;
    }

    public void setDzMarket(String dzMarket) {
        this.dzMarket = dzMarket;
    }

    public String getDzCode() {
        return dzCode;
    }

    public void setDzCode(String dzCode) {
        this.dzCode = dzCode;
    }

    public String getKlineStartDate() {
        return klineStartDate;
    }

    public void setKlineStartDate(String klineStartDate) {
        this.klineStartDate = klineStartDate;
    }

    public String[] getAccessCodes() {
        return accessCodes;
    }

    public void setAccessCodes(String[] accessCodes) {
        this.accessCodes = accessCodes;
    }

    public int getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(int customizeType) {
        this.customizeType = customizeType;
    }
}
