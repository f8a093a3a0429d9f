/*
 * Draws a sliding window of candlestick entries on a canvas and moves that window in response to
 * touch. The window is startIndex plus showPointNum. draw paints every visible body and wick
 * first, then makes a second pass that adds at most one max label and one min label, so the labels
 * sit on top of the candles. One-finger drags shift startIndex through scrollBy. Pinches change
 * both the count and the start through zoomIn and zoomOut. Each touch step ends with
 * calculateRange, which resets the minValue and maxValue used to map prices to y. KLineEntry holds
 * one bar and can be updated from Symbol ticks.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.util.DelayInterval;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CandleLine extends SeriesRenderer {

    /**
     * These are the bars being drawn; startIndex and showPointNum select the slice that is
     * visible.
     */
    protected List<? extends KLineEntry> entries = new ArrayList<>();
    private Paint candlePaint = null;
    /**
     * This is the number of entries drawn per frame, and drawCandle divides the drawable width by
     * it to get itemWidth. setMaxShowPoints overwrites it, and zoomIn and zoomOut change it in
     * steps of 6.
     */
    private int showPointNum = 0;
    /**
     * This is the lower clamp on showPointNum used by zoomIn.
     */
    private int minShowPoints = 1;
    /**
     * This is the upper clamp on showPointNum used by zoomOut. scrollBy also uses it as the
     * minimum list size before scrollEnd may fire.
     */
    private int maxShowPoints = 0;
    private int startIndex = 0;
    /**
     * This is the absolute entry index between the two fingers when the pinch starts. zoomIn keeps
     * startIndex before it, so the zoom stays around the pinch.
     */
    private int pinchCenterIndex = 0;
    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int flatColor = Color.parseColor("#656565");
    /**
     * This is the finger distance at the last applied zoom step. It is reset after each step, so
     * each step measures only new movement.
     */
    private float pinchStartDistance = 0.0f;
    /**
     * It is set when a second finger goes down and cleared on ACTION_UP. While it is set,
     * onSingleTouch ignores events, so a pinch does not also scroll.
     */
    private boolean pinching = false;
    /**
     * drawCandle recomputes it for each entry. drawLabels and getCandleGap read whatever value the
     * last drawCandle call left.
     */
    private float itemWidth = 0.0f;
    /**
     * Both flags are reset at the start of each draw, so only the first matching entry in the
     * window gets a max or min label.
     */
    private boolean maxLabelDrawn = false;
    private boolean minLabelDrawn = false;
    private boolean hollow = false;
    private boolean fillArea = true;
    /**
     * A value of 0 means hollow bodies keep their up or down colour instead of this outline
     * colour.
     */
    private int borderColor = 0;
    private boolean selectionVisible = false;
    private boolean zeroBaseline = false;
    /**
     * A gradient is applied only when the start and end colours differ; equal values draw the body
     * in the plain paint colour.
     */
    private int fillStartColor = 0;
    private int fillEndColor = 0;
    private Paint textPaint = null;

    private Paint labelPaint;

    /**
     * scrollBy calls beyond() on this before it calls scrollEnd.
     */
    private DelayInterval scrollEndInterval = new DelayInterval(1500L);
    /**
     * Once set, scrollEnd is not called again until setScrollEndFired(false) clears it.
     */
    private boolean scrollEndFired;
    private CandleLineScrollListener scrollListener;
    /**
     * This is the touch point at the last applied scroll. It is not moved for drags under 5px, so
     * small moves add up.
     */
    private PointF lastTouch = new PointF();

    /**
     * The paints are built here, so setFillEnabled and setDashed can change candlePaint right
     * after construction.
     */
    public CandleLine() {
        super();
        initPaints();
    }

    private void initPaints() {
        // draw candle
        candlePaint = new Paint();
        candlePaint.setAntiAlias(true);
        candlePaint.setStrokeWidth(1.5f);
        candlePaint.setColor(Color.BLACK);
        // STROKE is the default body style. setFillEnabled can change it, and the hollow branch in
        // drawCandle forces STROKE only for its own rectangle.
        candlePaint.setStyle(Paint.Style.STROKE);

        // draw label
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(1.5f);
        labelPaint.setColor(Color.parseColor("#666666"));
        labelPaint.setTextSize(ChartUtils.sp2px(10));

        // draw label text
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setTextSize(ChartUtils.sp2px(10));
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The whole frame runs inside a catch-all. An exception stops drawing at that point, and no
     * error goes to the caller. Both loops stop at the end of entries, so a window that runs past
     * the list draws fewer candles.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (visible) {
                maxLabelDrawn = false;
                minLabelDrawn = false;
                validateSize();
                // draw candle first
                int count = showPointNum;
                for (int i = 0; i < count && startIndex + i < entries.size(); i++) {
                    KLineEntry entry = entries.get(startIndex + i);
                    drawCandle(entry, i, canvas);
                }
                // draw max/min labels
                for (int i = 0; i < count && startIndex + i < entries.size(); i++) {
                    KLineEntry entry = entries.get(startIndex + i);
                    drawLabels(entry, i, canvas);
                }
                // updateWindow gets the same start and count that were just drawn.
                updateWindow(canvas, startIndex, showPointNum);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Prices map to y as (1 - (p - minValue) / (maxValue - minValue)) * coordinate height. For
     * example, with min 10, max 20 and height 200, a price of 15 gives y 100 and a price of 20
     * gives y 0 at the top. Higher prices therefore have smaller y.
     */
    private void drawCandle(KLineEntry entry, int index, Canvas canvas) {
        // An entry whose four prices are all 0 draws neither a body nor a wick.
        if (entry.closePrice == 0 && entry.openPrice == 0 && entry.heightPrice == 0 && entry.lowPrice == 0) {
            return;
        }
        float maxEntry = entry.closePrice >= entry.openPrice ? entry.closePrice : entry.openPrice;
        float minEntry = entry.closePrice <= entry.openPrice ? entry.closePrice : entry.openPrice;
        float high = (1 - (entry.heightPrice - minValue) / (maxValue - minValue)) * getCoordinateHeight();
        float maxOCValue = (1 - (maxEntry - minValue) / (maxValue - minValue)) * getCoordinateHeight();
        float minOCValue = (1 - (minEntry - minValue) / (maxValue - minValue)) * getCoordinateHeight();
        float low = (1 - (entry.lowPrice - minValue) / (maxValue - minValue)) * getCoordinateHeight();

        // For example, width 400, paddingLeft 40 and showPointNum 60 give 6 px per candle.
        itemWidth = (width - paddingLeft) / showPointNum;

        // Open below close uses upColor, and open above close uses downColor. When they are equal,
        // close is compared with yesterdayPrice, and equality there also uses upColor.
        if (entry.openPrice < entry.closePrice) {
            // 涨
            candlePaint.setColor(upColor);
        } else if (entry.openPrice > entry.closePrice) {
            // 跌
            candlePaint.setColor(downColor);
        } else {
            if (entry.closePrice > entry.yesterdayPrice) {
                // 涨
                candlePaint.setColor(upColor);
            } else if (entry.closePrice < entry.yesterdayPrice) {
                // 跌
                candlePaint.setColor(downColor);
            } else {
                // 持平
                candlePaint.setColor(upColor);
            }
        }
        float itemStroke = ChartUtils.getStrokeWidthScale(itemWidth);
        candlePaint.setStrokeWidth(itemStroke);

        // The body is inset by getCandleGap on each side. With itemWidth 7 the gap is 1, so the
        // body runs from slot+1 to slot+6, shifted by paddingLeft.
        float startX = index * itemWidth + getCandleGap() + paddingLeft;
        float stopX = index * itemWidth + itemWidth - getCandleGap() + paddingLeft;
        // A rectangle is drawn only when the open and close rows are more than 1px apart.
        // Otherwise a horizontal line at the open/close level stands in for the body. The +0.5F
        // rounds each edge to the nearest pixel.
        if ((maxOCValue != minOCValue) && (Math.abs(maxOCValue - minOCValue) > 1)) {
            Rect rect = new Rect();
            rect.set((int) startX, (int) (maxOCValue + 0.5F), (int) stopX, (int) (minOCValue + 0.5F));

            // In this branch open and close differ, so the test is true only for rising bars.
            boolean inHollow = entry.openPrice <= entry.closePrice;
            // The style is saved and restored because setFillEnabled may have left FILL_AND_STROKE
            // on the shared paint.
            if (inHollow && !isFillArea()) {
                // 空芯
                Paint.Style originStyle = candlePaint.getStyle();
                candlePaint.setStyle(Paint.Style.STROKE);
                if (borderColor != 0) {
                    candlePaint.setColor(borderColor);
                }
                canvas.drawRect(rect, candlePaint);
                candlePaint.setStyle(originStyle);
            } else {
                // The gradient runs vertically from the top to the bottom of this body. It is
                // cleared right after, so the wicks drawn next use the plain colour.
                if (fillStartColor != fillEndColor) {
                    candlePaint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom, fillStartColor, fillEndColor, Shader.TileMode.CLAMP));
                }
                canvas.drawRect(rect, candlePaint);
                candlePaint.setShader(null);
            }
        } else {
            canvas.drawLine(startX,
                    maxOCValue,
                    stopX,
                    maxOCValue,
                    candlePaint);
        }

        // draw high low line
        float v = index * itemWidth + itemWidth / 2 + paddingLeft - candlePaint.getStrokeWidth() / 4;
        // The wick x is the slot centre moved back by a quarter of the stroke width. The wick is
        // drawn as two pieces, high to the body top and body bottom to low, so it never crosses
        // the body.
        if (showWicks()) {
            canvas.drawLine(v,
                    high,
                    v,
                    maxOCValue,
                    candlePaint);
            canvas.drawLine(v,
                    minOCValue,
                    v,
                    low,
                    candlePaint);
        }
    }

    /**
     * A candle in the right half of the window, index > showPointNum / 2, gets its label drawn
     * leftward so the text stays inside the chart. With 60 points, index 31 goes left and index 30
     * goes right.
     */
    private void drawLabels(KLineEntry entry, int index, Canvas canvas) {
        float startX = itemWidth * index + itemWidth / 2 + paddingLeft - candlePaint.getStrokeWidth() / 4;
        float high = (1 - (entry.heightPrice - minValue) / (maxValue - minValue)) * getCoordinateHeight();
        float low = (1 - (entry.lowPrice - minValue) / (maxValue - minValue)) * getCoordinateHeight();
        boolean paintRight = false;
        if (index > showPointNum / 2) {
            paintRight = true;
        }

        // Both sides are formatted with getCount() decimals, so a match means equal at that
        // precision, not exact float equality.
        String maxKValueStr = NumberUtils.format(entry.heightPrice, this.getCount(), true);
        String minKValueStr = NumberUtils.format(entry.lowPrice, this.getCount(), true);
        String maxShowStr = NumberUtils.format(getOffsetX(), this.getCount(), true);
        String minShowStr = NumberUtils.format(getOffsetY(), this.getCount(), true);

        // The label is drawn at the candle's own high or low row, and only on the first match in
        // this frame.
        if (maxKValueStr.equals(maxShowStr) && !maxLabelDrawn) {
            drawLabel(canvas, maxKValueStr, paintRight, startX, high);
            maxLabelDrawn = true;
        }

        if (minKValueStr.equals(minShowStr) && !minLabelDrawn) {
            drawLabel(canvas, minKValueStr, paintRight, startX, low);
            minLabelDrawn = true;
        }
    }

    /**
     * The gap depends on itemWidth from the most recent drawCandle. Subclasses may override it.
     */
    protected float getCandleGap() {
        return itemWidth / 7;
    }

    /**
     * A 30px leader line runs from the point. The baseline is shifted down by half the ascent, so
     * the text is roughly centred on the price row. When right is true, the text ends where the
     * line ends, at startX - 30.
     */
    private void drawLabel(Canvas canvas, String label, boolean right, float startX, float value) {
        float measureWidth = labelPaint.measureText(label);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        labelPaint.getFontMetrics(fm);
        float baseLineDis = Math.abs(fm.ascent);
        if (right) {
            canvas.drawLine(startX - 30, value, startX, value, labelPaint);
            canvas.drawText(label, startX - 30 - measureWidth, value + baseLineDis / 2, labelPaint);
        } else {
            canvas.drawLine(startX + 30, value, startX, value, labelPaint);
            canvas.drawText(label, startX + 30, value + baseLineDis / 2, labelPaint);
        }
    }

    /**
     * This sets the default style of the shared paint. It affects filled bodies, open/close lines
     * and wicks; only the hollow branch overrides it, and only for its rectangle.
     */
    public void setFillEnabled(boolean enabled) {
        if (enabled) {
            candlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            candlePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Setting it to true makes isFillArea return false whatever fillArea is.
     */
    public void setHollow(boolean hollow) {
        this.hollow = hollow;
    }

    /**
     * Rising bodies are drawn hollow when this is false.
     */
    protected boolean isFillArea() {
        return fillArea && !hollow;
    }

    public void setFillArea(boolean fillArea) {
        this.fillArea = fillArea;
    }

    /**
     * The range always reaches down to this value; NaN leaves the range as computed.
     */
    protected float getBaseline() {
        return zeroBaseline ? 0 : Float.NaN;
    }

    /**
     * When true, calculateRange lowers minValue to 0 if the computed minimum is above 0.
     */
    public void setBaseline(boolean zeroBaseline) {
        this.zeroBaseline = zeroBaseline;
    }

    /**
     * Rising, flat and falling candles all get this one colour.
     */
    public void setLineColor(int color) {
        setColors(color, color, color);
    }

    public void setFillStartColor(int color) {
        this.fillStartColor = color;
    }

    public void setFillEndColor(int color) {
        this.fillEndColor = color;
    }

    /**
     * setValues and setData both call setEntries and only store the list.
     */
    public void setValues(List<? extends KLineEntry> values) {
        setEntries(values);
    }

    public void setData(List<? extends KLineEntry> values) {
        setEntries(values);
    }

    /**
     * The same list object is returned, cast to a concrete element type.
     */
    @SuppressWarnings("unchecked")
    public List<KLineEntry> getKLineList() {
        return (List<KLineEntry>) entries;
    }

    public void setCoordinates(GridView2 coordinates) {
        setWindow(coordinates);
    }

    public void setFilled(boolean filled) {
        setFillEnabled(filled);
    }

    /**
     * Outline colour of hollow (rising) bodies; 0 keeps the up colour.
     */
    public void setBorderColor(int borderColor) {
        // This is used only when the value is not 0.
        this.borderColor = borderColor;
    }

    /**
     * Decimals of the max/min price labels.
     */
    public void setDecimals(int decimals) {
        setCount(decimals);
    }

    public void setSelectionVisible(boolean selectionVisible) {
        this.selectionVisible = selectionVisible;
    }

    public void setOnScrollListener(CandleLineScrollListener listener) {
        setScrollListener(listener);
    }

    public void setDrawIndex(int index) {
        setStartIndex(index);
    }

    public int getDrawIndex() {
        return startIndex;
    }

    public int getDrawPointIndex() {
        return startIndex;
    }

    public void setShowNumbers(int number) {
        setVisibleCount(number);
    }

    public int getShowNumbers() {
        return showPointNum;
    }

    public float getCandleWidth() {
        return itemWidth;
    }

    /**
     * The number of scale rows of the chart's coordinates, used as the label count of the price
     * axis.
     */
    public DataInfo getDataInfo() {
        // It falls back to 5 rows when no window is set or its row count is not positive.
        return new DataInfo(getWindow() != null && getWindow().getRowCount() > 0 ? getWindow().getRowCount() : 5);
    }

    /**
     * This is an immutable holder for one int.
     */
    public static class DataInfo {
        private final int period;

        DataInfo(int period) {
            this.period = period;
        }

        public int getPeriod() {
            return period;
        }
    }

    /**
     * The parameter order is up, flat, down.
     */
    public void setColors(int upColor, int flatColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.flatColor = flatColor;
    }

    /**
     * The action is masked, so the pointer index bits do not hide ACTION_POINTER_DOWN.
     */
    @Override
    public void onMultiTouch(MotionEvent event) {
        // Get the pointer action
        int pointerAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (pointerAction) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                pinching = true;
                // The pinch centre and baseline distance are taken once, when the second finger
                // lands.
                pinchCenterIndex = getPinchCenterIndex(event);
                pinchStartDistance = getPinchDistance(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() >= 2) {
                    float newDistance = getPinchDistance(event);
                    float currDistanceV = newDistance - pinchStartDistance;
                    // Each 10px change in finger distance is one zoom step. For example, spreading
                    // 35px gives 3 steps, so zoomIn(3) shows 18 fewer points. Any remainder under
                    // 10px is dropped when the baseline resets.
                    if (Math.abs(currDistanceV) >= 10.0F) {
                        int beyond = (int) Math.abs(currDistanceV) / 10;
                        if (beyond < 1) {
                            beyond = 1;
                        }
                        pinchStartDistance = getPinchDistance(event);
                        // Fingers moving closer zoom out, showing more entries; fingers moving
                        // apart zoom in.
                        if (currDistanceV < 0) {
                            zoomOut(beyond);
                        } else {
                            zoomIn(beyond);
                        }
                        calculateRange();
                    }
                }
                break;
            }
            // ACTION_UP comes only when the last finger lifts, so pinching stays true while any
            // finger remains down.
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
            default: {
                break;
            }
        }
    }

    /**
     * An x position maps to a slot as x * showPointNum / width. For example, width 600, 60 points
     * and fingers at 120 and 360 give slots 12 and 36, centre 24, and then startIndex is added.
     */
    private int getPinchCenterIndex(MotionEvent event) {
        float x0 = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float x1 = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        // 中心点的序列
        int point0 = (int) (x0 * showPointNum / width);
        int point1 = (int) (x1 * showPointNum / width);
        int centerPoint = (point1 - point0) / 2;
        centerPoint = point0 + centerPoint;

        return centerPoint + startIndex;
    }

    /**
     * A rangeProvider takes priority, with range[0] as the max and range[1] as the min; a null or
     * short array keeps the previous values. Otherwise the axis labels are built from the visible
     * entries, the first is parsed as the max and the last as the min, and the baseline is applied
     * after either path.
     */
    @Override
    public void calculateRange() {
        if (rangeProvider != null) {
            float[] range = rangeProvider.getRange(startIndex, showPointNum);
            if (range != null && range.length >= 2) {
                maxValue = range[0];
                minValue = range[1];
            }
        } else {
            // When startIndex is at or past the end of the list, the previous range is kept.
            if (entries.size() > startIndex) {
                List<String> labels = ChartUtils.getYLeftValues(entries, startIndex, showPointNum, getWindow().getRowCount(), getCount());
                if (!labels.isEmpty()) {
                    maxValue = NumberUtils.toFloat(labels.get(0));
                    minValue = NumberUtils.toFloat(labels.get(labels.size() - 1));
                }
            }
        }
        float baseline = getBaseline();
        if (!Float.isNaN(baseline) && minValue > baseline) {
            minValue = baseline;
        }
    }

    // 放大
    @Override
    public void zoomIn(int zoomRate) {
        if (showPointNum > minShowPoints) {
            // 显示的数目变少
            showPointNum = showPointNum - zoomRate * 6;
            startIndex = startIndex + zoomRate * 3;
            // If the shrunken window would end before the pinch centre, it is pushed 6 more per
            // step to follow the centre.
            if (startIndex + showPointNum < pinchCenterIndex) {
                startIndex = startIndex + zoomRate * 6;
            }

            showPointNum = showPointNum >= minShowPoints ? showPointNum : minShowPoints;
            startIndex = startIndex < pinchCenterIndex ? startIndex : pinchCenterIndex - 3;
            startIndex = startIndex >= 0 ? startIndex : 0;
        } else {
            showPointNum = minShowPoints;
        }
    }

    // 缩小
    @Override
    public void zoomOut(int zoomRate) {
        // Each step adds 6 points and moves the start 3 back. The count is clamped to
        // maxShowPoints, and the start to between 0 and entries.size() - showPointNum.
        if (showPointNum < maxShowPoints) {
            showPointNum = showPointNum + zoomRate * 6;
            startIndex = startIndex - zoomRate * 3;

            showPointNum = showPointNum <= maxShowPoints ? showPointNum : maxShowPoints;
            startIndex = startIndex < entries.size() - showPointNum ? startIndex : entries.size() - showPointNum;
            startIndex = startIndex >= 0 ? startIndex : 0;
        } else {
            // At or above the maximum, the count is pinned back to maxShowPoints.
            showPointNum = maxShowPoints;
        }
    }

    /**
     * This is the Euclidean distance between pointers 0 and 1, so at least two pointers must be
     * present.
     */
    private float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The raw, unmasked action is compared here. While pinching, nothing scrolls.
     */
    @Override
    public void onSingleTouch(MotionEvent event) {
        if (pinching) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.x = event.getX();
                lastTouch.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // subX is positive when the finger moves left. scrollBy then moves startIndex to
                // later entries. For example, a 25px move to the left advances it by 2.
                float subX = lastTouch.x - event.getX();
                // One entry per 10px of movement, with at least 1. Moves under 5px add up until
                // they scroll.
                int beyond = (int) Math.abs(subX) / 10;
                if (beyond < 1) {
                    beyond = 1;
                }
                if (Math.abs(subX) >= 5.0F) {
                    scrollBy(subX, beyond);
                    calculateRange();
                    lastTouch.x = event.getX();
                    lastTouch.y = event.getY();
                }
                break;
        }
    }

    public void setScrollListener(CandleLineScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollEndFired(boolean scrollEndFired) {
        this.scrollEndFired = scrollEndFired;
    }

    /**
     * scrollEnd fires on a rightward drag (scrollX < 0) when the window is within 10 entries of
     * the start, the list holds at least maxShowPoints entries, the interval allows it and it has
     * not yet fired. screenGap is counted in entries, not pixels.
     */
    @Override
    public void scrollBy(float scrollX, int screenGap) {
        if (!scrollEndFired && scrollListener != null && scrollX < 0.0F && startIndex <= 10 && entries.size() >= maxShowPoints
                && scrollEndInterval.beyond()) {
            scrollListener.scrollEnd();
            scrollEndFired = true;
        }
        int size = 0;
        if (entries != null) {
            size = entries.size();
        }
        if (scrollX > 0) {
            int endIndex = size - showPointNum;
            // A forward scroll is clamped to size - showPointNum, so the last page stays full. For
            // example, size 200, 60 shown, start 138 and gap 5 give 140. The 0 clamp covers lists
            // shorter than the window.
            startIndex = startIndex + screenGap <= endIndex ? startIndex + screenGap : endIndex;
            startIndex = startIndex >= 0 ? startIndex : 0;
        } else if (scrollX < 0) {
            startIndex = startIndex - screenGap >= 0 ? startIndex - screenGap : 0;
        }
    }

    public int getShowPointNum() {
        return showPointNum;
    }

    /**
     * No clamping is done here, even though draw and zoom rely on this value.
     */
    @Override
    public void setVisibleCount(int showPointNum) {
        this.showPointNum = showPointNum;
    }

    /**
     * This also resets the visible count to the maximum. Call it before setVisibleCount when a
     * smaller starting count is wanted.
     */
    @Override
    public void setMaxShowPoints(int maxShowPoints) {
        this.maxShowPoints = maxShowPoints;
        this.showPointNum = maxShowPoints;
    }

    @Override
    public void setMinVisibleCount(int minShowPoints) {
        this.minShowPoints = minShowPoints;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setFlatColor(int flatColor) {
        this.flatColor = flatColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public List<? extends KLineEntry> getEntries() {
        return entries;
    }

    /**
     * Only the reference is stored. startIndex and the y range stay unchanged until setStartIndex
     * or calculateRange is called.
     */
    public void setEntries(List<? extends KLineEntry> entries) {
        this.entries = entries;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getFirstIndex() {
        return startIndex;
    }

    /**
     * The value is not checked against the list size; draw simply stops at the end of entries.
     */
    @Override
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public float getItemWidth() {
        return itemWidth;
    }

    /**
     * The dash (5 on, 5 off) is set on the shared paint, so it applies to body outlines,
     * open/close lines and wicks alike.
     */
    public void setDashed(boolean dashed) {
        if (dashed) {
            candlePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        } else {
            candlePaint.setPathEffect(null);
        }
    }

    /**
     * Subclasses can return false to draw bodies without the high and low lines.
     */
    protected boolean showWicks() {
        return true;
    }

    /**
     * One bar: heightPrice and lowPrice bound the wick in drawCandle, and openPrice and closePrice
     * bound the body. getKey combines time and timeMills. type sets how many decimals
     * getShowString uses.
     */
    public static class KLineEntry implements KeyProvider, Serializable {
        private int index = -1;
        private float heightPrice = 0f;
        private float lowPrice = 0f;
        private float openPrice = 0f;
        private float closePrice = 0f;
        private float volume = 0f;
        private float amount = 0f;
        /**
         * It starts as NaN, unlike the other numbers, which start at 0.
         */
        private double hold = Double.NaN;
        private float tradeRate = 0f;
        private String time;
        private long timeMills = 0L;
        /**
         * getValue passes it as the decimal count. updateForAddition sets it from its count
         * argument, and copy carries it over.
         */
        private int type = 0;
        private float yesterdayPrice = 0f;
        private String colorString;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(float openPrice) {
            this.openPrice = openPrice;
        }

        public float getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public long getTimeMills() {
            return timeMills;
        }

        public void setTimeMills(long timeMills) {
            this.timeMills = timeMills;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getTradeRate() {
            return tradeRate;
        }

        public void setTradeRate(float tradeRate) {
            this.tradeRate = tradeRate;
        }

        public float getYesterdayPrice() {
            return yesterdayPrice;
        }

        public void setYesterdayPrice(float yesterdayPrice) {
            this.yesterdayPrice = yesterdayPrice;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getColorString() {
            return colorString;
        }

        public void setColorString(String colorString) {
            this.colorString = colorString;
        }

        public double getHold() {
            return hold;
        }

        public void setHold(double hold) {
            this.hold = hold;
        }

        @Override
        public String toString() {
            return time;
        }

        /**
         * A null or empty pattern falls back to "yyyy-MM-dd". A new formatter is built on each
         * call and formats timeMills in the default time zone.
         */
        public String getTime(String sdf) {
            if (TextUtils.isEmpty(sdf)) {
                sdf = "yyyy-MM-dd";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf, Locale.CHINA);
            return simpleDateFormat.format(new Date(timeMills));
        }

        /**
         * The comparison follows drawCandle: open against close first, then close against
         * yesterdayPrice. Unlike drawCandle, a close equal to yesterdayPrice returns its own third
         * colour.
         */
        public String getColorInString() {
            float openValue = openPrice;
            float closeValue = closePrice;
            if (openValue < closeValue) {
                // 涨
                return "#ffff00";
            } else if (openValue > closeValue) {
                // 跌
                return "#0000ff";
            } else {
                // 持平时, 需要先用yesterdayPrice进行判断
                if (closeValue > yesterdayPrice) {
                    return "#ffff00";
                } else if (closeValue < yesterdayPrice) {
                    return "#0000ff";
                } else {
                    // 持平时
                    return "#999999";
                }
            }
        }

        @Override
        public String getKey() {
            return time + "=" + timeMills;
        }

        /**
         * This merges a tick into the current bar. The wick bounds widen to the price and close
         * follows it, but open is not touched. Volume adds currVolume. For a non-index symbol,
         * amount adds currVolume times price, for example 20 at 10 adds 200. For an index,
         * symbol.amount replaces the amount. NaN fields are skipped.
         */
        public void update(Symbol symbol) {
            if (!Double.isNaN(symbol.price)) {
                heightPrice = Math.max(heightPrice, (float) symbol.price);
                lowPrice = Math.min(lowPrice, (float) symbol.price);
                closePrice = (float) symbol.price;
            }
            if (!Double.isNaN(symbol.currVolume)) {
                volume += (float) symbol.currVolume;
                if (!Double.isNaN(symbol.price) && !Stocks.isIndex(symbol.market)) {
                    amount += (float) (symbol.currVolume * symbol.price);
                } else if (Stocks.isIndex(symbol.market) && !Double.isNaN(symbol.amount)) {
                    amount = (float) symbol.amount;
                }
            }
        }

        /**
         * This starts a new bar. With a price, open, high and low take the price, and close takes
         * symbol.close. Without one, all four take the close argument. Volume is still added to
         * the existing total, and time, yesterdayPrice and type are always set.
         */
        public void updateForAddition(Symbol symbol, float yesterdayClose, float close, int count) {
            if (!Double.isNaN(symbol.currVolume)) {
                volume += (float) symbol.currVolume;
            }
            if (!Double.isNaN(symbol.price)) {
                heightPrice = (float) symbol.price;
                lowPrice = (float) symbol.price;
                openPrice = (float) symbol.price;
                closePrice = (float) symbol.close;

                if (!Double.isNaN(symbol.currVolume) && !Stocks.isIndex(symbol.market)) {
                    amount += (float) (symbol.currVolume * symbol.price);
                } else if (Stocks.isIndex(symbol.market) && !Double.isNaN(symbol.amount)) {
                    amount = (float) symbol.amount;
                }
            } else {
                heightPrice = close;
                lowPrice = close;
                openPrice = close;
                closePrice = close;
            }

            time = symbol.time;
            yesterdayPrice = yesterdayClose;
            type = count;
        }

        /**
         * This makes a flat bar at the other bar's close and copies its type. Volume, amount and
         * time are left unchanged, and null input does nothing.
         */
        public void copy(KLineEntry other) {
            if (other == null) {
                return;
            }
            heightPrice = other.getClosePrice();
            lowPrice = other.getClosePrice();
            openPrice = other.getClosePrice();
            closePrice = other.getClosePrice();
            type = other.getType();
        }

        /**
         * Fields print in the order time, open, close, high, low, yesterday, followed by volume
         * and amount in parentheses.
         */
        public String getShowString() {
            return "[" + time + ", " + getValue(openPrice) + ", " + getValue(closePrice) + ", " + getValue(heightPrice) + ", " + getValue(lowPrice) + ", " + getValue(yesterdayPrice) + " (" + getValue(volume) + ", " + getValue(amount) + ")]";
        }

        /**
         * Each value is formatted with type decimals, and NaN prints as "-".
         */
        private String getValue(double value) {
            return Double.isNaN(value) ? "-" : NumberUtils.format(value, type, true);
        }
    }

    /**
     * scrollBy calls this when a rightward drag nears the start of the list.
     */
    public interface CandleLineScrollListener {
        void scrollEnd();
    }

}
