/*
 * Holds one grid, one crosshair and a group of chart layers, and sizes all three to the view on
 * every onDraw before painting them. Each visible layer first computes its own range, and the
 * widest max and min across those layers become the candidate range. dataMax/dataMin and then
 * yMax/yMin replace that range where they are not NaN. The result is pushed into every layer and
 * the crosshair so they share one vertical scale. Setters such as setYMax or setCoordinateDataList
 * only store values, and these show after the next redraw, which refresh requests.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.obtato.zytg.dz.app.main.market.chart.widget.bean.ChartComponent;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;

import java.util.List;

/**
 * 一块图表画布：底层网格（GridView2 及其刻度标签），中间各指标层，最上面十字线。
 * 每次绘制先让各层按自己的数据算出范围，再合成一个公共的纵轴范围（设了数据最高/最低价或 yMax/yMin
 * 时用设定值），所有层按同一范围画。
 */
public class ChartViewImp extends View {

    private final ChartComponent layers = new ChartComponent();
    private final GridView2 coordinates;
    private final CrossLineView crossLine;
    private final int paddingBottom;
    /**
     * NaN means unset for all four bounds; setting a bound back to Float.NaN returns that side to
     * the computed range.
     */
    private float yMax = Float.NaN;
    private float yMin = Float.NaN;
    private float dataMax = Float.NaN;
    private float dataMin = Float.NaN;

    /**
     * @param isTimeLay     价格主图（分时、K线）：上下两行刻度按涨跌色画
     * @param paddingBottom 底部留给时间标签的高度
     */
    public ChartViewImp(Context context, boolean isTimeLay, int paddingBottom) {
        super(context);
        this.paddingBottom = paddingBottom;
        coordinates = new GridView2(context, isTimeLay);
        coordinates.setPaddingBottom(paddingBottom);
        crossLine = new CrossLineView();
        crossLine.setPaddingBottom(paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        coordinates.setWidth(w);
        coordinates.setHeight(h);
        layers.setWidth(w);
        layers.setHeight(h);
        crossLine.setWidth(w);
        crossLine.setHeight(h);

        List<ChartComponent> children = layers.getChildren();
        float max = Float.NaN;
        float min = Float.NaN;
        for (ChartComponent child : children) {
            if (!child.isVisible()) {
                continue;
            }
            // A failing calculateRange is only logged, and the layer's previous max and min still
            // join the shared range.
            try {
                child.calculateRange();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: layers spanning 10..20 and 12..25 give max 25 and min 10; with dataMax 22
            // set the max becomes 22, and with yMax 30 also set it becomes 30.
            max = Float.isNaN(max) ? child.getMaxValue() : Math.max(max, child.getMaxValue());
            min = Float.isNaN(min) ? child.getMinValue() : Math.min(min, child.getMinValue());
        }
        // 设了数据的最高、最低价（分时）时以它为范围，设了 yMax/yMin 时再以它为准
        if (!Float.isNaN(dataMax)) {
            max = dataMax;
        }
        if (!Float.isNaN(dataMin)) {
            min = dataMin;
        }
        if (!Float.isNaN(yMax)) {
            max = yMax;
        }
        if (!Float.isNaN(yMin)) {
            min = yMin;
        }
        // The range is applied only when both bounds exist, and then to hidden layers as well, not
        // only to the ones that contributed to it.
        if (!Float.isNaN(max) && !Float.isNaN(min)) {
            for (ChartComponent child : children) {
                child.setMaxValue(max);
                child.setMinValue(min);
            }
            crossLine.setMaxValue(max);
            crossLine.setMinValue(min);
        }

        // Grid first, then layers, then crosshair, so the crosshair stays on top of the data.
        coordinates.draw(canvas);
        coordinates.drawLabels(canvas);
        layers.draw(canvas);
        crossLine.draw(canvas);
    }

    public void addLayer(ChartComponent layer) {
        addChild(layer);
    }

    public void addRenderer(ChartComponent renderer) {
        addChild(renderer);
    }

    /**
     * Null is ignored; postInvalidate lets this be called off the UI thread.
     */
    public void addChild(ChartComponent child) {
        if (child != null) {
            // 各层与网格、十字线共用底部留白，纵向刻度才对得上
            child.setPaddingBottom(paddingBottom);
            layers.addChild(child);
            postInvalidate();
        }
    }

    public List<ChartComponent> getChildren() {
        return layers.getChildren();
    }

    /**
     * Empties the layer list only; the grid, the crosshair and all range overrides are kept, and
     * clearLayers and clearRenderers do the same.
     */
    public void clear() {
        layers.getChildren().clear();
        postInvalidate();
    }

    public void clearLayers() {
        clear();
    }

    public void clearRenderers() {
        clear();
    }

    public void refresh() {
        postInvalidate();
    }

    public GridView2 getCoordinates() {
        return coordinates;
    }

    public CrossLineView getCrossLine() {
        return crossLine;
    }

    /**
     * Stored on the grid without a redraw; call refresh to show it.
     */
    public void setCoordinateDataList(List dataList) {
        coordinates.setDataList(dataList);
    }

    public void setCoordinateScaleAdapter(GridView2.LabelFormatter formatter) {
        coordinates.setListener(formatter);
        postInvalidate();
    }

    public void setCoordinateLatitudeNum(int num) {
        coordinates.setRowCount(num);
    }

    public int getLatitudeNumber() {
        return coordinates.getRowCount();
    }

    public void setCoordinateLongitudeNum(int num) {
        coordinates.setColumnCount(num);
    }

    public void setCoordinateLineColor(int color) {
        coordinates.setVerticalLineColor(color);
        coordinates.setHorizontalLineColor(color);
    }

    public void setYMax(float yMax) {
        this.yMax = yMax;
    }

    public float getYMax() {
        return yMax;
    }

    public void setYMin(float yMin) {
        this.yMin = yMin;
    }

    public float getYMin() {
        return yMin;
    }

    public void setDataMax(float dataMax) {
        this.dataMax = dataMax;
    }

    public void setDataMin(float dataMin) {
        this.dataMin = dataMin;
    }
}
