/*
 * Shows a price chart with two BrokenLineRenderer series: a price line filled with a gradient and
 * an unfilled average line. setDefaultShowPointNumbers sizes both windows, setPriceData installs
 * the renderers and their data, and updateCrossLine copies the price line's window and point width
 * to the cross line. The point width is computed only while the price line draws, so
 * updateCrossLine sets a half-width of 0 until a draw has happened.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import android.content.Context;

import com.obtato.zytg.dz.app.main.market.chart.crosshair.TrendChartData;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.BrokenLineRenderer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CrossLineView;
import com.obtato.zytg.prod.R;

import java.util.List;

public class TrendChartViewItem extends ChartViewItem {

    private BrokenLineRenderer avgLine;

    private BrokenLineRenderer priceLine = new BrokenLineRenderer();

    public TrendChartViewItem(Context context) {
        this(context, ChartUtils.dp2px(context, 10));
    }

    public TrendChartViewItem(Context context, int paddingBottom) {
        super(context, true, paddingBottom);

        priceLine.setPaddingBottom(paddingBottom);

        //是否下方填充
        priceLine.setFillEnabled(true);

        // s and e are the gradient's top and bottom colours, and s is also the line colour.
        // setFillGradient also turns fill on and applies alpha 30 to the fill paint; the shader
        // itself is built in the renderer's setHeight.
        int s = ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_price_line_start);
        int e = ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_price_line_end);
        priceLine.setLineColor(s);

        //设置渐变
        priceLine.setFillGradient(s, e, 30);
        // With auto range off, calculateRange leaves the line's max and min to be set from
        // outside.
        priceLine.setAutoRange(false);
        // A fixed stroke width replaces the width the renderer would derive from point spacing.
        priceLine.setStrokeWidth(2.5f);
        priceLine.setVisible(true);
        // the grid's time labels follow the price line's visible range (the five-day dates)
        priceLine.setWindow(getCoordinates());

        // The average line gets no window, so only the price line moves the grid.
        avgLine = new BrokenLineRenderer();
        avgLine.setPaddingBottom(paddingBottom);

        //是否下方填充
        avgLine.setFillEnabled(false);

        avgLine.setLineColor(ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_avg_line));
        avgLine.setAutoRange(false);
        avgLine.setStrokeWidth(2.5f);
        avgLine.setVisible(true);

        CrossLineView crossLine = getCrossLine();
        crossLine.setStartIndex(0);
        crossLine.setLogTag("TrendChartView");
    }

    @Override
    protected void openIndexParams(String action) {

    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLineBreakList(List<Integer> list) {
        BrokenLineRenderer priceLine = this.priceLine;
        if (priceLine != null) {
            priceLine.setLineBreaks(list);
        }
        BrokenLineRenderer avgLine = this.avgLine;
        if (avgLine != null) {
            avgLine.setLineBreaks(list);
        }
    }

    @Override
    public final int getDrawPointIndex() {
        // Only the price line's start is reported; setPriceData resets both lines to 0.
        return priceLine.getStartIndex();
    }


    public final void setDefaultShowPointNumbers(int points) {
        priceLine.setMaxShowPoints(points);
        avgLine.setMaxShowPoints(points);
    }

    public void setPriceData(TrendChartData trendChartData) {
        // Renderers are cleared first so repeated calls do not stack copies. The Y axis is set
        // from prices only, not averages, and both starts go to 0 so new data shows from its first
        // point.
        chartView.clearRenderers();
        chartView.addRenderer(priceLine);
        chartView.addRenderer(avgLine);
        List<String> mPrices = trendChartData.getNowPrices();
        priceLine.setValues(mPrices);
        priceLine.setStartIndex(0);

        avgLine.setValues(trendChartData.getAveragePrices());
        avgLine.setStartIndex(0);
        chartView.setCoordinateDataList(mPrices);//设置坐标轴Y轴的值
    }

    public void updateCrossLine() {
        chartView.getCrossLine().setMaxPointNum(priceLine.getShowPointNum());
        chartView.getCrossLine().setStartIndex(priceLine.getStartIndex());
        // Half the point width centres the cross line on each point, which getPointPosition places
        // in the middle of its slot.
        chartView.getCrossLine().setOffsetX2(priceLine.getItemWidth() / 2);
    }

    public final BrokenLineRenderer getPriceLineElement() {
        return priceLine;
    }


}
