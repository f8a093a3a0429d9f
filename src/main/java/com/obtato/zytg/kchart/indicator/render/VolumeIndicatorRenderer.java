/*
 * Draws the volume sub-chart of a K-line view: one bar per visible candle, one moving-average line
 * per nonzero period in VolumeIndicator.maPeriods, and a label row above them. drawLabels runs
 * prepare first, which refreshes the volume indicator and the K-line indicator and stores the
 * per-candle MA arrays and two maximum volumes in fields. drawGraph only reads those fields, so it
 * draws nothing until drawLabels has run at least once. The vertical scale runs from 0 up to the
 * larger of the two maximum volumes, and the first visible candle sits in the rightmost slot with
 * later indices stepping left.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.kchart.indicator2.VolumeIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交量 + ma线
 */
public class VolumeIndicatorRenderer extends AbstractIndicatorRenderer {
    /**
     * Per-candle MA volumes, indexed by absolute candle index; each element is a long[] whose slot
     * k belongs to maPeriods[k], and zero entries are skipped when drawing.
     */
    private List volumeSeries = new ArrayList<>();

    /**
     * Maximum volume from the volume indicator; the scale top is whichever of this and minScale is
     * larger.
     */
    private float maxScale;
    /**
     * Despite the name, this holds the K-line indicator's maximum volume and is the other
     * candidate for the scale top.
     */
    private float minScale;
    private KlineIndicator dataSet; // k线指标

    public VolumeIndicatorRenderer(KChartCanvasView kv, Indicator2 indicator) {
        super(kv, indicator);
    }

    /**
     * Colour k is paired by index with maPeriods[k], for both the MA line and its label text.
     */
    private int[] lineColors = new int[]{
            ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma1),
            ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma2),
            ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma3),};

    @Override
    public void drawGraph(KChartState state, Canvas canvas) {
        // The list stays empty until prepare has run from drawLabels.
        if (volumeSeries.size() == 0) {
            return;
        }

        // Lines are drawn before bars, so where they overlap the bars paint over the lines.
        drawMaLines(state, canvas);

        drawVolumeBars(state, canvas);
    }

    private void drawVolumeBars(KChartState state, Canvas canvas) {
        int startIndex = state.getStartIndex();
        // Despite the name, this is the exclusive end index of the visible range.
        int displayCount = state.getDisplayCount() + startIndex;

        List<KlineBean> dis_kdata = dataSet.getSubList(startIndex, displayCount);
        if (dis_kdata == null) {
            return;
        }

        float paintWidth = canvasView.getPaintWidth();
        float labelHeight1 = canvasView.getMaHeight();
        float labelHeight2 = canvasView.getKXHeight();
        float itemWidth = canvasView.getItemWidth();
        float lineSize_x = canvasView.getLineSizeX();
        int upColor = ChartColors.upColor;
        int downColor = ChartColors.downColor;
        float heightV = canvasView.getAcHeight();
        float heightK = canvasView.getKHeight() + canvasView.getKlinePadding() * 2;

        float paddingLeft = getPaddingLeft();
        // Top of the volume area: below the top padding, the MA label row, the K-line area with
        // its padding on both sides, and the time-axis label row.
        float top_dis_volumes = getPaddingTop() + labelHeight1 + heightK + labelHeight2;

        // Gap on each side of a bar, at least one line width: itemWidth 24 gives 2, so the bar is
        // 24 - 2 * 2 = 20 wide.
        float edge_width = itemWidth / 12;
        edge_width = edge_width < lineSize_x ? lineSize_x : edge_width;

        DrawUtils.paintRect.setStrokeWidth(lineSize_x);
        for (int i = 0; i < dis_kdata.size() && i < dis_kdata.size(); i++) {
            KlineBean bean = dis_kdata.get(i);
            // Element 0 goes to the rightmost slot: with paddingLeft 10, paintWidth 300 and
            // itemWidth 10, i = 0 centres at 305 and i = 1 at 295.
            float paintX = paddingLeft + paintWidth - i * itemWidth - itemWidth / 2;

            boolean isRed = bean.openFloat < bean.closeFloat;
            if (bean.openFloat == bean.closeFloat) {
                // 平盘时与后一根比较收盘价
                isRed = true;
                // Element i + 1 is the candle one slot to the left; the last element has no
                // neighbour, so a flat last candle stays up-coloured.
                if ((i + 1) <= dis_kdata.size() - 1) {
                    KlineBean before = dis_kdata.get(i + 1);
                    if (bean.closeFloat < before.closeFloat) {
                        isRed = false;
                    }
                }
            }

            // Maps the volume onto a 0..max scale; a larger volume gives a smaller y.
            float top = canvasView.valueToYNoAc(bean.volLong, maxScale > minScale ? maxScale : minScale, 0);

            int color = isRed ? upColor : downColor;

            // The bar runs from its top down to the bottom of the volume area, top_dis_volumes +
            // heightV; e.g. area top 200, heightV 100, top 260 gives height 40.
            float fillHeight = heightV - (top - top_dis_volumes);
            // Rising or flat-up candles use drawRect with the stroke width set on paintRect above;
            // falling ones use drawFillRect.
            if (isRed) {
                DrawUtils.drawRect(paintX - (itemWidth - edge_width * 2) / 2, top, itemWidth - edge_width * 2,
                        fillHeight, color, canvas);
            } else {
                DrawUtils.drawFillRect(paintX - (itemWidth - edge_width * 2) / 2, top, itemWidth - edge_width * 2,
                        fillHeight, color, canvas);
            }
        }
        // paintRect is a shared static paint, so its stroke width is reset before other drawing
        // uses it.
        DrawUtils.paintRect.reset();
    }

    private void drawMaLines(KChartState state, Canvas canvas) {
        // Any exception silently stops the remaining MA lines.
        try {
            int startIndex = state.getStartIndex();

            int displayCount = state.getDisplayCount();
            int endPosition = startIndex + displayCount;

            float paintWidth = canvasView.getPaintWidth();
            float labelHeight1 = canvasView.getMaHeight();
            float labelHeight2 = canvasView.getKXHeight();
            float itemWidth = canvasView.getItemWidth();
            float lineSize = canvasView.getLineSizeX();

            int[] periods = VolumeIndicator.maPeriods;
            int period_size = periods.length;
            long[] values;
            float paintX;
            float itemWidth_2 = itemWidth / 2;
            float paddingLeft = getPaddingLeft();
            Path path = new Path();
            DrawUtils.paintPath.setStrokeWidth(lineSize);
            DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
            for (int k = 0; k < period_size; k++) {
                if (periods[k] == 0)
                    continue;
                // Clamps the start index into volumeSeries; after the first period it no longer
                // changes, and -1 ends all line drawing.
                startIndex = CheckUtil.getLegalIndex(startIndex, volumeSeries);
                if (startIndex == -1)
                    return;
                values = (long[]) volumeSeries.get(startIndex);
                // Candle startIndex sits in the rightmost slot, matching the loop's formula at i =
                // startIndex: with displayCount 50, itemWidth 10 and paddingLeft 0, startIndex is
                // at 495 and startIndex + 49 at 5.
                paintX = paddingLeft + itemWidth * (displayCount - 1) + itemWidth_2;
                path.moveTo(paintX, canvasView.valueToYNoAc(values[k], maxScale > minScale ? maxScale : minScale, 0));
                for (int i = startIndex + 1; i < endPosition && i < volumeSeries.size(); i++) {
                    values = (long[]) volumeSeries.get(i);
                    // A zero average is skipped rather than drawn, so the line does not dip to the
                    // baseline.
                    if (values[k] == 0) {
                        continue;
                    }
                    paintX = paddingLeft + itemWidth * (startIndex + displayCount - 1 - i) + itemWidth_2;

                    float y1 = canvasView.valueToYNoAc(values[k], maxScale > minScale ? maxScale : minScale, 0);

                    // A point that maps to y exactly 0 is also left out of the line.
                    if (0 == y1) {
                        continue;
                    }

                    path.lineTo(paintX, y1);
                }
                DrawUtils.drawPath(path, lineColors[k], canvas);
                // Cleared so the next period starts a new line instead of continuing this one.
                path.reset();
            }
            DrawUtils.paintPath.reset();
        } catch (Exception ignore) {

        }
    }

    /**
     * Order matters: each indicator is updated before its maximum volume or series is read. The
     * K-line indicator is chosen by the MA-visibility flag of the state.
     */
    private void prepare(KChartState state) {
        dataSource.update(state);
        dataSet = IndicatorFactory.getKlineIndicator(state, state.isMaVisible());
        dataSet.update(state);

        maxScale = ((VolumeIndicator) dataSource).getMaxVolume();
        minScale = dataSet.getMaxVolume();

        // Positions in this list are used as absolute candle indices by drawMaLines and
        // drawLabels.
        volumeSeries = dataSource.getSubList(0, -1);
    }

    @Override
    public void drawLabels(KChartState state, Canvas canvas) {
        try {
            // Fills the fields that drawGraph later reads; exceptions anywhere below are swallowed
            // and the labels are just skipped.
            prepare(state);

            if (CheckUtil.isEmpty(volumeSeries)) {
                return;
            }

            float minimumCovered = canvasView.getMaHeight();
            float kPaintHeight = canvasView.getKHeight();
            float heightK = canvasView.getKlinePadding();
            float xTextSize = canvasView.getXTextSize();
            float paddingLeft = getPaddingLeft();
            // Adding labelHeight2 below gives startY, the same y as the volume area top used for
            // the bars.
            float labelStartY = getPaddingTop() + minimumCovered + kPaintHeight + heightK * 2;
            float letter_x = DrawUtils.stringWidthWithOneWord(xTextSize) / 2;
            float labelHeight2 = canvasView.getKXHeight();
            boolean ma_flag = canvasView.isShowMa();
            float heightV = canvasView.getAcHeight();
            boolean fullScreen = state.isFullScreen();
            int index = state.getSelectedIndex();

            float lineSize_x = canvasView.getLineSizeX();
            int bg_color = ChartColors.labelBgColor;
            int between_color = ChartColors.scaleTextColor;
            float yTextSize = canvasView.getYTextSize();
            int blue_color = ChartColors.labelTextColor;
            int color_up = ChartColors.upColor;
            int color_down = ChartColors.downColor;

            DrawUtils.paintNum.setTextSize(xTextSize);

            float text_height = DrawUtils.stringWidthWithOneWord(xTextSize);

            KlineBean bean;
            long[] values;
            float startY = labelStartY + labelHeight2;

            {
                DrawUtils.paintNum.setColor(between_color);

                // The scale label shows half the maximum at the vertical middle of the volume
                // area: a maximum of 2,000,000 gives the string "1000000.0" for formatting.
                float diff = maxScale > minScale ? maxScale : minScale;
                String f = diff / 2 + "";
                DrawUtils.drawString(ValueUtil.formatVolume(f), yTextSize, paddingLeft + lineSize_x,
                        startY + heightV / 2, DrawUtils.RIGHT, DrawUtils.TOP, canvas);
            }

            int[] periods = VolumeIndicator.maPeriods;
            if (ma_flag) {// 显示标签的
                float drawX = paddingLeft + lineSize_x;
                String string;
                if (fullScreen) {
                    DrawUtils.paintNum.setColor(blue_color);
                    // The selected index is used directly as an absolute index into both the
                    // candles and volumeSeries.
                    bean = dataSource.getKline(index);
                    values = (long[]) volumeSeries.get(index);
                    // Integer division: a volume of 25,000,000 shows as "总手:25万".
                    string = "总手" + ":" + bean.volLong / 1000000 + "万";


                    int textWidth = measureText(string);
                    //总手
                    DrawUtils.drawFillRect(drawX, startY + lineSize_x, textWidth, text_height, bg_color, canvas);
                    DrawUtils.drawString(string, xTextSize, drawX, startY + text_height / 2 + lineSize_x, DrawUtils.RIGHT,
                            DrawUtils.VCENTER, canvas);

                    // The next label starts after the total-volume text plus half a character
                    // width.
                    drawX = paddingLeft + (textWidth + letter_x);
                    int ii;
                    if (periods != null) {
                        for (int k = 0, size = periods.length; k < size; k++) {
                            ii = periods[k];
                            if (ii == 0)
                                continue;
                            long value = values[k];
                            // Non-futures averages are divided by 100 before formatting, e.g.
                            // 123456 becomes 1234.
                            if (!Stocks.isFutures(bean.marketId)) {
                                value = (value / 100);
                            }
                            string = "M" + ii + ":" + ValueUtil.formatVolume(value);
                            textWidth = measureText(string);

                            DrawUtils.paintNum.setColor(lineColors[k]);

                            DrawUtils.drawFillRect(drawX + lineSize_x, startY + lineSize_x, textWidth, text_height,
                                    bg_color, canvas);
                            DrawUtils.drawString(string, xTextSize, drawX + lineSize_x, startY + text_height / 2 + lineSize_x,
                                    DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                            // Labels run left to right, each spaced by its own width plus half a
                            // character.
                            drawX += textWidth + letter_x;
                        }
                    }
                } else { // 成交量
                    DrawUtils.paintNum.setColor(blue_color);

                    string = "成交量";
                    int textWidth = measureText(string);
                    DrawUtils.drawFillRect(drawX, startY + lineSize_x, textWidth, text_height, bg_color, canvas);
                    DrawUtils.drawString(string, xTextSize, drawX, startY + lineSize_x, DrawUtils.RIGHT,
                            DrawUtils.BOTTOM, canvas);
                }
            } else {

                // This branch draws the labels without background boxes, in a colour from
                // getTrendColor comparing the selected candle with the one before it.
                if (fullScreen) {
                    values = (long[]) volumeSeries.get(index);
                    bean = dataSource.getKline(index);

                    //计算涨跌色
                    int color = getTrendColor(bean, dataSource.getKline(index - 1), index);
                    DrawUtils.paintNum.setColor(color);

                    String string = "总手:" + bean.volLong / 1000000 + "万";
                    int textWidth = measureText(string);
                    DrawUtils.drawString(string, xTextSize, paddingLeft, startY + lineSize_x, DrawUtils.RIGHT,
                            DrawUtils.BOTTOM, canvas);

                    //成交额
                    float drawX = paddingLeft + textWidth + letter_x;
                    // Shows the selected candle's turnover after the total volume.
                    string = "额:" + ValueUtil.formatPrice(bean.balance);
                    textWidth = measureText(string);
                    DrawUtils.drawString(string, xTextSize, drawX, startY + lineSize_x, DrawUtils.RIGHT,
                            DrawUtils.BOTTOM, canvas);

                    drawX += textWidth + letter_x;
                    int ii;
                    if (periods != null) {
                        for (int i = 0, size = periods.length; i < size; i++) {
                            ii = periods[i];
                            if (ii == 0)
                                continue;
                            long value = values[i];
                            if (!Stocks.isFutures(bean.marketId)) {
                                value = (value / 100);
                            }
                            string = "M" + ii + ":" + ValueUtil.formatVolume(value);
                            textWidth = measureText(string);

                            DrawUtils.paintNum.setColor(lineColors[i]);
                            DrawUtils.drawString(string, xTextSize, drawX, startY + lineSize_x,
                                    DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

                            drawX += textWidth + letter_x;
                        }
                    }
                } else { // 成交量
                    // Outside full screen only the title is shown, on a background box.
                    DrawUtils.paintNum.setColor(blue_color);

                    String string = "成交量";
                    int textWidth = measureText(string);
                    DrawUtils.drawFillRect(paddingLeft + lineSize_x, startY + lineSize_x, textWidth, text_height,
                            bg_color, canvas);
                    DrawUtils.drawString(string, xTextSize, paddingLeft + lineSize_x, startY + lineSize_x,
                            DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Width uses paintNum, whose text size drawLabels sets before any call.
     */
    private int measureText(String string) {
        return DrawUtils.stringWidthWithPaint(string, DrawUtils.paintNum);
    }
}
