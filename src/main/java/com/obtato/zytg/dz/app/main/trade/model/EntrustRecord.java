/*
 * Holds one row of an order list: the order number, stock and market, order and fill prices and
 * quantities, status, side and property codes with their descriptions, and the accounts involved.
 * Gson maps each field from its snake_case key, and Serializable lets a record be handed on whole.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntrustRecord implements Serializable {

    @SerializedName("entrust_no")
    public String entrustNo;
    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("stock_name")
    public String stockName;
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("exchange_name")
    public String exchangeName;
    @SerializedName("stock_namegb")
    public String stockNamegb;
    @SerializedName("stock_namebig5")
    public String stockNameBig5;
    /**
     * entrustTime here and entrustDate at the end are ints, while businessTime is a String, so
     * times and dates in this class come in two forms.
     */
    @SerializedName("entrust_time")
    public int entrustTime;
    @SerializedName("entrust_status")
    public String entrustStatus;
    @SerializedName("entrust_status_description")
    public String entrustStatusDescription;
    @SerializedName("entrust_prop")
    public String entrustProp;
    @SerializedName("entrust_prop_description")
    public String entrustPropDescriptioin;
    @SerializedName("entrust_bs")
    public String entrustBS;
    @SerializedName("entrust_bs_description")
    public String entrustBSDescription;
    @SerializedName("money_type")
    public String moneyType;
    @SerializedName("money_type_description")
    public String moneyTypeDescription;
    /**
     * These four numbers are doubles and read as 0.0 when their keys are missing.
     */
    @SerializedName("entrust_price")
    public double entrustPrice;
    @SerializedName("entrust_amount")
    public double entrustAmount;
    @SerializedName("business_price")
    public double businessPrice;
    @SerializedName("business_amount")
    public double businessAmount;
    @SerializedName("stock_account")
    public String stockAccount;
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("entrust_way_str")
    public String entrustWayStr;
    @SerializedName("position_str")
    public String positioinStr;
    @SerializedName("remark")
    public String remark;
    @SerializedName("business_balance")
    public String businessBalance;
    @SerializedName("business_time")
    public String businessTime;
    /**
     * originalAmount arrives as a String, unlike the double entrustAmount, so the two can be
     * compared only after parsing.
     */
    @SerializedName("original_amount")
    public String originalAmount;
    @SerializedName("entrust_date")
    public int entrustDate;
}
