/*
 * Base class for chart indicators. It stores the symbol, period and extra string that identify the
 * data, holds the kline list that subclasses load in calculate, and builds the key and display
 * string from those fields. getKline loads the bars on demand, and the time helpers pick out
 * entries whose time appears in a given list.
 */
package com.obtato.zytg.kchart.indicator;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.view.activity.stock.callback.TimeProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 指标基类
 */
public abstract class BaseIndicator implements Indicator2 {

    protected final KChartDataManager chart;
    protected final String type;
    protected final String symbol;
    protected final String period;
    protected final String extra;

    /**
     * Filled by the subclass calculate; stays null or empty until then.
     */
    protected List<KlineBean> klines;

    public BaseIndicator(KChartDataManager chart, String title, String symbol, String period, String extra) {
        this.chart = chart;
        this.type = title;
        this.symbol = symbol;
        this.period = period;
        this.extra = extra;
    }

    @Override
    public KlineBean getKline(int index) {
        if (index < 0) {
            return null;
        }
        // An empty list triggers calculate, so the first lookup loads the bars; an index past the
        // end still gives null.
        if (klines == null || klines.size() == 0) {
            calculate();
        }
        if (klines == null || index >= klines.size()) {
            return null;
        }
        return klines.get(index);
    }

    /**
     * Only the first element is checked for TimeProvider; empty input yields a new list rather
     * than the passed result.
     */
    protected List filterStockTimes(List stockTimeList, List<String> times, List result) {
        if (stockTimeList.size() <= 0) {
            return new ArrayList();
        } else {
            if (!(stockTimeList.get(0) instanceof TimeProvider)) {
                throw new RuntimeException("指标列表子元素必须实现StockTimeListener接口");
            }
            return collectMatchingTimes(stockTimeList, times, result);
        }
    }

    /**
     * Matches are appended to result in stockTimeList order, so duplicate times there are kept;
     * the set only speeds up lookups in times.
     */
    protected List collectMatchingTimes(List<TimeProvider> stockTimeList, List<String> times, List result) {
        Set timeSet = new HashSet();
        for (String s : times) {
            timeSet.add(s);
        }
        for (TimeProvider stockTime : stockTimeList) {
            String time = stockTime.getTime();
            if (timeSet.contains(time)) {
                result.add(stockTime);
            }
        }
        return result;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getKey() {
        // With symbol S, period P and extra E the key is S:P:E; an unset extra appears as the text
        // null.
        return symbol + ":" + period + ":" + extra;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + getKey();
    }

    @Override
    public String getType() {
        return type;
    }

    public String getPeriod() {
        return period;
    }
}
