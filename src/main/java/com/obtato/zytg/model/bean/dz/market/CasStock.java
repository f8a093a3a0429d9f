/*
 * Stock quote that adds high, low and balance prices, each NaN until set, plus a direction string.
 * EMPTY is one shared static instance.
 */
package com.obtato.zytg.model.bean.dz.market;

import com.obtato.zytg.model.bean.dz.bean.BaseStock;

public class CasStock extends BaseStock {
    public static final CasStock EMPTY = new CasStock();

    public double high = Double.NaN;
        /**
         * 最低价
         */
    public double low = Double.NaN;
    /**
     * 成交价格
     */
    public double balance = Double.NaN;
        /**
         * 买卖方向
         */
    public String balanceDirection;
}
