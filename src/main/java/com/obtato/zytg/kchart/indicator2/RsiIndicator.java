/*
 * Computes RSI over 6, 12 and 24 bars for each kline and tracks its range over the visible window.
 * calculate starts at the last kline and moves toward index 0, smoothing each bar's gain and
 * absolute change against the row for bar i+1. It stores the rows directly in kline order. update
 * recomputes when the counts diverge, then scans the visible slice for getMaxValue and
 * getMinValue; the constructor runs calculate first.
 */
package com.obtato.zytg.kchart.indicator2;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.BaseIndicator;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RsiIndicator extends BaseIndicator {

    private float maxValue;
    private float minValue;
    /**
     * Each row is {RSI6, RSI12, RSI24} for the kline at the same index.
     */
    private List<float[]> rsiValues = new ArrayList<>();

    public RsiIndicator(KChartDataManager chartInfo, String symbol, String period, String extra) {
        super(chartInfo, "RSI", symbol, period, extra);
        calculate();
    }


    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        if (klines == null) return;
        int size = klines.size();
        if (size == 0) return;

        // max holds smoothed gains and abs holds smoothed absolute changes, one column per period.
        float[][] rsi = new float[size][3];
        float[][] max = new float[size][3];
        float[][] abs = new float[size][3];

        // The last kline seeds all three series with zero gain, zero change and an RSI of 100.
        float closePrice = klines.get(size - 1).closeFloat;
        max[size - 1][0] = 0f;
        max[size - 1][1] = 0f;
        max[size - 1][2] = 0f;
        abs[size - 1][0] = 0f;
        abs[size - 1][1] = 0f;
        abs[size - 1][2] = 0f;
        rsi[size - 1][0] = 100f;
        rsi[size - 1][1] = 100f;
        rsi[size - 1][2] = 100f;
        for (int i = size - 2; i >= 0; i--) {
            closePrice = klines.get(i).closeFloat;
            // lc is the close of bar i+1, the row filled just before this one.
            float lc = klines.get(i + 1).closeFloat;

            // 涨幅与振幅分别按 6、12、24 周期平滑
            max[i][0] = computeSmooth(Math.max(closePrice - lc, 0), 6, 1, max[i + 1][0]);
            max[i][1] = computeSmooth(Math.max(closePrice - lc, 0), 12, 1, max[i + 1][1]);
            max[i][2] = computeSmooth(Math.max(closePrice - lc, 0), 24, 1, max[i + 1][2]);
            abs[i][0] = computeSmooth(Math.abs(closePrice - lc), 6, 1, abs[i + 1][0]);
            abs[i][1] = computeSmooth(Math.abs(closePrice - lc), 12, 1, abs[i + 1][1]);
            abs[i][2] = computeSmooth(Math.abs(closePrice - lc), 24, 1, abs[i + 1][2]);

            // max never exceeds abs, so the ratio stays within 0..100. If no close has changed
            // since the seed, abs is 0 and the previous bar's RSI is carried forward.
            float rsi6 = abs[i][0] == 0 ? rsi[i + 1][0] : 100 * max[i][0] / abs[i][0];
            float rsi12 = abs[i][1] == 0 ? rsi[i + 1][1] : 100 * max[i][1] / abs[i][1];
            float rsi24 = abs[i][2] == 0 ? rsi[i + 1][2] : 100 * max[i][2] / abs[i][2];

            rsi[i][0] = rsi6 < 0 ? 0f : rsi6;
            rsi[i][1] = rsi12 < 0 ? 0f : rsi12;
            rsi[i][2] = rsi6 < 0 ? 0f : rsi24;
        }

        rsiValues.clear();
        // The rows are added to rsiValues by reference, not copied.
        rsiValues.addAll(Arrays.asList(rsi));
    }


    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int start, int stop) {
        if (rsiValues == null || rsiValues.size() == 0) {
            calculate();
        }

        if (stop == -1 || (start < 0)) {
            return rsiValues;
        }
        if (stop + 1 < rsiValues.size()) {
            stop = stop + 1;
        } else {
            stop = rsiValues.size();
        }
        return rsiValues.subList(start, stop);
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
        if (CheckUtil.isEmpty(rsiValues)  || CheckUtil.isEmpty(klines) || rsiValues.size() != klines.size()) {
            calculate();
        }

        if (rsiValues == null || rsiValues.size() == 0) {
            return;
        }


        int startIndex = kState.getStartIndex();
        int countIndex = kState.getDisplayCount();

        //根据rsi值的大小，找到最大值，最小值
        if (rsiValues.size() == 0) {
            maxValue = 0;
            minValue = 0;
            return;
        }

        // Covers startIndex up to startIndex + displayCount - 1, stopping at the list end. The
        // first row seeds the bounds, so 0 is not forced into the range.
        for (int i = startIndex; i < startIndex + countIndex && i < rsiValues.size(); i++) {
            float[] volumeValues = rsiValues.get(i);
            if (i == startIndex) {
                maxValue = Math.max(Math.max(volumeValues[0], volumeValues[1]), volumeValues[2]);
                minValue = Math.min(Math.min(volumeValues[0], volumeValues[1]), volumeValues[2]);
            } else {
                maxValue = Math.max(Math.max(Math.max(volumeValues[0], volumeValues[1]), volumeValues[2]), maxValue);
                minValue = Math.min(Math.min(Math.min(volumeValues[0], volumeValues[1]), volumeValues[2]), minValue);
            }
        }
    }

    /**
     * Weighted moving average: with weight 1 and period 6, a gain of 3 after a previous 0.6 gives
     * (3 + 5*0.6)/6 = 1.0.
     */
    private float computeSmooth(float value, float period, float weight, float before) {
        return (weight * value + (period - weight) * before) / period;
    }

    @Override
    public List<CurveBean> getCurves(float x, float y) {
        return null;
    }

    @Override
    public String getTitle2() {
        return "RSI(6,12,24)";
    }

    @Override
    public String getDescription() {
        return null;
    }
}
