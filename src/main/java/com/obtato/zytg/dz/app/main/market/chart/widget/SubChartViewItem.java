/*
 * Builds and feeds an indicator panel that shows volume bars, MACD, KDJ or RSI. The constructor's
 * chart type decides which layers are created. Callers then push series through the matching
 * set…Data method. That method stores values on those layers, sets the visible window, wires a
 * range listener that reports the indicator's y-range, and refreshes the title. showIndicator
 * swaps which layers the chart view draws, and showTitle renders the coloured header for one data
 * position; type -2 creates every layer and makes each type check pass, so one item can switch
 * among all indicators.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.BrokenLineRenderer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.ChartComponent;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.MacdData;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 副图图表组件
 *
 */
public class SubChartViewItem extends ChartViewItem {

    /**
     * Drawing layers. The constructor creates only those for the chosen chart type; the rest stay
     * null, so every use of them is guarded by isType.
     */
    private CandleLayer trendTurnover = null;
    private CandleLayer klineTurnover = null;
    private MacdData macdData = null;
    private BrokenLineRenderer difLine = null;
    private BrokenLineRenderer deaLine = null;
    private BrokenLineRenderer kLine = null;
    private BrokenLineRenderer dLine = null;
    private BrokenLineRenderer jLine = null;

    private BrokenLineRenderer rLine = null;
    private BrokenLineRenderer sLine = null;
    private BrokenLineRenderer iLine = null;

    /**
     * 0 trend volume, 1 kline volume, 2 MACD, 3 KDJ, 4 RSI, -2 all of them, -1 none (the inherited
     * indicator only).
     */
    private int chartType;
    /**
     * Set to "VOL" by either volume initializer, or to the name given to the String constructor;
     * stays null for the int constructor with types 2 to 4.
     */
    private String indexType;

    /**
     * Type -2 builds all five layer sets, so every isType check passes and any set…Data call takes
     * effect.
     */
    public SubChartViewItem(Context context) {
        this(context, -2);
    }

    /**
     * Maps the name through typeOf (VOL→1, MACD→2, KDJ→3, RSI→4, anything else→-1), then stores
     * the given name. This overwrites the "VOL" written by the volume initializer during the
     * chained constructor call.
     */
    public SubChartViewItem(Context context, String indexType) {
        this(context, typeOf(indexType));
        this.indexType = indexType;
    }

    public SubChartViewItem(Context context, int chartType) {
        super(context);
        this.chartType = chartType;
        // Each branch creates only the layers its type draws; type -1 matches no branch and
        // creates none.
        if (chartType == 0) {
            initTrendTurnover();
        } else if (chartType == 1) {
            initKlineTurnover();
        } else if (chartType == 2) {
            initMacd();
        } else if (chartType == 3) {
            initKdj();
        } else if (chartType == 4) {
            initRsi();
        } else if(chartType == -2){
            //VOL MACD  KDJ      RSI
            initTrendTurnover();
            initKlineTurnover();
            initMacd();
            initKdj();
            initRsi();
        }
        // The cross line starts at point 0 with a 30-point window and at most 60 points, whatever
        // indicator type was chosen.
        CrossLineView crossLineView = getCrossLine();
        crossLineView.setStartIndex(0);
        crossLineView.setMaxShowPoints(30);
        crossLineView.setMinVisibleCount(30);
        crossLineView.setVisibleCount(30);
        crossLineView.setMaxPointNum(60);
        crossLineView.setLogTag("SubChartView");
    }

    /**
     * Histogram fed by setTrendTurnoverData: filled bars coloured by direction (up colour used
     * twice, then down), spaced 3 apart with a 1.5 stroke and a 30-point minimum.
     */
    private void initTrendTurnover() {
        trendTurnover = new CandleLayer();
        trendTurnover.setFilled(true);
        trendTurnover.setColorByTrend(true);
        trendTurnover.setEnabled(true);
        trendTurnover.setColors(getUpColor(), getUpColor(), getDownColor());
        trendTurnover.setBarSpacing(3);
        trendTurnover.setStrokeWidth(1.5f);
        trendTurnover.setMinShowPointNumber(30);
        // Marks the item as a volume item; the String constructor replaces this afterwards.
        setIndexType("VOL");
    }

    /**
     * Like the trend histogram but also stroked and with the layer's default spacing and stroke
     * width; fed by setKlineTurnoverData with a movable window.
     */
    private void initKlineTurnover() {
        klineTurnover = new CandleLayer();
        klineTurnover.setFilled(true);
        klineTurnover.setStroked(true);
        klineTurnover.setColorByTrend(true);
        klineTurnover.setEnabled(true);
        klineTurnover.setColors(getUpColor(), getUpColor(), getDownColor());
        klineTurnover.setMinShowPointNumber(30);
        setIndexType("VOL");
    }

    /**
     * MACD uses three layers: the MacdEntry histogram plus DIF and DEA lines. Each line takes its
     * colour from a theme attribute, and all three share a 30-point minimum.
     */
    private void initMacd() {
        macdData = new MacdData();
        macdData.setFilled(true);
        macdData.setColors(getUpColor(), getUpColor(), getDownColor());
        macdData.setMinShowPointNumber(30);

        difLine = new BrokenLineRenderer();
        difLine.setDashed(false);
        difLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_macd_dif));

        deaLine = new BrokenLineRenderer();
        deaLine.setDashed(false);
        deaLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_macd_dea));

        macdData.setEnabled(true);
        difLine.setEnabled(true);
        deaLine.setEnabled(true);

        difLine.setMinShowPointNumber(30);
        deaLine.setMinShowPointNumber(30);
    }

    /**
     * The K, D and J lines are filled and flagged with setIncludeInRange(true), each in its own
     * theme colour.
     */
    private void initKdj() {
        kLine = new BrokenLineRenderer();
        kLine.setDashed(false);
        kLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_kdj_k));
        kLine.setIncludeInRange(true);
        kLine.setFilled(true);

        dLine = new BrokenLineRenderer();
        dLine.setDashed(false);
        dLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_kdj_d));
        dLine.setIncludeInRange(true);
        dLine.setFilled(true);

        jLine = new BrokenLineRenderer();
        jLine.setDashed(false);
        jLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_kdj_j));
        jLine.setIncludeInRange(true);
        jLine.setFilled(true);

        kLine.setEnabled(true);
        dLine.setEnabled(true);
        jLine.setEnabled(true);

        kLine.setMinShowPointNumber(30);
        dLine.setMinShowPointNumber(30);
        jLine.setMinShowPointNumber(30);
    }

    /**
     * The three RSI lines get the same setup as KDJ but are not filled.
     */
    private void initRsi() {
        rLine = new BrokenLineRenderer();
        rLine.setDashed(false);
        rLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_rsi_r));
        rLine.setIncludeInRange(true);

        sLine = new BrokenLineRenderer();
        sLine.setDashed(false);
        sLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_rsi_s));
        sLine.setIncludeInRange(true);

        iLine = new BrokenLineRenderer();
        iLine.setDashed(false);
        iLine.setLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_rsi_i));
        iLine.setIncludeInRange(true);

        rLine.setEnabled(true);
        sLine.setEnabled(true);
        iLine.setEnabled(true);

        rLine.setMinShowPointNumber(30);
        sLine.setMinShowPointNumber(30);
        iLine.setMinShowPointNumber(30);
    }

    /**
     * Resolved from the theme on every call rather than cached.
     */
    private int getUpColor() {
        return ChartUtils.getColorByAttr(getContext(), R.attr.up_color);
    }

    private int getDownColor() {
        return ChartUtils.getColorByAttr(getContext(), R.attr.down_color);
    }

    /**
     * 计算macd的最大最小值，以其中绝对值较大者为min,max
     */
    private float calcMacdMax(int startIndex, int visibleCount) {
        // Index 0 of getMaxMin is read as the maximum and index 1 as the minimum, over
        // visibleCount points starting at startIndex.
        double[] dif = ChartUtils.getMaxMin(difLine.getValues(), startIndex, visibleCount);
        double[] dea = ChartUtils.getMaxMin(deaLine.getValues(), startIndex, visibleCount);
        double vMax = Math.max(dif[0], dea[0]);
        // The deepest negative excursion of DIF or DEA, as a magnitude, so the axis can be
        // symmetric around zero.
        double vMin = Math.max(Math.abs(dif[1]), Math.abs(dea[1]));
        double vMax2 = Math.max(vMax, vMin);

        // Indices past the end of the MACD list are skipped, so a window that overruns the data
        // scans only existing bars.
        int lastIndex = startIndex + visibleCount;
        for (int i = startIndex; i < lastIndex; i++) {
            if (i < macdData.getData().size()) {
                MacdData.MacdEntry value = macdData.getData().get(i);
                double abs = Math.abs(value.getMacd());
                // The negated comparison also replaces vMax2 when it is NaN.
                if (!(vMax2 > abs)) {
                    vMax2 = abs;
                }
            }
        }

        // Example: DIF max 2 and min -3, DEA max 1.5 and min -1 give 3; a bar of -4 raises this to
        // 4, so 4.2 is returned and used as the ±4.2 axis.
        return (float) Math.abs(vMax2) * 1.05f;
    }

    /**
     * KDJ 值域
     */
    private float[] kdjRange(int vStartIndex, int vEndIndex) {
        // One shared range across K, D and J, so all three lines use the same axis; callers pass
        // the draw index and the visible count.
        return rangeOf(vStartIndex, vEndIndex, kLine, dLine, jLine);
    }

    /**
     * RSI 值域
     */
    private float[] rsiRange(int vStartIndex, int vEndIndex) {
        // One shared range across the three RSI lines, computed the same way as for KDJ.
        return rangeOf(vStartIndex, vEndIndex, rLine, sLine, iLine);
    }

    /**
     * 指标的值域
     */
    private float[] rangeOf(int vStartIndex, int vEndIndex, BrokenLineRenderer... lines) {
        // With no lines the range is {0, 0}.
        if (lines != null && lines.length > 0) {
            // Seeded with extreme float values so that the first finite line maximum and minimum
            // replace them.
            double vMax = -Float.MAX_VALUE;
            double vMin = Float.MAX_VALUE;
            for (BrokenLineRenderer line : lines) {
                double[] mm = ChartUtils.getMaxMin(line.getValues(), vStartIndex, vEndIndex);
                vMax = Math.max(mm[0], vMax);
                vMin = Math.min(mm[1], vMin);
            }
            // Widens both ends outward by 5% of their magnitude. Example: max 80 and min 20 give
            // {84, 19}; max -10 and min -50 give {-9.5, -52.5}. The maximum comes first.
            return new float[]{(float) (vMax >= 0 ? vMax * 1.05f : vMax * 0.95f), (float) (vMin >= 0 ? vMin * 0.95f : vMin * 1.05f)};
        }
        return new float[]{0.0f, 0.0f};
    }

    /**
     * Replaces all current layers on the chart view; index follows the chartType numbering. Layers
     * for an index exist only when the constructor type equals that index or is -2, and any other
     * index shows the inherited indicator.
     */
    public void showIndicator(int index) {
        chartView.clearLayers();
        switch (index) {
            case 0:
                chartView.addLayer(trendTurnover);
                break;
            case 1:
                chartView.addLayer(klineTurnover);
                break;
            case 2:
                // The DIF and DEA lines are added before the MACD bars.
                chartView.addLayer(difLine);
                chartView.addLayer(deaLine);
                chartView.addLayer(macdData);
                break;
            case 3:
                chartView.addLayer(kLine);
                chartView.addLayer(dLine);
                chartView.addLayer(jLine);
                break;
            case 4:
                chartView.addLayer(rLine);
                chartView.addLayer(sLine);
                chartView.addLayer(iLine);
                break;
            default:
                chartView.addLayer(indicator);
                break;
        }
    }

    public void setTrendTurnoverData(final List<CandleLayer.VolumeEntry> values) {
        // Ignored unless the trend histogram exists (type 0 or -2).
        if (!isType(0)) {
            return;
        }
        trendTurnover.setData(values);
        // The whole series is drawn from point 0, with no caller-chosen window.
        trendTurnover.setDrawPointIndex(0);
        // The title update is posted to the view's queue, so the thread-local flag is read on the
        // thread that runs it and the title is skipped when the flag is true. With an empty list
        // the position is -1; showTitle then catches the failed lookup and shows only the label.
        post(new Runnable() {
            @Override
            public void run() {
                Boolean aBoolean = IndexThreadLocals.enabledFlag.get();
                if (aBoolean == null || !aBoolean) {
                    showTitle("VOL", values.size() - 1);
                }
            }
        });
    }

    public void setKlineTurnoverData(final List<CandleLayer.VolumeEntry> values, final int startIndex, final int visibleCount, ChartComponent.OnRangeChangeListener listener) {
        if (!isType(1)) {
            return;
        }
        // Only the bars from startIndex through visibleCount points are drawn; the caller's
        // listener goes straight to the layer and receives whatever range it reports.
        klineTurnover.setData(values);
        klineTurnover.setDrawPointIndex(startIndex);
        klineTurnover.setShowPointNumber(visibleCount);
        klineTurnover.setOnRangeChangeListener(listener);
        setCurrentSkillType("VOL");
        post(new Runnable() {
            @Override
            public void run() {
                Boolean aBoolean = IndexThreadLocals.enabledFlag.get();
                if (aBoolean == null || !aBoolean) {
                    // The title follows the last visible bar, e.g. start 40 with 30 visible gives
                    // position 69.
                    showTitle("VOL", startIndex + visibleCount - 1);
                }
            }
        });
    }

    /**
     * dif and dea are parallel to macds; showTitle indexes all three with the same position.
     */
    public void setMACDData(final List<String> dif, List<String> dea, final List<MacdData.MacdEntry> macds,
                            final int startIndex, final int visibleCount, final ChartComponent.OnRangeChangeListener listener) {
        if (!isType(2)) {
            return;
        }
        difLine.setValues(dif);
        difLine.setDrawPointIndex(startIndex);
        difLine.setShowPointNumber(visibleCount);

        deaLine.setValues(dea);
        deaLine.setDrawPointIndex(startIndex);
        deaLine.setShowPointNumber(visibleCount);

        macdData.setData(macds);
        macdData.setDrawPointIndex(startIndex);
        macdData.setShowPointNumber(visibleCount);
        // Wraps the caller's listener so it receives a symmetric ±calcMacdMax over the histogram's
        // current window instead of the layer's own range; the incoming min is ignored.
        macdData.setOnRangeChangeListener(new ChartComponent.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float max, float min) {
                if (listener != null) {
                    float macdMax = calcMacdMax(macdData.getDrawPointIndex(), macdData.getVisibleCount());

                    if (max == 0) {
                        // no range given: compute over all data
                        macdMax = calcMacdMax(0, macds.size());
                    }
                    // The caller always gets mirrored bounds, such as 4.2 and -4.2.
                    listener.onRangeChanged(macdMax, -macdMax);
                }
            }
        });

        setCurrentSkillType("MACD");
        // The initial axis comes from the requested window; if that yields 0, the full series is
        // used so the chart gets a non-zero range when any value in the data is non-zero.
        float macdMax = calcMacdMax(startIndex, visibleCount);
        if (macdMax == 0) {
            macdMax = calcMacdMax(0, macds.size());
        }
        chartView.setYMax(macdMax);
        chartView.setYMin(-macdMax);
        // The MACD entries become the chart's coordinate data.
        chartView.setCoordinateDataList(macdData.getData());
        chartView.postInvalidate();
        // Unlike the volume setters, the title is updated immediately, so the thread-local is read
        // on the calling thread.
        Boolean aBoolean = IndexThreadLocals.enabledFlag.get();
        if (aBoolean == null || !aBoolean) {
            showTitle("MACD", startIndex + visibleCount - 1);
        }
        // The cross line is given one string per MACD bar.
        List<String> macdVals = new ArrayList<>();
        for (int i = 0; i < macds.size(); i++) {
            macdVals.add("" + macds.get(i).getMacd());
        }
        getCrossLine().setDataSize(macdVals);
        postInvalidate();
    }

    public void setKDJData(final List<String> k, List<String> d, List<String> j, final int startIndex,
                           final int visibleCount, final ChartComponent.OnRangeChangeListener listener) {
        if (!isType(3)) {
            return;
        }
        // All three lines share one window, so their lists should be parallel.
        kLine.setValues(k);
        kLine.setDrawPointIndex(startIndex);
        kLine.setShowPointNumber(visibleCount);

        dLine.setValues(d);
        dLine.setDrawPointIndex(startIndex);
        dLine.setShowPointNumber(visibleCount);

        jLine.setValues(j);
        jLine.setDrawPointIndex(startIndex);
        jLine.setShowPointNumber(visibleCount);

        // Only the J line carries the listener; the range it reports is replaced by the combined
        // K/D/J range over J's current window.
        jLine.setOnRangeChangeListener(new ChartComponent.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float max, float min) {
                if (listener != null) {
                    float[] kdj = kdjRange(jLine.getDrawPointIndex(), jLine.getVisibleCount());
                    listener.onRangeChanged(kdj[0], kdj[1]);
                }
            }
        });
        // The J series feeds the coordinate data, the cross line and the coordinates.
        chartView.setCoordinateDataList(j);
        setCurrentSkillType("KDJ");
        Boolean aBoolean = IndexThreadLocals.enabledFlag.get();
        if (aBoolean == null || !aBoolean) {
            showTitle("KDJ", startIndex + visibleCount - 1);
        }
        getCrossLine().setDataSize(j);
        getCoordinates().setDataList(j);
        postInvalidate();
    }

    public void setRSIData(final List<String> r, List<String> s, List<String> i, final int startIndex,
                           final int visibleCount, final ChartComponent.OnRangeChangeListener listener) {
        if (!isType(4)) {
            return;
        }
        // All three RSI lines share one window, and showTitle indexes them with one position.
        rLine.setValues(r);
        rLine.setDrawPointIndex(startIndex);
        rLine.setShowPointNumber(visibleCount);

        sLine.setValues(s);
        sLine.setDrawPointIndex(startIndex);
        sLine.setShowPointNumber(visibleCount);

        iLine.setValues(i);
        iLine.setDrawPointIndex(startIndex);
        iLine.setShowPointNumber(visibleCount);


        // Only the third line carries the listener, which reports the combined range of all three
        // lines.
        iLine.setOnRangeChangeListener(new ChartComponent.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float max, float min) {
                if (listener != null) {
                    float[] rsi = rsiRange(iLine.getDrawPointIndex(), iLine.getVisibleCount());
                    listener.onRangeChanged(rsi[0], rsi[1]);
                }
            }
        });
        setCurrentSkillType("RSI");
        // The coordinate data comes from the third line, while the cross line below uses the
        // first.
        chartView.setCoordinateDataList(iLine.getValues());
        Boolean aBoolean = IndexThreadLocals.enabledFlag.get();
        if (aBoolean == null || !aBoolean) {
            showTitle("RSI", startIndex + visibleCount - 1);
        }
        getCrossLine().setDataSize(r);
        postInvalidate();
    }

    @Override
    public void showTitle(String skillType, int position) {
        super.showTitle(skillType, position);
        if ("VOL".equals(skillType) || chartType == 1
                || chartType == 0) {
            String color = ChartUtils.toStringColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_default_title));
            String text = "<font color=" + color + ">VOL" + "\t\t</font>";
            try {
                // Type 0 reads the trend histogram; every other type, including -2, reads the
                // kline histogram.
                CandleLayer layer = chartType == 0 ? trendTurnover : klineTurnover;
                List<CandleLayer.VolumeEntry> vols = layer.getData();
                // Out-of-range positions, including -1, fall back to the last bar.
                if (position < 0 || position >= vols.size()) {
                    position = vols.size() - 1;
                }
                double amount = vols.get(position).getVolume();
                boolean isHk = Stocks.isHKMarket(marketId);
                // Volume is divided by the market's display unit and formatted with the unit
                // suffixes from number_unit, passing the HK-market flag and the inherited
                // decimals.
                double showVolumeUnit = MarketUtils.getShowVolumeUnit(getContext(), marketId);
                amount = amount / showVolumeUnit;
                String[] stringArray = getContext().getResources().getStringArray(R.array.number_unit);
                text += QuoteUtils.getAmount(amount, decimals, isHk, stringArray);
            } catch (Exception ignore) {

            } finally {
                // Runs even when the lookup throws, so missing data leaves just the "VOL" label.
                titleView.setText(ChartUtils.fromHtml(text));
            }
            return;
        }
        if ("MACD".equals(skillType) || chartType == 2) {
            List<MacdData.MacdEntry> macdEntryList = macdData.getData();

            List<String> difValues = difLine.getValues();
            List<String> deaValues = deaLine.getValues();

            String difColor = ChartUtils.toStringColor(difLine.getLineColor());
            String deaColor = ChartUtils.toStringColor(deaLine.getLineColor());
            String macdColor = ChartUtils.toStringColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_macd));

            String color1 = ChartUtils.toStringColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_default_title));
            String text = "<font color=" + color1 + ">" + resolveTitle(skillType) + "\t\t</font>";

            try {
                // Clamped against the histogram length; DIF and DEA are read at the same position,
                // so a shorter list throws and is caught below.
                if (position < 0 || position >= macdEntryList.size()) {
                    position = macdEntryList.size() - 1;
                }
                float macd = macdEntryList.get(position).getMacd();

                text += "<font color=" + difColor + ">";
                text += "DIFF:";
                text += (NumberUtils.format(difValues.get(position), decimals, true));
                text += "</font>";
                text += "&nbsp;&nbsp;&nbsp;<font color=" + deaColor + ">";
                text += "DEA:";
                text += (NumberUtils.format(deaValues.get(position), decimals, true));
                text += "</font>";
                text += "&nbsp;&nbsp;&nbsp;<font color=";
                text += macdColor;
                text += ">";
                text += "MACD:";
                text += (NumberUtils.format(macd, decimals, true));
                text += "</font>";
            } catch (Exception ignore) {

            } finally {
                // Whatever text was appended before a failure is still shown.
                titleView.setText(ChartUtils.fromHtml(text));
            }
            return;
        }

        if ("KDJ".equals(skillType) || chartType == 3) {
            // Line labels are fixed as K, D and J, and the position is clamped against the K list.
            String color1 = ChartUtils.toStringColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_default_title));
            String kColor = ChartUtils.toStringColor(kLine.getLineColor());
            String dColor = ChartUtils.toStringColor(dLine.getLineColor());
            String jColor = ChartUtils.toStringColor(jLine.getLineColor());
            String text = "<font color=" + color1 + ">" + resolveTitle(skillType) + "\t\t</font>";
            try {
                List<String> kValues = kLine.getValues();
                List<String> dValues = dLine.getValues();
                List<String> jValues = jLine.getValues();

                if (position < 0 || position >= kValues.size()) {
                    position = kValues.size() - 1;
                }

                text += "<font color=" + kColor + ">";
                text += "K:" + NumberUtils.format(kValues.get(position), decimals, true);
                text += "</font>";
                text += "&nbsp;&nbsp;&nbsp;<font color=" + dColor + ">";
                text += "D:" + NumberUtils.format(dValues.get(position), decimals, true);
                text += "</font>";
                text += "&nbsp;&nbsp;&nbsp;<font color=" + jColor + ">";
                text += "J:" + NumberUtils.format(jValues.get(position), decimals, true);
                text += "</font>";
            } catch (Exception ignore) {
            } finally {
                titleView.setText(ChartUtils.fromHtml(text));
            }
            return;
        }

        if ("RSI".equals(skillType) || chartType == 4) {
            // Per-line labels come from the current group's index definition, and empty values are
            // shown as "--".
            String color1 = ChartUtils.toStringColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_default_title));
            String rColor = ChartUtils.toStringColor(rLine.getLineColor());
            String sColor = ChartUtils.toStringColor(sLine.getLineColor());
            String iColor = ChartUtils.toStringColor(iLine.getLineColor());
            String text = "<font color=" + color1 + ">" + resolveTitle(skillType) + "\t\t</font>";
            try {
                List<String> rValues = rLine.getValues();
                List<String> sValues = sLine.getValues();
                List<String> iValues = iLine.getValues();

                if (position < 0 || position >= rValues.size()) {
                    position = rValues.size() - 1;
                }
                text += "<font color=" + rColor + ">" + resolveTitle(skillType, 0) + ":";
                text += TextUtils.isEmpty(rValues.get(position)) ? "--" : NumberUtils.format(rValues.get(position), decimals, true);
                text += "</font>";

                text += "&nbsp;&nbsp;&nbsp;<font color=" + sColor + ">" + resolveTitle(skillType, 1) + ":";
                text += TextUtils.isEmpty(sValues.get(position)) ? "--" : NumberUtils.format(sValues.get(position), decimals, true);
                text += "</font>";

                text += "&nbsp;&nbsp;&nbsp;<font color=" + iColor + ">" + resolveTitle(skillType, 2) + ":";
                text += TextUtils.isEmpty(iValues.get(position)) ? "--" : NumberUtils.format(iValues.get(position), decimals, true);
                text += "</font>";
            } catch (Exception ignore) {
            } finally {
                titleView.setText(ChartUtils.fromHtml(text));
            }
            return;
        }

    }

    private String resolveTitle(String skillType) {
        // Returns the display title of the indicator from the current thread's group; with no
        // group or no matching index it returns the skill type unchanged.
        final Group group = IndexThreadLocals.currentGroup.get();
        if (group != null) {
            Index index = group.findIndexBy(skillType);
            if (index != null) {
                return index.getTitle();
            }
        }
        return skillType;
    }

    private String resolveTitle(String skillType, int position) {
        // Returns the per-line label via getTitle2 with the same fallback, so without a group each
        // RSI line is labelled with the skill type, e.g. "RSI:".
        final Group group = IndexThreadLocals.currentGroup.get();
        if (group != null) {
            Index index = group.findIndexBy(skillType);
            if (index != null) {
                return index.getTitle2(position);
            }
        }
        return skillType;
    }

    /**
     * Types are checked in the order 0, 1, 2, 3, 4, -1; type -2 matches the first check and so
     * returns the trend histogram's count. Anything unmatched falls back to the inherited
     * indicator.
     */
    public int getShowPointNumber() {
        if (isType(0)) {
            return trendTurnover.getShowPointNumber();
        }
        if (isType(1)) {
            return klineTurnover.getShowPointNumber();
        }

        if (isType(2)) {
            return macdData.getShowPointNumber();
        }
        if (isType(3)) {
            return kLine.getShowPointNumber();
        }
        if (isType(4)) {
            return rLine.getShowPointNumber();
        }
        if (isType(-1)) {
            return indicator.getShowPointNumber();
        }
        return indicator.getShowPointNumber();
    }

    /**
     * Sets the default on every layer the type owns: all of them for -2, none for -1.
     */
    public void setDefaultShowPointNumbers(int points) {
        if (isType(0)) {
            trendTurnover.setDefaultShowPointNumber(points);
        }
        if (isType(2)) {
            deaLine.setDefaultShowPointNumber(points);
            difLine.setDefaultShowPointNumber(points);
            macdData.setDefaultShowPointNumber(points);
        }
        if (isType(3)) {
            kLine.setDefaultShowPointNumber(points);
            dLine.setDefaultShowPointNumber(points);
            jLine.setDefaultShowPointNumber(points);
        }
        if (isType(4)) {
            rLine.setDefaultShowPointNumber(points);
            sLine.setDefaultShowPointNumber(points);
            iLine.setDefaultShowPointNumber(points);
        }
        if (isType(1)) {
            klineTurnover.setDefaultShowPointNumber(points);
        }
    }

    /**
     * Moves only the volume and MACD layers; KDJ and RSI windows change only through setKDJData
     * and setRSIData.
     */
    public void setDrawPointIndex(int index) {
        if (isType(0)) {
            trendTurnover.setDrawPointIndex(index);
        }
        if (isType(2)) {
            difLine.setDrawPointIndex(index);
            deaLine.setDrawPointIndex(index);
            macdData.setDrawPointIndex(index);
        }
        if (isType(1)) {
            klineTurnover.setDrawPointIndex(index);
        }
    }

    private boolean isType(int type) {
        // -2 acts as a wildcard that matches every type.
        return chartType == type || chartType == -2;
    }

    /**
     * Null unless the chart type is 0 or -2.
     */
    public final CandleLayer getTrendTurnoverHistogram() {
        return trendTurnover;
    }

    /**
     * Null unless the chart type is 1 or -2.
     */
    public final CandleLayer getKlineTurnoverHistogram() {
        return klineTurnover;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public static int typeOf(String index) {
        // "VOL" maps to 1, the kline volume type, not 0; null or unknown names give -1.
        if ("VOL".equals(index)) {
            return 1;
        }
        if ("MACD".equals(index)) {
            return 2;
        }
        if ("KDJ".equals(index)) {
            return 3;
        }
        if ("RSI".equals(index)) {
            return 4;
        }
        return -1;
    }

}
