/*
 * Draws a candlestick chart with indicator layers laid over it, and keeps its three-label price
 * scale in step with the visible window. The candle line and every indicator layer share one range
 * provider. That provider takes the candle high and low for the window, rounds them through the
 * period's scale labels, widens them with each stored indicator's range, and then rewrites the
 * scale labels and the chart's y bounds. Layers and indicator data sit in two maps keyed by
 * indicator title. setIndexData clears the chart, adds a new or cached layer for each request,
 * aligns it to the candle line's window, and adds the candle line after all indicators.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.app.main.market.chart.axis.KlineScaleAdapter;
import com.obtato.zytg.dz.app.main.market.chart.callback.IndicatorRequest;
import com.obtato.zytg.dz.app.main.market.chart.callback.StockBigChartManager;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorLine;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.BrokenLineRenderer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.ChartComponent;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CompositeChartLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.LineStyle;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Candle line and indicator layers are child components of chartView and are re-added on each
 * setIndexData call.
 */
public class KlineChartViewItem extends ChartViewItem {
    private TextView tipView;
    private ImageView shakeView;

    private CandleLine candleLine;
    /**
     * Cache of one layer per indicator title, so repeated setIndexData calls reuse a layer instead
     * of creating a new one.
     */
    private HashMap<String, CompositeChartLayer> indicatorMap;
    /**
     * Data per indicator title, read by applyRange to widen the y range and by showTitle to build
     * the title text; an entry stays until its title is reused or removed.
     */
    private HashMap<String, IndicatorData> indicatorDataMap;
    /**
     * Zero means no default was set, and createLayer then leaves the layer's point counts alone.
     */
    private int defaultShowPointNum;
    /**
     * Start index given to layers created later and to the cross line.
     */
    private int drawPointIndex;

    public KlineChartViewItem(Context context) {
        // Default padding is 10 dp.
        this(context, ChartUtils.dp2px(context, 10));
    }

    public KlineChartViewItem(Context context, int padding) {
        super(context, true, padding);
        int colorUp = ChartUtils.getColorByAttr(context, R.attr.up_color);
        int colorDown = ChartUtils.getColorByAttr(context, R.attr.down_color);
        candleLine = new CandleLine();
        candleLine.setCoordinates(getCoordinates());
        candleLine.setVisible(true);
        // Auto range makes the candle line ask the range provider below for its bounds on each
        // window.
        candleLine.setAutoRange(true);
        candleLine.setFilled(true);
        candleLine.setUpColor(colorUp);
        candleLine.setBorderColor(colorUp);
        candleLine.setDownColor(colorDown);
        candleLine.setStartIndex(0);
        candleLine.setMaxShowPoints(30);
        candleLine.setRangeProvider(new ChartComponent.RangeProvider() {
            @Override
            public float[] getRange(int startIndex, int endIndex) {
                // Max must be computed before min is combined with it. updateYScale then
                // recomputes both over the candle line's own start index and count, not over the
                // indices passed here.
                float maxValue = calcYMax(startIndex, endIndex);
                float minValue = calcYMin(startIndex, endIndex);
                updateYScale();
                return new float[]{maxValue, minValue};
            }
        });
        // The cross line starts with a 30-point window and holds at most 60 points.
        CrossLineView crossLineView = getCrossLine();
        crossLineView.setStartIndex(0);
        crossLineView.setMaxShowPoints(30);
        crossLineView.setMinVisibleCount(30);
        crossLineView.setVisibleCount(30);
        crossLineView.setMaxPointNum(60);
        crossLineView.setLogTag("KlineChartView");
    }

    @Override
    protected void initIndicator() {
        this.indicator = createLayer();
        // Maps start empty; layers and data are added per title in setIndexData.
        indicatorMap = new HashMap<>(3);
        indicatorDataMap = new HashMap<>(3);
    }


    private CompositeChartLayer createLayer() {
        final CompositeChartLayer layer = new CompositeChartLayer() {
            @Override
            protected void onBindBar(IndicatorLine entry, BrokenLineRenderer barStyle, String title) {
                // Only the indicator titled "JANX" draws its bars in point mode.
                barStyle.setPointMode("JANX".equals(title));
            }

            @Override
            protected void onBindMarker(IndicatorLine item, LineStyle markerStyle, String title) {
                // TREND markers are colored by valueText: "1" is green, anything else is red; both
                // are filled.
                if ("TREND".equals(item.unit)) {
                    if ("1".equals(item.valueText)) {
                        markerStyle.setLineColor(Color.GREEN);
                        markerStyle.setFilled(true);
                    } else {
                        markerStyle.setLineColor(Color.RED);
                        markerStyle.setFilled(true);
                    }
                }
            }

            @Override
            protected int getMarkerIcon(LineStyle markerStyle, IndicatorLine item, String title) {
                // Besides choosing an icon, the TREND branch also sets the style's trend
                // direction, so this hook changes markerStyle as a side effect. "1" sets trendUp
                // false.
                if ("ICHI".equals(title)) {
                    if (item.isDualOrQuad()) {
                        return R.mipmap.icon_index_sell;
                    } else {
                        return R.mipmap.icon_index_buy;
                    }
                } else if ("TREND".equals(item.unit)) {
                    if ("1".equals(item.valueText)) {
                        markerStyle.setTrendUp(false);
                        return R.mipmap.index_cyvivio_dtoc;
                    } else {
                        markerStyle.setTrendUp(true);
                        return R.mipmap.index_cyvivio_ktoc;
                    }
                } else {
                    return super.getMarkerIcon(markerStyle, item, title);
                }
            }
        };
        layer.setAutoRange(true);
        // Same provider as the candle line, so each indicator layer is scaled to the same y range
        // as the candles.
        layer.setRangeProvider(new ChartComponent.RangeProvider() {
            @Override
            public float[] getRange(int startIndex, int endIndex) {
                float maxValue = calcYMax(startIndex, endIndex);
                float minValue = calcYMin(startIndex, endIndex);
                updateYScale();
                return new float[]{maxValue, minValue};
            }
        });
        // A fresh layer takes the default window only when one was set through
        // setDefaultShowPointNumbers.
        if (defaultShowPointNum != 0) {
            layer.setMaxShowPoints(defaultShowPointNum);
            layer.setVisibleCount(defaultShowPointNum);
        }
        layer.setMinVisibleCount(30);
        layer.setStartIndex(drawPointIndex);
        layer.setVisible(true);
        return layer;
    }

    @Override
    protected View[] createExtraViews(Context context) {
        shakeView = new ImageView(context);
        shakeView.setScaleType(ImageView.ScaleType.FIT_XY);
        shakeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ChartUtils.dp2px(15)));
        shakeView.setImageResource(R.mipmap.index_cyvivio_shake);
        tipView = new TextView(context);
        tipView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.setTextSize(11);
        tipView.setText(R.string.index_cyvivio_kcgw);
        return new View[]{shakeView, tipView};
    }

    /**
     * Computes the top of the y range. It gets the candle max and min over the window, stores the
     * raw max on the candle line, takes the first of the period's rounded scale labels, and then
     * widens the result with the indicator ranges. Any exception is logged, and the candle line's
     * stored max is used instead.
     */
    private float calcYMax(int startIndex, int endIndex) {
        try {
            List<CandleLine.KLineEntry> lineList = candleLine.getKLineList();
            // Needs data that reaches past startIndex; with an empty list, or a start beyond the
            // end, the stored max is used.
            if (lineList != null && lineList.size() > startIndex) {
                CandleLine.DataInfo dataInfo = candleLine.getDataInfo();
                int period = dataInfo.getPeriod();
                List<String> maxMin = ChartUtils.getKLineMaxMinValue(lineList, startIndex, endIndex, decimals);
                int size = maxMin.size();
                float maxVal = candleLine.getMaxValue();
                // Only a two-element result, max then min, replaces the stored max. Any other size
                // keeps the previous value, which is still widened by applyRange.
                if (size == 2) {
                    candleLine.setMaxValue(NumberUtils.toFloat(maxMin.get(0)));
                    maxVal = NumberUtils.toFloat(StockBigChartManager.calcYScaleLabels(period, NumberUtils.toFloat(maxMin.get(0)), NumberUtils.toFloat(maxMin.get(size - 1))).get(0));
                }
                return applyRange(maxVal, true, startIndex, endIndex);
            }

        } catch (Exception e) {
            ZyLogger.e(getClass().getSimpleName(), "计算K线最大值失败。", e);
        }
        // Reached on missing data or after an exception.
        return applyRange(candleLine.getMaxValue(), true, startIndex, endIndex);
    }

    /**
     * Mirror of calcYMax: stores the raw min and uses the last rounded scale label as the bottom
     * of the range.
     */
    private float calcYMin(int startIndex, int endIndex) {
        try {
            List<CandleLine.KLineEntry> lineList = candleLine.getKLineList();
            if (lineList != null && lineList.size() > startIndex) {
                CandleLine.DataInfo dataInfo = candleLine.getDataInfo();
                int period = dataInfo.getPeriod();
                List<String> maxMin = ChartUtils.getKLineMaxMinValue(lineList, startIndex, endIndex, decimals);
                int size = maxMin.size();
                float minVal = candleLine.getMinValue();
                if (size == 2) {
                    candleLine.setMinValue(NumberUtils.toFloat(maxMin.get(1)));
                    List<String> scaleLabels = StockBigChartManager.calcYScaleLabels(period, NumberUtils.toFloat(maxMin.get(0)), NumberUtils.toFloat(maxMin.get(size - 1)));
                    minVal = NumberUtils.toFloat(scaleLabels.get(scaleLabels.size() - 1));
                }
                return applyRange(minVal, false, startIndex, endIndex);
            }
        } catch (Exception e) {
            ZyLogger.e(getClass().getSimpleName(), "计算K线最小值失败。", e);
        }
        // getYMin returns the candle line's stored min.
        return applyRange(getYMin(), false, startIndex, endIndex);
    }

    /**
     * Widens a bound with every stored indicator. For the max, each indicator's range[0] can only
     * raise the value, and each indicator is given the running max at its turn. For the min, only
     * positive indicator minima count. Example: oldValue 10 with an indicator min of 8 gives 8,
     * while an indicator min of 0 or -3 leaves 10.
     */
    private float applyRange(float oldValue, boolean isMax, int startIndex, int endIndex) {
        Set<String> keys = indicatorDataMap.keySet();
        for (String k : keys) {
            IndicatorData indicator = indicatorDataMap.get(k);
            if (indicator != null) {
                if (isMax) {
                    double[] od = indicator.getRange(startIndex, endIndex, false);
                    oldValue = Math.max(oldValue, (float) od[0]);
                    indicator.setMaxValue(oldValue);
                } else {
                    double[] od = indicator.getRange(startIndex, endIndex, false);
                    float val = (float) od[1];
                    if (val > 0) {
                        oldValue = Math.min(oldValue, val);
                        indicator.setMinValue(oldValue);
                    }
                }
            }
        }
        return oldValue;
    }

    /**
     * Works only when the label formatter is a KlineScaleAdapter. The first and last labels become
     * the chart's y max and min. Parse or other failures are printed and the old scale stays.
     */
    private void updateYScale() {
        try {
            GridView2.LabelFormatter coordinates = chartView.getCoordinates().getLabelFormatter();
            if (coordinates instanceof KlineScaleAdapter) {
                List<String> yScaleList = getYScaleList();
                ((KlineScaleAdapter) coordinates).setLabels(yScaleList);
                chartView.setYMax(Float.parseFloat(yScaleList.get(0)));
                chartView.setYMin(Float.parseFloat(yScaleList.get(yScaleList.size() - 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three labels: max, midpoint and min. Example: max 12.0 and min 8.0 give "12.0",
     * "10.0", "8.0". It passes the candle line's start index and visible count straight to
     * calcYMax and calcYMin.
     */
    public List<String> getYScaleList() {
        List<String> yScaleList = new ArrayList<>(3);
        int[] ints = getDrawCandleIndexAndScreenCount();
        float maxVal = calcYMax(ints[0], ints[1]);
        float minVal = calcYMin(ints[0], ints[1]);
        yScaleList.add(maxVal + "");
        yScaleList.add((maxVal + minVal) / 2 + "");
        yScaleList.add(minVal + "");
        return yScaleList;
    }


    /**
     * Returns the start index and visible count, in that order; null only while candleLine is
     * unset.
     */
    public int[] getDrawCandleIndexAndScreenCount() {
        if (candleLine != null) {
            int startIndex = candleLine.getStartIndex();
            int count = candleLine.getShowPointNum();
            return new int[]{startIndex, count};
        }
        return null;
    }

    /**
     * Returns a window of at most count items inside [0, length).
     */
    public int[] getVisibleRange(int index, boolean isToEnd, int length) {
        int[] pare = getDrawCandleIndexAndScreenCount();
        int startIndex = pare[0];
        int count = pare[1];

        int si, ei;
        // Pins the window to the end. Example: length 100 and count 30 give [70, 100]; count 120
        // gives [0, 100].
        if (isToEnd) {
            if (count <= length) {
                si = length - count;
                if (si < 0) {
                    si = 0;
                }
            } else {
                si = 0;
            }
            ei = length;
        } else {
            // Offsets from the current start and clamps the end. Example: start 10, index 5, count
            // 30 and length 40 give [15, 40].
            si = startIndex + index;
            ei = si + count;
            if (ei > length) {
                ei = length;
            }
        }
        return new int[]{si, ei};
    }

    public void setIndexData(List<CandleLine.KLineEntry> klines, List<IndicatorRequest> list, boolean animate, int decimal) {
        // clear drops all children, so cached layers must be added again below.
        chartView.clear();
        int i = 0;
        try {
            if (list != null && list.size() > 0) {
                for (IndicatorRequest request : list) {
                    // Null requests, and requests without data, are skipped without advancing i.
                    if (request == null || request.indicatorData == null) {
                        continue;
                    }
                    // Every request's data takes the given decimal precision before it is bound.
                    request.indicatorData.setPrecision(decimal);
                    String title = request.indicatorData.getTitle();
                    indicatorDataMap.put(title, request.indicatorData);
                    CompositeChartLayer layer = indicatorMap.get(title);
                    // i counts only accepted requests, so the first usable request sets the
                    // current skill type.
                    if (i == 0) {
                        setCurrentSkillType(title);
                    }
                    if (layer == null) {
                        layer = createLayer();
                        indicatorMap.put(title, layer);
                        chartView.addChild(layer);
                    } else {
                        chartView.addChild(layer);
                    }
                    // bindIndicator passes the request to bindRequest only when it has data, and
                    // never reads klines.
                    bindIndicator(layer, klines, request, animate);
                    i++;
                }
            }
        } catch (Throwable throwable) {
            // Even on failure, the candle line is put back on the cleared chart before the error
            // is rethrown.
            chartView.addChild(candleLine);
            if (list.size() == 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);
                        titleView.setText("");
                    }
                });
            }
            throw throwable;
        }
        // The candle line is added after all indicator layers.
        chartView.addChild(candleLine);
        // With no indicators, the loading hint is hidden and the title cleared through post.
        if (list == null || list.size() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    setLoadingVisible(false);
                    titleView.setText("");
                }
            });
        }
    }

    private void bindIndicator(CompositeChartLayer indicator, List<CandleLine.KLineEntry> klines, IndicatorRequest selected, boolean animate) {
        if (selected.indicatorData != null) {
            bindRequest(indicator, selected);
        }
    }

    /**
     * Applies default colors, sets the data, aligns the layer to the candle line's start index and
     * visible count, and refreshes. It then posts showTitle for the last visible index. Example:
     * start 20 and count 30 give index 49.
     */
    void bindRequest(CompositeChartLayer indicator, IndicatorRequest selected) {
        applyDefaultColors(selected.indicatorData.lines, selected.indicatorData.getTitle());
        indicator.setData(selected.indicatorData, selected.indicatorData.getTitle());
        // The start index is captured now, but the visible count is read again when the posted
        // task runs.
        final int startIndex = candleLine.getStartIndex();
        indicator.setStartIndex(startIndex);
        indicator.setVisibleCount(candleLine.getShowPointNum());
        indicator.setAutoRange(true);
        chartView.refresh();
        post(new Runnable() {
            @Override
            public void run() {
                // The ThreadLocal is read on the thread that runs the posted task; only a true
                // value stops the title update.
                Boolean enabled = IndexThreadLocals.enabledFlag.get();
                if (enabled == null || !enabled) {
                    showTitle(selected.indicatorData.getTitle(), startIndex + candleLine.getShowPointNum() - 1);
                }
            }
        });
        postInvalidate();
    }

    protected void applyDefaultColors(List<IndicatorLine> list, String title) {
        // Only the "ICHI" indicator gets default colors.
        if ("ICHI".equals(title)) {
            assignColors(list, new String[]{"#555555", "#365FB3", "#FF00FF", "#10D010", "#0000FF"});
        }
    }

    /**
     * Only base-type lines with no color take a color, and only they advance the index. Example:
     * seven such lines and five colors give the sixth line the first color again.
     */
    private void assignColors(List<IndicatorLine> list, String[] colors) {
        int i = 0;
        for (IndicatorLine line : list) {
            if (line.isBaseType()) {
                if (TextUtils.isEmpty(line.color)) {
                    line.color = colors[i];
                    i++;
                    // start over with the first color once all are used
                    if (i >= colors.length) {
                        i = 0;
                    }
                }
            }
        }
    }

    /**
     * The skillType argument is not used. The title joins the text of every stored indicator, in
     * the map's iteration order, at the given index, and renders it as HTML.
     */
    @Override
    public void showTitle(String skillType, int index) {
        Set<String> keys = indicatorDataMap.keySet();
        StringBuilder sb = new StringBuilder();
        for (String title : keys) {
            IndicatorData indicator = indicatorDataMap.get(title);
            String value = getIndexTitle(title);
            sb.append(buildTitleText(indicator, title, index, value));
        }
        // This also makes the title visible, so the GONE below must come after it.
        setLoadingVisible(false);
        // hide the title when it only holds "null" text
        if (sb.toString().replace(" ", "").equals("null")) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(Html.fromHtml(sb.toString()));
        }
    }

    /**
     * The tip and shake views are null until createExtraViews has run, hence the checks. The title
     * is made visible either way.
     */
    private void setLoadingVisible(boolean visible) {
        if (tipView != null) {
            tipView.setVisibility(visible ? VISIBLE : GONE);
        }
        if (shakeView != null) {
            shakeView.setVisibility(visible ? VISIBLE : GONE);
        }
        titleView.setVisibility(View.VISIBLE);
    }


    public final CandleLine getCandleLine() {
        return candleLine;
    }

    public float getYMax() {
        return candleLine.getMaxValue();
    }

    public float getYMin() {
        return candleLine.getMinValue();
    }

    /**
     * Stored for layers created later, and applied now to cached layers and the cross line; -1
     * leaves the other properties alone.
     */
    public void setDefaultShowPointNumbers(int numbers) {
        defaultShowPointNum = numbers;
        applyToLayers(-1, -1, defaultShowPointNum);
        chartView.getCrossLine().setMaxShowPoints(numbers);
    }

    /**
     * Moves cached layers and the cross line to the new start; new layers pick it up in
     * createLayer.
     */
    public void setDrawPointIndex(int index) {
        drawPointIndex = index;
        applyToLayers(drawPointIndex, -1, -1);
        chartView.getCrossLine().setStartIndex(drawPointIndex);
    }

    @Override
    public void setDec(int dec) {
        super.setDec(dec);
        // Indicator data already stored takes the new precision, along with the candle line.
        for (IndicatorData data : indicatorDataMap.values()) {
            if (data != null) {
                data.setPrecision(dec);
            }
        }
        candleLine.setDecimals(dec);
    }

    /**
     * A value of -1 leaves that property unchanged on every cached layer.
     */
    private void applyToLayers(int startIndex, int count, int maxShowPoints) {
        for (String key : indicatorMap.keySet()) {
            CompositeChartLayer layer = indicatorMap.get(key);
            if (layer != null) {
                if (startIndex != -1) layer.setStartIndex(startIndex);
                if (count != -1) layer.setCount(count);
                if (maxShowPoints != -1) layer.setMaxShowPoints(maxShowPoints);
            }
        }
    }

    public final int getShowCandleNums() {
        return candleLine.getShowPointNum();
    }

    /**
     * Reads the candle line's value, not the drawPointIndex field.
     */
    @Override
    public final int getDrawPointIndex() {
        return candleLine.getDrawPointIndex();
    }

    /**
     * Drops only the data. The layer stays cached, and stays on the chart until the next clear.
     * Its range no longer widens the y scale, and its text leaves the title.
     */
    public void removeIndicator(String title) {
        if (!TextUtils.isEmpty(title)) {
            indicatorDataMap.remove(title);
        }
    }
}
