/*
 * Draws the MACD sub-chart: one bar per row from the zero line to the MACD value, the DIFF and DEA
 * polylines, and a row of value labels. drawLabels reloads dataList from the indicator's full
 * sub-list, and drawGraph only reads that list. drawGraph therefore draws nothing until a label
 * pass has stored a non-empty list. Each row is a float array: index 2 holds DIFF, index 3 DEA and
 * index 4 the MACD bar value. Both methods use the static paints in DrawUtils, so they set stroke
 * width and text colour right before each use.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.MacdIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MacdDrawer extends AbstractIndicatorRenderer {

    /**
     * Vertical range taken from the MacdIndicator on every drawGraph call after update(state);
     * valueToY maps values between these bounds to pixel rows.
     */
    private float maxValue;
    private float minValue;

    /**
     * Raw list of float arrays, replaced on each drawLabels call; it starts empty, so drawGraph
     * returns early before the first label pass.
     */
    private List dataList = new ArrayList();
    /**
     * Colours resolved once at construction from the application context: index 0 for the DIFF
     * path and label, 1 for DEA, 2 for the MACD label text; bar colours come from ChartColors
     * instead.
     */
    private int[] colors = {ContextCompat.getColor(AppContext.getContext(), R.color.kline_macd_diff),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_macd_dea),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_macd_macd)};


    public MacdDrawer(KChartCanvasView canvasView, Indicator2 indicator) {
        super(canvasView, indicator);
    }

    @Override
    public void drawGraph(KChartState state, Canvas canvas) {
        boolean supportLand = canvasView.isSupportLand();
        if (dataList.size() == 0) {
            return;
        }
        // update(state) runs before max and min are read so the bounds match the window described
        // by state.
        dataSource.update(state);
        MacdIndicator macd = (MacdIndicator) dataSource;
        maxValue = macd.getMaxValue();
        minValue = macd.getMinValue();
        canvas.save();

        int starIndex;
        int endIndex;
        int count = state.getDisplayCount();
        starIndex = state.getStartIndex();
        // endIndex is exclusive and may pass the end of dataList; the break inside the loop
        // handles that.
        endIndex = starIndex + count;
        float itemWidth = canvasView.getItemWidth();

        //宽度初始值
        float orgMargin = canvasView.getPaintWidth();
        //abscissa 横座标
        float abscissa = orgMargin + canvasView.getPaddingLeft();

        // Pixel row of value 0, the fixed end of every bar; x positions are counted leftward from
        // abscissa, which is paint width plus left padding.
        float zeroY = canvasView.valueToY(0.0f, maxValue, minValue, supportLand);


        Path diffPath = new Path();
        Path deaPath = new Path();

        // Stroke width goes on both shared paints before any bar or path is drawn.
        DrawUtils.paintPath.setStrokeWidth(canvasView.getLineSizeX());
        DrawUtils.paintLine.setStrokeWidth(canvasView.getLineSizeX());
        // A window that runs past the last row draws fewer items instead of failing.
        for (int i = starIndex; i < endIndex; i++) {
            if (i >= dataList.size())
                break;
            float[] item = (float[]) dataList.get(i);
            float diff = item[2];
            float dea = item[3];
            float line = item[4];
            // Rows run right to left: startIndex sits half an item left of abscissa, and each
            // later index sits one itemWidth further left. With abscissa 500 and itemWidth 10,
            // startIndex lands at 495 and the next row at 485.
            float xPoint = abscissa - (i - starIndex) * itemWidth - itemWidth / 2;

            float lineY = canvasView.valueToY(line, maxValue, minValue, supportLand);

            // A value of 0 or more takes colorSlot07 and a negative value takes colorSlot10.
            DrawUtils.drawLine(xPoint, lineY, xPoint, zeroY, line >= 0 ? ChartColors.colorSlot07 : ChartColors.colorSlot10, canvas);
            float diffY = canvasView.valueToY(diff, maxValue, minValue, supportLand);
            float deaY = canvasView.valueToY(dea, maxValue, minValue, supportLand);
            // The first visible row opens both paths with moveTo, and later rows extend them with
            // lineTo, so neither line starts from the canvas origin. If startIndex is already past
            // the data, both paths stay empty.
            if (i != starIndex) {
                diffPath.lineTo(xPoint, diffY);
                deaPath.lineTo(xPoint, deaY);
            } else {
                diffPath.moveTo(xPoint, diffY);
                deaPath.moveTo(xPoint, deaY);
            }

        }
        DrawUtils.drawPath(diffPath, colors[0], canvas);
        DrawUtils.drawPath(deaPath, colors[1], canvas);
        // reset puts the shared paintPath back to default settings before other renderers use it;
        // paintLine keeps the width set above.
        DrawUtils.paintPath.reset();
        canvas.restore();
    }


    @Override
    public void drawLabels(KChartState state, Canvas canvas) {
        // Label work runs inside a try that discards any exception, which can leave this frame's
        // label row cut short.
        try {
            // This result replaces dataList for this pass and for later drawGraph calls; an empty
            // or null list ends the pass with no labels.
            dataList = dataSource.getSubList(0, -1);
            if(CheckUtil.isEmpty(dataList)) return;
            float maHeight = canvasView.getMaHeight();
            float kHeight = canvasView.getKHeight();
            float kPadding = canvasView.getKlinePadding();
            float xTextSize = canvasView.getXTextSize();
            float leftPadding = getPaddingLeft();
            // Top of this panel, below the top padding, the MA strip, the K-line area and two
            // K-line paddings; half of kxHeight is added further down.
            float startY = getPaddingTop() + maHeight + kHeight + kPadding * 2;
            float stringOneWidth = DrawUtils.stringWidthWithOneWord(xTextSize) / 2f;
            float kxHeight = canvasView.getKXHeight();
            boolean supportLand = canvasView.isSupportLand();
            float acHeight = canvasView.getAcHeight();
            float acDivHeight = canvasView.getAcDivHeight();
            boolean fullScreen = state.isFullScreen();
            int selectedIndex = state.getSelectedIndex();
            int startIndex = state.getStartIndex();

            float mLineSizeX = canvasView.getLineSizeX();
            float kWidth = canvasView.getKWidth();
            int bgColor = ChartColors.colorSlot13;
            canvasView.getChartPresenter();
            DrawUtils.paintNum.setTextSize(xTextSize);
            // With a factor of 1, text y is offset by exactly one line width.
            float yPaddingBottomFix = 1f;
            startY = startY + kxHeight / 2;
            int color = ChartColors.colorSlot06;
            DrawUtils.paintNum.setColor(color);
            float stringHeight = DrawUtils.stringHeightWithPaint(xTextSize);
            // Landscape lowers the row by the other half of kxHeight plus acHeight and half of
            // acDivHeight, and draws text without boxes. Portrait puts a colorSlot13 box behind
            // each piece of text.
            if (supportLand) {
                startY = startY + (kxHeight / 2 + acHeight + acDivHeight / 2);
                // The labels show the selected row in full screen and the first visible row
                // otherwise. When getLegalIndex returns -1, landscape draws nothing at all.
                int newPX = CheckUtil.getLegalIndex(fullScreen ? selectedIndex : startIndex, dataList);
                if (newPX == -1) return;
                DrawUtils.paintNum.setColor(color);
                String title = dataSource.getTitle2();
                DrawUtils.drawString(title, xTextSize, leftPadding + mLineSizeX, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                // Labels are laid out left to right: each x equals the previous x plus the
                // previous text width plus half a one-word width. With leftPadding 10, title width
                // 40 and a gap of 6, the MACD label starts at 56 plus the line width.
                float newLeftPadding = leftPadding + (stringWidth(title) + stringOneWidth);


                if (dataList.size() > 0) {
                    float[] item = (float[]) dataList.get(newPX);
                    String macdTitle = "MACD:" + ValueUtil.formatPrice(item[4]);
                    DrawUtils.paintNum.setColor(colors[2]);
                    DrawUtils.drawString(macdTitle, xTextSize, newLeftPadding + mLineSizeX, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);


                    newLeftPadding = newLeftPadding + (stringWidth(macdTitle) + stringOneWidth);
                    title = "DIFF:" + ValueUtil.formatPrice(item[2]);
                    DrawUtils.paintNum.setColor(colors[0]);
                    DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                    newLeftPadding = newLeftPadding + (stringWidth(title) + stringOneWidth);
                    title = "DEA:" + ValueUtil.formatPrice(item[3]);
                    DrawUtils.paintNum.setColor(colors[1]);
                    DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                }
            } else {
                DrawUtils.paintNum.setColor(color);
                String title = dataSource.getTitle2();
                int w = stringWidth(title);
                // The box is drawn before the text so the text sits on top; its size is the
                // measured text width by the text height for xTextSize.
                DrawUtils.drawFillRect(leftPadding + mLineSizeX, startY + kxHeight / 2 + mLineSizeX, w, stringHeight, bgColor, canvas);
                DrawUtils.drawString(title, xTextSize, leftPadding + mLineSizeX, startY + kxHeight / 2 + mLineSizeX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                // In portrait the title is already drawn, so a -1 index leaves only the title on
                // screen.
                int newPX = CheckUtil.getLegalIndex(fullScreen ? selectedIndex : startIndex, dataList);
                if (newPX == -1) return;
                float newLeftPadding = leftPadding + (stringWidth(title) + stringOneWidth);
                if (dataList.size() > 0) {
                    float[] item = (float[]) dataList.get(newPX);
                    String macdTitle = "MACD:" + ValueUtil.formatPrice(item[4]);
                    DrawUtils.paintNum.setColor(colors[2]);
                    int width = stringWidth(macdTitle);
                    DrawUtils.drawFillRect(newLeftPadding + mLineSizeX, startY + kxHeight / 2 + mLineSizeX, width, stringHeight, bgColor, canvas);
                    // Values are centred half a text height below the box top, which places each
                    // one in the middle of its box.
                    DrawUtils.drawString(macdTitle, xTextSize, newLeftPadding, startY + kxHeight / 2 + mLineSizeX + stringHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);


                    newLeftPadding = newLeftPadding + (stringWidth(macdTitle) + stringOneWidth);
                    title = "DIFF:" + ValueUtil.formatPrice(item[2]);
                    DrawUtils.paintNum.setColor(colors[0]);
                    width = stringWidth(title);
                    DrawUtils.drawFillRect(newLeftPadding + mLineSizeX, startY + kxHeight / 2 + mLineSizeX, width, stringHeight, bgColor, canvas);
                    DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + kxHeight / 2 + mLineSizeX + stringHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                    newLeftPadding = newLeftPadding + (stringWidth(title) + stringOneWidth);
                    title = "DEA:" + ValueUtil.formatPrice(item[3]);
                    DrawUtils.paintNum.setColor(colors[1]);
                    DrawUtils.drawFillRect(newLeftPadding + mLineSizeX, startY + kxHeight / 2 + mLineSizeX, stringWidth(title), stringHeight, bgColor, canvas);
                    DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + kxHeight / 2 + mLineSizeX + stringHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Measures text with the shared paintNum, so the result depends on the text size set at the
     * start of drawLabels.
     */
    private int stringWidth(String value) {
        return DrawUtils.stringWidthWithPaint(value, DrawUtils.paintNum);
    }


}
