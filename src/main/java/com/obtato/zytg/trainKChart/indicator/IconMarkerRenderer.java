/*
 * Draws bitmap markers on a K-line chart, each on the candle whose time it matches. drawGraph
 * loads the visible candles into klines, collects their times, fetches the single icons and
 * multi-icon groups at those times from the IconOverlayIndicator, and draws singles first so
 * groups paint over them. Both helpers find an item's candle index with
 * SearchUtils.binarySearchIndex, take x from indexToX and y from the canvas view, then move the
 * box by the item's offset keyword. They rely on klines and the sizes cached by drawGraph, so they
 * only work after it has run.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.IconOverlayIndicator;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.MultiIconsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class IconMarkerRenderer extends BaseIndicator {

    /**
     * Candles of the current window, replaced on each drawGraph; an icon's index here is also its
     * column in indexToX, with column 0 at the right.
     */
    protected   List<KlineBean>         klines;
    private     IconOverlayIndicator    iconIndicator;

    /**
     * Column width for the current frame, also used as both the width and the height of each icon
     * box.
     */
    private float                       itemWidth;
    private float                       minLineWidth;//烛线最小宽度
    private float                       lineSize;
    private float                       paddingLeft;
    private float                       paintWidth;

    public IconMarkerRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
        iconIndicator = (IconOverlayIndicator) this.chartData;
    }

    @Override
    public void drawGraph(KChartState params, Canvas canvas) {
        int displayCount = params.getDisplayCount();
        int startIndex = params.getStartIndex();
        int endIndex = startIndex + displayCount;

        this.klines = iconIndicator.getSubList(startIndex, endIndex);
        if (klines == null) {
            return;
        }

        // Pulls the start back so the window ends on the last candle: displayCount 50, start 0 and
        // 30 candles give startIndex 30 - 50 - 1 = -21, clamped to 0 below, while endIndex 50
        // drops to 29, so indices 29 down to 0 are collected.
        if (klines.size() <= endIndex) {
            startIndex = klines.size() - displayCount - 1;
        }

        startIndex = startIndex > 0 ? startIndex : 0;
        endIndex = endIndex < klines.size() ? endIndex : klines.size() - 1;
        endIndex = endIndex >= 0 ? endIndex : 0;


        // Times run from the highest index down to startIndex and are the keys the indicator
        // filters its icons by.
        List<String> timeLong = new ArrayList<>();

        for (int i = endIndex; i >= startIndex; i--) {
            timeLong.add(klines.get(i).time);
        }

        itemWidth = canvasView.getItemWidth();
        lineSize = canvasView.getLineSizeX();
        minLineWidth = itemWidth / 12;
        if (minLineWidth < lineSize) {
            minLineWidth = lineSize;
        }

        paddingLeft = canvasView.getPaddingLeft();
        paintWidth = canvasView.getPaintWidth();

        List<IconBean> icons = iconIndicator.filterIcons(timeLong);
        List<MultiIconsBean> multiIcons = iconIndicator.filterMultiIcons(timeLong);

        drawIconList(icons, startIndex, canvas);
        drawMultiIcons(multiIcons, startIndex, canvas);
    }

    /**
     * Draws each group as a stack of icons on one candle, with charts_padding between neighbours;
     * groups whose time is not in klines or whose icon list is null are skipped.
     */
    private void drawMultiIcons(List<MultiIconsBean> multiIcons, int startIndex, Canvas canvas) {
        canvasView.getXTextSize();
        for (MultiIconsBean item : multiIcons) {
            int index = SearchUtils.binarySearchIndex(item.getTime(), klines);
            if (index < 0 || index >= klines.size()) {
                continue;
            }

            KlineBean prev = klines.get(index);
            float oy = canvasView.valueToY(prev.openFloat);
            float hy = canvasView.valueToY(prev.highFloat);
            float ly = canvasView.valueToY(prev.lowFloat);
            float cy = canvasView.valueToY(prev.closeFloat);

            float[] ysArr = new float[]{oy, hy, ly, cy};

            if (item.getIcons() == null) {
                continue;
            }

            for (int i = 0; i < item.getIcons().size(); i++) {
                String icon = item.getIcons().get(i);
                float itemWidth = this.itemWidth;
                float x = indexToX(index);
                // The item's own value is the reference for left, top, right and bottom; an
                // unknown offset leaves x at the column centre and y at this value.
                float y = canvasView.valueToY((float)item.getValue());

                if ("high".equals(item.getOffset())) {
                    x -= itemWidth / 2;
                    // Icon i sits n - i - 1 slots above the one just over the high, so the last
                    // icon is nearest the candle; with three icons, itemWidth 20 and padding 4, i
                    // 0 lands at hy - 20 - 48 = hy - 68 and i 2 at hy - 20.
                    y = hy - itemWidth - (getResources().getDimension(R.dimen.charts_padding) + itemWidth) * (item.getIcons().size() - i - 1);
                } else if ("low".equals(item.getOffset())) {
                    x -= itemWidth / 2;
                    // Stacks downward from one icon height plus 2 dp below the low, each next icon
                    // one width plus padding lower; with itemWidth 20 and padding 4, icon 1 starts
                    // 24 below icon 0.
                    y = ly + itemWidth + StockUiUtils.dpToPx(2) + itemWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("left".equals(item.getOffset())) {
                    x -= itemWidth / 2;
                    y = y - itemWidth / 2 + itemWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("top".equals(item.getOffset())) {
                    x -= itemWidth / 2;
                    y = y - itemWidth - (getResources().getDimension(R.dimen.charts_padding) + itemWidth) * (item.getIcons().size() - i - 1);
                } else if ("right".equals(item.getOffset())) {
                    x += itemWidth / 2;
                    y = y - itemWidth / 2 + itemWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("bottom".equals(item.getOffset())) {
                    x -= itemWidth / 2;
                    y = y + itemWidth + StockUiUtils.dpToPx(2) + itemWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                }

                Bitmap bitmap = getBitmap(item.getIcons().get(i));
                if (bitmap != null) {
                    DrawUtils.drawBitmap(bitmap, x, y, itemWidth, itemWidth, canvas);
                }
            }
        }
    }

    /**
     * Centre x of a column counted from the right; paddingLeft 10, paintWidth 500, itemWidth 10
     * and index 2 give 10 + 500 - 20 - 5 = 485.
     */
    private float indexToX(int index) {
        return paddingLeft + paintWidth - index * itemWidth - itemWidth / 2;
    }

    /**
     * Draws one icon per bean, skipping null beans, empty icon names and times not found in
     * klines; an empty list returns at once.
     */
    void drawIconList(List<IconBean> icons, int startIndex, Canvas canvas) {
        if(CheckUtil.isEmpty(icons)){
            return;
        }

        float itemWidth = this.itemWidth;
        for (IconBean item : icons) {
            if (item == null || TextUtils.isEmpty(item.getIcon())) {
                continue;
            }

            int index = SearchUtils.binarySearchIndex(item.getTime(), klines);
            if (index < 0 || index >= klines.size()) {
                continue;
            }

            KlineBean prev = klines.get(index);
            float oy = canvasView.valueToY(prev.openFloat);
            float hy = canvasView.valueToY(prev.highFloat);
            float ly = canvasView.valueToY(prev.lowFloat);
            float cy = canvasView.valueToY(prev.closeFloat);

            float[] ysArr = new float[]{oy, hy, ly, cy};

            float x = indexToX(index);
            float y = canvasView.valueToY((float)item.getValue());

            // All offsets but right move x back half a column, right moves it forward half; high
            // sits one icon height above the high, low starts at the low, top sits one height
            // above the value, left and right half a height above it, and bottom at it.
            if ("high".equals(item.getOffset())) {
                x -= itemWidth / 2;
                y = hy - itemWidth;
            } else if ("low".equals(item.getOffset())) {
                x -= itemWidth / 2;
                y = ly;
            } else if ("left".equals(item.getOffset())) {
                x -= itemWidth / 2;
                y = y - itemWidth / 2;
            } else if ("top".equals(item.getOffset())) {
                x -= itemWidth / 2;
                y = y - itemWidth;
            } else if ("right".equals(item.getOffset())) {
                x += itemWidth / 2;
                y = y - itemWidth / 2;
            } else if ("bottom".equals(item.getOffset())) {
                x -= itemWidth / 2;
            }

            Bitmap bitmap = getBitmap(item.getIcon());
            if (bitmap != null) {
                DrawUtils.drawBitmap(bitmap, x, y, itemWidth, itemWidth, canvas);
            }
        }
    }

    @Override
    public void drawLabels(KChartState params, Canvas canvas) {

    }
}
