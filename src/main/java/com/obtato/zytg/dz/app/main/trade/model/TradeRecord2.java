/*
 * Holds one trade record as Gson reads it from JSON, with each public field bound to a snake_case
 * key. Its keys match TradeDetail one for one, and so do the types except amount, which is an int
 * here. The same JSON can therefore read into TradeDetail yet fail here.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeRecord2 implements Serializable{

  @SerializedName(value = "position_str")
  public String positionStr;
  @SerializedName(value = "exchange_type")
  public String exchangeType;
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
  /**
   * An absent key reads as 0. A JSON amount with a fraction, such as 1.5, makes Gson throw instead
   * of rounding, so this field only accepts whole-number amounts.
   */
  @SerializedName(value = "amount")
  public int amount;
  @SerializedName(value = "business_price")
  public String businessPrice;
  @SerializedName(value = "business_date")
  public String businessDate;
  @SerializedName(value = "business_flag")
  public String businessFlag;
  @SerializedName(value = "entrust_bs")
  public String entrustBs;
  @SerializedName(value = "serial_no")
  public String serialNo;
  @SerializedName(value = "money_type")
  public String moneyType;
  @SerializedName(value = "remark")
  public String remark;
  @SerializedName(value = "entrust_bs_description")
  public String entrustBsDescription;
  @SerializedName(value = "money_type_description")
  public String moneyTypeDescription;
  @SerializedName(value = "exchange_name")
  public String exchangeName;
  @SerializedName(value = "last_balance")
  public String lastBalance;
  @SerializedName(value = "balance")
  public String balance;
  @SerializedName(value = "business_name")
  public String businessName;
  @SerializedName(value = "business_name_en")
  public String businessNameEn;
}
