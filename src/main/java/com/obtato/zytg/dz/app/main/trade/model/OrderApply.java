/*
 * Holds the figures for one order application: the stock and market, the deposit, the quantity
 * applied for, the deal deposit and the fixed price, all read from snake_case JSON keys through
 * SerializedName. entrustAmount and quantityApply are ints, so they stay 0 when their keys are
 * absent.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderApply implements Serializable {
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("exchange_name")
    public String exchangeName;
    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("entrust_deposit")
    public double entrustDeposit;
    @SerializedName("entrust_amount")
    public int entrustAmount;
    @SerializedName("quantity_apply")
    public int quantityApply;
    @SerializedName("deal_deposit")
    public double dealDeposit;
    @SerializedName("fixed_price")
    public double fixedPrice;
}
