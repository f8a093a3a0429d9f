/*
 * Shared sorting constants with no methods. A direction comes in two forms, the letters A/D/N and
 * the ints 0/1/2. Each sortable quote field also has an integer id, which callers read as a plain
 * compile-time constant.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

public interface SortField {

    /**
     * The letter and int forms pair up by position: A with ASC 0, D with DESC 1, and N with NONE
     * 2.
     */
    String SORT_UP = "A";
    String SORT_DOWN = "D";
    String SORT_NONE = "N";
    /**
     * These ints overlap the field ids below; for example, DESC and FIELD_RISE_PCT are both 1, so
     * a bare int does not say which set it came from.
     */
    int ASC = 0;
    int DESC = 1;
    int NONE = 2;

    /**
     * Field ids are grouped by name, not by value, and the source order is not numeric. Check the
     * whole list before adding an id so that no two names share a number.
     */
    int FIELD_PRICE_NEW = 3;
    int FIELD_PREMIUM = 34;
    int FIELD_DEAL_VOLUME = 44;
    int FIELD_DEAL_AMOUNT = 45;
    int FIELD_TRADE_RATE = 26;

    int FIELD_HOLD_VOLUME = 51;
    int FIELD_HOLD_RATE = 52;
    int FIELD_HOLD_AMOUNT = 53;
    /**
     * Distinct from FIELD_NAME_CODE, which is 29.
     */
    int FIELD_NAME_CODE_54 = 54;

    int FIELD_RISE_PCT = 1;
    int FIELD_RISE_VALUE = 2;
    int FIELD_CUR_SETTLE = 5;
    int FIELD_CUR_VOLUME = 6;
    int FIELD_PRICE_AVG = 4;
    int FIELD_PRICE_BUY = 7;
    int FIELD_PRICE_SELL = 8;

    int FIELD_VOLUME_TOTAL = 9;
    int FIELD_PRICE_OPEN = 10;
    int FIELD_PRICE_PREV_CLOSE = 11;
    int FIELD_PRICE_HIGH = 12;
    int FIELD_PRICE_LOW = 13;
    int FIELD_AMOUNT_TOTAL = 14;

    int FIELD_AMPLITUDE = 15;
    int FIELD_VOLUME_RATIO = 16;
    int FIELD_BID_RATIO = 17;
    int FIELD_BID_DIFFERENCE = 18;

    /**
     * Ids 1 to 54 are all in use except 50 and 49, which are the 52-week pair declared further
     * down.
     */
    int FIELD_IN = 19;
    int FIELD_OUT = 20;
    int FIELD_IN_OUT_RATIO = 21;
    int FIELD_PRICE_PREV_SETTLE = 22;

    int FIELD_CE_HOLD = 23;
    int FIELD_CURRENT_HOLD = 24;
    int FIELD_DYNAMIC_PE = 25;
    int FIELD_FUND_FLOW = 27;
    int FIELD_RISE_SPEED = 28;
    int FIELD_NAME_CODE = 29;
    int FIELD_END_DATE = 30;
    int FIELD_STRIKE_PRICE = 31;
    int FIELD_PER_ORG_PCT = 32;
    int FIELD_PER_ORG_VOLUME = 33;
    int FIELD_PRICE_IN_OUT = 35;
    int FIELD_STRETCH_AMPLITUDE = 36;
    int FIELD_VALID_LEVERAGE = 37;
    int FIELD_RECYCLE_PRICE = 38;
    int FIELD_D_RECYCLE_PRICE = 39;
    int FIELD_LEVERAGE_RATIO = 40;
    int FIELD_SPLIT_OFF = 41;

    int FIELD_HEDGING_VALUE = 42;
    int FIELD_RISE_VALUE2 = 43;

    int FIELD_MARKET_VALUE = 46;
    int FIELD_UP_VOLUME = 47;
    int FIELD_DOWN_VOLUME = 48;

    // 52 周最低价
    int FIELD_52WEEK_LOW = 50;
    // 52 周最高价
    int FIELD_52WEEK_HIGH = 49;

    /**
     * After the 52-week pair, ids jump to 70 and 71, leaving 55 to 69 unused in this list.
     */
    int FIELD_PRSTPB = 70;
    int FIELD_PRSTCircMarketCap = 71;

    //板块领涨股
    int FIELD_BLOCK_RISE = 201;
    /**
     * Block ids sit above 200 and are not contiguous: 201, 205, 216, then 221 and 222.
     */
    int FIELD_BLOCK_AMOUNT = 205;
    int FIELD_BLOCK_UPDOWN = 216;

    //板块面板
    int FIELD_BLOCK_VOLUME = 221;
    int FIELD_BLOCK_AMPLITUDE = 222;


    /**
     * Ids 101 to 110 pair buy and sell volume, with buy on each odd id and sell on the next even
     * one.
     */
    int FIELD_ERSEExBigBuyVol = 101;
    int FIELD_ERSEExBigSellVol = 102;
    int FIELD_ERSEBigBuyVol = 103;
    int FIELD_ERSEBigSellVol = 104;
    int FIELD_ERSEMidBuyVol = 105;
    int FIELD_ERSEMidSellVol = 106;
    int FIELD_ERSESmallBuyVol = 107;
    int FIELD_ERSESmallSellVol = 108;
    int FIELD_ERSEMnSBuyVol = 109;
    int FIELD_ERSEMnSSellVol = 110;


    /**
     * Ids 111 to 118 follow the same buy-odd, sell-even pairing for amounts.
     */
    int FIELD_ERSEExBigBuyAmount = 111;
    int FIELD_ERSEExBigSellAmount = 112;
    int FIELD_ERSEBigBuyAmount = 113;
    int FIELD_ERSEBigSellAmount = 114;
    int FIELD_ERSEMidBuyAmount = 115;
    int FIELD_ERSEMidSellAmount = 116;
    int FIELD_ERSESmallBuyAmount = 117;
    int FIELD_ERSESmallSellAmount = 118;

    /**
     * Net and total amounts continue the sequence without gaps through 124.
     */
    int FIELD_ERSEExBigNetAmount = 119;
    int FIELD_ERSEBigNetAmount = 120;
    int FIELD_ERSEMidNetAmount = 121;
    int FIELD_ERSESmallNetAmount = 122;
    int FIELD_ERSETotalBuyAmount = 123;
    int FIELD_ERSETotalSellAmount = 124;

    int FIELD_ERSEExBigChange = 125;
    int FIELD_ERSEBigChange = 126;
    int FIELD_ERSEBigBuyChange = 127;

    int FIELD_ERSETradeCounts = 128;
    int FIELD_ERSEAmountPerTrade = 129;
    int FIELD_ERSEStockPerTrade = 130;
    int FIELD_ERSEBuyRate = 131;

    int FIELD_ERSEShort = 132;
    int FIELD_ERSEMid = 133;
    int FIELD_ERSEExBigNetBuyVol = 134;

    /**
     * The ERSE run is contiguous from 101 to 148, so the next free id in this run is 149.
     */
    int FIELD_ERSEExBigNetAmountProportion = 135;
    int FIELD_ERSEExBigNetTotalAmount = 136;
    int FIELD_ERSEExBigNetTotalAmountProportion = 137;
    int FIELD_ERSEBigNetAmountProportion = 138;
    int FIELD_ERSEBigNetTotalAmount = 139;
    int FIELD_ERSEBigNetTotalAmountProportion = 140;
    int FIELD_ERSEMidNetAmountProportion = 141;
    int FIELD_ERSEMidNetTotalAmount = 142;
    int FIELD_ERSEMidNetTotalAmountProportion = 143;
    int FIELD_ERSESmallNetAmountProportion = 144;
    int FIELD_ERSESmallNetTotalAmount = 145;
    int FIELD_ERSESmallNetTotalAmountProportion = 146;
    int FIELD_ERSEMainMasukuraProportion = 147;
    int FIELD_ERSEChange = 148;


}
