/*
 * Draws a ring chart whose slices come from percents. Each percent becomes a sweep angle, and the
 * slices are laid end to end counter-clockwise from the top of the ring. A multi-line label sits
 * beside each slice and is joined to the ring by connector lines. Colours start as resources and
 * are replaced by XML attributes in init; setData swaps data, colours and paint colours together
 * and triggers a redraw. Sizes are kept in dp and converted to pixels on every draw.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.obtato.zytg.prod.R;

public class PieChartView extends View {

    /**
     * Percent values that should add up to 100 so the slices close the ring. onDraw walks this
     * array and reads colors and labels at the same index, so those arrays need at least as many
     * entries.
     */
    private float[] percents = {50.0f, 50.0f}; // 默认数据，买入、卖出比例
    /**
     * Holds resource ids only until init overwrites both entries with colour ints. After that, and
     * after setData, the entries must be colour ints, because they go straight to the paint.
     */
    private int[] colors = {R.color.color_FA3D41, R.color.green}; // 默认颜色，绿色为卖出，红色为买入
    /**
     * Each label is split on newline characters and drawn one row per line.
     */
    private String[] labels = {"买入单数: 0\n占比: 50.00%", "卖出单数: 0\n占比: 50.00%"}; // 默认标签
    private Paint arcPaint;
    private Paint linePaint;
    private TextPaint textPaint;
    private RectF arcRect;
    /**
     * Stroke width in dp. The stroke is centred on the circle of the given diameter, so the ring
     * reaches half this width beyond that circle on each side.
     */
    private float ringWidth = 24; // 圆环宽度  dp
    private float diameter = 90; // 圆环直径  dp
    private int lineColor = Color.GRAY; // 连接线颜色
    private int textColor = Color.GRAY; // 字体颜色

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.BUTT); // 设置画笔样式为方头

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2); // 设置线条宽度

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(dp2px(context, 10));
        textPaint.setTextAlign(Paint.Align.LEFT);

        arcRect = new RectF();

        // Resolve the resource ids to colour ints first, so the fields hold real colours even
        // without attributes; declared attributes then replace them.
        colors[0] = context.getResources().getColor(colors[0]);
        colors[1] = context.getResources().getColor(colors[1]);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
            colors[0] = attributes.getColor(R.styleable.PieChartView_pcv_b_firstColor, Color.RED);
            colors[1] = attributes.getColor(R.styleable.PieChartView_pcv_c_secondColor, Color.GREEN);
            textColor = attributes.getColor(R.styleable.PieChartView_pcv_d_textColor, Color.DKGRAY);
            textPaint.setColor(textColor);
            lineColor = attributes.getColor(R.styleable.PieChartView_pcv_a_lineColor, Color.GRAY);
            linePaint.setColor(lineColor);
            attributes.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 转换为像素值
        float density = getResources().getDisplayMetrics().density;
        float diameterPx = diameter * density;
        float ringWidthPx = ringWidth * density;

        int width = getWidth();
        int height = getHeight();

        // 确定圆环的实际布局空间，居中显示
        float left = (width - diameterPx) / 2f;
        float top = (height - diameterPx) / 2f;
        arcRect.set(left, top, left + diameterPx, top + diameterPx);

        arcPaint.setStrokeWidth(ringWidthPx);

        float maxTextWidth = 0; // 已处理标签中最宽一行的宽度
        float startAngle = -90f;
        for (int i = 0; i < percents.length; i++) {
            arcPaint.setColor(colors[i]);
            // A negative sweep draws counter-clockwise from startAngle. Example: 30% gives -0.3 *
            // 360 = -108 degrees, so a slice starting at -90 (the top) ends at -198, where the
            // next slice begins.
            float sweepAngle = -percents[i] / 100 * 360;
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);

            // 圆环中心坐标
            float cx = width / 2f;
            float cy = height / 2f;

            // 计算标签位置
            String[] lines = labels[i].split("\n");
            // maxTextWidth is not reset per slice, so when the second label is placed it holds the
            // widest line of both labels.
            for (String line : lines) {
                float textWidth = textPaint.measureText(line);
                if (textWidth > maxTextWidth) {
                    maxTextWidth = textWidth;
                }
            }
            float labelX; // 标签中心的横坐标
            float landingPoint; // 线的着陆点
            // Index 0 is placed left of the ring and every other index to the right. labelX is the
            // middle of the free space beside the ring, moved 20 px further outward.
            if (i == 0) {
                // 左侧标签
                labelX = left / 2f - 20f;
                landingPoint = maxTextWidth / 2f + labelX;
            } else {
                // 右侧标签
                labelX = width - left / 2f + 20f;
                landingPoint = labelX - maxTextWidth / 2f;
            }

            // 根据角度判断是否需要添加横线和折线
            if (Math.abs(sweepAngle) < 90) {
                // 绘制连接线
                float distance = diameterPx / 2f + ringWidthPx / 2f;
                // The connector starts on the ring's outer edge at the slice's middle angle.
                // Example: a 90 dp diameter and a 24 dp ring at density 2 give distance 90 + 24 =
                // 114 px, and a -108 degree slice starting at -90 has its middle at -144 degrees.
                float angle = sweepAngle / 2 + startAngle;

                float lineStartX = (float) (cx + Math.cos(Math.toRadians(angle)) * distance);
                float lineStartY = (float) (cy + distance * Math.sin(Math.toRadians(angle)));

                int lineCount = labels[i].split("\n").length;
                float textHeight = textPaint.getTextSize();
                float labelY = cy - (lineCount - 1) * (textHeight + 8f) / 2f - textHeight / 2f;

                float lineMiddleX = (labelX + lineStartX) / 2f; // 横线的中点

                // 绘制从圆环到横线的连接线
                canvas.drawLine(lineStartX, lineStartY, lineMiddleX, lineStartY, linePaint);
                // 绘制从横线到标签的连接线
                canvas.drawLine(lineMiddleX, lineStartY, labelX, labelY - 18f, linePaint);

            } else {
                // Slices of 90 degrees or more use a fixed connector instead. A horizontal line
                // runs 15 px above centre from the ring's outer left or right edge to 5 dp short
                // of landingPoint. A short segment then ends at cy, because this branch runs only
                // when the sweep is at least 90 degrees.
                float lineStartX;
                float lineEndX;
                if (i == 0) {
                    // 最左侧的线，起始点在圆环左侧外边缘
                    lineStartX = cx - (diameterPx / 2f + ringWidthPx / 2f);
                    lineEndX = landingPoint + dp2px(getContext(), 5);
                } else {
                    // 最右侧的线，起始点在圆环右侧外边缘
                    lineStartX = cx + (diameterPx / 2f + ringWidthPx / 2f);
                    lineEndX = landingPoint - dp2px(getContext(), 5);
                }
                float lineBaseY = cy - 15;

                // 绘制水平线
                canvas.drawLine(lineStartX, lineBaseY, lineEndX, lineBaseY, linePaint);
                // 绘制斜线
                canvas.drawLine(lineEndX, lineBaseY, landingPoint, Math.abs(sweepAngle) < 90 ? cy - maxTextWidth / 2f : cy, linePaint);
            }
            // 设置文字间距
            float lineSpacing = dp2px(getContext(), 4); // 设置行间距

            // The first baseline is raised by half the block height so the lines sit around cy.
            // Example: two lines of 10 dp text with 4 dp spacing start 7 dp above cy, and the
            // second line is drawn 7 dp below.
            float lineY = cy - ((lineSpacing + textPaint.getTextSize()) * (lines.length - 1)) / 2f;

            // 获取第一个部分的宽度，依据它进行对齐
            String firstLine = lines[0];
            float firstLineWidth = textPaint.measureText(firstLine);
            // Every line starts at the x that centres the first line on labelX, so longer later
            // lines extend further to the right.
            float startX = labelX - firstLineWidth / 2f;

            // 绘制每一行文本，调整它们的垂直位置
            for (String line : lines) {
                canvas.drawText(line, startX, lineY, textPaint);
                lineY += textPaint.getTextSize() + lineSpacing;
            }

            // Advance by the signed sweep so the next slice starts where this one ended.
            startAngle += sweepAngle;
        }
    }

    /**
     * Returns an unrounded float; onDraw converts diameter and ringWidth the same way using the
     * density directly.
     */
    private float dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * The arrays are stored by reference, and colors must already be colour ints. The line and
     * text colours go to the paints at once, then invalidate schedules onDraw with the new data.
     */
    public void setData(float[] percents, String[] labels, int[] colors, int lineColor, int textColor) {
        this.percents = percents;
        this.labels = labels;
        this.colors = colors;
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

}
