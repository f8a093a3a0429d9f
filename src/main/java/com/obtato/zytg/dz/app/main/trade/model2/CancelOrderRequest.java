/*
 * Cancel request built from an OrderBase. Only the inherited fields are copied, so orderType,
 * orderNo and orderCount start at 0 or null.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class CancelOrderRequest extends OrderBase {
    /**
     * 撤单方式
     */
    public int orderType;
    /**
     * 委托合同号
     */
    public String orderNo;
    /**
     * 撤单数量
     */
    public int orderCount;

    public CancelOrderRequest(OrderBase base) {
        super(base);
    }
}
