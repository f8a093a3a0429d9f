/*
 * Order record whose constructor copies only the session fields. currencyType starts as "0" and
 * marketType as 1, and the other fields stay null or 0 until set. Amount and price are doubles,
 * while direction is a string.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class StockOrderInfo extends TradeBean {

    /**
     * 交易所
     */
    public String exchangeType;
    /**
     * 股票代码
     */
    public String stockCode;
    public String stockName;
    public double amount;
    public double price;
    /**
     * 委托编号
     */
    public String entrustNo;
    /**
     * 委托方向
     */
    public String entrustDirection;

    /**
     * 委托状态
     */
    public int status;
    /**
     * 委托日期
     */
    public String entrustDate;
    /**
     * 委托时间
     */
    public String entrustTime;

    /**
     * 币种
     */
    public String currencyType = "0";
    /**
     * 市场类别
     */
    public int marketType = 1;
    public String orderTime;
    public String orderType;

    public StockOrderInfo(TradeBean base) {
        super(base);
    }
}
