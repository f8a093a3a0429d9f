/*
 * Draws a three-group horizontal bar chart of inflow and outflow amounts. setData stores a chart
 * bean, picks the display unit, finds the largest of the six amounts and then requests a redraw.
 * onDraw always paints the three row labels. When data is set and the maximum is non-zero, it also
 * recomputes the usable bar width from the current view width and draws the main, medium and few
 * groups from top to bottom. Each group is a red inflow bar above a green outflow bar, scaled
 * against the shared maximum and followed by its amount in the chosen unit.
 */
package com.obtato.zytg.view.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obtato.zytg.model.bean.CapitalDetailChartBean;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.dimen.SizeUtils;

import java.math.BigDecimal;

public class CapitalDetailHorizontalBarChart extends View {
    private Context context;
    private float barHeight;
    private float barSpacing;
    private Paint labelPaint;
    private String firstLabel = "主力机构";
    private String secondLabel = "短线游资";
    private String thirdLabel = "散兵游勇";

    private Paint barPaint;
    private CapitalDetailChartBean chartData;
    /**
     * Largest of the six amounts from the last setData, with the search starting at zero. It is
     * null until setData runs, which makes onDraw skip the bars.
     */
    private BigDecimal maxValue;
    /**
     * Measured from firstLabel only; its width sets where the bars start in every row, and its
     * height is used to center all three labels.
     */
    private Rect labelBounds;
    private Rect valueBounds;
    /**
     * Pixels a bar spans when its amount equals maxValue; recomputed on every draw.
     */
    private float maxBarWidth;
    /**
     * Applies only to the printed amounts, never to bar lengths; it stays 10000 until setData
     * picks it.
     */
    private long unitDivisor = 10000;

    public CapitalDetailHorizontalBarChart(Context context) {
        super(context);
        this.context = context;
        barHeight = SizeUtils.dp2px(context, 10);
        barSpacing = SizeUtils.dp2px(context, 2);
        initLabelPaint();
        initBarPaint();
    }

    public CapitalDetailHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        barHeight = SizeUtils.dp2px(context, 10);
        barSpacing = SizeUtils.dp2px(context, 2);
        initLabelPaint();
        initBarPaint();
    }

    /**
     * companyType must be non-null because equals is called on it, and any value other than "2"
     * selects the 10000 divisor. Negative amounts never raise maxValue, so if all six are zero or
     * negative, only the labels are drawn.
     */
    public void setData(CapitalDetailChartBean chartData, String companyType) {
        // 1 --> 公司单位“万元”,2 --> 公司单位“亿元”
        unitDivisor = companyType.equals("2") ? 100000000 : 10000;

        this.chartData = chartData;

        maxValue = new BigDecimal(0);

        if (chartData.getFew().getIn().compareTo(maxValue) > 0) {
            maxValue = chartData.getFew().getIn();
        }

        if (chartData.getFew().getOut().compareTo(maxValue) > 0) {
            maxValue = chartData.getFew().getOut();
        }

        if (chartData.getMedium().getIn().compareTo(maxValue) > 0) {
            maxValue = chartData.getMedium().getIn();
        }

        if (chartData.getMedium().getOut().compareTo(maxValue) > 0) {
            maxValue = chartData.getMedium().getOut();
        }

        if (chartData.getMain().getIn().compareTo(maxValue) > 0) {
            maxValue = chartData.getMain().getIn();
        }

        if (chartData.getMain().getOut().compareTo(maxValue) > 0) {
            maxValue = chartData.getMain().getOut();
        }

        if (maxValue.compareTo(BigDecimal.ZERO) == 0) {//防止除数为0 闪退
            invalidate();
            return;
        }

        invalidate();
    }

    /**
     * Runs inside onDraw so that getWidth reflects the laid-out size. The space reserved for value
     * text is measured from the raw maxValue string at the bar paint's 10sp size, not from the
     * unit-divided text that gets printed. The last 16dp covers the 8dp gap after the label and
     * the 8dp gap after the bar.
     */
    private void setMaxValue(BigDecimal maxValue) {
        this.maxValue = maxValue;

        valueBounds = new Rect();
        barPaint.getTextBounds(String.valueOf(maxValue),
                0, String.valueOf(maxValue).length(), valueBounds);

        // For example, a 400px view with a 100px label, 60px value text and density 2 (16dp =
        // 32px) leaves 400 - 100 - 60 - 32 = 208px.
        maxBarWidth = getWidth() -
                labelBounds.width() -
                valueBounds.width() -
                SizeUtils.dp2px(context, 8) * 2;
    }

    /**
     * The ratio is rounded half-up to four decimals before scaling: value 5000 with maxValue 20000
     * gives 0.2500, which times a 208px width gives 52px. maxValue must be non-zero here, and
     * onDraw checks this before calling.
     */
    private float toBarLength(BigDecimal value) {

        BigDecimal divide = value.divide(maxValue, 4, BigDecimal.ROUND_HALF_UP);

        return divide.multiply(new BigDecimal(maxBarWidth)).floatValue();

    }

    private void initBarPaint() {
        barPaint = new Paint();
        barPaint.setColor(context.getResources().getColor(R.color.color_E0373B));
        barPaint.setTextSize(SizeUtils.sp2px(context, 10));
        barPaint.setAntiAlias(true);
    }

    /**
     * Must run before any draw, because the labelBounds filled here is read by onDraw for label
     * positions and by setMaxValue for the bar width.
     */
    private void initLabelPaint() {
        labelPaint = new Paint();

        labelPaint.setColor(context.getResources().getColor(R.color.color_assist_text));

        labelPaint.setTextSize(SizeUtils.sp2px(context, 12));

        labelBounds = new Rect();

        labelPaint.getTextBounds(firstLabel, 0, firstLabel.length(), labelBounds);
        labelPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Each label baseline sits at the bottom of its group (two bars plus a 2dp gap, with 16dp
        // between groups). It is raised by half the space the text height leaves in the group,
        // plus 4 more pixels, which puts it near the group's middle. Labels draw even when there
        // is no data.
        super.onDraw(canvas);
        // 绘制第一组标签
        canvas.drawText(firstLabel,
                0,
                barHeight * 2 + SizeUtils.dp2px(context, 2) - ((barHeight * 2 + barSpacing - labelBounds.height()) / 2) - 4,
                labelPaint);

        // 绘制第二组标签
        canvas.drawText(secondLabel,
                0,
                barHeight * 4 + SizeUtils.dp2px(context, 2) * 2 + SizeUtils.dp2px(context, 16) - ((barHeight * 2 + barSpacing - labelBounds.height()) / 2) - 4,
                labelPaint);

        // 绘制第三组标签
        canvas.drawText(thirdLabel,
                0,
                barHeight * 6 + SizeUtils.dp2px(context, 2) * 3 + SizeUtils.dp2px(context, 16) * 2 - ((barHeight * 2 + barSpacing - labelBounds.height()) / 2) - 4,
                labelPaint);


        // Returning here keeps toBarLength from dividing by zero, since setData can leave maxValue
        // at zero.
        if (maxValue == null || maxValue.compareTo(BigDecimal.ZERO) == 0
                || chartData == null) {
            return;
        }

        // Measured again on every draw so bar lengths follow the current view width.
        setMaxValue(maxValue);

        // 绘制主力机构
        // 绘制流入
        barPaint.setColor(context.getResources().getColor(R.color.color_E0373B));
        RectF mainInBar = new RectF();
        // Bars start 8dp to the right of the label width, and the first group begins at the top
        // edge.
        mainInBar.left = labelBounds.width() + SizeUtils.dp2px(context, 8);
        mainInBar.top = 0;
        mainInBar.right = mainInBar.left + toBarLength(chartData.getMain().getIn());
        mainInBar.bottom = barHeight;
        canvas.drawRect(mainInBar, barPaint);

        barPaint.setColor(context.getResources().getColor(R.color.color_E0373B));
        // The amount is divided by a power of ten, which always gives a terminating result, so
        // divide without a scale cannot throw. It is then rounded to two decimals: 123456 with
        // divisor 10000 prints 12.35. The text starts 8dp past the bar end, with its baseline 4px
        // above the bar bottom.
        canvas.drawText(chartData.getMain()
                        .getIn()
                        .divide(new BigDecimal(unitDivisor))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toString(),
                mainInBar.right + SizeUtils.dp2px(context, 8),
                mainInBar.bottom - 4,
                barPaint);
        // 绘制流出
        barPaint.setColor(context.getResources().getColor(R.color.color_119655));
        RectF mainOutBar = new RectF();
        mainOutBar.left = labelBounds.width() + SizeUtils.dp2px(context, 8);
        // Each outflow bar sits 2dp below its inflow bar, matching the barSpacing value used in
        // the label math.
        mainOutBar.top = mainInBar.bottom + SizeUtils.dp2px(context, 2);
        mainOutBar.right = mainOutBar.left + toBarLength(chartData.getMain().getOut());
        mainOutBar.bottom = mainOutBar.top + barHeight;
        canvas.drawRect(mainOutBar, barPaint);
        barPaint.setColor(context.getResources().getColor(R.color.color_119655));
        canvas.drawText(chartData.getMain()
                        .getOut()
                        .divide(new BigDecimal(unitDivisor))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toString(),
                mainOutBar.right + SizeUtils.dp2px(context, 8),
                mainOutBar.bottom - 4,
                barPaint);

        // 绘制中单
        // 绘制流入
        barPaint.setColor(context.getResources().getColor(R.color.color_E0373B));
        RectF mediumInBar = new RectF();
        mediumInBar.left = labelBounds.width() + SizeUtils.dp2px(context, 8);
        // A 16dp gap separates each group from the one above; the label Y formulas assume this
        // same gap.
        mediumInBar.top = mainOutBar.bottom + SizeUtils.dp2px(context, 16);
        mediumInBar.right = mediumInBar.left + toBarLength(chartData.getMedium().getIn());
        mediumInBar.bottom = mediumInBar.top + barHeight;
        canvas.drawRect(mediumInBar, barPaint);

        barPaint.setColor(context.getResources().getColor(R.color.color_E0373B));
        canvas.drawText(chartData.getMedium()
                        .getIn()
                        .divide(new BigDecimal(unitDivisor))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toString(),
                mediumInBar.right + SizeUtils.dp2px(context, 8),
                mediumInBar.bottom - 4,
                barPaint);
        // 绘制流出
        barPaint.setColor(context.getResources().getColor(R.color.color_119655));
        RectF mediumOutBar = new RectF();
        mediumOutBar.left = labelBounds.width() + SizeUtils.dp2px(context, 8);
        mediumOutBar.top = mediumInBar.bottom + SizeUtils.dp2px(context, 2);
        mediumOutBar.right = mediumOutBar.left + toBarLength(chartData.getMedium().getOut());
        mediumOutBar.bottom = mediumOutBar.top + barHeight;
        canvas.drawRect(mediumOutBar, barPaint);
        barPaint.setColor(context.getResources().getColor(R.color.color_119655));
        canvas.drawText(chartData.getMedium()
                        .getOut()
                        .divide(new BigDecimal(unitDivisor))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toString(),
                mediumOutBar.right + SizeUtils.dp2px(context, 8),
                mediumOutBar.bottom - 4,
                barPaint);

        // 绘制小单
        // 绘制流入
        barPaint.setColor(context.getResources().getColor(R.color.color_E0373B));
        RectF fewInBar = new RectF();
        fewInBar.left = labelBounds.width() + SizeUtils.dp2px(context, 8);
        // The third group draws the few amounts and lines up with thirdLabel.
        fewInBar.top = mediumOutBar.bottom + SizeUtils.dp2px(context, 16);
        fewInBar.right = fewInBar.left + toBarLength(chartData.getFew().getIn());
        fewInBar.bottom = fewInBar.top + barHeight;
        canvas.drawRect(fewInBar, barPaint);

        barPaint.setColor(context.getResources().getColor(R.color.color_E0373B));
        canvas.drawText(chartData.getFew()
                        .getIn()
                        .divide(new BigDecimal(unitDivisor))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toString(),
                fewInBar.right + SizeUtils.dp2px(context, 8),
                fewInBar.bottom - 4,
                barPaint);
        // 绘制流出
        barPaint.setColor(context.getResources().getColor(R.color.color_119655));
        RectF fewOutBar = new RectF();
        fewOutBar.left = labelBounds.width() + SizeUtils.dp2px(context, 8);
        fewOutBar.top = fewInBar.bottom + SizeUtils.dp2px(context, 2);
        fewOutBar.right = fewOutBar.left + toBarLength(chartData.getFew().getOut());
        fewOutBar.bottom = fewOutBar.top + barHeight;
        canvas.drawRect(fewOutBar, barPaint);
        barPaint.setColor(context.getResources().getColor(R.color.color_119655));
        // Drawn content ends 98dp from the top: six 10dp bars, three 2dp gaps and two 16dp gaps.
        // No onMeasure is overridden, so the layout must give the view at least that height.
        canvas.drawText(chartData.getFew()
                        .getOut()
                        .divide(new BigDecimal(unitDivisor))
                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toString(),
                fewOutBar.right + SizeUtils.dp2px(context, 8),
                fewOutBar.bottom - 4,
                barPaint);
    }
}
