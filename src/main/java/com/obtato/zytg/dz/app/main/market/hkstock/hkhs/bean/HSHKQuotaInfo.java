package com.obtato.zytg.dz.app.main.market.hkstock.hkhs.bean;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

/**
 * The remaining daily quota of one Stock Connect channel, read from that channel's quote.
 */
public class HSHKQuotaInfo {

    public String code;

    public double restLimit;

    public double riseRate;

    public double price;

    /**
     * Takes the channel's code and price from its quote; the other values are set by the caller.
     */
    public void copyOnly(Symbol symbol) {
        if (symbol != null) {
            this.code = symbol.code;
            this.price = symbol.price;
        }
    }
}
