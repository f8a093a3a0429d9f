/*
 * Serializable K-line payload for one security, mapped by Gson: market, code, kline type, weight,
 * lastoldtime and the candle entries in klines. serverTime and klines have no @SerializedName, so
 * Gson matches them by their exact field names, with serverTime in camel case. klines stays null
 * if absent, and getKey uses market and code.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.io.Serializable;
import java.util.List;

/**
 * K线数据
 */
public class KlineDataSet implements KeyProvider, Serializable {

    @SerializedName("market")
    public int market;

    @SerializedName("code")
    public String code;

    @SerializedName("klinetype")
    public int klineType;

    /**
     * 服务器时间
     */
    public String serverTime;

    @SerializedName("weight")
    public int weight;

    @SerializedName("lastoldtime")
    public String lastOldTime;

    public List<CandleLine.KLineEntry> klines;

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

}
