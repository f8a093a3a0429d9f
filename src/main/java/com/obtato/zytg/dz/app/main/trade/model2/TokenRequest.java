/*
 * Request carrying one token plus the fields copied from an OrderBase.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class TokenRequest extends OrderBase {
    public String token;

    public TokenRequest(OrderBase base) {
        super(base);
    }

}
