/*
 * Records a status or fill report for one order: the order and business numbers, the real status
 * and type codes with their descriptions, the fill price and amount, and the seat, side and
 * property of the order. Gson fills it through SerializedName keys and Serializable lets it be
 * passed whole. It shares many keys with EntrustDetail but gives some of them different types.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntrustStatus implements Serializable {

    /**
     * This mapping runs the other way from every other field here: the JSON key is initDate in
     * camel case while the Java field is init_date, so only a payload that sends initDate fills
     * it.
     */
    @SerializedName("initDate")
    public String init_date;
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("exchange_name")
    public String exchangeName;
    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("stock_name")
    public String stockName;
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("stock_account")
    public String stockAccount;
    @SerializedName("entrust_no")
    public String entrustNo;
    @SerializedName("business_no")
    public String businessNo;
    @SerializedName("real_status")
    public String realStatus;
    @SerializedName("real_status_description")
    public String realStatusDescription;
    @SerializedName("real_type")
    public String realType;
    @SerializedName("real_type_description")
    public String realTypeDescription;
    @SerializedName("money_type")
    public String moneyType;
    @SerializedName("money_type_description")
    public String moneyTypeDescription;
    /**
     * entrustAmount is a String here, while EntrustDetail and EntrustRecord hold the same key as a
     * double, so values copied across must be parsed.
     */
    @SerializedName("entrust_amount")
    public String entrustAmount;
    @SerializedName("business_price")
    public double businessPrice;
    @SerializedName("business_amount")
    public double businessAmount;
    @SerializedName("seat_no")
    public String seatNo;
    @SerializedName("entrust_bs")
    public String entrustBs;
    @SerializedName("entrust_bs_description")
    public String entrustBsDescription;
    @SerializedName("entrust_prop")
    public String entrustProp;
    @SerializedName("entrust_prop_description")
    public String entrustPropDescription;
    @SerializedName("stock_type")
    public String stockType;
    @SerializedName("stock_type_description")
    public String stockTypeDescription;
    @SerializedName("entrust_status")
    public String entrustStatus;
    @SerializedName("entrust_status_description")
    public String entrustStatusDescription;
    @SerializedName("business_balance")
    public String businessBalance;
    @SerializedName("business_time")
    public String businessTime;
    @SerializedName("stock_namegb")
    public String stockNamegb;
    @SerializedName("stock_namebig5")
    public String stockNamebig5;
    @SerializedName("entrust_way_str")
    public String entrustWayStr;
    @SerializedName("position_str")
    public String positionStr;
    @SerializedName("remark")
    public String remark;
    /**
     * oppSeatNo and logNo have no counterpart in the other order models.
     */
    @SerializedName("opp_seat_no")
    public String oppSeatNo;
    @SerializedName("log_no")
    public String logNo;
}
