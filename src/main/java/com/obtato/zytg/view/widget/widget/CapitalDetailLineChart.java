/*
 * Draws a line chart of net turnover values, either as an intraday minute chart (type 0) covering
 * 09:30–11:30 and 13:00–15:00 or as an evenly spaced series labelled by date, and shows a
 * crosshair with a popup after a long press. setData filters and stores the points, computes a
 * padded value range and requests a redraw. onDraw rebuilds the whole plot from that range and the
 * current view size on every pass, and it also fills the index-to-point map that the long-press
 * lookup reads. Touch handling starts two polling tasks on a background executor, and these set
 * and clear the long-press flag and call postInvalidate, so those flags are shared between the UI
 * thread and executor threads.
 */
package com.obtato.zytg.view.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obtato.zytg.model.bean.MainCapitalInBean;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.executor.ZyExecutor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CapitalDetailLineChart extends View {
    /**
     * Holds 242 keys: minutes 570 to 690 map to columns 0 to 120, and minutes 780 to 900 map to
     * columns 121 to 241. For example, 09:30 is minute 570 and maps to 0, 11:30 maps to 120, 13:00
     * maps to 121 and 15:00 maps to 241.
     */
    private HashMap<Integer, Integer> timeIndexMap;       //时间坐标和列索引关系映射
    private Context context;
    /**
     * Padded bounds are written only by setData and read by getYForValue and the axis labels.
     * Until setData runs they are null, so onDraw must take the empty-list branch before that.
     */
    private BigDecimal minValue, maxValue;
    private List<MainCapitalInBean> capitalList;
    private Paint linePaint, axisTextPaint, gridPaint, crosshairPaint, popupPaint, popupTextPaint, pointPaint;
    private Rect textBounds;
    /**
     * The plot area height is recomputed at the start of every onDraw, so getYForValue gives
     * correct results only inside or after a draw.
     */
    private float chartHeight;
    private int type;//0 分时，非0 按日期
    /**
     * This flag is set by longPressTask on an executor thread. It is cleared by a short tap or by
     * releaseDelayTask, and dispatchTouchEvent also reads it.
     */
    private boolean longPressed;
    private float touchX, touchY;
    /**
     * The down time is compared with the ACTION_UP event time to tell a short tap from a held
     * press.
     */
    private long downTime;
    /**
     * 是否释放了触摸
     */
    private boolean touchReleased;
    /**
     * This label is measured into textBounds in initAxisPaint, and its height serves as the height
     * of the label row everywhere in onDraw.
     */
    private String noonBreakLabel = "11:30/13:00";
    /**
     * 所有获取到的点数据（横坐标索引，数据点）
     */
    private HashMap<Integer, MainCapitalInBean> indexBeanMap;
    /**
     * 被选中的点数据
     */
    private MainCapitalInBean selectedBean;
    /**
     * 被选中的点索引
     */
    private int selectedIndex;

    public CapitalDetailLineChart(Context context) {
        super(context);
        this.context = context;
        initTimeIndex();
        initLinePaint();
        initAxisPaint();
        initGridPaint();
        initCrosshairPaint();
        initTextAndFillPaints();
    }

    public CapitalDetailLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTimeIndex();
        initLinePaint();
        initAxisPaint();
        initGridPaint();
        initCrosshairPaint();
        initTextAndFillPaints();
    }

    /**
     * Builds a new list and a new index map on each call, so points from an earlier call are
     * dropped. In type 0, points outside trading minutes are skipped before they affect the range.
     */
    public void setData(List<MainCapitalInBean> data, int type) {
        this.type = type;
        // These sentinels start at the opposite extremes so that the first kept value replaces
        // both. If no value is kept, they stay at the extremes, but onDraw then shows only
        // placeholders.
        maxValue = new BigDecimal(Integer.MIN_VALUE);
        minValue = new BigDecimal(Integer.MAX_VALUE);
        capitalList = new ArrayList<>();
        indexBeanMap = new HashMap<>();
        for (MainCapitalInBean datum : data) {
            if (type == 0) {
                // The bounds are inclusive and compare whole minutes. For example, 11:30:59 is
                // kept, 11:31 is dropped, 12:00 is dropped and 13:00 is kept.
                if (!isInTimeRange(datum.getTimestamp(), 9.5f, 11.5f) && !isInTimeRange(datum.getTimestamp(), 13f, 15f)) {
                    continue;
                }
            }
            capitalList.add(datum);
            if (maxValue.compareTo(datum.getNetTurnover()) < 0) {
                maxValue = datum.getNetTurnover();
            }

            if (minValue.compareTo(datum.getNetTurnover()) > 0) {
                minValue = datum.getNetTurnover();
            }
        }
        // Each bound is pushed 10% away from the middle so the line does not touch the frame. For
        // example, a max of 5000 becomes 5500, a max of -100 becomes -90, a min of -2000 becomes
        // -2200 and a min of 300 becomes 270.
        if (maxValue.doubleValue()>= 0) {
            maxValue=maxValue.multiply(new BigDecimal(1.1));
        }else{
            maxValue=maxValue.multiply(new BigDecimal(0.9));
        }
        if (minValue.doubleValue()>= 0) {
            minValue=minValue.multiply(new BigDecimal(0.9));
        }else{
            minValue=minValue.multiply(new BigDecimal(1.1));
        }
        // When every value is zero, the padded range would be zero wide and getYForValue would
        // divide by zero, so a fixed range of ±10000 is used.
        if(maxValue.compareTo(BigDecimal.ZERO)==0&&minValue.compareTo(BigDecimal.ZERO)==0){
            maxValue=new BigDecimal(10000);
            minValue=new BigDecimal(-10000);
        }

        // invalidate is the UI-thread form of redraw, unlike the postInvalidate used by the
        // background tasks.
        invalidate();
    }

    /**
     * 设置开盘时间时间坐标
     */
    private void initTimeIndex() {
        // Both loops are inclusive, so 11:30 and 13:00 each get a column and the lunch minutes
        // between them get none.
        timeIndexMap = new HashMap<>();
        int i = 0;
        for (int j = 9 * 60 + 30; j <= 11 * 60 + 30; j++) {
            timeIndexMap.put(j, i);
            i++;
        }
        for (int j = 13 * 60; j <= 15 * 60; j++) {
            timeIndexMap.put(j, i);
            i++;
        }
    }

    private void initTextAndFillPaints() {
        popupTextPaint = new Paint();
        popupTextPaint.setColor(Color.parseColor("#333333"));
        popupTextPaint.setTextSize(SizeUtils.sp2px(context, 12));
        popupTextPaint.setAntiAlias(true);
        popupPaint = new Paint();
        popupPaint.setColor(Color.parseColor("#ffffff"));
        popupPaint.setAntiAlias(true);
        popupPaint.setStyle(Paint.Style.FILL);

        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.parseColor("#6494F9"));
        pointPaint.setAntiAlias(true);
    }

    private void initCrosshairPaint() {
        crosshairPaint = new Paint();
        crosshairPaint.setColor(Color.parseColor("#666666"));
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(SizeUtils.dp2px(context, 0.5f));
        crosshairPaint.setAntiAlias(true);
    }

    private void initGridPaint() {
        gridPaint = new Paint();
        gridPaint.setColor(context.getResources().getColor(R.color.color_F2F2F2));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(SizeUtils.dp2px(context, 0.5f));
        gridPaint.setAntiAlias(true);
    }

    private void initAxisPaint() {
        axisTextPaint = new Paint();
        axisTextPaint.setColor(context.getResources().getColor(R.color.color_assist));
        axisTextPaint.setTextSize(SizeUtils.sp2px(context, 10));
        axisTextPaint.setAntiAlias(true);
        textBounds = new Rect();
        // The label is measured once at 10sp. onDraw resets the text size to 10sp before drawing,
        // so these bounds match the text that is drawn.
        axisTextPaint.getTextBounds(noonBreakLabel, 0, noonBreakLabel.length(), textBounds);
    }

    private void initLinePaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(SizeUtils.dp2px(context, 1.2f));
        linePaint.setColor(context.getResources().getColor(R.color.color_6494F9));
        linePaint.setAntiAlias(true);
    }

    /**
     * The check reads the hour and minute in the device's default time zone and ignores seconds.
     * Fractional hours such as 9.5 become 570 minutes.
     */
    private boolean isInTimeRange(long time, float startHour, float endHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        float currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return currentTime >= startHour * 60 && currentTime <= endHour * 60;
    }


    /**
     * This uses the same whole-minute rule as isInTimeRange, so every point kept in type 0 maps to
     * a key of timeIndexMap.
     */
    private int getMinuteOfDay(long ts) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private float getXForIndex(int index) {
        // The 242 mapped minutes are spread over 241 steps of the width. Index 120 (11:30) and
        // index 121 (13:00) are only one step apart, so the lunch break takes almost no width.
        return (float) getWidth() / (timeIndexMap.size() - 1) * index;
    }

    /**
     * The value is mapped linearly with maxValue at the top and minValue at chartHeight. For
     * example, with max 5500 and min -2200, a value of 0 gives 5500/7700 ≈ 0.7143, multiplied by
     * chartHeight. The ratio is rounded to 4 decimal places, which limits vertical precision to
     * 1/10000 of the height.
     */
    private float getYForValue(BigDecimal value) {
        return maxValue.subtract(value).divide(maxValue.subtract(minValue), 4, RoundingMode.HALF_UP).multiply(new BigDecimal(chartHeight)).floatValue();
    }

    private String formatDate(long timestamp) {
        return formatTime(timestamp, "yyyy-MM-dd");
    }

    /**
     * A new formatter is created on each call. It uses the default locale and time zone.
     */
    private String formatTime(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The plot height subtracts two 3dp gaps and one label row from the view height, which
        // leaves room under the frame for the time or date labels.
        chartHeight = getHeight() - SizeUtils.dp2px(context, 3) - SizeUtils.dp2px(context, 3) - textBounds.height();
        // The frame and three lines split the plot into quarters. The value labels below are
        // placed on the same quarter heights.
        canvas.drawRect(1, 1, getWidth(), chartHeight, gridPaint);
        canvas.drawLine(1, chartHeight / 4, getWidth(), chartHeight / 4, gridPaint);
        canvas.drawLine(1, chartHeight / 2, getWidth(), chartHeight / 2, gridPaint);
        canvas.drawLine(1, 3 * chartHeight / 4, getWidth(), 3 * chartHeight / 4, gridPaint);
        // The text size is restored on every pass before any measuring or drawing with this paint.
        axisTextPaint.setTextSize(SizeUtils.sp2px(context, 10));
        // With no data, only the grid and placeholder labels are drawn, and the method returns
        // before any range values are used.
        if (null == capitalList || capitalList.size() == 0) {
            canvas.drawText("--", 10, textBounds.height() + 10, axisTextPaint);
            canvas.drawText("--", 10, chartHeight - 10, axisTextPaint);
            canvas.drawText("--", 10, chartHeight / 4 + textBounds.height() + 10, axisTextPaint);
            canvas.drawText("--", 10, chartHeight / 2 + textBounds.height() + 10, axisTextPaint);
            canvas.drawText("--", 10, 3 * chartHeight / 4 + textBounds.height() + 10, axisTextPaint);
            if (type == 0) {
                canvas.drawText("09:30", 10, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
                canvas.drawText(noonBreakLabel, getWidth() / 2 - textBounds.width() / 2, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
                Rect rect = new Rect();
                axisTextPaint.getTextBounds("15:00", 0, 5, rect);
                canvas.drawText("15:00", getWidth() - rect.width() - 10, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
            } else {
                Rect rect = new Rect();
                axisTextPaint.getTextBounds("--/--/--", 0, "--/--/--".length(), rect);
                canvas.drawText("--/--/--", 10, chartHeight + rect.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
                canvas.drawText("--/--/--", getWidth() - rect.width() - 10, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
            }
            return;
        }
        // Values are shown in units of 10000 with 2 decimals. Rounding mode 4 is ROUND_HALF_UP,
        // and dividing by 10000 is exact for any BigDecimal.
        canvas.drawText(maxValue.divide(new BigDecimal(10000)).setScale(2, 4).toString(), 10, textBounds.height() + 10, axisTextPaint);
        canvas.drawText(minValue.divide(new BigDecimal(10000)).setScale(2, 4).toString(), 10, chartHeight - 10, axisTextPaint);
        // The quarter labels step down by (max − min)/4 from max. For example, with max 5500 and
        // min -2200 the step is 1925, giving 3575, 1650 and -275, which display as 0.36, 0.17 and
        // -0.03.
        canvas.drawText(maxValue.subtract(maxValue.subtract(minValue).divide(new BigDecimal(4))).divide(new BigDecimal(10000)).setScale(2, 4).toString(), 10, chartHeight / 4 + textBounds.height() + 10, axisTextPaint);
        canvas.drawText(maxValue.subtract(maxValue.subtract(minValue).divide(new BigDecimal(4)).multiply(new BigDecimal(2))).divide(new BigDecimal(10000)).setScale(2, 4).toString(), 10, chartHeight / 2 + textBounds.height() + 10, axisTextPaint);
        canvas.drawText(maxValue.subtract(maxValue.subtract(minValue).divide(new BigDecimal(4)).multiply(new BigDecimal(3))).divide(new BigDecimal(10000)).setScale(2, 4).toString(), 10, 3 * chartHeight / 4 + textBounds.height() + 10, axisTextPaint);
        Path path = new Path();
        if (type == 0) {
            canvas.drawText("09:30", 10, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
            canvas.drawText(noonBreakLabel, getWidth() / 2 - textBounds.width() / 2, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
            Rect rect = new Rect();
            axisTextPaint.getTextBounds("15:00", 0, 5, rect);
            canvas.drawText("15:00", getWidth() - rect.width() - 10, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
            MainCapitalInBean first = capitalList.get(0);
            // The lookup never misses for kept points, because setData's type 0 filter admits only
            // minutes that are keys of this map.
            Integer firstIndex = timeIndexMap.get(getMinuteOfDay(first.getTimestamp()));
            path.moveTo(getXForIndex(firstIndex), getYForValue(first.getNetTurnover()));
            // The index map is rebuilt from capitalList during the draw, before the long-press
            // lookup below reads it. When two points fall in the same minute, the later one
            // replaces the earlier one.
            indexBeanMap.put(firstIndex, first);
            for (int i = 1; i < capitalList.size(); i++) {
                MainCapitalInBean bean = capitalList.get(i);
                Integer index = timeIndexMap.get(getMinuteOfDay(bean.getTimestamp()));
                path.lineTo(getXForIndex(index), getYForValue(bean.getNetTurnover()));
                indexBeanMap.put(index, bean);
            }
        } else {
            //少于两个点时无法按间距绘制
            if (capitalList.size() < 2) {
                return;
            }
            // The first and last dates label the two ends of the axis. The last one is measured so
            // that it can be right-aligned 10px from the edge.
            canvas.drawText(formatDate(capitalList.get(0).getTimestamp()), 10, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
            Rect rect = new Rect();
            String date = formatDate(capitalList.get(capitalList.size() - 1).getTimestamp());
            axisTextPaint.getTextBounds(date, 0, date.length(), rect);
            canvas.drawText(date, getWidth() - rect.width() - 10, chartHeight + textBounds.height() + SizeUtils.dp2px(context, 3), axisTextPaint);
            // Points are spaced evenly regardless of their timestamps. With a width of 1000 and 5
            // points, x is 0, 250, 500, 750 and 1000.
            path.moveTo(0, getYForValue(capitalList.get(0).getNetTurnover()));
            for (int i = 1; i < capitalList.size(); i++) {
                MainCapitalInBean bean = capitalList.get(i);
                path.lineTo((float) getWidth() / (capitalList.size() - 1) * i, getYForValue(bean.getNetTurnover()));
            }
        }
        canvas.drawPath(path, linePaint);
        // The crosshair and popup are drawn only while the long-press flag is set. touchX is read
        // as it was last stored by onTouchEvent.
        if (longPressed) {
            if (type == 0) {
                // This is the inverse of getXForIndex. With 241 steps, a touch at half the width
                // gives index 120, which is 11:30.
                int index = (int) (touchX / getWidth() * (timeIndexMap.size() - 1));
                // A hit means a point exists exactly in the touched minute column.
                MainCapitalInBean bean = indexBeanMap.get(index);
                if (bean != null) {
                    //该点位存在可显示数据
                    selectedBean = bean;
                    selectedIndex = index;
                } else {

                    // The first and last kept points bound the columns that hold data, so a touch
                    // past either end snaps to that end point.
                    int firstTimeIndex = timeIndexMap.get(getMinuteOfDay(capitalList.get(0).getTimestamp()));
                    int lastTimeIndex = timeIndexMap.get(getMinuteOfDay(capitalList.get(capitalList.size() - 1).getTimestamp()));
                    if (index > lastTimeIndex) {
                        //触摸索引位置大于当前位置
                        selectedBean = capitalList.get(capitalList.size() - 1);
                        selectedIndex = lastTimeIndex;
                    } else {
                        if (index < firstTimeIndex) {
                            //触摸索引位置小于当前位置
                            selectedBean = capitalList.get(0);
                            selectedIndex = firstTimeIndex;
                        } else {
                            //未找到准确的数据可显示,需往左右寻找可显示点的数据
                            int end = index + 1;
                            // The search moves outward from the touch one column at a time and
                            // checks the left side before the right. For example, at index 50 it
                            // checks 49, then 51, then 48, so on equal distance the earlier minute
                            // wins.
                            for (int start = index - 1; start >= 0 || end <= 242; start--, end++) {
                                MainCapitalInBean bean1 = indexBeanMap.get(start);
                                if (bean1 != null) {
                                    selectedBean = bean1;
                                    selectedIndex = start;
                                    break;
                                }
                                MainCapitalInBean bean2 = indexBeanMap.get(end);
                                if (bean2 != null) {
                                    selectedBean = bean2;
                                    selectedIndex = end;
                                    break;
                                }
                            }
                        }
                    }
                }
                // selectedBean keeps its value from earlier draws, so it is non-null here once any
                // earlier lookup has found a point.
                if (selectedBean != null) {
                    canvas.drawLine(getXForIndex(selectedIndex), 0, getXForIndex(selectedIndex), chartHeight, crosshairPaint);
                    canvas.drawCircle(getXForIndex(selectedIndex), getYForValue(selectedBean.getNetTurnover()), SizeUtils.dp2px(context,2.5f), pointPaint);

                }
            } else {
                // The touch is mapped back to the nearest lower point index and clamped into the
                // list. For example, with width 1000 and 5 points, a touch at 620 gives 2.48,
                // which becomes 2 and is drawn at x 500.
                int index = (int) (touchX / getWidth() * (capitalList.size() - 1));
                if (index >= capitalList.size()) {
                    index = capitalList.size() - 1;
                }
                if (index < 0) {
                    index = 0;
                }
                MainCapitalInBean currentBean = capitalList.get(index);
                if (currentBean != null) {
                    selectedBean = currentBean;
                }
                canvas.drawLine((float) getWidth() / (capitalList.size() - 1) * index, 0, (float) getWidth() / (capitalList.size() - 1) * index, chartHeight, crosshairPaint);
                // The x position uses the same spacing formula as the path, so the dot sits on the
                // line at the chosen point.
                canvas.drawCircle((float) getWidth() / (capitalList.size() - 1) * index, getYForValue(selectedBean.getNetTurnover()), SizeUtils.dp2px(context,2.5f), pointPaint);
            }

            // This return can happen only on type 0, when no point has ever been found.
            if (selectedBean == null) {
                return;
            }

            //画出选中的popup数据框
            Rect rect = new Rect();
            axisTextPaint.getTextBounds("时间", 0, "时间".length(), rect);
            // The popup takes the top third of the plot and holds two text rows measured from a
            // sample key.
            float unit = chartHeight / 3;
            // getWidth() is an int, so the division truncates. For example, a width of 1080 gives
            // 1080/7 = 154, and 154 × 4 = 616.
            float boxRight = getWidth() / 7 * 4;
            int margin = SizeUtils.dp2px(context, 8);
            // The leftover height is split into three equal gaps: above the first row, between the
            // rows and below the second row.
            float testSpac = (unit - 2 * rect.height()) / 3;

            // The key colour is reset on every draw, because the value text below changes this
            // paint's colour according to its sign.
            popupTextPaint.setColor(context.getResources().getColor(R.color.color_title_text));
            // The shadow is drawn with the filled rounded rectangle, which sets the popup apart
            // from the grid.
            popupPaint.setShadowLayer(
                    SizeUtils.dp2px(context, 10),
                    0,
                    0,
                    Color.parseColor("#cccccc"));
            // Intraday points show the time of day, and date points show the calendar date.
            String date = formatTime(selectedBean.getTimestamp(), type==0?"HH:mm:ss":"yyyy-MM-dd");
            // When the selection is in the left half, the box is drawn against the right edge so
            // it does not cover the crosshair. Type 0 decides by the snapped column, and the other
            // type decides by the raw touch.
            if (type==0 ?getXForIndex(selectedIndex) < getWidth() / 2:touchX<getWidth()/2) {

                //绘制翻转框
                //绘制popup框
                canvas.drawRoundRect(getWidth() - boxRight, 5, getWidth() - 5, unit, 10, 10, popupPaint);
                //绘制Key
                canvas.drawText("时间", getWidth() - boxRight + margin, testSpac + rect.height(), popupTextPaint);
                canvas.drawText("主力净流入", getWidth() - boxRight + margin, unit - testSpac, popupTextPaint);
                //绘制所选值

                Rect rectf = new Rect();
                popupTextPaint.getTextBounds(date, 0, date.length(), rectf);
                canvas.drawText(date, getWidth() - margin - rectf.width(), testSpac + rect.height(), popupTextPaint);
                // The value is shown in units of 10000 with the 万 suffix and rounded half up to 2
                // decimals.
                String mFormattedValue = selectedBean.getNetTurnover().divide(new BigDecimal(10000)).setScale(2, 4).toString() + "万";
                rectf.setEmpty();
                popupTextPaint.getTextBounds(mFormattedValue, 0, mFormattedValue.length(), rectf);
                // Zero uses the muted assist colour, a positive value uses the red colour resource
                // and a negative value uses the green one.
                if (selectedBean.getNetTurnover().compareTo(new BigDecimal(0)) == 0) {
                    popupTextPaint.setColor(context.getResources().getColor(R.color.color_assist));
                } else if (selectedBean.getNetTurnover().compareTo(new BigDecimal(0)) > 0) {
                    popupTextPaint.setColor(context.getResources().getColor(R.color.color_FA3D41));
                } else {
                    popupTextPaint.setColor(context.getResources().getColor(R.color.green_color));
                }
                canvas.drawText(mFormattedValue, getWidth() - margin - rectf.width(), unit - testSpac, popupTextPaint);
            } else {
                //绘制正常框
                //绘制popup框
                canvas.drawRoundRect(5, 5, boxRight, unit, 10, 10, popupPaint);
                //绘制Key
                canvas.drawText("时间", margin, testSpac + rect.height(), popupTextPaint);
                // These keys mirror the flipped branch but are anchored to the left edge, and the
                // values are right-aligned against boxRight.
                canvas.drawText("主力净流入", margin, unit - testSpac, popupTextPaint);
                //绘制所选值

                Rect rectf = new Rect();
                popupTextPaint.getTextBounds(date, 0, date.length(), rectf);
                canvas.drawText(date, boxRight - margin - rectf.width(), testSpac + rect.height(), popupTextPaint);
                String mFormattedValue = selectedBean.getNetTurnover().divide(new BigDecimal(10000)).setScale(2, 4).toString() + "万";
                rectf.setEmpty();
                popupTextPaint.getTextBounds(mFormattedValue, 0, mFormattedValue.length(), rectf);
                if (selectedBean.getNetTurnover().compareTo(new BigDecimal(0)) == 0) {
                    popupTextPaint.setColor(context.getResources().getColor(R.color.color_assist));
                } else if (selectedBean.getNetTurnover().compareTo(new BigDecimal(0)) > 0) {
                    popupTextPaint.setColor(context.getResources().getColor(R.color.color_FA3D41));
                } else {
                    popupTextPaint.setColor(context.getResources().getColor(R.color.green_color));
                }
                canvas.drawText(mFormattedValue, boxRight - margin - rectf.width(), unit - testSpac, popupTextPaint);
            }
        }
    }


    /**
     * 是否长按的延迟线程任务
     */
    Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            // This runs on an executor thread. It polls every 100ms instead of blocking, so a
            // release or a move beyond the threshold ends it early without setting the flag.
            long startTime = System.currentTimeMillis();
            while (!touchReleased) {
                if (System.currentTimeMillis() - startTime > 500) {
                    //执行到此处代表，超过0.5秒后手指未离开屏幕，记为长按事件
                    longPressed = true;
                    // postInvalidate is used because this thread is not the UI thread.
                    postInvalidate();
                    return;
                }
                SystemClock.sleep(100);
            }
        }
    };

    /**
     * 是否释放触摸的延迟线程任务
     */
    Runnable releaseDelayTask = new Runnable() {
        @Override
        public void run() {
            // After a held press ends, the crosshair stays for 3 seconds. A new ACTION_DOWN sets
            // touchReleased to false, which ends this loop and keeps the crosshair on screen.
            long startTime = System.currentTimeMillis();
            while (touchReleased) {
                if (System.currentTimeMillis() - startTime > 3000) {
                    longPressed = false;
                    postInvalidate();
                    return;
                }
                SystemClock.sleep(100);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position serves both as the anchor for the 10px move threshold and as the
            // point the crosshair is drawn at if a long press is already active.
            touchX = event.getX();
            touchY = event.getY();
            Log.d("asdasda", "ACTION_DOWN touchX:" + touchX);
            Log.d("asdasda", "ACTION_DOWN touchY:" + touchY);
            downTime = event.getDownTime();
            touchReleased = false;
            // A touch during an active long press moves the crosshair at once. Otherwise a new
            // detection task starts, and it waits 500ms.
            if (longPressed) {
                //正在长按，受理触摸动作
                postInvalidate();
            } else {
                //未在长按，开始线程任务，检测长按是否已形成
                ZyExecutor.getIOExecutor().execute(longPressTask);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // During a long press, each move updates the position and redraws. Before that, moving
            // more than 10px on either axis marks the touch released, which stops the pending
            // detection task.
            if (longPressed) {
                //长按模式，重绘提示
                touchX = event.getX();
                touchY = event.getY();
                postInvalidate();
            } else if (Math.abs(touchX - event.getX()) > 10 || Math.abs(touchY - event.getY()) > 10) {
                //手指移动，取消长按事件
                touchReleased = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Marking the touch released stops any pending detection task.
            touchReleased = true;
            // A tap shorter than 200ms clears the crosshair at once. A longer press keeps it until
            // releaseDelayTask times out.
            if (event.getEventTime() - downTime < 200) {
                longPressed = false;
                postInvalidate();
            } else {
                ZyExecutor.getIOExecutor().execute(releaseDelayTask);
            }

        }
        // The view consumes every event so that it keeps receiving the move and up events of the
        // same gesture.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before onTouchEvent for every event, so the parent's interception is blocked
        // as soon as a long press is active and restored once it is cleared.
        if (longPressed) {
            //长按模式阻止父级View 的onInterceptTouchEvent
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            //去除阻止标记
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }
}
