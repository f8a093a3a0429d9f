/*
 * Computes Williams %R over a 10-bar window for every kline and tracks its range over the visible
 * window. calculate stores one value per kline in wrValues. update recomputes when the counts
 * diverge and scans the visible slice for getMaxValue and getMinValue, and the constructor runs
 * calculate first.
 */
package com.obtato.zytg.kchart.indicator2;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.BaseIndicator;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class WilliamsRIndicator extends BaseIndicator {

    private float maxValue;
    private float minValue;
    /**
     * One %R value per kline, at the same index.
     */
    private List<Float> wrValues = new ArrayList<>();

    public WilliamsRIndicator(KChartDataManager chartInfo, String symbol, String period, String extra) {
        super(chartInfo, "WR", symbol, period, extra);
        calculate();
    }


    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        if (klines == null) return;
        int size = klines.size();
        if (size == 0) return;

        float[] wr = new float[size];
        float nnHigh = 0, nnLow = 0;
        for (int i = 0; i < size; i++) {
            float high, low;
            KlineBean bean = klines.get(i);
            // The bar's own high and low seed the window extremes before the scan widens them.
            float closePrice = bean.closeFloat;
            high = bean.highFloat;
            low = bean.lowFloat;
            // The window starts at bar i and extends toward higher indices, shrinking near the
            // end. With 100 bars, i=89 scans 89..98, i=95 gets period 5 and scans 95..99, and i=99
            // uses only its own high and low.
            int period = 10;
            if (i + period >= size) {
                period = size - i;
            }
            for (int index = i; index < i + period; index++) {
                KlineBean subBean = klines.get(index);
                high = Math.max(high, subBean.highFloat);
                low = Math.min(low, subBean.lowFloat);
            }

            nnHigh = high;
            nnLow = low;
            // A flat window, where high equals low, yields 0 rather than dividing by zero.
            if (nnHigh - nnLow == 0) {
                wr[i] = 0f;
            } else {
                // With a window high of 20, a low of 10 and a close of 12: 100*(20-12)/10 = 80. A
                // close at the high gives 0, and a close at the low gives 100.
                wr[i] = 100f * (nnHigh - closePrice) / (nnHigh - nnLow);
            }
        }


        wrValues.clear();
        for (float v : wr) {
            wrValues.add(v);
        }
    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int start, int stop) {
        if (wrValues == null || wrValues.size() == 0) {
            calculate();
        }
        if (stop == -1 || (start < 0)) {
            return wrValues;
        }
        if (stop + 1 < wrValues.size()) {
            stop = stop + 1;
        } else {
            stop = wrValues.size();
        }
        return wrValues.subList(start, stop);
    }

    @Override
    public float getMaxValue() {
        return maxValue;
    }

    @Override
    public float getMinValue() {
        return minValue;
    }

    @Override
    public void update(KChartState kState) {
        // Recomputes when nothing is cached or the kline count has changed.
        if (CheckUtil.isEmpty(wrValues)  || CheckUtil.isEmpty(klines) || wrValues.size() != klines.size()) {
            calculate();
        }

        if (wrValues == null || wrValues.size() == 0) {
            return;
        }

        int startIndex = kState.getStartIndex();
        int countIndex = kState.getDisplayCount();

        // Covers startIndex through startIndex + displayCount - 1, stopping at the list end. The
        // first value seeds both bounds.
        for (int i = startIndex; i < startIndex + countIndex && i < wrValues.size(); i++) {
            if (i == startIndex) {
                maxValue = wrValues.get(i);
                minValue = wrValues.get(i);
            } else {
                maxValue = Math.max(maxValue, wrValues.get(i));
                minValue = Math.min(minValue, wrValues.get(i));
            }
        }
    }

    @Override
    public List<CurveBean> getCurves(float x, float y) {
        return null;
    }

    @Override
    public String getTitle2() {
        // Fixed title text that matches the 10-bar window used in calculate.
        return "W&R(10)";
    }

    @Override
    public String getDescription() {
        return null;
    }
}
