/*
 * Holding record where quantities and market value are strings but cost price is a double, so the
 * strings must be parsed before doing arithmetic.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class HoldingInfo
extends TradeBean {
    /**
     * 股票代码
     */
    public String stockCode;
    /**
     * 股票名称
     */
    public String stockName;
    /**
     * 交易所
     */
    public String exchangeType;
    /**
     * 总持仓数量
     */
    public String quantity;
    /**
     * 可用数量
     */
    public String availableQuantity;
    /**
     * 成本价
     */
    public double costPrice;
    /**
     * 市值
     */
    public String marketValue;

    public HoldingInfo(TradeBean base) {
        super(base);
    }
}
