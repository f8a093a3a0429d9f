/*
 * Draws the MACD sub-chart: a bar per candle from the zero line to the MACD value, the DIFF and
 * DEA lines, and a row of value labels. drawLabels loads the indicator's data into macdData, and
 * drawGraph draws nothing while that list is empty, so a label pass must come before the graph
 * shows. Each entry is a float array read at index 2 for DIFF, 3 for DEA and 4 for MACD, mapped to
 * y within the max and min the indicator reports. Both methods change stroke width, colour or text
 * size on the shared DrawUtils paints.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.MacdIndicator;
import com.obtato.zytg.kchart.color.ChartColors;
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
 * MACD绘图工具
 */
public class MacdRenderer extends BaseIndicator {

    /**
     * Entries are cast to float[] on read; the list starts empty and only drawLabels replaces it.
     */
    private List macdData = new ArrayList();
    /**
     * Colours by role: 0 DIFF line, 1 DEA line, 2 MACD label.
     */
    private int[] macdColors;
    private float maxValue, minValue;

    public MacdRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView,chartData);
        macdColors = new int[]{
                ContextCompat.getColor(AppContext.getContext(), R.color.kline_macd_diff),
                ContextCompat.getColor(AppContext.getContext(), R.color.kline_macd_dea),
                ContextCompat.getColor(AppContext.getContext(), R.color.kline_macd_macd)
        };
    }

    @Override
    public void drawGraph(KChartState params, Canvas canvas) {
        boolean isPortrait = canvasView.isPortrait();

        if (macdData.size() == 0) {
            return;
        }
        // The range is read only after update(params), so it comes from the indicator as refreshed
        // for this state.
        chartData.update(params);
        MacdIndicator macdIndicator = (MacdIndicator) this.chartData;
        maxValue = macdIndicator.getMaxValue();
        minValue = macdIndicator.getMinValue();

        canvas.save();
        int displayCount = params.getDisplayCount();
        int startIndex = params.getStartIndex();
        float itemWidth = canvasView.getItemWidth();
        float paintWidth = canvasView.getPaintWidth();
        float paddingLeft = canvasView.getPaddingLeft();

        // Each bar runs from this y of zero to its MACD y, so the bar's sign decides which side of
        // the line it falls on.
        float zeroY = canvasView.priceToY(0f, maxValue, minValue, isPortrait);

        Path diffPath = new Path();
        Path deaPath = new Path();

        DrawUtils.paintPath.setStrokeWidth(canvasView.getLineSizeX());
        DrawUtils.paintLine.setStrokeWidth(canvasView.getLineSizeX());

        // Stops at the window end or the list end: startIndex 100, displayCount 60 and 130 entries
        // draw i 100 to 129, thirty columns numbered 0 to 29 from the right.
        for (int i = startIndex; i < startIndex + displayCount && i < macdData.size(); i++) {
            float[] data = (float[]) macdData.get(i);
            int index = i - startIndex;
            float cx = paddingLeft + paintWidth - (index * itemWidth) - itemWidth / 2;
            float macdY = canvasView.priceToY(data[4], maxValue, minValue, isPortrait);
            // Zero counts as up.
            int color = data[4] >= 0 ? ChartColors.upColor : ChartColors.downColor;

            // 画macd值
            DrawUtils.drawLine(cx, macdY, cx, zeroY, color, canvas);

            //diff 值连线
            float diffY = canvasView.priceToY(data[2], maxValue, minValue, isPortrait);
            float deaY = canvasView.priceToY(data[3], maxValue, minValue, isPortrait);
            // The first entry starts both paths and each later one extends them.
            if (i != startIndex) {
                diffPath.lineTo(cx, diffY);
                deaPath.lineTo(cx, deaY);
            } else {
                diffPath.moveTo(cx, diffY);
                deaPath.moveTo(cx, deaY);
            }
        }

        // 画diff线
        DrawUtils.drawPath(diffPath, macdColors[0], canvas);

        // 画dea线
        DrawUtils.drawPath(deaPath, macdColors[1], canvas);
        // Clears the shared path paint, dropping the stroke width set above, before other drawers
        // use it.
        DrawUtils.paintPath.reset();
        canvas.restore();
    }

    /**
     * Reloads macdData, then writes the title and the MACD, DIFF and DEA values of one entry left
     * to right, each advancing paddingLeft by its width plus half a character width.
     */
    @Override
    public void drawLabels(KChartState params, Canvas canvas) {
        // Any exception here is caught and dropped, so labelling for the frame ends where it was
        // thrown.
        try {
            macdData = chartData.getSubList(0, -1);
            if (CheckUtil.isEmpty(macdData)) {
                return;
            }

            float maHeight = canvasView.getMaHeight();
            float kHeight = canvasView.getKHeight();
            float klinePadding = canvasView.getKlinePadding();
            float xTextSize = canvasView.getXTextSize();
            float paddingLeft = getLeftPadding();
            // The row starts at the top padding plus maHeight, kHeight and two klinePadding, and
            // half of kXHeight is added next.
            float top = getTopPadding() + maHeight + kHeight + klinePadding * 2;
            float textHalfWidth = DrawUtils.stringWidthWithOneWord(xTextSize) / 2;
            float kXHeight = canvasView.getKXHeight();
            boolean isPortrait = canvasView.isPortrait();
            float acHeight = canvasView.getAcHeight();
            float acDivHeight = canvasView.getAcDivHeight();
            boolean isFullScreen = params.isFullScreen();
            int selectedIndex = params.getSelectedIndex();
            int startIndex = params.getStartIndex();
            float lineSize = canvasView.getLineSizeX();
            canvasView.getKWidth();
            int bgColor = ChartColors.textBackgroundColor;

            canvasView.getChartPresenter();

            // Set before any measureTextWidth call so measured widths match the drawn text size.
            DrawUtils.paintNum.setTextSize(xTextSize);
            top += kXHeight / 2;

            DrawUtils.paintNum.setColor(ChartColors.textColor);

            int width;
            float dt = DrawUtils.stringHeightWithPaint(xTextSize);

            if(isPortrait){
                // Portrait moves the row further down past the rest of kXHeight, acHeight and half
                // of acDivHeight; landscape adds only the second half of kXHeight.
                top += kXHeight / 2 + acHeight + acDivHeight / 2;

                // In full screen the selected entry is shown, otherwise the window's first; -1
                // marks an index outside macdData and ends the call before the title is drawn.
                int index = CheckUtil.getLegalIndex(isFullScreen ? selectedIndex : startIndex, macdData);
                if (index == -1) {
                    return;
                }

                DrawUtils.paintNum.setColor(ChartColors.textColor);
                String macd = chartData.getTitle2();
                DrawUtils.drawString(macd, xTextSize, paddingLeft + lineSize, top + lineSize, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                paddingLeft += measureTextWidth(macd) + textHalfWidth;

                if (macdData.size() > 0) {
                    float[] data = (float[]) macdData.get(index);

                    macd = "MACD:" + ValueUtil.formatPrice(data[4]);
                    DrawUtils.paintNum.setColor(macdColors[2]);
                    DrawUtils.drawString(macd, xTextSize, paddingLeft + lineSize, top + lineSize, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                    paddingLeft += measureTextWidth(macd) + textHalfWidth;

                    macd = "DIFF:" + ValueUtil.formatPrice(data[2]);
                    DrawUtils.paintNum.setColor(macdColors[0]);
                    DrawUtils.drawString(macd, xTextSize, paddingLeft, top + lineSize, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                    paddingLeft += measureTextWidth(macd) + textHalfWidth;

                    macd = "DEA:" + ValueUtil.formatPrice(data[3]);
                    DrawUtils.paintNum.setColor(macdColors[1]);
                    DrawUtils.drawString(macd, xTextSize, paddingLeft, top + lineSize, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                }
            } else {
                top += kXHeight / 2;

                //绘制MACD标题背景
                DrawUtils.paintNum.setColor(ChartColors.textColor);
                String macd = chartData.getTitle2();
                // Unlike portrait, the title here is drawn before the index check, so it shows
                // even when no entry is valid.
                width = measureTextWidth(macd);
                // Each landscape label gets a filled box of its text width and one line height dt
                // behind it.
                DrawUtils.drawFillRect(paddingLeft + lineSize, top + lineSize, width, dt, bgColor, canvas);
                DrawUtils.drawString(macd, xTextSize, paddingLeft + lineSize, top + lineSize, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                paddingLeft += width + textHalfWidth;

                int index = CheckUtil.getLegalIndex(isFullScreen ? selectedIndex : startIndex, macdData);
                if (index == -1) {
                    return;
                }

                if (macdData.size() > 0) {
                    float[] data = (float[]) macdData.get(index);

                    DrawUtils.paintNum.setColor(macdColors[2]);
                    macd = "MACD:" + ValueUtil.formatPrice(data[4]);
                    width = measureTextWidth(macd);
                    DrawUtils.drawFillRect(paddingLeft + lineSize, top + lineSize, width, dt, bgColor, canvas);
                    // Centred at top + lineSize + dt / 2, the middle of the box that starts at top
                    // + lineSize, while the title uses BOTTOM alignment at top + lineSize.
                    DrawUtils.drawString(macd, xTextSize, paddingLeft, top + lineSize + dt / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                    paddingLeft += width + textHalfWidth;

                    DrawUtils.paintNum.setColor(macdColors[0]);
                    macd = "DIFF:" + ValueUtil.formatPrice(data[2]);
                    width = measureTextWidth(macd);
                    DrawUtils.drawFillRect(paddingLeft + lineSize, top + lineSize, width, dt, bgColor, canvas);
                    DrawUtils.drawString(macd, xTextSize, paddingLeft, top + lineSize + dt / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                    paddingLeft += width + textHalfWidth;

                    DrawUtils.paintNum.setColor(macdColors[1]);
                    macd = "DEA:" + ValueUtil.formatPrice(data[3]);
                    width = measureTextWidth(macd);
                    DrawUtils.drawFillRect(paddingLeft + lineSize, top + lineSize, width, dt, bgColor, canvas);
                    DrawUtils.drawString(macd, xTextSize, paddingLeft, top + lineSize + dt / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses paintNum at its current text size, so widths are right only after drawLabels has set
     * it.
     */
    private int measureTextWidth(String text) {
        return DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
    }
}
