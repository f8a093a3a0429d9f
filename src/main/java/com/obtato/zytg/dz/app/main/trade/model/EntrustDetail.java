/*
 * Describes one order as a trading server reports it: its identity numbers, market and stock, the
 * prices and quantities asked and filled, status codes each paired with a display description, and
 * the channel it came through. Gson fills it from snake_case keys through SerializedName, and
 * Serializable lets a whole record be handed on or stored.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntrustDetail implements Serializable {

    /**
     * This field has no SerializedName, so Gson reads and writes it under the key market unless a
     * naming policy is set, and the -1 initializer remains whenever that key is absent.
     */
    public int market = -1;//市场

    @SerializedName("batch_no")
    public String batchNo;
    @SerializedName("entrust_no")
    public String entrustNo;//委托编号
    @SerializedName("init_date")
    public String initDate;//委托日期
    @SerializedName("business_no")
    public String businessNo;
    @SerializedName("exchange_type")
    public String exchangeType;//交易市场
    @SerializedName("exchange_name")
    public String exchangeName;
    @SerializedName("stock_code")
    public String stockCode;//股票代码
    @SerializedName("stock_name")
    public String stockName;//股票名称
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("stock_account")
    public String stockAccount;
    @SerializedName("real_type")
    public String realType;
    @SerializedName("real_status")
    public String realStatus;
    @SerializedName("money_type")
    public String moneyType;//币种
    @SerializedName("money_type_description")
    public String moneyTypeDescription;
    /**
     * Prices and amounts are doubles, so a missing key leaves 0.0, while businessBalance further
     * down is kept as a String and must be parsed before any arithmetic.
     */
    @SerializedName("entrust_price")
    public double entrustPrice;//委托价格
    @SerializedName("entrust_amount")
    public double entrustAmount;//委托数量
    @SerializedName("business_price")
    public double businessPrice;//成交价格
    @SerializedName("business_amount")
    public double businessAmount;//成交数量
    @SerializedName("seat_no")
    public String seatNo;
    @SerializedName("entrust_bs")
    public String entrustBS;//操作类型
    @SerializedName("entrust_bs_description")
    public String entrustBSDescription;
    @SerializedName("entrust_prop")
    public String entrustProp;
    @SerializedName("entrust_prop_description")
    public String entrustPropDescriptioin;
    @SerializedName("stock_type")
    public String stockType;
    @SerializedName("stock_type_description")
    public String stockTypeDescription;
    @SerializedName("entrust_status")
    public String entrustStatus;
    @SerializedName("entrust_status_description")
    public String entrustStatusDescription;//操作状态
    /**
     * entrustTime is an int while businessTime is a String, so the two times need different
     * handling when they are shown or compared.
     */
    @SerializedName("entrust_time")
    public int entrustTime;
    @SerializedName("business_balance")
    public String businessBalance;
    @SerializedName("business_time")
    public String businessTime;
    @SerializedName("stock_namegb")
    public String stockNamegb;
    @SerializedName("stock_namebig5")
    public String stockNameBig5;
    @SerializedName("entrust_way_str")
    public String entrustWayStr;//交易方式
    @SerializedName("position_str")
    public String positioinStr;
    @SerializedName("remark")
    public String remark;
}
