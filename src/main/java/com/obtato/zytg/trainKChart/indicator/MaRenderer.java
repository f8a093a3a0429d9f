/*
 * Draws the moving-average lines over the candles and their value legend. drawGraph stores the
 * value arrays in maValues, where each entry holds one value per slot of MaIndicator.MA_PERIODS,
 * and draws one path per slot whose period is nonzero. drawLabels reuses that list, so it must run
 * after drawGraph. Slots with period 0 are skipped in both the lines and the legend.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.MaIndicator;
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
 * @ClassName: MaRenderer
 * @Description: MA 均线指标渲染器
 */
public class MaRenderer extends BaseIndicator {

    private List maValues = new ArrayList();
    /**
     * One colour per period slot, picked by the slot index.
     */
    private int[] maColors;

    public MaRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);

        // MA 颜色：从资源文件读取
        this.maColors = new int[] {
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma1),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma2),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma3),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma4),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma5),
            ContextCompat.getColor(AppContext.getContext(), R.color.kline_ma6)
        };
    }

    @Override
    public void drawGraph(KChartState kChartState, Canvas canvas) {
        maValues = chartData.getSubList(0, -1);

        if (maValues == null || maValues.size() == 0) {
            return;
        }

        // 更新渲染范围
        chartData.update(kChartState);

        canvas.save();

        float paintWidth = canvasView.getItemWidth();
        float lineSizeX = canvasView.getLineSizeX();

        int maxIndex = MaIndicator.MA_PERIODS.length;
        float left;
        float kOffset = paintWidth / 2;
        float leftPadding = getLeftPadding();

        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
        Path path = null;

        int displayCount = kChartState.getDisplayCount();
        int startIndex = kChartState.getStartIndex();
        // Each nonzero period becomes one path. If startIndex cannot be made a legal index, the
        // loop ends and no line is drawn.
        for (int di = 0; di < maxIndex; di++) {
            if (MaIndicator.MA_PERIODS[di] == 0) {
                continue;
            }
            startIndex = CheckUtil.getLegalIndex(startIndex, maValues);
            if (startIndex == -1) {
                break;
            }
            float[] dMA = (float[]) maValues.get(startIndex);

            path = new Path();
            // startIndex is plotted in the rightmost slot, and index i is plotted startIndex +
            // displayCount - 1 - i slots from the left. With displayCount 50, an item width of 10
            // and no padding, startIndex is at 495 and the next index is at 485.
            left = leftPadding + (displayCount - 1) * paintWidth + kOffset;
            path.moveTo(left, canvasView.valueToY(dMA[di]));

            for (int i = startIndex + 1; i < startIndex + displayCount; i++) {
                if (i >= maValues.size()) {
                    continue;
                }
                dMA = (float[]) maValues.get(i);
                // Zero values and points whose Y is 0 are left out, so the line joins straight
                // across such gaps. Indices past the end of the list are skipped as well.
                if (dMA[di] == 0) {
                    continue;
                }
                int startIndex1 = startIndex + displayCount - 1;
                left = leftPadding + (startIndex1 - i) * paintWidth + kOffset;
                float y = canvasView.valueToY(dMA[di]);
                if (y != 0) {
                    path.lineTo(left, y);
                }
            }
            DrawUtils.drawPath(path, maColors[di], canvas);
        }

        DrawUtils.paintPath.reset();
        canvas.restore();
    }

    /**
     * Shows the values at startIndex, or at the selected index in full screen. The row sits 17
     * above the top padding plus maHeight.
     */
    @Override
    public void drawLabels(KChartState kChartState, Canvas canvas) {
        if (maValues == null || maValues.size() == 0) {
            return;
        }

        float maHeight = canvasView.getMaHeight();
        float xTextSize = canvasView.getXTextSize();
        boolean isPortrait = canvasView.isPortrait();

        DrawUtils.paintNum.setTextSize(xTextSize);
        DrawUtils.paintNum.setColor(ChartColors.colorSlot06);

        int last_data_index = kChartState.getStartIndex();
        if (kChartState.isFullScreen()) {
            last_data_index = kChartState.getSelectedIndex();
        }

        float mLeft = getLeftPadding();
        float top = getTopPadding() + maHeight - 17;
        float unit_w = DrawUtils.stringWidthWithOneWord(xTextSize);
        int len = MaIndicator.MA_PERIODS.length;

        if (isPortrait) {
            // Portrait with more than four periods uses two rows: slots 4 onward go on the lower
            // row, and slots 0 to 3 go half a legend height above it. For example, six periods put
            // slots 4 and 5 below and slots 0 to 3 above.
            if (len > 4) {
                drawMaLabelRow(mLeft, top, unit_w, 4, last_data_index, len, canvas);
                drawMaLabelRow(getLeftPadding(), top - maHeight / 2.0F, unit_w, 0, last_data_index, 4, canvas);
            } else {
                drawMaLabelRow(mLeft, top, unit_w, 0, last_data_index, len, canvas);
            }
        } else {
            drawMaLabelRow(mLeft, top, unit_w, 0, last_data_index, len, canvas);
        }
    }

    /**
     * For each nonzero slot in the range from to end, writes MA, the period, a colon and the value
     * in that slot's colour, then advances by the text width plus the gap. The text is 2 smaller
     * than xTextSize, and the gap is one character width less 2.
     */
    private void drawMaLabelRow(float left, float top, float unit_w, int from, int last_data_index, int end, Canvas canvas) {
        float xTextSize = canvasView.getXTextSize();
        float lineSizeX = canvasView.getLineSizeX();

        unit_w = unit_w - 2;
        float textSize_xAxis = xTextSize - 2;

        String indicatorStr = "";
        int index = CheckUtil.getLegalIndex(last_data_index, maValues);
        if (index == -1) {
            return;
        }
        for (int i = from; i < end; i++) {
            if (MaIndicator.MA_PERIODS[i] != 0) {
                String ma;
                if (maValues.size() == 0) {
                    ma = "";
                } else {
                    ma = ValueUtil.formatPrice(((float[]) maValues.get(index))[i]);
                }
                indicatorStr = "MA" + MaIndicator.MA_PERIODS[i] + ":" + ma;
                DrawUtils.paintNum.setColor(maColors[i]);
                DrawUtils.drawString(indicatorStr, textSize_xAxis, left, top - lineSizeX, DrawUtils.RIGHT, DrawUtils.TOP, canvas);
                left += DrawUtils.stringWidthWithPaint(indicatorStr, DrawUtils.paintNum) + unit_w;
            }
        }
    }
}
