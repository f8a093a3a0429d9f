/*
 * Draws a price bar for each visible K-line with three Bollinger band lines over it, and a legend
 * row with the band values. A bar is a high–low line with an open tick on the left and a close
 * tick on the right. drawLabels loads the band rows from chartData into bollValues, and drawGraph
 * reads them. So drawGraph draws nothing until drawLabels has run with a non-empty list. Both
 * methods use one index space: bollValues.get(i) and chartData.getKline(i) share i, and x is
 * counted from the right edge, so the bar at startIndex is the rightmost one.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.BollIndicator;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class BollIndicatorRenderer extends BaseIndicator {

    /**
     * Raw list of float[] rows, one per bar position. Its index matches chartData.getKline. Only
     * drawLabels assigns it, so it is empty until the first drawLabels call.
     */
    private List bollValues = new ArrayList();
    /**
     * Resolved once at construction, in upper, mid, lower order. The value rows are ordered mid,
     * upper, lower, so colour index 0 pairs with value index 1.
     */
    private int[] bollColors = {
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_boll_upper),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_boll_mid),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_boll_lower)
    };

    public BollIndicatorRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
    }

    @Override
    public void drawGraph(KChartState chartState, Canvas canvas) {
        // Every priceToY call below is passed this portrait flag, so bars and bands share one
        // vertical mapping.
        boolean flag = canvasView.isPortrait();
        // An empty list skips the whole graph, including the price bars, not only the bands.
        if (bollValues.size() == 0) {
            return;
        }
        // The indicator is updated before its max and min are read, so the y scale matches the
        // current chart state.
        chartData.update(chartState);
        BollIndicator boll = (BollIndicator) chartData;
        float maxValue = boll.getMaxValue();
        float minValue = boll.getMinValue();
        int startIndex = chartState.getStartIndex();
        int displayCount = chartState.getDisplayCount();
        float itemWidth = canvasView.getItemWidth();
        float lineSizeX = canvasView.getLineSizeX();
        float paintWidth = canvasView.getPaintWidth();
        int colorSlot07 = ChartColors.colorSlot07;
        int colorSlot10 = ChartColors.colorSlot10;
        float lineSize = canvasView.getLineSize();
        float paddingLeft = getLeftPadding();
        // The tick inset is a twentieth of the item width, floored at 1. For example, itemWidth 20
        // gives barWidth 1, and itemWidth 40 gives 2.
        float barWidth = itemWidth / 20.0F < 1 ? 1 : itemWidth / 20.0F;
        // Open and close tick length. With itemWidth 20 it is 10 - 1 = 9, so a tick stays just
        // inside its slot.
        float offsetWidth = itemWidth / 2.0F - barWidth;

        canvas.save();

        // bollValues : index:[0: 中轨, 1:上轨, 2:底轨]
        Path pathBollUpper = new Path();
        Path pathBollMid = new Path();
        Path pathBollLower = new Path();
        // The shared path paint is set up here, before any path is stroked, and reset after the
        // three band paths are drawn.
        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        DrawUtils.paintPath.setStyle(Paint.Style.STROKE);

        // The loop stops at whichever comes first: the end of the display window or the end of the
        // band list.
        for (int i = startIndex; i < startIndex + displayCount && i < bollValues.size(); i++) {
            float[] values = (float[]) bollValues.get(i);
            // x runs right to left. For example, with paintWidth 1000, paddingLeft 10, itemWidth
            // 20 and i = startIndex + 2, centerX = 1010 - 40 - 10 = 960.
            float centerX = paintWidth + paddingLeft - (i - startIndex) * itemWidth - itemWidth / 2.0F;
            // draw K
            KlineBean kLineBean = chartData.getKline(i);
            float high = canvasView.priceToY(kLineBean.highFloat, maxValue, minValue, flag);
            float low = canvasView.priceToY(kLineBean.lowFloat, maxValue, minValue, flag);
            float open = canvasView.priceToY(kLineBean.openFloat, maxValue, minValue, flag);
            float close = canvasView.priceToY(kLineBean.closeFloat, maxValue, minValue, flag);
            // A bar is marked "up" when it closes above its open.
            boolean tempStatus = kLineBean.openFloat < kLineBean.closeFloat;
            // For open == close, the next bar breaks the tie. If the next close is higher, the bar
            // counts as down; otherwise it counts as up. The last bar in the list, with no next
            // bar, always counts as up.
            if (kLineBean.openFloat == kLineBean.closeFloat) {
                if (i + 1 <= bollValues.size() - 1) {
                    KlineBean nextBar = chartData.getKline(i + 1);
                    if (kLineBean.closeFloat < nextBar.closeFloat) {
                        tempStatus = false;
                    } else {
                        tempStatus = true;
                    }
                } else {
                    tempStatus = true;
                }
            }
            // colorSlot07 is used for up bars and colorSlot10 for down bars.
            int color = tempStatus ? colorSlot07 : colorSlot10;
            DrawUtils.paintLine.setStrokeWidth(lineSize);
            DrawUtils.paintLine.setColor(color);

            // The high–low line is drawn first, then the open tick to the left and the close tick
            // to the right of centerX.
            DrawUtils.drawLine(centerX, high, centerX, low, canvas);
            DrawUtils.drawLine(centerX, open, centerX - offsetWidth, open, canvas);
            DrawUtils.drawLine(centerX, close, centerX + offsetWidth, close, canvas);

            // draw BOLL
            DrawUtils.paintLine.reset();
            // A zero in any of the three values leaves this bar out of the band paths. The price
            // bar has already been drawn by this point.
            if (values[0] == 0 || values[1] == 0 || values[2] == 0) {
                continue;
            }

            // Bands use the same max/min scale as the bars, so the lines line up with the prices.
            float tempMiddle = canvasView.priceToY(values[0], maxValue, minValue, flag);
            float tempUpper = canvasView.priceToY(values[1], maxValue, minValue, flag);
            float tempLower = canvasView.priceToY(values[2], maxValue, minValue, flag);

            // The first visible bar starts each of the three subpaths, and every later bar extends
            // them.
            if (i != startIndex) {
                pathBollUpper.lineTo(centerX, tempUpper);
                pathBollMid.lineTo(centerX, tempMiddle);
                pathBollLower.lineTo(centerX, tempLower);

            } else {
                pathBollUpper.moveTo(centerX, tempUpper);
                pathBollMid.moveTo(centerX, tempMiddle);
                pathBollLower.moveTo(centerX, tempLower);

            }
        }

        // Each path is stroked once, after the loop, in its own colour.
        DrawUtils.drawPath(pathBollUpper, bollColors[0], canvas);
        DrawUtils.drawPath(pathBollMid, bollColors[1], canvas);
        DrawUtils.drawPath(pathBollLower, bollColors[2], canvas);
        // The shared path paint is cleared so other drawing does not inherit this stroke setup.
        DrawUtils.paintPath.reset();

        // Matches the canvas.save() call at the start of drawGraph.
        canvas.restore();

    }

    /**
     * Loads bollValues, which drawGraph then reads. It then draws the indicator title and the
     * UPPER, MID and LOWER values for one bar below the main chart. The bar is the selected one in
     * full screen and the first visible one otherwise.
     */
    @Override
    public void drawLabels(KChartState chartState, Canvas canvas) {
        // This is the only place bollValues is refreshed, so it must run before drawGraph in each
        // frame for the graph to use fresh rows.
        bollValues = chartData.getSubList(0, -1);
        if (CheckUtil.isEmpty(bollValues)) {
            return;
        }
        BollIndicator boll = (BollIndicator) chartData;
        float acOrVolHeight = canvasView.getMaHeight();
        float kHeight = canvasView.getKHeight();
        float dvh = canvasView.getKlinePadding();
        float xTextSize = canvasView.getXTextSize();
        float paddingLeft = getLeftPadding();
        float paddingTop = getTopPadding();
        // Starts at the top padding and moves down past the MA strip, the K area and two K-line
        // paddings to reach the label band.
        float startY = paddingTop + acOrVolHeight + kHeight + 2 * dvh;
        float charWidth = DrawUtils.stringWidthWithOneWord(xTextSize);
        float xBorderH = canvasView.getKXHeight();

        boolean flag = canvasView.isPortrait();
        float acHeight = canvasView.getAcHeight();
        float acDivHeight = canvasView.getAcDivHeight();

        boolean isFullScreen = chartState.isFullScreen();
        int activityIndex = chartState.getSelectedIndex();
        int startIndex = chartState.getStartIndex();

        float lineSizeX = canvasView.getLineSizeX();
        canvasView.getKWidth();
        int colorSlot13 = ChartColors.colorSlot13;
        int colorSlot06 = ChartColors.colorSlot06;

        DrawUtils.paintNum.setTextSize(xTextSize);
        // Moves to the middle of the x-axis border. The portrait branch adds the rest of that
        // border, plus the AC area and half its divider.
        startY += xBorderH / 2.0F;
        DrawUtils.paintNum.setColor(ChartColors.colorSlot06);
        float labelHeight = DrawUtils.stringHeightWithPaint(xTextSize);
        // Portrait layout puts the title and values on one row. The other layout puts the title
        // above a separate value row.
        if (flag) {
            startY += xBorderH / 2.0F + acHeight + acDivHeight / 2.0F;

            // ------ Boll ------ //
            // Draw Boll Label
            int index = isFullScreen ? activityIndex : startIndex;
            // getLegalIndex returns -1 when the index does not fit bollValues, and then no legend
            // is drawn.
            index = CheckUtil.getLegalIndex(index, bollValues);
            if (index == -1) {
                return;
            }

            float[] bollValue = (float[]) bollValues.get(index);
            DrawUtils.paintNum.setColor(colorSlot06);
            String txt = boll.getTitle2();
            int wTxt = measureText(txt);
            float txtStartX = paddingLeft + lineSizeX;
            float txtStartY = startY + lineSizeX;
            // The title is drawn over a filled colorSlot13 box that is exactly its measured width
            // and one label high.
            DrawUtils.drawFillRect(txtStartX, txtStartY, wTxt, labelHeight, colorSlot13, canvas);
            DrawUtils.drawString(txt, xTextSize, txtStartX, txtStartY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            // Draw BOLL UPPER
            txtStartX = paddingLeft + (wTxt + charWidth / 2.0F);
            txt = "UPPER:" + ValueUtil.formatPrice(bollValue[1]);
            int w1 = measureText(txt);
            DrawUtils.paintNum.setColor(bollColors[0]);
            DrawUtils.drawString(txt, xTextSize, txtStartX, txtStartY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            // Draw BOLL MID
            txtStartX += w1 + charWidth / 2.0F;
            txt = "MID:" + ValueUtil.formatPrice(bollValue[0]);
            int w2 = measureText(txt);
            DrawUtils.paintNum.setColor(bollColors[1]);
            // The extra lineSizeX applies only to the MID draw position. The next advance starts
            // from the position before that offset.
            DrawUtils.drawString(txt, xTextSize, txtStartX + lineSizeX, txtStartY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            // Draw BOLL LOWER
            txtStartX += w2 + charWidth / 2.0F;
            txt = "LOWER:" + ValueUtil.formatPrice(bollValue[2]);
            DrawUtils.paintNum.setColor(bollColors[2]);
            DrawUtils.drawString(txt, xTextSize, txtStartX, txtStartY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

        } else {
            DrawUtils.paintNum.setColor(colorSlot06);
            String title = boll.getTitle2();
            int wTitle = measureText(title);
            float txtStartX = paddingLeft + lineSizeX;
            // The title is anchored with BOTTOM at half the x-border plus one line width lower
            // than startY.
            float txtStartY = startY + xBorderH / 2.0F + lineSizeX;
            DrawUtils.drawString(title, xTextSize, txtStartX, txtStartY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

            // ------ Boll ------ //
            // Draw Boll Label
            int positionIndex = isFullScreen ? activityIndex : startIndex;
            positionIndex = CheckUtil.getLegalIndex(positionIndex, bollValues);
            if (positionIndex == -1) {
                return;
            }
            float[] bollValue = (float[]) bollValues.get(positionIndex);
            txtStartX = paddingLeft + (wTitle + charWidth / 2.0F);
            // The value row is centred half a label height lower than the title's anchor.
            txtStartY += labelHeight / 2.0F;
            // Draw BOLL UPPER
            DrawUtils.paintNum.setColor(bollColors[0]);
            String upper = "UPPER:" + ValueUtil.formatPrice(bollValue[1]);
            int w1 = measureText(upper);
            DrawUtils.drawString(upper, xTextSize, txtStartX, txtStartY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            // Draw BOLL MID
            txtStartX += w1 + charWidth / 2.0F;
            DrawUtils.paintNum.setColor(bollColors[1]);
            String mid = "MID:" + ValueUtil.formatPrice(bollValue[0]);
            int w2 = measureText(mid);
            DrawUtils.drawString(mid, xTextSize, txtStartX, txtStartY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            // Draw BOLL LOWER
            DrawUtils.paintNum.setColor(bollColors[2]);
            String lower = "LOWER:" + ValueUtil.formatPrice(bollValue[2]);
            txtStartX += w2 + charWidth / 2.0F;
            DrawUtils.drawString(lower, xTextSize, txtStartX, txtStartY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

        }
    }

    /**
     * Width comes from the shared paintNum, so it depends on the text size set in drawLabels
     * before the first call.
     */
    private int measureText(String txt) {
        return DrawUtils.stringWidthWithPaint(txt, DrawUtils.paintNum);
    }
}
