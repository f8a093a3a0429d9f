/*
 * Counts of rising, falling and flat members of a block, tagged with market, market id and code.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import java.io.Serializable;

public class UpDownNum implements Serializable {
    /**
     * 市场:沪深
     */
    public int market;
    public int block;
    /**
     * 市场 ： 如 上证
     */
    public int marketId;

    /**
     * 板块拼接码
     */
    public String code;

    /**
     * 板块涨跌家数
     */
    public int up,down, flat;

    public UpDownNum() {
    }

    /**
     * Stores block into both block and market; flat, marketId and code keep their defaults.
     */
    public UpDownNum(int block, int up, int down) {
        this.block = block;
        this.market = block;
        this.up = up;
        this.down = down;
    }
}
