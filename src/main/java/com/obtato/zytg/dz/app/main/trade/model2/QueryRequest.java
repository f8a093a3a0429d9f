/*
 * Date-range query with int start and end dates, and a stockCode2 that is separate from the
 * inherited stockCode.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class QueryRequest extends OrderBase {

    /**
     * 股票
     */
    public String stockCode2;

    /**
     * 开始时间
     */
    public int startDate;

    /**
     * 结束时间
     */
    public int endDate;

    public QueryRequest(OrderBase base) {
        super(base);
    }
}
