/*
 * One indicator line made of up to four parallel numeric series, indexed by bar, plus text
 * attributes. seriesCount selects how many series getRange and getValues use, and values at or
 * above VALUE_MAX_MORE are treated as invalid and read as 0. valueNum is parsed as an integer to
 * classify the line through the isType and isBaseType checks that IndicatorData uses for
 * filtering. valueText holds a "number signal" pair read by parseValueText and the signal checks.
 */
package com.obtato.zytg.dz.app.main.market.chart.data;

import android.text.TextUtils;

import com.obtato.zytg.dz.util.NumberUtils;

/**
 * 实体bean
 */
public class IndicatorLine {
    //大于等于该值视为无效数据
    private static final double VALUE_MAX_MORE = 1.40737488355327E14;

    /**
     * The four series share bar indexes; getMaxIndex uses only firstSeries to decide the last bar.
     */
    public double[] firstSeries;
    public double[] secondSeries;
    public double[] thirdSeries;
    public double[] fourthSeries;
    public String seriesCount;//数据条数
    public String[] labels;
    public String label;
    public String color;

    public String valueNum;
    public String valueText;//格式为：数值 信号，如 10 1
    public String remark;
    public String unit;
    //周期
    public String period;

    /**
     * All four ranges are computed even when unused. seriesCount picks how many merge: "2" yields
     * {max(r1.max, r2.max), min(r1.min, r2.min)}. Any count other than 2, 3 or 4 falls through to
     * first-series-only.
     */
    public double[] getRange(int begin, int end, boolean hasNegative) {
        double[] range1 = calcRange(firstSeries, begin, end, hasNegative);
        double[] range2 = calcRange(secondSeries, begin, end, hasNegative);
        double[] range3 = calcRange(thirdSeries, begin, end, hasNegative);
        double[] range4 = calcRange(fourthSeries, begin, end, hasNegative);
        int count = NumberUtils.toInt(seriesCount);
        switch (count) {
            case 1: {
                return range1;
            }
            case 2: {
                //取2条线中较大的最大值
                double max = Math.max(range1[0], range2[0]);
                //取2条线中较小的最小值
                double min = Math.min(range1[1], range2[1]);
                return new double[]{max, min};
            }
            case 3: {
                //取2条线中较大的最大值
                double max = Math.max(range1[0], range2[0]);
                //取2条线中较小的最小值
                double min = Math.min(range1[1], range2[1]);
                //取3条线中最大最小值
                max = Math.max(max, range3[0]);
                min = Math.min(min, range3[1]);
                return new double[]{max, min};
            }
            case 4: {
                //取2条线中较大的最大值
                double max = Math.max(range1[0], range2[0]);
                //取2条线中较小的最小值
                double min = Math.min(range1[1], range2[1]);
                //取3条线中较大的最大值
                max = Math.max(max, range3[0]);
                //取3条线中较小的最小值
                min = Math.min(min, range3[1]);
                //取4条线中较大的最大值
                max = Math.max(max, range4[0]);
                //取4条线中较小的最小值
                min = Math.min(min, range4[1]);
                return new double[]{max, min};
            }
            default:
                break;
        }
        return range1;
    }

    /**
     * Returns {max, min} over the index span from checkBeginEndIndex; null data gives
     * {-Double.MAX_VALUE, Double.MAX_VALUE}. For one-way mode the min skips zeros and is taken
     * before invalid values are zeroed, while the max uses zeroed values: {0, 5, 2e14, 3} gives
     * {5, 3} one-way and {5, 0} two-way.
     */
    private double[] calcRange(double[] data, int begin, int end, boolean isTwoWay) {
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        if (data != null) {
            // The returned pair is used as an inclusive start and exclusive end into data.
            int[] range = NumberUtils.checkBeginEndIndex(begin, end, data.length);
            for (int i = range[0]; i < range[1]; i++) {
                double value = data[i];
                if (!isTwoWay && value != 0) {
                    if (min > value) {
                        min = value;
                    }
                }
                // Invalid values count as 0 for the max and the two-way min, so a series of only
                // invalid values has max 0.
                if (value >= VALUE_MAX_MORE) {
                    value = 0;
                }
                if (isTwoWay && min > value) {
                    min = value;
                }
                if (max < value) {
                    max = value;
                }
            }
        }
        return new double[]{max, min};
    }

    /**
     * 获取指定位置的值
     *
     * @param index
     * @return
     */
    public double[] getValues(int index) {
        // The array length follows seriesCount, which buildDisplayText relies on to choose between
        // a single value and a parenthesised list.
        switch (NumberUtils.toInt(seriesCount)) {
            case 2: {
                return new double[]{getValue(firstSeries, index), getValue(secondSeries, index)};
            }
            case 3: {
                return new double[]{getValue(firstSeries, index),
                        getValue(secondSeries, index),
                        getValue(thirdSeries, index)};
            }
            case 4: {
                return new double[]{getValue(firstSeries, index),
                        getValue(secondSeries, index),
                        getValue(thirdSeries, index), getValue(fourthSeries, index)};
            }
            default:
                break;
        }
        // Counts 1, 0, anything above 4 or unparseable text all give a single first-series value.
        return new double[]{getValue(firstSeries, index)};
    }

    /**
     * 获取线条数值
     *
     * @param data
     * @param index
     * @return
     */
    private double getValue(double[] data, int index) {
        // An out-of-range index, a null series and an invalid value all read as 0, so display
        // never fails on short series.
        if (data != null && data.length > index && index >= 0) {
            double value = data[index];
            if (value >= VALUE_MAX_MORE) {
                return 0;
            } else {
                return value;
            }
        }
        return 0;
    }

    /**
     * 获取最大角标
     *
     * @return
     */
    public int getMaxIndex() {
        // A null firstSeries gives 0, but an empty one gives -1, which makes IndicatorData fall
        // back to index -1 and read 0 values.
        if (firstSeries != null) {
            return firstSeries.length - 1;
        }
        return 0;
    }

    /**
     * Returns {number, signal}. "10 1" gives {10, 1}. Without a space, the whole text is the
     * number and its last character is the signal, so "10" gives {10, 0}. Empty text gives {NaN,
     * NaN}.
     */
    private double[] parseValueText() {
        if (TextUtils.isEmpty(valueText)) {
            return new double[]{Double.NaN, Double.NaN};
        }
        String str = valueText;
        int idx = str.indexOf(" ");
        if (idx != -1) {
            return new double[]{NumberUtils.toDouble(str.substring(0, idx)), NumberUtils.toInt(str.substring(idx + 1))};
        } else {
            return new double[]{NumberUtils.toDouble(str), NumberUtils.toInt(str.substring(str.length() - 1))};
        }
    }

    /**
     * Also true for text without a space whose last character is 0, such as "10".
     */
    public boolean isNeutralSignal() {
        double[] values = parseValueText();
        return !Double.isNaN(values[1]) && (int) values[1] == 0;
    }

    public boolean isBearishSignal() {
        double[] values = parseValueText();
        return !Double.isNaN(values[1]) && (int) values[1] == -1;
    }

    /**
     * Looks at the number part only; an empty valueText gives NaN and so is never active.
     */
    public boolean isActiveSignal() {
        double[] values = parseValueText();
        return !Double.isNaN(values[0]) && values[0] != 0.d;
    }

    public int getPeriod() {
        int val = NumberUtils.toInt(period);
        // Zero, negative or unparseable periods become 1.
        return (val <= 0) ? 1 : val;
    }

    public boolean isType13() {
        return 13 == NumberUtils.toInt(valueNum);
    }

    public boolean isBaseType() {
        // Lines of these three types are both displayed and counted in ranges.
        return 0 == NumberUtils.toInt(valueNum) || 9 == NumberUtils.toInt(valueNum) || 10 == NumberUtils.toInt(valueNum);
    }

    public boolean isType11() {
        return 11 == NumberUtils.toInt(valueNum);
    }

    public boolean isType12() {
        return 12 == NumberUtils.toInt(valueNum);
    }

    public boolean isTypeMinusOne() {
        return -1 == NumberUtils.toInt(valueNum);
    }

    public boolean isType3() {
        return 3 == NumberUtils.toInt(valueNum);
    }

    public boolean isDualOrQuad() {
        // Unlike the type checks, this parses valueText, not valueNum, as a whole integer.
        int value = NumberUtils.toInt(valueText);
        return 2 == value || 4 == value;
    }

    //特殊样式
    public boolean isSpecialStyle() {
        // The union of types that IndicatorData.calcLinesRange counts when merging ranges; type -1
        // is displayed but excluded here.
        return isBaseType() || isType13() || isType12() || isType11();
    }
}
