/*
 * Draws the candlestick series of the training K-line chart and marks its visible high and low.
 * drawGraph stores the bar list in klineBeans, draws each visible bar from right to left, and
 * records in KChartState the index of the first bar that reaches the visible maximum high and the
 * first that reaches the visible minimum low. drawLabels must follow it in the same frame: it
 * reuses klineBeans and those two indices to draw the axis times and the price pointers, then
 * clears the indices to -1.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Path;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CandleRenderer
 * @Description: K线（蜡烛图）渲染器
 */
public class CandleRenderer extends BaseIndicator {

    /** K线渲染相关数据 */
    private List klineBeans = new ArrayList();

    public CandleRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
    }

    /**
     * Requires chartData to be a KlineIndicator, because of the cast below. An empty list returns
     * before anything is drawn, and it also makes drawLabels draw nothing.
     */
    @Override
    public void drawGraph(KChartState kChartState, Canvas canvas) {
        klineBeans = chartData.getSubList(0, -1);

        if (klineBeans == null || klineBeans.size() == 0) {
            return;
        }

        // 更新渲染范围
        chartData.update(kChartState);
        KlineIndicator kline = (KlineIndicator) chartData;

        float maxHigh = kline.getVisibleMaxHigh();
        float minLow = kline.getVisibleMinLow();

        int displayCount = kChartState.getDisplayCount();

        int startIndex = kChartState.getStartIndex();
        // endIndex is exclusive and clamped to the range 0 to size. For example, startIndex 90,
        // displayCount 20 and 100 bars give 110, which is cut to 100.
        int endIndex = startIndex + displayCount;
        if (endIndex >= klineBeans.size()) {
            endIndex = klineBeans.size();
        }
        if (endIndex < 0) {
            endIndex = 0;
        }

        int colorSlot07 = ChartColors.colorSlot07;//up
        int colorSlot10 = ChartColors.colorSlot10;//down

        float lineSizeX = canvasView.getLineSizeX();

        float paintWidth = canvasView.getItemWidth();
        float w = canvasView.getPaintWidth();
        float kOffset = paintWidth / 2;
        // Each side of the body is inset by one twelfth of the item width, but never by less than
        // one line width. An item 24 wide gives an inset of 2 and a body 20 wide, centred on the
        // wick.
        float candle = paintWidth / 12;// 蜡烛边宽度
        candle = candle < lineSizeX ? lineSizeX : candle;
        float paddingLeft = canvasView.getPaddingLeft();

        canvas.save();

        // Stroke widths are set on the static DrawUtils paints, which the other renderers also use
        // and reset.
        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        DrawUtils.paintLine.setStrokeWidth(lineSizeX);

        // 画K线图
        int maxSize = klineBeans.size()-1;
        float left;
        boolean hasDrawMaxValue = false;
        boolean hasDrawMinValue = false;

        for (int i = startIndex; i < endIndex; i++) {
            KlineBean klineBean = (KlineBean) klineBeans.get(i);

            // startIndex sits half an item to the left of the right edge, paddingLeft + w, and
            // each later index sits one item further left. With w 600, an item width of 12 and no
            // padding, startIndex is at x 594 and the next bar is at 582.
            left = paddingLeft + w - (i - startIndex) * paintWidth - kOffset;

            boolean isup = klineBean.openFloat < klineBean.closeFloat;//开<收
            // A flat bar takes its direction from the next index, which is drawn just to its left.
            // It counts as up unless its close is below that bar's close, and the last bar in the
            // list counts as up.
            if (klineBean.openFloat == klineBean.closeFloat) {// 开==收
                if (i + 1 <= maxSize) {// 下一个对比
                    KlineBean kdata2 = (KlineBean) klineBeans.get(i + 1);

                    isup = !(klineBean.closeFloat < kdata2.closeFloat);
                } else {
                    isup = true;
                }
            }

            float[] klineFloat = new float[4];
            klineFloat[0] = canvasView.valueToY(klineBean.openFloat);
            klineFloat[1] = canvasView.valueToY(klineBean.highFloat);
            klineFloat[2] = canvasView.valueToY(klineBean.lowFloat);
            klineFloat[3] = canvasView.valueToY(klineBean.closeFloat);

            //画图。K线
            int color = isup ? colorSlot07 : colorSlot10;
            //画线
            if (isup) {
                // A rising bar draws wicks from high to close and from open to low. Its body uses
                // drawRect, starting at the close's Y with height openY - closeY. The falling
                // branch mirrors this with drawFillRect, starting at the open's Y.
                DrawUtils.drawLine(left, klineFloat[1], left, klineFloat[3], color, canvas);
                DrawUtils.drawLine(left, klineFloat[0], left, klineFloat[2], color, canvas);
                //画实体
                DrawUtils.drawRect(left - (paintWidth - candle * 2) / 2, klineFloat[3], (paintWidth - candle * 2),
                        klineFloat[0] - klineFloat[3], color, canvas);

            } else {// 跌
                DrawUtils.drawLine(left, klineFloat[3], left, klineFloat[2], color, canvas);
                DrawUtils.drawLine(left, klineFloat[1], left, klineFloat[0], color, canvas);
                //画实体
                DrawUtils.drawFillRect(left - (paintWidth - candle * 2) / 2, klineFloat[0], (paintWidth - candle * 2),
                        klineFloat[3] - klineFloat[0], color, canvas);
            }

            // 记录可见区域内最高点和最低点的位置
            if (klineBean.highFloat == kline.getVisibleMaxHigh() && !hasDrawMaxValue) {
                // For each extreme only the first match is recorded, which is the lowest index and
                // therefore the rightmost bar.
                kChartState.setLastShowIndex(i);
                hasDrawMaxValue = true;
            }
            if(klineBean.lowFloat == kline.getVisibleMinLow() && !hasDrawMinValue){
                kChartState.setLastOffset(i);
                hasDrawMinValue = true;
            }
        }
        canvas.restore();
    }

    /**
     * Must run after drawGraph. The time labels are skipped while canvasView reports training.
     */
    @Override
    public void drawLabels(KChartState kChartState, Canvas canvas) {
        if (klineBeans == null || klineBeans.size() == 0) {
            return;
        }

        if (!canvasView.getIsTraining()) {
            drawTimeLabels(kChartState, canvas);
        }

        // 绘制最高值标签
        drawExtremeLabel(kChartState, kChartState.getLastShowIndex(), true, canvas);

        // 绘制最低值标签
        drawExtremeLabel(kChartState, kChartState.getLastOffset(), false, canvas);
    }

    /**
     * Writes the time of startIndex near the right edge and the time of startIndex + displayCount
     * - 1 near the left edge. Both are centred in the axis strip below the candle area.
     */
    private void drawTimeLabels(KChartState kChartState, Canvas canvas) {
        float maHeight = canvasView.getMaHeight();
        float kHeight = canvasView.getKHeight();
        float kPadding = canvasView.getKlinePadding();
        float xTextSize = canvasView.getXTextSize();
        float kxHeight = canvasView.getKXHeight();
        int startIndex = kChartState.getStartIndex();

        float lineSizeX = canvasView.getLineSizeX();
        float lineSize = canvasView.getLineSize();
        float w = canvasView.getKWidth();
        float acHeight = canvasView.getAcHeight();
        float acDivHeight = canvasView.getAcDivHeight();
        float bottomHeight = canvasView.getBottomHeight();

        int textColor = ChartColors.colorSlot12;

        int displayCount = kChartState.getDisplayCount();

        DrawUtils.paintNum.setTextSize(xTextSize);
        DrawUtils.paintNum.setColor(ChartColors.colorSlot06);

        // X轴
        float paddingOffset = getTopPadding() + maHeight + kHeight + 2 * kPadding + kxHeight / 2;
        float leftPadding = getLeftPadding();

        //y坐标
        float top = paddingOffset;

        float right = leftPadding + w;
        //X轴 时间 1
        startIndex = startIndex >= klineBeans.size() - 1 ? klineBeans.size() - 1 : startIndex;

        // startIndex was clamped to the last index just above, so this read stays in range when
        // the view has scrolled past the data.
        String item = ((KlineBean) klineBeans.get(startIndex)).time;
        DrawUtils.paintNum.setColor(textColor);
        DrawUtils.drawString(item, xTextSize, right - lineSize, top + lineSizeX * 1, DrawUtils.LEFT, DrawUtils.VCENTER, canvas);
        //X轴 时间 2
        int nextIndex = startIndex + displayCount - 1;
        // With 100 bars, startIndex 95 and displayCount 20, the last visible index is 114, so only
        // the first time is drawn.
        if (nextIndex >= 0 && nextIndex < klineBeans.size()) {
            item = ((KlineBean) klineBeans.get(nextIndex)).time;
            DrawUtils.drawString(item, xTextSize, leftPadding + lineSize, top + lineSizeX * 1, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
        }
    }

    /**
     * An index of -1 means nothing was recorded. After drawing, the state index is cleared, so the
     * pointer reappears only when drawGraph records it again.
     */
    protected void drawExtremeLabel(KChartState kChartState, int index, boolean isMax, Canvas canvas) {
        if (index == -1) {// 是否显示
            return;
        }
        float lineSizeX = canvasView.getLineSizeX();
        float yTextSize = canvasView.getYTextSize();
        float w2 = canvasView.getPaintWidth();
        float paintWidth = canvasView.getItemWidth();
        float w = canvasView.getKWidth();
        float lineSize = canvasView.getLineSize();

        int highLowColor = ChartColors.colorSlot06;
        DrawUtils.paintNum.setColor(highLowColor);
        DrawUtils.paintPath.setColor(highLowColor);
        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        int startIndex = kChartState.getStartIndex();
        int displayCount = kChartState.getDisplayCount();

        float lineLength = Tool.dip2px(AppContext.getContext(), 8);
        float lineLength2 = Tool.dip2px(AppContext.getContext(), 2);
        float textOffSet = Tool.dip2px(AppContext.getContext(), 2);

        KlineBean klineBean = (KlineBean) klineBeans.get(index);

        float text = isMax ? klineBean.highFloat : klineBean.lowFloat;

        float leftPadding = getLeftPadding();
        //x坐标
        float left = w2 - (index - startIndex) * paintWidth - paintWidth / 2;
        //y坐标
        float y = canvasView.valueToY(text);

        // The pointer tip sits one arm length above a high or below a low, so it clears the end of
        // the wick.
        float lineY = isMax ? y - lineLength2 : y + lineLength2;

        int textAlign;

        // In the right half of the K width the leader and the price go to the left of the bar;
        // otherwise they go to the right. The signs of the three lengths carry that direction.
        if (left >= w / 2) {
            lineLength = -Math.abs(lineLength);
            textOffSet = -Math.abs(textOffSet);
            lineLength2 = -Math.abs(lineLength2);
            left = left - lineSize;
            textAlign = DrawUtils.LEFT;
        } else {
            lineLength = Math.abs(lineLength);
            textOffSet = Math.abs(textOffSet);
            lineLength2 = Math.abs(lineLength2);
            left = left + lineSize;
            textAlign = DrawUtils.RIGHT;
        }

        // The path runs out to each arrowhead arm and back to the tip, then along the leader. The
        // price text starts one text offset past the leader's end.
        Path path = new Path();
        path.moveTo(leftPadding + left, lineY);
        path.lineTo(leftPadding + left + lineLength2, lineY + Math.abs(lineLength2));
        path.lineTo(leftPadding + left, lineY);
        path.lineTo(leftPadding + left + lineLength2, lineY - Math.abs(lineLength2));
        path.lineTo(leftPadding + left, lineY);
        path.lineTo(leftPadding + lineLength + left, lineY);
        DrawUtils.drawPath(path, highLowColor, canvas);

        DrawUtils.drawString(ValueUtil.formatPrice(text), yTextSize, leftPadding + textOffSet + lineLength + left, lineY, textAlign,
                DrawUtils.VCENTER, canvas);

        if (isMax) {
            kChartState.setLastShowIndex(-1);
        } else {
            kChartState.setLastOffset(-1);
        }

        // Both shared paints are reset, so any later user must set colour, width and text size
        // again.
        DrawUtils.paintPath.reset();
        DrawUtils.paintNum.reset();

    }

}
