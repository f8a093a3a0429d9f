/*
 * Carries the offering terms of one IPO: the application window and trade dates, price range and
 * final price, buy unit and multiple, levies, commission and charges, financing limits, rates and
 * period, and the largest order allowed. Gson fills each field from its JSON key, and Serializable
 * lets the object be passed whole.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpoInfo implements Serializable{
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("exchange_name")
    public String exchangeName;
    /**
     * The dates and the application end time are ints, so a missing key leaves 0 rather than null.
     */
    @SerializedName("close_date")
    public int closeDate;
    @SerializedName("app_begin_date")
    public int appBeginDate;
    @SerializedName("app_end_date")
    public int appEndDate;
    @SerializedName("app_end_time")
    public int appEndTime;
    @SerializedName("levy")
    public double levy;
    @SerializedName("tran_levy")
    public double tranLevy;
    @SerializedName("commission")
    public double commission;
    @SerializedName("trade_date")
    public int tradeDate;
    @SerializedName("final_price")
    public double finalPrice;
    @SerializedName("buy_unit")
    public int buyUnit;
    /**
     * The JSON key is muliplesof, which is spelled differently from IpoDetail's multiples_of, and
     * Gson needs that exact key to fill this double.
     */
    @SerializedName("muliplesof")
    public double multiplesOf;
    @SerializedName("min_price")
    public double minPrice;
    @SerializedName("max_price")
    public double maxPrice;
    @SerializedName("charge")
    public double charge;
    @SerializedName("ipo_link")
    public String ipoLink;
    @SerializedName("fin_charge")
    public double finCharge;
    @SerializedName("min_financing_interest")
    public double minFinancingInterest;
    @SerializedName("fin_min_amount")
    public double finMinAmount;
    @SerializedName("fin_max_amount")
    public double finMaxAmount;
    @SerializedName("deposit_rate")
    public double depositRate;
    @SerializedName("money_type")
    public String moneyType;
    @SerializedName("money_type_description")
    public String moneyTypeDescription;
    @SerializedName("interest_rate")
    public double interestRate;
    @SerializedName("fin_begin_date")
    public int finBeginDate;
    @SerializedName("fin_end_date")
    public int finEndDate;
    @SerializedName("max_order")
    public double maxOrder;
    /**
     * internetCutofftime is a String, unlike the int appEndTime above.
     */
    @SerializedName("internet_cutofftime")
    public String internetCutofftime;
    @SerializedName("stock_name")
    public String stockName;
}
