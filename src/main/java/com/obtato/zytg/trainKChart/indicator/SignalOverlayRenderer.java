/*
 * Draws overlays supplied by a ServerIndicator on the K-line area, using the bars on screen as the
 * time window. drawGraph takes the visible slice from chartData2, then has chartData2 filter each
 * overlay kind, either by the first-to-last visible time range or by the list of visible times.
 * The results are stored in the public lists, but only icons and rectangles are drawn here, icons
 * first. The geometry fields and visibleKlines are set in drawGraph and read by the private draw
 * and x helpers, so those helpers rely on drawGraph having set them. x counts from the right edge,
 * so index 0 of visibleKlines is the rightmost bar.
 */
package com.obtato.zytg.trainKChart.indicator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.TextUtils;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.model.bean.stock.bean.ArrowBean;
import com.obtato.zytg.model.bean.stock.bean.BandsBean;
import com.obtato.zytg.model.bean.stock.bean.BarBean;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.MultiIconsBean;
import com.obtato.zytg.model.bean.stock.bean.RectBean;
import com.obtato.zytg.model.bean.stock.bean.TipsBean;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.SearchUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class SignalOverlayRenderer extends BaseIndicator {

    /**
     * Each overlay list is replaced on every drawGraph call with the output of chartData2's filter
     * for that kind.
     */
    public List<ArrowBean> arrows;
    public List<BandsBean> bands;
    public List<BarBean> bars;
    public List<CurveBean> curves;
    public List<RectBean> rects;
    public List<IconBean> icons;
    public List<MultiIconsBean> multiIcons;
    public List<TipsBean> tips;

    /**
     * These fields are cached from canvasView at the start of each drawGraph and read by
     * getCenterX, getLeftX and getRightX.
     */
    private float itemWidth, paddingLeft, paintWidth, lineSizeX, barStrokeWidth;
    /**
     * The visible slice from chartData2. Icon and rectangle positions are looked up in it by time,
     * and their x comes from the index they are found at.
     */
    protected List<KlineBean> visibleKlines;
    private int defaultColor;

    /**
     * The same object as chartData, cast once. The constructor throws ClassCastException if
     * chartData is not a ServerIndicator.
     */
    private ServerIndicator chartData2;

    public SignalOverlayRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
        chartData2 = (ServerIndicator) chartData;
    }

    @Override
    public void drawGraph(KChartState chartState, Canvas canvas) {
        defaultColor = AppContext.getContext().getResources().getColor(R.color.color_alp8_oo7afd);

        int displayCount = chartState.getDisplayCount();
        int startIndex = chartState.getStartIndex();
        // One past the last display slot, used as the end of the requested slice.
        int breakIndex = startIndex + displayCount;
        visibleKlines = chartData2.getSubList(startIndex, breakIndex);

        if (CheckUtil.isEmpty(visibleKlines)) {
            return;
        }

        // Clamps the window to the slice. For example, with 50 klines, displayCount 60 and
        // startIndex 0: breakIndex 60 gives startIndex 50 - 60 - 1 = -11, which becomes 0, and
        // breakIndex becomes 49. With 100 klines, startIndex 30 and displayCount 40, both stay as
        // they are.
        if (visibleKlines.size() <= breakIndex) {
            startIndex = visibleKlines.size() - displayCount - 1;
        }

        if (startIndex < 0) {
            startIndex = 0;
        }

        if (breakIndex >= visibleKlines.size()) {
            breakIndex = visibleKlines.size() - 1;
        }

        if (breakIndex < 0) {
            breakIndex = 0;
        }

        List<String> tags = new ArrayList<>();
        // Collects times from breakIndex down to startIndex, so the tags list is in descending
        // index order.
        for (int i = breakIndex; i >= startIndex; i--) {
            tags.add(visibleKlines.get(i).time);
        }


        itemWidth = canvasView.getItemWidth();
        lineSizeX = canvasView.getLineSizeX();
        // Stroke width is a twelfth of the item width, floored at one line width. For example,
        // itemWidth 24 gives 2, and with lineSizeX 3 it becomes 3.
        barStrokeWidth = itemWidth / 12.0F;
        if (barStrokeWidth < lineSizeX) {
            barStrokeWidth = lineSizeX;
        }
        // Uses the view's own left padding here, not getLeftPadding() from the base class.
        paddingLeft = canvasView.getPaddingLeft();
        paintWidth = canvasView.getPaintWidth();

        // Arrows, bands and rects are filtered by the time range from the first to the last
        // clamped index. Bars, curves, icons, multi-icons and tips are filtered by the visible
        // time list.
        arrows = chartData2.filterArrows(visibleKlines.get(startIndex).time, visibleKlines.get(breakIndex).time);
        bands = chartData2.getBands(visibleKlines.get(startIndex).time, visibleKlines.get(breakIndex).time);
        bars = chartData2.filterBars(tags);
        curves = chartData2.filterCurves(tags);
        icons = chartData2.filterIcons(tags);
        multiIcons = chartData2.filterMultiIcons(tags);
        rects = chartData2.filterRects(visibleKlines.get(startIndex).time, visibleKlines.get(breakIndex).time);
        tips = chartData2.filterTips(tags);

        // All three shared paints are set to a 1dp stroke before any overlay is drawn.
        DrawUtils.paintPath.setStrokeWidth(StockUiUtils.dpToPx(1));
        DrawUtils.paintRect.setStrokeWidth(StockUiUtils.dpToPx(1));
        DrawUtils.paintLine.setStrokeWidth(StockUiUtils.dpToPx(1));

        // chartData2 is updated after the filters and before drawing.
        chartData2.update(chartState);

        //画图标
        drawIcons(icons, startIndex, canvas);
        //画矩形框
        drawRects(rects, startIndex, canvas);
    }

    /**
     * Each rectangle is filled from the top 4dp down to the main border height plus 4dp, spanning
     * the x-range of its two time points.
     */
    private void drawRects(List<RectBean> currentData, int startIndex, Canvas chartCanvas) {
        if (CheckUtil.isEmpty(currentData)) {
            return;
        }
        int color = ChartColors.colorSlot07;
        // No rectangles are drawn if there is no kline at startIndex.
        KlineBean axisXBean = chartData.getKline(startIndex);
        if (axisXBean == null) {
            return;
        }
        float aHeight = canvasView.getMainBorderHeight();
        for (RectBean rectData : currentData) {
            // Only rectangles with exactly two points are drawn: a start time and an end time.
            if (rectData.getData().size() != 2) {
                continue;
            }
            RectBean.ItemBean signalRectBean = rectData.getData().get(0);
            RectBean.ItemBean signalRectBean1 = rectData.getData().get(1);
            // A null colour falls back to R.color.red. Otherwise the string goes through
            // Color.parseColor, which throws IllegalArgumentException for an unknown format.
            int colorlong = rectData.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(rectData.getColor());
            Path path = new Path();

            int startIndex2 = SearchUtils.binarySearchIndex(signalRectBean.getTime(), visibleKlines);
            int endIndex = SearchUtils.binarySearchIndex(signalRectBean1.getTime(), visibleKlines);
            float top = SizeUtils.dp2px(4.0F);
            float bottom = aHeight + SizeUtils.dp2px(4.0F);
            // If the start time is not found, the left edge falls back to the last visible bar,
            // which is the leftmost. If the end time is not found, the right edge falls back to
            // index 0, which is the rightmost.
            float left = startIndex2 != -1 ? getLeftX(startIndex2) : getLeftX(visibleKlines.size() - 1);
            float right = endIndex != -1 ? getRightX(endIndex) : getRightX(0);
            path.moveTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.close();
            DrawUtils.drawFillPath(path, colorlong, chartCanvas);
        }
    }


    /**
     * Places each named icon at a bar found by time. Its vertical position comes from the icon's
     * value or from the bar's high or low, depending on its offset keyword.
     */
    private void drawIcons(List<IconBean> currentData, int startIndex, Canvas canvas) {
        if (CheckUtil.isEmpty(currentData)) return;
        // Every icon, whether a bitmap or a triangle, is drawn in an 11dp by 28dp box.
        float width = SizeUtils.dp2px(11.0F);
        float height = SizeUtils.dp2px(28.0F);
        for (int i = 0; i < currentData.size(); i++) {
            IconBean iconBean = currentData.get(i);
            if (iconBean == null) continue;
            if (TextUtils.isEmpty(iconBean.getIcon())) continue;
            int index = SearchUtils.binarySearchIndex(iconBean.getTime(), visibleKlines);
            // Icons whose time is not found in visibleKlines are skipped.
            if (index < 0 || index >= visibleKlines.size()) continue;
            KlineBean klineBean = visibleKlines.get(index);

            float open = canvasView.valueToY(klineBean.openFloat);
            float high = canvasView.valueToY(klineBean.highFloat);
            float low = canvasView.valueToY(klineBean.lowFloat);
            float close = canvasView.valueToY(klineBean.closeFloat);
            float[] y_value = {open, high, low, close};
            float x = getCenterX(index);
            float y = canvasView.valueToY((float) iconBean.getValue());
            // By default the box is centred horizontally on the bar.
            float x1 = x - width / 2.0F;
            // "high" places the box just above the bar's high, and "low" places its top at the
            // bar's low. For triangle names, either offset moves x1 back to the bar centre.
            if ("high".equals(iconBean.getOffset())) {
                if ("triangle".equals(iconBean.getIcon()) || "triangle1".equals(iconBean.getIcon()) || "triangle_1".equals(iconBean.getIcon())) {
                    x1 += width / 2.0F;
                }
                y = y_value[1] - height;
            } else if ("low".equals(iconBean.getOffset())) {
                if ("triangle".equals(iconBean.getIcon()) || "triangle1".equals(iconBean.getIcon()) || "triangle_1".equals(iconBean.getIcon())) {
                    x1 += width / 2.0F;
                }
                y = y_value[2];
            } else if ("left".equals(iconBean.getOffset())) {
                y = y - height / 2.0F;
            } else if ("top".equals(iconBean.getOffset())) {
                y -= height;
            } else if ("right".equals(iconBean.getOffset())) {
                y = y - height / 2.0F;
            } else if ("bottom".equals(iconBean.getOffset())) {
            } else {
                x1 = x;
            }
            // If getBitmap returns nothing, a triangle is drawn instead, but only for the three
            // triangle names. Any other icon name without a bitmap draws nothing.
            Bitmap bitmap = getBitmap(iconBean.getIcon());
            if (bitmap != null) {
                DrawUtils.drawBitmap(bitmap, x1, y, width, height, canvas);
            } else {
                int color = iconBean.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(iconBean.getColor());
                if ("triangle".equals(iconBean.getIcon())) {
                    DrawUtils.drawTriangle(x1, y, width, true, false, color, canvas);
                } else if ("triangle_1".equals(iconBean.getIcon()) || "triangle1".equals(iconBean.getIcon())) {
                    DrawUtils.drawTriangle(x1, y, width, true, true, color, canvas);
                }
            }
        }
    }


    /**
     * For example, with paintWidth 1000, paddingLeft 0 and itemWidth 20, index 2 gives 950.
     */
    private float getCenterX(int index) {
        return paintWidth + paddingLeft - index * itemWidth - itemWidth / 2.0F;
    }

    /**
     * With the same numbers, index 2 gives 940, the slot's left edge.
     */
    private float getLeftX(int index) {
        return paintWidth + paddingLeft - index * itemWidth - itemWidth;
    }

    /**
     * With the same numbers, index 2 gives 960, the slot's right edge.
     */
    private float getRightX(int index) {
        return paintWidth + paddingLeft - index * itemWidth;
    }

    /**
     * This overlay adds nothing to the label area.
     */
    @Override
    public void drawLabels(KChartState chartState, Canvas canvas) {
    }

}
