/*
 * Carries one message string plus the session fields copied from base.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class MessageResult
extends TradeBean {
    public String message;

    public MessageResult(TradeBean base) {
        super(base);
    }
}
