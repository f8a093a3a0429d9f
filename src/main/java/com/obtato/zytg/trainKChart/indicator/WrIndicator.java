/*
 * Draws a Williams %R line and its value label in a sub-chart of the training K-line view.
 * drawLabels refreshes the cached wrValues from the chart data and draws the title and the value
 * at the current index. drawGraph reuses that cache to plot the line, so it draws nothing until
 * drawLabels has run once with non-empty data. Both methods cast chartData to WilliamsRIndicator.
 * Points are placed from the right edge toward the left.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.WilliamsRIndicator;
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
 * k线图的威廉指标
 */
public class WrIndicator extends BaseIndicator {

    /**
     * Cache written by drawLabels and read by drawGraph. It is a raw list, and each element is
     * cast to float where it is read.
     */
    private List wrValues = new ArrayList();
    /**
     * The colour is resolved once, at construction, from the application context.
     */
    private int wrColor = ContextCompat.getColor(AppContext.getContext(), R.color.kline_wr);

    public WrIndicator(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);

    }

    @Override
    public void drawGraph(KChartState d, Canvas canvas) {

        boolean isVHorizontalKLine = canvasView.isPortrait();

        if (wrValues.size() == 0) return;

        // The data is updated for the current state before its max and min are read, and those two
        // bound the y scaling of every point.
        chartData.update(d);
        WilliamsRIndicator indicator = (WilliamsRIndicator) chartData;
        float wrMax = indicator.getMaxValue();
        float wrMin = indicator.getMinValue();

        int selectedIndex = d.getStartIndex();
        int tempKNum = d.getDisplayCount();
        //小矩形的的宽度（包括间隔）
        final float w = canvasView.getItemWidth();
        float lineWidth = canvasView.getLineSizeX();//竖线的宽度
        float canvasWidth = canvasView.getPaintWidth();

        float kLineLeft = getLeftPadding();
        canvas.save();

        Path path = new Path();

        DrawUtils.paintPath.setStrokeWidth(lineWidth);

        //(i - selectedIndex) * w 前移的距离，即 k 值大小矩形框的横轴（x 轴）的0点   + canvasWidth 是坐标轴向右移动到画布的最右边（从最右边往左进行画线）
        for (int i = selectedIndex; i < selectedIndex + tempKNum && i < wrValues.size(); i++) {

            // Example: with left padding 10, paint width 500 and item width 8, the first index
            // lands at 10+500-0-4 = 506 and the next at 498. Later indices step one item width to
            // the left. The loop stops after displayCount points or at the end of the list,
            // whichever comes first.
            float x = kLineLeft + canvasWidth - (i - selectedIndex) * w - w / 2;
            float value = (float) wrValues.get(i);
            float y = canvasView.priceToY(value, wrMax, wrMin, isVHorizontalKLine);

            // The first point starts the path and every later one extends it, giving a single
            // continuous polyline.
            if (i == selectedIndex) {
                //在 path 中移动描点
                //一般 moveTo 的位置都是第一条线的开始的位置。
                path.moveTo(x, y);
            } else {
                //画线，在 path 中画点
                path.lineTo(x, y);
            }
        }

        //通过 paint 为 Path 画线条
        DrawUtils.drawPath(path, wrColor, canvas);

        canvas.restore();
    }

    @Override
    public void drawLabels(KChartState d, Canvas canvas) {
        // Any exception during label drawing is swallowed, so the label is simply left out and the
        // draw pass goes on.
        try {
            // The cache is refreshed on every label pass. If it is empty, both this label and
            // drawGraph's line are skipped.
            wrValues = chartData.getSubList(0, -1);

            if (CheckUtil.isEmpty(wrValues)) {
                return;
            }


            WilliamsRIndicator indicator = (WilliamsRIndicator) chartData;

            //MA指标栏的高度
            final float h1 = canvasView.getMaHeight();
            //k 线层的高度
            final float h2 = canvasView.getKHeight();

            //中间间距高度、底部间距高度
            final float h3 = canvasView.getKlinePadding();

            //文字的的高度
            float h4 = canvasView.getXTextSize();

            //左边对齐
            final float left = getLeftPadding();

            //k 线图的左上角（即 k 线层的起始位置），画点时的 x 、y 轴坐标点的确定
            //getTopPadding()：作用到第一张矩形图
            final float top = getTopPadding() + h1 + h2 + 2 * h3;

            // Half the width of one character at text size h4, used as the gap between the title
            // and the value.
            float kl = DrawUtils.stringWidthWithOneWord(h4) / 2.0f;
            float axisKHeight = canvasView.getKXHeight();

            boolean isVHorizontalKLine = canvasView.isPortrait();

            float childFrameHeight = canvasView.getAcHeight();
            float childFrameDivHeight = canvasView.getAcDivHeight();

            float stingY = 0f;

            boolean isFullScreen = d.isFullScreen();

            float stingRectY = 0f;

            int startIndex = d.getStartIndex();
            int selectedIndex = d.getSelectedIndex();
            float borderWidth = canvasView.getLineSizeX();
            canvasView.getKWidth();

            //文字背景色
            int number = ChartColors.labelBgColor;
            //字体颜色
            int numColor = ChartColors.defaultColor;

            DrawUtils.paintNum.setTextSize(h4);
            // The label baseline starts at the middle of the K-axis band below the sub-chart's
            // top.
            stingRectY = top + axisKHeight / 2.0f;

            DrawUtils.paintNum.setColor(ChartColors.defaultColor);
            float stingHeight = DrawUtils.stringHeightWithPaint(h4);
            if (isVHorizontalKLine) {


                // Portrait moves the label down by the other half of the axis band, one full
                // sub-chart height and half the divider. Example: an axis of 20, a frame of 100
                // and a divider of 10 give top + 10 + 115 = top + 125.
                stingRectY = stingRectY + (axisKHeight / 2.0f + childFrameHeight + childFrameDivHeight / 2.0f);

                stingY = stingRectY;
                // The selected index is used only in full screen; otherwise the first visible
                // index is. The landscape branch applies the same rule with the condition
                // inverted.
                int index = !isFullScreen ? startIndex : selectedIndex;

                // In portrait an illegal index returns before anything is drawn. In landscape the
                // title is already drawn by the time this check runs.
                int selectIndex = CheckUtil.getLegalIndex(index, wrValues);
                if (selectIndex == -1) {
                    return;
                }
                float wrValue = (float) wrValues.get(selectIndex);


                // paintNum is a shared static paint, so its colour is set again before each string
                // is drawn.
                DrawUtils.paintNum.setColor(numColor);
                String text = chartData.getTitle2();
                int width = DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
                DrawUtils.drawFillRect(left + borderWidth, stingY + borderWidth, width, stingHeight, number, canvas);
                DrawUtils.drawString(text, h4, left + borderWidth, stingY + borderWidth, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

                // The "10:" prefix is fixed text and is not computed from the data.
                String value = "10:" + ValueUtil.formatPrice(wrValue);


                DrawUtils.paintNum.setColor(wrColor);
                DrawUtils.drawString(value, h4, left + (width + kl) + borderWidth, stingY + borderWidth, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            } else {

                DrawUtils.paintNum.setColor(numColor);
                String text = chartData.getTitle2();
                int width = DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
                float stingLeftX = left + borderWidth;

                stingRectY = stingRectY + axisKHeight / 2.0f + borderWidth;
                // The title background and text are drawn before the index check, so the title
                // still shows when no value is available.
                DrawUtils.drawFillRect(stingLeftX, stingRectY, width, stingHeight, number, canvas);
                DrawUtils.drawString(text, h4, stingLeftX, stingRectY, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

                int index = isFullScreen ? selectedIndex : startIndex;

                int selectIndex = CheckUtil.getLegalIndex(index, wrValues);
                if (selectIndex == -1) {
                    return;
                }

                float wrValue = (float) wrValues.get(selectIndex);

                float left2 = left + (DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum) + kl);

                String value2 = "10:" + ValueUtil.formatPrice(wrValue);
                DrawUtils.paintNum.setColor(wrColor);


                // The value is vertically centred half a text height below the title's y, and its
                // x is shifted right of the title by its width plus kl.
                DrawUtils.drawString(value2, h4, left2, stingRectY + stingHeight / 2.0f, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

            }
        } catch (Exception ignored) {
        }
    }
}
