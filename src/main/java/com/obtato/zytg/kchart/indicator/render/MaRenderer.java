/*
 * Draws the moving-average lines of a K-line chart and their legend. Each element of maValues is a
 * float[] holding one value per entry of MaIndicator.MA_PERIODS, so index i picks the period, its
 * colour in maColors and its value in each element. drawGraph builds one Path per non-zero period,
 * putting the first valid point in the rightmost slot and each later element one item width
 * further left. drawLabels writes an "MA<period>:<value>" legend in the line colours, on one or
 * two rows. It reads the maValues field that drawGraph fills.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.MaIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MaRenderer extends AbstractIndicatorRenderer {

    /**
     * Set by drawGraph; drawLabels and drawLegend read the same list.
     */
    private List maValues = new ArrayList();
    // 均线颜色
    private int[] maColors = {
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma1),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma2),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma3),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma4),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma5),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma6)};

    public MaRenderer(KChartCanvasView canvasView, Indicator2 dataSource) {
        super(canvasView, dataSource);
    }

    @Override
    public void drawGraph(KChartState kChartState, Canvas canvas) {
        maValues = dataSource.getSubList(0, -1);

        if (maValues == null || maValues.size() == 0)
            return;

        // Refreshes the indicator with the chart state before its values are turned into paths.
        dataSource.update(kChartState);
        //每根K线的宽度
        final float scaleWidth = canvasView.getItemWidth();
        //线宽
        final float lineWidth = canvasView.getLineSizeX();
        canvas.save();
        // Only the length of the period table is used here, as the number of lines to try.
        int[] maLineColors = MaIndicator.MA_PERIODS;

        int size = maLineColors.length;
        // 中间的位置
        float centerW = scaleWidth / 2;
        float startX = getPaddingLeft();

        DrawUtils.paintPath.setStrokeWidth(lineWidth);

        DrawUtils.paintPath.setStyle(Paint.Style.STROKE);

        int count = kChartState.getDisplayCount();
        int startIndex = kChartState.getStartIndex();

        for (int i = 0; i < size; i++) {
            if (MaIndicator.MA_PERIODS[i] == 0)
                continue;
            final int color = maColors[i];
            //求出画MA线时候第一个有效点的位置。
            startIndex = CheckUtil.getLegalIndex(startIndex, maValues);
            //全组数据都为""，说明当前的所有数据点都没有在画的这条线上,接下来的点也都缺“那个有效点”，直接结束循环
            if (startIndex == -1) {
                // A -1 ends the loop, so no later period is drawn either.
                break;
            }
            float[] mPrice = (float[]) maValues.get(startIndex);
            Path mPath = new Path();
            // 第一个有效点画在最右侧
            float firstX = (count - 1) * scaleWidth + startX + centerW;
            float firstY = canvasView.priceToY(mPrice[i]);
            float x;
            float y;
            mPath.moveTo(firstX, firstY);
            // 第一个点此时已经是"有效点"（上文获取），只需要从它的下一个点开始往后画
            for (int j = startIndex + 1; j < startIndex + count; j++) {
                if (j >= maValues.size())
                    continue;
                mPrice = (float[]) maValues.get(j);
                // Zero values are skipped, so the path joins the points on either side of a gap
                // with a straight segment.
                if (mPrice[i] == 0.0)
                    continue;
                // Each later element moves one slot left: with the numbers above, j = startIndex +
                // 1 lands at x = 585.
                x = (startIndex + count - 1 - j) * scaleWidth + startX + centerW;
                y = canvasView.priceToY(mPrice[i]);
                if (y != 0)
                    mPath.lineTo(x, y);
            }
            DrawUtils.drawPath(mPath, color, canvas);
        }
        DrawUtils.paintPath.reset();
        canvas.restore();
    }

    @Override
    public void drawLabels(KChartState kChartState, Canvas canvas) {
        // 如果是空，那么就不需要绘制
        if (maValues == null || maValues.size() == 0)
            return;
        float height = canvasView.getMaHeight();
        float paddingText = canvasView.getXTextSize();
        //是否为双行
        boolean isDM = canvasView.isPortrait();
        boolean isFullScreen = kChartState.isFullScreen();

        // 先画左上角均线的信息
        DrawUtils.paintNum.setTextSize(paddingText);
        DrawUtils.paintNum.setColor(ChartColors.labelColor);

        int startIndex = kChartState.getStartIndex();

        // In full screen the legend shows the values at the selected candle instead of the window
        // start.
        if (isFullScreen) {
            startIndex = kChartState.getSelectedIndex();
        }
        float leftX = getPaddingLeft();
        // Places the legend baseline 17 pixels above the bottom of the MA header band.
        float topY = getPaddingTop() + height - 17;
        float wordSpaceHB = DrawUtils.stringWidthWithOneWord(paddingText);

        final int size = MaIndicator.MA_PERIODS.length;
        // In portrait with more than four periods, periods 4 and up go on the lower row and the
        // first four go half a header height above it.
        if (isDM) {
            if (size > 4) {
                drawLegend(leftX, topY, wordSpaceHB, 4, startIndex, size, canvas);
                drawLegend(getPaddingLeft(), topY - height / 2, wordSpaceHB, 0, startIndex, 4, canvas);
            } else {
                drawLegend(leftX, topY, wordSpaceHB, 0, startIndex, size, canvas);
            }
        } else {
            drawLegend(leftX, topY, wordSpaceHB, 0, startIndex, size, canvas);
        }
    }

    /**
     * 绘制均线标签
     */
    private void drawLegend(float startX, float topY, float gap, int start, int startIndex, int end, Canvas canvas) {
        // 标注的文字大小
        final float paddingText = canvasView.getXTextSize() - 2;
        final float lineWidth = canvasView.getLineSizeX();

        // Narrows the gap between legend entries by 2 pixels.
        gap = gap - 2;
        // The same first-valid-point search as in drawGraph; the legend is skipped if no point is
        // found.
        startIndex = CheckUtil.getLegalIndex(startIndex, maValues);
        // 如果异常
        if (startIndex == -1)
            return;
        for (int i = start; i < end; i++) {
            if (MaIndicator.MA_PERIODS[i] == 0)
                continue;
            String maText = "";
            if (maValues.size() != 0) {
                float[] mPrice = (float[]) maValues.get(startIndex);
                maText = ValueUtil.formatPrice(Float.valueOf(mPrice[i]));
            }

            // Example: period 5 with value 12.34 formatted as "12.34" gives "MA5:12.34".
            String generateText = "MA" + MaIndicator.MA_PERIODS[i] + ":" + maText;

            DrawUtils.paintNum.setColor(maColors[i]);

            DrawUtils.drawString(generateText, paddingText, startX, topY - lineWidth, DrawUtils.RIGHT, DrawUtils.TOP, canvas);

            float width = DrawUtils.stringWidthWithPaint(generateText, DrawUtils.paintNum);

            // Advances by the measured text width plus the gap: a 60-pixel label with gap 8 moves
            // the next entry 68 to the right.
            startX = startX + width + gap;
        }
    }
}
