/*
 * Holds one IPO subscription for display: stock and market, subscription type, amounts applied for
 * and allotted, deposits, charges and financing figures, cutoff times and status, plus two final
 * display strings. copy overwrites this instance in place with another's values, so an existing
 * reference can be refreshed without replacing the object.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpoDetail implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("type_description")
    public String typeDescription;
    @SerializedName("stock_code")
    public String stockCode;
    @SerializedName("stock_name")
    public String stockName;
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("exchange_name")
    public String exchangeName;
    /**
     * The JSON key here is curr_date even though the field is named initDate, so renaming either
     * side breaks the mapping.
     */
    @SerializedName("curr_date")
    public int initDate;
    @SerializedName("status_detail")
    public String statusDetail;
    @SerializedName("status_check")
    public String statusCheck;
    @SerializedName("entrust_amount")
    public int entrustAmount;
    @SerializedName("deposit_rate")
    public double depositRate;
    @SerializedName("entrust_deposit")
    public double entrustDeposit;
    @SerializedName("deal_amount")
    public int dealAmount;
    @SerializedName("charge")
    public double charge;
    @SerializedName("final_amount")
    public double finalAmount;
    @SerializedName("ipo_intrate")
    public double ipoIntRate;
    @SerializedName("financing_amount")
    public double financingAmount;
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("status")
    public int status;
    /**
     * finalStatus and finalDetailAmount have no SerializedName, so under Gson's default naming
     * they map to keys with their Java names and stay null when those keys are absent.
     */
    public String finalStatus;//最终状态
    public String finalDetailAmount;//最终某某金额
    @SerializedName("total_entrust_deposit")
    public double totalEntrustDeposit;
    @SerializedName("internet_cutofftime")
    public String internetCutofftime;
    @SerializedName("financing_cutofftime")
    public String financingCutofftime;
    /**
     * Several of these figures, such as multiplesOf, minPrice, the deposit rate, charges and
     * dates, are Strings here, while the matching IpoInfo fields are numbers, so values moved
     * between the two need conversion.
     */
    @SerializedName("multiples_of")
    public String multiplesOf;
    @SerializedName("min_price")
    public String minPrice;
    @SerializedName("stock_deposit_rate")
    public String stockDepositRate;
    @SerializedName("fin_begin_date")
    public String finBeginDate;
    @SerializedName("fin_end_date")
    public String finEndDate;
    @SerializedName("stock_charge")
    public String stockCharge;
    @SerializedName("stock_fin_charge")
    public String stockFinCharge;

    /**
     * Assigns all 31 fields of detailModel onto this object, including the two unannotated display
     * fields. References are shared, not duplicated, and this is harmless for the immutable
     * Strings and primitives held here. A null argument throws NullPointerException on the first
     * read, and any field added to the class is left uncopied until a line is added here.
     */
    public void copy(IpoDetail detailModel) {
        this.stockName = detailModel.stockName;
        this.stockCode = detailModel.stockCode;
        this.exchangeType = detailModel.exchangeType;
        this.exchangeName = detailModel.exchangeName;

        this.initDate = detailModel.initDate;

        this.entrustAmount = detailModel.entrustAmount;
        this.entrustDeposit = detailModel.entrustDeposit;
        this.totalEntrustDeposit = detailModel.totalEntrustDeposit;
        this.depositRate = detailModel.depositRate;
        this.dealAmount = detailModel.dealAmount;
        this.charge = detailModel.charge;
        this.finalAmount = detailModel.finalAmount;

        this.type = detailModel.type;
        this.typeDescription = detailModel.typeDescription;

        this.statusDetail = detailModel.statusDetail;
        this.statusCheck = detailModel.statusCheck;

        this.ipoIntRate = detailModel.ipoIntRate;
        this.financingAmount = detailModel.financingAmount;
        this.fundAccount = detailModel.fundAccount;

        this.status = detailModel.status;

        this.finalStatus = detailModel.finalStatus;
        this.finalDetailAmount = detailModel.finalDetailAmount;
        this.internetCutofftime = detailModel.internetCutofftime;
        this.financingCutofftime = detailModel.financingCutofftime;

        this.multiplesOf = detailModel.multiplesOf;
        this.minPrice = detailModel.minPrice;

        this.stockCharge = detailModel.stockCharge;
        this.stockFinCharge = detailModel.stockFinCharge;

        this.finBeginDate = detailModel.finBeginDate;
        this.finEndDate = detailModel.finEndDate;
        this.stockDepositRate = detailModel.stockDepositRate;


    }
}
