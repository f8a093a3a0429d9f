/*
 * Computes 5-, 10-, 20- and 60-bar simple moving averages of closing prices and tracks their
 * combined range over the visible window. calculate fetches the bars from KChartDataManager and
 * rebuilds maValues, one row per bar with one column per entry of MA_PERIODS. getSubList and
 * update recompute lazily when the rows are missing, and update also recomputes when they are out
 * of step with the bar list. update must run before getMaxValue and getMinValue reflect the
 * current KChartState.
 */
package com.obtato.zytg.kchart.indicator2;

import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.BaseIndicator;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaIndicator extends BaseIndicator {
    private float maxValue;
    private float minValue;

    /**
     * Column i of each maValues row holds the average for MA_PERIODS[i]; a period of 0 is skipped,
     * which leaves its column at 0.
     */
    public static final int[] MA_PERIODS = new int[]{5, 10, 20, 60};
    /**
     * Index-aligned with klines. A 0 entry means that fewer bars than the period remain from that
     * index to the end of the list.
     */
    public List<float[]> maValues = new ArrayList<>();

    public MaIndicator( KChartDataManager chart, String symbol, String period, String extra) {
        super(chart, "KLINE_MA", symbol, period,extra);
        calculate();
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period,extra);
        if (klines == null) {
            return;
        }
        int klineSize = klines.size();
        if (klineSize == 0) {
            return;
        }
        float[][] managers = new float[klineSize][MA_PERIODS.length];
        for (int i = 0; i < MA_PERIODS.length; i++) {
            if (MA_PERIODS[i] == 0) {
                continue;
            }
            float prevSum = 0;
            // Keeps a sliding sum from the last bar toward index 0. Once j <= size - n, the sum
            // holds bars j..j+n-1, so the average is stored and bar j+n-1 is dropped before the
            // next step. With 7 bars and n = 5, rows 3..6 stay 0, row 2 averages bars 2..6, and
            // then bar 6 is removed.
            for (int j = klineSize - 1; j >= 0; j--) {
                prevSum += klines.get(j).closeFloat;
                if (j <= klineSize - MA_PERIODS[i]) {
                    managers[j][i] = prevSum / MA_PERIODS[i];//更新MAn值
                    prevSum -= klines.get(j + MA_PERIODS[i] - 1).closeFloat;//除去窗口中最早的一项
                } else {
                    managers[j][i] = 0;
                }
            }
        }

        maValues.clear();
        maValues.addAll(Arrays.asList(managers));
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
        if (maValues == null || maValues.size() == 0) {
            calculate();
        }
        // end == -1 or a negative start returns the whole list itself.
        if (end == -1 || start < 0) {
            return maValues;
        }
        // end is clamped to the last index, so a ranged call can include the final
        // row.
        if (end >= maValues.size() - 1) {
            end = maValues.size() - 1;
        }
        // start must not exceed the clamped end + 1, or subList throws. The result is a view
        // backed by maValues.
        return maValues.subList(start, end + 1);
    }

    @Override
    public List<CurveBean> getCurves(float zeroValue, float interval) {
        return null;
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
    public void update(KChartState state) {
        if (CheckUtil.isEmpty(maValues) || CheckUtil.isEmpty(klines) || maValues.size() != klines.size()) {
            calculate();
        }
        if (maValues == null || maValues.size() == 0) {
            return;
        }
        int start = state.getStartIndex();
        int count = state.getDisplayCount();
        for (int i = 0; i < MA_PERIODS.length; i++) {
            // The first row in view seeds both extremes from its 5-bar average before any column
            // is scanned.
            if (i == 0 && start <= maValues.size() - 1 && start >= 0) {
                maxValue = maValues.get(start)[i];
                minValue = maValues.get(start)[i];
            }
            if (MA_PERIODS[i] == 0) {
                continue;
            }
            for (int j = start; j < start + count; j++) {
                if (j >= maValues.size()) {
                    break;
                }
                float ma = maValues.get(j)[i];
                // Zero entries mark averages that are not yet filled; they are skipped so they do
                // not pull the minimum down to 0.
                if (ma == 0) {
                    continue;
                }
                maxValue = maxValue >= ma ? maxValue : ma;
                minValue =  minValue <= ma ? minValue : ma;
            }
        }
    }
}
