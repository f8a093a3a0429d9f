/*
 * Supplies the left-axis labels for a volume sub-chart from a single maximum value: the top row
 * shows that maximum, the bottom row 0 and the middle row half of it, each formatted to the
 * configured decimals. Other rows, right labels and bottom labels are blank, and rows use the
 * default chart title colour.
 */
package com.obtato.zytg.dz.app.main.market.chart.axis;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.List;

public class SubCoordinate extends GridView2.LabelFormatter<CandleLayer.VolumeEntry> {
    private String maxValue;
    private final int decimals;

    public SubCoordinate(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public String getLeftLabel(List<CandleLayer.VolumeEntry> volumes, int selected, int count, int index, int length) {
        // Rows are checked from the top, so when length is 2 the row at length/2 is the bottom row
        // and shows 0; any exception from parsing or formatting is printed and the row is left
        // blank.
        try {
            if (index == 0) {
                return getTopLabel();
            } else if (index == length - 1) {
                return "0";
            } else if (index == length / 2) {
                // For example, maxValue "3000" gives 1500.0, which is passed on as the string
                // "1500.0" for formatting.
                double v = NumberUtils.toDouble(maxValue) / 2;
                return StockUiUtils.formatNumberText(decimals, v + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getTopLabel() {
        return StockUiUtils.formatNumberText(decimals, maxValue);
    }

    @Override
    public String getRightLabel(
            List<CandleLayer.VolumeEntry> list, int selected, int count, int index, int length) {
        return "";
    }


    @Override
    public String getColumnLabel(List<CandleLayer.VolumeEntry> list, int selected, int count, int index, int length) {
        return "";

    }

    @Override
    protected int getRowColor(List<CandleLayer.VolumeEntry> list, int selected, int count, int index, int length) {

        return StockUiUtils.resolveColorAttr(StockUiUtils.getAppContext(), R.attr.market_stock_detail_chart_default_title);
    }

    /**
     * Held as text and read on each label request, so it must be set before the chart draws its
     * labels.
     */
    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

}
