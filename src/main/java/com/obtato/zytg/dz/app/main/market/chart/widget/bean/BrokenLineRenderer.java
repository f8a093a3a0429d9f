/*
 * Draws a series of string values as a broken line with an optional gradient fill beneath it, over
 * showPointNum slots starting at startIndex. Values are parsed with NumberUtils.toFloat, and empty
 * or "null" entries are skipped. In normal mode one path spans the window and the fill is closed
 * after the loop. In point mode a zero ends a segment, and each segment is drawn and closed on its
 * own. One-finger drags move startIndex and pinches change showPointNum; calculateRange then
 * rescans the visible values, and each draw pushes the window to the attached grid.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public class BrokenLineRenderer extends SeriesRenderer {
    Paint linePaint = null;
    private Paint fillPaint = null;// 下方填充

    private boolean fillEnabled = true;// 下方是否填充

    List<String> values = new ArrayList<>();// 数据

    int startIndex = 0;// 数据开始下标
    /**
     * Number of slots across the drawing width; draw divides the width by it.
     */
    int showPointNum = 2;// 显示点个数
    private int minShowPoints = 2;// 最少显示点个数
    /**
     * Upper bound for zooming out; setMaxShowPoints also makes it the current count.
     */
    private int maxShowPoints = 0;// 最多显示点个数
    private int gradientStartColor = Color.WHITE, gradientEndColor = Color.BLACK;// 渐变填充开始结束颜色
    private boolean pinching = false;// 双指操作中
    private float pinchStartDistance = 0;// 双指初始距离
    /**
     * Absolute data index under the pinch centre, recorded when the second finger goes down.
     */
    private int pinchStartIndex = 0;// 双指中心点
    private Path fillPath = null;
    private Path linePath = null;
    /**
     * Set on every draw, so it is 0 before the first one.
     */
    float pointWidth = 0;// 每个点的宽度
    /**
     * -1 means the stroke width is derived from pointWidth on each draw.
     */
    float strokeWidthOverride = -1f;

    boolean offsetLeftHalf = false;// 往左偏移一个单元格的1/2
    boolean offsetRightHalf = false;// 往右偏移一个单元格的1/2
    
    boolean pointMode = false;

    private boolean reversed = false;
    /**
     * Data indexes where a middle point is reached by a move instead of a line; the fill still
     * runs straight to them.
     */
    private List<Integer> lineBreakIndexes = new ArrayList<>();
    public BrokenLineRenderer() {
        initPaints();
        initPaths();
    }

    public void setLineBreaks(List<Integer> value) {
        this.lineBreakIndexes = value;
    }

    private void initPaths() {
        fillPath = new Path();
        linePath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        try {
            if (!visible) {
                return;
            }
            // Slot width example: width 400, paddingLeft 40 and 90 slots give 4 px per slot, and
            // slot i is centred at 4i + 42.
            validateSize();
            //每点的距离
            pointWidth = (width - paddingLeft) / (float) showPointNum;

            fillPath.reset();
            linePath.reset();

            int pointCount = values.size();
            PointF mPointF = null;
            boolean first = true;
            if(strokeWidthOverride!=-1)
                linePaint.setStrokeWidth(strokeWidthOverride);
            else
            linePaint.setStrokeWidth(ChartUtils.getStrokeWidthScale(this.pointWidth));
            
            int validIndex = 0;
            PointF lastValid = null;
            boolean drawValue = false
            ;
            // The loop is bounded by the slot count and by the total value count, and the index
            // check below drops slots past the data.
            for (int i = 0; i < showPointNum && i < pointCount; i++) {
                int index = startIndex + i;

                if (index < pointCount) {
                    String value = values.get(index);

                    if (!TextUtils.isEmpty(value) && !TextUtils.equals(values.get(index), "null")) {
                        //不为空，才开始画线
                        float data = NumberUtils.toFloat(value);
                        mPointF = getPointPosition(index, i);
                        // (0,0) is what getPointPosition returns when the index is past the data.
                        if(mPointF.x==0 && mPointF.y==0)
                            continue;
                        
                        if(pointMode){
                            // A zero ends the current segment. A segment with at least two points
                            // is drawn and closed at the last valid point, a lone starting point
                            // is dropped, and the next valid value starts a new segment.
                            if(data == 0){
                                if(validIndex >= 2)
                                    drawAndReset(canvas, lastValid);
                                linePath.reset();
                                fillPath.reset();
                                validIndex = 0;
                                continue;
                            }
                            if(validIndex == 0)
                            {
                            	linePath.moveTo(mPointF.x, mPointF.y);
                            	appendFillPoint(mPointF, 0);
                            }
                            else
                            {
                            	linePath.lineTo(mPointF.x, mPointF.y);
                            	appendFillPoint(mPointF, 1);
                            }

                            // Reaching the last slot or the last value draws the segment at once.
                            // The paths are reset, so the check after the loop does not draw it
                            // twice.
                            if (i == showPointNum - 1 || i == pointCount - 1)
                            {
                            	drawAndReset(canvas, mPointF);
                            }
                            
                            lastValid = mPointF;
                            validIndex++;
                        }
                        else{
                        
                            // With an all-positive range a zero is only moved to and first stays
                            // true, so leading zeros are skipped: values 0, 0, 12 with min 10 and
                            // max 20 start the line at 12.
                            if (first) {

                                float x = mPointF.x;
                                //平移半个单位显示
                                if (offsetLeftHalf) {
                                    x = mPointF.x - pointWidth / 2;
                                }
                                //Y坐标最大值大于0，最小值大于0的情况
                                if (maxValue > 0 && minValue > 0&&data==0) {
                                	linePath.moveTo(x, mPointF.y);
                                    if (fillEnabled) {
                                        fillPath.moveTo(x, getCoordinateHeight());
                                    }
                                } else {
                                	linePath.moveTo(x, mPointF.y);//从起点画线
                                    if (fillEnabled) {
                                        fillPath.moveTo(x, getCoordinateHeight());//填充是再x坐标上到Y轴最大值
                                        fillPath.lineTo(x, mPointF.y);
                                    }
                                    // Empty here; subclasses can override drawLabel to draw at the
                                    // first point.
                                    drawLabel(canvas,linePaint,x,mPointF.y,values.get(index));
                                    first = false;
                                }
                            } else {
                            	// On the last slot the fill is not extended; the code after the
                            	// loop adds that point with the same half-slot shift.
                            	if(i == this.showPointNum -1 ){
                            		float x = mPointF.x;
                                    //平移半个点显示
                                    if (offsetRightHalf) {
                                        x = mPointF.x + pointWidth / 2;
                                    }
                                    linePath.lineTo(x, mPointF.y);
                                    drawValue = true;
                            	}else{
                                	// At a break index the line moves without a segment, while the
                                	// fill still joins the point.
                                	if(lineBreakIndexes!=null && lineBreakIndexes.contains(index))
                                		linePath.moveTo(mPointF.x, mPointF.y);
                                	else
                                		linePath.lineTo(mPointF.x, mPointF.y);
                                    if (fillEnabled) {
                                        fillPath.lineTo(mPointF.x, mPointF.y);
                                    }

                            	}
                            }

                        }

                    }
                }
            }

            // Point-mode segments are drawn inside the loop, except one still open at the end.
            if(pointMode && lastValid != null && !linePath.isEmpty())
                drawAndReset(canvas, lastValid);
            if(!pointMode)
        	{
                // The fill closes from the last computed point straight down to the bottom and is
                // drawn before the line, so the line sits on top.
                if (fillEnabled && mPointF != null) {
                	float x = mPointF.x;
                	if(offsetRightHalf&&drawValue)
                		x = mPointF.x+pointWidth/2;
                    fillPath.lineTo(x, mPointF.y);
                    fillPath.lineTo(x, getCoordinateHeight());
                    fillPath.close();
                    canvas.drawPath(fillPath, fillPaint);
                }
                canvas.drawPath(linePath, linePaint);
        	}
            // The window is updated after drawing, with the start and count used for this frame.
            drawBrokenLine(canvas);


        }catch (Exception e){
            // An exception ends this frame's drawing and is printed; anything drawn before it
            // stays on the canvas.
            e.printStackTrace();
        }
    }

    /**
     * Draws the open segment, closes its fill down to the bottom at the given point, draws the
     * fill and clears both paths. The line is drawn first here, so the fill paints over it.
     */
    private void drawAndReset(Canvas canvas, PointF mPointF) {
        canvas.drawPath(linePath, linePaint);
        appendFillPoint(mPointF, 2);
        canvas.drawPath(fillPath, fillPaint);
        linePath.reset();
        fillPath.reset();
    }

    /**
     * @param pos 0,1,2:moveto, lineto , closeto
     */
    private void appendFillPoint(PointF mPointF, int pos)
    {
        // When fill is off, fillPath stays empty, so the fill draws in drawAndReset paint nothing.
        if(!fillEnabled)
            return;
        switch(pos){
            case 0:
                {
                    fillPath.moveTo(mPointF.x, getCoordinateHeight());//填充是再x坐标上到Y轴最大值
                    fillPath.lineTo(mPointF.x, mPointF.y);
                }
                break;
            case 1:
                {
                    fillPath.lineTo(mPointF.x, mPointF.y);
                }
                break;
            case 2:
                {
                    fillPath.lineTo(mPointF.x, mPointF.y);
                    fillPath.lineTo(mPointF.x, getCoordinateHeight());
                    fillPath.close();
                }
                break;
        }
    }
    
    protected void drawLabel(Canvas canvas,Paint paint,float x,float y,String value)
    {
    }
    /**
     * x is the centre of slot i. y maps minValue to the bottom and maxValue to the top. Example:
     * min 10, max 20, value 15, height 200 gives y 100. Equal max and min map every value to the
     * coordinate height.
     */
    PointF getPointPosition(int index, int i) {
        PointF mPointF = new PointF();
        if ((values.size() - 1) >= index) {
            String value = values.get(index);
            mPointF.set((pointWidth * i + pointWidth / 2 + paddingLeft), (1f - (maxValue == minValue ? 0 : (NumberUtils.toFloat(value) - minValue) / (maxValue - minValue))) * getCoordinateHeight());
        }
        return mPointF;
    }
    
    public void setLineColor(int color)
    {
    	linePaint.setColor(color);
    }
    public int getLineColor()
    {
    	return linePaint.getColor();
    }

    /**
     * The colours are used only when setHeight builds the shader, so they take effect at the next
     * setHeight call.
     */
    public void setFillGradient(int start, int end, int filterAlpha) {
        fillEnabled = true;
        gradientStartColor = start;
        gradientEndColor = end;
        fillPaint.setAlpha(filterAlpha);
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // 画线
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f);
        linePaint.setColor(Color.BLACK);

        fillPaint = new Paint();
        // 填充
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private PointF lastTouch = new PointF();

    /**
     * 单指操作时，滑动图表
     *
     * @param event
     */
    @Override
    public void onSingleTouch(MotionEvent event) {

        //当双指操作时，不响应单指滑动
        if (pinching) {
            return;
        }

        // Ignored while pinching. Speed is |dx| / 10 points, at least 1: a 35 px move scrolls 3
        // points. Moves under 5 px add up, because lastTouch is updated only when a scroll happens.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.x = event.getX();
                lastTouch.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastTouch.x - event.getX();

                //加快移动速度
                int dxSpendSpeed = (int) Math.abs(dx) / 10;
                if (dxSpendSpeed < 1) {
                    dxSpendSpeed = 1;
                }

                if (Math.abs(dx) >= 5) {
                    scrollBy(dx, dxSpendSpeed);
                    //重新计算显示的范围（最大最小值）
                    calculateRange();
                    lastTouch.x = event.getX();
                    lastTouch.y = event.getY();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Example: 100 values, 60 slots, startIndex 38, speed 5: 38 + 60 ≤ 99, so the start becomes
     * 43, then the clamp to 100 − 60 brings it to 40. With fewer values than slots the start ends
     * at 0.
     */
    @Override
    public void scrollBy(float dx,int dxSpendSpeed)
    {
        //看一下移动的距离
        if (dx > 0) {
            //往左边移动,看看当前可见范围，是否是最后一个数据了（往后滚动需较少数）
            if (startIndex + showPointNum <= values.size() - 1) {
                startIndex += dxSpendSpeed;
            }
        } else if (dx < 0) {
            //往右边移动，看看当前是否只起始位置，是的话则不能再右移
            if (startIndex > 0) {
                startIndex -= dxSpendSpeed;
            }
        }

        if (startIndex >= values.size() - showPointNum) {
            startIndex = values.size() - showPointNum;
        }

        startIndex = startIndex < 0 ? 0 : startIndex;
    }

    /**
     * 多指操作时，缩放图表
     *
     * @param event
     */
    @Override
    public void onMultiTouch(MotionEvent event) {

        //区分单击事件还是多点滑动事件
        int pointerCount = event.getPointerCount();
        // Masking drops the pointer index, so ACTION_POINTER_DOWN is recognised for any finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // Only ACTION_UP, when the last finger lifts, clears pinching. Lifting the second
            // finger leaves it set, so one-finger scrolling stays blocked until all fingers are
            // up.
            case MotionEvent.ACTION_UP:
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                //手指都放上，开始确认缩放
                pinchStartIndex = getPinchCenterIndex(event);
                pinchStartDistance = getPinchDistance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount >= 2) {
                    //做缩放操作
                    float delta = getPinchDistance(event) - pinchStartDistance;
                    //加快移动速度
                    int dxSpendSpeed = (int) Math.abs(delta) / 10;
                    if (dxSpendSpeed < 1) {
                        dxSpendSpeed = 1;
                    }
                    // Speed is |delta| / 10, at least 1, and nothing happens under 10 px. The
                    // start distance is updated only after a step, so small changes add up.
                    // Example: fingers 35 px further apart give speed 3, and zoomIn removes 18
                    // slots.
                    if (Math.abs(delta) >= 10) {
                        pinchStartDistance = getPinchDistance(event);
                        if (delta < 0) {
                            //往外缩放，显示内容越多
                            zoomOut(dxSpendSpeed);
                        } else {
                            //往内缩放，显示内容越少
                            zoomIn(dxSpendSpeed);
                        }
                        //重新计算显示的范围（最大最小值）
                        calculateRange();
                    }
                }
                break;
            default:
                break;
        }
    }

    void drawBrokenLine(Canvas canvas) {
        updateWindow(canvas,startIndex,showPointNum);
    }

    @Override
    public void calculateRange() {
        // A rangeProvider takes priority when set. Otherwise the visible values are scanned
        // starting from startIndex. If startIndex is past the data, the range is left unchanged.
        // The listener is notified even when autoRange is off. A series left out of the range
        // keeps the range set from outside.
        if (autoRange && includeInRange) {
            if(rangeProvider!=null)
            {
            	float[] range = rangeProvider.getRange(startIndex, showPointNum);
            	if(range!=null&&range.length>=2)
            	{
            		// The provider returns max first, then min.
            		maxValue = range[0];
            		minValue = range[1];
            	}
            }
            else {
                int pointCount = values.size();
                int showEndIndex = startIndex + showPointNum;

                if (pointCount > startIndex) {
                    String value = values.get(startIndex);

                    float maxNum = NumberUtils.toFloat(value);
                    float minNum = NumberUtils.toFloat(value);

                    for (int i = startIndex + 1; i < showEndIndex && i < pointCount; i++) {
                        float currentNum = NumberUtils.toFloat(values.get(i));
                        // When not reversed, later values of zero or below are ignored for the
                        // minimum, but the first visible value seeds both bounds. Example: 5, 0, 3
                        // gives min 3 and max 5, while 0, 5, 3 keeps min 0.
                        if (reversed) {
                            if (minNum > currentNum) {
                               minNum = currentNum;
                            }
                        } else if (minNum > currentNum && currentNum > 0) {
                            minNum = currentNum;
                        }


                        if (!(maxNum > currentNum)) {
                            maxNum = currentNum;
                        }

                    }

                    maxValue = maxNum;
                    minValue = minNum;
                }
            }
        }
        if(listener!=null)
        	listener.onRangeChanged(maxValue, minValue);
    }

    /**
     * Removes 6 × speed slots and moves the start 3 × speed forward, then clamps the count to
     * minShowPoints and the start to just before the pinch centre and to 0. Example: 60 slots,
     * start 20, centre 50 and speed 1 give 54 slots from 23.
     */
    @Override
    public void zoomIn(int dxSpendSpeed) {
        if (showPointNum > minShowPoints) {
            showPointNum -= 6 * dxSpendSpeed;
            //第一个数据的位置
            startIndex += 3 * dxSpendSpeed;
            //不溢出，显示的总长不超过当前开始值和中间值的范围
            if (startIndex + showPointNum < pinchStartIndex) {
                startIndex += 6 * dxSpendSpeed;
            }

            showPointNum = showPointNum < minShowPoints ? minShowPoints : showPointNum;
            startIndex = startIndex >= pinchStartIndex ? pinchStartIndex - 3 : startIndex;
            startIndex = startIndex < 0 ? 0 : startIndex;
        } else {
            showPointNum = minShowPoints;
        }
    }

    /**
     * Adds 6 × speed slots and moves the start back 3 × speed, then clamps the count to
     * maxShowPoints and the start to the last full window and to 0. Example: max 100, 96 slots,
     * start 10, speed 1 and 120 values give 100 slots from 7.
     */
    @Override
    public void zoomOut(int dxSpendSpeed) {
        if (showPointNum < maxShowPoints) {
            //可以缩放得越宽
            showPointNum += 6 * dxSpendSpeed;
            startIndex -= 3 * dxSpendSpeed;

            showPointNum = showPointNum > maxShowPoints ? maxShowPoints : showPointNum;
            startIndex = startIndex >= (values.size() - showPointNum) ? values.size() - showPointNum : startIndex;
            startIndex = startIndex < 0 ? 0 : startIndex;
            ZyLogger.i("BrokenLine1", "showPointNums=" + showPointNum + ", " +
                    "drawPointIndex=" + startIndex);
        } else {
            showPointNum = maxShowPoints;
        }
    }

    /**
     * 获取两指距离
     *
     * @param event
     */
    private float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Finger x positions map to slots by x × slots / width; the result is the slot midway between
     * them plus startIndex. Example: width 400, 100 slots and fingers at 100 and 300 give slots 25
     * and 75, so startIndex + 50.
     */
    private int getPinchCenterIndex(MotionEvent event) {
        float left = event.getX(0) < event.getX(1) ? event.getX(0) : event.getX(1);
        float right = event.getX(0) > event.getX(1) ? event.getX(0) : event.getX(1);
        int leftIndex = (int) (left * showPointNum / width);
        int rightIndex = (int) (right * showPointNum / width);
        int centerIndex = ((rightIndex - leftIndex) / 2) + leftIndex;

        return startIndex + centerIndex;
    }

    /**
     * Rebuilds the vertical gradient from 0 to the new height, so the fill spans the renderer's
     * full height.
     */
    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        //设置渐变渲染
        LinearGradient gradient = new LinearGradient(0, 0, 0, height, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
        fillPaint.setShader(gradient);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * The given list is kept, not copied; startIndex and the range are not reset.
     */
    public void setValues(List<String> items) {
        values = items;
    }


    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getShowPointNum() {
        return showPointNum;
    }

    @Override
    public void setMinVisibleCount(int minDisplayNum) {
        minShowPoints = minDisplayNum;
    }

    public int getMaxShowPoints() {
        return maxShowPoints;
    }


    @Override
    public void setMaxShowPoints(int maxShowPoints) {
        this.maxShowPoints = maxShowPoints;
        showPointNum = maxShowPoints;//默认一进来显示最大数据条数
        // the window (the grid that draws first) takes the new range now, not after this line's next draw
        updateWindow(null, startIndex, showPointNum);
    }

	@Override
	public float getItemWidth() {
		return pointWidth;
	}

	/**
	 * Sets the slot count with no check against minShowPoints or maxShowPoints.
	 */
	@Override
	public void setVisibleCount(int value) {
		showPointNum = value;
	}

	/**
	 * Passing -1 returns to the width derived from point spacing.
	 */
	public void setStrokeWidth(float value)
	{
		strokeWidthOverride = value;
	}
	
    public void setPointMode(boolean b)
    {
    	pointMode = b;
    }
    
    /**
     * When reversed, zero and negative values can become the minimum in calculateRange.
     */
    public void setReversed(boolean b)
    {
    	reversed = b;
    }

    // The chart items drive the series under these names: the window (first drawn point and
    // point count), fill, dash, visibility and whether the series widens the shared range.
    private boolean includeInRange = true;

    public void setDrawPointIndex(int index) { setStartIndex(index); }
    public int getDrawPointIndex() { return startIndex; }
    public void setShowPointNumber(int number) { setVisibleCount(number); }
    public int getShowPointNumber() { return showPointNum; }
    public int getVisibleCount() { return showPointNum; }
    public void setMinShowPointNumber(int number) { setMinVisibleCount(number); }
    public void setDefaultShowPointNumber(int number) { setMaxShowPoints(number); }
    public void setFilled(boolean filled) { setFillEnabled(filled); }
    public void setEnabled(boolean enabled) { setVisible(enabled); }
    public void setOnRangeChangeListener(OnRangeChangeListener rangeListener) { setListener(rangeListener); }
    /**
     * Dashes draw 8 units and skip 4; false removes the effect.
     */
    public void setDashed(boolean dashed) { linePaint.setPathEffect(dashed ? new android.graphics.DashPathEffect(new float[]{8, 4}, 0) : null); }
    /**
     * With false, calculateRange leaves maxValue and minValue alone but still notifies the
     * listener.
     */
    public void setIncludeInRange(boolean include) { includeInRange = include; }
    /**
     * Half of the slot width from the last draw.
     */
    public float getHalfWidth() { return pointWidth / 2; }
}
