/*
 * Holds one cache record as a mutable bean: an int id, a long update time and four identifying
 * values (symbol, period, market id and code), each read and written through a plain getter and
 * setter. Nothing is validated or derived, so unset numbers read as 0 and unset strings as null.
 */
package com.obtato.zytg.db.kline;

/**
 * Marks which bars of one stock and period are cached, and when they were last updated (a row of
 * Kline_cache).
 */
public class KlineCache {

    private int dayKlineCacheId;

    /**
     * A long with no unit fixed here, so code that compares it for staleness must use the same
     * clock and unit as the code that stores it.
     */
    private long updateTime;

    private String symbol;

    private String period;

    private int marketId;

    private String code;

    public int getDayKlineCacheId() {
        return dayKlineCacheId;
    }

    public void setDayKlineCacheId(int dayKlineCacheId) {
        this.dayKlineCacheId = dayKlineCacheId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
