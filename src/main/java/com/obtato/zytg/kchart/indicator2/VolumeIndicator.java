/*
 * Computes 5-, 10- and 20-bar moving averages of volume for every kline and tracks their range
 * over the visible window. calculate fills one column per entry of maPeriods. update recomputes
 * when the counts diverge and scans the visible slice, and getMaxVolume exposes the resulting
 * upper bound.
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

public class VolumeIndicator extends BaseIndicator {
    // VOL MA的周期
    public static int[] maPeriods = new int[]{5, 10, 20};
    private long maxVolume;
    private long minVolume;

    /**
     * Each row holds one average per period for the kline at the same index, or 0 where a full
     * window does not fit.
     */
    private List<long[]> volumeMaValues = new ArrayList<>();

    public VolumeIndicator(KChartDataManager chartInfo, String symbol, String period, String extra) {
        super(chartInfo, "VOL", symbol, period, extra);
        calculate();
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        if (klines == null) return;
        if (klines.size() == 0) return;
        int size = klines.size();
        long[][] volumeMa = new long[size][maPeriods.length];

        int klineCount = klines.size();
        for (int i = 0; i < maPeriods.length; i++) {
            if (maPeriods[i] == 0) continue;
            // 满一个周期后才有均值，之前为 0
            long sum = 0;
            // Running sum from the end: bar k averages bars k..k+N-1, then bar k+N-1 is subtracted
            // before the next step. With 30 bars and N=5, bars 29..26 stay 0 and bar 25 averages
            // bars 25..29. Long division truncates.
            for (int k = klineCount - 1; k >= 0; k--) {
                sum += klines.get(k).volLong;
                if (k <= klineCount - maPeriods[i]) {
                    volumeMa[k][i] = (long) (sum / maPeriods[i]);
                    sum -= klines.get(k + maPeriods[i] - 1).volLong;
                } else {
                    volumeMa[k][i] = 0;
                }
            }
        }
        volumeMaValues.clear();
        volumeMaValues.addAll(Arrays.asList(volumeMa));

    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int start, int stop) {
        if (volumeMaValues.size() == 0) {
            calculate();
        }
        if (stop == -1 || (start < 0)) {
            return volumeMaValues;
        }
        if (stop + 1 < volumeMaValues.size()) {
            stop = stop + 1;
        } else {
            stop = volumeMaValues.size();
        }
        return volumeMaValues.subList(start, stop);
    }

    @Override
    public void update(KChartState kState) {

        if (CheckUtil.isEmpty(volumeMaValues)  || CheckUtil.isEmpty(klines) || volumeMaValues.size() != klines.size()) {
            calculate();
        }

        if (volumeMaValues == null || volumeMaValues.size() == 0) {
            return;
        }


        // The bounds restart from the int extremes, widened to long, on every scan. Zero averages
        // are skipped, so a view with no nonzero average leaves both bounds at those extremes.
        maxVolume = Integer.MIN_VALUE;
        minVolume = Integer.MAX_VALUE;

        int startIndex = kState.getStartIndex();
        int countIndex = kState.getDisplayCount();

        for (int k = 0; k < maPeriods.length; k++) {
            if (maPeriods[k] == 0) continue;
            for (int i = startIndex; i < startIndex + countIndex && i < volumeMaValues.size(); i++) {
                long volume = volumeMaValues.get(i)[k];
                if (volume != 0) {
                    maxVolume = maxVolume < volume ? volume : maxVolume;
                    minVolume = minVolume <= volume ? minVolume : volume;
                }
            }
        }
    }

    /**
     * Holds the upper bound from the last update; getMaxValue itself always returns 0.
     */
    public long getMaxVolume() {
        return maxVolume;
    }

    @Override
    public List<CurveBean> getCurves(float x, float y) {
        return null;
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
    public float getMaxValue() {
        return 0;
    }

    @Override
    public float getMinValue() {
        return 0;
    }
}
