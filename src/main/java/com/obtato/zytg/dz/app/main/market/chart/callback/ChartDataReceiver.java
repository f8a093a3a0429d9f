/*
 * Declares the calls that feed data into a quotation chart: request success and failure reports,
 * one-day and five-day trend data, K-line candles, and the volume, KDJ, MACD, RSI and named
 * indicator sub-charts. The sub-chart and K-line calls take a dateIndex and disperseDate pair,
 * which the implementation uses to pick the visible candle window.
 */
package com.obtato.zytg.dz.app.main.market.chart.callback;

import com.obtato.zytg.dz.app.main.market.chart.crosshair.TrendChartData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.MacdData;

import java.util.List;

public interface ChartDataReceiver {
    void resetChart();

    void onRequestFailed(int reqType, String requestUrl, Object objs);

    void onRequestSuccess(int reqType, String requestUrl, Object... objs);

    void updateOtherIndexChart(IndicatorData indicatorData, String index);

    void setOneDayData(TrendChartData data);

    void updateVolumeChart(List<CandleLayer.VolumeEntry> kTurnoverList, int dateIndex, boolean disperseDate);

    /**
     * prefetch is passed through to the chart view's index drawing, and the implementation keeps
     * the current Y scale rather than recomputing it.
     */
    void updateIndexChart(List<CandleLine.KLineEntry> kList, List<IndicatorRequest> irList, String curIndexName,
            boolean prefetch);

    void updateKdjChart(List<String> kList, List<String> dList, List<String> jList, int dateIndex, boolean disperseDate);

    /**
     * Returns false when the data is not applied, which the implementation does when the period
     * does not match the checked K-line tab.
     */
    boolean updateKLineData(List<CandleLine.KLineEntry> kList, int period, int dateIndex, boolean disperseDate);

    void setFiveDayData(TrendChartData data);

    void updateMacdChart(List<String> difList, List<String> deaList, List<MacdData.MacdEntry> macdList, int dateIndex,
            boolean disperseDate);

    void updateRsiChart(List<String> rsiList1, List<String> rsiList2, List<String> rsiList3, int dateIndex,
            boolean disperseDate);
}
