package com.obtato.zytg.kchart.data;

/**
 * Posted on EventBus after K-lines are merged into KChartDataManager's cache: the cache key
 * (symbol, period, fq) and how many bars it now holds.
 */
public class KChartDataMergedEvent {
    private final String symbol;
    private final String period;
    private final String fq;
    private final int totalKSize;

    public KChartDataMergedEvent(String symbol, String period, String fq, int totalKSize) {
        this.symbol = symbol;
        this.period = period;
        this.fq = fq;
        this.totalKSize = totalKSize;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getPeriod() {
        return period;
    }

    public String getFq() {
        return fq;
    }

    public int getTotalKSize() {
        return totalKSize;
    }
}
