/*
 * Holds one indicator's lines and turns them into chart text and vertical ranges. buildDisplayText
 * walks the lines, keeps those whose type qualifies and that have a label, and emits one HTML
 * font-tagged entry per line with its values at the chosen bar. getRange and getRangeByName both
 * delegate to calcLinesRange, which merges each special-style line's own range into one {max, min}
 * pair. maxValue and minValue are plain stored state set through setRange or the individual
 * setters; none of the calculations here read or update them.
 */
package com.obtato.zytg.dz.app.main.market.chart.data;

import com.obtato.zytg.dz.util.QuoteUtils;

import java.util.List;

public class IndicatorData {
    //范围计算的边界值
    private static final double RANGE_LIMIT = 1.40737488355327E14;

    private String title;
    /**
     * Prepended to each label in buildDisplayText; defaults to empty so labels appear as-is.
     */
    private String labelPrefix = "";//线上展示的名字前缀
    public List<IndicatorLine> lines;
    public double[][] values;
    /**
     * Stored for callers only; buildDisplayText takes its precision as a parameter instead of
     * reading this field.
     */
    private int precision = 2;
    //最大值
    private double maxValue;
    //最小值
    private double minValue;

    /**
     * 获取最大值
     *
     * @return
     */
    public double getMaxValue() {
        return maxValue;
    }

    public void setRange(double max, double min) {
        this.maxValue = max;
        this.minValue = min;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double mMinValue) {
        this.minValue = mMinValue;
    }

    /**
     * 获取最小值
     *
     * @return
     */
    public double getMinValue() {
        return minValue;
    }

    /**
     * 获取当前指标数据的名称
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 返回文本属性
     *
     * @param index
     * @return
     */
    public String buildDisplayText(int index, int valuePrecision) {
        // Produces entries like <font color=C>PREFIXLABEL:1.23</font> followed by two spaces, or a
        // parenthesised comma list when a line has several series; returns an empty string when
        // lines is null.
        StringBuilder builder = new StringBuilder();
        if (lines != null) {
            for (IndicatorLine line : lines) {
                // Only lines whose valueNum is 0, 9, 10, 11 or -1 are shown; other types are
                // skipped.
                if (!line.isBaseType() && !line.isType11() && !line.isTypeMinusOne()) {
                    continue;
                }
                if (line.label == null || "".equals(line.label.trim())) {
                    continue;
                }
                builder.append("<font color=");
                builder.append(line.color);
                builder.append(">");
                if (line.label != null && !"".equals(line.label.trim())) {
                    builder.append(labelPrefix).append(line.label.toUpperCase()).append(":");
                }
                int maxIndex = line.getMaxIndex();
                // An index outside 0..maxIndex falls back to the last bar; with 30 points, an
                // index of 50 or -1 both show bar 29.
                double[] values = line.getValues(index >= 0 && index <= maxIndex ? index : line.getMaxIndex());
                if (values.length == 1) {
                    builder.append(QuoteUtils.getPrice(values[0], valuePrecision));
                } else {
                    builder.append("(");
                    for (int i = 0, len = values.length; i < len; i++) {
                        builder.append(QuoteUtils.getPrice(values[i], valuePrecision));
                        if (i != len - 1) {
                            builder.append(", ");
                        }
                    }
                    builder.append(")");
                }
                builder.append("</font>").append("  ");
            }
        }
        return builder.toString();
    }

    /**
     * 获取指定区域最大最小值
     *
     * @param begin       起始角标
     * @param end         结束角标
     * @param hasNegative true 返回最大值和负数,false 返回最大最小值
     * @return
     */
    public double[] getRange(int begin, int end, boolean hasNegative) {
        // Uses the whole lines list; as in getRangeByName, the name argument passed on is not
        // consulted by calcLinesRange.
        return calcLinesRange(title, begin, end, hasNegative);
    }

    /**
     * 返回指定指标最大最小值
     *
     * @param name
     * @return
     */
    public double[] getRangeByName(String name) {
        // A fixed span of 0 to 100000 and two-way mode are passed so the range covers whatever
        // part of each series NumberUtils.checkBeginEndIndex allows.
        return calcLinesRange(name, 0, 100000, true);
    }

    private double[] calcLinesRange(String name, int begin, int end, boolean hasNegative) {
        // With no lines, or when no line is special-style, the result is {-RANGE_LIMIT,
        // RANGE_LIMIT}, a max below the min that callers can recognise as empty.
        if (lines != null && lines.size() > 0) {
            double max = -RANGE_LIMIT;
            double min = RANGE_LIMIT;
            for (IndicatorLine line : lines) {
                // Only lines passing isSpecialStyle (valueNum 0, 9, 10, 11, 12 or 13) affect the
                // range.
                if (!line.isSpecialStyle()) {
                    continue;
                }
                double[] range = line.getRange(begin, end, hasNegative);
                max = Math.max(max, range[0]);
                min = Math.min(min, range[1]);
            }
            return new double[]{max, min};
        } else {
            return new double[]{-RANGE_LIMIT, RANGE_LIMIT};
        }
    }

    public void setLabelPrefix(String labelPrefix) {
        this.labelPrefix = labelPrefix;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
