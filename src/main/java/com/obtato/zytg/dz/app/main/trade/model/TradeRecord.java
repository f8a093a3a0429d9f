/*
 * Holds one executed trade: the business number, stock and market, filled amount and price, side
 * with its description, balance, times, accounts, seat and channel. Gson maps the snake_case keys
 * through SerializedName, and Serializable lets a record be passed whole.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeRecord implements Serializable {
    @SerializedName("business_no")
    public String businessNo;
    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("stock_name")
    public String stockName;
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("exchange_name")
    public String exchangeName;
    @SerializedName("business_amount")
    public double businessAmount;
    /**
     * business_times and the later business_time are separate keys, held in separate Strings.
     */
    @SerializedName("business_times")
    public String businessTimes;
    @SerializedName("business_price")
    public double businessPrice;
    @SerializedName("entrust_bs")
    public String entrustBs;
    @SerializedName("entrust_bs_description")
    public String entrustBsDescription;
    @SerializedName("business_balance")
    public String businessBalance;
    @SerializedName("business_time")
    public String businessTime;
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("stock_account")
    public String stockAccount;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("business_name_en")
    public String businessBameEn;
    @SerializedName("entrust_way_str")
    public String entrustWayStr;
    @SerializedName("remark")
    public String remark;
    @SerializedName("init_date")
    public String initDate;
    @SerializedName("seat_no")
    public String seatNo;
    @SerializedName("stock_namegb")
    public String stockNamegb;
    @SerializedName("stock_namebig5")
    public String stockNamebig5;
    @SerializedName("position_str")
    public String positionStr;

    /**
     * symbolName has no SerializedName, so Gson's default naming maps it to a key called
     * symbolName, and it stays null when no such key arrives and nothing else sets it.
     */
    public String symbolName;
}
