/*
 * Adds a unit, a cancel flag, status text and a remark. The StockOrderInfo defaults still apply
 * after construction.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class ExtendedStockOrderInfo
extends StockOrderInfo {

    public String unit;

    public ExtendedStockOrderInfo(TradeBean base) {
        super(base);
    }

    public String cancelFlag;
    public String orderStatusText;
    public String extraRemark;
}
