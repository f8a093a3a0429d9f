/*
 * Turns quotation data into axis scales and drawing calls on a SimpleQuotationChartView, for the
 * one-day and five-day trend charts, the K-line main chart, and the VOL, KDJ, MACD, RSI and other
 * indicator sub-charts. When a callback exists, the trend and K-line updates first check that the
 * tab the data belongs to is still the checked one. Each update then sizes the grid, computes the
 * value range of the visible candle window and gives label lists to a scale adapter. Sub-chart
 * data is handed to the view through chartView.post, and a range listener rewrites the labels
 * whenever the view reports a new range. The four scale adapters built in the constructor are
 * reused across calls, while indicator adapters are created anew for each update.
 */
package com.obtato.zytg.dz.app.main.market.chart.callback;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.axis.FiveDayScaleAdapter;
import com.obtato.zytg.dz.app.main.market.chart.axis.IndicatorScaleAdapter;
import com.obtato.zytg.dz.app.main.market.chart.axis.KlineScaleAdapter;
import com.obtato.zytg.dz.app.main.market.chart.axis.MainCoordinate;
import com.obtato.zytg.dz.app.main.market.chart.axis.SubCoordinate;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.TrendChartData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.utils.KlineType;
import com.obtato.zytg.dz.app.main.market.chart.widget.ChartIndexType;
import com.obtato.zytg.dz.app.main.market.chart.widget.SimpleQuotationChartView;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.ChartComponent;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.MacdData;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 走势图-图表数据接收回调
 */

public class StockChartDataReceiver implements ChartDataReceiver {

    /**
     * Obtained from the callback in the constructor, and stays null when no callback is given.
     */
    private SimpleQuotationChartView chartView;

    private SimpleStock simpleStock;

    /**
     * tradeTimeId chooses where the trend chart's point count comes from (market info or a
     * trade-time record); decimals is passed to every scale adapter and label formatter.
     */
    private int tradeTimeId, decimals;

    private QuotationChartCallback callback;

    private MainCoordinate lineScaleAdapter; //主图数据映射

    private SubCoordinate subScaleAdapter; //副图数据映射

    /**
     * Scale for the five-day main chart: left price labels, right percentage labels, and the
     * timestamps for the time axis.
     */
    private FiveDayScaleAdapter fiveDayScaleAdapter;

    /**
     * Scale for the K-line main chart; it holds the Y labels and the period that decides its time
     * format.
     */
    private KlineScaleAdapter klineScaleAdapter;

    /**
     * Passed to QuoteUtils.getAmount so that amount labels follow this market's formatting.
     */
    private boolean hkMarket;

    /**
     * Divisor that turns raw volume into the unit shown on the VOL axis labels.
     */
    private long volumeUnit;

    /**
     * Unit suffixes read from the number_unit string array and passed to QuoteUtils.getAmount.
     */
    private String[] numberUnits;

    /**
     * Copies the stock's market, decimals and trade-time id once, builds the four reusable scale
     * adapters from them, and tells the chart view the market id when a view is available.
     */
    public StockChartDataReceiver(BaseStock stock, QuotationChartCallback callback){
        this.simpleStock = stock.getSimpleStock();
        this.decimals = stock.dec;
        this.tradeTimeId = stock.tradeTimeId;
        this.callback = callback;
        this.hkMarket = Stocks.isHKMarket(stock.marketId);
        this.volumeUnit = MarketUtils.getShowVolumeUnit(StockUiUtils.getAppContext(), stock.marketId);
        // chartView and numberUnits both come from the callback, so without one they stay null.
        if(null != callback){
            this.chartView = callback.getChartView();
            numberUnits = chartView.getContext().getResources().getStringArray(R.array.number_unit);
        }

        int marketId = stock.marketId;
        int stockType = Stocks.getStockType(marketId);
        lineScaleAdapter = new MainCoordinate(marketId,stock.tradeTimeId, decimals);
        subScaleAdapter = new SubCoordinate(decimals);
        fiveDayScaleAdapter = new FiveDayScaleAdapter(decimals);
        klineScaleAdapter = new KlineScaleAdapter(stockType, marketId, decimals);
        if(null != chartView){
            chartView.setMarketId(marketId);
        }
    }



    @Override
    public void onRequestSuccess(int reqType,String requestUrl, Object... objs) {
        // The result is forwarded unchanged; with no callback it is dropped.
        if(null != callback){
            callback.onSuccess(reqType, requestUrl, objs);
        }
    }

    @Override
    public void onRequestFailed(int reqType,String requestUrl, Object objs) {
        // Failures are forwarded in the same way as successes.
        if(null != callback){
            callback.onFailed(reqType, requestUrl, objs);
        }
    }



    /**
     * 设置分时图数据
     *
     */
    @SuppressWarnings("all")
    @Override
    public void setOneDayData(TrendChartData mData){
        final TrendChartData data = mData;
        // Data for a tab that is no longer checked is ignored, so it cannot overwrite another
        // chart; without a callback, this check is skipped.
        if(null != callback){
            if(callback.getCheckedIndexId() != R.id.chart_one_day) return;
            callback.updateDisplayChild();
        }
        // HS-market stocks without a specific trade time lock on the class, so every receiver
        // serializes here; the rest lock on this instance. chartType is the same object as the
        // static ChartIndexType constant it is compared with, so setPointNum changes that shared
        // object for every chart that uses it.
        if(Stocks.isHSMarket(simpleStock.marketId) && tradeTimeId <=0){
            synchronized (StockChartDataReceiver.class) {
                ChartIndexType chartType = chartView.getGlobalChartType();
                int lineCount = 0;
                MarketInfo market = MarketUtils.get(chartView.getContext(), simpleStock.marketId);
                if(null != market){
                    // In this branch, only the plain ONE_DAY type gets its point count, and it
                    // comes from the market's line count.
                    if(chartType == ChartIndexType.ONE_DAY){
                        lineCount = market.getLineCount();
                        chartType.setPointNum(lineCount);
                        chartView.setGlobalChartType(chartType);
                    }
                }
            }
        }else{
            synchronized (this) {
                ChartIndexType chartType = chartView.getGlobalChartType();
                int lineCount = 0;
                MarketInfo market = MarketUtils.get(chartView.getContext(), simpleStock.marketId);
                SymbolOCTime tradeTime = MarketUtils.getTradeTime(tradeTimeId);
                // A tradeTimeId of 0 takes the count from the market info, and any other value
                // takes it from the trade-time record; a missing source leaves the count at 0.
                if(tradeTimeId == 0){
                    if(null != market){
                        lineCount = market.getLineCount();
                    }
                }else{
                    if(tradeTime != null){
                        lineCount = tradeTime.getLineCount();
                    }
                }

                // A count of 0 leaves the chart type's point count unchanged.
                if(lineCount != 0){
                    if(chartType == ChartIndexType.HK_ONE_DAY || chartType == ChartIndexType.US_ONE_DAY || chartType == ChartIndexType.ONE_DAY ){
                        chartType.setPointNum(lineCount);
                        chartView.setGlobalChartType(chartType);
                    }
                }
            }
        }

        //在setPriceData之前调用
        chartView.setLineBreakList(null);

        // One-day grid: 5 vertical lines, 3 horizontal lines in the main area and 2 in the sub
        // area; the main count is read back below to size the price scale.
        int mainLongitudeNum = 5;
        int mainLatitudeNum = 3;
        int subLatitudeNum = 2;
        chartView.setLongitudeNum(mainLongitudeNum);
        chartView.setMainLatitudeNum(mainLatitudeNum);
        chartView.setSubLatitudeNum(subLatitudeNum);
        // buildLeftScale returns price labels under leftscale and right-axis labels under
        // rightscale, and both go to the main adapter.
        Map<String, List<String>> yScaleMap = data.buildLeftScale(chartView.getMainLatitudeNumber(), decimals);
        List<String> leftScale = yScaleMap.get("leftscale");
        List<String> rightScale = yScaleMap.get("rightscale");

        lineScaleAdapter.setLeftValues(leftScale);
        lineScaleAdapter.setRightValues(rightScale);
        subScaleAdapter.setMaxValue(data.getMaxTurnover() + "");
        // The main range is passed as the last left label and then the first, the reverse of the
        // first-then-last order updateIndexChart uses with K-line labels; an empty leftScale would
        // fail here.
        chartView.setMainCoordinatesExtremum(leftScale.get(leftScale.size() - 1), leftScale.get(0));
        // The volume sub-chart spans 0 up to the day's maximum turnover, and the same maximum is
        // shown as its label.
        chartView.setSubCoordinatesExtremum(null, data.getMaxTurnover() + "", "0");
        chartView.setMainScaleDataAdapter(lineScaleAdapter);
        chartView.setSubScaleDataAdapter(null, subScaleAdapter);
        // Price data goes in last, after the line breaks, grid, range and adapters it is drawn
        // with are in place.
        chartView.setPriceData(data);
    }

    @Override
    public void setFiveDayData(TrendChartData mData){
        final TrendChartData data = mData;
        final List<Long> timeList = data.getTimeList();
        // Day boundaries are read only when a callback exists; otherwise setLineBreakList receives
        // null.
        List<Integer> dayBreakList = null;
        int lineCount = 0;
        if(null != callback){
            if(callback.getCheckedIndexId() != R.id.chart_five_day) return;
            callback.updateDisplayChild();
            dayBreakList = data.getDayBreaks();
        }

        // Same locking and line-count choice as setOneDayData, but for the five-day chart types.
        if(Stocks.isHSMarket(simpleStock.marketId) && tradeTimeId <=0){
            synchronized (StockChartDataReceiver.class) {
                lineCount = 0;
                ChartIndexType chartType = chartView.getGlobalChartType();
                MarketInfo market = MarketUtils.get(chartView.getContext(), simpleStock.marketId);
                if(null != market){
                    if(chartType == ChartIndexType.FIVE_DAY){
                        lineCount = market.getLineCount();
                        // Five days of points: a line count of 240 gives a point count of 1200.
                        chartType.setPointNum(lineCount * 5);
                        chartView.setGlobalChartType(chartType);
                    }
                }
            }
        }else{
            synchronized (this) {
                lineCount = 0;
                ChartIndexType chartType = chartView.getGlobalChartType();
                MarketInfo market = MarketUtils.get(chartView.getContext(), simpleStock.marketId);
                SymbolOCTime tradeTime = MarketUtils.getTradeTime(tradeTimeId);
                if(tradeTimeId == 0){
                    if(null != market){
                        lineCount = market.getLineCount();
                    }
                }else{
                    if(tradeTime != null){
                        lineCount = tradeTime.getLineCount();
                    }
                }

                if(lineCount != 0){
                    if(chartType == ChartIndexType.HK_FIVE_DAY || chartType == ChartIndexType.US_FIVE_DAY || chartType == ChartIndexType.FIVE_DAY){
                        chartType.setPointNum(lineCount * 5);
                        chartView.setGlobalChartType(chartType);
                    }
                }
            }
        }

        // Passes the day-break positions from the data to the view, replacing the null set by the
        // one-day chart.
        chartView.setLineBreakList(dayBreakList);

        // Six vertical grid lines in both areas. The horizontal counts are not set here, so
        // getMainLatitudeNumber returns whatever count the view already holds.
        int mainLongitudeNum = 6;
        int subLongitudeNum = 6;
        chartView.setMainLongitudeNum(mainLongitudeNum);
        chartView.setSubLongitudeNum(subLongitudeNum);

        Map<String, List<String>> yScaleMap = data.buildLeftScale(chartView.getMainLatitudeNumber(), decimals);
        List<String> leftScale = yScaleMap.get("leftscale");
        List<String> rightScale = yScaleMap.get("rightscale");

        fiveDayScaleAdapter.setLeftValues(leftScale);
        fiveDayScaleAdapter.setPercentValues(rightScale);
        // Timestamps go to the adapter so that it can label the time axis across the five days.
        fiveDayScaleAdapter.setTimestamps(timeList);
        // As in the one-day chart, the range takes the last left label and then the first.
        chartView.setMainCoordinatesExtremum(leftScale.get(leftScale.size()-1)+"", leftScale.get(0)+"");
        chartView.setSubCoordinatesExtremum(null, data.getMaxTurnover() + "", "0");
        chartView.setMainScaleDataAdapter(fiveDayScaleAdapter);
        // Reuses the sub adapter, with its turnover text set to the five-day maximum.
        subScaleAdapter.setMaxValue(data.getMaxTurnover() + "");
        chartView.setSubScaleDataAdapter(null, subScaleAdapter);
        chartView.setPriceData(data);
    }

    @Override
    public void updateKdjChart(List<String> kList,List<String> dList,List<String> jList, int dateIndex, boolean disperseDate) {
        final List<String> tempKList = kList;
        final List<String> tempDList = dList;
        final List<String> tempJList = jList;
        // The range covers only the candles in the visible window chosen by dateIndex and
        // disperseDate, taken across all three lines.
        float[] kdjArray = computeKdjRange(tempKList, tempDList, tempJList, dateIndex, disperseDate);
        float kdjMax = kdjArray[0], kdjMin = kdjArray[1];
        // Padding moves each end outward by 5%: a max of 80 becomes 84 and a max of -20 becomes
        // -19; a min of 10 becomes 9.5 and a min of -10 becomes -10.5. An end at exactly 0 stays
        // 0.
        final float kdjRangeMax = kdjMax >= 0 ? kdjMax * 1.05f : kdjMax * 0.95f;
        final float kdjRangeMin = kdjMin >= 0 ? kdjMin * 0.95f : kdjMin * 1.05f;

        // Top, middle and bottom labels. The middle label is the true midpoint of the padded
        // range.
        List<String> labels = formatPrices(kdjRangeMax,(kdjRangeMax+kdjRangeMin)/2f,kdjRangeMin);

        // A new adapter is made for each KDJ update and captured by the range listener below, so
        // later range changes edit this adapter's labels.
        final IndicatorScaleAdapter kdjScaleAdapter = new IndicatorScaleAdapter(chartView.getContext(), simpleStock.marketId, decimals);
        kdjScaleAdapter.setValues(labels);
        chartView.setSubScaleDataAdapter("KDJ", kdjScaleAdapter);
        chartView.setSubCoordinatesExtremum("KDJ", kdjRangeMax + "", kdjRangeMin + "");

        // When the view reports a new range, the labels and the stored extremum are rebuilt from
        // it without the 5% padding.
        ChartComponent.OnRangeChangeListener rangeChangeListener = new ChartComponent.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float maxValue, float minValue) {
                ZyLogger.i("StockChartDataReceiver>>KDJ", "max=" + maxValue + ", min=" + minValue);
                List<String> labels = formatPrices(maxValue,(maxValue+minValue)/2f,minValue);
                kdjScaleAdapter.setValues(labels);
                chartView.setSubCoordinatesExtremum("KDJ", maxValue + "", minValue + "");
            }
        };
        // The data is applied through chartView.post, so it runs on the view's UI thread after the
        // scale set above. The final locals refer to the same lists, so the task reads their
        // contents at the time it runs.
        chartView.post(new Runnable() {
            @Override
            public void run() {
                chartView.setKDJData(tempKList, tempDList, tempJList, rangeChangeListener);
            }
        });
    }

    /**
     * Returns {max, min} over the three lines in the visible window, combining each line's own
     * range from computeRange.
     */
    private float[] computeKdjRange(List<String> kList, List<String> dList, List<String> jList, final int dateIndex, final boolean disperseDate){
        float[] rkList = computeRange(kList, dateIndex, disperseDate);
        float[] rdList = computeRange(dList, dateIndex, disperseDate);
        float[] rjList = computeRange(jList, dateIndex, disperseDate);

        return new float[]{NumberUtils.max(rkList[0], rdList[0], rjList[0]), NumberUtils.min(rkList[1],rdList[1],rjList[1])};
    }

    @Override
    public void updateVolumeChart(List<CandleLayer.VolumeEntry> kTurnoverList, int dateIndex, boolean disperseDate){
        final List<CandleLayer.VolumeEntry> volumeList = kTurnoverList;
        // The maximum is taken from raw volumes and only then divided by volumeUnit for the
        // labels: a raw max of 250000 with a unit of 100 gives labels for 2500, 1250 and 0, before
        // amount formatting.
        String volMaxValue = computeMaxVolume(kTurnoverList, dateIndex, disperseDate);
        double volMax = NumberUtils.toDouble(volMaxValue) / volumeUnit;
        double volMin = 0;
        final IndicatorScaleAdapter volScaleAdapter = new IndicatorScaleAdapter(chartView.getContext(), simpleStock.marketId, decimals);
        List<String> labels = formatAmounts(volMax, volMax/2, volMin);
        volScaleAdapter.setValues(labels);
        // Range changes rebuild the labels from the new maximum divided by volumeUnit, half of
        // that, and 0.
        ChartComponent.OnRangeChangeListener rangeChangeListener = new ChartComponent.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float maxValue, float minValue) {
                ZyLogger.i("StockChartDataReceiver>>VOL", "max=" + maxValue + ", min=" + minValue);
                List<String> labels = formatAmounts(maxValue/volumeUnit, maxValue/2f/volumeUnit, 0); //成交量
                volScaleAdapter.setValues(labels);
            }
        };
        chartView.setSubScaleDataAdapter("VOL", volScaleAdapter);
        // The axis range itself stays in raw volume (volMaxValue down to 0); only the labels are
        // scaled.
        chartView.setSubCoordinatesExtremum("VOL", volMaxValue, "0");
        chartView.post(new Runnable() {
            @Override
            public void run() {
                chartView.setKTurnoverData(volumeList, rangeChangeListener);
            }
        });
    }

    /**
     * Finds the largest volume in the visible window and returns it as the float's string form.
     * The first entry seeds the maximum, and an empty window gives "0.0".
     */
    private String computeMaxVolume(List<CandleLayer.VolumeEntry> kTurnoverList, int dateIndex, boolean disperseDate){
        // calcCandleRange returns {start, end}, and the loop treats end as exclusive.
        int[] index = chartView.calcCandleRange(dateIndex, disperseDate,kTurnoverList.size());
        int startIndex = index[0];
        int endIndex = index[1];
        float volumeMax = 0;
        for(int i = startIndex; i < endIndex; i++){
            float value = kTurnoverList.get(i).getVolume();
            if(i == startIndex || value > volumeMax){
                volumeMax = value;
            }
        }
        return volumeMax +"";
    }

    @Override
    public void updateMacdChart(List<String> difList,List<String> deaList,List<MacdData.MacdEntry> macdList, int dateIndex, boolean disperseDate){
        final List<String> tempDifList = difList;
        final List<String> tempDeaList = deaList;
        final List<MacdData.MacdEntry> tempMacdList = macdList;
        float[] macdArray = computeMacdRange(difList, deaList, macdList, dateIndex, disperseDate);
        float macdMax = macdArray[0], macdMin = macdArray[1];
        final float macdRangeMax, macdRangeMin;
        // The MACD range is symmetric about zero: the larger of max and |min|, padded by 5%. With
        // max 0.8 and min -1.2 this gives 1.26, so the range is -1.26 to 1.26 and the middle label
        // is 0.
        macdMax = (Math.abs(macdMin) > macdMax ? Math.abs(macdMin) : macdMax)*1.05f;
        macdRangeMax = macdMax;
        macdRangeMin = -macdMax;

        final IndicatorScaleAdapter macdScaleAdapter = new IndicatorScaleAdapter(chartView.getContext(), simpleStock.marketId,decimals);
        // MACD labels use amount formatting, while KDJ and RSI labels use price formatting.
        List<String> labels = formatAmounts(macdRangeMax, (macdRangeMax + macdRangeMin)/2, macdRangeMin);
        macdScaleAdapter.setValues(labels);
        chartView.setSubScaleDataAdapter("MACD", macdScaleAdapter);
        // The listener keeps the middle label at 0 and takes the new top and bottom as given.
        ChartComponent.OnRangeChangeListener rangeChangeListener = new ChartComponent.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float maxValue, float minValue) {
                List<String> labels = formatAmounts(maxValue,0,minValue);
                macdScaleAdapter.setValues(labels);
                chartView.setSubCoordinatesExtremum("MACD", maxValue+"", minValue+"");
            }
        };
        chartView.post(new Runnable() {
            @Override
            public void run() {
                chartView.setMACDData(tempDifList, tempDeaList, tempMacdList, rangeChangeListener);
            }
        });
    }

    private float[] computeMacdRange(List<String> difList, List<String> deaList, List<MacdData.MacdEntry> macdList, final int dateIndex, final boolean disperseDate){
        // Histogram values are turned into strings so that computeRange, which parses strings, can
        // be reused; the whole list is converted, not just the visible window.
        List<String> list = new ArrayList<>();
        for (MacdData.MacdEntry macd: macdList){
            list.add(String.valueOf(macd.getMacdValue()));
        }

        float[] difArray = computeRange(difList, dateIndex, disperseDate);
        float[] deaArray = computeRange(deaList, dateIndex, disperseDate);
        float[] macdArray = computeRange(list, dateIndex, disperseDate);

        return new float[]{NumberUtils.max(difArray[0], deaArray[0], macdArray[0]), NumberUtils.min(difArray[1], deaArray[1], macdArray[1])};
    }

    @Override
    public void updateRsiChart(List<String> rsiList1, List<String> rsiList2, List<String> rsiList3, int dateIndex, boolean disperseDate){
        final List<String> tempRsiList1 = rsiList1;
        final List<String> tempRsiList2 = rsiList2;
        final List<String> tempRsiList3 = rsiList3;
        // Same scheme as KDJ: the range of the three lines in the visible window, padded outward
        // by 5%, with price-formatted top, midpoint and bottom labels.
        float[] rsiArray1 = computeRange(rsiList1, dateIndex, disperseDate);
        float[] rsiArray2 = computeRange(rsiList2, dateIndex, disperseDate);
        float[] rsiArray3 = computeRange(rsiList3, dateIndex, disperseDate);

        float rsiMax = NumberUtils.max(rsiArray1[0], rsiArray2[0], rsiArray3[0]);
        float rsiMin = NumberUtils.min(rsiArray1[1], rsiArray2[1], rsiArray3[1]);

        final float rsiRangeMax = rsiMax >= 0 ? rsiMax * 1.05f : rsiMax* 0.95f;
        final float rsiRangeMin = rsiMin >= 0 ? rsiMin * 0.95f : rsiMin * 1.05f;

        final IndicatorScaleAdapter rsiScaleAdapter = new IndicatorScaleAdapter(chartView.getContext(), simpleStock.marketId,decimals);
        List<String> labels = formatPrices(rsiRangeMax,(rsiRangeMax + rsiRangeMin)/2,rsiRangeMin);
        rsiScaleAdapter.setValues(labels);
        chartView.setSubScaleDataAdapter("RSI", rsiScaleAdapter);
        chartView.setSubCoordinatesExtremum("RSI", rsiRangeMax + "", rsiRangeMin + "");
        // Range changes rebuild the labels and extremum without padding, as for KDJ.
        ChartComponent.OnRangeChangeListener rangeChangeListener = new ChartComponent.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float maxValue, float minValue) {
                List<String> labels = formatPrices(maxValue,(maxValue+minValue)/2,minValue);
                rsiScaleAdapter.setValues(labels);
                chartView.setSubCoordinatesExtremum("RSI", maxValue+"", minValue+"");
            }
        };

        chartView.post(new Runnable() {
            @Override
            public void run() {
                chartView.setRSIData(tempRsiList1, tempRsiList2, tempRsiList3, rangeChangeListener);
            }
        });
    }

    /**
     * Returns {max, min} of the values in the window [start, end), each parsed by
     * NumberUtils.toFloat. The first value seeds both ends, so ["3", "-1", "5"] gives {5, -1}, and
     * an empty window returns {0, 0}.
     */
    private float[] computeRange(List<String> dataList, final int dateIndex, final boolean disperseDate){
        int[] index = chartView.calcCandleRange(dateIndex, disperseDate,dataList.size());
        int startIndex = index[0];
        int endIndex = index[1];
        float max = 0, min = 0;
        for(int i = startIndex; i < endIndex; i++){
            float value = NumberUtils.toFloat(dataList.get(i));
            if(i == startIndex){
                max = min = value;
                continue;
            }
            max = value > max ? value : max;
            min = value < min ? value : min;
        }
        return new float[]{max, min};
    }

    @Override
    public void updateIndexChart(final List<CandleLine.KLineEntry> kList, final List<IndicatorRequest> irList, String curIndexName, boolean prefetch){
        final List<CandleLine.KLineEntry> tempKLineList = kList;
        final List<IndicatorRequest> tempIndicatorList = irList;
        final boolean tempPrefetch = prefetch;

        //不重新计算Y坐标，沿用当前的Y坐标
        List<String> yLabels = chartView.getYScaleList();
        // The view's current labels are copied into the K-line adapter, and the range is set with
        // the first label as top and the last as bottom; get(0) needs the view to hold a non-empty
        // label list.
        klineScaleAdapter.setLabels(yLabels);
        chartView.setMainCoordinatesExtremum(yLabels.get(0), yLabels.get(yLabels.size()-1));

        // Indicator lines are drawn through post, after the reused scale is in place.
        chartView.post(new Runnable() {
            @Override
            public void run() {
                chartView.setIndexData(tempKLineList,tempIndicatorList,tempPrefetch);
            }
        });
    }

    @Override
    public boolean updateKLineData(final List<CandleLine.KLineEntry> kList, final int period, final int dateIndex, final boolean disperseDate){
        if(null != callback){
            int curId = callback.getCheckedIndexId();
            // Each K-line tab accepts only its own period, and data for any other period is
            // refused with false and nothing drawn. Tabs not listed here, and calls without a
            // callback, skip this check.
            if((curId == R.id.chart_day_k && period != KlineType.enEKLTDay)
                    || (curId == R.id.chart_week_k && period != KlineType.enEKLTWeek)
                    || (curId == R.id.chart_month_k && period != KlineType.enEKLTMonth)

                    || (curId == R.id.chart_1minute_k && period != KlineType.enEKLTMinute)
                    || (curId == R.id.chart_3minute_k && period != KlineType.enEKLT3Minute)
                    || (curId == R.id.chart_5minute_k && period != KlineType.enEKLT5Minute)
                    || (curId == R.id.chart_15minute_k && period != KlineType.enEKLT15Minute)
                    || (curId == R.id.chart_30minute_k && period != KlineType.enEKLT30Minute)
                    || (curId == R.id.chart_60minute_k && period != KlineType.enEKLT60Minute)){
                return false;
            }
        }

        //重新计算Y坐标

        int mainLongitudeNum = 5;
        // Same grid as the one-day chart: 5 vertical lines, 3 horizontal lines in the main area
        // and 2 in the sub area.
        int mainLatitudeNum = 3;
        int subLatitudeNum = 2;
        chartView.setLongitudeNum(mainLongitudeNum);
        chartView.setMainLatitudeNum(mainLatitudeNum);
        chartView.setSubLatitudeNum(subLatitudeNum);

        // Returns the raw high and low of the visible window, then the top and bottom scale ends
        // built from them.
        String[] kDataExtremum = computeKLineRange(chartView.getMainLatitudeNumber(), dateIndex, disperseDate, kList);

        String heightStr = kDataExtremum[0];
        String lowStr = kDataExtremum[1];
        String topLabel = kDataExtremum[2];
        String buttomLabel = kDataExtremum[3];

        // Period is set before getTimeFormat below, so the date format matches this data.
        klineScaleAdapter.setTimeType(period);

        chartView.getDrawCandleIndexAndScreenCount();

        chartView.setMainScaleDataAdapter(klineScaleAdapter);
        chartView.setMainCoordinatesExtremum(topLabel, buttomLabel);
        // The raw high and low go to the view separately from the scale ends.
        chartView.setMaxMinPrice(heightStr, lowStr);
        // Candles are set directly rather than posted; the main view is then asked to redraw with
        // postInvalidate, which may be called from any thread.
        chartView.setKData(kList, dateIndex, disperseDate, klineScaleAdapter.getTimeFormat());
        chartView.getMainChartView().postInvalidate();

        // After the candles are set, the host refreshes the main-chart indicator colours.
        if(null != callback){
            callback.updateSkillColorOfMain();
        }
        return true;
    }

    @Override
    public void resetChart(){
        // Clears the selected candle, then asks the host to stop any candle scrolling.
        chartView.clearCandleSelection();
        if(null != callback){
            callback.cancelCandleLineScroll();
        }
    }


    private String[] computeKLineRange(final int yLatitudeNum, final int dateIndex, final boolean disperseDate, List<CandleLine.KLineEntry> kList){
        String heightStr;
        String lowStr;
        String topLabel;
        String buttomLabel;
        int[] index = chartView.calcCandleRange(dateIndex, disperseDate,kList.size());
        int startIndex = index[0];
        int endIndex = index[1];
        float high = 0;
        float low = 0;
        CandleLine.KLineEntry kLineEntry;
        // Scans the visible window for the highest high and the lowest positive low. The first
        // entry seeds both; later lows of 0 or below are skipped, and a non-positive seed is
        // replaced by the next positive low, so lows 0, 12.3, 11.8 give 11.8. An empty window
        // gives "0.0" for both.
        for(int i = startIndex; i < endIndex; i++){
            kLineEntry = kList.get(i);
            float kHighPrice = kLineEntry.getHeightPrice();
            float kLowPrice = kLineEntry.getLowPrice();

            if(i != startIndex && i != 0){
                if(kHighPrice > high){
                    high = kHighPrice;
                }
                if(kLowPrice > 0 && (kLowPrice < low || low <= 0)){
                    low = kLowPrice;
                }
            }else{
                high = kHighPrice;
                low = kLowPrice;
            }
        }

        heightStr = "" +high;
        lowStr = "" +low;

        // The scale is built twice: first from the raw high and low, then again from that pass's
        // top and bottom labels, and the second pass's ends become the returned top and bottom.
        Map<String, List<String>> yinitScaleMap = StockBigChartManager.buildScaleMap(yLatitudeNum, heightStr, lowStr);
        List<String> yLabels = yinitScaleMap.get("leftscale");

        String topLabelKey = yLabels.get(0);
        String buttomLabelKey = yLabels.get(yLabels.size() - 1);

        Map<String, List<String>> yScaleMap = StockBigChartManager.buildScaleMap(yLatitudeNum, topLabelKey, buttomLabelKey);
        List<String> newyLabels = yScaleMap.get("leftscale");

        topLabel = newyLabels.get(0);
        buttomLabel = newyLabels.get(newyLabels.size() - 1);
        return new String[]{heightStr, lowStr, topLabel, buttomLabel};

    }

    @Override
    public void updateOtherIndexChart(final IndicatorData indicatorData, final String index) {
        // The range is stored on the data before the posted draw reads it. Despite its name,
        // minAndMax holds {max, min}, the order setRange and the axis both take.
        double[] minAndMax = indicatorData.getRangeByName(index);
        indicatorData.setRange(minAndMax[0], minAndMax[1]);
        // The axis extremum is keyed by the indicator name, as the other sub-charts key theirs by
        // VOL, KDJ, MACD or RSI.
        chartView.setSubCoordinatesExtremum(index, minAndMax[0] + "", minAndMax[1] + "");
        chartView.post(new Runnable() {
            @Override
            public void run() {
                chartView.setOtherIndexData(indicatorData,index);
            }
        });

    }

    /**
     * Formats each value with QuoteUtils.getAmount, using this stock's decimals, market flag and
     * unit suffixes; a null or empty argument gives an empty list. Used for the VOL and MACD
     * labels.
     */
    private List<String> formatAmounts(double... values){
        List<String> list = new ArrayList<>();
        if(values != null && values.length > 0){
            int len = values.length;
            for(int i = 0; i < len; i++){
                list.add(QuoteUtils.getAmount(values[i], decimals, hkMarket, numberUnits)+"");
            }
        }
        return list;
    }

    /**
     * Formats each value with QuoteUtils.getPrice at this stock's decimals, and gives an empty
     * list when there are no values; used for the KDJ and RSI labels.
     */
    private List<String> formatPrices(double... values){
        List<String> list = new ArrayList<>();
        if(values != null && values.length > 0){
            int len = values.length;
            for(int i = 0; i < len; i++){
                list.add(QuoteUtils.getPrice(values[i], decimals)+"");
            }
        }
        return list;
    }

}
