/*
 * Paints a chart's background grid and, in a separate pass, its axis labels. draw() strokes
 * columnCount vertical and rowCount horizontal lines, evenly spaced over the area right of
 * paddingLeft and above paddingBottom. The first and last lines sit on the edges. drawLabels()
 * asks a LabelFormatter for each column's bottom label and each row's left label, right label and
 * colour. It passes along dataList and the startIndex/endIndex window. Spacing divides by count
 * minus one, so the row and column counts must be set before either pass. Any exception in a pass
 * is printed, and the rest of that pass is skipped.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.content.Context;
import com.zy.core.utils.dimen.SizeUtils;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.obtato.zytg.dz.app.main.market.chart.axis.FiveDayScaleAdapter;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.prod.R;

import java.util.List;

/**
 * 网格
 */
public final class GridView2 extends ChartComponent {
    private Paint leftLabelPaint = null;
    private Paint rightLabelPaint = null;
    private Paint labelPaint = null;
    private Paint verticalLinePaint = null;
    private Paint horizontalLinePaint = null;
    private int columnCount = 0;
    private int rowCount = 0;
    private LabelFormatter labelFormatter = null;
    /**
     * Raw list passed unchanged to the formatter; only the formatter reads its items.
     */
    private List dataList = null;
    private int startIndex = 0;
    /**
     * Passed to the formatter as the last index; setVisibleCount also writes it.
     */
    private int endIndex = 0;
    /**
     * 2dp gap between labels and the view edges.
     */
    private float labelPadding = 0;
    /**
     * When set, the top row's labels use the up colour and the bottom row's use the down colour,
     * overriding any row colour.
     */
    private boolean colorByTrend;
    private Context context;

    /**
     * @param context
     * @param colorByTrend 根据趋势染色
     */
    public GridView2(Context context, boolean colorByTrend) {
        this.context = context;
        this.colorByTrend = colorByTrend;

        initPaints();
    }

    private void initPaints() {
        verticalLinePaint = new Paint();
        verticalLinePaint.setStyle(Paint.Style.STROKE);
        verticalLinePaint.setColor(Color.BLACK);
        verticalLinePaint.setStrokeWidth(2);

        horizontalLinePaint = new Paint();
        horizontalLinePaint.setStyle(Paint.Style.STROKE);
        horizontalLinePaint.setColor(Color.BLACK);
        horizontalLinePaint.setStrokeWidth(2);

        // The default label colour comes from the current theme attribute and is shared by all
        // three label paints.
        int titileColor = ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title);
        leftLabelPaint = new Paint();
        leftLabelPaint.setTextSize(SizeUtils.sp2px(context, 11));
        leftLabelPaint.setAntiAlias(true);
        leftLabelPaint.setColor(titileColor);

        rightLabelPaint = new Paint();
        rightLabelPaint.setTextSize(SizeUtils.sp2px(context, 11));
        rightLabelPaint.setAntiAlias(true);
        rightLabelPaint.setColor(titileColor);

        labelPaint = new Paint();
        labelPaint.setTextSize(SizeUtils.sp2px(context, 11));
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(titileColor);

        labelPadding = SizeUtils.dp2px(context, 2);
    }

    /**
     * 绘底图
     */
    @Override
    public void draw(Canvas canvas) {
        // Only grid lines are drawn here; labels come from drawLabels, a separate call, so the
        // caller chooses when to paint them relative to other layers.
        super.draw(canvas);
        try {
            if (visible) {
                validateSize();
                //绘竖直线
                drawVerticalLines(canvas);
                //绘水平线
                drawHorizontalLines(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘网格上的标签
     */
    public void drawLabels(Canvas canvas) {
        try {
            if (visible) {
                validateSize();
                //绘底部标签
                drawColumnLabels(canvas);
                //绘左右两边的标签
                drawRowLabels(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制列标签
     */
    private void drawColumnLabels(Canvas canvas) {
        // Label spacing uses getCoordinateWidth. Example: 5 columns over 800 px gives cw 200.
        float cw = getCoordinateWidth() / (float) (columnCount - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        for (int i = 0; i < columnCount; i++) {
            String label = "";
            if (labelFormatter != null) {
                label = labelFormatter.getColumnLabel(dataList, startIndex, endIndex, i, columnCount);

            }
            float labelWidth = labelPaint.measureText(label);
            labelPaint.getFontMetrics(fm);
            float labelHeight = Math.abs(fm.ascent);
            // Five-day labels are centred inside each cell from i*cw to (i+1)*cw, with no
            // paddingLeft. Example: cw 200, label width 60 gives x 70 for i = 0.
            if (labelFormatter != null && labelFormatter instanceof FiveDayScaleAdapter) {
                // The baseline is centred in the bottom padding strip: height - paddingBottom/2 +
                // ascent/2.
                canvas.drawText(label, i * cw + (cw - labelWidth) / 2, (height - paddingBottom / 2 + labelHeight / 2), labelPaint);
            } else {
                // Otherwise the first label is left-aligned after paddingLeft, the last is
                // right-aligned to the view edge, and the middle labels are centred on their grid
                // lines.
                if (i == 0) {
                    canvas.drawText(label, labelPadding + paddingLeft, (height - paddingBottom / 2 + labelHeight / 2), labelPaint);
                } else if (i == columnCount - 1) {
                    canvas.drawText(label, width - labelWidth - labelPadding, (height - paddingBottom / 2 + labelHeight / 2), labelPaint);

                } else {
                    canvas.drawText(label, (i * cw + paddingLeft) - labelWidth / 2, (height - paddingBottom / 2 + labelHeight / 2), labelPaint);
                }
            }
        }
    }

    /**
     * 画竖直线
     *
     * @param canvas
     */
    private void drawVerticalLines(Canvas canvas) {
        //实际份额
        float cw = (width - paddingLeft) / (float) (columnCount - 1);
        Path path = new Path();
        for (int i = 0; i < columnCount; i++) {
            // Index of the last column, which takes the right edge line.
            int one = columnCount - 1;
            if (i == 0) {
                //左线
                path.moveTo(verticalLinePaint.getStrokeWidth() + paddingLeft, 0);
                path.lineTo(verticalLinePaint.getStrokeWidth() + paddingLeft, height - paddingBottom);
                canvas.drawPath(path, verticalLinePaint);
                path.reset();
            } else if (i == one) {
                //右线
                path.moveTo(width - verticalLinePaint.getStrokeWidth(), 0);
                path.lineTo(width - verticalLinePaint.getStrokeWidth(), height - paddingBottom);
                canvas.drawPath(path, verticalLinePaint);
                path.reset();
            } else {
                //中间线
                float x = i * cw + paddingLeft;
                // Inner lines sit on the column positions, where the column labels are centred.
                path.moveTo(x, 0);
                path.lineTo(x, height - paddingBottom);
                canvas.drawPath(path, verticalLinePaint);
                path.reset();
            }
        }
    }

    /**
     * 绘制左右两边的行标签
     *
     * @param canvas
     */
    private void drawRowLabels(Canvas canvas) {
        // Rows divide the plot height above paddingBottom; with 5 rows and 400 px, ch is 100.
        float ch = (height - paddingBottom) / (float) (rowCount - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        for (int i = 0; i < rowCount; i++) {
            String leftLabel = "";
            String rightLabel = "";
            // Integer.MAX_VALUE means no row colour, the same value LabelFormatter.getRowColor
            // returns by default.
            int rowColor = Integer.MAX_VALUE;
            if (labelFormatter != null) {
                leftLabel = labelFormatter.getLeftLabel(dataList, startIndex, endIndex, i, rowCount);
                rightLabel = labelFormatter.getRightLabel(dataList, startIndex, endIndex, i, rowCount);
                rowColor = labelFormatter.getRowColor(dataList, startIndex, endIndex, i, rowCount);
            }
            // fm ends up holding the right paint's metrics, and that ascent is used as text height
            // for both sides; both paints are created at 11sp.
            leftLabelPaint.getFontMetrics(fm);

            //获取右侧label宽度
            float rightWidth = rightLabelPaint.measureText(rightLabel);

            rightLabelPaint.getFontMetrics(fm);
            float rightHeight = Math.abs(fm.ascent);

            // The paints are shared across rows, so the colour is set again for every row;
            // otherwise a previous row's colour would carry over.
            if (rowColor != Integer.MAX_VALUE) {
                leftLabelPaint.setColor(rowColor);
                rightLabelPaint.setColor(rowColor);
            } else {
                int color = ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title);
                leftLabelPaint.setColor(color);
                rightLabelPaint.setColor(color);
            }

            if (i == 0) {
                if (colorByTrend) {
                    //激活根据趋势染色
                    int leftColor = ChartUtils.getColorByAttr(context, R.attr.up_color);
                    leftLabelPaint.setColor(leftColor);
                    rightLabelPaint.setColor(leftColor);
                }
                //最上方的线，绘制左右两边的label
                canvas.drawText(leftLabel, labelPadding, rightHeight, leftLabelPaint);
                canvas.drawText(rightLabel, width - rightWidth - labelPadding, rightHeight, rightLabelPaint);
            } else if (i == rowCount - 1) {
                if (colorByTrend) {
                    //激活根据趋势染色
                    int rightColor = ChartUtils.getColorByAttr(context, R.attr.down_color);
                    leftLabelPaint.setColor(rightColor);
                    rightLabelPaint.setColor(rightColor);
                }
                //最下方的线，绘制左右两边的label
                canvas.drawText(leftLabel, labelPadding, height - labelPadding - paddingBottom, leftLabelPaint);
                canvas.drawText(rightLabel, width - rightWidth - labelPadding, height - labelPadding - paddingBottom, rightLabelPaint);
            } else {
                // Baseline at the line y plus half the ascent. Example: ch 100, ascent 30 gives
                // baseline 215 for row 2.
                canvas.drawText(leftLabel, labelPadding, i * ch + (rightHeight / 2), leftLabelPaint);
                canvas.drawText(rightLabel, width - rightWidth - labelPadding, i * ch + (rightHeight / 2), rightLabelPaint);
            }
        }
    }

    /**
     * 画水平线
     *
     * @param canvas
     */
    private void drawHorizontalLines(Canvas canvas) {
        //总份额
        float ch = (height - paddingBottom) / (float) (rowCount - 1);
        Path path = new Path();
        for (int i = 0; i < rowCount; i++) {
            int one = rowCount - 1;
            if (i == 0) {
                //顶部线
                path.moveTo(paddingLeft, 0);
                path.lineTo(width, 0);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
            } else if (i == one) {
                //底部线
                path.moveTo(paddingLeft, height - 1 - paddingBottom);
                path.lineTo(width, height - 1 - paddingBottom);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
            } else {
                //中间线
                float y = i * ch - 0;
                path.moveTo(paddingLeft, y);
                path.lineTo(width, y);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
            }
        }
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
    }

    public LabelFormatter getLabelFormatter() {
        return labelFormatter;
    }

    public void setListener(LabelFormatter listener) {
        this.labelFormatter = listener;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    @Override
    public void setVisibleCount(int count) {
        // The visible count is stored directly as endIndex for the formatter.
        setEndIndex(count);
    }

    @Override
    public void setMinVisibleCount(int minCount) {

    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public void setVerticalLinePathEffect(PathEffect effect) {
        verticalLinePaint.setPathEffect(effect);
    }

    public void setHorizontalLinePathEffect(PathEffect effect) {
        horizontalLinePaint.setPathEffect(effect);
    }

    public void setVerticalLineColor(int color) {
        verticalLinePaint.setColor(color);
    }

    public void setHorizontalLineColor(int color) {
        horizontalLinePaint.setColor(color);
    }

    /**
     * Subclasses supply the column and row texts; the row colour is optional and defaults to the
     * no-colour value.
     */
    public abstract static class LabelFormatter<T> {
        /**
         * 获取某一列的标签
         *
         * @param dataList   图表数据
         * @param startIndex 显示的数据的起始index
         * @param endIndex   显示的数据的最后index
         * @param index      第几列
         * @param total      总共有多少列
         * @return
         */
        public abstract String getColumnLabel(List<T> dataList, int startIndex, int endIndex, int index, int total);

        /**
         * 获取某一行左边的标签
         *
         * @param dataList   图表数据
         * @param startIndex 显示的数据的起始index
         * @param endIndex   显示的数据的最后index
         * @param index      第几行
         * @param total      总共有多少行
         * @return
         */
        public abstract String getLeftLabel(List<T> dataList, int startIndex, int endIndex, int index, int total);

        /**
         * 获取某一行右边的标签
         *
         * @param dataList   图表数据
         * @param startIndex 显示的数据的起始index
         * @param endIndex   显示的数据的最后index
         * @param index      第几行
         * @param total      总共有多少行
         * @return
         */
        public abstract String getRightLabel(List<T> dataList, int startIndex, int endIndex, int index, int total);

        /**
         * 获取某一行的颜色
         *
         * @param dataList   图表数据
         * @param startIndex 显示的数据的起始index
         * @param endIndex   显示的数据的最后index
         * @param index      第几行
         * @param total      总共有多少行
         * @return
         */
        protected int getRowColor(List<T> dataList, int startIndex, int endIndex, int index, int total) {
            // No-colour value; drawRowLabels then falls back to the theme's default title colour.
            return Integer.MAX_VALUE;
        }
    }
}
