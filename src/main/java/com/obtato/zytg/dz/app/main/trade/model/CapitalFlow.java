/*
 * Holds one capital-flow entry as Gson reads it from JSON, with each field bound to a snake_case
 * key and no logic of its own. Every field except amount is kept as text, so the caller must parse
 * dates, flags and the running last_amount before using them as values.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资金流水
 */
public class CapitalFlow implements Serializable {

    @SerializedName(value = "fund_account")
    public String fundAccount;
    @SerializedName(value = "exchange_type")
    public String exchangeType;
    @SerializedName(value = "position_str")
    public String positionStr;
    @SerializedName(value = "stock_account")
    public String stockAccount;
    @SerializedName(value = "stock_code")
    public String stockCode;
    @SerializedName(value = "stock_name")
    public String stockName;
    @SerializedName(value = "stock_namegb")
    public String stockNamegb;
    @SerializedName(value = "stock_namebig5")
    public String stockNamebig5;
    @SerializedName(value = "serial_no")
    public String serialNo;
    @SerializedName(value = "money_type")
    public String moneyType;
    /**
     * This field is read as an int, so a key absent from the JSON gives 0. A JSON number with a
     * fraction, such as 12.5, makes Gson's parse fail rather than round.
     */
    @SerializedName(value = "amount")
    public int amount;
    @SerializedName(value = "business_date")
    public String businessDate;
    @SerializedName(value = "business_flag")
    public String businessFlag;
    @SerializedName(value = "remark")
    public String remark;
    @SerializedName(value = "client_id")
    public String clientId;
    @SerializedName(value = "money_type_description")
    public String moneyTypeDescription;
    @SerializedName(value = "exchange_name")
    public String exchangeName;
    @SerializedName(value = "last_amount")
    public String lastAmount;
    @SerializedName(value = "business_name")
    public String businessName;
    @SerializedName(value = "business_name_en")
    public String businessNameEn;
}
