/*
 * Draws a window of bars from data that starts at startIndex and covers showPointNum entries, or
 * all entries when that count is zero or less. calculateRange scans the same window, or asks
 * rangeProvider, to set maxValue and minValue, and it reports them to the listener. draw then maps
 * values to y between those bounds with toY. In showVolume mode the range always includes zero and
 * bars grow from the zero line, clamped into the range; otherwise each bar spans its own bottom to
 * top.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状层：成交量柱、指标的价格区间柱。每根柱从 bottom 画到 top，颜色取柱自带的颜色，
 * 或按涨跌（trend 的正负）取 up/flat/down 色。
 */
public class CandleLayer<T extends CandleLayer.VolumeEntry> extends SeriesRenderer {

    /**
     * Never null after setData, which turns null into an empty list and keeps a passed list by
     * reference, so later changes to that list show on the next draw.
     */
    protected List<T> data = new ArrayList<>();
    private Paint barPaint;
    private int upColor = Color.parseColor("#ff322e");
    private int flatColor = Color.parseColor("#656565");
    private int downColor = Color.parseColor("#2eff2e");
    private boolean filled = true;
    private boolean stroked = false;
    private boolean colorByTrend = false;
    private boolean showVolume = true;
    private boolean lowPrice = false;
    /**
     * Negative means the gap is derived from the bar width; zero or more is a total pixel gap
     * split across both sides of a bar.
     */
    private int barSpacing = -1;
    private int startIndex = 0;
    private int showPointNum = 0;
    private int maxShowPoints = 0;
    private int minShowPoints = 1;
    private float itemWidth = 0;

    public CandleLayer() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(1.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (!visible || data == null || data.isEmpty()) {
                return;
            }
            validateSize();
            int count = showPointNum > 0 ? showPointNum : data.size();
            // Example: width 700, paddingLeft 0 and 70 bars give itemWidth 10; the default gap of
            // 10/7 ≈ 1.43 leaves each bar about 7.1 pixels wide, while barSpacing 4 gives a gap of
            // 2 on each side.
            itemWidth = (width - paddingLeft) / count;
            float gap = barSpacing >= 0 ? barSpacing / 2f : itemWidth / 7;
            // Zero is clamped into the range: range 100..5000 puts the base at 100 (the bottom
            // edge), range -3..5 puts it at 0, and range -5..-1 puts it at -1 (the top edge).
            float baseY = toY(Math.max(minValue, Math.min(0, maxValue)));
            // Stops early when the window runs past the end of data, so a short last page leaves
            // empty slots on the right.
            for (int i = 0; i < count && startIndex + i < data.size(); i++) {
                T entry = data.get(startIndex + i);
                if (entry == null) {
                    continue;
                }
                barPaint.setColor(colorOf(entry));
                float left = i * itemWidth + gap + paddingLeft;
                float right = (i + 1) * itemWidth - gap + paddingLeft;
                float top = toY(entry.getTop());
                // 成交量柱从零线起画，区间柱从自己的下沿起画
                float bottom = showVolume ? baseY : toY(entry.getBottom());
                // When the top value lies below the bottom value or the base, its y is larger;
                // swapping keeps top above bottom for drawRect.
                if (top > bottom) {
                    float t = top;
                    top = bottom;
                    bottom = t;
                }
                if (lowPrice) {
                    // 看空信号只画一根细线
                    float x = (left + right) / 2;
                    canvas.drawLine(x, top, x, bottom, barPaint);
                    continue;
                }
                // A bar under one pixel tall, such as a zero volume, is drawn as a horizontal line
                // so its slot is never blank.
                if (bottom - top < 1) {
                    canvas.drawLine(left, top, right, top, barPaint);
                    continue;
                }
                if (filled) {
                    barPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(left, top, right, bottom, barPaint);
                }
                // With filled and stroked both set, both are drawn; with filled off, only the
                // outline is drawn, whatever stroked says.
                if (stroked || !filled) {
                    barPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(left, top, right, bottom, barPaint);
                }
            }
            updateWindow(canvas, startIndex, count);
        } catch (Exception ignored) {
        }
    }

    /**
     * Linear map that puts maxValue at paddingTop and minValue at paddingTop plus the coordinate
     * height. Example: range 0..100, height 200 and paddingTop 10 put 25 at (1 - 0.25) * 200 + 10
     * = 160. A flat range puts every value on the bottom edge instead of dividing by zero.
     */
    private float toY(float value) {
        if (maxValue == minValue) {
            return getCoordinateHeight() + paddingTop;
        }
        return (1 - (value - minValue) / (maxValue - minValue)) * getCoordinateHeight() + paddingTop;
    }

    /**
     * An entry's own color wins; without one, the sign of trend picks up, down or flat when
     * colorByTrend is on, and every bar is upColor when it is off.
     */
    protected int colorOf(T entry) {
        if (entry.hasColor()) {
            return entry.getColor();
        }
        if (colorByTrend) {
            if (entry.getTrend() > 0) {
                return upColor;
            } else if (entry.getTrend() < 0) {
                return downColor;
            }
            return flatColor;
        }
        return upColor;
    }

    /**
     * Only autoRange lets this change the bounds, but the listener hears the current bounds either
     * way. rangeProvider must return max first, then min. With no provider and startIndex at or
     * past the data size, the old bounds stay.
     */
    @Override
    public void calculateRange() {
        if (autoRange) {
            if (rangeProvider != null) {
                float[] range = rangeProvider.getRange(startIndex, showPointNum);
                if (range != null && range.length >= 2) {
                    maxValue = range[0];
                    minValue = range[1];
                }
            } else if (data != null && data.size() > startIndex) {
                float max = 0;
                float min = 0;
                boolean first = true;
                int end = showPointNum > 0 ? startIndex + showPointNum : data.size();
                for (int i = startIndex; i < end && i < data.size(); i++) {
                    T entry = data.get(i);
                    float top = entry.getTop();
                    // In volume mode the bottom is pulled to at most zero, so an entry spanning
                    // 300..500 contributes 0..500, matching the zero-based bars that draw paints.
                    float bottom = showVolume ? Math.min(0, entry.getBottom()) : entry.getBottom();
                    if (first) {
                        max = Math.max(top, bottom);
                        min = Math.min(top, bottom);
                        first = false;
                    } else {
                        max = Math.max(max, Math.max(top, bottom));
                        min = Math.min(min, Math.min(top, bottom));
                    }
                }
                maxValue = max;
                minValue = min;
            }
        }
        if (listener != null) {
            listener.onRangeChanged(maxValue, minValue);
        }
    }

    public void setColors(int upColor, int flatColor, int downColor) {
        this.upColor = upColor;
        this.flatColor = flatColor;
        this.downColor = downColor;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setStroked(boolean stroked) {
        this.stroked = stroked;
    }

    public void setColorByTrend(boolean colorByTrend) {
        this.colorByTrend = colorByTrend;
    }

    public void setShowVolume(boolean showVolume) {
        this.showVolume = showVolume;
    }

    public void setLowPrice(boolean lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setBarSpacing(int barSpacing) {
        this.barSpacing = barSpacing;
    }

    public void setStrokeWidth(float strokeWidth) {
        barPaint.setStrokeWidth(strokeWidth);
    }

    public void setEnabled(boolean enabled) {
        setVisible(enabled);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void setVolumes(List<T> volumes) {
        setData(volumes);
    }

    public void setOnRangeChangeListener(OnRangeChangeListener rangeListener) {
        setListener(rangeListener);
    }

    @Override
    public void setStartIndex(int startIndex) {
        // Negative starts clamp to 0, but there is no upper clamp, so a start past the end leaves
        // draw with no bars.
        this.startIndex = Math.max(0, startIndex);
    }

    public void setDrawPointIndex(int index) {
        setStartIndex(index);
    }

    public int getDrawPointIndex() {
        return startIndex;
    }

    @Override
    public void setMaxShowPoints(int maxShowPoints) {
        this.maxShowPoints = maxShowPoints;
        this.showPointNum = maxShowPoints;
    }

    public void setDefaultShowPointNumber(int number) {
        setMaxShowPoints(number);
    }

    @Override
    public void setVisibleCount(int visibleCount) {
        this.showPointNum = visibleCount;
    }

    public void setShowPointNumber(int number) {
        setVisibleCount(number);
    }

    public int getShowPointNumber() {
        return showPointNum;
    }

    public int getVisibleCount() {
        return showPointNum;
    }

    @Override
    public void setMinVisibleCount(int minVisibleCount) {
        this.minShowPoints = minVisibleCount;
    }

    public void setMinShowPointNumber(int number) {
        setMinVisibleCount(number);
    }

    /**
     * Slot width from the last draw that had data; zero before such a draw.
     */
    @Override
    public float getItemWidth() {
        return itemWidth;
    }

    /**
     * 一根柱：top/bottom 为上下沿；trend 的正负表示涨跌，用于按涨跌着色；给了 color 的柱用自己的颜色。
     */
    public static class VolumeEntry {
        private float top;
        private float bottom;
        private double trend;
        private int color;
        private boolean hasColor;

        /**
         * 成交量柱：trend 大于 0 为涨，小于 0 为跌，等于 0 为平。
         */
        public VolumeEntry(double trend, float volume) {
            this.trend = trend;
            this.top = volume;
            this.bottom = 0;
        }

        /**
         * 区间柱：自带颜色，从 bottom 到 top。
         */
        public VolumeEntry(int color, float top, float bottom) {
            this.color = color;
            this.hasColor = true;
            this.top = top;
            this.bottom = bottom;
        }

        /**
         * getVolume and getValue both return top, which for a volume entry is the volume.
         */
        public float getVolume() {
            return top;
        }

        public float getValue() {
            return top;
        }

        public float getTop() {
            return top;
        }

        public float getBottom() {
            return bottom;
        }

        public double getTrend() {
            return trend;
        }

        public int getColor() {
            return color;
        }

        public boolean hasColor() {
            return hasColor;
        }
    }
}
