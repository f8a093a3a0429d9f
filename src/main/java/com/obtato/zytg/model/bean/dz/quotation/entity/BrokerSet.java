/*
 * Gson-mapped buy and sell broker queues for one security. Each side has a count, a list of
 * BrokerList levels and a validity flag. getKey passes market and code to Stocks.getKey, the same
 * call the other keyed entities here use with their own market and code.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.util.List;

public final class BrokerSet implements KeyProvider {

    public String code;

    public String time;

    @SerializedName("buycount")
    public int buyCount;

    @SerializedName("buy")
    public List<BrokerList> buyList;

    @SerializedName("sellcount")
    public int sellCount;

    @SerializedName("sell")
    public List<BrokerList> sellList;

    @SerializedName("buyvalid")
    public boolean buyValid;

    @SerializedName("sellvalid")
    public boolean sellValid;

    public int market;
    public int size;

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

}
