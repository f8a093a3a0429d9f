/*
 * Base record for orders. The constructor copies only the session fields, so number, date, time
 * and remark start null.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class EntrustBase extends TradeBean {
    /**
     * 委托编号
     */
    public String orderNo;
    /**
     * 委托日期
     */
    public String orderDate;
    /**
     * 委托时间
     */
    public String orderTime;
    public String remark;

    public EntrustBase(TradeBean base) {
        super(base);
    }
}
