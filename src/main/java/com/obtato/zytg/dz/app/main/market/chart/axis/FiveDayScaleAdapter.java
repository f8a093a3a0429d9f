/*
 * Supplies axis label text for a five-day chart grid from three lists set by the caller: prices on
 * the left, percentages on the right and timestamps along the bottom. Left and right labels are
 * read in reverse, so row 0 takes the last entry of each list. A null list or an index past a
 * list's end gives an empty label, and percentages get a trailing "%".
 */
package com.obtato.zytg.dz.app.main.market.chart.axis;

import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;

import java.util.Date;
import java.util.List;

/**
 * 坐标刻度数据适配器
 *
 */
public class FiveDayScaleAdapter extends GridView2.LabelFormatter {
    private List<String> leftValues = null;
    private List<String> percentValues = null;
    private List<Long> timestamps = null;
    private int decimals;



    public FiveDayScaleAdapter(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public String getLeftLabel(
            List values, int selected, int count, int index, int length) {
        try {
            // Reversed lookup: with five values, index 0 reads position 4; an index past the end
            // gives a negative position, and the resulting exception becomes "".
            int position = leftValues.size() - 1 - index;
            String left = leftValues.get(position);
            return NumberUtils.format(left, decimals, true);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getRightLabel(
            List values, int selected, int count, int index, int length) {
        try {
            int position = percentValues.size() - 1 - index;
            String percent = percentValues.get(position);
            String text = NumberUtils.format(percent, decimals,true);
            text = text + "%";
            return text;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getColumnLabel(List values, int selected, int count, int index, int length) {
        // Spreads the columns over the visible span: selected 0, count 120 and length 5 map index
        // 2 to timestamp 60 (2×120/4), because the multiplication happens before the integer
        // division.
        int position = selected + index * count / (length - 1);
        if (timestamps!=null && timestamps.size() > position) {
            long aLong = timestamps.get(position);
            Date date = new Date(aLong);
            return DateTimeUtils.formatMD.format(date);
        }
        return "";
    }

    public void setLeftValues(List<String> leftValues) {
        this.leftValues = leftValues;
    }

    public void setPercentValues(List<String> percentValues) {
        this.percentValues = percentValues;
    }

    public void setTimestamps(List<Long> timestamps) {
        this.timestamps = timestamps;
    }

}
