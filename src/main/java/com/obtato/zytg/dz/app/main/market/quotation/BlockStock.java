/*
 * Holds a market id and a code, plus a block number that the two-argument constructor leaves at
 * its default zero.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

public class BlockStock {
    public int marketId;
    public String code;
    public int block;

    public BlockStock(int marketId, String code, int block) {
        this.marketId = marketId;
        this.code = code;
        this.block = block;
    }

    public BlockStock(int marketId, String code) {
        this.marketId = marketId;
        this.code = code;
    }
}
