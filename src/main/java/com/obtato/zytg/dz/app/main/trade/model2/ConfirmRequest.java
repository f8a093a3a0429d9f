/*
 * Confirmation request that copies the order fields from base; confirmCode starts null.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class ConfirmRequest
extends OrderBase {

    /**
     * 确认标志
     */
    public String confirmCode;

    public ConfirmRequest(OrderBase base) {
        super(base);
    }

}
