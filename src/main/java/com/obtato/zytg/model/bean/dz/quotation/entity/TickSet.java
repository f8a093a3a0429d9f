/*
 * Gson-mapped snapshot of one instrument's tick list, with previous close, previous settle, last
 * hold and trading day; serverTime and ticks carry no annotation, so they bind by field name.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.util.List;

public class TickSet  implements KeyProvider {



    @SerializedName(value = "market")
    public int market;

    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "prevclose")
    public double prevClose;

    @SerializedName(value = "prevsettle")
    public double prevSettle;

    @SerializedName(value = "lasthold")
    public double lastHold;

    @SerializedName(value = "day")
    public String day;

    public String serverTime;

    public List<Tick> ticks;


    @Override
    public String getKey() {
        // The key is built from market plus code via Stocks.getKey.
        return Stocks.getKey(market,code);
    }
}
