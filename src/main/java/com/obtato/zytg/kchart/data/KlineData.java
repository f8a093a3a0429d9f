/*
 * Holds one kline bar series with its period, symbol and a free extra string; the symbol is read
 * from the first bar at construction and can be overwritten later with setSymbol.
 */
package com.obtato.zytg.kchart.data;

import com.obtato.zytg.db.kline.KlineBean;

import java.util.List;

/**
 * K线数据
 */
public class KlineData {

    private List<KlineBean> klines;
    private String period;
    private String symbol;
    /**
     * 扩展位置
     */
    private String extra;

    /**
     * The list must hold at least one bar, because its first element is read here; the type
     * argument is stored as the period.
     */
    public KlineData(List<KlineBean> klines, String type) {
        this.klines = klines;
        this.period = type;
        this.symbol = klines.get(0).getSymbol();
    }

    public List<KlineBean> getKlines() {
        return klines;
    }

    public String getPeriod() {
        return period;
    }

    public String getSymbol2() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
