/*
 * Draws the volume sub-chart of the training K-line view: one bar per K-line, coloured by rise or
 * fall, plus moving-average lines of volume and a title row that varies with orientation and
 * full-screen mode. drawLabels calls loadData, which refreshes the volume indicator and a K-line
 * indicator and stores the MA series and two volume maxima in fields. drawGraph reads those fields
 * and returns while the series is empty, so labels must be drawn first in each frame. The vertical
 * scale runs from zero to the larger of the two stored maxima. Bars and MA points share the same
 * right-to-left slot spacing.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.kchart.indicator2.VolumeIndicator;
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
 * 成交量指标渲染器
 */
public class VolumeIndicatorRenderer extends BaseIndicator {
    /** 指标数据 */
    private KlineIndicator volumeData;
    /** 当前展示的成交量列表序列 */
    private List<long[]> volumeSeries = new ArrayList<>();
    /**
     * 本页显示的最高交易量
     */
    private float volumeMax;
    /**
     * Holds the K-line indicator's maximum volume, set in loadData; every vertical mapping uses
     * the larger of this and volumeMax as the top of the scale.
     */
    private float volumeMin;

    /**
     * MA线颜色
     */
    private int[] maColors = new int[]{
            ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma1),
            ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma2),
            ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma3),
    };

    public VolumeIndicatorRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
    }

    @Override
    public void drawGraph(KChartState state, Canvas canvas) {
        // volumeSeries is only filled by loadData through drawLabels. MA lines are drawn before
        // the bars, so the bars cover them where they overlap.
        if (volumeSeries.size() == 0) return;
        drawMaLines(state, canvas);
        drawVolumeBars(state, canvas);
    }

    /**
     * 绘制成交量柱
     *
     * @param canvas 画布
     */
    private void drawVolumeBars(KChartState state, Canvas canvas) {
        final int startIndex = state.getStartIndex();
        final int endIndex = startIndex + state.getDisplayCount();
        // Fetches the visible K-lines, passing endIndex - 1 as the last argument; a null result
        // skips all bars.
        final List<KlineBean> list = volumeData.getSubList(startIndex, endIndex - 1);
        if (list == null) return;
        final float width = canvasView.getPaintWidth();
        final float maHeight = canvasView.getMaHeight();
        final float xHeight = canvasView.getKXHeight();
        final float kWidth = canvasView.getItemWidth();
        final float lineSizeX = canvasView.getLineSizeX();
        final int riseColor = ChartColors.colorSlot07;
        final int dropColor = ChartColors.colorSlot10;

        final float lineTopY = canvasView.getAcHeight();//上线到上border
        final float kHeight = canvasView.getKHeight();
        final float kLinePadding = canvasView.getKlinePadding();

        final float y = getLeftPadding();
        // Top of the volume area: top padding, MA band, main K area with padding on both sides,
        // then the axis band of height kXHeight.
        final float heightStart = getTopPadding() + maHeight + (kHeight + kLinePadding * 2) + xHeight;
        final float kLineSize = 12;    //格外厚度，*2
        // Gap trimmed from each side of a bar: with item width 24 and line size 1, minSize is
        // max(1, 24 / 12) = 2, giving bars 24 - 4 = 20 wide whose left edge is x - 10.
        final float minSize = Math.max(lineSizeX, kWidth / kLineSize);

        DrawUtils.paintRect.setStrokeWidth(lineSizeX);
        for (int i = 0; i < list.size() && i < list.size(); i++) {
            KlineBean kline = list.get(i);
            // List index 0 is the first visible bar at the right edge; each later bar moves one
            // item width left.
            final float x = y + width - i * kWidth - kWidth / 2;
            // A bar rises when open < close. When open equals close, the last bar in the list
            // counts as rising, and any other bar rises unless its close is below the next list
            // entry's close: close 10 against a next close of 11 gives a falling bar, and against
            // 9 a rising one.
            boolean isRise = kline.openFloat < kline.closeFloat;
            // 平盘时与后一根比较收盘价
            isRise = kline.openFloat == kline.closeFloat ? i + 1 > list.size() - 1 || !(kline.closeFloat < list.get(i + 1).closeFloat) : isRise;


            // Maps the volume onto a scale whose top is the larger stored maximum and whose bottom
            // is zero.
            float priceY = canvasView.priceToYDefault(kline.volLong, volumeMax > volumeMin ? volumeMax : volumeMin, 0);

            int color = isRise ? riseColor : dropColor;

            // The bar runs from the mapped top down to heightStart + lineTopY: with heightStart
            // 400, lineTopY 80 and priceY 430, the bar is 50 high and ends at 480.
            float barHeight = lineTopY - (priceY - heightStart);
            // Rising bars use drawRect with the stroke width set above; falling bars use
            // drawFillRect.
            if (isRise) {
                DrawUtils.drawRect(x - (kWidth - minSize * 2) / 2, priceY, kWidth - minSize * 2, barHeight, color, canvas);
            } else {
                DrawUtils.drawFillRect(x - (kWidth - minSize * 2) / 2, priceY, kWidth - minSize * 2, barHeight, color, canvas);
            }


        }
        // Resets the shared rect paint so this stroke width is not carried into later drawing.
        DrawUtils.paintRect.reset();
    }

    /**
     * 绘制均线
     */
    private void drawMaLines(KChartState state, Canvas canvas) {
        // Any exception ends MA drawing silently, and lines already drawn stay on the canvas.
        try {
            int startMaIndex = state.getStartIndex();
            int displayCount = state.getDisplayCount();
            int end = startMaIndex + displayCount;

            final float width = canvasView.getPaintWidth();
            final float maHeight = canvasView.getMaHeight();
            final float xHeight = canvasView.getKXHeight();
            final float kWidth = canvasView.getItemWidth();
            final float lineSizeX = canvasView.getLineSizeX();
            // One line per entry of VolumeIndicator.maPeriods; entry i matches value index i in
            // each series array and the colour maColors[i].
            final int lineLength = VolumeIndicator.maPeriods.length;
            final float kLineSize = kWidth / 2;    //plus图居中，plus图全角，半角
            final float y = getLeftPadding();
            Path tempPath = new Path();
            DrawUtils.paintPath.setStrokeWidth(lineSizeX);
            DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < lineLength; i++) {
                // A zero period means no line is drawn for that slot.
                if (VolumeIndicator.maPeriods[i] == 0) continue;
                // The checked index is written back, so later periods reuse it; a -1 result stops
                // all remaining lines, not just this one.
                startMaIndex = CheckUtil.getLegalIndex(startMaIndex, volumeSeries);
                if (startMaIndex == -1) return;
                long[] lastMa5List = volumeSeries.get(startMaIndex);
                // The first visible bar sits in the last slot: with displayCount 3, item width 10
                // and left padding 5, it is at 2 * 10 + 5 + 5 = 30, and the next index is at 20.
                float endx = (displayCount - 1) * kWidth + y + kLineSize;
                tempPath.moveTo(endx, canvasView.priceToYDefault(lastMa5List[i], volumeMax > volumeMin ? volumeMax : volumeMin, 0));
                for (int j = startMaIndex + 1; j < end && j < volumeSeries.size(); j++) {
                    long[] ma5List = volumeSeries.get(j);
                    // Zero values are skipped, as are points that map to y = 0; the path then
                    // joins the points on either side of a skipped one directly.
                    if (ma5List[i] != 0) {
                        float x = (startMaIndex + displayCount - 1 - j) * kWidth + y + kLineSize;
                        float yP = canvasView.priceToYDefault(ma5List[i], volumeMax > volumeMin ? volumeMax : volumeMin, 0);
                        if (yP != 0) {
                            tempPath.lineTo(x, yP);
                        }
                    }
                }
                DrawUtils.drawPath(tempPath, maColors[i], canvas);
                // Clearing the path keeps one period's points out of the next line.
                tempPath.reset();
            }
            DrawUtils.paintPath.reset();
        } catch (Exception e) {
        }
    }


    /**
     * 数据更新
     *
     * @param state K状态
     */
    private void loadData(KChartState state) {
        // 加载当前指标数据
        chartData.update(state);
        // 加载K线值
        volumeData = IndicatorFactory.getKlineIndicator(state, state.isMaVisible());
        // The K-line indicator comes from IndicatorFactory for this state and MA visibility, and
        // is refreshed before its maximum volume is read.
        volumeData.update(state);

        VolumeIndicator indicator = (VolumeIndicator) chartData;
        // volumeMax comes from the volume indicator and volumeMin from the K-line indicator's
        // maximum volume; every user of the pair takes the larger one as the scale top.
        volumeMax = indicator.getMaxVolume();
        volumeMin = volumeData.getMaxVolume();
        // Replaces the MA series that both drawGraph and the labels read.
        volumeSeries = chartData.getSubList(0, -1);
    }

    @Override
    public void drawLabels(KChartState state, Canvas canvas) {
        // Records whether loadData finished, so the catch block knows whether to clear the series.
        boolean loaded = false;
        try {
            // Data is loaded here rather than in drawGraph, so this method must run first each
            // frame.
            loadData(state);
            loaded = true;
            if (CheckUtil.isEmpty(volumeSeries)) return;
            float maHeight = canvasView.getMaHeight();
            float kHeight = canvasView.getKHeight();
            float klinePadding = canvasView.getKlinePadding();
            float xTextSize = canvasView.getXTextSize();
            float y = getLeftPadding();
            float topKlineY = getTopPadding() + maHeight + kHeight + klinePadding * 2;
            float paintWidth = DrawUtils.stringWidthWithOneWord(xTextSize) / 2;
            float kxHeight = canvasView.getKXHeight();
            boolean isPortrait = canvasView.isPortrait();
            float maVolYPadding = canvasView.getAcHeight();
            boolean isFullScreen = state.isFullScreen();
            int selectIndex = state.getSelectedIndex();
            float lineWidth = canvasView.getLineSizeX();   //边框
            final int themeColor = ChartColors.colorSlot13;
            final int acColor = ChartColors.colorSlot12;
            float yTextSize = canvasView.getYTextSize();
            final int textColor = ChartColors.colorSlot06;
            final int riseColor = ChartColors.colorSlot07;
            final int dropColor = ChartColors.colorSlot10;
            DrawUtils.paintNum.setTextSize(xTextSize);
            float textSon = DrawUtils.stringWidthWithOneWord(xTextSize);

            // Equals heightStart in drawVolumeBars, the top of the volume area.
            float alpTextY = topKlineY + kxHeight;
            DrawUtils.paintNum.setColor(acColor);
            // Axis label for half the scale top: a top of 8000000 gives the float 4000000.0, whose
            // string form is passed to formatVolume.
            String volumeMaxHalf = ValueUtil.formatVolume(((volumeMax > volumeMin ? volumeMax : volumeMin) / 2) + "");
            // Drawn half an acHeight below the area top, using the Y-axis text size.
            DrawUtils.drawString(volumeMaxHalf, yTextSize, y + lineWidth, alpTextY + maVolYPadding / 2, DrawUtils.RIGHT, DrawUtils.TOP, canvas);

            int[] lineLength = VolumeIndicator.maPeriods;

            if (isPortrait) {
                if (!isFullScreen) {
                    //非详情
                    DrawUtils.paintNum.setColor(textColor);
                    String volumeTitle = "成交量";
                    int totalVolTitleWidth = DrawUtils.stringWidthWithPaint(volumeTitle, DrawUtils.paintNum);

                    float volumeTitleY = alpTextY + lineWidth;
                    DrawUtils.drawFillRect(y + lineWidth, volumeTitleY, totalVolTitleWidth, textSon, themeColor, canvas);
                    DrawUtils.drawString(volumeTitle, xTextSize, y + lineWidth, volumeTitleY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

                } else {
                    //详情
                    DrawUtils.paintNum.setColor(textColor);
                    final KlineBean kline = chartData.getKline(selectIndex);
                    // The selected index reads both the K-line and the series directly; an index
                    // out of range throws and ends labelling in the catch block.
                    final long[] ms = volumeSeries.get(selectIndex);

                    // Integer division drops the remainder: 23,500,000 / 1,000,000 gives 23.
                    String volTitle = "总手:" + kline.volLong / 1000000 + "万";
                    int volTitleWidth = DrawUtils.stringWidthWithPaint(volTitle, DrawUtils.paintNum);

                    float tempY = alpTextY + lineWidth;
                    DrawUtils.drawFillRect(y + lineWidth, tempY, volTitleWidth, textSon, themeColor, canvas);
                    // Centring the text half a character below the box top places it inside the
                    // filled box of height textSon.
                    float textY = alpTextY + textSon / 2 + lineWidth;
                    DrawUtils.drawString(volTitle, xTextSize, y + lineWidth, textY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);


                    y += volTitleWidth + paintWidth;
                    if (lineLength != null) {
                        for (int i = 0, length = lineLength.length; i < length; i++) {
                            if (lineLength[i] == 0) continue;
                            // Each label shows the period and that bar's MA value, and is followed
                            // by a gap of half a character.
                            String ma = "M" + lineLength[i] + ":" + ValueUtil.formatVolume(Long.valueOf(ms[i]));  //格式化百万
                            int maWidth = DrawUtils.stringWidthWithPaint(ma, DrawUtils.paintNum);
                            // The colour is set after measuring; only the text settings affect the
                            // measured width.
                            DrawUtils.paintNum.setColor(maColors[i]);

                            DrawUtils.drawFillRect(y + lineWidth, tempY, maWidth, textSon, themeColor, canvas);

                            DrawUtils.drawString(ma, xTextSize, y + lineWidth, textY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                            y += maWidth + paintWidth;
                        }
                    }
                }
            } else {
                // Landscape full screen shows volume, amount and MA values on one bottom-aligned
                // row, with no background boxes.
                if (isFullScreen) {
                    final long[] ms = volumeSeries.get(selectIndex);
                    final KlineBean kline = chartData.getKline(selectIndex);
                    final KlineBean lastKline = chartData.getKline(selectIndex - 1);
                    // resolveBarColor receives the selected and previous K-lines, and its result
                    // colours the volume and amount text.
                    final int riseIcon = resolveBarColor(kline, lastKline, selectIndex);

                    DrawUtils.paintNum.setColor(riseIcon);
                    String volTitle = "总手:" + kline.volLong / 1000000 + "万";
                    int volTitleWidth = DrawUtils.stringWidthWithPaint(volTitle, DrawUtils.paintNum);
                    alpTextY += lineWidth;
                    DrawUtils.drawString(volTitle, xTextSize, y, alpTextY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                    //成交额
                    y += volTitleWidth + paintWidth;
                    // The amount comes from the bar's balance, formatted as a price.
                    String exText = "额:" + ValueUtil.formatPrice(kline.balance);
                    int exWidth = DrawUtils.stringWidthWithPaint(exText, DrawUtils.paintNum);
                    DrawUtils.drawString(exText, xTextSize, y, alpTextY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                    y += exWidth + paintWidth;
                    if (lineLength != null) {
                        for (int i = 0, length = lineLength.length; i < length; i++) {
                            if (lineLength[i] == 0) continue;
                            String ma = "M" + lineLength[i] + ":" + ValueUtil.formatVolume(Long.valueOf(ms[i]));  //格式化百万
                            int maWidth = DrawUtils.stringWidthWithPaint(ma, DrawUtils.paintNum);
                            DrawUtils.paintNum.setColor(maColors[i]);
                            DrawUtils.drawString(ma, xTextSize, y, alpTextY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                            y += maWidth + paintWidth;
                        }
                    }
                } else {
                    // Outside full screen only the title is drawn, with a filled box behind it as
                    // in portrait.
                    DrawUtils.paintNum.setColor(textColor);
                    String volumeTitle = "成交量";
                    int totalVolTitleWidth = DrawUtils.stringWidthWithPaint(volumeTitle, DrawUtils.paintNum);

                    float volumeTitleY = alpTextY + lineWidth;
                    DrawUtils.drawFillRect(y + lineWidth, volumeTitleY, totalVolTitleWidth, textSon, themeColor, canvas);
                    DrawUtils.drawString(volumeTitle, xTextSize, y + lineWidth, volumeTitleY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                }
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown.
            Log.e("VolumeIndicatorRenderer", "drawLabels failed", e);
            // Only a failure inside loadData empties the series, so drawGraph skips the frame; a
            // failure while drawing labels keeps the freshly loaded data.
            if (!loaded) volumeSeries = new ArrayList<>();
        }

    }

}
