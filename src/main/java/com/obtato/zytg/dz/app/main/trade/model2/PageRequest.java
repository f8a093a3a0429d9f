/*
 * Paged query request; pageSize and pageIndex start at 0 until set.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class PageRequest extends OrderBase {

    /**
     * 每页数据
     */
    public int pageSize;

    /**
     * 分页索引
     */
    public int pageIndex;

    public PageRequest(OrderBase base) {
        super(base);
    }

}
