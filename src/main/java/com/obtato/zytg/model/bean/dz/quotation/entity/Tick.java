/*
 * Single trade record whose getFlagString turns the special-trade type, or failing that the
 * buy/sell flag, into a one-letter marker, and whose key joins time and millisecond.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.obtato.zytg.dz.callback.KeyProvider;

/**
 * 成交明细
 */
public class Tick implements KeyProvider {
    // 特別交易的种类：
    private static final int ETTSpecialLotDir = 1;// 1:方向不明的零股交易
    private static final int ETTOddLot = 2;// 2:零股交易
    private static final int ETTRejected = 3;// 3:被不正常拒绝的交易
    private static final int ETTSpecialLotNonDir = 4;// 4:非方向性的大宗交易
    private static final int ETTAutomatchNonDir = 5;// 5:非方向性的自动搓盘
    private static final int ETTAutomatchDir = 6;// 6:有方向性的自动搓盘
    private static final int ETTPreOpening = 7;// 7:盘前成交
    private static final int ETTAuction = 8;// 8:集合竞价成交

    public double price, amount, volume;
    public int flag, type;// flag 买卖方向 1:买单,2:卖单; type 特别交易的种类
    public long millisecond;// 毫秒
    public String time;
    public String serverTime;// 服务器时间(非交易属性)

    /**
     * 成交标志字符
     */
    public String getFlagString() {
        String f = " ";

        // Type 5 (ETTAutomatchNonDir) has no case of its own, so, like 0 or any unlisted type, it
        // reaches default and shows B for flag 1, A for flag 2, or a space otherwise.
        switch (type) {
            case ETTSpecialLotDir:
                f = "X";
                break;// 1:方向不明的零股交易
            case ETTOddLot:
                f = "D";
                break;// 2:零股交易
            case ETTRejected:
                f = "*";
                break;// 3:被不正常拒绝的交易
            case ETTSpecialLotNonDir:
                f = "M";
                break;// 4:非方向性的大宗交易
            case ETTAutomatchDir:
                f = "Y";
                break;// 6:有方向性的自动搓盘
            case ETTPreOpening:
                f = "P";
                break;// 7:盘前成交
            case ETTAuction:
                f = "U";
                break;// 8:集合竞价成交
            default:
                if (flag == 1) {
                    f = "B";// 为买单
                } else if (flag == 2) {
                    f = "A";// 为卖单
                }
                break;
        }
        return f;
    }

    @Override
    public String getKey() {
        // Two ticks with the same time and millisecond share a key; a null time becomes the text
        // "null" in the key.
        return time + "_" + millisecond;
    }

}
