/*
 * Draws the candlestick series of a K-line chart and its text labels. drawGraph reads the whole
 * KlineBean list from the data source, refreshes the source with the chart state, and paints one
 * candle per visible slot from right to left, with the state's start index at the right edge.
 * While drawing, it records in KChartState the first visible candle whose high equals the visible
 * maximum and the first whose low equals the visible minimum. drawLabels must run after drawGraph,
 * because it reuses the klines field and those recorded indexes to draw the date labels and the
 * two extreme-price markers.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Path;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class CandleRenderer extends AbstractIndicatorRenderer {

    /**
     * Holds the list fetched by the most recent drawGraph; drawLabels and its helpers index into
     * it, so they see whatever that call stored.
     */
    private List klines = new ArrayList();

    public CandleRenderer(KChartCanvasView canvasView, Indicator2 dataSource) {
        super(canvasView, dataSource);
    }

    @Override
    public void drawGraph(KChartState kChartState, Canvas canvas) {
        // The result is indexed below by absolute positions taken from the chart state, starting
        // at its start index.
        klines = dataSource.getSubList(0, -1);

        if (klines == null || klines.size() == 0)
            return;

        // Must come before the visible max high and min low are read, since those values come from
        // the indicator's refreshed state.
        dataSource.update(kChartState);
        // The data source must be a KlineIndicator, otherwise this cast throws ClassCastException.
        KlineIndicator klineIndicator = (KlineIndicator) dataSource;

        final float visibleMaxHigh = klineIndicator.getVisibleMaxHigh();
        final float visibleMinLow = klineIndicator.getVisibleMinLow();

        // 总共有多少显示的
        int count = kChartState.getDisplayCount();
        // 从第几根开始
        int startIndex = kChartState.getStartIndex();
        // 结束的地方
        int endIndex = startIndex + count;

        // Example: size 100, start 80, count 60 gives endIndex 140, clamped to 100 so the loop
        // stops at the last bean; a negative end becomes 0 and the loop does not run.
        if (endIndex >= klines.size()) {
            endIndex = klines.size();
        }

        if (endIndex < 0) {
            endIndex = 0;
        }

        // 上涨的颜色
        int redColor = ChartColors.riseColor;
        // 下降的颜色
        int blueColor = ChartColors.fallColor;

        // 当做是线宽
        float lineWidth = canvasView.getLineSizeX();
        // 一根蜡烛占有的宽度
        float scaleWidth = canvasView.getItemWidth();
        // Distinct from lineWidth: the paint width is the right-hand offset from which the candle
        // slots are laid out leftwards.
        float lineWith = canvasView.getPaintWidth();

        // 中间的位置
        float centerW = scaleWidth / 2;
        // 左右的空隙
        float hlineWidth = scaleWidth / 12;

        // 说明不能一直小下去
        if (hlineWidth < lineWidth) {
            // Example: item width 24 gives a side gap of 2; with item width 6 and line width 1 the
            // gap 0.5 is raised to 1, so the body stays 4 wide.
            hlineWidth = lineWidth;
        }
        // 开始的位置
        float startX = canvasView.getPaddingLeft();
        canvas.save();

        // 先初始化两个
        DrawUtils.paintPath.setStrokeWidth(lineWidth);
        DrawUtils.paintLine.setStrokeWidth(lineWidth);
        // Upper bound for looking up the neighbour bean when open equals close.
        int maxI = klines.size();
        boolean maxHighFlag = false;
        boolean minLowFlag = false;
        for (int i = startIndex; i < endIndex; i++) {
            KlineBean k = (KlineBean) klines.get(i);
            // Example: padding 10, paint width 1000, item width 20: the start candle is centred at
            // 1000, the next at 980, and so on leftwards.
            float centerX = startX + lineWith - (i - startIndex) * scaleWidth - centerW;
            // True when close is above open, and that case takes riseColor below.
            boolean decline = k.openFloat < k.closeFloat;
            // 开盘价等于收盘价时，与后一根的收盘价比较
            if (k.openFloat == k.closeFloat) {
                // For a flat candle, the colour is chosen by comparing its close with the close at
                // i + 1. The last bean has no such neighbour and takes the rise colour.
                if (i + 1 <= maxI - 1) {
                    KlineBean secondBean = (KlineBean) klines.get(i + 1);
                    decline = k.closeFloat >= secondBean.closeFloat;
                } else {
                    decline = true;
                }
            }
            final float[] mPath = new float[]{
                    canvasView.priceToY(k.openFloat),
                    canvasView.priceToY(k.highFloat),
                    canvasView.priceToY(k.lowFloat),
                    canvasView.priceToY(k.closeFloat)
            };
            int bgColor = decline ? redColor : blueColor;
            // The rise-colour branch draws the wicks high-to-close and open-to-low and a drawRect
            // body from close to open. The other branch draws close-to-low and high-to-open and a
            // drawFillRect body from open to close.
            if (decline) {
                DrawUtils.drawLine(centerX, mPath[1], centerX, mPath[3], bgColor, canvas);
                DrawUtils.drawLine(centerX, mPath[0], centerX, mPath[2], bgColor, canvas);
                // The body width is the item width minus both side gaps, centred on centerX: item
                // width 24 and gap 2 give a 20-wide body starting at centerX - 10.
                DrawUtils.drawRect(centerX - (scaleWidth - hlineWidth * 2) / 2, mPath[3], scaleWidth - hlineWidth * 2, mPath[0] - mPath[3], bgColor, canvas);
            } else {
                DrawUtils.drawLine(centerX, mPath[3], centerX, mPath[2], bgColor, canvas);
                DrawUtils.drawLine(centerX, mPath[1], centerX, mPath[0], bgColor, canvas);
                DrawUtils.drawFillRect(centerX - (scaleWidth - hlineWidth * 2) / 2, mPath[0], scaleWidth - hlineWidth * 2, mPath[3] - mPath[0], bgColor, canvas);
            }

            // 最高点在一个页面显示的点里面，可能有多个点，我们说取第一个点
            if (k.highFloat == klineIndicator.getVisibleMaxHigh() && !maxHighFlag) {
                maxHighFlag = true;
                kChartState.setLastShowIndex(i);
            }
            if (k.lowFloat == klineIndicator.getVisibleMinLow() && !minLowFlag) {
                minLowFlag = true;
                kChartState.setLastOffset(i);
            }
        }
        canvas.restore();
    }

    @Override
    public void drawLabels(KChartState kChartState, Canvas canvas) {
        if (klines == null || klines.size() == 0)
            return;
        // Both extreme labels read indexes that drawGraph stored in the state during this frame.
        drawDateLabels(kChartState, canvas);
        drawExtremeLabel(kChartState, kChartState.getLastShowIndex(), true, canvas);
        drawExtremeLabel(kChartState, kChartState.getLastOffset(), false, canvas);
    }

    /**
     * 绘制日期标签
     */
    private void drawDateLabels(KChartState kChartState, Canvas canvas) {
        // 头部显示的高度
        final float headHeight = canvasView.getMaHeight();
        final float height = canvasView.getKHeight();
        final float marHeight = canvasView.getKlinePadding();
        final float paddingText = canvasView.getXTextSize();
        final float textHeight = canvasView.getKXHeight();
        // 从第几根开始
        int startIndex = kChartState.getStartIndex();
        final float lineWidth = canvasView.getLineSizeX();
        final float padding = canvasView.getLineSize();
        // 横坐标的宽
        final float scaleWidth = canvasView.getKWidth();
        canvasView.getAcHeight();
        canvasView.getAcDivHeight();
        canvasView.getBottomHeight();

        final int textColor = ChartColors.dateTextColor;

        int count = kChartState.getDisplayCount();

        DrawUtils.paintNum.setTextSize(paddingText);
        DrawUtils.paintNum.setColor(ChartColors.labelColor);
        // 先画左右时间
        final float textY = getPaddingTop() + headHeight + height + marHeight * 2 + textHeight / 2;
        final float leftX = getPaddingLeft();
        final float rightX = leftX + scaleWidth;

        // Clamps the start index to the last bean so the lookup cannot run past the list.
        int lastIndex = startIndex >= klines.size() - 1 ? klines.size() - 1 : startIndex;
        // 这里只作日期标注
        KlineBean k1 = (KlineBean) klines.get(lastIndex);
        String right = k1.time;
        DrawUtils.paintNum.setColor(textColor);
        // The start candle's time is drawn right-aligned at the right edge, inset by padding.
        DrawUtils.drawString(right, paddingText, rightX - padding, textY + lineWidth, 2, 8 << 2, canvas);

        // Example: start 0, count 60: the left label is bean 59; with only 50 beans that index is
        // out of range and the left label is skipped.
        int startIndex2 = lastIndex + count - 1;

        if (startIndex2 < 0)
            return;

        if (startIndex2 >= klines.size())
            return;

        KlineBean k2 = (KlineBean) klines.get(startIndex2);
        String left = k2.time;
        DrawUtils.drawString(left, paddingText, leftX + padding, textY + lineWidth, 1, 8 << 2, canvas);

    }

    /**
     * 绘制极值
     *
     * @param kChartState KChart状态
     * @param maxIndex    点的位置
     */
    protected void drawExtremeLabel(KChartState kChartState, int maxIndex, boolean isMax, Canvas canvas) {
        // -1 means no extreme was recorded, or this label was already drawn and cleared.
        if (maxIndex == -1)
            return;


        // 准备画杠
        final float lineWidth = canvasView.getLineSizeX();
        final float marHeight = canvasView.getYTextSize();
        final float lineWith = canvasView.getPaintWidth();
        // 一根蜡烛占有的宽度
        final float scaleWidth = canvasView.getItemWidth();
        final float baseWidth = canvasView.getKWidth();
        final float padding = canvasView.getLineSize();
        // 文字的颜色
        final int textColor = ChartColors.labelColor;
        // 折线的颜色
        final int lineColor = ChartColors.labelColor;

        DrawUtils.paintNum.setColor(textColor);
        DrawUtils.paintPath.setColor(lineColor);
        DrawUtils.paintPath.setStrokeWidth(lineWidth);

        int startIndex = kChartState.getStartIndex();
        kChartState.getDisplayCount();
        // Converts 8 dp and 2 dp to pixels: k1 is the leader length, k2 the arrowhead arm, and k3
        // the gap before the text.
        float k1 = Tool.dip2px(AppContext.getContext(), 8.0F);
        float k2 = Tool.dip2px(AppContext.getContext(), 2.0F);
        float k3 = Tool.dip2px(AppContext.getContext(), 2.0F);

        KlineBean klineBean = (KlineBean) klines.get(maxIndex);
        float mPriceY = 0.0f;

        if (isMax) {
            mPriceY = klineBean.highFloat;
        } else {
            mPriceY = klineBean.lowFloat;
        }

        float startX = getPaddingLeft();
        // Same slot centre as in drawGraph, but relative to startX, which is added when the path
        // is built.
        float centerX = lineWith - (maxIndex - startIndex) * scaleWidth - scaleWidth / 2;
        float centerY = canvasView.priceToY(mPriceY);
        float offsetY = isMax ? -k2 : k2;
        int aligh;
        // A candle in the right half gets a leader pointing left with right-aligned text;
        // otherwise the leader points right. Example: width 1000 and centre 700 point left.
        if (centerX >= baseWidth / 2) {
            k1 = -Math.abs(k1);
            k2 = -Math.abs(k2);
            k3 = -Math.abs(k3);
            aligh = 2;
            centerX = centerX - padding;
        } else {
            k1 = Math.abs(k1);
            k2 = Math.abs(k2);
            k3 = Math.abs(k3);
            aligh = 1;
            centerX = centerX + padding;
        }
        Path mPath = new Path();
        // Two short strokes form an arrowhead at the price point, then a horizontal leader of
        // length k1 runs away from the candle.
        mPath.moveTo(startX + centerX, centerY + offsetY);
        mPath.lineTo(startX + centerX + k2, centerY + offsetY + Math.abs(k2));
        mPath.lineTo(startX + centerX, centerY + offsetY);
        mPath.lineTo(startX + centerX + k2, centerY + offsetY - Math.abs(k2));
        mPath.lineTo(startX + centerX, centerY + offsetY);
        mPath.lineTo(startX + centerX + k1, centerY + offsetY);
        DrawUtils.drawPath(mPath, lineColor, canvas);
        // The price text starts k1 + k3 beyond the point, on the same side as the leader, and is
        // shifted 2 dp above a high or below a low.
        DrawUtils.drawString(ValueUtil.formatPrice(Float.valueOf(mPriceY)), marHeight, startX + centerX + k3 + k1, centerY + offsetY, aligh, 8 << 2, canvas);

        // 说明已经绘制了极值
        if (isMax) {
            // Clearing the index keeps this marker from being drawn again until drawGraph records
            // a new extreme.
            kChartState.setLastShowIndex(-1);
        } else {
            kChartState.setLastOffset(-1);
        }
        // The shared paints are reset so later drawers do not inherit this colour and stroke
        // width.
        DrawUtils.paintPath.reset();
        DrawUtils.paintNum.reset();
    }

}
