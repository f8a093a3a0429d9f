/*
 * A chart node that keeps its own size, padding, value range and visibility, and holds a list of
 * child nodes. The size and padding setters store the value here and then call the same setter on
 * every child, so a change reaches the whole subtree. draw gives each child this node's coordinate
 * size if the child has none, then draws it. The range, touch, scroll and zoom methods here are
 * empty and do something only where a subclass overrides them.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChartComponent {
    /**
     * 高度
     */
    float height = 0;
    /**
     * 宽度
     */
    float width = 0;
    /**
     * 当前值范围内的最大值
     */
    float maxValue = 0;
    /**
     * 当前值范围内的最小值
     */
    float minValue = 0;
    int paddingLeft = 0;
    int paddingRight;
    /**
     * Top and bottom padding are subtracted from height in getCoordinateHeight, and left and right
     * padding from width in getCoordinateWidth.
     */
    int paddingTop;
    int paddingBottom;
    boolean visible = true;
    boolean autoRange = true;
    /**
     * When set, LineChartView asks it for the range instead of scanning its values, reading
     * element 0 as the maximum and element 1 as the minimum.
     */
    RangeProvider rangeProvider = null;
    OnRangeChangeListener listener = null;
    private float offsetX;
    private float offsetY;
    private int count = 2;
    /**
     * CopyOnWriteArrayList lets draw and the setters iterate over a snapshot, so adding a child
     * during iteration does not throw ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ChartComponent> children = new CopyOnWriteArrayList<>();

    /**
     * Fails when padding leaves no drawing area: height 100 with paddingTop 10 and paddingBottom
     * 90 gives a coordinate height of 0, which throws.
     */
    protected void validateSize() {
        if (getCoordinateHeight() <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (getCoordinateWidth() <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    public void draw(Canvas canvas) {
        for (ChartComponent chart : children) {
            // Only a child whose own coordinate size is zero or below gets this node's size. Its
            // new full height is this node's padded inner height, and the child's own padding is
            // then subtracted again in its getCoordinateHeight.
            if (chart.getCoordinateHeight() <= 0 && getCoordinateHeight() > 0) {
                chart.setHeight(getCoordinateHeight());
            }
            if (chart.getCoordinateWidth() <= 0 && getCoordinateWidth() > 0) {
                chart.setWidth(getCoordinateWidth());
            }
            chart.draw(canvas);
        }
    }

    public void calculateRange() {

    }

    public void onSingleTouch(MotionEvent event) {

    }

    public void onMultiTouch(MotionEvent event) {

    }

    public void addChild(ChartComponent chart) {
        // A chart already in the list, compared by equals, is not added a second time.
        if (!children.contains(chart)) {
            children.add(chart);
        }
    }

    public List<ChartComponent> getChildren() {
        return children;
    }

    /**
     * Unlike draw, this overwrites every child's height with the full outer height, padding
     * included, down the whole subtree.
     */
    public void setHeight(float height) {
        this.height = height;
        for (ChartComponent chart : getChildren()) {
            chart.setHeight(height);
        }
    }

    public void setWidth(float width) {
        this.width = width;
        for (ChartComponent chart : getChildren()) {
            chart.setWidth(width);
        }
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void scrollBy(float dx, int itemWidth) {

    }

    public void setListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public void setRangeProvider(RangeProvider rangeProvider) {
        this.rangeProvider = rangeProvider;
    }

    float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setAutoRange(boolean autoRange) {
        this.autoRange = autoRange;
    }

    /**
     * Height left for plotting after top and bottom padding. It can be zero or negative, which
     * validateSize rejects.
     */
    float getCoordinateHeight() {
        return height - paddingBottom - paddingTop;
    }

    float getCoordinateWidth() {
        return width - paddingLeft - paddingRight;
    }

    public void zoomIn(int zoomRate) {

    }

    public void zoomOut(int zoomRate) {

    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        for (ChartComponent chart : getChildren()) {
            chart.setPaddingBottom(paddingBottom);
        }
    }

    /**
     * Every child gets the same four values, replacing any padding it had.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        for (ChartComponent chart : getChildren()) {
            chart.setPadding(left, top, right, bottom);
        }
    }

    public void setMinVisibleCount(int minVisibleCount) {

    }

    public void setVisibleCount(int visibleCount) {

    }

    public float getItemWidth() {
        return 0;
    }

    //坐标值范围变化事件监听
    public interface OnRangeChangeListener {
        void onRangeChanged(float maxValue, float minValue);
    }

    //坐标值范围提供者
    public interface RangeProvider {
        float[] getRange(int offset, int count);
    }
}
