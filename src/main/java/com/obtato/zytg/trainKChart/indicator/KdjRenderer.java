/*
 * Draws the K, D and J lines of the KDJ sub-chart and their value legend. drawLabels refreshes
 * kdjList from chartData, and drawGraph plots from whatever list the last drawLabels call left;
 * before the first drawLabels call the list is empty and drawGraph draws nothing. Each entry is a
 * float array holding K, D and J at indices 0 to 2. The legend shows the values at startIndex, or
 * at the selected index in full screen.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.KdjIndicator;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: KdjRenderer
 * @Description: KDJ 指标渲染器
 */
public class KdjRenderer extends BaseIndicator {

    private List kdjList = new ArrayList();
    /**
     * Line colours for K, D and J, matched to entry indices 0, 1 and 2.
     */
    private int[] kdjColors;

    public KdjRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
        this.kdjColors = new int[]{
                ContextCompat.getColor(AppContext.getContext(), R.color.kline_kdj_k),   // K 线
                ContextCompat.getColor(AppContext.getContext(), R.color.kline_kdj_D),   // D 线
                ContextCompat.getColor(AppContext.getContext(), R.color.kline_kdj_J)    // J 线
        };
    }

    /**
     * Requires chartData to be a KdjIndicator. Builds three paths with one point per visible
     * index, then strokes each path once in its own colour.
     */
    @Override
    public void drawGraph(KChartState kChartState, Canvas canvas) {
        boolean isPortrait = canvasView.isPortrait();

        if (kdjList.size() == 0) {
            return;
        }

        // 更新渲染范围
        chartData.update(kChartState);
        KdjIndicator kdjData = (KdjIndicator) chartData;

        // KDJ values are mapped with priceToY against the indicator's own maximum and minimum,
        // which are read after update.
        float maxHigh = kdjData.getMaxValue();
        float minLow = kdjData.getMinValue();
        int startIndex = kChartState.getStartIndex();
        int displayCount = kChartState.getDisplayCount();
        int totalSize = kdjList.size();

        float paintWidth = canvasView.getItemWidth();
        float lineSizeX = canvasView.getLineSizeX();
        float w = canvasView.getPaintWidth();
        int colorSlot07 = ChartColors.colorSlot07;
        int colorSlot10 = ChartColors.colorSlot10;
        float lineSize = canvasView.getLineSize();
        float leftPadding = getLeftPadding();

        float kOffset = paintWidth / 2;

        canvas.save();

        Path kPath = new Path();
        Path dPath = new Path();
        Path jPath = new Path();

        DrawUtils.paintPath.setStrokeWidth(lineSizeX);

        // The loop stops at displayCount points or at the end of the list. For example, startIndex
        // 10, displayCount 60 and 50 entries give 40 points, with i running from 10 to 49.
        for (int di = 0; (di < displayCount && startIndex + di < kdjList.size()); di++) {
            int i = startIndex + di;

            float[] values = (float[]) kdjList.get(i);
            // Uses the same right-to-left x as the candles, so each later index sits one item
            // width further left.
            float left = leftPadding + w - (i - startIndex) * paintWidth - kOffset;

            float firstKY = canvasView.priceToY(values[0], maxHigh, minLow, isPortrait);
            float firstMY = canvasView.priceToY(values[1], maxHigh, minLow, isPortrait);
            float firstJY = canvasView.priceToY(values[2], maxHigh, minLow, isPortrait);

            // The first visible index starts each path, and every later index joins it with a
            // straight segment.
            if (i != startIndex) {
                kPath.lineTo(left, firstKY);
                dPath.lineTo(left, firstMY);
                jPath.lineTo(left, firstJY);
            } else {
                kPath.moveTo(left, firstKY);
                dPath.moveTo(left, firstMY);
                jPath.moveTo(left, firstJY);

            }
        }

        DrawUtils.drawPath(kPath, kdjColors[0], canvas);
        DrawUtils.drawPath(dPath, kdjColors[1], canvas);
        DrawUtils.drawPath(jPath, kdjColors[2], canvas);

        // Resetting the shared path paint lets later renderers start from Paint defaults.
        DrawUtils.paintPath.reset();

        canvas.restore();

    }

    /**
     * Refreshes kdjList for this call and for the next drawGraph. The legend goes below the candle
     * area, at top padding plus the MA legend, the candle height, both candle paddings and half
     * the axis strip.
     */
    @Override
    public void drawLabels(KChartState kChartState, Canvas canvas) {
        kdjList = chartData.getSubList(0, -1);

        if (kdjList.size() == 0) {
            return;
        }

        KdjIndicator indicator = (KdjIndicator) chartData;

        // 绘制 KDJ 标签
        float maHeight = canvasView.getMaHeight();
        float kHeight = canvasView.getKHeight();
        float kPadding = canvasView.getKlinePadding();
        float xTextSize = canvasView.getXTextSize();
        float leftPadding = getLeftPadding();
        float top = getTopPadding() + maHeight + kHeight + 2 * kPadding;
        // Half the width of one character, used as the gap between legend items.
        float fontHeight = DrawUtils.stringWidthWithOneWord(xTextSize) / 2;

        float kxHeight = canvasView.getKXHeight();
        boolean isPortrait = canvasView.isPortrait();
        float acHeight = canvasView.getAcHeight();
        int startIndex = kChartState.getStartIndex();
        float acDivHeight = canvasView.getAcDivHeight();
        boolean isFullScreen = kChartState.isFullScreen();
        int selectedIndex = kChartState.getSelectedIndex();

        float lineSizeX = canvasView.getLineSizeX();
        float w = canvasView.getKWidth();
        int paintNumColor = ChartColors.colorSlot13;
        int textColor = ChartColors.colorSlot06;

        DrawUtils.paintNum.setTextSize(xTextSize);

        float paddingOffset = top + kxHeight / 2;


        DrawUtils.paintNum.setColor(ChartColors.colorSlot06);

        // Full text height, used for the portrait background rects and for the landscape value
        // offset.
        float fontHeight2 = DrawUtils.stringHeightWithPaint(xTextSize);

        // In portrait the legend moves down by another half axis strip, plus acHeight and half of
        // acDivHeight.
        if (isPortrait) {
            paddingOffset += (kxHeight / 2 + acHeight + acDivHeight / 2);

            // Full screen shows the selected index, otherwise startIndex. If getLegalIndex returns
            // -1, the legend is not drawn.
            int lastIndex = isFullScreen ? selectedIndex : kChartState.getStartIndex();

            lastIndex = CheckUtil.getLegalIndex(lastIndex, kdjList);
            if (lastIndex == -1) {
                return;
            }

            float[] values = (float[]) kdjList.get(lastIndex);

            DrawUtils.paintNum.setColor(textColor);

            // Portrait uses a fixed title. Each item gets a colorSlot13 background as wide as its
            // text and one text height tall, and the next item starts one gap after it.
            String title2 = "KDJ(9,3,3)";
            int unit_w2 = DrawUtils.stringWidthWithPaint(title2, DrawUtils.paintNum);
            DrawUtils.drawFillRect(leftPadding + lineSizeX, paddingOffset + lineSizeX, unit_w2, fontHeight2, paintNumColor, canvas);
            DrawUtils.drawString(title2, xTextSize, leftPadding + lineSizeX, paddingOffset + lineSizeX, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            float left = leftPadding + (DrawUtils.stringWidthWithPaint(title2, DrawUtils.paintNum) + fontHeight);
            String kStr2 = "K:" + ValueUtil.formatPrice(values[0]);
            DrawUtils.paintNum.setColor(kdjColors[0]);
            int k_w2 = DrawUtils.stringWidthWithPaint(kStr2, DrawUtils.paintNum);
            DrawUtils.drawFillRect(left + lineSizeX, paddingOffset + lineSizeX, k_w2, fontHeight2, paintNumColor, canvas);
            DrawUtils.drawString(kStr2, xTextSize, left + lineSizeX, paddingOffset + lineSizeX, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            // Each item advances left by its measured width plus the gap. For example, a K item 40
            // wide and a gap of 6 put D 46 past the start of K.
            left += k_w2 + fontHeight;
            String mStr2 = "D:" + ValueUtil.formatPrice(values[1]);
            DrawUtils.paintNum.setColor(kdjColors[1]);
            int m_w2 = DrawUtils.stringWidthWithPaint(mStr2, DrawUtils.paintNum);
            DrawUtils.drawFillRect(left + lineSizeX, paddingOffset + lineSizeX, m_w2, fontHeight2, paintNumColor, canvas);
            DrawUtils.drawString(mStr2, xTextSize, left + lineSizeX, paddingOffset + lineSizeX, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            left += m_w2 + fontHeight;
            String jStr2 = "J:" + ValueUtil.formatPrice(values[2]);
            DrawUtils.paintNum.setColor(kdjColors[2]);
            int j_w2 = DrawUtils.stringWidthWithPaint(jStr2, DrawUtils.paintNum);
            DrawUtils.drawFillRect(left + lineSizeX, paddingOffset + lineSizeX, j_w2, fontHeight2, paintNumColor, canvas);
            DrawUtils.drawString(jStr2, xTextSize, left + lineSizeX, paddingOffset + lineSizeX, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
        } else {
            // Landscape draws the indicator's title before the index check, so the title shows
            // even when the values cannot. The values here have no background.
            DrawUtils.paintNum.setColor(textColor);

            String title = indicator.getTitle2();
            // The title is bottom-aligned half an axis strip plus one line width lower. The values
            // are centred half a text height below that line.
            paddingOffset = paddingOffset + kxHeight / 2 + lineSizeX;
            DrawUtils.drawString(title, xTextSize, leftPadding + lineSizeX, paddingOffset, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

            int lastIndex = isFullScreen ? selectedIndex : startIndex;
            lastIndex = CheckUtil.getLegalIndex(lastIndex, kdjList);
            if (lastIndex == -1) {
                return;
            }
            float[] values = (float[]) kdjList.get(lastIndex);

            float left = leftPadding + (DrawUtils.stringWidthWithPaint(title, DrawUtils.paintNum) + fontHeight);

            DrawUtils.paintNum.setColor(kdjColors[0]);
            String kStr = "K:" + ValueUtil.formatPrice(values[0]);

            DrawUtils.drawString(kStr, xTextSize, left, paddingOffset + fontHeight2 / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            left += DrawUtils.stringWidthWithPaint(kStr, DrawUtils.paintNum) + fontHeight;
            DrawUtils.paintNum.setColor(kdjColors[1]);

            String mStr = "D:" + ValueUtil.formatPrice(values[1]);

            DrawUtils.drawString(mStr, xTextSize, left, paddingOffset + fontHeight2 / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            left += DrawUtils.stringWidthWithPaint(mStr, DrawUtils.paintNum) + fontHeight;
            DrawUtils.paintNum.setColor(kdjColors[2]);

            String jStr = "J:" + ValueUtil.formatPrice(values[2]);

            DrawUtils.drawString(jStr, xTextSize, left, paddingOffset + fontHeight2 / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
        }
    }

}
