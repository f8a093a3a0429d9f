/*
 * Computes MACD values (fast EMA, slow EMA, DIF, DEA and histogram) for every kline and tracks
 * their range over the visible window. calculate walks the bars from the last index back to 0,
 * then reverses its rows so that macdValues[i] lines up with klines[i]. update recomputes when the
 * cached count no longer matches the bars, then scans the visible slice for the bounds that
 * getMaxValue and getMinValue return. The constructor runs calculate once, so values exist before
 * the first update.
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

public class MacdIndicator extends BaseIndicator {


    /**
     * These periods are shared by every instance; they feed both the EMA smoothing and the title
     * text.
     */
    private static int shortPeriod = 12;
    private static int longPeriod = 26;
    private static int signalPeriod = 9;

    private float maxValue;
    private float minValue;

    private String label;

    /**
     * Each row is {fast EMA, slow EMA, DIF, DEA, histogram} for the kline at the same index.
     */
    private List<float[]> macdValues = new ArrayList<>();

    public MacdIndicator(KChartDataManager chartInfo, String symbol, String period, String extra) {
        super(chartInfo, "MACD", symbol, period, extra);
        calculate();
    }


    @Override
    public void update(KChartState kState) {

        // Recomputes when nothing is cached or the kline count has changed since the last pass.
        if (CheckUtil.isEmpty(macdValues)  || CheckUtil.isEmpty(klines) || macdValues.size() != klines.size()) {
            calculate();
        }

        if (macdValues == null || macdValues.size() == 0) {
            return;
        }

        if (macdValues.size() == 0) {
            maxValue = 0;
            minValue = 0;
        }

        int size = macdValues.size();
        int startIndex = kState.getStartIndex();
        // stopIndex is exclusive: start 100 with 60 displayed scans indices 100..159, or fewer if
        // the list ends first.
        int stopIndex = startIndex + kState.getDisplayCount();
        if (macdValues.size() > stopIndex) {
            size = stopIndex;
        }

        for (int i = startIndex; i < size && i < macdValues.size(); i++) {

            float[] volumeValues = macdValues.get(i);
            // The first visible row seeds the bounds, and 0 is folded into both, so the range
            // always spans the zero line. The upper bound takes the histogram doubled; the lower
            // bound takes it as is.
            if (i == startIndex) {
                maxValue = Math.max(Math.max(Math.max(volumeValues[2], volumeValues[3]), volumeValues[4] * 2), 0);
                minValue = Math.min(Math.min(Math.min(volumeValues[2], volumeValues[3]), volumeValues[4]), 0);
            } else {
                maxValue = Math.max(Math.max(Math.max(Math.max(volumeValues[2], volumeValues[3]), volumeValues[4] * 2), 0), maxValue);
                minValue = Math.min(Math.min(Math.min(Math.min(volumeValues[2], volumeValues[3]), volumeValues[4]), 0), minValue);
            }
        }
    }

    @Override
    public void refresh() {
        calculate();
    }

    @Override
    public void calculate() {
        klines = chart.getKlines(symbol, period, extra);
        if (klines == null) return;
        if (klines.size() == 0) return;

        // 短期周期
        int shortPeriod = MacdIndicator.shortPeriod;
        // 长期周期
        int longPeriod = MacdIndicator.longPeriod;
        // DEA 周期
        int signalPeriod = MacdIndicator.signalPeriod;

        int size = klines.size();
        float[][] fValues = new float[size][5];

        // 最后一根K线数据
        KlineBean lastBean = klines.get(klines.size() - 1);
        fValues[0][0] = lastBean.closeFloat;
        fValues[0][1] = lastBean.closeFloat;
        fValues[0][2] = fValues[0][0] - fValues[0][1];
        fValues[0][3] = fValues[0][2];
        fValues[0][4] = fValues[0][2] - fValues[0][3];

        // 从倒数第二根数据开始计算
        int calIndex = 1;
        // Each earlier bar applies EMA = (2*close + (N-1)*prev)/(N+1) to the row before it. With a
        // previous fast EMA of 10 and a close of 13: (26 + 110)/13 ≈ 10.46. DEA smooths DIF the
        // same way over 9 bars, and the histogram is 2*(DIF - DEA).
        for (int i = size - 2; i >= 0; i--) {
            KlineBean bean = klines.get(i);
            float closePrice = bean.closeFloat;
            float ema12 = fValues[calIndex - 1][0];
            float ema26 = fValues[calIndex - 1][1];

            float ema121 = ((2 * closePrice) + (shortPeriod - 1) * ema12) / (shortPeriod + 1);
            float ema261 = ((2 * closePrice) + (longPeriod - 1) * ema26) / (longPeriod + 1);
            float dif = ema121 - ema261;
            float dea = (dif * 2f + (signalPeriod - 1) * fValues[calIndex - 1][3]) / (signalPeriod + 1);
            float macd = (dif - dea) * 2f;
            fValues[calIndex] = new float[5];

            fValues[calIndex][0] = ema121;
            fValues[calIndex][1] = ema261;
            fValues[calIndex][2] = dif;
            fValues[calIndex][3] = dea;
            fValues[calIndex][4] = macd;
            calIndex++;
        }


        // 倒序
        macdValues.clear();
        // Row r holds bar size-1-r, so reading the rows backwards puts bar 0 first.
        for (int i = fValues.length - 1; i >= 0; i--) {
            macdValues.add(fValues[i]);
        }
    }

    @Override
    public List getSubList(int start, int stop) {
        if (macdValues.size() == 0) {
            calculate();
        }
        if (stop == -1 || (start < 0)) {
            return macdValues;
        }
        if (stop + 1 < macdValues.size()) {
            stop = stop + 1;
        } else {
            stop = macdValues.size();
        }
        return macdValues.subList(start, stop);
    }

    @Override
    public String getTitle2() {
        // The label is built on first use and cached, since the periods it shows are fixed.
        if (label == null) {
            label = "MACD(" + shortPeriod + "," + longPeriod + "," + signalPeriod + ")";
        }
        return label;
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
    public List<CurveBean> getCurves(float x, float y) {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }
}
