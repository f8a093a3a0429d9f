/*
 * Supplies axis labels for a candlestick chart grid showing a window of count entries starting at
 * selected. Left labels appear on even rows and the middle row, taken from preset labels or else
 * computed from the entries. Bottom labels show only the start and end dates, shifted into the
 * market's time zone. Minute-based K-line types set through setTimeType add hours and minutes to
 * the date pattern, and right labels are always empty.
 */
package com.obtato.zytg.dz.app.main.market.chart.axis;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.KlineType;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.zy.core.utils.log.ZyLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KlineScaleAdapter extends GridView2.LabelFormatter<CandleLine.KLineEntry> {
    private int decimals;
    private int stockType;
    private int market;
    private List<String> labels;
    /**
     * Defaults to the daily type, which gives date-only bottom labels.
     */
    private int kType = KlineType.enEKLTDay;

    public KlineScaleAdapter(int stockType, int market, int decimals) {
        this.stockType = stockType;
        this.market = market;
        this.decimals = decimals;
    }

    @Override
    public String getRightLabel(
            List<CandleLine.KLineEntry> list, int selected, int count, int index, int length) {
        return "";
    }

    @Override
    public String getLeftLabel(
            List<CandleLine.KLineEntry> list, int selected, int count, int index, int length) {

        // With length 5, rows 0, 2 and 4 get labels; length/2 also admits an odd middle row, such
        // as row 3 when length is 6.
        if (index % 2 == 0 || index == length / 2) {

            // Labels set through setLabels take precedence; while they are null, the values are
            // recomputed from the entries on every call.
            List<String> yLeftValues =
                    labels == null ? ChartUtils.getYLeftValues(list, selected, count, length, decimals) : labels;
            if (!yLeftValues.isEmpty()) {

                // Indexed by row, so the label list needs at least index+1 entries.
                String s = yLeftValues.get(index);
                return NumberUtils.format(s, decimals, true);
            }
        }
        return "";
    }

    @Override
    public String getColumnLabel(List<CandleLine.KLineEntry> list, int selected, int count, int index, int length) {
        try {
            // Converts the market's time-zone hours to milliseconds using long arithmetic; every
            // entry time is shifted by this amount before formatting.
            long timeZoneMills =
                    MarketUtils.getTimeZone(StockUiUtils.getAppContext(), this.market) * 60L * 60L * 1000L;

            List<Long> aTimeList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CandleLine.KLineEntry k = list.get(i);
                long mills = k.getTimeMills();
                mills = mills + timeZoneMills;
                aTimeList.add(mills);
            }

            int length1 = aTimeList.size();
            // The formatter formats in the device's default time zone, after the millis have been
            // shifted above.
            SimpleDateFormat format = new SimpleDateFormat(getTimeFormat(), Locale.CHINA);
            String date = "";

            // Index of the last visible entry: selected 40 and count 60 give 99, which is clamped
            // to 79 if the list has only 80 entries.
            int end = (selected + count) - 1;


            // The first column shows the entry at selected when it exists; otherwise control falls
            // through to the end check or the empty string.
            if (index == 0 && length1 > selected) {
                //开始
                long aLong = aTimeList.get(selected);
                date = format.format(new Date(aLong));
                return date;
            }
            if (index == (length - 1)) {

                if ((end + 1) >= length1) {
                    end = length1 - 1;
                }
                long aLong = aTimeList.get(end);
                date = format.format(new Date(aLong));
            }

            // Middle columns, and a first column with no entry at selected, return the empty
            // string.
            return date;
        } catch (Exception e) {
            ZyLogger.e("KScaleAdapter", "getXBottomScaleString()>>" + e.toString());
            return "";
        }
    }

    public String getTimeFormat() {
        String fmt = "yyyy/MM/dd";
        // Only these five minute-based types add HH:mm; every other type keeps yyyy/MM/dd.
        if (kType == KlineType.enEKLTMinute
                || kType == KlineType.enEKLT5Minute
                || kType == KlineType.enEKLT60Minute
                || kType == KlineType.enEKLT15Minute
                || kType == KlineType.enEKLT30Minute) {
            //某种周期需要显示时分
            fmt += " HH:mm";
        }
        return fmt;

    }


    public void setTimeType(int kType) {
        this.kType = kType;
    }

    /**
     * Passing null goes back to computing labels from the entries.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

}
