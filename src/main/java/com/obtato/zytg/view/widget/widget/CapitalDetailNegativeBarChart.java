/*
 * Draws a diverging bar chart of three net values read from a CapitalDetailChartBean. A zero line
 * runs across the middle of the plot, with positive bars rising above it and the others hanging
 * below. setData picks the display unit, takes the largest absolute net times about 1.1 as the
 * scale, and requests a redraw. onDraw then sizes the plot from the view height and draws the
 * grid, axis texts, bars and value texts. barHeight needs both setData's maxValue and the
 * chartHeight that onDraw sets just before calling it.
 */
package com.obtato.zytg.view.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obtato.zytg.model.bean.CapitalDetailChartBean;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.dimen.SizeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CapitalDetailNegativeBarChart extends View {

    /**
     * Axis labels drawn under the first, second and third bars; all three are centered using the
     * width measured for firstLabel only.
     */
    private String firstLabel = "主力机构";
    private String secondLabel = "短线游资";
    private String thirdLabel = "散兵游勇";

    private CapitalDetailChartBean chartData;
    /**
     * Scale for both halves of the plot: the largest absolute net times about 1.1, or zero when
     * all nets are zero; null until setData runs, which onDraw uses to show placeholder axis
     * texts.
     */
    private BigDecimal maxValue;

    /**
     * Plot height in pixels, recomputed at the start of every onDraw; the zero line sits at
     * chartHeight / 2.
     */
    private float chartHeight;

    private Paint fillPaint;
    private Paint gridPaint;
    private Paint textPaint;

    private Context context;

    /**
     * Divisor for every printed number: 10000 by default, 100000000 when setData receives type
     * "2".
     */
    private long unitValue = 10000L;

    public CapitalDetailNegativeBarChart(Context context) {
        super(context);
        this.context = context;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        initTextPaint();
        initGridPaint();
    }

    public CapitalDetailNegativeBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        initTextPaint();
        initGridPaint();
    }

    public void setData(CapitalDetailChartBean data , String type) {
        unitValue = type.equals("2")?100000000L:10000L;
        this.chartData = data;
        maxValue = new BigDecimal(0);
        // abs() lets a large outflow set the scale just as a large inflow does.
        if(data.getFew().getNet().abs().compareTo(maxValue)>0){
            maxValue = data.getFew().getNet().abs();
        }
        if(data.getMedium().getNet().abs().compareTo(maxValue)>0){
            maxValue = data.getMedium().getNet().abs();
        }
        if(data.getMain().getNet().abs().compareTo(maxValue)>0){
            maxValue = data.getMain().getNet().abs();
        }
        // If all three nets are zero, maxValue stays zero and a redraw is requested without headroom.
        if(maxValue.compareTo(BigDecimal.ZERO)==0){
            invalidate();
            return;
        }
        // new BigDecimal(1.1f) holds the float's exact binary value, slightly above 1.1, so a peak
        // of 1000 becomes about 1100; the tallest bar then reaches roughly 91% of the half-height,
        // leaving room above it.
        maxValue = maxValue.multiply(new BigDecimal(1.1f));
        invalidate();
    }

    private float barHeight(BigDecimal value) {

        // Scales |value| against maxValue to 4 decimals, then to half the plot height. Example:
        // value -500, maxValue 1100 and chartHeight 400 give 0.4545 × 200 = 90.9 px. The equals
        // check matches setData's new BigDecimal(0) because both have scale 0.
        return maxValue.equals(BigDecimal.ZERO) ? 0 : value.abs().divide(maxValue, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(chartHeight / 2)).floatValue();
    }

    private void initGridPaint() {
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#E8E8E8"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(SizeUtils.dp2px(context, 0.5f));
        gridPaint.setAntiAlias(true);
    }

    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.color_assist));
        textPaint.setTextSize(SizeUtils.sp2px(context, 10.0f));
        textPaint.setAntiAlias(true);
        // Runs in the constructors before setData, so String.valueOf(maxValue) measures the text
        // "null"; valueBounds keeps that height for the vertical offsets of the axis texts.
        valueBounds = new Rect();
        labelBounds = new Rect();
        textPaint.setTextSize(SizeUtils.sp2px(context, 10.0f));
        textPaint.getTextBounds(firstLabel, 0, firstLabel.length(), labelBounds);
        textPaint.getTextBounds(String.valueOf(maxValue), 0, String.valueOf(maxValue).length(), valueBounds);
    }

    private Rect valueBounds;
    private Rect labelBounds;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves room under the plot for one line of label text plus 3dp above and below it.
        chartHeight = getHeight() - labelBounds.height() - SizeUtils.dp2px(context, 3.0f) * 2;
        // 画背景线
        canvas.drawRect(1, 1, getWidth(), chartHeight, gridPaint);
        // Quarter lines; the middle one at chartHeight / 2 is the zero line the bars grow from.
        canvas.drawLine(1, chartHeight / 4, getWidth(), chartHeight / 4, gridPaint);
        canvas.drawLine(1, chartHeight / 2, getWidth(), chartHeight / 2, gridPaint);
        canvas.drawLine(1, chartHeight / 4 * 3, getWidth(), chartHeight / 4 * 3, gridPaint);

        // Resets the 10sp size and label color, because the value texts at the end of the previous
        // draw left the paint at 12sp in another color.
        textPaint.setTextSize(SizeUtils.sp2px(context, 10.0f));
        textPaint.setColor(context.getResources().getColor(R.color.color_assist));
        // Integer division happens before the conversion to float, so a 605px-wide view gives 100.
        // Bars start at columns 1, 2.5 and 4 of six, each one column wide with half-column gaps,
        // and the labels below use the same offsets.
        float columnWidth = getWidth() / 6;
        canvas.drawText(firstLabel, columnWidth + (columnWidth - labelBounds.width()) / 2, chartHeight + labelBounds.height() + SizeUtils.dp2px(context, 3.0f), textPaint);
        canvas.drawText(secondLabel, columnWidth * 2 + columnWidth / 2 + (columnWidth - labelBounds.width()) / 2, chartHeight + labelBounds.height() + SizeUtils.dp2px(context, 3.0f), textPaint);
        canvas.drawText(thirdLabel, columnWidth * 4 + (columnWidth - labelBounds.width()) / 2, chartHeight + labelBounds.height() + SizeUtils.dp2px(context, 3.0f), textPaint);
        // True only before the first setData, since setData always assigns both maxValue and
        // chartData.
        if (maxValue == null || chartData == null) {

            canvas.drawText("--", 10, valueBounds.height(), textPaint);
            canvas.drawText("0", 10, chartHeight / 2 + valueBounds.height(), textPaint);
            canvas.drawText("--", 10, chartHeight, textPaint);
            return;
        }
        // unitValue is a power of ten, so the divide without a scale ends exactly; the quotient is
        // then rounded to two places, e.g. 12345678 over 10000 prints 1234.57. The bottom text is
        // the same number negated, because the scale is symmetric.
        canvas.drawText(maxValue.divide(new BigDecimal(unitValue)).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), 10, valueBounds.height() + 10, textPaint);
        canvas.drawText("0", 10, chartHeight / 2 + valueBounds.height() + 10, textPaint);
        canvas.drawText("-" + maxValue.divide(new BigDecimal(unitValue)).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), 10, chartHeight - 10, textPaint);


        RectF firstRectF = new RectF();
        firstRectF.left = columnWidth;
        // Positive net: the bar spans from the zero line up by barHeight. Zero or negative: it
        // spans down from the zero line, so a zero net draws an empty rectangle.
        firstRectF.top = chartData.getMain().getNet().compareTo(new BigDecimal(0))>0?chartHeight / 2 - barHeight(chartData.getMain().getNet()): chartHeight / 2 ;
        firstRectF.right = columnWidth * 2;
        firstRectF.bottom = chartData.getMain().getNet().compareTo(new BigDecimal(0))>0?chartHeight / 2:chartHeight / 2 + barHeight(chartData.getMain().getNet());

        // Color resource color_E0373B for a positive net, color_119655 for zero or negative; the
        // other two bars follow the same rule.
        fillPaint.setColor(chartData.getMain().getNet().compareTo(new BigDecimal(0))>0? context.getResources().getColor(R.color.color_E0373B): context.getResources().getColor(R.color.color_119655));
        canvas.drawRect(firstRectF, fillPaint);


        RectF secondRectF = new RectF();
        // Starts half a column after the first bar ends.
        secondRectF.left = firstRectF.right + columnWidth / 2;
        secondRectF.top = chartData.getMedium().getNet().compareTo(new BigDecimal(0))>0?chartHeight / 2 - barHeight(chartData.getMedium().getNet()): chartHeight / 2;
        secondRectF.right = secondRectF.left + columnWidth;
        secondRectF.bottom = chartData.getMedium().getNet().compareTo(new BigDecimal(0))>0?chartHeight / 2:chartHeight / 2 + barHeight(chartData.getMedium().getNet());
        fillPaint.setColor(chartData.getMedium().getNet().compareTo(new BigDecimal(0))>0? context.getResources().getColor(R.color.color_E0373B): context.getResources().getColor(R.color.color_119655));
        canvas.drawRect(secondRectF, fillPaint);


        RectF thirdRectF = new RectF();
        thirdRectF.left = secondRectF.right + columnWidth / 2;
        thirdRectF.top = chartData.getFew().getNet().compareTo(new BigDecimal(0))>0?chartHeight / 2 - barHeight(chartData.getFew().getNet()): chartHeight / 2;
        thirdRectF.right = thirdRectF.left + columnWidth;
        thirdRectF.bottom = chartData.getFew().getNet().compareTo(new BigDecimal(0))>0?chartHeight / 2:chartHeight / 2 + barHeight(chartData.getFew().getNet());
        fillPaint.setColor(chartData.getFew().getNet().compareTo(new BigDecimal(0))>0? context.getResources().getColor(R.color.color_E0373B): context.getResources().getColor(R.color.color_119655));
        canvas.drawRect(thirdRectF, fillPaint);

        // Value texts use 12sp in color_assist_text, which the next onDraw resets.
        textPaint.setTextSize(SizeUtils.sp2px(context, 12.0f));
        textPaint.setColor(context.getResources().getColor(R.color.color_assist_text));
        Rect bounds = new Rect();
        String text = chartData.getMain().getNet().divide(new BigDecimal(unitValue)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Places the text on the side of the middle away from the bar: below it for a positive
        // net, above it otherwise. The middle here is getHeight() / 2, which lies below the zero
        // line by half of the label band.
        canvas.drawText(text, firstRectF.left + (columnWidth - bounds.width()) / 2, chartData.getMain().getNet().compareTo(new BigDecimal(0))>0? getHeight() / 2 + bounds.height()/2: getHeight() / 2 - SizeUtils.dp2px(context, 3.0f) - bounds.height(), textPaint);
        bounds.setEmpty();
        text = chartData.getMedium().getNet().divide(new BigDecimal(unitValue)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, secondRectF.left + (columnWidth - bounds.width()) / 2, chartData.getMedium().getNet().compareTo(new BigDecimal(0))>0? getHeight() / 2 + bounds.height()/2: getHeight() / 2 - SizeUtils.dp2px(context, 3.0f) - bounds.height(), textPaint);
        bounds.setEmpty();
        text = chartData.getFew().getNet().divide(new BigDecimal(unitValue)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, thirdRectF.left + (columnWidth - bounds.width()) / 2, chartData.getFew().getNet().compareTo(new BigDecimal(0))>0? getHeight() / 2 + bounds.height()/2: getHeight() / 2 - SizeUtils.dp2px(context, 3.0f) - bounds.height(), textPaint);

    }
}
