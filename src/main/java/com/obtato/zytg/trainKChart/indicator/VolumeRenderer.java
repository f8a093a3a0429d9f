/*
 * Draws the volume panel of the training K-line chart: a bar for each visible K-line's balance,
 * moving-average lines, and text labels for the scale midpoint and the selected bar. drawLabels
 * calls loadData, which refreshes rows, dataSeries, minValue and maxValue for drawGraph to read.
 * Labels must therefore be drawn before the graph in a frame; until then rows is empty and
 * drawGraph draws nothing. The vertical scale runs from 0 up to the larger of minValue and
 * maxValue.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.AcIndicator;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class VolumeRenderer extends BaseIndicator {
    /**
     * Indicator rows; each entry is a long[] holding one moving-average value per period index.
     */
    private List rows = new ArrayList();
    private KlineIndicator dataSeries;
    /**
     * minValue comes from the kline indicator's getMaxBalance and maxValue from the AcIndicator's,
     * and whichever is larger becomes the top of the scale.
     */
    private float minValue;
    private float maxValue;


    /**
     * One color per period index m, used for both the lines and their labels, so every non-zero
     * period index needs an entry here.
     */
    private int[] maColors = new int[]{
            ContextCompat.getColor(AppContext.getAppContext(), R.color.k_vol_ac_ma1),
            ContextCompat.getColor(AppContext.getAppContext(), R.color.k_vol_ac_ma2),
            ContextCompat.getColor(AppContext.getAppContext(), R.color.k_vol_ac_ma3),
    };

    public VolumeRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
    }


    @Override
    public void drawGraph(KChartState state, Canvas canvas) {
        if (rows.size() == 0) return;
        // Lines are drawn first, so bars are painted on top of them; any exception is caught and
        // the frame simply ends early.
        try {
            drawMaLines(state, canvas);
            drawVolumeBars(state, canvas);
        } catch (Exception e) {
        }
    }

    /**
     * 绘制成交量柱
     */
    private void drawVolumeBars(KChartState state, Canvas canvas) {
        int startIndex = state.getStartIndex();
        int endIndex = state.getDisplayCount() + startIndex;

        List list = dataSeries.getSubList(0, -1);
        if (CheckUtil.isEmpty(list)) return;

        float contentWidth = canvasView.getPaintWidth();
        float maHeight = canvasView.getMaHeight();
        float xHeight = canvasView.getKXHeight();
        float itemWidth = canvasView.getItemWidth();
        float lineWidth = canvasView.getLineSizeX();

        int upColor = ChartColors.colorSlot07;
        int downColor = ChartColors.colorSlot10;

        float chartHeight = canvasView.getAcHeight();

        float kHeight = canvasView.getKHeight();
        float klinePadding = canvasView.getKlinePadding();
        float padding = kHeight + klinePadding * 2;

        float leftPadding = getLeftPadding();
        // Top of the volume area, which sits below the MA header, the K-line area with its padding
        // on both sides, and the x-axis strip.
        float topPadding = getTopPadding() + maHeight + padding + xHeight;

        // Gap on each side of a bar: a twelfth of the slot, but at least one line width. With a 24
        // px slot and 1 px lines, d is 2 and the bar is 20 px wide.
        float d = itemWidth / 12;
        if (d < lineWidth) {
            d = lineWidth;
        }

        DrawUtils.paintRect.setStrokeWidth(lineWidth);

        for (int i = startIndex; i < endIndex; i++) {
            if (i >= list.size()) continue;
            KlineBean bean = (KlineBean) list.get(i);
            // Slots run right to left. Index startIndex is centred half a slot in from the right
            // edge, and each later index sits one item width further left. With 300 px content
            // width and 10 px slots, the first two centres are at 295 and 285 plus leftPadding.
            float x = leftPadding + contentWidth - (i - startIndex) * itemWidth - itemWidth / 2;

            boolean rise = bean.openFloat < bean.closeFloat;
            // A flat bar takes its direction from the entry at i + 1: it counts as rising unless
            // its close is below that entry's close. The last entry in the list defaults to
            // rising.
            if (bean.openFloat == bean.closeFloat) {
                rise = true;
                if (i + 1 <= list.size() - 1) {
                    KlineBean next = (KlineBean) list.get(i + 1);
                    rise = bean.closeFloat < next.closeFloat ? false : true;
                }
            }

            float y = canvasView.priceToYDefault(bean.balanceLong, maxValue > minValue ? maxValue : minValue, 0);

            int color = rise ? upColor : downColor;
            // Height reaches from y down to the bottom of the volume area at topPadding +
            // chartHeight.
            float kHei = chartHeight - (y - topPadding);
            // Rising bars use drawRect and falling bars use drawFillRect, so the two directions
            // differ in style as well as color.
            if (rise) {
                float width = itemWidth - d * 2;
                DrawUtils.drawRect(x - width / 2, y, width, kHei, color, canvas);
            } else {
                float width = itemWidth - d * 2;
                DrawUtils.drawFillRect(x - width / 2, y, width, kHei, color, canvas);
            }
        }
        DrawUtils.paintRect.reset();
    }

    /**
     * 绘制均线
     */
    private void drawMaLines(KChartState state, Canvas canvas) {
        int startIndex = state.getStartIndex();
        int displayCount = state.getDisplayCount();
        int endIndex = startIndex + displayCount;
        float contentWidth = canvasView.getPaintWidth();
        float headHeight = canvasView.getMaHeight();
        float kxHeight = canvasView.getKXHeight();
        float itemWidth = canvasView.getItemWidth();
        float lineWidth = canvasView.getLineSizeX();
        int rowCount = AcIndicator.periods.length;
        float xOffset = itemWidth / 2;

        float leftPadding = getLeftPadding();

        Path path = new Path();
        DrawUtils.paintPath.setStrokeWidth(lineWidth);
        DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
        for (int m = 0; m < rowCount; m++) {
            if (AcIndicator.periods[m] == 0) continue;

            // Clamped to a valid index into rows; if rows offers none, the method returns and no
            // further lines are drawn.
            startIndex = CheckUtil.getLegalIndex(startIndex, rows);
            if (startIndex == -1) return;

            long[] klineF = ((long[]) rows.get(startIndex));

            // The first point sits in the rightmost slot, matching the bar placement in
            // drawVolumeBars.
            float x = leftPadding + (displayCount - 1) * itemWidth + xOffset;
            float y = maxValue > minValue ? canvasView.priceToYDefault(klineF[m], maxValue, 0) : canvasView.priceToYDefault(klineF[m], minValue, 0);
            path.moveTo(x, y);

            for (int i = startIndex + 1; i < endIndex; i++) {
                if (i >= rows.size()) continue;
                long[] val = ((long[]) rows.get(i));
                // Zero values, and points that map to y 0, are left out, so the path joins
                // straight across the gap.
                if (val[m] != 0) {
                    // Each later index moves one slot left. With displayCount 50, slot width 10
                    // and startIndex 100, index 101 lands at 485 + leftPadding, one slot left of
                    // the first point at 495.
                    x = leftPadding + (startIndex + displayCount - 1 - i) * itemWidth + xOffset;
                    y = maxValue > minValue ? canvasView.priceToYDefault(val[m], maxValue, 0) : canvasView.priceToYDefault(val[m], minValue, 0);
                    if (y != 0) {
                        path.lineTo(x, y);
                    }
                }
            }
            // Resetting after each draw keeps one period's points out of the next period's line.
            DrawUtils.drawPath(path, maColors[m], canvas);
            path.reset();
        }
        DrawUtils.paintPath.reset();
    }

    /**
     * 加载数据
     */
    private void loadData(KChartState state) {
        chartData.update(state);
        // The kline indicator is fetched again on every call, and its max balance and the
        // AcIndicator's become the two scale bounds.
        dataSeries = IndicatorFactory.getKlineIndicator(state, state.isMaVisible());
        dataSeries.update(state);
        minValue = dataSeries.getMaxBalance();
        maxValue = ((AcIndicator) chartData).getMaxBalance();
        rows = chartData.getSubList(0, -1);
    }

    /**
     * 绘制文字标签
     */
    @Override
    public void drawLabels(KChartState state, Canvas canvas) {
        // Must run first: it refreshes rows and the scale bounds used by the rest of this method
        // and by drawGraph.
        loadData(state);
        if (rows.size() == 0) return;

        float headHeight = canvasView.getMaHeight();

        float kHeight = canvasView.getKHeight();
        float klineWidth = canvasView.getKWidth();//k线区域的宽度
        float klinePadding = canvasView.getKlinePadding();
        float textSize = canvasView.getXTextSize();//横轴字体大小

        float leftPadding = getLeftPadding();
        float topPadding = getTopPadding() + headHeight + kHeight + klinePadding * 2;

        float textWidth = DrawUtils.stringWidthWithOneWord(textSize) / 2;

        float kxHeight = canvasView.getKXHeight();

        boolean portrait = canvasView.isPortrait();

        float chartHeight = canvasView.getAcHeight();

        boolean isShowDetail = state.isFullScreen();
        int selectPos = state.getSelectedIndex();

        float lineWidth = canvasView.getLineSizeX();

        int bgColor = ChartColors.colorSlot13;
        int greyColor = ChartColors.colorSlot12;

        float textYSize = canvasView.getYTextSize();

        int timeColor = ChartColors.colorSlot06;

        int upColor = ChartColors.colorSlot07;
        int downColor = ChartColors.colorSlot10;

        DrawUtils.paintNum.setColor(timeColor);
        DrawUtils.paintNum.setTextSize(textSize);
        float yTextWidth = DrawUtils.stringWidthWithOneWord(textSize);

        // topPadding now marks the top of the volume area, the same point drawVolumeBars computes.
        topPadding += kxHeight;
        DrawUtils.paintNum.setColor(greyColor);
        // The label shows half of the scale top and is drawn at the panel's vertical middle
        // (devY).
        float yVal = maxValue > minValue ? maxValue : minValue;
        yVal = yVal / 2;
        String count = ValueUtil.formatPrice(yVal);
        int countWidth = measureText(count);
        float dev = getLeftPadding() + klineWidth - countWidth - lineWidth;
        DrawUtils.drawFillRect(dev, topPadding + lineWidth, countWidth, yTextWidth, bgColor, canvas);

        float devX = leftPadding + lineWidth;
        float devY = topPadding + chartHeight / 2;
        DrawUtils.drawString(count, textYSize, devX, devY, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

        float x = leftPadding;
        float textTop = topPadding + lineWidth;
        // Portrait detail shows the selected bar's balanceLong and each period's value on
        // background boxes. Landscape detail shows balance without boxes, colored by
        // resolveBarColor.
        if (portrait) {
            if (isShowDetail) {
                DrawUtils.paintNum.setColor(timeColor);
                KlineBean bean = chartData.getKline(selectPos);
                // selectPos indexes rows directly, so it must be a valid index there; otherwise
                // get throws IndexOutOfBoundsException, which nothing in drawLabels catches.
                long[] openClose = (long[]) rows.get(selectPos);
                String val = "" + ValueUtil.formatPrice(bean.balanceLong);
                int textWidth1 = measureText(val);
                DrawUtils.drawFillRect(devX, textTop, textWidth1, yTextWidth, bgColor, canvas);
                DrawUtils.drawString(val, textSize, devX, textTop, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                // Labels advance left to right by their own width plus half a one-character width
                // (textWidth).
                x += textWidth1 + textWidth;

                if (AcIndicator.periods != null) {
                    int size = AcIndicator.periods.length;
                    float left = x;
                    for (int m = 0; m < size; m++) {
                        if (AcIndicator.periods[m] == 0) {
                            continue;
                        }
                        // Label text is the period number followed by that period's formatted
                        // value in the selected row.
                        String str = "" + AcIndicator.periods[m] + "" + ValueUtil.formatPrice(openClose[m]);
                        int textWidth2 = measureText(str);
                        DrawUtils.paintNum.setColor(maColors[m]);
                        DrawUtils.drawFillRect(left + lineWidth, textTop, textWidth2, yTextWidth, bgColor, canvas);
                        DrawUtils.drawString(str, textSize, left, textTop, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                        left += textWidth2 + textWidth;
                    }
                }
            } else {
                DrawUtils.paintNum.setColor(timeColor);
                // Outside detail mode an empty string is measured and drawn, so its box has zero
                // width.
                String val = "";
                int textWidth1 = measureText(val);
                DrawUtils.drawFillRect(devX, textTop, textWidth1, yTextWidth, bgColor, canvas);
                DrawUtils.drawString(val, textSize, devX, textTop, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
            }
        } else {
            if (isShowDetail) {
                KlineBean bean = chartData.getKline(selectPos);
                long[] openClose = (long[]) rows.get(selectPos);

                // The bar before the selection (selectPos - 1) is passed with the selected bar to
                // pick the label color.
                KlineBean _last = chartData.getKline(selectPos - 1);

                int color = resolveBarColor(bean, _last, selectPos);

                DrawUtils.paintNum.setColor(color);
                String val = "" + ValueUtil.formatPrice(bean.balance);
                int textWidth1 = measureText(val);
                DrawUtils.drawString(val, textSize, x, topPadding, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                x += textWidth1 + textWidth;

                int size = AcIndicator.periods.length;
                float left = x;
                // In this branch every MA label keeps the bar color set above; maColors are not
                // applied.
                for (int m = 0; m < size; m++) {
                    if (AcIndicator.periods[m] == 0) {
                        continue;
                    }
                    String str = "" + AcIndicator.periods[m] + "" + ValueUtil.formatPrice(openClose[m]);
                    int textWidth2 = measureText(str);
                    DrawUtils.drawString(str, textSize, left, topPadding, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                    left += textWidth2 + textWidth;
                }
            } else {
                DrawUtils.paintNum.setColor(timeColor);
                String val = "";
                int textWidth1 = measureText(val);
                DrawUtils.drawFillRect(devX, textTop, textWidth1, yTextWidth, bgColor, canvas);
                DrawUtils.drawString(val, textSize, devX, textTop, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
            }
        }
    }

    /**
     * Widths are measured with paintNum, so they reflect the text size last set on it.
     */
    private int measureText(String text) {
        return DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
    }
}
