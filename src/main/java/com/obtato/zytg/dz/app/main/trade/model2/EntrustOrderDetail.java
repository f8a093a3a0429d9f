/*
 * Order detail record with its own entrust date, time and number alongside the inherited
 * orderDate, orderTime and orderNo. The constructor fills neither set, only the session fields.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class EntrustOrderDetail
extends EntrustBase {

    /**
     * 委托日期
     */
    public String entrustDate;
    /**
     * 委托时间
     */
    public String entrustTime;
    /**
     * 委托数量
     */
    public double entrustAmount;
    /**
     * 委托价格
     */
    public double entrustPrice;
    /**
     * 成交价格
     */
    public double businessPrice;
    /**
     * 委托状态
     */
    public int entrustStatus;
    public String entrustNo;

    public EntrustOrderDetail(TradeBean base) {
        super(base);
    }
}
