/*
 * Holds the account and session details that a trading login returns. Gson maps each field from a
 * snake_case JSON key through its SerializedName annotation, and Serializable lets an instance be
 * passed or stored whole.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSession implements Serializable {

    @SerializedName("bank_code")
    public String bankCode;
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("exchange_type")
    public String exchangeType;
    @SerializedName("exchange_name")
    public String exchangeName;
    @SerializedName("stock_account")
    public String stockAccount;
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("branch_no")
    public String branchNo;
    /**
     * The three int fields that follow stay 0 when their JSON keys are missing, so a real 0 cannot
     * be told apart from an absent value.
     */
    @SerializedName("expiry_days")
    public int expiryDays;
    @SerializedName("session_no")
    public int sessionNo;
    @SerializedName("warning_flag")
    public int warningFlag;
    @SerializedName("sys_status")
    public String sysStatus;
    @SerializedName("sys_status_description")
    public String sysStatusDescription;
    @SerializedName("login_status")
    public String loginStatus;
    @SerializedName("client_name")
    public String clientName;
    @SerializedName("company_name")
    public String companyName;
}
