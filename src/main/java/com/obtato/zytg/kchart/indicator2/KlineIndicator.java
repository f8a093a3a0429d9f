/*
 * Exposes the chart's raw k-lines for drawing and tracks the price, volume and balance extremes of
 * the visible window. The bar list is fetched from KChartDataManager on construction. It is
 * fetched again when it is null or empty, or, in getSubList, when the chart is marked dirty.
 * update fills maxHigh, minLow, maxVolume and maxBalance for the current KChartState. getMaxValue
 * and getMinValue always return 0, so callers read the scale through the dedicated getters.
 */
package com.obtato.zytg.kchart.indicator2;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.BaseIndicator;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;

import java.util.List;

public class KlineIndicator extends BaseIndicator {
    private float maxHigh;
    private float minLow;
    private long maxVolume;
    private long maxBalance;
    private float visibleMaxHigh;
    private float visibleMinLow;


    public KlineIndicator(KChartDataManager chart, String symbol, String period, String extra) {
        super(chart, "KLINE", symbol, period, extra);
        calculate();
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period,extra);
    }

    @Override
    public String getTitle2() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int start, int end) {
        // 数据被清空或需要刷新
        if (klines == null || klines.size() == 0 || chart.isDirty()) {
            // Resetting the flag means the refetch happens once per dirty mark; any later isDirty
            // check on the same chart sees false until it is set again.
            calculate();
            chart.setDirty(false);
        }
        // end == -1 or a negative start returns the whole list, which may still be null.
        if (end == -1 || start < 0) {
            return klines;
        }
        if (klines == null) {
            return klines;
        }

        if (end + 1 >= klines.size()) {
            end = klines.size() - 1;
        }
        // After clamping, a start past the end returns the whole list rather than an empty one.
        // With 100 bars, start 120 and end 150 clamp end to 99, and since 120 >= 100 all bars are
        // returned.
        if (start >= end + 1) {
            return klines;
        }
        return klines.subList(start, end + 1);
    }

    @Override
    public void update(KChartState state) {
        if (klines == null || klines.size() == 0){
            calculate();
        }
        if (klines == null || klines.size() == 0){
            return;
        }
        int start = state.getStartIndex();
        int count = state.getDisplayCount();
        // The first visible bar seeds all four extremes, and later bars only widen them. A start
        // at or beyond the list size breaks at once and keeps the values from the previous call.
        for (int i = start; i < start + count; i++) {
            if (i >= klines.size()) {
                break;
            }
            KlineBean kline = klines.get(i);
            float high = kline.highFloat;
            float low = kline.lowFloat;
            long volume = kline.volLong;
            long balance = kline.balanceLong;
            if (i == start) {
                maxHigh = high;
                minLow = low;
                maxVolume = volume;
                maxBalance = balance;
            } else {
                maxHigh = maxHigh >= high ? maxHigh : high;
                minLow = minLow <= low ? minLow : low;
                maxVolume = maxVolume >= volume ? maxVolume : volume;
                maxBalance = maxBalance >= balance ? maxBalance : balance;
            }
        }
        // After each update, the visible pair mirrors maxHigh and minLow.
        visibleMaxHigh = maxHigh;
        visibleMinLow = minLow;
    }

    @Override
    public float getMaxValue() {
        return 0.0F;
    }

    @Override
    public float getMinValue() {
        return 0.0F;
    }

    public float getMaxHigh() {
        return maxHigh;
    }

    public float getMinLow() {
        return minLow;
    }

    public long getMaxBalance() {
        return maxBalance;
    }

    public long getMaxVolume() {
        return maxVolume;
    }

    public float getVisibleMaxHigh() {
        return visibleMaxHigh;
    }

    public float getVisibleMinLow() {
        return visibleMinLow;
    }

    public void clearKlines(){
        // Nulling the list forces the next getSubList or update to fetch it again.
        this.klines = null;
    }

    @Override
    public List<CurveBean> getCurves(float zeroValue, float interval) {
        return null;
    }
}
