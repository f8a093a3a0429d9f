/*
 * Draws one server-defined indicator's overlays (bars, curves, icons, arrows, icon stacks,
 * rectangles, text tips and a legend) on the training K-line chart. drawGraph is the entry point.
 * It checks that the current period is allowed, takes the visible slice of K-lines, and copies
 * layout sizes from the canvas view into fields. It then has the model filter each overlay kind to
 * the visible times and calls the draw methods in a fixed order. Each draw method finds an item's
 * candle by binary-searching its time in klineList and turns that index into x with indexToX.
 * Values become y either on the price axis (params mode 1) or scaled between the model's max and
 * min, so these fields must be filled by drawGraph before any draw method runs.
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
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.TrainKChartCanvasView;
import com.obtato.zytg.trainKChart.base.BaseIndicator;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.SearchUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class IndicatorRenderer extends BaseIndicator {
    /**
     * The chart data cast once to ServerIndicator; the constructor throws ClassCastException if
     * another Indicator2 type is passed.
     */
    private ServerIndicator model;
    /**
     * These layout fields are refreshed from canvasView at the start of every drawGraph, and
     * indexToX and the bar and arrow sizes read them.
     */
    private float itemWidth;
    private float barPadding;
    private float lineSizeX;
    private float paddingLeft;
    private float paintWidth;
    /**
     * Visible slice of candles from the last drawGraph; every time lookup in the draw methods
     * searches this list, not the model's full list.
     */
    protected List<KlineBean> klineList;
    /**
     * Overlay lists filtered in the last drawGraph; drawLegend reads curves from here, so the
     * legend shows only curves that survived that filtering.
     */
    public List<ArrowBean> arrows;
    public List<BandsBean> bands;
    public List<BarBean> bars;
    public List<CurveBean> curves;
    public List<IconBean> icons;
    public List<MultiIconsBean> multiIcons;
    public List<RectBean> rects;
    public List<TipsBean> tips;

    /**
     * The cast result is kept in model so ServerIndicator methods can be called without casting
     * again on every frame.
     */
    public IndicatorRenderer(TrainKChartCanvasView canvasView, Indicator2 chartData) {
        super(canvasView, chartData);
        model = (ServerIndicator) this.chartData;
    }

    @Override
    public void drawGraph(KChartState currentState, Canvas canvas) {
        ZyIndicatorListEntity.ParamsBean paramsBean = model.getIndicatorInfo().getParams();
        // 指标限定了周期时，当前周期不在其中则不绘制
        boolean isLegalPeriod = false;
        // If params lists periods, the chart's period must match one of them exactly or nothing is
        // drawn; an empty periods list also draws nothing, while a null list or null params draws
        // for every period.
        if (paramsBean != null && model.getIndicatorInfo().getParams().getPeriods() != null) {
            for (String period : model.getIndicatorInfo().getParams().getPeriods()) {
                if (period.equals(model.getPeriod())) {
                    isLegalPeriod = true;
                    break;
                } else {
                    isLegalPeriod = false;
                }
            }
            if (!isLegalPeriod) {
                return;
            }
        }
        //x轴的显示数量 蜡烛图
        int count = currentState.getDisplayCount();
        //开始索引
        int startIndex = currentState.getStartIndex();
        //结束索引
        int endIndex = startIndex + count;
        // An empty or null slice ends drawing here, which keeps the klineList.get calls below from
        // failing on index 0.
        klineList = model.getSubList(startIndex, endIndex);
        if (CheckUtil.isEmpty(klineList)) {
            return;
        }
        //如果只有3根 但是需要7根则 从 前面负值开始计算
        if (klineList.size() <= endIndex) {
            // Example: startIndex 100, count 50 gives endIndex 150; a 50-item slice makes 50 <=
            // 150 true, so startIndex becomes 50 - 50 - 1 = -1, clamped to 0, and endIndex is
            // clamped to 49, so both now index into the slice.
            startIndex = klineList.size() - count - 1;
        }
        //如果只有3根 但是指标需要7根则 显示点 在左边移动不超过3
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (endIndex >= klineList.size()) {
            endIndex = klineList.size() - 1;
        }
        if (endIndex < 0) {
            endIndex = 0;
        }
        // 可见范围内各根 K 线的时间
        List<String> addList = new ArrayList<>();
        // Times are collected from endIndex down to startIndex, so addList holds the visible
        // candle times in reverse slice order; the per-time filters below take this list.
        for (int i = endIndex; i >= startIndex; i--) {
            addList.add(klineList.get(i).time);
        }
        itemWidth = canvasView.getItemWidth();
        lineSizeX = canvasView.getLineSizeX();
        // Bar inset is one twelfth of a candle slot but never thinner than the axis line width,
        // e.g. itemWidth 24 gives 2, raised to 3 if lineSizeX is 3.
        barPadding = itemWidth / 12;
        if (barPadding < lineSizeX) {
            barPadding = lineSizeX;
        }
        paddingLeft = canvasView.getPaddingLeft();
        paintWidth = canvasView.getPaintWidth();

        // Arrows, bands and rects are filtered by the first-to-last visible time range, so an item
        // that starts or ends off-screen can still be drawn, while bars, curves, icons, icon
        // stacks and tips are filtered by the exact visible times.
        arrows = model.filterArrows(klineList.get(startIndex).time, klineList.get(endIndex).time);
        bands = model.getBands(klineList.get(startIndex).time, klineList.get(endIndex).time);
        bars = model.filterBars(addList);
        curves = model.filterCurves(addList);
        icons = model.filterIcons(addList);
        multiIcons = model.filterMultiIcons(addList);
        rects = model.filterRects(klineList.get(startIndex).time, klineList.get(endIndex).time);
        tips = model.filterTips(addList);
        // The DrawUtils paints are shared static objects, so their stroke width is reset to 1dp on
        // each frame before this indicator draws.
        DrawUtils.paintPath.setStrokeWidth(StockUiUtils.dpToPx(1));
        DrawUtils.paintRect.setStrokeWidth(StockUiUtils.dpToPx(1));
        DrawUtils.paintLine.setStrokeWidth(StockUiUtils.dpToPx(1));
        // The model is updated with the chart state before any draw step, and those steps read
        // model.getMaxValue and getMinValue for non-price-axis scaling.
        model.update(currentState);

        // Later calls paint over earlier ones, so bars sit underneath curves, icons, arrows and
        // text, and the legend is drawn last.
        drawBars(bars, startIndex, canvas);
        drawCurves(curves, startIndex, canvas);
        drawIcons(icons, startIndex, canvas);
        //方向箭头
        drawArrows(arrows, startIndex, canvas);
        drawMultiIcons(multiIcons, startIndex, canvas);
        drawRects(rects, startIndex, canvas);
        drawTips(tips, startIndex, canvas);
        drawBands(bands, startIndex, canvas);
        drawLegend(currentState, canvas);
    }


    /**
     * Slot 0 is centred half a slot in from the right edge and each higher index moves one slot
     * left; with paddingLeft 10, paintWidth 300 and itemWidth 10, index 0 gives 305 and index 3
     * gives 275.
     */
    private float indexToX(int index) {
        return (paddingLeft + paintWidth) - index * itemWidth - (itemWidth / 2);
    }

    /**
     * Draws each rectangle as an outline between two corner points (time, value). A side whose
     * time is not in the visible slice is pinned to the chart edge and left open.
     */
    private void drawRects(List<RectBean> rectBeans, int startIndex, Canvas canvas) {
        if (CheckUtil.isEmpty(rectBeans)) {
            return;
        }
        int defaultColor = ChartColors.colorSlot07;
        // The kline fetched here is only used as a guard: if the chart data has no kline at
        // startIndex, no rectangle is drawn.
        KlineBean selectedKline = chartData.getKline(startIndex);
        if (selectedKline == null) {
            return;
        }

        // The rectangle's top may not rise above the MA area, and its bottom may not fall below
        // the bottom of the K-line area including both paddings.
        float rectMinY = canvasView.getMaHeight();
        float rectMaxY = getTopPadding() + canvasView.getMaHeight() + canvasView.getKHeight() + canvasView.getKlinePadding() * 2;
        for (RectBean rectBean : rectBeans) {
            // Only rectangles with exactly two points (start corner, end corner) are drawn; any
            // other count is skipped.
            if (rectBean.getData().size() != 2) {
                continue;
            }

            RectBean.ItemBean itemBeanStart = rectBean.getData().get(0);
            RectBean.ItemBean itemBeanEnd = rectBean.getData().get(1);
            int color = (rectBean.getColor() == null) ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(rectBean.getColor());

            Path path1 = new Path();

            //根据传参计算出正确的y值
            float startBarY;
            float endBarY;
            int startindex = SearchUtils.binarySearchIndex(itemBeanStart.getTime(), this.klineList);
            int endindex = SearchUtils.binarySearchIndex(itemBeanEnd.getTime(), this.klineList);
            if (isPriceAxis()) {
                startBarY = canvasView.valueToY((float) itemBeanStart.getValue());
                endBarY = canvasView.valueToY((float) itemBeanEnd.getValue());
            } else {
                startBarY = canvasView.priceToYDefault((float) itemBeanStart.getValue(), model.getMaxValue(), model.getMinValue());
                endBarY = canvasView.priceToYDefault((float) itemBeanEnd.getValue(), model.getMaxValue(), model.getMinValue());
            }

            if (startBarY < rectMinY) {
                startBarY = rectMinY;
            }
            if (endBarY > rectMaxY) {
                endBarY = rectMaxY;
            }

            float startX = 0f;
            float endX = 0f;
            // A start time not found in the slice (-1) is placed at the leftmost visible slot
            // (size - 1), and a missing end time at the rightmost slot (index 0).
            if (startindex == -1) {
                startX = indexToX(klineList.size() - 1);
            } else {
                startX = indexToX(startindex);
            }

            if (endindex == -1) {
                endX = indexToX(0);
            } else {
                endX = indexToX(endindex);
            }

            float startY = startBarY;
            float endY = endBarY;

            path1.moveTo(startX, startY);
            path1.lineTo(endX, startY);
            // When the end is off-screen, moveTo skips the right edge, and a missing start skips
            // the closing left edge, so a rectangle cut off by the view is drawn open on that
            // side.
            if (endindex == -1) {
                path1.moveTo(endX, endY);
            } else {
                path1.lineTo(endX, endY);
            }
            path1.lineTo(startX, endY);
            if (startindex != -1) {
                path1.lineTo(startX, startY);
            }

            DrawUtils.drawPath(path1, color, canvas);
        }
    }

    /**
     * Draws text labels for each tip at its candle, stacking several labels by position. Label
     * text size is three quarters of the axis text size.
     */
    private void drawTips(List<TipsBean> tipsBeans, int startIndex, Canvas canvas) {
        float tipTextSize = canvasView.getXTextSize() * 0.75f;
        for (TipsBean tipsBean : tipsBeans) {

            int indexBar = SearchUtils.binarySearchIndex(tipsBean.getTime(), klineList);
            // Tips whose time is not in the visible slice are skipped before any candle is read.
            if(indexBar <0 || indexBar >=klineList.size()){
                continue;
            }
            KlineBean lastKline = klineList.get(indexBar);
            // The candle's open, high, low and close y positions always use the price-axis
            // mapping, even when the indicator uses its own scale, because "high" and "low" tips
            // attach to the candle itself.
            float[] openHighLowClosePrices = new float[4];
            openHighLowClosePrices[0] = canvasView.valueToY(lastKline.openFloat);
            openHighLowClosePrices[1] = canvasView.valueToY(lastKline.highFloat);
            openHighLowClosePrices[2] = canvasView.valueToY(lastKline.lowFloat);
            openHighLowClosePrices[3] = (canvasView.valueToY(lastKline.closeFloat));

            if (tipsBean.getLabels() == null) {
                continue;
            }
            for (int i = 0; i < tipsBean.getLabels().size(); i++) {
                String label = tipsBean.getLabels().get(i);
                DrawUtils.paintNum.setTextSize(tipTextSize);
                float stringWidth = DrawUtils.stringWidthWithPaint(label, DrawUtils.paintNum);
                float stringHeight = DrawUtils.stringHeightWithPaint(label, DrawUtils.paintNum);


                int color = (tipsBean.getColor() == null) ? AppContext.getContext().getResources().getColor(R.color.red) :
                        Color.parseColor(tipsBean.getColor());
                DrawUtils.paintNum.setColor(color);
                float dataX = indexToX(indexBar);
                float dataY = 0f;
                if (isPriceAxis()) {
                    dataY = canvasView.valueToY(tipsBean.getValue());
                } else {
                    dataY = canvasView.priceToYDefault(tipsBean.getValue(), model.getMaxValue(), model.getMinValue());
                }

                // Labels above a point stack upward so the last label is nearest the anchor; with
                // 3 labels, height 10, padding 4 and high y 200, labels land at 162, 176 and 190.
                if ("high".equals(tipsBean.getPosition())) {
                    dataX = dataX - stringWidth / 2;
                    dataY = openHighLowClosePrices[1] - stringHeight -
                            (stringHeight + getResources().getDimension(R.dimen.charts_padding)) * (tipsBean.getLabels().size() - i - 1);
                } else if ("low".equals(tipsBean.getPosition())) {
                    dataX = dataX;
                    // Labels under the low start 2dp plus one text height below it and then step
                    // down by text height plus padding per label; x stays at the candle centre.
                    dataY = openHighLowClosePrices[2] + stringHeight + StockUiUtils.dpToPx(2) + stringHeight * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("left".equals(tipsBean.getPosition())) {
                    dataX = dataX - stringWidth - StockUiUtils.dpToPx(2);
                    // Side labels are centred vertically on the value's y for the first label and
                    // step downward; "left" ends 2dp before the point and "right" starts 2dp after
                    // it. A position not listed keeps the candle centre x and the value y.
                    dataY = dataY - stringHeight / 2 + stringHeight * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("top".equals(tipsBean.getPosition())) {
                    dataX = dataX - stringWidth / 2;
                    dataY = dataY - stringHeight -
                            (stringHeight + getResources().getDimension(R.dimen.charts_padding)) * (tipsBean.getLabels().size() - i - 1);
                } else if ("right".equals(tipsBean.getPosition())) {
                    dataX = dataX + StockUiUtils.dpToPx(2);
                    dataY = dataY - stringHeight / 2 + stringHeight * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("bottom".equals(tipsBean.getPosition())) {
                    dataX = dataX - stringWidth / 2;
                    dataY = dataY + stringHeight + StockUiUtils.dpToPx(2) + stringHeight * i + i * getResources().getDimension(R.dimen.charts_padding);
                }
                DrawUtils.drawString(label, tipTextSize, dataX, dataY, canvas);
            }
        }
    }


    /**
     * Draws a stack of bitmap icons per item, each a square one candle slot wide, arranged by
     * offset in the same way drawTips arranges labels.
     */
    private void drawMultiIcons(List<MultiIconsBean> multiIconsBeans, int startIndex, Canvas canvas) {
        float iconWidth = canvasView.getXTextSize();
        for (MultiIconsBean multiIconsBean : multiIconsBeans) {

            int indexBar = SearchUtils.binarySearchIndex(multiIconsBean.getTime(), klineList);
            if(indexBar <0 || indexBar >=klineList.size()){
                continue;
            }
            KlineBean lastKline = klineList.get(indexBar);
            float[] openHighLowClosePrices = new float[4];
            openHighLowClosePrices[0] = canvasView.valueToY(lastKline.openFloat);
            openHighLowClosePrices[1] = canvasView.valueToY(lastKline.highFloat);
            openHighLowClosePrices[2] = canvasView.valueToY(lastKline.lowFloat);
            openHighLowClosePrices[3] = (canvasView.valueToY(lastKline.closeFloat));

            if (multiIconsBean.getIcons() == null) {
                continue;
            }
            for (int i = 0; i < multiIconsBean.getIcons().size(); i++) {
                // Icon side equals itemWidth, so icons scale with zoom and touch neighbouring
                // slots when placed left or right.
                float singleIconWidth = itemWidth;
                float dataX = indexToX(indexBar);
                // The value y here always uses the price-axis mapping, with no priceToYDefault
                // branch for the indicator's own scale.
                float dataY = canvasView.valueToY((float) multiIconsBean.getValue());
                if ("high".equals(multiIconsBean.getOffset())) {
                    dataX = dataX - singleIconWidth / 2;
                    dataY = openHighLowClosePrices[1] - singleIconWidth -
                            (singleIconWidth + getResources().getDimension(R.dimen.charts_padding)) * (multiIconsBean.getIcons().size() - i - 1);
                } else if ("low".equals(multiIconsBean.getOffset())) {
                    dataX = dataX - singleIconWidth / 2;
                    dataY = openHighLowClosePrices[2] + singleIconWidth + StockUiUtils.dpToPx(2) + singleIconWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("left".equals(multiIconsBean.getOffset())) {
                    // "left" puts the icon one and a half widths left of the centre, so it sits in
                    // the previous slot; "right" starts half a width right of the centre.
                    dataX = dataX - singleIconWidth - singleIconWidth / 2;
                    dataY = dataY - singleIconWidth / 2 + singleIconWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("top".equals(multiIconsBean.getOffset())) {
                    dataX = dataX - singleIconWidth / 2;
                    dataY = dataY - singleIconWidth -
                            (singleIconWidth + getResources().getDimension(R.dimen.charts_padding)) * (multiIconsBean.getIcons().size() - i - 1);
                } else if ("right".equals(multiIconsBean.getOffset())) {
                    dataX = dataX + singleIconWidth / 2;
                    dataY = dataY - singleIconWidth / 2 + singleIconWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                } else if ("bottom".equals(multiIconsBean.getOffset())) {
                    dataX = dataX - singleIconWidth / 2;
                    dataY = dataY + singleIconWidth + StockUiUtils.dpToPx(2) + singleIconWidth * i + i * getResources().getDimension(R.dimen.charts_padding);
                }

                // An icon name that yields no bitmap is skipped, but its place in the stack is
                // still reserved.
                Bitmap bitmap = getBitmap(multiIconsBean.getIcons().get(i));
                if (bitmap != null) {
                    DrawUtils.drawBitmap(bitmap, dataX, dataY, singleIconWidth, singleIconWidth, canvas);
                }
            }
        }
    }

    private void drawBands(List<BandsBean> bandsBeans, int startIndex, Canvas canvas) {
    }

    /**
     * Draws each bar at its candle, either as a copy of the candle itself or as a box between the
     * bar's start and end values, in the bar's color (red by default).
     */
    private void drawBars(List<BarBean> barBeans, int startIndex, Canvas canvas) {
        if (CheckUtil.isEmpty(barBeans)) {
            return;
        }
        for (BarBean barBean : barBeans) {

            int indexBar = SearchUtils.binarySearchIndex(barBean.getTime(), klineList);
            if (indexBar == -1) {
                continue;
            }
            int color = 0;
            if (barBean.getColor() == null) {
                color = (AppContext.getContext().getResources().getColor(R.color.red));
            } else {
                color = Color.parseColor(barBean.getColor());
            }
            float dataX = indexToX(indexBar);
            float startY;
            float endY;
            // When both start and end are 0, the bar is drawn with the candle's own prices: wicks
            // where high exceeds close or open exceeds low, and a body spanning open to close.
            if (barBean.getStart() == 0 && barBean.getEnd() == 0) {
                KlineBean lastKline = klineList.get(indexBar);
                float[] openHighLowClosePrices = new float[4];
                openHighLowClosePrices[0] = canvasView.valueToY(lastKline.openFloat);
                openHighLowClosePrices[1] = canvasView.valueToY(lastKline.highFloat);
                openHighLowClosePrices[2] = canvasView.valueToY(lastKline.lowFloat);
                openHighLowClosePrices[3] = (canvasView.valueToY(lastKline.closeFloat));

                if (lastKline.highFloat > lastKline.closeFloat) {
                    //如果最高价大于收盘价，画上影线，用最高价到收盘价的垂直线段表示（垂直使用X坐标相同来实现）
                    DrawUtils.drawLine(dataX, openHighLowClosePrices[1], dataX, openHighLowClosePrices[3], color, canvas);
                }

                if (lastKline.openFloat > lastKline.lowFloat) {
                    //如果开盘价大于最低价，画下影线
                    DrawUtils.drawLine(dataX, openHighLowClosePrices[0], dataX, openHighLowClosePrices[2], color, canvas);
                }
                startY = Math.min(openHighLowClosePrices[3], openHighLowClosePrices[0]);
                endY = Math.max(openHighLowClosePrices[3], openHighLowClosePrices[0]);
            } else {
                float startValueY;
                if (isPriceAxis()) {
                    startValueY = canvasView.valueToY((float) barBean.getStart());
                    endY = canvasView.valueToY((float) barBean.getEnd());
                } else {
                    startValueY = canvasView.priceToYDefault((float) barBean.getStart(), model.getMaxValue(), model.getMinValue());
                    endY = canvasView.priceToYDefault((float) barBean.getEnd(), model.getMaxValue(), model.getMinValue());
                }

                // This makes startY the y of the larger value and endY the y of the smaller one;
                // e.g. start 10, end 20 gives startY = y(20), endY = y(10), and equal values give
                // a zero-height box.
                if (barBean.getStart() > barBean.getEnd()) {
                    startY = startValueY;
                } else {
                    startY = endY;
                }
                if (barBean.getStart() < barBean.getEnd()) {
                    endY = startValueY;
                }
            }
            //传参给出的是中心点
            if (barBean.getFill() == 1) {
                // Bar width is width candle slots minus the inset on both sides, centred on the
                // slot; itemWidth 24, width 1, barPadding 2 gives a 20px box from x-10 to x+10.
                DrawUtils.drawFillRect(dataX - ((itemWidth * barBean.getWidth() - (barPadding * 2)) / 2), startY, itemWidth * barBean.getWidth() - (barPadding * 2), endY - startY, color, canvas);
            } else {
                DrawUtils.drawRect(dataX - ((itemWidth * barBean.getWidth() - (barPadding * 2)) / 2), startY, itemWidth * barBean.getWidth() - (barPadding * 2), endY - startY, color, canvas);
            }
        }
    }

    /**
     * Curves flagged with centre axis 1 are drawn as two zero-based areas, above and below; all
     * others are drawn as a plain line.
     */
    private void drawCurves(List<CurveBean> curveBeans, int startIndex, Canvas canvas) {
        if (CheckUtil.isEmpty(curveBeans)) {
            return;
        }
        for (CurveBean curveBean : curveBeans) {
            if(curveBean.getCenterAxie() == 1){
                drawCurveArea(curveBean,true,canvas);
                drawCurveArea(curveBean,false,canvas);
            }else{
                drawCurve(curveBean, startIndex, canvas);
            }
        }
    }

    /**
     * Joins the curve's points that fall in the visible slice into one path; points whose time is
     * not found are skipped and their neighbours are joined directly.
     */
    private void drawCurve(CurveBean curveBean, int startIndex, Canvas canvas) {
        int color = 0;
        if (curveBean.getColor() == null) {
            color = (AppContext.getContext().getResources().getColor(R.color.red));
        } else {
            color = Color.parseColor(curveBean.getColor());
        }
        //curve和icon都需要转化成数据
        Path path = new Path();
        for (int i = 0; i < curveBean.getData().size(); i++) {
            int indexBar = SearchUtils.binarySearchIndex(curveBean.getData().get(i).getTime(), klineList);
            if (indexBar == -1) {
                continue;
            }
            float dataX = indexToX(indexBar);
            float dataY = 0f;
            float value = (float) curveBean.getData().get(i).getValue();
            if (isPriceAxis()) {
                dataY = canvasView.valueToY(value);
            } else {
                dataY = canvasView.priceToYDefault(value, model.getMaxValue(), model.getMinValue());
            }
            // Only the first data point starts the path; every later visible point continues the
            // line from the previous one.
            if (i == 0) {
                path.moveTo(dataX, dataY);
            } else {
                path.lineTo(dataX, dataY);
            }
        }
        DrawUtils.drawPath(path, color, canvas);
    }

    /**
     * Draws the part of a curve on one side of zero: isArea true gives the above-zero part in
     * aboveColor, false the below-zero part in belowColor. The path runs from the zero line along
     * the points and back to zero, and a clip keeps only the band on the chosen side.
     */
    private void drawCurveArea(CurveBean curveBean, boolean isArea, Canvas canvas) {
        List<CurveBean.DataBean> datas = curveBean.getData();
        float topY = 0;
        float bottomY = 0;
        float zeroY = 0;
        if (isPriceAxis()) {
            topY = canvasView.valueToY(model.getMaxValue());
            bottomY = canvasView.valueToY(model.getMinValue());
            zeroY = canvasView.valueToY(0f);
        } else {
            topY = canvasView.priceToYDefault(model.getMaxValue(), model.getMaxValue(), model.getMinValue());
            bottomY = canvasView.priceToYDefault(model.getMinValue(), model.getMaxValue(), model.getMinValue());
            zeroY = canvasView.priceToYDefault(0f, model.getMaxValue(), model.getMinValue());
        }

        // The clip set below is undone by the matching restore at the end, so it cannot affect the
        // overlays drawn after this curve.
        canvas.save();
        int color = 0;
        Path path = new Path();

        if (isArea) {
            //设置有效区域
            color = Color.parseColor(curveBean.getAboveColor());
            // The clip spans the full plot width, from the y of the model's max down to the zero
            // line (or from zero down to the min for the lower pass).
            DrawUtils.setClip(paddingLeft, topY, paintWidth, (zeroY - topY), canvas);
        } else {
            color = Color.parseColor(curveBean.getBelowColor());
            DrawUtils.setClip(paddingLeft, zeroY, paintWidth, (bottomY - zeroY), canvas);
        }

        float dataX = 0;
        float dataY = 0;
        for (int i = 0; i < datas.size(); i++) {
            int indexBar = SearchUtils.binarySearchIndex(datas.get(i).getTime(), klineList);
            if (indexBar == -1) {
                continue;
            }
            dataX = indexToX(indexBar);
            float value = (float) datas.get(i).getValue();
            dataY = isPriceAxis() ? canvasView.valueToY(value) : canvasView.priceToYDefault(value, model.getMaxValue(), model.getMinValue());
            // The path begins at the zero line under the first data point; after the loop it drops
            // to zero under the last visible point and closes, so filling covers the area between
            // curve and axis.
            if (i == 0) {
                path.moveTo(dataX, zeroY);
            }
            path.lineTo(dataX, dataY);
        }
        path.lineTo(dataX, zeroY);
        path.close();
        if (curveBean.isFill()) {
            DrawUtils.drawFillPath(path, color, canvas);
        } else {
            DrawUtils.drawPath(path, color, canvas);
        }
        canvas.restore();
    }

    /**
     * Draws an arrowhead at each arrow's end point and, when the start is also visible, a line
     * from the start to the head.
     */
    private void drawArrows(List<ArrowBean> arrowBeans, int startIndex, Canvas canvas) {
        if (CheckUtil.isEmpty(arrowBeans)) {
            return;
        }
        for (ArrowBean arrowsBean : arrowBeans) {
            ArrowBean.EndBean end = arrowsBean.getEnd();
            ArrowBean.StartBean start = arrowsBean.getStart();
            int color = 0;
            if (arrowsBean.getColor() == null) {
                color = (AppContext.getContext().getResources().getColor(R.color.red));
            } else {
                color = Color.parseColor(arrowsBean.getColor());
            }
            int index = SearchUtils.binarySearchIndex(end.getTime(), klineList);
            int index2 = SearchUtils.binarySearchIndex(start.getTime(), klineList);
            // Arrows whose end time is not visible are skipped entirely, even if the start is
            // visible.
            if (index < 0) {
                continue;
            }
            float dataX = indexToX(index);
            float dataY = 0f;
            if (isPriceAxis()) {
                // The head is drawn barPadding below the end value's y, with a size of half a
                // candle slot.
                dataY = canvasView.valueToY((float) end.getValue()) + barPadding;
            } else {
                dataY = canvasView.priceToYDefault((float) end.getValue(), model.getMaxValue(), model.getMinValue()) + barPadding;
            }
            DrawUtils.drawTriangle(dataX, dataY, itemWidth / 2, true, false, color, canvas);
            // Without a visible start, only the arrowhead is drawn.
            if (index2 < 0) {
                continue;
            }

            float startX = indexToX(index2);
            float startY = 0f;
            if (isPriceAxis()) {
                startY = canvasView.valueToY((float) start.getValue());
            } else {
                startY = canvasView.priceToYDefault((float) start.getValue(), model.getMaxValue(), model.getMinValue());
            }
            // The line ends half a slot below the head's anchor point, not at the raw end value.
            DrawUtils.drawLine(startX, startY, dataX, dataY + itemWidth / 2, color, canvas);
        }
    }

    /**
     * Draws a single icon per item at its candle, using a bitmap when one exists for the name,
     * otherwise a drawn triangle for the triangle names.
     */
    private void drawIcons(List<IconBean> iconBeans, int startIndex, Canvas canvas) {
        if (CheckUtil.isEmpty(iconBeans)) {
            return;
        }
        float singleIconWidth = itemWidth;
        for (IconBean iconBean : iconBeans) {
            // Null items and items without an icon name are skipped before any search.
            if (iconBean == null || TextUtils.isEmpty(iconBean.getIcon())) {
                continue;
            }

            int indexBar = SearchUtils.binarySearchIndex(iconBean.getTime(), klineList);
            if (indexBar < 0 || indexBar >= klineList.size()) {
                continue;
            }
            KlineBean lastKline = klineList.get(indexBar);
            float[] openHighLowClosePrices = new float[4];
            openHighLowClosePrices[0] = canvasView.valueToY(lastKline.openFloat);
            openHighLowClosePrices[1] = canvasView.valueToY(lastKline.highFloat);
            openHighLowClosePrices[2] = canvasView.valueToY(lastKline.lowFloat);
            openHighLowClosePrices[3] = (canvasView.valueToY(lastKline.closeFloat));
            float dataX = indexToX(indexBar);
            float dataY = 0f;
            if (isPriceAxis()) {
                dataY = canvasView.valueToY((float) iconBean.getValue());
            } else {
                dataY = canvasView.priceToYDefault((float) iconBean.getValue(), model.getMaxValue(), model.getMinValue());
            }

            /*高、低、左、右、上、下 */
            if ("high".equals(iconBean.getOffset())) {
                if ("triangle".equals(iconBean.getIcon()) || "triangle1".equals(iconBean.getIcon()) || "triangle_1".equals(iconBean.getIcon())) {
                    // For triangle names the two half-width terms cancel, so triangles keep the
                    // candle centre x, while bitmaps are shifted left by half a width so they
                    // centre on the slot.
                    dataX = dataX - singleIconWidth / 2 + singleIconWidth / 2;
                    dataY = openHighLowClosePrices[1] - singleIconWidth;
                } else {
                    dataX = dataX - singleIconWidth / 2;
                    dataY = openHighLowClosePrices[1] - singleIconWidth;
                }
            } else if ("low".equals(iconBean.getOffset())) {
                if ("triangle".equals(iconBean.getIcon()) || "triangle1".equals(iconBean.getIcon()) || "triangle_1".equals(iconBean.getIcon())) {
                    dataX = dataX - singleIconWidth / 2 + singleIconWidth / 2;
                    dataY = openHighLowClosePrices[2];
                } else {
                    dataX = dataX - singleIconWidth / 2;
                    dataY = openHighLowClosePrices[2];
                }
            } else if ("left".equals(iconBean.getOffset())) {
                // "left" and "right" give the same placement, centred on the point; "bottom" keeps
                // the value's y as the icon's top edge.
                dataX = dataX - singleIconWidth / 2;
                dataY = dataY - singleIconWidth / 2;
            } else if ("top".equals(iconBean.getOffset())) {
                dataX = dataX - singleIconWidth / 2;
                dataY = dataY - singleIconWidth;
            } else if ("right".equals(iconBean.getOffset())) {
                dataX = dataX - singleIconWidth / 2;
                dataY = dataY - singleIconWidth / 2;
            } else if ("bottom".equals(iconBean.getOffset())) {
                dataX = dataX - singleIconWidth / 2;
            }

            // Without a bitmap, "triangle" and "triangle_1"/"triangle1" are drawn with a different
            // last drawTriangle flag; any other name draws nothing.
            Bitmap bitmap = getBitmap(iconBean.getIcon());
            if (bitmap != null) {
                DrawUtils.drawBitmap(bitmap, dataX, dataY, singleIconWidth, singleIconWidth, canvas);
            } else {
                int color = 0;
                if (iconBean.getColor() == null) {
                    color = (AppContext.getContext().getResources().getColor(R.color.red));
                } else {
                    color = Color.parseColor(iconBean.getColor());
                }
                if ("triangle".equals(iconBean.getIcon())) {
                    DrawUtils.drawTriangle(dataX, dataY, singleIconWidth, true, false, color, canvas);
                } else if ("triangle_1".equals(iconBean.getIcon()) || "triangle1".equals(iconBean.getIcon())) {
                    DrawUtils.drawTriangle(dataX, dataY, singleIconWidth, true, true, color, canvas);
                }
            }
        }
    }

    //图例数据展示
    public void drawLegend(KChartState currentState, Canvas canvas) {
        // The legend is drawn only when the indicator uses its own scale, not on the price axis.
        if (isPriceAxis()) {
            return;
        }
        int color = ChartColors.colorSlot06;
        DrawUtils.paintNum.setColor(color);

        //开始画图例啦
        float xTextSize = canvasView.getXTextSize();
        float maHeight = canvasView.getMaHeight();
        float kHeight = canvasView.getKHeight();
        float kPadding = canvasView.getKlinePadding();
        boolean isFullScreen = currentState.isFullScreen();
        int legendIndex = currentState.getSelectedIndex();
        float paddingLeft = getLeftPadding();
        // The legend row sits below the MA and K-line areas plus both paddings and the K axis
        // height, starting with the indicator name.
        float paddingTop = getTopPadding() + maHeight + kHeight + kPadding * 2;
        //取中间y值为画线位置
        float textHeight = DrawUtils.stringWidthWithOneWord(xTextSize);
        float drawTop = paddingTop + canvasView.getKXHeight();
        DrawUtils.drawString(model.getIndicatorInfo().getItem_name(), xTextSize, paddingLeft + lineSizeX, drawTop + lineSizeX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
        float left = paddingLeft + measureTextWidth(model.getIndicatorInfo().getItem_name()) + SizeUtils.dp2px(2.0F);
        if (!CheckUtil.isEmpty(curves)) {
            for (CurveBean curveBean : curves) {
                // A curve without its own color keeps the paint color left by the previous entry,
                // starting from colorSlot06.
                if (!CheckUtil.isEmpty(curveBean.getColor())) {
                    DrawUtils.paintNum.setColor(Color.parseColor(curveBean.getColor()));
                }
                if (!CheckUtil.isEmpty(curveBean.getTitle())) {
                    StringBuilder sb = new StringBuilder(curveBean.getTitle());
                    if (CheckUtil.isEmpty(curveBean.getData()) || CheckUtil.isEmpty(model.getKlineList())) {
                        sb.append(":");
                        sb.append("--");
                    } else {
                        //寻找对应time，获取数据
                        int index = CheckUtil.getLegalIndex(isFullScreen ? legendIndex : currentState.getStartIndex(), model.getKlineList());
                        if (index == -1) {
                            // An out-of-range index returns from the method, so no later curve
                            // titles are drawn either.
                            return;
                        }
                        String time = model.getKlineList().get(index).time;
                        int curveIndex = model.findIndexByTime(time, curveBean.getData());
                        if (curveIndex >= curveBean.getData().size() || curveIndex < 0) {
                            sb.append(":");
                            sb.append("--");
                        } else {
                            sb.append(":");
                            sb.append(curveBean.getData().get(curveIndex).getValue());
                        }
                    }
                    DrawUtils.drawString(String.valueOf(sb), xTextSize, left + lineSizeX, drawTop + lineSizeX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                    // Each entry moves the next one right by its text width plus 5dp.
                    left += measureTextWidth(String.valueOf(sb)) + SizeUtils.dp2px(5.0F);
                }
            }
        }
    }

    /**
     * 是否使用价格坐标（mode 1），无参数时视为否
     */
    private boolean isPriceAxis() {
        ZyIndicatorListEntity.ParamsBean params = model.getIndicatorInfo().getParams();
        return params != null && params.getMode() == 1;
    }

    /**
     * Width is measured with the shared number paint at whatever text size it last had, which
     * drawTips may have changed.
     */
    private int measureTextWidth(String text) {
        int textWidth = DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
        return textWidth;
    }

    @Override
    public void drawLabels(KChartState currentState, Canvas canvas) {

    }
}
