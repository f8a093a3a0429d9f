/*
 * Binds one IndicatorData to a set of pooled child layers of six kinds: plain lines, bars, text
 * labels, candles, filled open/close bars and trade markers. The constructor builds five of each
 * kind as hidden children. setData hides and empties every pooled layer, then walks the indicator
 * lines in order and fills the next free slot of the matching kind, making a new layer when a pool
 * runs short. Most setters keep their value in a field and also pass it to each child. setListener
 * copies these fields into layers made later, so new slots match the current settings. Range
 * queries merge this renderer's own range with that of its visible children.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorLine;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * 1. 线性图（没有点）
 * 2. 条形图
 * 3. 文本图层
 * 4. K线图层
 * 5. 柱形图（有起始位置）
 * 6. 交易点图层
 *
 */
public class CompositeChartLayer extends SeriesRenderer {

    /**
     * Shared empty list given to every string-valued layer by clearLayers, so clearing does not
     * allocate a list per layer.
     */
    private static final List<String> EMPTY_LIST = new ArrayList<>(0);

    /**
     * Holds the last value given to setMinVisibleCount and is copied into each newly created layer
     * by setListener.
     */
    private int visibleCount = 30;
    /**
     * Holds the last start index given to setStartIndex and is passed on to each new layer.
     */
    private int itemSpacing;
    /**
     * Holds the last visible count. A value of 0 makes marker and line layers, and
     * getShowPointNumber, use barWidth instead.
     */
    private int fixedWidth;
    /**
     * Holds the last value given to setMaxShowPoints and is passed on to each new layer as its max
     * show points.
     */
    private int barWidth;
    /**
     * Holds the last value given to setCount. Until setCount is called it stays -1, and
     * setListener then leaves a new layer's count unset.
     */
    private int highlightIndex = -1;

    /**
     * Each pool is keyed by slot index from 0, and the key is that layer's position among lines of
     * its kind in setData. The initial capacities only size the arrays; the constructor fills five
     * slots of every kind.
     */
    private SparseArray<BrokenLineRenderer> barLayers = new SparseArray<>(8);
    private SparseArray<LineChartView> labelLayers = new SparseArray<>(8);
    private SparseArray<LineLayer> lineLayers = new SparseArray<>(5);
    private SparseArray<CandleLayer> candleLayers = new SparseArray<>(8);
    private SparseArray<SimpleChartLayer> ohlcLayers = new SparseArray<>(8);
    private SparseArray<LineStyle> markerLayers = new SparseArray<>(8);

    /**
     * Holds the range provider last given to setRangeProvider, so layers created afterwards get it
     * too. It is null until then.
     */
    private ChartComponent.RangeProvider layerStyle;

    /**
     * Every layer made here is also added as a child, so getChildren() already holds thirty layers
     * before any data arrives. At this point layerStyle is null and highlightIndex is -1, so
     * setListener skips both of them.
     */
    public CompositeChartLayer() {
        for (int index = 0; index < 5; index++) {
            LineLayer lineLayer = createLineLayer();
            BrokenLineRenderer barLayer = createBarLayer();
            LineChartView labelLayer = createLabelLayer();
            LineStyle tradeMarkLayer = createMarkerLayer();
            lineLayers.put(index, lineLayer);
            barLayers.put(index, barLayer);
            labelLayers.put(index, labelLayer);
            markerLayers.put(index, tradeMarkLayer);
        }

        for (int index = 0; index < 5; index++) {
            CandleLayer candleLayer = createCandleLayer();
            SimpleChartLayer simpleLayer = createOhlcLayer();
            candleLayers.put(index, candleLayer);
            ohlcLayers.put(index, simpleLayer);
        }
    }

    /**
     * Each create method builds a layer with default colours, copies the current shared settings
     * into it through setListener, and registers it as a child. The caller must still put it into
     * the matching pool.
     */
    private LineLayer createLineLayer() {
        LineLayer lineLayer = new LineLayer();
        lineLayer.setLineColor(Color.RED);
        lineLayer.setStrokeWidth(1.5f);
        setListener(lineLayer);
        addChild(lineLayer);
        return lineLayer;
    }

    /**
     * Fill is turned off and the colour is a fixed default. No stroke width is set here, so
     * bindBarLayer decides whether one is applied.
     */
    private BrokenLineRenderer createBarLayer() {
        BrokenLineRenderer barLayer = new BrokenLineRenderer();
        barLayer.setFillEnabled(false);
        barLayer.setLineColor(parseColor("#d79e15"));
        setListener(barLayer);
        addChild(barLayer);
        return barLayer;
    }

    private LineChartView createLabelLayer() {
        LineChartView labelLayer = new LineChartView();
        labelLayer.setText("");
        labelLayer.setStrokeWidth(1.5f);
        setListener(labelLayer);
        addChild(labelLayer);
        return labelLayer;
    }

    private CandleLayer createCandleLayer() {
        CandleLayer candleLayer = new CandleLayer();
        candleLayer.setFilled(true);
        candleLayer.setColors(Color.RED, Color.RED, Color.RED);
        setListener(candleLayer);
        addChild(candleLayer);
        return candleLayer;
    }

    private SimpleChartLayer createOhlcLayer() {
        SimpleChartLayer simpleLayer = new SimpleChartLayer();
        simpleLayer.setFillArea(true);
        simpleLayer.setLineColor(Color.parseColor("#ffff00"));
        simpleLayer.setFillStartColor(Color.parseColor("#ffff00"));
        simpleLayer.setFillEndColor(Color.parseColor("#0000ff"));
        setListener(simpleLayer);
        addChild(simpleLayer);
        return simpleLayer;
    }

    private LineStyle createMarkerLayer() {
        LineStyle tradeMarkerLayer = new LineStyle();
        tradeMarkerLayer.setLabel("");
        tradeMarkerLayer.setStrokeWidth(1.5f);
        setListener(tradeMarkerLayer);
        addChild(tradeMarkerLayer);
        return tradeMarkerLayer;
    }

    /**
     * Copies the renderer's current state into a new layer and leaves it hidden. getMaxValue and
     * getMinValue read the children that are visible at that moment, so a layer made during
     * setData takes the range merged from the layers already bound.
     */
    private void setListener(SeriesRenderer layer) {
        if (layer != null) {
            if (layerStyle != null) {
                layer.setRangeProvider(layerStyle);
            }
            if (highlightIndex != -1) {
                layer.setCount(highlightIndex);
            }
            layer.setMaxValue(getMaxValue());
            layer.setMinValue(getMinValue());
            layer.setOffsetX(getOffsetX());
            layer.setOffsetY(getOffsetY());
            layer.setMaxShowPoints(barWidth);
            layer.setStartIndex(itemSpacing);
            layer.setVisible(false);
            layer.setMinVisibleCount(visibleCount);
            layer.setVisibleCount(fixedWidth);
            layer.setAutoRange(autoRange);
            layer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Turns an "0x"/"0X" prefix into "#", so "0xff0000" becomes "#ff0000". An empty or null
     * string, or one still without "#", falls back to the default grey. A string with "#" but bad
     * hex makes Color.parseColor throw, and inside setData the catch block there handles it.
     */
    private int parseColor(String colorStr) {
        if (!TextUtils.isEmpty(colorStr)) {
            if (colorStr.startsWith("0x")) {
                colorStr = colorStr.replace("0x", "#");
            } else if (colorStr.startsWith("0X")) {
                colorStr = colorStr.replace("0X", "#");
            }
            if (colorStr.startsWith("#")) {
                return Color.parseColor(colorStr);
            }
        }
        return Color.parseColor("#666666");
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void onSingleTouch(MotionEvent event) {
        super.onSingleTouch(event);
        // The event goes to this renderer first and then to each child, pooled layers included, in
        // the order getChildren() gives them.
        for (ChartComponent component : getChildren()) {
            component.onSingleTouch(event);
        }
    }

    @Override
    public void scrollBy(float offsetX, int offsetY) {
        super.scrollBy(offsetX, offsetY);
        for (ChartComponent component : getChildren()) {
            component.scrollBy(offsetX, offsetY);
        }
    }

    @Override
    public void onMultiTouch(MotionEvent event) {
        super.onMultiTouch(event);
        for (ChartComponent component : getChildren()) {
            component.onMultiTouch(event);
        }
    }

    @Override
    public void zoomIn(int step) {
        super.zoomIn(step);
        for (ChartComponent component : getChildren()) {
            component.zoomIn(step);
        }
    }

    @Override
    public void zoomOut(int step) {
        super.zoomOut(step);
        for (ChartComponent component : getChildren()) {
            component.zoomOut(step);
        }
    }

    @Override
    public void setMaxValue(float maxValue) {
        super.setMaxValue(maxValue);
        for (ChartComponent component : getChildren()) {
            component.setMaxValue(maxValue);
        }
    }

    @Override
    public void setMinValue(float minValue) {
        super.setMinValue(minValue);
        for (ChartComponent component : getChildren()) {
            component.setMinValue(minValue);
        }
    }

    /**
     * Only visible children count, so hidden pooled layers with stale values do not widen the
     * range. For example, an own max of 10 with visible children at 12 and 8 gives 12.
     */
    @Override
    public float getMaxValue() {
        float max = super.getMaxValue();
        for (ChartComponent component : getChildren()) {
            if (component.isVisible()) {
                max = Math.max(max, component.getMaxValue());
            }
        }
        return max;
    }

    @Override
    public float getMinValue() {
        float min = super.getMinValue();
        for (ChartComponent component : getChildren()) {
            if (component.isVisible()) {
                min = Math.min(min, component.getMinValue());
            }
        }
        return min;
    }

    /**
     * The provider is stored before it is forwarded, so layers created later by setListener
     * receive the same one.
     */
    @Override
    public void setRangeProvider(ChartComponent.RangeProvider provider) {
        super.setRangeProvider(provider);
        layerStyle = provider;
        for (ChartComponent component : getChildren()) {
            component.setRangeProvider(provider);
        }
    }

    @Override
    public void setOffsetY(float offsetY) {
        super.setOffsetY(offsetY);
        for (ChartComponent component : getChildren()) {
            component.setOffsetY(offsetY);
        }
    }

    @Override
    public void setOffsetX(float offsetX) {
        super.setOffsetX(offsetX);
        for (ChartComponent component : getChildren()) {
            component.setOffsetX(offsetX);
        }
    }

    @Override
    public void setVisibleCount(int visibleCount) {
        super.setVisibleCount(visibleCount);
        // The value is kept in fixedWidth. bindMarkerLayer, bindLineLayer and getShowPointNumber
        // read it and use barWidth when it is 0.
        fixedWidth = visibleCount;
        for (ChartComponent component : getChildren()) {
            component.setVisibleCount(visibleCount);
        }
    }

    /**
     * These three hooks do nothing here and are called before the bind method applies its own
     * values, so anything they set on stroke, values, colour or visibility is then overwritten by
     * those values.
     */
    protected void onBindMarker(IndicatorLine indicatorLine, LineStyle tradeMarkerLayer,
                                String technicalType) {

    }

    protected void onBindCandle(IndicatorLine indicatorLine, CandleLayer candleLayer,
                                String technicalType) {

    }

    protected void onBindBar(IndicatorLine indicatorLine, BrokenLineRenderer barLayer,
                             String technicalType) {

    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
        // The count is stored so that setListener can give it to layers created later. A count of
        // -1 cannot be told apart from the unset state.
        highlightIndex = count;
        for (ChartComponent component : getChildren()) {
            component.setCount(count);
        }
    }

    /**
     * The value reaches children only through the six pools, not getChildren() or super, so only
     * pooled layers get it. barWidth keeps it for layers created later.
     */
    @Override
    public void setMaxShowPoints(int maxShowPoints) {
        barWidth = maxShowPoints;
        showMaxPoints(lineLayers, maxShowPoints);
        showMaxPoints(barLayers, maxShowPoints);
        showMaxPoints(labelLayers, maxShowPoints);
        showMaxPoints(candleLayers, maxShowPoints);
        showMaxPoints(ohlcLayers, maxShowPoints);
        showMaxPoints(markerLayers, maxShowPoints);
    }

    /**
     * Each key comes from StockUiUtils.getSparseArrayKeys, and a null slot is skipped.
     */
    private void showMaxPoints(SparseArray<? extends SeriesRenderer> layers, int maxShowPoints) {
        int[] keys = StockUiUtils.getSparseArrayKeys(layers);
        for (int key : keys) {
            SeriesRenderer layer = layers.get(key);
            if (layer != null) {
                layer.setMaxShowPoints(maxShowPoints);
            }
        }
    }

    @Override
    public void calculateRange() {
        super.calculateRange();
        // Hidden children are skipped, which matches the visible-only merge in getMaxValue and
        // getMinValue.
        for (ChartComponent component : getChildren()) {
            if (component.isVisible()) {
                component.calculateRange();
            }
        }
    }

    @Override
    public void setStartIndex(int startIndex) {
        // Like setMaxShowPoints, this updates only the pooled layers and keeps the value for
        // layers made later.
        itemSpacing = startIndex;
        startIndex(lineLayers, startIndex);
        startIndex(barLayers, startIndex);
        startIndex(labelLayers, startIndex);
        startIndex(markerLayers, startIndex);
        startIndex(candleLayers, startIndex);
        startIndex(ohlcLayers, startIndex);
    }

    private void startIndex(SparseArray<? extends SeriesRenderer> layers, int barWidth) {
        int[] keys = StockUiUtils.getSparseArrayKeys(layers);
        for (int key : keys) {
            SeriesRenderer layer = layers.get(key);
            if (layer != null) {
                layer.setStartIndex(barWidth);
            }
        }
    }

    /**
     * A null indicatorData, a null line entry, or a colour that fails to parse throws inside the
     * try. The exception is printed, and layers bound before the failure stay visible. Nothing is
     * cleared when values or lines is null, so the previous binding stays shown.
     */
    public void setData(IndicatorData indicatorData, String technicalType) {
        try {
            double[][] values = indicatorData.values;
            List<IndicatorLine> indicatorLines = indicatorData.lines;
            if (values != null && indicatorLines != null) {
                // Pairs values[i] with lines[i]; extra entries on the longer side are ignored. For
                // example, 4 value rows and 3 lines bind 3 layers.
                int count = Math.min(values.length, indicatorLines.size());
                // Each kind keeps its own counter, so with lines bar, line, bar the two bars go to
                // bar slots 0 and 1 and the line goes to line slot 0.
                int barCount = 0, labelCount = 0, markCount = 0, ohlcCount = 0, candleCount = 0, lineCount = 0;

                // Hides and empties every pooled layer first, so slots not reached in this pass
                // stay hidden instead of showing earlier data.
                clearLayers();

                // A line that matches none of the type checks binds nothing, but its value row is
                // still used up by index.
                for (int index = 0; index < count; index++) {
                    IndicatorLine indicatorLine = indicatorLines.get(index);
                    if (indicatorLine.isBaseType()) {
                        bindBarLayer(indicatorLine, barCount, toStringList(values[index]), technicalType);
                        barCount++;
                    } else if (indicatorLine.isType13()) {
                        LineChartView labelLayer = labelLayers.get(labelCount);
                        if (labelLayer == null) {
                            labelLayer = createLabelLayer();
                            labelLayers.put(labelCount, labelLayer);
                        }
                        labelCount++;
                        labelLayer.setVisible(true);
                        labelLayer.setValues(toStringList(values[index]));
                        // Unlike bars, the width is always set from the period, so a period of 0
                        // gives width 0.
                        labelLayer.setStrokeWidth(indicatorLine.getPeriod() * 1.5f);
                        labelLayer.setPaintColor(parseColor(indicatorLine.color));
                        labelLayer.setText(indicatorLine.valueText);
                    } else if (indicatorLine.isType11()) {
                        // Type-11 lines never read values[index]. Their data comes from the line's
                        // own firstSeries and secondSeries, and the signal flag picks candle or
                        // open/close rendering.
                        if (indicatorLine.isActiveSignal()) {
                            bindCandleLayer(indicatorLine, candleCount, technicalType);
                            candleCount++;
                        } else {
                            bindOhlcLayer(indicatorLine, ohlcCount);
                            ohlcCount++;
                        }
                    } else if (indicatorLine.isType12()) {
                        bindMarkerLayer(indicatorLine, markCount, values[index], technicalType);
                        markCount++;
                    } else if (indicatorLine.isType3()) {
                        bindLineLayer(indicatorLine, lineCount, values[index]);
                        lineCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hook runs first, then period, values, visibility and colour are applied.
     */
    private void bindBarLayer(IndicatorLine indicatorLine, int barCount, List<String> dataEntries, String technicalType) {
        BrokenLineRenderer barLayer = barLayers.get(barCount);
        if (barLayer == null) {
            barLayer = createBarLayer();
            barLayers.put(barCount, barLayer);
        }
        onBindBar(indicatorLine, barLayer, technicalType);
        int period = indicatorLine.getPeriod();
        // A period of 1 or less leaves the stroke width as it was. For a reused slot this may be a
        // width set by an earlier bind.
        if (period > 1) {
            barLayer.setStrokeWidth(period * 1.5f);
        }
        barLayer.setValues(dataEntries);
        barLayer.setVisible(true);
        barLayer.setLineColor(parseColor(indicatorLine.color));
    }

    private void bindMarkerLayer(IndicatorLine indicatorLine, int markCount, double[] values,
                                 String technicalType) {
        LineStyle tradeMarkerLayer = markerLayers.get(markCount);
        if (tradeMarkerLayer == null) {
            tradeMarkerLayer = createMarkerLayer();
            markerLayers.put(markCount, tradeMarkerLayer);
        }
        onBindMarker(indicatorLine, tradeMarkerLayer, technicalType);

        List<String> dataEntries = toStringList(values);
        tradeMarkerLayer.setVisible(true);
        // Falls back to barWidth when no visible count was set. For example, fixedWidth 0 with
        // barWidth 60 gives 60.
        tradeMarkerLayer.setVisibleCount(fixedWidth == 0 ? barWidth : fixedWidth);
        Resources res = StockUiUtils.getAppContext().getResources();
        int resId = getMarkerIcon(tradeMarkerLayer, indicatorLine, technicalType);
        // The icon is decoded from resources on every bind. getMarkerIcon also sets the layer's
        // sell flag as a side effect.
        tradeMarkerLayer.setIcon(BitmapFactory.decodeResource(res, resId));
        tradeMarkerLayer.setValues(dataEntries);
        tradeMarkerLayer.setStrokeWidth(indicatorLine.getPeriod() * 1.5f);
        tradeMarkerLayer.setAutoRange(autoRange);
        tradeMarkerLayer.setPaintColor(parseColor(indicatorLine.color));
    }

    /**
     * 交易点图标
     */
    protected int getMarkerIcon(LineStyle tradeMarkerLayer, IndicatorLine indicatorLine, String technicalType) {
        // isDualOrQuad picks both the sell flag and the sell icon. Otherwise the buy icon is
        // returned and the flag is cleared.
        boolean dualOrQuad = indicatorLine.isDualOrQuad();
        //是卖出点
        tradeMarkerLayer.setSell(dualOrQuad);
        if (dualOrQuad) {
            return R.mipmap.icon_index_sell2;
        } else {
            return R.mipmap.icon_index_buy2;
        }
    }

    private void bindCandleLayer(IndicatorLine indicatorLine, int candleCount, String technicalType) {
        CandleLayer candleLayer = candleLayers.get(candleCount);
        if (candleLayer == null) {
            candleLayer = createCandleLayer();
            candleLayers.put(candleCount, candleLayer);
        }
        onBindCandle(indicatorLine, candleLayer, technicalType);

        // All three candle colours use the line colour. Filled and low-price come from the neutral
        // and bearish signal flags.
        int colorInt = parseColor(indicatorLine.color);
        candleLayer.setVisible(true);
        candleLayer.setColors(colorInt, colorInt, colorInt);
        candleLayer.setFilled(indicatorLine.isNeutralSignal());
        candleLayer.setLowPrice(indicatorLine.isBearishSignal());

        // Volume display is turned off, and the entries from buildCandleEntries carry each bar's
        // top and bottom.
        candleLayer.setShowVolume(false);
        List<CandleLayer.VolumeEntry> dataEntries = buildCandleEntries(indicatorLine, colorInt);
        candleLayer.setVolumes(dataEntries);
    }

    private void bindOhlcLayer(IndicatorLine indicatorLine, int ohlcCount) {
        SimpleChartLayer simpleLayer = ohlcLayers.get(ohlcCount);
        if (simpleLayer == null) {
            simpleLayer = createOhlcLayer();
            ohlcLayers.put(ohlcCount, simpleLayer);
        }
        int colorInt = parseColor(indicatorLine.color);
        simpleLayer.setVisible(true);
        // Baseline and fill-area reuse the bearish and neutral flags that the candle path maps to
        // low-price and filled.
        simpleLayer.setColors(colorInt, colorInt, colorInt);
        simpleLayer.setBaseline(indicatorLine.isBearishSignal());
        simpleLayer.setFillArea(indicatorLine.isNeutralSignal());
        List<SimpleChartLayer.SimpleChartLayerStyle> dataEntries = buildOhlcEntries(indicatorLine);
        simpleLayer.setValues(dataEntries);
    }

    private void bindLineLayer(IndicatorLine indicatorLine, int lineCount, double[] values) {
        LineLayer lineLayer = lineLayers.get(lineCount);
        if (lineLayer == null) {
            lineLayer = createLineLayer();
            lineLayers.put(lineCount, lineLayer);
        }
        List<String> dataEntries = toStringList(values);
        lineLayer.setVisible(true);
        // The same visible-count fallback as the marker layers: fixedWidth, or barWidth when that
        // is 0.
        lineLayer.setVisibleCount(fixedWidth == 0 ? barWidth : fixedWidth);
        lineLayer.setValues(dataEntries);
        lineLayer.setStrokeWidth(indicatorLine.getPeriod() * 1.5f);
        lineLayer.setAutoRange(autoRange);
        lineLayer.setLineColor(parseColor(indicatorLine.color));
    }

    /**
     * Returns one entry per firstSeries value, with top = max(current, previous) and bottom = min.
     * Previous falls back to 0, so current 12.5 with previous 10 gives 12.5/10, and with no
     * previous gives 12.5/0. A null firstSeries gives an empty list.
     */
    private List<CandleLayer.VolumeEntry> buildCandleEntries(IndicatorLine indicatorLine, int colorInt) {
        double[] currentValues = indicatorLine.firstSeries;
        if (currentValues != null) {
            List<CandleLayer.VolumeEntry> result = new ArrayList<>(currentValues.length);
            double currentPrice;
            double prevPrice;
            double[] prevPriceList = indicatorLine.secondSeries;
            // seriesCount is a string field converted by NumberUtils.toInt, and only a result of 2
            // or more lets secondSeries be read.
            int seriesCount = NumberUtils.toInt(indicatorLine.seriesCount);
            // With two or more series, secondSeries is read where present. Indices it does not
            // cover, or a null secondSeries, are treated as missing previous prices.
            boolean sameScale = seriesCount >= 2 && prevPriceList != null;
            final int count = currentValues.length;
            for (int index = 0; index < count; index++) {
                currentPrice = currentValues[index];
                prevPrice = 0;
                // values at or above this threshold are treated as missing
                if (sameScale && index < prevPriceList.length && prevPriceList[index] < 1.40737488355327E14) {
                    prevPrice = prevPriceList[index];
                }

                // The current value gets the same threshold test and becomes 0. For example, a
                // missing current with previous 8 gives top 8 and bottom 0.
                if (currentPrice >= 1.40737488355327E14) {
                    currentPrice = 0;
                }
                CandleLayer.VolumeEntry lastCandleEntry = new CandleLayer.VolumeEntry(colorInt, (float) Math.max(currentPrice, prevPrice),
                        (float) Math.min(currentPrice, prevPrice));
                result.add(lastCandleEntry);
            }
            return result;
        }
        return new ArrayList<>(0);
    }

    /**
     * Produces entries only when seriesCount is at least 2 and both series are present, and it
     * stops at the shorter series. Otherwise it returns an empty list.
     */
    private List<SimpleChartLayer.SimpleChartLayerStyle> buildOhlcEntries(IndicatorLine indicatorLine) {
        int seriesCount = NumberUtils.toInt(indicatorLine.seriesCount);
        if (seriesCount >= 2 && indicatorLine.firstSeries != null && indicatorLine.secondSeries != null) {
            double[] currentValues = indicatorLine.firstSeries;
            double[] prevPriceList = indicatorLine.secondSeries;
            int count = Math.min(currentValues.length, prevPriceList.length);
            List<SimpleChartLayer.SimpleChartLayerStyle> result = new ArrayList<>(count);
            double currentPrice;
            double prevPrice;
            for (int index = 0; index < count; index++) {
                currentPrice = currentValues[index];
                prevPrice = prevPriceList[index];
                SimpleChartLayer.SimpleChartLayerStyle entry = new SimpleChartLayer.SimpleChartLayerStyle();
                // If either value is at or above the threshold, all four prices of the entry are
                // 0, not only the missing one.
                if (currentPrice >= 1.40737488355327E14 || prevPrice >= 1.40737488355327E14) {
                    currentPrice = 0;
                    entry.setClosePrice((float) currentPrice);
                    entry.setOpenPrice((float) currentPrice);
                    entry.setHeightPrice((float) currentPrice);
                    entry.setLowPrice((float) currentPrice);
                } else {
                    // Equal values would give a zero-height bar, so current is raised by 1/500 of
                    // itself. For example, 10 and 10 become 10.02 and 10. A value of 0 stays 0.
                    if (currentPrice == prevPrice) {
                        //需要处理这种情况
                        currentPrice = currentPrice + currentPrice / 500;
                    }
                    double highPrice = currentPrice > prevPrice ? currentPrice : prevPrice;
                    double lowPrice = currentPrice > prevPrice ? prevPrice : currentPrice;
                    // Close and high always take the larger value and open and low the smaller, so
                    // every entry is drawn as a rising bar whichever series was higher.
                    entry.setClosePrice((float) highPrice);
                    entry.setHeightPrice((float) highPrice);
                    entry.setOpenPrice((float) lowPrice);
                    entry.setLowPrice((float) lowPrice);
                }
                result.add(entry);
            }
            return result;
        }
        return new ArrayList<>(0);
    }

    /**
     * Every slot of every pool is reset, including slots above five added by earlier binds. The
     * layers stay as children and are hidden rather than removed.
     */
    private void clearLayers() {
        int[] keys = StockUiUtils.getSparseArrayKeys(barLayers);
        for (int key : keys) {
            BrokenLineRenderer barLayer = barLayers.get(key);
            if (barLayer != null) {
                barLayer.setValues(EMPTY_LIST);
                barLayer.setVisible(false);
            }
        }

        keys = StockUiUtils.getSparseArrayKeys(lineLayers);
        for (int key : keys) {
            LineLayer lineLayer = lineLayers.get(key);
            if (lineLayer != null) {
                lineLayer.setValues(EMPTY_LIST);
                lineLayer.setVisible(false);
            }
        }

        keys = StockUiUtils.getSparseArrayKeys(labelLayers);
        for (int key : keys) {
            LineChartView labelLayer = labelLayers.get(key);
            if (labelLayer != null) {
                labelLayer.setValues(EMPTY_LIST);
                labelLayer.setText("");
                labelLayer.setVisible(false);
            }
        }

        keys = StockUiUtils.getSparseArrayKeys(candleLayers);
        for (int key : keys) {
            CandleLayer candleLayer = candleLayers.get(key);
            if (candleLayer != null) {
                candleLayer.setVolumes(new ArrayList<CandleLayer.VolumeEntry>(0));
                candleLayer.setVisible(false);
            }
        }

        keys = StockUiUtils.getSparseArrayKeys(ohlcLayers);
        for (int key : keys) {
            SimpleChartLayer simpleLayer = ohlcLayers.get(key);
            if (simpleLayer != null) {
                simpleLayer.setValues(new ArrayList<SimpleChartLayer.SimpleChartLayerStyle>(0));
                simpleLayer.setVisible(false);
            }
        }

        keys = StockUiUtils.getSparseArrayKeys(markerLayers);
        for (int key : keys) {
            LineStyle tradeMarkerLayer = markerLayers.get(key);
            if (tradeMarkerLayer != null) {
                tradeMarkerLayer.setValues(EMPTY_LIST);
                tradeMarkerLayer.setVisible(false);
            }
        }
    }

    /**
     * Returns the value last given to setMaxShowPoints, or 0 before any call.
     */
    public int getBarWidth() {
        return barWidth;
    }

    /**
     * A visible count of 0 falls back to the max show points value, as for the pooled layers.
     */
    public int getShowPointNumber() {
        return fixedWidth == 0 ? barWidth : fixedWidth;
    }

    /**
     * Each value becomes String.valueOf(double), and values at or above the threshold become
     * "0.0". For example, {12.5, 1.5E14} gives ["12.5", "0.0"]. A null array throws.
     */
    public List<String> toStringList(double[] entries) {
        List<String> result = new ArrayList<>(entries.length);
        double value;
        for (double entry : entries) {
            if (entry >= 1.40737488355327E14) {
                value = 0;
            } else {
                value = entry;
            }
            result.add(String.valueOf(value));
        }
        return result;
    }

    @Override
    public void setMinVisibleCount(int minVisibleCount) {
        // super is not called. The value is stored for setListener and passed to every child.
        visibleCount = minVisibleCount;
        for (ChartComponent component : getChildren()) {
            component.setMinVisibleCount(minVisibleCount);
        }
    }

    @Override
    public void setAutoRange(boolean enable) {
        super.setAutoRange(enable);
        for (ChartComponent component : getChildren()) {
            component.setAutoRange(enable);
        }
    }

}
