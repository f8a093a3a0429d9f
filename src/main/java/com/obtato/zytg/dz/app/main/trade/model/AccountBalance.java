/*
 * Holds one account's balances as Gson reads them from a JSON object, with each public field bound
 * to a snake_case key by its @SerializedName. The class computes nothing, and callers read the
 * fields directly after parsing. The balance fields are split between double and String. A key
 * missing from the JSON therefore leaves a double at 0.0 and a String at null, so each field must
 * be checked by its own type. The class implements Serializable, so it can also go through Java
 * serialization.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountBalance implements Serializable{

    @SerializedName(value = "fund_account")
    public String fundAccount;
    @SerializedName(value = "money_type")
    public String moneyType;
    @SerializedName(value = "money_type_description")
    public String moneyTypeDescription;
    /**
     * A double cannot tell a key missing from the JSON apart from a real zero balance, because
     * both read as 0.0.
     */
    @SerializedName(value = "frozen_balance")
    public double frozenBalance;
    @SerializedName(value = "enable_balance")
    public double enableBalance; // 可用金额
    @SerializedName(value = "fetch_balance")
    public double fetchBalance; // 提现额度
    /**
     * This field keeps the server's text unparsed and is null when the key is absent, so parse it
     * before doing any arithmetic.
     */
    @SerializedName(value = "uncome_buy_balance")
    public String uncomeBuyBalance; // 在途资金
    @SerializedName(value = "margin_value")
    public String marginValue;
    @SerializedName(value = "market_value")
    public double marketValue; // 在场证券
    @SerializedName(value = "loan_value")
    public String loanValue;
    /**
     * Gson fills this field from whichever of name, total_asset or asset appears. If more than one
     * is present, the one read last wins. Writing the object back out always uses the key name.
     */
    @SerializedName(value = "name", alternate = {"total_asset", "asset"})
    public double asset; // 总资产
    @SerializedName(value = "max_exposure")
    public String maxExposure;
    @SerializedName(value = "margin_call")
    public String marginCall;
    @SerializedName(value = "cash_on_hold")
    public double cashOnHold;// 现金
    @SerializedName(value = "transfer_balance")
    public double transferBalance;// 待交割金额
    @SerializedName(value = "ledger_balance")
    public double ledgerBalance;// 账面余额
    @SerializedName(value = "fine_integral")
    public String fineIntegral;


    @SerializedName(value = "integral_balance")
    public String integralBalance;
    @SerializedName(value = "credit_line")
    public String creditLine;
    @SerializedName(value = "real_buy_balance")
    public String realBuyBalance;
    @SerializedName(value = "real_sell_balance")
    public String realSellBalance;
    @SerializedName(value = "uncome_sell_balance")
    public String uncomeSellBalance;
    @SerializedName(value = "net_cash_move")
    public String netCashMove;
    @SerializedName(value = "ipo_balance")
    public String ipoBalance;
    @SerializedName(value = "ipo_applying_balance")
    public double ipoApplyingBalance; // 新股金额
    @SerializedName(value = "unfrozen_balance")
    public String unfrozenBalance;
    @SerializedName(value = "settday_balance")
    public String settdayBalance;
    @SerializedName(value = "t1day_balance")
    public String t1dayBalance;
    @SerializedName(value = "tradeday_balance")
    public String tradedayBalance;
    @SerializedName(value = "interest")
    public String interest;
    @SerializedName(value = "max_fund_transfer_balance")
    public String maxFundTransferBalance;
    @SerializedName(value = "gf_fetch_balance_t")
    public String gfFetchBalancet;
    @SerializedName(value = "gf_fetch_balance_t2")
    public String gfFetchBalancet2;
    @SerializedName(value = "gf_fetch_balance_t1")
    public String gfFetchBalancet1;
}
