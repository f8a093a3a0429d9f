/*
 * Draws a crosshair overlay on a chart series and turns touches into data-point indexes. A
 * single-finger touch stores its position in crossPoint and snaps it to a column. It also shows
 * the overlay and reports the column and the window start (drawIndex) to a CrossLineListener.
 * Lifting the finger or cancelling hides the overlay again. On each draw, the column width is
 * rebuilt from the plot width and visibleCount, and the touch x is turned into a column. For
 * columns inside the window, draw() paints a horizontal line with a value box, a vertical line
 * with a time box, and a dot. A two-finger pinch moves visibleCount and drawIndex in steps bounded
 * by minCount, maxCount and the data size.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

/**
 * 十字线
 */
public class CrossLineView extends SeriesRenderer {
    /**
     * Indexed by absolute data position, so the time label reads element xPos + drawIndex rather
     * than the on-screen column.
     */
    private List<Long> timestamps;
    private Paint linePaint = null;
    private Paint pointPaint = null;
    private Paint labelPaint = null;
    /**
     * Only checked against negative values in validateSize and written to the log; it does not
     * change the layout.
     */
    private int maxPointNum = 0;
    /**
     * Index of the first data point in the visible window. It is added to on-screen column
     * indexes, passed to the listener, and moved by the zoom methods.
     */
    private int drawIndex = 0;
    /**
     * Number of columns spread across width - paddingLeft. It is the divisor for pointWidth, so it
     * must be non-zero before draw or touch handling.
     */
    private int visibleCount = 2;
    private int minCount = 2;
    private int maxCount = 0;
    private boolean dragging = false;
    /**
     * Finger distance at the last applied zoom step. It is reset after every step, so each new
     * step is measured from there and not from the first touch.
     */
    private float pinchSpan = 0.0f;
    /**
     * Absolute data index under the middle of the two fingers, captured when the second finger
     * goes down; zoomIn keeps the window close to it.
     */
    private int pinchIndex = 0;
    private int crossLineColor = Color.BLACK;
    private int crossFillColor = Color.BLACK;
    /**
     * Last touch position in view pixels. getIndexAt clamps x to paddingLeft and moves it back to
     * the last data column when the touch lands past the data.
     */
    private PointF crossPoint = new PointF();
    /**
     * Count of loaded data items; while it is 0, touch and draw positions are not snapped to data
     * columns.
     */
    private int dataSize = 0;
    /**
     * Extra horizontal shift added to the snapped x of both the vertical line and the dot;
     * getItemWidth reports this value.
     */
    private float offsetX2 = 0;
    private int pointRadius = 10;
    private boolean showPoint = true;
    private boolean showYLabel = true;
    private boolean showXLabel = true;
    private float pointWidth = 0;
    /**
     * Widest value box seen so far. Boxes never shrink, so the label keeps its width as the value
     * text changes; this is never reset here.
     */
    private int maxYLabelWidth = 0;
    private int maxXLabelWidth = 0;
    private String dateFormat = "MM/dd HH:mm";
    private String logTag = "CrossLine";

    private CrossLineListener listener2 = null;

    public CrossLineView() {
        super();
        // Hidden until a finger goes down; onSingleTouch toggles it.
        visible = false;
        initPaints();
    }

    @Override
    public void setMaxShowPoints(int maxShowPoints) {
        // Setting the maximum also fully zooms out, since the window starts at its largest size.
        this.maxCount = maxShowPoints;
        this.visibleCount = maxShowPoints;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(crossLineColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(crossLineColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(crossFillColor);
    }

    //绘
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (!visible) {
                return;
            }

            validateSize();

            // Example: width 1080, paddingLeft 80, visibleCount 100 gives pointWidth 10;
            // crossPoint.x 335 then maps to column (335-80)/10 = 25.
            pointWidth = (float) (width - paddingLeft) / visibleCount;
            ZyLogger.d("CrossLine", logTag + " draw pointWidth=" + pointWidth);
            int xPos = (int) ((crossPoint.x - paddingLeft) / pointWidth);
            boolean outOfRange = false;
            // A touch at or past the last visible column draws nothing at all, so the lines,
            // labels and dot are skipped together.
            if (xPos >= visibleCount) {
                outOfRange = true;
            }
            //绘横线
            if (showYLabel && !outOfRange) {
                drawHorizontalLine(canvas, xPos);
            }
            //绘纵线
            if (showXLabel && !outOfRange) {
                drawVerticalLine(canvas, xPos);
            }
            //绘点
            if (showPoint && !outOfRange) {
                drawPointCircle(canvas, xPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //验证是否正确
    @Override
    protected void validateSize() {
        super.validateSize();
        if (maxPointNum < 0) {
            throw new IllegalArgumentException("maxPointNum must be larger than 0");
        }
        // Rejects only when both coordinates are negative; a point with just one negative
        // coordinate passes.
        if (crossPoint.x < 0 && crossPoint.y < 0) {
            throw new IllegalArgumentException("pointF.x pointF.y,must bigger than -1");
        }
    }

    //绘横线
    private void drawHorizontalLine(Canvas canvas, int xPos) {
        float y = 0f;
        // Clamps the line to the range 0 to coordinate height, so a finger dragged above or below
        // the plot keeps the line on its edge.
        if (crossPoint.y <= 0f) {
            y = 0f;
        } else if (crossPoint.y >= getCoordinateHeight()) {
            y = getCoordinateHeight();
        } else {
            y = crossPoint.y;
        }

        float x = getPointX(xPos);

        // When the snapped point is in the left quarter of the view, the value box moves to the
        // right edge, away from the point.
        boolean isLeft = false;
        if (x <= width / 4f) {
            isLeft = true;
        }

        //画纵坐标-手指摸到某个位置的对应值
        Rect rect = drawValueLabel(canvas, y, isLeft);

        if (isLeft) {
            // The line stops where the value box starts, using the box width returned by
            // drawValueLabel.
            canvas.drawLine(paddingLeft, y, width - rect.width(), y, linePaint);
        } else {
            canvas.drawLine(paddingLeft + rect.width(), y, width, y, linePaint);
        }
    }

    //绘, 日期
    private void drawTimeLabel(Canvas canvas, int xPos, float x) {
        // Draws only when the absolute index xPos + drawIndex exists in timestamps; otherwise the
        // vertical line gets no time box.
        if (timestamps != null && timestamps.size() > xPos + drawIndex && xPos >= 0) {
            String tip = DateTimeUtils.convertToDate(timestamps.get(xPos + drawIndex), dateFormat);

            labelPaint.setTextSize(UIUtils.sp2px(StockUiUtils.getAppContext(), 10));
            Rect rect = UIUtils.getPaintRect(labelPaint, tip);

            // The box is the text width plus 15% side padding; the baseline is lifted by half the
            // text height.
            int padding = (int) (rect.width() * 0.15);
            int margin = (int) (rect.height() * 0.5);

            int realW = rect.width() + padding;

            float top = getCoordinateHeight();
            // The box sits in a fixed 10dp strip right under the plot area.
            float bottom = getCoordinateHeight() + ChartUtils.dp2px(10);

            if (realW > maxXLabelWidth) {
                maxXLabelWidth = realW;
            }
            // Uses the widest width seen since the last setDataSize, which resets maxXLabelWidth
            // to 0.
            realW = maxXLabelWidth;

            float left = x - realW / 2;
            float right = x + realW / 2;
            float rectRight = right;
            // Keeps the box inside the plot. Example: x=90, paddingLeft 80, realW 60 gives left
            // 60, which is pinned to 80, so the box spans 80 to 140.
            if (left <= paddingLeft) {
                left = paddingLeft;
                rectRight = paddingLeft + realW;
            }
            if (right >= width) {
                rectRight = width;
                left = width - realW;
            }

            // labelPaint is shared by both labels, so style and colour are set again for each of
            // the fill, the border and the text.
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setColor(Color.parseColor("#AACCCCCC"));
            canvas.drawRect(left, top, rectRight, bottom, labelPaint);

            labelPaint.setColor(Color.DKGRAY);
            labelPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, rectRight, bottom, labelPaint);

            labelPaint.setTextSize(UIUtils.sp2px(StockUiUtils.getAppContext(), 10));
            labelPaint.setColor(Color.DKGRAY);
            labelPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(tip, left + padding / 2, bottom - margin / 2, labelPaint);
        }
    }

    //绘, 手指摸到某个位置的对应值
    private Rect drawValueLabel(Canvas canvas, float y, boolean isLeft) {
        // The value comes from the raw finger y, while y here is the clamped line position used
        // only for placing the box.
        float value = getValueAtCursor();
        // The number of decimals comes from getCount, which setDecimalPlaces stores.
        String tip = NumberUtils.format(value, getCount(), true);

        labelPaint.setTextSize(UIUtils.sp2px(StockUiUtils.getAppContext(), 10));
        Rect rect = UIUtils.getPaintRect(labelPaint, tip);

        // 25% side padding here, against 15% for the time box.
        int padding = (int) (rect.width() * 0.25);
        int margin = (int) (rect.height() * 0.5);

        int realW = rect.width() + padding;
        int realH = rect.height() + margin;

        // The box is centred on the line, then moved back inside the range 0 to coordinate height
        // if it would stick out.
        float top = y - realH / 2;
        float bottom = y + realH / 2;
        if (realW > maxYLabelWidth) {
            maxYLabelWidth = realW;
        }
        realW = maxYLabelWidth;

        float left = paddingLeft;
        float right = paddingLeft + realW;
        if (top <= 0) {
            top = 0;
            bottom = top + realH;
        }
        if (bottom >= getCoordinateHeight()) {
            top = getCoordinateHeight() - realH;
            bottom = getCoordinateHeight();
        }
        // On the left-quarter case, the box moves to the right edge of the view.
        if (isLeft) {
            left = (int) width - realW;
            right = (int) width;
        }

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#AACCCCCC"));
        canvas.drawRect(left, top, right, bottom, labelPaint);

        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, labelPaint);

        labelPaint.setTextSize(UIUtils.sp2px(StockUiUtils.getAppContext(), 10));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(tip, left + padding / 2, bottom - margin / 2, labelPaint);
        // Only the size matters to the caller; the position is dropped.
        return new Rect(0, 0, realW, realH);
    }

    //获，手指摸到某个位置的对应值
    private float getValueAtCursor() {
        // Linear map, top = maxValue. Example: height 400, y 100, min 10, max 20 gives perY 0.25
        // and value 10*0.75+10 = 17.5; clamped to min..max for drags outside the plot.
        float perY = crossPoint.y / getCoordinateHeight();
        float value = (maxValue - minValue) * (1 - perY) + minValue;
        if (value >= maxValue) {
            value = maxValue;
        }
        if (value <= minValue) {
            value = minValue;
        }
        return value;
    }

    //绘纵线
    private float drawVerticalLine(Canvas canvas, int xPos) {
        float x = getPointX(xPos);
        // Spans the full plot height at the snapped x.
        canvas.drawLine(x, 0, x, getCoordinateHeight(), linePaint);

        drawTimeLabel(canvas, xPos, x);
        return x;
    }

    //获, PointX
    private float getPointX(int xPos) {
        //x点
        float x = crossPoint.x;
        // Snaps to the column's left edge, xPos*pointWidth + paddingLeft. Past the data it uses
        // the last column, and with no data it keeps the raw touch x.
        if (dataSize > 0 && xPos <= dataSize - 1) {
            x = xPos * pointWidth + paddingLeft;
        } else if (dataSize > 0) {
            x = (dataSize - 1) * pointWidth + paddingLeft;
        }
        return x + offsetX2;
    }

    //绘圆
    private void drawPointCircle(Canvas canvas, int xPos) {
        //x点
        float x = crossPoint.x;
        //y点
        float y = crossPoint.y;
        try {
            // Same snapping as getPointX, kept here so the dot and the vertical line line up.
            if (dataSize > 0 && xPos <= dataSize - 1) {
                x = xPos * pointWidth + paddingLeft;
            } else if (dataSize > 0) {
                x = (dataSize - 1) * pointWidth + paddingLeft;
            }
        } catch (NumberFormatException e) {
            x = crossPoint.x;
        }
        // Clamps y the same way as the horizontal line, so the dot sits on it.
        if (y <= 0f) {
            y = 0;
        } else if (y >= getCoordinateHeight()) {
            y = getCoordinateHeight();
        }
        canvas.drawCircle(x + offsetX2, y, pointRadius, pointPaint);
    }

    //单指触摸事件
    @Override
    public void onSingleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pointWidth is recomputed because getIndexAt divides by it, and a down event can
                // come before any draw with the current width or zoom.
                pointWidth = (float) (width - paddingLeft) / visibleCount;
                int index = getIndexAt(event);
                setVisible(true);
                //通知当前索引
                if (listener2 != null) {
                    // index is the column inside the window; adding drawIndex gives the absolute
                    // data position.
                    listener2.onIndexChanged(index, drawIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setVisible(false);
                if (listener2 != null) {
                    listener2.onTouchReleased();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveIndex = getIndexAt(event);
                // Columns at or past visibleCount are not reported, matching draw(), which skips
                // them too.
                if (listener2 != null && moveIndex < visibleCount) {
                    listener2.onIndexChanged(moveIndex, drawIndex);
                }
                break;
        }
    }

    //根据触摸位置计算索引
    private int getIndexAt(MotionEvent event) {
        //获取当前触摸的位置
        crossPoint.x = event.getX();
        // Touches in the left padding count as column 0.
        crossPoint.x = crossPoint.x < paddingLeft ? paddingLeft : crossPoint.x;
        //索引
        int index = (int) ((crossPoint.x - paddingLeft) / pointWidth);
        // With 20 items, a touch on column 25 becomes column 19, and the cross x moves onto that
        // column.
        if (dataSize > 0 && index > dataSize - 1) {
            crossPoint.x = (dataSize - 1) * pointWidth + paddingLeft;
            index = dataSize - 1;
        }
        ZyLogger.d("CrossLine", logTag + " index=" + index + ", drawIndex=" + drawIndex + ", maxPoint=" + maxPointNum + "\uff0cpointWidth=" + pointWidth);
        // y is stored unclamped; the drawing methods and getValueAtCursor clamp it when they use
        // it.
        crossPoint.y = event.getY();
        return index;
    }

    public void setListener(CrossLineListener listener) {
        this.listener2 = listener;
    }

    public void setCrossPoint(float x, float y) {
        crossPoint.set(x, y);
    }

    public void setMaxPointNum(int maxPointNum) {
        this.maxPointNum = maxPointNum;
    }

    public void setCrossLineColor(int color) {
        this.crossLineColor = color;
        linePaint.setColor(crossLineColor);
    }

    public void setDataSize(List<String> data) {
        this.dataSize = data == null ? 0 : data.size();
        maxXLabelWidth = 0;
    }

    public void setTimestamps(List<Long> timestamps) {
        this.timestamps = timestamps;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setCrossFillColor(int color) {
        this.crossFillColor = color;
        pointPaint.setColor(crossFillColor);
    }

    public void setShowPoint(boolean show) {
        this.showPoint = show;
    }

    public void setShowYLabel(boolean show) {
        this.showYLabel = show;
    }

    @Override
    public void setStartIndex(int startIndex) {
        this.drawIndex = startIndex;
    }

    @Override
    public float getItemWidth() {
        return offsetX2;
    }

    public void setCrossLineVisible(boolean show) {
        setVisible(show);
    }

    public boolean isShowing() {
        return isVisible();
    }

    /**
     * Decimals of the price label, kept as the count the label formatting reads.
     */
    public void setDecimalPlaces(int decimals) {
        setCount(decimals);
    }

    public void setYMax(float yMax) {
        setMaxValue(yMax);
    }

    public void setYMin(float yMin) {
        setMinValue(yMin);
    }

    public void setOffsetX2(float offset) {
        this.offsetX2 = offset;
    }

    @Override
    public void setVisibleCount(int count) {
        this.visibleCount = count;
    }

    @Override
    public void setMinVisibleCount(int count) {
        this.minCount = count;
    }

    @Override
    public void onMultiTouch(MotionEvent event) {
        //多点
        switch (event.getAction() & 0xFF) {

            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = true;
                // Captures the anchor index and the starting distance when the second finger
                // lands.
                pinchIndex = getPinchCenterIndex(event);
                pinchSpan = getPinchSpan(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float currSpan = getPinchSpan(event);
                    float diff = currSpan - pinchSpan;
                    // Changes under 10 px are ignored, and the baseline is kept so small moves add
                    // up.
                    if (Math.abs(diff) < 10) {
                        break;
                    }
                    // One step for each 10 px. Example: diff -35 gives 3 steps, so zoomOut(3)
                    // widens the window by 18 and moves its start back by 9.
                    int tempVal = (int) Math.abs(diff) / 10;
                    int delta = tempVal >= 1 ? tempVal : 1;
                    // The new distance becomes the next baseline, so the next step counts from
                    // here.
                    pinchSpan = getPinchSpan(event);
                    if (diff < 0) {
                        zoomOut(delta);
                    } else {
                        zoomIn(delta);
                    }
                    // Applies the new window through the parent's range calculation.
                    calculateRange();
                }
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
    }

    //放大
    @Override
    public void zoomIn(int delta) {
        // Each step removes 6 columns and moves the start forward 3, narrowing around the middle.
        // Example: count 100, start 50, delta 1 gives count 94, start 53.
        if (visibleCount > minCount) {
            visibleCount -= 6 * delta;
            drawIndex += 3 * delta;
            //保持中心. 向左
            if (drawIndex + visibleCount < pinchIndex) {
                drawIndex += 6 * delta;
            }
            visibleCount = visibleCount < minCount ? minCount : visibleCount;
            // The start may not pass the pinch point; it is held 3 before it and then kept at
            // least 0.
            drawIndex = drawIndex >= pinchIndex ? pinchIndex - 3 : drawIndex;
            drawIndex = drawIndex < 0 ? 0 : drawIndex;
        } else {
            // Already at or under the minimum, so the count is pinned there.
            visibleCount = minCount;
        }
        ZyLogger.d("CrossLine", logTag + " zoomIn " + visibleCount);
    }

    //缩小
    @Override
    public void zoomOut(int delta) {
        // Mirrors zoomIn: each step adds 6 columns and moves the start back 3, up to maxCount.
        if (visibleCount < maxCount) {
            visibleCount += 6 * delta;
            drawIndex -= 3 * delta;
            visibleCount = visibleCount > maxCount ? maxCount : visibleCount;
            // The start is capped at dataSize - visibleCount and then raised to 0. When data is
            // shorter than visibleCount, it becomes 0.
            drawIndex = drawIndex >= dataSize - visibleCount ? dataSize - visibleCount : drawIndex;
            drawIndex = drawIndex < 0 ? 0 : drawIndex;
        } else {
            visibleCount = maxCount;
        }
        ZyLogger.d("CrossLine", logTag + " zoomOut " + visibleCount);
    }

    //两指间距
    private float getPinchSpan(MotionEvent event) {
        // Straight-line distance between the first two pointers.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private int getPinchCenterIndex(MotionEvent event) {
        float startX = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float stopX = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        // Maps pixels to columns over the whole width. Example: width 1000, count 100, fingers at
        // 200 and 600 give columns 20 and 60, so the result is drawIndex + 40.
        int start = (int) (startX * visibleCount / width);
        int stop = (int) (stopX * visibleCount / width);
        int length = (stop - start) / 2;
        return drawIndex + start + length;
    }

    /**
     * onIndexChanged gets the column inside the window plus drawIndex; onTouchReleased fires on up
     * or cancel.
     */
    public interface CrossLineListener {
        void onTouchReleased();
        void onIndexChanged(int index, int drawIndex);
    }
}
