/*
 * Draws the RSI sub-chart as three polylines, plus a row of coloured value labels; row array
 * indices 0, 1 and 2 hold RSI6, RSI12 and RSI24. drawLabels fetches the indicator's full sub-list
 * into dataList, and drawGraph only reads it. No lines appear until a label pass has stored a
 * non-empty list. drawGraph calls update(state) on the indicator to get the vertical bounds for
 * the visible window. Stroke, style and text settings go onto static DrawUtils paints that other
 * renderers also use.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.RsiIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

public class RsiDrawer extends AbstractIndicatorRenderer {

    /**
     * Replaced on each drawLabels call; it is empty at construction, so drawGraph returns early
     * until then.
     */
    private List dataList = new ArrayList();
    /**
     * Colours resolved once at construction; index i colours both path i and the label for
     * item[i].
     */
    private int[] colors = {ContextCompat.getColor(AppContext.getContext(), R.color.kline_rsi6),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_rsi12),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_rsi24)};

    public RsiDrawer(KChartCanvasView canvasView, Indicator2 indicator) {
        super(canvasView, indicator);
    }

    @Override
    public void drawGraph(KChartState state, Canvas canvas) {
        boolean supportLand = canvasView.isSupportLand();
        if (dataList.size() == 0) {
            return;
        }
        // The bounds are read only after update(state), so they follow the current visible window.
        dataSource.update(state);
        RsiIndicator rsi = (RsiIndicator) dataSource;
        float maxValue = rsi.getMaxValue();
        float minValue = rsi.getMinValue();
        int startIndex = state.getStartIndex();
        int displayCount = state.getDisplayCount();
        // Exclusive end; the loop also stops at the size of dataList.
        int endIndex = startIndex + displayCount;

        int size = dataList.size();
        float itemWidth = canvasView.getItemWidth();
        float lineSizeX = canvasView.getLineSizeX();

        //宽度初始值
        float paintWidth = canvasView.getPaintWidth();
        int colorDown = ChartColors.colorSlot07;
        int colorStable = ChartColors.colorSlot10;

        float lineSize = canvasView.getLineSize();

        // The x origin is left padding plus paint width, and the half-item offset hArcWidth puts
        // each point at the centre of its slot.
        float startX = getPaddingLeft();


        float dataSetSingleWith = itemWidth;


        //每个数据的下标
        int i = startIndex;


        //abscissa 横座标
        float abscissa = paintWidth;
        float hArcWidth = dataSetSingleWith / 2;

        canvas.save();
        Path rsi6path = new Path();
        Path rsi12path = new Path();
        Path rsi24path = new Path();

        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        // STROKE style makes the paths drawn as outlines, not filled shapes.
        DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
        for (; i < endIndex; i++) {
            if (i >= dataList.size())
                break;

            float[] item = (float[]) dataList.get(i);
            float rsi6 = item[0];
            float rsi12 = item[1];
            float rsi24 = item[2];
            // Points run right to left from startX plus abscissa. With padding 10, paintWidth 490
            // and itemWidth 8, startIndex lands at 496 and the next row at 488.
            float xPoint = startX + abscissa - (i - startIndex) * dataSetSingleWith - hArcWidth;
            float rsi6Y = canvasView.valueToY(rsi6, maxValue, minValue, supportLand);
            float rsi12Y = canvasView.valueToY(rsi12, maxValue, minValue, supportLand);
            float rsi24Y = canvasView.valueToY(rsi24, maxValue, minValue, supportLand);
            // Only the first visible row uses moveTo, so each RSI series forms one connected line
            // with no segment from the origin.
            if (i == startIndex) {
                rsi6path.moveTo(xPoint, rsi6Y);
                rsi12path.moveTo(xPoint, rsi12Y);
                rsi24path.moveTo(xPoint, rsi24Y);
            } else {
                rsi6path.lineTo(xPoint, rsi6Y);
                rsi12path.lineTo(xPoint, rsi12Y);
                rsi24path.lineTo(xPoint, rsi24Y);
            }
        }
        DrawUtils.drawPath(rsi6path, colors[0], canvas);
        DrawUtils.drawPath(rsi12path, colors[1], canvas);
        DrawUtils.drawPath(rsi24path, colors[2], canvas);

        // Clears the stroke width and STROKE style on the shared paint before other renderers use
        // it.
        DrawUtils.paintPath.reset();

        canvas.restore();
    }


    @Override
    public void drawLabels(KChartState state, Canvas canvas) {
        // Any exception during label layout is caught and dropped, so the row can stop partway for
        // that frame.
        try {
            // The full list replaces dataList; an empty or null result means no labels now and no
            // lines on later drawGraph calls.
            dataList = dataSource.getSubList(0, -1);
            if(CheckUtil.isEmpty(dataList)) return;
            ZyLogger.d("drawMessage", ((RsiIndicator) dataSource).getTitle2());
            float maHeight = canvasView.getMaHeight();
            float kHeight = canvasView.getKHeight();
            float kPadding = canvasView.getKlinePadding();
            float xTextSize = canvasView.getXTextSize();
            float leftPadding = getPaddingLeft();
            // Top edge of this panel, below the top padding, the MA strip, the K-line area and two
            // paddings; half of kxHeight is then added.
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
            int color = ChartColors.colorSlot06;
            DrawUtils.paintNum.setTextSize(xTextSize);
            canvasView.getChartPresenter();

            float yPaddingBottomFix = 1f;
            startY = startY + kxHeight / 2;
            DrawUtils.paintNum.setColor(ChartColors.colorSlot06);
            float stringHeight = DrawUtils.stringHeightWithPaint(xTextSize);
            String title;
            // Landscape lowers the row by half of kxHeight, acHeight and half of acDivHeight, and
            // draws a colorSlot13 box under each label. Portrait draws text only.
            if (supportLand) {
                startY = startY + (kxHeight / 2 + acHeight + acDivHeight / 2);
                // Shows the first visible row unless in full screen, where the selected row is
                // used; a -1 index returns before anything is drawn.
                int newPX = CheckUtil.getLegalIndex(!fullScreen ? state.getStartIndex() : selectedIndex, dataList);
                if (newPX == -1) return;
                float[] item = (float[]) dataList.get(newPX);

                DrawUtils.paintNum.setColor(color);
                title = dataSource.getTitle2();
                int w = stringWidth(title);
                DrawUtils.drawFillRect(leftPadding + mLineSizeX, startY + mLineSizeX, w, stringHeight, bgColor, canvas);
                DrawUtils.drawString(title, xTextSize, leftPadding + mLineSizeX, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                // Each next x is the current x plus the measured text width plus half a one-word
                // width. With leftPadding 10, title width 30 and a gap of 5, RSI6 starts at 45.
                float newLeftPadding = leftPadding + (w + stringOneWidth);
                title = "RSI6:" + ValueUtil.formatPrice(item[0]);
                DrawUtils.paintNum.setColor(colors[0]);
                w = stringWidth(title);
                DrawUtils.drawFillRect(newLeftPadding + mLineSizeX, startY + mLineSizeX, w, stringHeight, bgColor, canvas);
                DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                newLeftPadding = newLeftPadding + (w + stringOneWidth);
                title = "RSI12:" + ValueUtil.formatPrice(item[1]);
                DrawUtils.paintNum.setColor(colors[1]);
                w = stringWidth(title);
                DrawUtils.drawFillRect(newLeftPadding + mLineSizeX, startY + mLineSizeX, w, stringHeight, bgColor, canvas);
                DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);


                newLeftPadding = newLeftPadding + (w + stringOneWidth);
                title = "RSI24:" + ValueUtil.formatPrice(item[2]);
                DrawUtils.paintNum.setColor(colors[2]);
                w = stringWidth(title);
                DrawUtils.drawFillRect(newLeftPadding + mLineSizeX, startY + mLineSizeX, w, stringHeight, bgColor, canvas);
                DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + mLineSizeX * yPaddingBottomFix, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            } else {
                DrawUtils.paintNum.setColor(color);
                title = dataSource.getTitle2();
                DrawUtils.drawString(title, xTextSize, leftPadding + mLineSizeX, startY + kxHeight / 2 + mLineSizeX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                // In portrait the title is already drawn, so an invalid index leaves only the
                // title.
                int newPX = CheckUtil.getLegalIndex(fullScreen ? selectedIndex : startIndex, dataList);
                if (newPX == -1) return;
                float[] item = (float[]) dataList.get(newPX);
                float newLeftPadding = leftPadding + (stringWidth(title) + stringOneWidth);
                title = "RSI6:" + ValueUtil.formatPrice(item[0]);
                DrawUtils.paintNum.setColor(colors[0]);
                // Values are centred half a text height below the y where the title is
                // bottom-aligned.
                DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + kxHeight / 2 + mLineSizeX + stringHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                newLeftPadding = newLeftPadding + (stringWidth(title) + stringOneWidth);
                title = "RSI12:" + ValueUtil.formatPrice(item[1]);
                DrawUtils.paintNum.setColor(colors[1]);
                DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + kxHeight / 2 + mLineSizeX + stringHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);


                newLeftPadding = newLeftPadding + (stringWidth(title) + stringOneWidth);
                title = "RSI24:" + ValueUtil.formatPrice(item[2]);
                DrawUtils.paintNum.setColor(colors[2]);
                DrawUtils.drawString(title, xTextSize, newLeftPadding, startY + kxHeight / 2 + mLineSizeX + stringHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Width measured with the shared paintNum after drawLabels has set its text size.
     */
    private int stringWidth(String value) {
        return DrawUtils.stringWidthWithPaint(value, DrawUtils.paintNum);
    }

}
