/*
 * Serializable quote row for a bond with conversion figures. It holds private fields behind plain
 * getters and setters: exchange id, market id, code, name, current price, and the conversion and
 * pure-bond values. No method here checks, derives or keys anything.
 */
package com.obtato.zytg.model.bean.dz.quotation;

import java.io.Serializable;

public class DebtBean implements Serializable {

    /**
     * Stored apart from marketId; nothing here ties the two together or validates either.
     */
    private int exchangeId;
    private int marketId;
    /**
     * Starts null; setCode and setName accept null or any string as given.
     */
    private String code;
    private String name;
    /**
     * Every double here defaults to 0.0, not NaN, so a getter that returns 0 cannot tell an unset
     * value from a real zero.
     */
    private double now;
    private double conversionPrice;
    private double conversionValue;
    private double conversionPremium;
    private double conversionPeRate;
    private double pureBondVal;


    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNow() {
        return now;
    }

    public void setNow(double now) {
        this.now = now;
    }

    public double getConversionPrice() {
        return conversionPrice;
    }

    public void setConversionPrice(double conversionPrice) {
        this.conversionPrice = conversionPrice;
    }

    public double getConversionValue() {
        return conversionValue;
    }

    public void setConversionValue(double conversionValue) {
        this.conversionValue = conversionValue;
    }

    public double getConversionPremium() {
        return conversionPremium;
    }

    public void setConversionPremium(double conversionPremium) {
        this.conversionPremium = conversionPremium;
    }

    public double getConversionPeRate() {
        return conversionPeRate;
    }

    public void setConversionPeRate(double conversionPeRate) {
        this.conversionPeRate = conversionPeRate;
    }

    public double getPureBondVal() {
        return pureBondVal;
    }

    public void setPureBondVal(double pureBondVal) {
        this.pureBondVal = pureBondVal;
    }
}
