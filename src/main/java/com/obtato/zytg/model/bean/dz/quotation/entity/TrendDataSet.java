/*
 * Gson-mapped container of one instrument's trend points for a day, plus previous close and
 * settle; reqId, serverTime and trends carry no annotation, so they bind by field name.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.util.List;

public class TrendDataSet  implements KeyProvider {




    @SerializedName(value = "market")
    public int market;

    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "prevclose")
    public double prevClose;

    @SerializedName(value = "prevsettle")
    public double prevSettle;

    @SerializedName(value = "day")
    public String day;

    public int reqId;

    public String serverTime;

    public List<TrendData> trends;


    @Override
    public String getKey() {
        // The key is built from market and code via Stocks.getKey.
        return Stocks.getKey(market,code);
    }
}
