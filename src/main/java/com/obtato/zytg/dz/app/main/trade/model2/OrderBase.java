/*
 * Shared order fields on top of the session fields. Copying from another OrderBase carries over
 * code, name, exchange, type, number, date and time, while copying from a plain TradeBean gets
 * only the session fields.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class OrderBase
extends TradeBean {
    /**
     * 委托类型
     */
    public int entrustType;
    /**
     * 交易所类型
     */
    public String exchangeType;
    /**
     * 股票代码
     */
    public String stockCode;
    /**
     * 股票名称
     */
    public String stockName;
    /**
     * 委托日期
     */
    public String entrustDate;
    /**
     * 委托时间
     */
    public String entrustTime;
    /**
     * 委托编号
     */
    public String entrustNo;

    public OrderBase(TradeBean base) {
        super(base);
    }

    public OrderBase(OrderBase base) {
        super(base);
        if (base != null) {
            this.stockCode = base.stockCode;
            this.stockName = base.stockName;
            this.exchangeType = base.exchangeType;
            this.entrustType = base.entrustType;
            this.entrustNo = base.entrustNo;
            this.entrustDate = base.entrustDate;
            this.entrustTime = base.entrustTime;
        }
    }

    public OrderBase() {
        // Both constructors accept null, and Java picks the more specific OrderBase overload,
        // which skips the copy because base is null.
        this(null);
    }
}
