/*
 * Computes Bollinger bands from closing prices. For each bar with a full window of defaultPeriod
 * bars, it stores the middle average and the upper and lower bands at bandWidth standard
 * deviations. calculate runs at construction and on refresh. update recalculates when the bands
 * and the klines differ in size. It then scans the visible window for a value range that covers
 * both the bands and each bar's high and low. getSubList returns slices of the band series, and
 * the title reports both parameters.
 */
package com.obtato.zytg.kchart.indicator2;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.indicator.BaseIndicator;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BOLL指标
 */
public class BollIndicator extends BaseIndicator {

    /**
     * 布林计算基数n
     */
    public static int defaultPeriod = 20;
    /**
     * Number of standard deviations between the middle band and each outer band.
     */
    public static int bandWidth = 2;
    /**
     * 布林轨:中轨mb(%d日移动平均线),上轨 up(mb+%d×标准差MD) ,下轨 dn（mb-%d×标准差MD）
     */
    private List<float[]> bands = new ArrayList<>();
    private float maxValue;
    private float minValue;

    public BollIndicator(KChartDataManager chart, String symbol, String period, String extra) {
        super(chart, "BOLL", symbol, period, extra);
        calculate();
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        if (klines == null) {
            return;
        }
        int size = klines.size();
        if (size == 0) {
            return;
        }

        int calcPeriod = defaultPeriod;
        int calcBandWidth = bandWidth;
        float[][] values = new float[size][3];
        // Zeroes the last calcPeriod rows, which have no full window; new arrays already hold 0,
        // so this only makes that rule explicit.
        for (int i = 0; i < calcPeriod; i++) {
            int index = size - 1 - i;
            if(index >= 0 && index < values.length) {
                float[] arr = values[index];
                arr[0] = 0;
                arr[1] = 0;
                arr[2] = 0;
            }
        }

        // Row i uses closes i..i+calcPeriod-1. With size 25 and period 20, rows 0..5 are filled
        // and rows 6..24 stay 0.
        for (int i = size - calcPeriod; i >= 0; i--) {
            double sum = 0;
            for (int j = i; j <= i + calcPeriod - 1; j++) {
                if(j >= 0 && j < klines.size()) {
                    sum += klines.get(j).closeFloat;
                }
            }
            // Values are scaled by ten here: ma is ten times the mean, and md sums the squares of
            // the ten-times differences.
            float  ma = (float) (10 * sum / calcPeriod);
            double md = 0;  //sum(sqr(c-ma))

            for (int j = i; j <= i + calcPeriod - 1; j++) {
                if(j >= 0 && j < klines.size()) {
                    double vf = 10.0 * klines.get(j).closeFloat - ma;
                    md += vf * vf;
                }
            }
            boolean tag = md > 0;
            // Multiplying by 100 makes sd 100 times the standard deviation. The offset then
            // becomes bandWidth times ten deviations, and the final divide by ten gives the mean
            // plus or minus bandWidth deviations. With all closes at 10, ma is 100, md is 0, and
            // all three bands are 10.
            float sd = (float) Math.sqrt(Math.abs(md) * 100 / calcPeriod);
            // md is a sum of squares, so it is 0 or positive; at 0 the sign flip still leaves sd
            // at zero.
            if (!tag) {
                sd *= -1;
            }

            float mb = ma;
            double offset = calcBandWidth * sd / 10;
            float up = (float) (ma + offset);
            float dn = (float) (ma - offset);


            if(i >= 0 && i < values.length) {
                float[] arr = values[i];
                arr[0] = mb / 10;
                arr[1] = up / 10;
                arr[2] = dn / 10;
            }
        }

        bands.clear();
        bands.addAll(Arrays.asList(values));
    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public List getSubList(int startIndex, int endIndex) {
        if (bands.size() == 0) {
            calculate();
        }
        if (endIndex == -1 || startIndex < 0) {
            return bands;
        }
        // The end is inclusive and cut to the last row; an endIndex of -1 or a negative start
        // returns the whole list.
        if (endIndex + 1 >= bands.size()) {
            endIndex = bands.size() - 1;
        }
        return bands.subList(startIndex, endIndex + 1);
    }

    @Override
    public String getTitle2() {
        return "BOLL(" + defaultPeriod + "," + bandWidth + ")";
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
        if (CheckUtil.isEmpty(this.bands) || CheckUtil.isEmpty(klines) || this.bands.size() != klines.size()) {
            calculate();
        }
        if (bands == null || bands.size() == 0) {
            return;
        }
        int start = state.getStartIndex();
        int stop = start + state.getDisplayCount();

        if (bands.size() == 0) {
            maxValue = 0;
            minValue = 0;
            return;
        }
        // The first visible bar seeds the range from its upper and lower bands and its high and
        // low. Later bars only widen it, so the range spans both the bands and the prices.
        for (int i = start; i < stop && i < bands.size(); i++) {
            float[] arr = bands.get(i);
            KlineBean kline = getKline(i);
            if (i == start) {
                maxValue = arr[1];
                minValue = arr[2];
                maxValue = maxValue >= kline.highFloat ? maxValue : kline.highFloat;
                minValue = minValue <= kline.lowFloat ? minValue : kline.lowFloat;
            } else {
                maxValue = maxValue >= arr[1] ? maxValue : arr[1];
                minValue = minValue <= arr[2] ? minValue : arr[2];

                maxValue = maxValue >= kline.highFloat ? maxValue : kline.highFloat;
                minValue = minValue <= kline.lowFloat ? minValue : kline.lowFloat;
            }
        }
    }

    @Override
    public List<CurveBean> getCurves(float startX, float pointWidth) {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }
}
