/*
 * Order request whose stockCode3 and exchangeType2 are separate from the inherited stockCode and
 * exchangeType. The constructor fills only the inherited pair.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class OrderRequest extends OrderBase {
    /**
     * 委托方向
     */
    public int entrustDirection;
    /**
     * 委托价格
     */
    public String entrustPrice;
    /**
     * 委托数量
     */
    public int entrustAmount;
    /**
     * 股票代码
     */
    public String stockCode3;
    /**
     * 交易所类型
     */
    public String exchangeType2;

    public OrderRequest(OrderBase base) {
        super(base);
    }
}
