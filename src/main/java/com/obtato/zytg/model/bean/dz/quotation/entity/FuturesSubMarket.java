/*
 * Gson-mapped futures sub-market entry: the JSON key market fills parentMarketId, and submarketid
 * fills marketId. getKey pairs the sub-market id, not the parent, with the trade code, so the key
 * ignores parentMarketId.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

/**
 * 期货市场信息
 */
public class FuturesSubMarket implements KeyProvider {

    @SerializedName("market")
    public int parentMarketId;

    @SerializedName("submarketid")
    public int marketId;

    /**
     * 简体市场名称
     */
    @SerializedName("submarketname")
    public String name;

    /**
     * 繁体市场名称
     */
    @SerializedName("submarkettname")
    public String tName;

    /**
     * 交易代码
     */
    @SerializedName("tradecode")
    public String code;

    /**
     * 首拼音
     */
    @SerializedName("py")
    public String py;

    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }

}
