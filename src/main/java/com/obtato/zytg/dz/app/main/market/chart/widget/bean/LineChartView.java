/*
 * Draws a list of numeric strings as dots with a text label, over a window of visibleCount values
 * that starts at offset, and lets the user pan and pinch-zoom that window. The touch handlers
 * change offset and visibleCount through scrollBy, zoomIn and zoomOut, then call calculateRange.
 * calculateRange refreshes maxValue and minValue from the rangeProvider or from the visible
 * values. draw derives itemWidth from width and visibleCount, maps each visible value to a point
 * with pointAt, and then passes the same window to updateWindow. Blank or "null" strings are gaps:
 * they are not drawn, and the scan in calculateRange skips them.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends SeriesRenderer {

    protected int offset = 0; //起始索引
    protected int visibleCount = 2; //显示多少条数据
    protected float lastSpacing = 0f;//双指缩放时两指间的距离
    /**
     * -1 means no fixed width, so draw scales the stroke from itemWidth instead.
     */
    protected float fixedStrokeWidth = -1f;
    float itemWidth = 0;
    //最少显示的数据条数
    private int minVisibleCount = 2;
    /**
     * Stays 0 until setMaxShowPoints is called. zoomOut never grows visibleCount past it.
     */
    private int maxVisibleCount = 0;
    private boolean pinching = false; //双指缩放时的状态
    /**
     * Value position under the midpoint of the two fingers, taken when the second finger goes
     * down. zoomIn keeps offset below it.
     */
    private int pinchIndex = 0;//双指缩放时的基准点
    private String text = "";

    private List<String> values = new ArrayList<>();
    //手指滑动的上一个点
    private PointF lastTouch = new PointF();
    Paint paint;

    public LineChartView() {
        super();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.5f);
        paint.setTextSize(ChartUtils.sp2px(12));
        paint.setColor(Color.DKGRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs before the visibility check, so it runs even when this layer is hidden.
        super.draw(canvas);

        // Any exception ends drawing for this frame and is only printed. This includes the
        // IllegalArgumentException from validateSize and a NumberFormatException from parsing a
        // value.
        try {
            if (!visible) {
                return;
            }
            validateSize();
            // Only left padding is subtracted: for width 630, paddingLeft 30 and visibleCount 20,
            // each slot is 30 px wide.
            itemWidth = ((width - paddingLeft) / visibleCount);
            int valueCount = values.size();

            if (fixedStrokeWidth != -1f) {
                paint.setStrokeWidth(fixedStrokeWidth);
            } else {
                paint.setStrokeWidth(ChartUtils.getStrokeWidthScale(itemWidth));
            }

            // index is the on-screen slot and valueIndex is the list position. The loop covers no
            // more than visibleCount slots and no more than valueCount slots.
            for (int index = 0; index < visibleCount && index < valueCount; index++) {
                int valueIndex = offset + index;
                if (valueIndex >= valueCount) {
                    continue;
                }
                if (TextUtils.isEmpty(values.get(valueIndex)) || TextUtils.equals(values.get(valueIndex), "null")) {
                    continue;
                }

                // The list position is passed first and the slot second, matching pointAt's
                // parameter order.
                PointF point = pointAt(valueIndex, index);
                // pointAt returns (0,0) for a position past the list, and such a point is skipped.
                if (point.x == 0 && point.y == 0) {
                    continue;
                }

                // Only values above zero get a dot and a label. Zero and negative values are left
                // undrawn.
                if (NumberUtils.toDouble(values.get(valueIndex)) > 0) {
                    float radius = ChartUtils.dp2px(1);
                    canvas.drawCircle(point.x, point.y, radius, paint);
                    float h = UIUtils.getPaintHeight(paint);
                    // The label is drawn a quarter of the paint's text height below the point.
                    canvas.drawText(text, point.x, point.y + h / 4, paint);
                }
            }
            // Runs after the dots, even when none were drawn.
            drawLines(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index selects the value and valueIndex is the slot on screen. For slot 2, itemWidth 30 and
     * paddingLeft 30, x = 60 + 15 + 30 = 105. A value equal to maxValue maps to y 0, and minValue
     * maps to the coordinate height. Only the bottom edge is clamped, so values above maxValue
     * give a negative y. When maxValue equals minValue every value maps to the coordinate height.
     */
    PointF pointAt(int index, int valueIndex) {
        PointF point = new PointF();
        if (values.size() - 1 >= index) {
            String value = values.get(index);
            float x = valueIndex * itemWidth + itemWidth / 2 + paddingLeft;
            float y = (1 - (maxValue == minValue ? 0 : ( Float.parseFloat(value) - minValue ) / ( maxValue - minValue ))) * getCoordinateHeight();
            if (y >= getCoordinateHeight()) {
                y = getCoordinateHeight();
            }
            point.set(x, y);
        }
        return point;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onSingleTouch(MotionEvent event) {
        // While a pinch is active, one-finger moves are ignored until onMultiTouch sees ACTION_UP.
        if (pinching) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.x = event.getX();
                lastTouch.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float lastX = lastTouch.x;
                float mx = event.getX();
                // Dragging left gives a positive dx, which scrollBy turns into a larger offset.
                float dx = lastX - mx;
                // The cast applies before the division, so dx 37 gives step 3, and dx 7 gives 0,
                // which is raised to 1.
                int step = (int) Math.abs(dx) / 10;
                if (step < 1) {
                    step = 1;
                }
                // lastTouch is updated only when a scroll happens, so small movements add up until
                // they reach 5 px.
                if (Math.abs(dx) >= 5) {
                    scrollBy(dx, step);
                    calculateRange();
                    lastTouch.x = event.getX();
                    lastTouch.y = event.getY();
                }
                break;

        }
    }

    @Override
    public void scrollBy(float dx, int step) {
        if (dx > 0) {
            if (offset + visibleCount <= values.size() - 1) {
                offset += step;
            }
        } else if (dx < 0) {

            if (offset > 0) {
                offset -= step;
            }
        }
        // Capping after the move keeps the window full: with 100 values, visibleCount 20, offset
        // 78 and step 5, offset becomes 83 and is cut back to 80. With fewer values than
        // visibleCount the cap is negative, and the next line lifts it to 0.
        if (offset >= values.size() - visibleCount) {
            offset = values.size() - visibleCount;
        }
        offset = (offset < 0 ? 0 : offset);
    }

    @Override
    public void onMultiTouch(MotionEvent event) {

        // The mask strips the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger
        // goes down.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float newSpacing = spacing(event);
                    float dx = newSpacing - lastSpacing;
                    int step = (int) Math.abs(dx) / 10;
                    if (step < 1) {
                        step = 1;
                    }
                    // lastSpacing moves only once the change reaches 10 px, so slow pinches add
                    // up. Fingers moving apart zoom in and show fewer values.
                    if (Math.abs(dx) >= 10) {
                        lastSpacing = newSpacing;
                        if (dx < 0) {
                            zoomOut(step);
                        } else {
                            zoomIn(step);
                        }
                        calculateRange();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                // The pinch point and starting spacing are taken once per pinch, before any zoom
                // changes offset or visibleCount.
                pinchIndex = pinchCenter(event);
                lastSpacing = spacing(event);
                break;
        }
    }

    void drawLines(Canvas canvas) {
        updateWindow(canvas, offset, visibleCount);
    }

    @Override
    public void calculateRange() {
        // With autoRange off, the current max and min are kept as they were set.
        if (!autoRange) {
            return;
        }
        if (rangeProvider != null) {
            float[] range = rangeProvider.getRange(offset, visibleCount);
            // A null or too-short array leaves the range unchanged.
            if (range != null && range.length >= 2) {
                maxValue = range[0];
                minValue = range[1];
            }
        } else {
            //根据可见范围内的数据计算最大值和最小值
            if (values.size() > offset) {
                // The first visible non-gap value seeds min even if it is zero or below, and later
                // values lower min only when they are positive. Like draw, this step skips blank or
                // "null" entries.
                int first = offset;
                // The search stops at the last visible slot or the last value. If that one is a
                // gap too, the check below returns and leaves the range unchanged.
                while (first < values.size() - 1 && first < offset + visibleCount - 1 && isGap(values.get(first))) {
                    first++;
                }
                if (isGap(values.get(first))) {
                    return;
                }
                float min = Float.parseFloat(values.get(first));
                float max = Float.parseFloat(values.get(first));
                for (int i = first + 1; i < offset + visibleCount; i++) {
                    if (i < values.size() && !isGap(values.get(i))) {
                        float value = Float.parseFloat(values.get(i));
                        if (value < min && value > 0) {
                            min = value;
                        }
                        if (max <= value) {
                            max = value;
                        }
                    }
                }
                this.maxValue = max;
                this.minValue = min;
            }
        }
    }

    private boolean isGap(String value) {
        return TextUtils.isEmpty(value) || TextUtils.equals(value, "null");
    }

    @Override
    public void zoomIn(int step) {
        // Each step removes 6 values and moves offset forward by 3. For visibleCount 60, offset
        // 40, step 2 and pinchIndex 70, the result is visibleCount 48 and offset 46.
        if (visibleCount > minVisibleCount) {
            visibleCount -= step * 6;
            offset = offset + step * 3;
            // If the shrunken window ends before the pinch point, it is pushed forward by a
            // further 6 values per step.
            if (offset + visibleCount < pinchIndex) {
                offset += step * 6;
            }
            visibleCount = visibleCount >= minVisibleCount ? visibleCount : minVisibleCount;
            // An offset at or past pinchIndex is pulled back to three values before it.
            offset = offset >= pinchIndex ? pinchIndex - 3 : offset;
            offset = (offset < 0 ? 0 : offset);
        } else {
            visibleCount = minVisibleCount;
        }
    }

    @Override
    public void zoomOut(int step) {
        // Each step adds 6 values and moves offset back by 3: visibleCount 40, offset 10 and step
        // 1 with a maximum of 100 give 46 and 7.
        if (visibleCount < maxVisibleCount) {
            visibleCount += step * 6;
            offset -= step * 3;
            visibleCount = visibleCount <= maxVisibleCount ? visibleCount : maxVisibleCount;
            // Offset is capped at size - visibleCount, so the window can still reach the last
            // value.
            offset = offset >= values.size() - visibleCount ? values.size() - visibleCount : offset;
            offset = (offset < 0 ? 0 : offset);
        } else {
            visibleCount = maxVisibleCount;
        }
    }

    private float spacing(MotionEvent event) {
        // Distance between the first two pointers, so the event must carry at least two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Finger x positions become slots using the full width, padding included. With width 600,
     * visibleCount 60, fingers at 100 and 300 and offset 40, slots 10 and 30 give 10 + 10 + 40 =
     * 60.
     */
    private int pinchCenter(MotionEvent event) {
        float small = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float big = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        int smallIndex = (int) (small * visibleCount / width);
        int bigIndex = (int) (big * visibleCount / width);
        return smallIndex + (bigIndex - smallIndex) / 2 + offset;
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        // Stores the given list itself, so later changes to that list show up on the next draw.
        this.values = values;
    }

    @Override
    public void setStartIndex(int startIndex) {
        // Not clamped here. scrollBy and the zoom methods clamp offset on their next call.
        this.offset = startIndex;
    }

    @Override
    public void setMaxShowPoints(int maxShowPoints) {
        // Sets the zoom-out limit and also shows that many values at once.
        this.maxVisibleCount = maxShowPoints;
        this.visibleCount = maxShowPoints;
    }

    @Override
    public float getItemWidth() {
        return itemWidth;
    }

    @Override
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.fixedStrokeWidth = strokeWidth;
    }

    @Override
    public void setMinVisibleCount(int minVisibleCount) {
        this.minVisibleCount = minVisibleCount;
    }
}
