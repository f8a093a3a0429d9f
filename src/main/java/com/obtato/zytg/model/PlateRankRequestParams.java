/*
 * Request parameters, a market id and a code, set through setters and never read back in this
 * class.
 */
package com.obtato.zytg.model;

public class PlateRankRequestParams {

    private int marketId;

    private String code;

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
