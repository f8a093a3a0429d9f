/*
 * Supplies axis labels for a chart covering one trading session. Left price labels are read in
 * reverse from a list the caller sets and appear on even rows and the middle row; right percentage
 * labels appear only on the top and bottom rows. Bottom labels show the session's open and close
 * times, taken from the trade-time entry for the trade type when one exists and otherwise from the
 * market info, and fall back to the text 9:30 at both ends when the market info is missing. Row
 * labels use the default chart title colour.
 */
package com.obtato.zytg.dz.app.main.market.chart.axis;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.prod.R;

import java.util.List;

/**
 * 坐标类
 * 时间坐标默认都是9：30
 */
public class MainCoordinate extends GridView2.LabelFormatter {
    private List<String> leftValues = null;
    private List<String> rightValues = null;
    private int decimals;
    private int market;
    private int tradeType;
    private int stockType;

    public MainCoordinate(int market, int tradeType, int decimals) {
        this.market = market;
        this.tradeType = tradeType;
        this.decimals = decimals;
        // The stock type is derived from the market id once, at construction.
        this.stockType = Stocks.getStockType(market);
    }

    @Override
    public String getLeftLabel(
            List list, int selected, int count, int index, int length) {
        // Labels go on even rows plus row length/2, so length 6 labels rows 0, 2, 3 and 4.
        if (index % 2 == 0 || index == length / 2) {
            if (leftValues!=null && leftValues.size() > index) {
                // Reverse lookup: with 5 values, row 0 reads the last entry and row 4 the first.
                String left = leftValues.get(leftValues.size() - 1 - index);
                return NumberUtils.format(left, decimals, true);
            }
        }
        return "";
    }

    @Override
    public String getRightLabel(List list, int selected, int count, int index, int length) {
        // The top row shows the last percent entry and the bottom row the first; every other row
        // stays blank.
        if (rightValues!=null && rightValues.size() > index) {
            if (index == 0) {
                String percent = rightValues.get(rightValues.size() - 1);
                return NumberUtils.format(percent, decimals, true) + "%";
            } else if (index == (length - 1)) {
                String percent = rightValues.get(0);
                return NumberUtils.format(percent, decimals, true) + "%";
            }
        }
        return "";
    }

    @Override
    public String getColumnLabel(List list, int selected, int count, int index, int length) {

        if (0 == index) {
            return getTimeText(true);
        }
        if (length - 1 == index) {
            return getTimeText(false);
        }
        return "";
    }

    private String getTimeText(boolean isStart) {
        MarketInfo info = MarketUtils.get(StockUiUtils.getAppContext(), market);
        SymbolOCTime tradeTime = MarketUtils.getTradeTime(StockUiUtils.getAppContext(), tradeType);
        if (info != null) {
            String text;
            if (tradeTime != null) {
                // Trade-type hours take precedence over the market's general hours; the first open
                // is used for the left end and the last close for the right.
                int time = isStart ? tradeTime.getFirstOpen() : tradeTime.getLastClose();

                text = formatTime(time, info.getCurrentTradeDay(), info.timeZone);
            } else {
                int time = isStart ? info.getFirstOpen() : info.getLastClose();

                text = formatTime(time, info.getCurrentTradeDay(), info.timeZone);
            }
            return text;
        }
        return "9:30";
    }


    private String formatTime(int time, String currentTradeDay, int timeZone) {
        int minute = 60 * 1000;
        int hour = 60 * 60 * 1000;
        // time is counted in minutes and timeZone in hours, so time 570 with timeZone 8 adds
        // 570×60,000 + 8×3,600,000 = 63,000,000 ms to the trade day's base.
        long dateTime = DateTimeUtils.getDate(currentTradeDay) + (time * minute + hour * timeZone);
        return DateTimeUtils.convertToDate(dateTime, "HH:mm");
    }

    @Override
    protected int getRowColor(List list, int selected, int count, int index, int length) {
        // Every row label uses the default chart title colour attribute.
        return ChartUtils.getColorByAttr(StockUiUtils.getAppContext(), R.attr.market_stock_detail_chart_default_title);
    }

    public void setLeftValues(List<String> leftValues) {
        this.leftValues = leftValues;
    }

    public void setRightValues(List<String> rightValues) {
        this.rightValues = rightValues;
    }

}
