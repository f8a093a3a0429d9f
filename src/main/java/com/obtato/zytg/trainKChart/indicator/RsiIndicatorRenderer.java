/*
 * Draws the RSI sub-chart of the training K-line view: three polylines for the RSI6, RSI12 and
 * RSI24 series, plus a title row showing one bar's values. drawLabels fetches the per-bar value
 * arrays from chartData into colorsOfValues. drawGraph plots from that same list and returns early
 * while it is empty, so labels must be drawn before the graph for any line to appear. Each array
 * holds the three series at indices 0, 1 and 2, and the same index picks the colour from
 * lineColors. Bars are laid out right to left: startIndex sits at the right edge and each later
 * index moves one item width left.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.RsiIndicator;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * RSI指标渲染器
 */
public class RsiIndicatorRenderer extends BaseIndicator {

    /**
     * Per-bar RSI values, replaced on every drawLabels call; while the list is empty, drawGraph
     * draws nothing.
     */
    private List<float[]> colorsOfValues = new ArrayList<>();
    /**
     * Line and label colours for the three series, read from app resources when the renderer is
     * created; entry i colours value index i of each array.
     */
    private int[] lineColors = new int[]{
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_rsi6),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_rsi12),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_rsi24),
    };

    public RsiIndicatorRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
    }

    @Override
    public void drawGraph(KChartState state, Canvas canvas) {
        final boolean isPortrait = canvasView.isPortrait();
        if (colorsOfValues.size() == 0) return;

        // Refreshes the indicator for the current state before its max and min are read, so the
        // vertical scale matches this frame.
        chartData.update(state);

        RsiIndicator indicator = ((RsiIndicator) chartData);

        // The indicator's max and min bound the vertical mapping that priceToY applies to all
        // three lines.
        float KMax = indicator.getMaxValue();
        float KMin = indicator.getMinValue();

        int startIndex = state.getStartIndex();
        int displayCount = state.getDisplayCount();

        int dataSize = colorsOfValues.size();

        float itemWidth = canvasView.getItemWidth();

        float lineWidth = canvasView.getLineSizeX();   //边框
        float width = canvasView.getPaintWidth();
        final int riseColor = ChartColors.colorSlot07;  //涨颜色
        final int dropColor = ChartColors.colorSlot10;  //跌颜色

        float lineSize = canvasView.getLineSize();    //统一厚度
        final float y = getLeftPadding();
        float kLineSize = itemWidth / 2;    //图居中，plus图全角，半角

        canvas.save();

        Path rsi6Path = new Path();
        Path rsi12Path = new Path();
        Path rsi24Path = new Path();

        // Stroke settings go on the shared DrawUtils.paintPath, which drawPath uses; it is reset
        // after the three lines so later drawing starts from defaults.
        DrawUtils.paintPath.setStrokeWidth(lineWidth);
        DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
        // Stops at the end of the visible window or the end of the data, whichever comes first, so
        // a window reaching past the last bar only draws the bars that exist.
        for (int i = startIndex; i < startIndex + displayCount && i < colorsOfValues.size(); i++) {
            float[] array = colorsOfValues.get(i);

            // Positions run from the right: with left padding 10, paint width 300 and item width
            // 10, startIndex lands at 10 + 300 - 0 - 5 = 305 and the next index at 295, each point
            // centred in its slot.
            float x = y + width - (i - startIndex) * itemWidth - kLineSize;
            float rsi6Y = canvasView.priceToY(array[0], KMax, KMin, isPortrait);
            float rsi12Y = canvasView.priceToY(array[1], KMax, KMin, isPortrait);
            float rsi24Y = canvasView.priceToY(array[2], KMax, KMin, isPortrait);
            // The first visible point starts each path and every later one extends it, so each of
            // the three lines is one continuous polyline across the window.
            if (i == startIndex) {
                rsi6Path.moveTo(x, rsi6Y);
                rsi12Path.moveTo(x, rsi12Y);
                rsi24Path.moveTo(x, rsi24Y);
            } else {
                rsi6Path.lineTo(x, rsi6Y);
                rsi12Path.lineTo(x, rsi12Y);
                rsi24Path.lineTo(x, rsi24Y);
            }

        }
        DrawUtils.drawPath(rsi6Path, lineColors[0], canvas);
        DrawUtils.drawPath(rsi12Path, lineColors[1], canvas);
        DrawUtils.drawPath(rsi24Path, lineColors[2], canvas);
        DrawUtils.paintPath.reset();


        canvas.restore();
    }

    @Override
    public void drawLabels(KChartState state, Canvas canvas) {
        // Any exception thrown while fetching or drawing ends label drawing silently;
        // colorsOfValues keeps whatever was assigned before the failure.
        try {
            // Fills the list that drawGraph later plots, so this call has to come first in a
            // frame.
            colorsOfValues = chartData.getSubList(0, -1);
            if (CheckUtil.isEmpty(colorsOfValues)) return;
            ZyLogger.d("drawMessage", ((RsiIndicator) chartData).getTitle2());
            float maHeight = canvasView.getMaHeight();
            float kHeight = canvasView.getKHeight();
            float klinePadding = canvasView.getKlinePadding();
            float xTextSize = canvasView.getXTextSize();
            float y = getLeftPadding();
            // Top of the RSI area: below the top padding, the MA title band, the main K area and
            // its padding above and below.
            float topKlineY = getTopPadding() + maHeight + kHeight + klinePadding * 2;
            // Half the width of one character, used as the gap between consecutive labels.
            float paintWidth = DrawUtils.stringWidthWithOneWord(xTextSize) / 2;
            float kxHeight = canvasView.getKXHeight();
            boolean isPortrait = canvasView.isPortrait();
            float lineTop = canvasView.getAcHeight();
            float lineSoace = canvasView.getAcDivHeight();
            boolean isFullScreen = state.isFullScreen();
            int selectIndex = state.getSelectedIndex();
            int startIndex = state.getStartIndex();
            float lineWidth = canvasView.getLineSizeX();   //边框
            canvasView.getKWidth();
            final int themeColor = ChartColors.colorSlot13;
            final int textColor = ChartColors.colorSlot06;

            DrawUtils.paintNum.setTextSize(xTextSize);

            canvasView.getChartPresenter();
            // Halved so the title row starts half a band below topKlineY; each orientation then
            // adds its own further offset.
            kxHeight = kxHeight / 2;
            float rsiTitleY = topKlineY + kxHeight;
            DrawUtils.paintNum.setColor(ChartColors.colorSlot06);
            float kTextHeight = DrawUtils.stringHeightWithPaint(xTextSize);

            // Portrait labels get a box filled with themeColor behind each text; landscape labels
            // are drawn without boxes.
            if (isPortrait) {
                // TODO 竖屏模式i从1开始
                int type = 1;

                // Moves the row further down by the other half of the band, the acHeight gap and
                // half of acDivHeight.
                rsiTitleY += kxHeight + lineTop + lineSoace / 2;
                // Full screen shows the selected bar's values, otherwise those of the first
                // visible bar; a -1 result ends labelling with nothing drawn.
                int every = CheckUtil.getLegalIndex(isFullScreen ? selectIndex : state.getStartIndex(), colorsOfValues);
                if (every == -1) return;
                float[] floats = colorsOfValues.get(every);

                {
                    DrawUtils.paintNum.setColor(textColor);
                    String title = chartData.getTitle2();
                    int titleWidth = DrawUtils.stringWidthWithPaint(title, DrawUtils.paintNum);
                    float titleStart = y + lineWidth;
                    rsiTitleY += lineWidth;
                    DrawUtils.drawFillRect(titleStart, rsiTitleY, titleWidth, kTextHeight, themeColor, canvas);
                    DrawUtils.drawString(title, xTextSize, titleStart, rsiTitleY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                    // Each label starts at the previous start plus the previous label's width and
                    // half a character; the first value label starts after the title.
                    titleStart = y + (titleWidth + paintWidth);
                    String RSI6 = "RSI6:" + ValueUtil.formatPrice(floats[0]);
                    DrawUtils.paintNum.setColor(lineColors[0]);
                    int RSI6Width = DrawUtils.stringWidthWithPaint(RSI6, DrawUtils.paintNum);
                    // The background box is shifted right by lineWidth from the text start.
                    DrawUtils.drawFillRect(titleStart + lineWidth, rsiTitleY, RSI6Width, kTextHeight, themeColor, canvas);
                    DrawUtils.drawString(RSI6, xTextSize, titleStart, rsiTitleY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                    titleStart += RSI6Width + paintWidth;
                    // type starts at 1 here, so this reads index 1 and the next label index 2,
                    // following the fixed index 0 used for RSI6.
                    String RSI12 = "RSI12:" + ValueUtil.formatPrice(floats[type++]);
                    DrawUtils.paintNum.setColor(lineColors[1]);
                    int RSI12Width = DrawUtils.stringWidthWithPaint(RSI12, DrawUtils.paintNum);
                    DrawUtils.drawFillRect(titleStart + lineWidth, rsiTitleY, RSI12Width, kTextHeight, themeColor, canvas);
                    DrawUtils.drawString(RSI12, xTextSize, titleStart, rsiTitleY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                    titleStart += RSI12Width + paintWidth;
                    String RSI24 = "RSI24:" + ValueUtil.formatPrice(floats[type++]);
                    DrawUtils.paintNum.setColor(lineColors[2]);
                    int RSI24Width = DrawUtils.stringWidthWithPaint(RSI24, DrawUtils.paintNum);
                    DrawUtils.drawFillRect(titleStart + lineWidth, rsiTitleY, RSI24Width, kTextHeight, themeColor, canvas);
                    DrawUtils.drawString(RSI24, xTextSize, titleStart, rsiTitleY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                }
            } else {
                DrawUtils.paintNum.setColor(textColor);


                String title = chartData.getTitle2();
                // Adding kxHeight again on top of the halved value puts the title one whole band
                // below topKlineY, plus the border width.
                rsiTitleY = rsiTitleY + kxHeight + lineWidth;
                DrawUtils.drawString(title, xTextSize, y + lineWidth, rsiTitleY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

                // Same index choice as in portrait, but here the title is already drawn when a -1
                // result stops the values.
                int every = CheckUtil.getLegalIndex(isFullScreen ? selectIndex : startIndex, colorsOfValues);
                if (every == -1) return;
                float[] floats = colorsOfValues.get(every);
                // Values start after the title width plus half a character, measured at the text
                // size set above.
                y += DrawUtils.stringWidthWithPaint(title, DrawUtils.paintNum) + paintWidth;
                // TODO 横屏模式i从0开始
                int type = 0;
                DrawUtils.paintNum.setColor(lineColors[0]);
                String RSI6 = "RSI6:" + ValueUtil.formatPrice(floats[type++]);
                // The values are centred half a text height below the line that the title was
                // bottom-aligned to.
                rsiTitleY += kTextHeight / 2;
                DrawUtils.drawString(RSI6, xTextSize, y, rsiTitleY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                y += DrawUtils.stringWidthWithPaint(RSI6, DrawUtils.paintNum) + paintWidth;
                DrawUtils.paintNum.setColor(lineColors[1]);
                String RSI12 = "RSI12:" + ValueUtil.formatPrice(floats[type++]);
                DrawUtils.drawString(RSI12, xTextSize, y, rsiTitleY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                y += DrawUtils.stringWidthWithPaint(RSI12, DrawUtils.paintNum) + paintWidth;
                DrawUtils.paintNum.setColor(lineColors[2]);
                String RSI24 = "RSI24:" + ValueUtil.formatPrice(floats[type++]);
                DrawUtils.drawString(RSI24, xTextSize, y, rsiTitleY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            }
        } catch (Exception e) {

        }

    }
}
