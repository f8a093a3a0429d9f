/*
 * Holds one stock position as Gson reads it from JSON, plus four fields with no @SerializedName
 * that map to keys named exactly like the fields. Callers compare two snapshots of a position with
 * the equals overload, which looks only at the stock code and the two share counts. toString
 * renders every field for logging. The fields are public, and the object can also go through Java
 * serialization.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockHolding implements Serializable {

    @SerializedName(value = "position_str")
    public String positionStr;
    @SerializedName(value = "exchange_type")
    public String exchangeType;         // 交易所类型
    @SerializedName(value = "stock_account")
    public String stockAccount;         // 股东代码
    @SerializedName(value = "stock_code")
    public String stockCode;            // 证券代码
    @SerializedName(value = "stock_name")
    public String stockName;            // 简体中文证券名称
    @SerializedName(value = "stock_namegb")
    public String stockNamegb;          // 大写化简体中文证券名称
    @SerializedName(value = "stock_namebig5")
    public String stockNamebig5;        // 中文繁体证券名称
    /**
     * This field is compared with == in equals, together with enableAmount, so a change in either
     * count, however small, marks the position as different.
     */
    @SerializedName(value = "current_amount")
    public double currentAmount;        // 股票余额
    @SerializedName(value = "cost_price")
    public double costPrice;            // 成本价
    @SerializedName(value = "enable_amount")
    public double enableAmount;         // 可卖余额
    @SerializedName(value = "market_value")
    public double marketValue;          // 市值
    @SerializedName(value = "uncome_sell_amount")
    public double uncomeSellAmount;     // 交易卖出
    @SerializedName(value = "uncome_buy_amount")
    public double uncomeBuyAmount;      // 交易买入
    @SerializedName(value = "real_buy_amount")
    public String realBuyAmount;        // 当日买入成交量
    @SerializedName(value = "real_sell_amount")
    public String realSellAmount;       // 当日卖出成交量
    @SerializedName(value = "av_buy_price")
    public double avBuyPrice;           // 平均买价
    @SerializedName(value = "keep_cost_price")
    public String keepCostPrice;        // 保本价
    @SerializedName(value = "close_price")
    public String closePrice;           // 收盘价
    @SerializedName(value = "income_balance")
    public String incomeBalance;        // 参考盈亏
    @SerializedName(value = "hand_flag")
    public String handFlag;             // 手数标志
    @SerializedName(value = "money_type")
    public String moneyType; // 货币代码
    @SerializedName(value = "last_price")
    public String lastPrice;            // 最新价
    @SerializedName(value = "fund_account")
    public String fundAccount;          // 资金账号
    @SerializedName(value = "money_type_description")
    public String moneyTypeDescription; // 货币代码描述
    @SerializedName(value = "exchange_name")
    public String exchangeName;         // 交易所名称
    @SerializedName(value = "hand_flag_description")
    public String handFlagDescription;  // 手数标志描述
    public String newPrice;
    /**
     * The field starts at -1 because Gson builds the object through its no-argument constructor.
     * The initializer therefore runs, and -1 stays when the JSON has no market key.
     */
    public int market = -1;
    public double floatValue;
    public String newMarketValue;

    //判断两次持仓数据是否相似
    public boolean equals(StockHolding thInfo) {
        // The method takes a StockHolding, so it overloads Object.equals instead of overriding it,
        // and HashSet, HashMap and List.contains still compare by identity. It throws
        // NullPointerException if this stockCode or thInfo is null. For example, two holdings with
        // stockCode 600000 and enableAmount 100.0 give false when their currentAmount is 200.0
        // against 300.0.
        return stockCode.equals(thInfo.stockCode) && enableAmount == thInfo.enableAmount && currentAmount == thInfo.currentAmount;
    }

    /**
     * The output starts with the literal THoldInfo{ and lists all thirty fields in declaration
     * order. String values are quoted and numbers are left bare, so a null String prints as 'null'
     * in quotes.
     */
    @Override
    public String toString() {
        return "THoldInfo{" +
                "positionStr='" + positionStr + '\'' +
                ", exchangeType='" + exchangeType + '\'' +
                ", stockAccount='" + stockAccount + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", stockNamegb='" + stockNamegb + '\'' +
                ", stockNamebig5='" + stockNamebig5 + '\'' +
                ", currentAmount=" + currentAmount +
                ", costPrice=" + costPrice +
                ", enableAmount=" + enableAmount +
                ", marketValue=" + marketValue +
                ", uncomeSellAmount=" + uncomeSellAmount +
                ", uncomeBuyAmount=" + uncomeBuyAmount +
                ", realBuyAmount='" + realBuyAmount + '\'' +
                ", realSellAmount='" + realSellAmount + '\'' +
                ", avBuyPrice=" + avBuyPrice +
                ", keepCostPrice='" + keepCostPrice + '\'' +
                ", closePrice='" + closePrice + '\'' +
                ", incomeBalance='" + incomeBalance + '\'' +
                ", handFlag='" + handFlag + '\'' +
                ", moneyType='" + moneyType + '\'' +
                ", lastPrice='" + lastPrice + '\'' +
                ", fundAccount='" + fundAccount + '\'' +
                ", moneyTypeDescription='" + moneyTypeDescription + '\'' +
                ", exchangeName='" + exchangeName + '\'' +
                ", handFlagDescription='" + handFlagDescription + '\'' +
                ", newPrice='" + newPrice + '\'' +
                ", market=" + market +
                ", floatValue=" + floatValue +
                ", newMarketValue='" + newMarketValue + '\'' +
                '}';
    }
}
