/*
 * Deal statistics for one security, read from JSON, from which ratios are derived. The buy and
 * sell ratios are each side's share of buy plus sell, and the volume ratio is this total against a
 * caller-given volume. Every ratio goes through getRate, which returns 0 for a zero total instead
 * of dividing.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

/**
 * 成交统计
 */
public class DealStatistics implements KeyProvider {

    public int market;

    public String code;

    /**
     * 成交均价
     */
    @SerializedName("price")
    public double price;

    /**
     * 当前总成交量
     */
    @SerializedName("avolumn")
    public double curTotalVolume;

    /**
     * 外盘成交量
     */
    @SerializedName("bvolumn")
    public double buyVolume;

    /**
     * 内盘成交量
     */
    @SerializedName("svolumn")
    public double sellVolume;

    /**
     * @return 总成交量
     */
    public double getVolume() {
        return curTotalVolume;
    }

    /**
     * @return 外盘成交量比率
     */
    public double getBuyRate() {
        double buy = buyVolume;
        double sell = sellVolume;
        double total = buy + sell;
        // Example: buy 300 and sell 100 give 300 / 400 = 0.75. When both are 0, the result is 0
        // rather than NaN.
        return getRate(buy, total);
    }

    /**
     * @return 内盘成交量比率
     */
    public double getSellRate() {
        double sell = sellVolume;
        double buy = buyVolume;
        double total = sell + buy;
        return getRate(sell, total);
    }

    /**
     * @return 获取成交量比率
     */
    public double getVolumeRate(double totalVolume) {
        double volumeRate = getRate(curTotalVolume, totalVolume);
        // A zero total already yields 0 in getRate, so this guard catches NaN inputs. For example,
        // a NaN totalVolume makes value / NaN, which becomes 0; 500 against 2000 gives 0.25.
        return Double.isNaN(volumeRate) ? 0 : volumeRate;
    }

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

    private double getRate(double value, double total) {
        return total == 0 ? 0 : value / total;
    }

}
