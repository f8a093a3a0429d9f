/*
 * Computes moving averages of each bar's balanceLong over 5, 10 and 20 bars and stores one long
 * array per bar, with one slot per period. calculate runs in the constructor and again on refresh.
 * update recalculates when the series is missing or out of step with the klines. It then scans the
 * visible window for the largest and smallest nonzero average.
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

/**
 * AC指标
 */
public class AcIndicator extends BaseIndicator {

    /**
     * Public and mutable; a zero entry is skipped in both calculate and update, so its slot stays
     * 0.
     */
    public static int[] periods = {5, 10, 20};
    /**
     * 每个位置上各周期成交额均值
     */
    private List<long[]> balanceSeries = new ArrayList<>();
    public long maxBalance;
    public long minBalance;

    public AcIndicator(KChartDataManager chart, String symbol, String period, String extra) {
        super(chart, "AC", symbol, period, extra);
        calculate();
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        if (klines == null || klines.size() == 0) {
            return;
        }
        int size = klines.size();
        long[][] maValuePair = new long[size][periods.length];

        int begin = klines.size();
        for (int i = 0; i < periods.length; i++) {
            if (periods[i] != 0) {
                long sumClose = 0;
                // A sliding sum runs from the last bar backward, so entry j holds the truncated
                // mean of bars j through j+p-1. With 6 bars and p=5, j=5 down to 2 stay 0; j=1
                // averages bars 1 to 5, then bar 5 leaves the sum before j=0 averages bars 0 to 4.
                for (int j = begin - 1; j >= 0; j--) {
                    sumClose += klines.get(j).balanceLong;
                    if (j <= begin - periods[i]) {
                        maValuePair[j][i] = sumClose / periods[i];
                        sumClose -= klines.get(j + periods[i] - 1).balanceLong;
                    } else {
                        maValuePair[j][i] = 0;
                    }
                }
            }
        }

        // The list is cleared and refilled in place, so a whole-series list already returned by
        // getSubList sees the new values.
        balanceSeries.clear();
        balanceSeries.addAll(Arrays.asList(maValuePair));
    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int startIndex, int endIndex) {
        if (balanceSeries == null || balanceSeries.size() == 0) {
            calculate();
        }
        // An endIndex of -1 or a negative start returns the whole series. Otherwise the end is
        // inclusive and clamped, so 90 to 120 on 100 entries yields 90 to 99.
        if (endIndex == -1 || startIndex < 0) {
            return balanceSeries;
        }
        if (endIndex + 1 >= balanceSeries.size()) {
            endIndex = balanceSeries.size() - 1;
        }
        return balanceSeries.subList(startIndex, endIndex + 1);
    }

    @Override
    public void update(KChartState state) {
        if (CheckUtil.isEmpty(balanceSeries) || CheckUtil.isEmpty(klines) || balanceSeries.size() != klines.size()) {
            calculate();
        }
        if (balanceSeries == null || balanceSeries.size() == 0) {
            return;
        }

        // If the window is empty or every average in it is 0, max and min keep these starting
        // values.
        maxBalance = Integer.MIN_VALUE;
        minBalance = Integer.MAX_VALUE;

        int start = state.getStartIndex();
        int stop = start + state.getDisplayCount();

        for (int i=0; i<periods.length; i++) {
            if (periods[i] == 0) {
                continue;
            }
            for (int j = start; j < stop && j < balanceSeries.size(); j++) {
                long balance = balanceSeries.get(j)[i];
                if (balance == 0) {
                    continue;
                }
                maxBalance = maxBalance < balance ? balance : maxBalance;
                minBalance = minBalance > balance ? balance : minBalance;
            }
        }
    }

    public long getMaxBalance() {
        return maxBalance;
    }

    @Override
    public List<CurveBean> getCurves(float startX, float pointWidth) {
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
