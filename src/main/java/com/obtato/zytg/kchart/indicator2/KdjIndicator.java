/*
 * Computes the KDJ oscillator from the chart's k-line list and tracks the K, D and J range over
 * the visible window. calculate fetches the bars from KChartDataManager and rebuilds kdjValues,
 * one float[3] row per bar, in the same index order as the bars. getSubList and update recompute
 * lazily when that list is empty, and update also recomputes when its length differs from the bar
 * list. update must run before getMaxValue and getMinValue report the range for the current
 * KChartState.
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

public class KdjIndicator extends BaseIndicator {
    private float maxValue;
    private float minValue;
    /**
     * One row per k-line, index-aligned with klines: [0] is K, [1] is D and [2] is J.
     */
    private List<float[]> kdjValues = new ArrayList<>();

    public KdjIndicator(KChartDataManager chart, String symbol, String period, String extra) {
        super(chart, "KDJ", symbol, period, extra);
        calculate();
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        // On null or empty bars, calculate returns early and the previous kdjValues are kept
        // unchanged.
        if (klines == null) {
            return;
        }
        int klineSize = klines.size();
        if (klineSize == 0) {
            return;
        }
        float[][] kdjKdjs = new float[klineSize][3];
        // The last row seeds the recursion and stays 0, 0, 0; it is never computed from its own
        // bar.
        kdjKdjs[klineSize - 1][0] = 0;//K
        kdjKdjs[klineSize - 1][1] = 0;//D
        kdjKdjs[klineSize - 1][2] = 0;//J
        float low = 0f;
        float high = 0f;

        // Walks from the end of the list toward index 0, so each row can smooth the row after it.
        for (int i = klineSize - 2; i >= 0; i--) {
            // The window is bars i..i+8 (nine bars) and is cut short near the end of the list; j
            // == 0 resets low and high from bar i, which always exists.
            for (int j = 0; j < 9; j++) {
                if (j == 0) {
                    low = klines.get(i + j).lowFloat;
                    high = klines.get(i + j).highFloat;
                }

                if (i + j < klineSize) {
                    if (low > klines.get(i + j).lowFloat) {
                        low = klines.get(i + j).lowFloat;
                    }
                    if (high < klines.get(i + j).highFloat) {
                        high = klines.get(i + j).highFloat;
                    }
                }
            }

            // A flat window (high == low) divides by 1, so rsv is 0 rather than a division by
            // zero. Example: close 12, low 10 and high 14 give rsv 50.
            float rsv = (klines.get(i).closeFloat - low) * 100 / ((high - low) == 0 ? 1 : (high - low));//（收盘价-9天内的最低价）/（9天内的最高价-9天内的最低价）*100
            // With the next row's K and D at 0 and rsv 50: K = 50/3 ≈ 16.67, D ≈ 5.56, and J =
            // 3*16.67 - 2*5.56 ≈ 38.89.
            kdjKdjs[i][0] = kdjKdjs[i + 1][0] * 2 / 3 + rsv / 3; //K
            kdjKdjs[i][1] = kdjKdjs[i + 1][1] * 2 / 3 + kdjKdjs[i][0] / 3;  //D
            kdjKdjs[i][2] = 3 * kdjKdjs[i][0] - 2 * kdjKdjs[i][1]; //J
        }

        kdjValues.clear();
        // Copies the row references into the list that callers hold.
        kdjValues.addAll(Arrays.asList(kdjKdjs));
    }

    @Override
    public String getTitle2() {
        return "KDJ(9,3,3)";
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
        if (kdjValues == null || kdjValues.size() == 0) {
            calculate();
        }
        // end == -1 or a negative start returns the whole list itself rather than a copy.
        if (end == -1 || start < 0) {
            return kdjValues;
        }
        if (end + 1 >= kdjValues.size()) {
            end = kdjValues.size() - 1;
        }
        // The result is a view backed by kdjValues, which the next calculate clears and refills.
        return kdjValues.subList(start, end + 1);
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
        if (CheckUtil.isEmpty(kdjValues) || CheckUtil.isEmpty(klines) || kdjValues.size() != klines.size()) {
            calculate();
        }
        if (kdjValues == null || kdjValues.size() == 0) {
            return;
        }
        int start = state.getStartIndex();
        int count = state.getDisplayCount();
        //最大最小值
        if (kdjValues.size() == 0) {
            maxValue = 0;
            minValue = 0;
            return;
        }
        // The first visible row seeds max and min, and later rows only widen them across all three
        // lines. Rows past the end stop the scan, and a start beyond the list leaves the previous
        // values in place.
        for (int i = start; i < start + count; i++) {
            if (i >= kdjValues.size()) {
                break;
            }
            float[] kdjValue = kdjValues.get(i);
            if (i == start) {
                maxValue = Math.max(Math.max(kdjValue[0], kdjValue[1]), kdjValue[2]);
                minValue = Math.min(Math.min(kdjValue[0], kdjValue[1]), kdjValue[2]);
            } else {
                maxValue = Math.max(Math.max(Math.max(kdjValue[0], kdjValue[1]), kdjValue[2]), maxValue);
                minValue = Math.min(Math.min(Math.min(kdjValue[0], kdjValue[1]), kdjValue[2]), minValue);
            }
        }
    }
}
