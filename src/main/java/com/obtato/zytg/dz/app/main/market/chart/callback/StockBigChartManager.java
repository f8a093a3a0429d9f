/*
 * Loads and maintains one stock's chart data: intraday and five-day trend series, and candlestick
 * bars of many periods with their technical indicators, pushing every result to a
 * ChartDataReceiver set through setChartListener. Trend loads resolve trading hours, request
 * points and publish them via updateTrendChart. K-line loads store their parameters in
 * cachedRequest, merge fetched bars into klineList in applyKlineData, then compute main and sub
 * indicators. updateKlineByQuote uses KlineTimeHelper to fold each live quote into the last bar or
 * append a new one, then recomputes indicators. klineList is guarded by dataLock, the trend sets
 * by the static LOCK, and loadState makes late trend responses for an inactive view return early.
 */
package com.obtato.zytg.dz.app.main.market.chart.callback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.TrendChartData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorParams;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorStyle;
import com.obtato.zytg.dz.app.main.market.chart.data.StockSet;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.IndexMathTool;
import com.obtato.zytg.dz.app.main.market.chart.utils.KlineType;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.MacdData;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.IOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.ITradeTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendDataSet;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.zy.core.utils.log.ZyLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 股票日线、周线等图表数据管理类
 * <p>
 * 线图实现数据管理及行情推送数据更新
 */
public class StockBigChartManager {
    // 当前指标线图相关请求参数
    private IndicatorParams cachedRequest;
    private int marketId;
    /**
     * Receiver of every chart update. Most push helpers catch the exception raised while it is
     * still null, so results produced before setChartListener are dropped; pushKlineUpdate
     * rethrows instead.
     */
    private ChartDataReceiver chartListener = null;
    /**
     * Guards klineList against concurrent reads, copies and quote updates; the trend sets use LOCK
     * instead.
     */
    private ReentrantLock dataLock = new ReentrantLock();
    // 1=分时，2=五日，3=日线，4=周线，5=月线
    private int loadState = -1;
    private BroadcastRegister broadcastRegister;
    private String stockCode;
    private int tradeTimeId;
    protected BaseBindingActivity activity;
    /**
     * Reused by computeMacd together with difList and histogramList: cleared and refilled on every
     * run, and handed to the receiver as the same list objects each time.
     */
    private List<String> deaList = new ArrayList<>();
    private List<String> difList = new ArrayList<>();
    private List<MacdData.MacdEntry> histogramList = new ArrayList<>();
    /**
     * Day trend points, rebuilt by the trend callback and read by getTrendDataAt under LOCK;
     * fiveDayTrendData plays the same role for the five-day view.
     */
    private StockSet<TrendData> trendData;
    private StockSet<TrendData> fiveDayTrendData;
    /**
     * Static, so one monitor is shared by every instance of this class for both trend sets.
     */
    private static final Object LOCK = new Object();
    /**
     * Keeps its state between quotes; updateKlineByQuote sets all its parameters again before each
     * decision.
     */
    private KlineTimeHelper klineTimeHelper;
    /**
     * Current bars in time order, oldest first; replaced wholesale on a full reload or extended at
     * the front when older history arrives.
     */
    private List<CandleLine.KLineEntry> klineList;
    /**
     * Passed to IndexMathTool for every indicator computation; each period request sets its own
     * value, and 7 is the value the day request sets.
     */
    private int indexType = 7;
    /**
     * Set false when a load starts and true once a trend callback has published its data, whether
     * points arrived or not.
     */
    private boolean dataLoaded = false;

    /**
     * 构造函数
     */
    public StockBigChartManager(BaseBindingActivity activity, int marketId, String stockCode, int tradeTimeId) {
        this.activity = activity;
        this.marketId = marketId;
        this.stockCode = stockCode;
        this.tradeTimeId = tradeTimeId;
        trendData = new StockSet<>();
        fiveDayTrendData = new StockSet<>();
        klineList = new ArrayList<>();
        klineTimeHelper = new KlineTimeHelper();
        // Registers a local receiver for the index-parameter action; every intent it gets is
        // forwarded to onBroadcastReceived, and the register is exposed through
        // getBroadcastRegister.
        broadcastRegister = BroadcastRegister.createAndRegisterLocal(activity, new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context mContext, Intent itt) {
                onBroadcastReceived(itt);
            }

        }, "broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE");
    }

    /**
     * With visible true the caller wants a full reload, so existing bars are dropped before the
     * response replaces them; with false they are kept so older bars can be prepended in
     * applyKlineData.
     */
    private void resetData(boolean visible) {
        if (visible) {
            clearKlineList();
        }
        dataLoaded = false;
    }

    /**
     * 加载分时图
     */
    public void loadTrend() {
        // Bars are cleared first so indicator calls made while the intraday view is shown find no
        // K-line data and do nothing.
        clearKlineList();
        loadTrendWithTradeTime();
        // The trend callback checks this value; switching to another view before the response
        // arrives makes it return without touching the data.
        loadState = 1;
        dataLoaded = false;
    }

    private void loadTrendWithTradeTime() {
        // A positive tradeTimeId selects symbol-specific trading hours: the cached entry is used
        // when present, otherwise it is fetched. An empty or failed fetch, or a non-positive id,
        // passes null so requestTrendData falls back to the market's own hours.
        final QuotationPresenter presenter = new QuotationPresenter(activity);
        if (tradeTimeId > 0) {
            SymbolOCTime stt = MarketUtils.getTradeTime(tradeTimeId);
            if (stt == null) {
                presenter.requestTradeTimeById(tradeTimeId, new ListUpdateAdapter<SymbolOCTime>() {
                    @Override
                    public void onUpdateDataList(List<SymbolOCTime> data, int metaRows, String time) {
                        // Only the first returned entry is used; the list is read without checking
                        // whether it is empty.
                        final SymbolOCTime historyStt = data.get(0);
                        loadTrendForTradeTime(historyStt);
                    }

                    @Override
                    public void onUpdateEmptyList(String emptyValue) {
                        loadTrendForTradeTime(null);
                    }

                    @Override
                    public void onUpdateError(int errorCode, String message) {
                        loadTrendForTradeTime(null);
                    }
                });
            } else {
                loadTrendForTradeTime(stt);
            }
        } else {
            loadTrendForTradeTime(null);
        }
    }

    /**
     * 获取盘口时间数据
     */
    private void loadTrendForTradeTime(final SymbolOCTime stt) {
        final QuotationPresenter presenter = new QuotationPresenter(activity);
        // Market info is reused only when it did not come from the cache file; otherwise it is
        // requested again, and an empty or failed response is reported with event codes -4 and -3,
        // with no trend request made.
        MarketInfo marketInfo = MarketUtils.get(marketId);
        // 数据已经加载了直接使用
        if (marketInfo != null && !marketInfo.isFromCacheFile()) {
            requestTrendData(presenter, marketInfo, stt);
        } else {
            // 未加载盘口时间重新加载
            presenter.requestMarketInfo(activity, marketId, new ListUpdateAdapter<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> data, int metaRows, String timestamp) {
                    MarketInfo loadedMarketInfo = data.get(0);
                    requestTrendData(presenter, loadedMarketInfo, stt);
                }

                @Override
                public void onUpdateEmptyList(String emptyValue) {
                    notifyIndicatorEvent(-4, emptyValue);
                }

                @Override
                public void onUpdateError(int errorCode, String message) {
                    notifyIndicatorEvent(-3, message);
                }
            });
        }
    }

    public void setCustomIndicator(String tag) {
        // Computes the named indicator on a snapshot of the bars and reports it under event code
        // 17, the code applyIndicator also uses for names it does not recognise; without bars
        // nothing happens.
        if (hasKlineData()) {
            applyIndicatorResult(copyKlineList(), tag, 17, tag);
        }
    }

    /**
     * 显示成交量指标
     */
    public void showVolume() {
        // Works on a copy so the volume calculation is not affected by quote updates to klineList;
        // the result is pushed with barSpace 0 and isAddToEnd true.
        if (hasKlineData()) {
            List<CandleLine.KLineEntry> kChartList = copyKlineList();
            computeVolume(kChartList, 0, true);
        }
    }

    private void computeVolume(List<CandleLine.KLineEntry> list, final int barSpace, final boolean isAddToEnd) {
        // Empty input, or a turnover list that comes back null or empty, ends the call with no
        // event and no push, so the receiver keeps whatever volume chart it had.
        if (list == null || list.size() == 0)
            return;
        List<CandleLayer.VolumeEntry> vl = IndexMathTool.getTurnoverList(list);
        if (vl == null || vl.isEmpty()) {
            return;
        }
        // The success event goes out before the data push, so the receiver learns the sub-chart
        // (code 2, name VOL) before the values arrive.
        notifyIndicatorEventWithArgs(2, "VOL");
        pushVolumeValues(vl, barSpace, isAddToEnd);
    }

    private void pushVolumeValues(List<CandleLayer.VolumeEntry> dataList, int barSpace, boolean isAppend) {
        // Receiver failures, including a listener that was never set, are printed and swallowed so
        // the caller's remaining indicator steps still run.
        try {
            chartListener.updateVolumeChart(dataList, barSpace, isAppend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示kdj
     */
    public void showKdj(final boolean isAdd) {
        if (hasKlineData()) {
            List<CandleLine.KLineEntry> kChartList = copyKlineList();
            computeKdj(kChartList, 0, isAdd);
        }
    }

    private void computeKdj(List<CandleLine.KLineEntry> klineList, final int barSpace, final boolean isAddToEnd) {
        try {
            // values holds one row per line, rows 0, 1 and 2 becoming the K, D and J string lists;
            // the loop uses the length of row 0 for all three rows and modifies the arrays in
            // place.
            IndicatorData rspData = IndexMathTool.getIndexResult(IndexMathTool.computeTechIndex(klineList, "KDJ", indexType));
            double[][] kdjData = rspData.values;
            int length = kdjData[0].length;
            List<String> kList = new ArrayList<>(length);
            List<String> dList = new ArrayList<>(length);
            List<String> jList = new ArrayList<>(length);
            // A row-0 value above 100000.0 becomes 0 at index 0 and the previous row-0 value after
            // that; for example row 0 of {5, 200000, 7} becomes {5, 5, 7}. Rows 1 and 2 are
            // likewise zeroed at index 0.
            for (int i = 0; i < length; i++) {
                if (i == 0 && kdjData[0][i] > 100000.0) {
                    kdjData[0][i] = 0f;
                } else if (i > 0 && kdjData[0][i] > 100000.0) {
                    kdjData[0][i] = kdjData[0][i - 1];
                }
                if (i == 0 && kdjData[1][i] > 100000.0) {
                    kdjData[1][i] = 0f;
                } else if (i > 0 && kdjData[1][i] > 100000.0) {
                    kdjData[1][i] = kdjData[0][i - 1];
                }
                if (i == 0 && kdjData[2][i] > 100000.0) {
                    kdjData[2][i] = 0f;
                } else if (i > 0 && kdjData[2][i] > 100000.0) {
                    kdjData[2][i] = kdjData[0][i - 1];
                }
                kList.add(kdjData[0][i] + "");
                dList.add(kdjData[1][i] + "");
                jList.add(kdjData[2][i] + "");
            }
            notifyIndicatorEventWithArgs(4, "KDJ");
            pushKdjValues(kList, dList, jList, barSpace, isAddToEnd);
        } catch (Exception e) {
            // Any failure, such as a null result or a short row, still pushes three empty lists,
            // so the receiver replaces the KDJ lines with nothing instead of keeping old ones.
            ZyLogger.e("StockBigChartManager", "处理KDJ指标异常：" + e.toString(), e);
            pushKdjValues(new ArrayList<>(0), new ArrayList<>(0), new ArrayList<>(0), barSpace, isAddToEnd);
        }
    }

    /**
     * 显示macd
     */
    public void showMacd(final boolean isAdd) {
        if (hasKlineData()) {
            List<CandleLine.KLineEntry> kChartList = copyKlineList();
            computeMacd(kChartList, 0, isAdd);
        }
    }

    private void computeMacd(List<CandleLine.KLineEntry> tempList, final int barSpace, final boolean isAddToEnd) {
        // Unlike the KDJ and RSI routines, empty input returns before anything is pushed.
        if (tempList == null || tempList.size() == 0) {
            return;
        }
        try {
            IndicatorData rspData = IndexMathTool.getIndexResult(IndexMathTool.computeTechIndex(tempList, "MACD", indexType));
            double[][] macdData = rspData.values;
            // The three output lists are fields, emptied here and refilled, so data from the
            // previous run never mixes with this one.
            deaList.clear();
            difList.clear();
            histogramList.clear();
            // Row 0 feeds the DIF list, row 1 the DEA list and row 2 the histogram bars; values
            // above 100000.0 are replaced by 0 at index 0 or by an earlier value after that.
            for (int i = 0; i < macdData[0].length; i++) {
                if (i == 0 && macdData[0][i] > 100000.0) {
                    macdData[0][i] = 0;
                } else if (i > 0 && macdData[0][i] > 100000.0) {
                    macdData[0][i] = macdData[0][i - 1];
                }
                if (i == 0 && macdData[1][i] > 100000.0) {
                    macdData[1][i] = 0;
                } else if (i > 0 && macdData[1][i] > 100000.0) {
                    macdData[1][i] = macdData[0][i - 1];
                }
                if (i == 0 && macdData[2][i] > 100000.0) {
                    macdData[2][i] = 0;
                } else if (i > 0 && macdData[2][i] > 100000.0) {
                    macdData[2][i] = macdData[0][i - 1];
                }
                difList.add(macdData[0][i] + "");
                deaList.add(macdData[1][i] + "");
                histogramList.add(new MacdData.MacdEntry((float) macdData[2][i]));
            }
            notifyIndicatorEventWithArgs(3, "MACD");
        } catch (Exception e) {
            ZyLogger.e("StockBigChartManager", "解析MACD指标异常。", e);
        } finally {
            // The push sits in finally, so after a failure the receiver still gets the lists as
            // far as they were filled, while the success event at the end of the try is skipped.
            pushMacdValues(difList, deaList, histogramList, barSpace, isAddToEnd);
        }
    }

    /**
     * 显示rsi
     */
    public void showRsi(final boolean isAdd) {
        if (hasKlineData()) {
            List<CandleLine.KLineEntry> kChartList = copyKlineList();
            computeRsi(kChartList, 0, isAdd);
        }
    }

    private void computeRsi(List<CandleLine.KLineEntry> tempList, final int barSpace, boolean isAdd) {
        try {
            IndicatorData rspData = IndexMathTool.getIndexResult(IndexMathTool.computeTechIndex(tempList, "RSI", indexType));
            List<String> rsi1List = new ArrayList<>();
            List<String> rsi2List = new ArrayList<>();
            List<String> rsi3List = new ArrayList<>();
            double[][] rsiData = rspData.values;
            // Only non-empty results are published: a null or empty values array produces neither
            // an event nor a push, leaving the RSI chart as it was, whereas an exception pushes
            // three empty lists.
            if (rsiData != null && rsiData.length != 0 && rsiData[0] != null && rsiData[0].length > 0) {
                for (int i = 0; i < rsiData[0].length; i++) {
                    // The three rows become the three RSI lines, with the same replacement of
                    // values above 100000.0 as in the other indicators.
                    if (i == 0 && rsiData[0][i] > 100000.0) {
                        rsiData[0][i] = 0;
                    } else if (i > 0 && rsiData[0][i] > 100000.0) {
                        rsiData[0][i] = rsiData[0][i - 1];
                    }
                    rsi1List.add(rsiData[0][i] + "");
                    if (i == 0 && rsiData[1][i] > 100000.0) {
                        rsiData[1][i] = 0;
                    } else if (i > 0 && rsiData[1][i] > 100000.0) {
                        rsiData[1][i] = rsiData[0][i - 1];
                    }
                    rsi2List.add(rsiData[1][i] + "");
                    if (i == 0 && rsiData[2][i] > 100000.0) {
                        rsiData[2][i] = 0;
                    } else if (i > 0 && rsiData[2][i] > 100000.0) {
                        rsiData[2][i] = rsiData[0][i - 1];
                    }
                    rsi3List.add(rsiData[2][i] + "");
                }
                notifyIndicatorEventWithArgs(5, "RSI");
                pushRsiValues(rsi1List, rsi2List, rsi3List, barSpace, isAdd);
            }
        } catch (Exception e) {
            ZyLogger.e("StockBigChartManager", "处理RSI指标异常：" + e.toString(), e);
            pushRsiValues(new ArrayList<>(0), new ArrayList<>(0), new ArrayList<>(0), barSpace, isAdd);
        }
    }

    /**
     * 重新请求当前显示的 K 线数据
     */
    public void requestKline(int startPos, int endPos, String styleName, String colorText, List<String> valueList) {
        // Starts from a copy of cachedRequest, so a period request must have run first; the given
        // positions, style and names then override the copied values.
        IndicatorParams p = new IndicatorParams();
        p.copyFrom(cachedRequest);
        // The earliest bar's time is read under dataLock and sent as colorText; with no bars the
        // local time is sent instead.
        dataLock.lock();
        try {
            List<CandleLine.KLineEntry> kChartList = klineList;
            p.colorText = (kChartList != null && kChartList.size() > 0) ? kChartList.get(0).getTime() : ChartUtils.getLocalTime();
        } finally {
            dataLock.unlock();
        }
        // visible false keeps the current bars in resetData and makes applyKlineData prepend only
        // entries whose key is new.
        p.visible = false;
        p.selectedIndex = startPos;
        p.highlightIndex = endPos;
        p.titleText = styleName;
        p.subtitle = colorText;
        p.names = valueList;
        loadKline(p);
    }

    /**
     * 请求日线数据
     */
    public void requestDayKline(IndicatorParams params) {
        // Each period request sets indexType, which later indicator computations and
        // setMainIndicators pass to IndexMathTool, and loadState, then delegates to loadKline; the
        // same pattern repeats for every period below with its own pair of values.
        indexType = 7;
        loadState = 3;
        loadKline(params);
    }

    /**
     * 请求周线数据
     */
    public void requestWeekKline(IndicatorParams params) {
        indexType = 8;
        loadState = 4;
        loadKline(params);
    }

    /**
     * 请求月数据
     */
    public void requestMonthKline(IndicatorParams params) {
        indexType = 9;
        loadState = 5;
        loadKline(params);
    }

    public void requestMinuteKline(IndicatorParams params) {
        indexType = 1;
        loadState = 17;
        loadKline(params);
    }

    public void requestQuarterKline(IndicatorParams params) {
        indexType = 4;
        loadState = 22;
        loadKline(params);
    }

    public void requestHalfYearKline(IndicatorParams params) {
        indexType = 2;
        loadState = 18;
        loadKline(params);
    }

    public void requestYearKline(IndicatorParams params) {
        indexType = 5;
        loadState = 19;
        loadKline(params);
    }

    public void requestThreeMonthKline(IndicatorParams params) {
        indexType = 6;
        loadState = 20;
        loadKline(params);
    }

    public void requestSixMonthKline(IndicatorParams params) {
        indexType = 3;
        loadState = 21;
        loadKline(params);
    }

    /**
     * 加载k线数据
     */
    private void loadKline(final IndicatorParams params) {
        // cachedRequest is created once and then overwritten from params, so requestKline,
        // setMainIndicators and updateKlineByQuote always see the parameters of the most recent
        // load.
        if (cachedRequest == null) {
            cachedRequest = new IndicatorParams();
        }
        cachedRequest.copyFrom(params);
        // Must come before the request: on a full reload (visible true) klineList is emptied
        // before the callback can fill it.
        resetData(params.visible);
        QuotationPresenter presenter = new QuotationPresenter(activity);
        SimpleStock stock = new SimpleStock(marketId, stockCode);
        // The params fields are passed to the request by position; the same params object is
        // captured by buildKlineCallback to decide how the response is applied.
        presenter.requestKlineData(
                stock,
                params.startPos,
                params.titleText,
                params.endPos,
                params.pointCount,
                params.lineWidth,
                params.colorText,
                params.styleName,
                buildKlineCallback(params));
    }

    private ListUpdateListener<KlineDataSet> buildKlineCallback(final IndicatorParams params) {
        // When params.templateLine is set, every outcome goes to it and the chart receiver is not
        // touched. Otherwise bars are merged by applyKlineData and announced with event 1, empty
        // data becomes event -4 and errors keep their own code.
        return new ListUpdateListener<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> data, int metaRows, String timestamp) {
                // An empty klines list in the first data set counts as no data, exactly like an
                // empty response.
                KlineDataSet ds = data.get(0);
                if (ds.klines == null || ds.klines.size() == 0) {
                    if (params.templateLine != null) {
                        params.templateLine.onKlineFailed(-4, "暂无数据");
                    } else {
                        notifyIndicatorEvent(-4, "暂无数据");
                    }
                } else {
                    if (params.templateLine != null) {
                        params.templateLine.onKlineLoaded(ds);
                    } else {
                        applyKlineData(ds.klines, params);
                        notifyIndicatorEventWithArgs(1, "Kline");
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String emptyValue) {
                if (params.templateLine != null) {
                    params.templateLine.onKlineFailed(-4, emptyValue);
                } else {
                    notifyIndicatorEvent(-4, emptyValue);
                }
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                if (params.templateLine != null) {
                    params.templateLine.onKlineFailed(errorCode, message);
                } else {
                    notifyIndicatorEvent(errorCode, message);
                }
            }
        };
    }

    private void requestTrendData(final QuotationPresenter presenter, final MarketInfo marketInfo, final SymbolOCTime historyStt) {
        int firstOpen;
        int lastClose;
        // Symbol-specific hours, when present, override the market's first open and last close;
        // both go to the request, and firstOpen is also used to test the clearing window when the
        // response arrives.
        firstOpen = historyStt == null ? marketInfo.getFirstOpen() : historyStt.getFirstOpen();
        lastClose = historyStt == null ? marketInfo.getLastClose() : historyStt.getLastClose();
        // The trade day is derived from the market's server time together with whichever hours
        // were chosen.
        String currentTradeDay = PointSupplement.getInstance().getTradeDay(marketInfo.serverTime, marketInfo, historyStt);
        final int finalFirstOpen = firstOpen;
        presenter.requestTrendData(
                new SimpleStock(marketId, stockCode), currentTradeDay, firstOpen, lastClose, new ListUpdateListener<TrendDataSet>() {

                    @Override
                    public void onUpdateDataList(List<TrendDataSet> datas, int metaRows, String timestamp) {
                        // 判断是否仍在访问分时图，如果不是直接返回。
                        if (loadState != 1) {
                            return;
                        }

                        // The set is rebuilt under the static LOCK, which getTrendDataAt also
                        // takes, so a reader never sees a half-filled set. Points are parsed only
                        // when HkQuoteConfig reports this market; for any other market the cleared
                        // set is published.
                        synchronized (LOCK) {
                            trendData.getDataSet().clear();
                            if (HkQuoteConfig.isHkMarket(activity, marketId)) {
                                TrendDataSet trendDataSet = datas.get(0);
                                PointSupplement pointSupplement = PointSupplement.getInstance();
                                trendData.setYesterdayClose(String.valueOf(trendDataSet.prevClose));
                                // 需要时按配置的分钟数回拨服务器时间
                                long chazhi = 0;
                                if (!HkQuoteConfig.isHkTimeQuoteEnabled() && Stocks.isHKMarket(marketId)) {
                                    // The shift is 60000 ms per configured minute; for example a
                                    // configured value of 15 subtracts 900000 ms from the server
                                    // time.
                                    chazhi = 1000 * 60 * AppUrls.getDefaultValue();
                                }
                                long serverTimeMills = DateTimeUtils.convert2Time(trendDataSet.serverTime, "yyyy-M-d H:m:s") - chazhi;

                                String serverTime = DateTimeUtils.convertToDate(serverTimeMills, "yyyy-M-d H:m:s");
                                // The shifted time is written back into the data set so parsing
                                // and the clearing check both use it.
                                trendDataSet.serverTime = serverTime;
                                // Inside the market's clearing window nothing is parsed, so the
                                // chart is published with no points.
                                if (!pointSupplement.isInClearTime(marketInfo.getCurrentTradeDay(serverTime), serverTime, marketInfo.openTime, finalFirstOpen)) {
                                    AbstractSet<TrendData> trendDataList = pointSupplement.parseTrendDataList(activity, trendDataSet, tradeTimeId, false);
                                    trendData.getDataSet().addAll(trendDataList);
                                }
                            }
                        }
                        // Publishing happens outside the lock, and dataLoaded turns true only
                        // after the chart has been updated.
                        updateTrendChart(trendData, true);
                        dataLoaded = true;
                    }

                    @Override
                    public void onUpdateEmptyList(String emptyValue) {
                        // An empty response is handled as error -1, with the empty value appended
                        // to the message.
                        onUpdateError(-1, "没有分时数据"+emptyValue);
                    }

                    @Override
                    public void onUpdateError(int errorCode, String message) {
                        // On error the day set is cleared and published empty before the failure
                        // is reported, so the chart never keeps points from an earlier load.
                        synchronized (LOCK) {
                            trendData.getDataSet().clear();
                            updateTrendChart(trendData, true);
                            dataLoaded = true;
                        }
                        notifyIndicatorEvent(errorCode, message);
                    }
                }
        );
    }

    private void updateTrendChart(StockSet<TrendData> stkSet, boolean isDayTrend) {
        // Event 0 is sent first for both day and five-day data.
        notifyIndicatorEventWithArgs(0, "Trend");
        if (isDayTrend) {
            // 昨收价
            double yestClose = NumberUtils.toDouble(stkSet.getYesterdayClose());
            // A zero previous close falls back to the set's price field, so the day chart still
            // gets a non-zero reference value when the price is set.
            if (yestClose == 0) {
                yestClose = stkSet.price;
            }
            TrendChartData entry = new TrendChartData(stkSet, yestClose, true);
            notifyTrendChanged(entry);
        } else {
            // 五日昨收为NaN
            TrendChartData entry = new TrendChartData(stkSet, Double.NaN, false);
            notifyFiveDayChanged(entry);
        }
    }

    /**
     * 调用开始加载五日云图的方法
     */
    public void loadFiveDayTrend() {
        // Mirrors loadTrend with loadState 2, which the five-day callback checks before applying
        // its response.
        clearKlineList();
        loadFiveDayWithTradeTime();
        loadState = 2;
        dataLoaded = false;
    }

    private void loadFiveDayWithTradeTime() {
        // Resolves trading hours exactly as loadTrendWithTradeTime does before the five-day
        // request.
        final QuotationPresenter presenter = new QuotationPresenter(activity);
        if (tradeTimeId > 0) {
            SymbolOCTime stt = MarketUtils.getTradeTime(tradeTimeId);
            if (stt == null) {
                presenter.requestTradeTimeById(tradeTimeId, new ListUpdateAdapter<SymbolOCTime>() {
                    @Override
                    public void onUpdateDataList(List<SymbolOCTime> data, int metaRows, String time) {
                        final SymbolOCTime historyStt = data.get(0);
                        loadFiveDayForTradeTime(historyStt);
                    }

                    @Override
                    public void onUpdateEmptyList(String emptyValue) {
                        loadFiveDayForTradeTime(null);
                    }

                    @Override
                    public void onUpdateError(int errorCode, String message) {
                        loadFiveDayForTradeTime(null);
                    }
                });
            } else {
                loadFiveDayForTradeTime(stt);
            }
        } else {
            loadFiveDayForTradeTime(null);
        }
    }

    private void loadFiveDayForTradeTime(SymbolOCTime stt) {
        final QuotationPresenter presenter = new QuotationPresenter(activity);
        SimpleStock stock = new SimpleStock(marketId, stockCode);
        MarketInfo marketInfo = MarketUtils.get(marketId);
        // Unlike the day view, market info is handed to the request as stored, without being
        // refreshed when it came from the cache file.
        presenter.requestFiveDayTrendData(activity, marketInfo, stock, new ListUpdateListener<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> datas, int metaRows, String timestamp) {

                // 判断是否仍在访问五日图，如果不是直接返回。
                if (loadState != 2) {
                    return;
                }

                // Each returned day is sorted by timestamp, oldest first, before parsing, and all
                // days go into one set; as with the day view, only markets HkQuoteConfig accepts
                // are filled.
                synchronized (LOCK) {
                    fiveDayTrendData.getDataSet().clear();
                    if (HkQuoteConfig.isHkMarket(activity, marketId)) {
                        PointSupplement pointSupplement = PointSupplement.getInstance();
                        for (TrendDataSet trendDataSet : datas) {
                            if (trendDataSet.trends != null) {
                                Collections.sort(trendDataSet.trends, new Comparator<TrendData>() {
                                    @Override
                                    public int compare(TrendData o1, TrendData o2) {
                                        return compareTime(o1, o2);
                                    }

                                    public int compareTime(TrendData o1, TrendData o2) {
                                        // Long.compare avoids the overflow that subtracting two
                                        // millisecond values and casting to int could cause.
                                        return Long.compare(o1.getTimeMills(), o2.getTimeMills());
                                    }
                                });
                            }
                            AbstractSet<TrendData> trendDataList = pointSupplement.parseTrendDataList(activity, trendDataSet, tradeTimeId, false);

                            fiveDayTrendData.getDataSet().addAll(trendDataList);
                        }
                    }
                }
                updateTrendChart(fiveDayTrendData, false);
                dataLoaded = true;
            }

            @Override
            public void onUpdateEmptyList(String emptyValue) {
                // An empty response is reported as error -4 and publishes an empty five-day chart.
                onUpdateError(-4, emptyValue);
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
                synchronized (LOCK) {
                    fiveDayTrendData.getDataSet().clear();
                    updateTrendChart(fiveDayTrendData, false);
                    dataLoaded = true;
                }
                notifyIndicatorEvent(errorCode, message);
            }
        });
    }

    /**
     * 生成对应Y刻度的字符串列表
     *
     * @param countYScalDegree 总共需要绘制的刻度
     * @param maxY             刻度的最大值
     * @param minY             刻度的最小值
     */
    public static Map<String, List<String>> buildScaleMap(int countYScalDegree, String minY, String maxY) {
        // Labels run from yMax down to yMin in equal steps, yMin never below 0; e.g. yMax 10, yMin
        // 2 and 5 labels give a step of 2 and labels 10.0, 8.0, 6.0, 4.0, 2.0. The step divides by
        // count minus one, so at least 2 labels are expected. The right scale is always empty.
        float min = NumberUtils.toFloat(minY);
        float max = NumberUtils.toFloat(maxY);

        // 需要绘制的最大刻度值
        float yMax = ChartUtils.calYMaxWithSpace(min, max, countYScalDegree);
        // The bottom is derived from the computed top and the raw maximum, not from the raw
        // minimum.
        float yMin = ChartUtils.calYMinWithSpace(yMax, max, countYScalDegree);
        yMin = yMin < 0 ? 0 : yMin;

        float distance = (yMax - yMin) / (countYScalDegree - 1);
        List<String> rsp = new ArrayList<>();
        for (int num = 0; num < countYScalDegree; num++) {
            float value = yMax - num * distance;
            rsp.add(value + "");
        }
        Map<String, List<String>> scale = new HashMap<>();
        scale.put("leftscale", rsp);
        scale.put("rightscale", new ArrayList<String>());
        return scale;
    }

    public static List<String> calcYScaleLabels(int labelCount, float minY, float maxY) {
        // Runs buildScaleMap twice: the first pass yields spaced bounds, and its first and last
        // labels are passed in as the bounds of the second pass, whose labels are returned.
        List<String> axisLabels = buildScaleMap(labelCount, minY + "", maxY + "").get("leftscale");
        return buildScaleMap(labelCount, axisLabels.get(0), axisLabels.get(axisLabels.size() - 1)).get("leftscale");
    }

    /**
     * 获取指定位置的分时数据
     *
     * @param index index
     */
    public TrendData getTrendDataAt(int index) {
        // Reads the day set when loadState is 1 and the five-day set when it is 2; any other
        // state, such as a K-line view, returns null.
        if (loadState == 1) {// 分时
            synchronized (LOCK) {
                return findTrendDataAt(trendData.getDataSet(), index);
            }
        } else if (loadState == 2) {// 五日
            synchronized (LOCK) {
                return findTrendDataAt(fiveDayTrendData.getDataSet(), index);
            }
        }
        return null;
    }

    private TrendData findTrendDataAt(AbstractSet<TrendData> trendArray, int index) {
        TrendData entry = null;
        try {
            // The set is copied to an array in iteration order and the element at index returned;
            // a negative index or one at or past the size returns null.
            TrendData[] dm = trendArray.toArray(new TrendData[trendArray.size()]);
            for (int i = 0, size = dm.length; i < size; i++) {
                if (i == index) {
                    entry = dm[i];
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * 获取指定位置的k线数据
     *
     * @param pos 索引
     */
    public IndicatorStyle getKlineItem(int pos) {
        // Always returns a new IndicatorStyle whose style is left unset when pos is not below the
        // number of bars; the entry itself is shared with klineList, not copied.
        IndicatorStyle style = new IndicatorStyle();
        dataLock.lock();
        try {
            if (pos < klineList.size()) {
                style.style = klineList.get(pos);
            }
        } finally {
            dataLock.unlock();
        }
        return style;
    }

    /**
     * 更新分时数据
     *
     * @param stockData 更新数据
     */
    private void notifyTrendChanged(TrendChartData stockData) {
        try {
            // Receiver exceptions, including those from a missing listener, are printed rather
            // than propagated, here and in the five-day variant below.
            chartListener.setOneDayData(stockData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新五日云图数据
     *
     * @param stockData 数据对象
     */
    private void notifyFiveDayChanged(TrendChartData stockData) {
        try {
            chartListener.setFiveDayData(stockData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushKlineUpdate(final List<CandleLine.KLineEntry> list, List<IndicatorRequest> indexList, int indexType, final int barSpace, final boolean isAddToEnd) {
        try {
            // The candle time string is formatted before pushing; the index chart is refreshed
            // only when updateKLineData returns true. Unlike the other push helpers, failures are
            // rethrown as RuntimeException, which ends the caller's remaining indicator steps.
            final String candleTimeStr = getCandleTimeString(list);
            ChartDataReceiver caller = chartListener;
            if (caller.updateKLineData(list, indexType, barSpace, isAddToEnd)) {
                caller.updateIndexChart(list, indexList, candleTimeStr, isAddToEnd);
            }
        } catch (Exception ex) {
            throw new RuntimeException("更新K线数据异常 >>" + ex.getMessage(), ex);
        }
    }

    private String getCandleTimeString(List<CandleLine.KLineEntry> list) {
        return ChartUtils.getCandleTime(list, "yyyy-MM-dd");
    }

    private void pushKdjValues(List<String> kList, List<String> dList, List<String> jList, int barSpace, boolean isAddToStart) {
        try {
            ChartDataReceiver receiver = chartListener;
            receiver.updateKdjChart(kList, dList, jList, barSpace, isAddToStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushMacdValues(List<String> difList, List<String> deaList, List<MacdData.MacdEntry> histogramList, int barSpace, boolean isAddToStart) {
        try {
            ChartDataReceiver receiver = chartListener;
            receiver.updateMacdChart(difList, deaList, histogramList, barSpace, isAddToStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushRsiValues(List<String> rsi1List, List<String> rsi2List, List<String> rsi3List, int barSpace, boolean isAddToStart) {
        try {
            ChartDataReceiver receiver = chartListener;
            receiver.updateRsiChart(rsi1List, rsi2List, rsi3List, barSpace, isAddToStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearKlineList() {
        // Clears in place under dataLock, so the list object stays the same while snapshots made
        // earlier by copyKlineList keep their bars.
        dataLock.lock();
        try {
            klineList.clear();
        } finally {
            dataLock.unlock();
        }
    }

    private void applyKlineData(List<CandleLine.KLineEntry> loadList, IndicatorParams params) {
        // pointCount serves as the K-line type and titleText as the sub-indicator to load, while
        // visible decides between replacing the bars and prepending to them.
        int indexType = params.pointCount;
        String toLoadIndex = params.titleText;
        List<String> mainSkillList = params.valueList;
        final boolean isAppend = params.visible;
        try {

            List<CandleLine.KLineEntry> effectiveList = null;
            int pushListSize = 0;
            dataLock.lock();
            try {
                // Prepend mode: loaded entries whose key is missing locally are inserted at
                // position 0, walking from the end so they keep their order. Example: local D3, D4
                // and loaded D1, D2, D3 give D1, D2, D3, D4 with pushListSize 2.
                if (!isAppend) {
                    // 前面追加，获取不跟本地重复的数据
                    List<CandleLine.KLineEntry> localList = copyKlineList();
                    Map<String, CandleLine.KLineEntry> localKLines = TransferUtils.newCandleCopy(localList);

                    for (int i = loadList.size() - 1; i >= 0; i--) {
                        CandleLine.KLineEntry entry = loadList.get(i);
                        if (!localKLines.containsKey(entry.getKey())) {
                            klineList.add(0, entry);
                            pushListSize++;
                        }
                    }
                    // The response list is emptied after merging; effectiveList points at
                    // klineList itself, not at a copy.
                    loadList.clear();
                    effectiveList = klineList;
                } else {
                    // Replace mode adopts the response list itself as klineList, and every loaded
                    // bar counts as pushed.
                    klineList = loadList;
                    effectiveList = loadList;
                    pushListSize = loadList.size();
                }
            } catch (Exception ex) {
                // A merge failure is logged and treated as if no new bars arrived.
                ZyLogger.d("StockBigChartManager", "追加/添加K线异常。" + ex.getMessage());
                pushListSize = 0;
            } finally {
                dataLock.unlock();
            }

            // With nothing new, the receiver resets its chart and no indicators are computed.
            if (pushListSize == 0) {
                try {
                    chartListener.resetChart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // Each name in valueList becomes a main indicator for the mapped K-line type; null
            // results are left out, and a failure keeps the ones computed before it.
            int kdt = IndexMathTool.getIndexKlineType(indexType);
            if (mainSkillList == null) {
                mainSkillList = new ArrayList<>(3);
            }
            List<IndicatorRequest> indexList = new ArrayList<>(3);
            try {
                for (String type : mainSkillList) {
                    IndicatorRequest idxResult = IndexMathTool.getMainIndex(effectiveList, type, kdt);
                    if (idxResult != null) {
                        indexList.add(idxResult);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The number of new bars goes to the receiver as barSpace, along with visible as its
            // append flag.
            pushKlineUpdate(effectiveList, indexList, indexType, pushListSize, isAppend);

            // Sub indicators come from params.names when it has entries, otherwise from the single
            // titleText name; effectiveList is read here after dataLock has been released.
            List<String> indexName = params.names;
            if (indexName != null && indexName.size() > 0) {
                for (String type : indexName) {
                    applyIndicator(effectiveList, type, pushListSize, isAppend);
                }
            } else {
                applyIndicator(effectiveList, toLoadIndex, pushListSize, isAppend);
            }
        } catch (Exception e) {
            // Every failure, including those rethrown by pushKlineUpdate, reaches the caller as
            // RuntimeException.
            throw new RuntimeException("解析K线失败 >>" + e.getMessage(), e);
        }
    }

    public void setMainIndicators(String mainIndicatorText, List<String> mainSkillList) {
        // Stores the new label in cachedRequest even without bars, but the indicator list only
        // when bars exist; cachedRequest must already exist. The whole snapshot is pushed with
        // barSpace 0 and isAddToEnd false, null results included.
        List<CandleLine.KLineEntry> effectiveList = copyKlineList();
        cachedRequest.subtitle = mainIndicatorText;
        if (effectiveList != null && effectiveList.size() > 0) {
            // The push uses the K-line type mapped from the current indexType, while the
            // indicators themselves are computed with indexType unmapped.
            int indexType = KlineType.getKlineTypeByIndex(this.indexType);
            List<IndicatorRequest> indexList = new ArrayList<>(mainSkillList.size());
            int barSpace = 0;
            cachedRequest.valueList = mainSkillList;
            for (String type : mainSkillList) {
                IndicatorRequest idxResult = IndexMathTool.getMainIndex(effectiveList, type, this.indexType);
                indexList.add(idxResult);
            }

            pushKlineUpdate(effectiveList, indexList, indexType, barSpace, false);
        }
    }

    private void applyIndicator(List<CandleLine.KLineEntry> list, final String toLoadIndex, final int barSpace, final boolean isAddToEnd) {
        // KDJ, RSI, VOL and MACD have dedicated routines that receive barSpace and the append
        // flag; the other known names go through applyIndicatorResult with fixed event codes, and
        // any unrecognised name is computed as a custom indicator under code 17.
        switch (toLoadIndex) {
            case "CR":
                applyIndicatorResult(list, "CR", 14, "CR");
                break;
            case "KD":
                applyIndicatorResult(list, "KD", 11, "KD");
                break;
            case "VR":
                applyIndicatorResult(list, "VR", 15, "VR");
                break;
            case "ASI":
                applyIndicatorResult(list, "ASI", 12, "ASI");
                break;
            case "KDJ":
                computeKdj(list, barSpace, isAddToEnd);
                break;
            case "PSY":
                applyIndicatorResult(list, "PSY", 13, "PSY");
                break;
            case "RSI":
                computeRsi(list, barSpace, isAddToEnd);
                break;
            case "VOL":
                computeVolume(list, barSpace, isAddToEnd);
                break;
            case "BRAR":
                applyIndicatorResult(list, "BRAR", 16, "BRAR");
                break;
            case "MACD":
                computeMacd(list, barSpace, isAddToEnd);
                break;
            default:
                // 自定义指标
                applyIndicatorResult(list, toLoadIndex, 17, toLoadIndex);
                break;
        }
    }

    public void showKd() {
        // These shortcuts skip the hasKlineData check; with no bars computeIndicator returns null
        // and nothing is sent.
        List<CandleLine.KLineEntry> kd = copyKlineList();
        applyIndicatorResult(kd, "KD", 11, "KD");
    }

    public void showAsi() {
        List<CandleLine.KLineEntry> asi = copyKlineList();
        applyIndicatorResult(asi, "ASI", 12, "ASI");
    }

    public void showPsy() {
        List<CandleLine.KLineEntry> psy = copyKlineList();
        applyIndicatorResult(psy, "PSY", 13, "PSY");
    }

    public void showVr() {
        List<CandleLine.KLineEntry> vr = copyKlineList();
        applyIndicatorResult(vr, "VR", 15, "VR");
    }

    public void showCr() {
        List<CandleLine.KLineEntry> cr = copyKlineList();
        applyIndicatorResult(cr, "CR", 14, "CR");
    }

    private void applyIndicatorResult(List<CandleLine.KLineEntry> list, final String indexName, int indexType, String canvasName) {
        // The indexType parameter here is only the event code reported to the receiver;
        // computation uses the field of the same name, set by the last period request.
        IndicatorData idxData = computeIndicator(list, indexName);
        if (idxData != null) {
            notifyIndicatorEventWithArgs(indexType, canvasName);
            notifyIndicatorResult(idxData, indexName);
        }
    }

    private IndicatorData computeIndicator(List<CandleLine.KLineEntry> list, final String techIndex) {
        // Empty or null input returns null, which callers treat as nothing to report.
        if (list != null && list.size() > 0) {
            return IndexMathTool.getIndexResult(IndexMathTool.computeTechIndex(list, techIndex, indexType));
        }
        return null;
    }

    private void notifyIndicatorEvent(int indicatorType, String message) {
        try {
            // Failures carry a null third argument; this class sends -4 for empty market-info,
            // K-line and five-day responses, -3 for a market-info error, -1 for an empty day
            // trend, and server error codes as received.
            chartListener.onRequestFailed(indicatorType, message, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyIndicatorEventWithArgs(int indicatorType, String name) {
        try {
            // Success events carry an empty argument array; this class uses code 0 for trend, 1
            // for K-line, 2 for VOL, 3 for MACD, 4 for KDJ, 5 for RSI and 11 to 17 for the other
            // indicators.
            chartListener.onRequestSuccess(indicatorType, name, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChartListener(ChartDataReceiver listener) {
        // Should be set before any load, since every push reads this field at the moment it runs.
        this.chartListener = listener;
    }

    private void notifyIndicatorResult(IndicatorData idxData, String indexName) {
        try {
            ChartDataReceiver receiver = chartListener;
            // Only this helper checks for a missing receiver explicitly; the others rely on
            // catching the resulting exception.
            if (receiver != null) {
                receiver.updateOtherIndexChart(idxData, indexName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前是否有K线数据
     *
     */
    public boolean hasKlineData() {
        // Taken under dataLock so the answer matches the state seen by updateKlineByQuote and
        // copyKlineList.
        dataLock.lock();
        try {
            return klineList != null && klineList.size() > 0;
        } finally {
            dataLock.unlock();
        }
    }

    /**
     * 复制当前K线，包含获取K线的操作。
     */
    private List<CandleLine.KLineEntry> copyKlineList() {
        // Shallow snapshot: a new list holding the same entry objects, so in-place updates of the
        // last bar by quotes show through it, but bars added or removed later do not. Never
        // returns null.
        dataLock.lock();
        try {
            List<CandleLine.KLineEntry> copyList = null;
            if (klineList != null && klineList.size() > 0) {
                copyList = new ArrayList<>(klineList.size());
                copyList.addAll(klineList);
            } else {
                copyList = new ArrayList<>(0);
            }
            return copyList;
        } finally {
            dataLock.unlock();
        }
    }

    /**
     * 根据行情推送更新k线
     *
     */
    public void updateKlineByQuote(Symbol symbol, long screenWidth, long barWidth,
                                   int[] leftRightPadding) {

        // cachedRequest is read before locking; the whole update, indicator pushes included, runs
        // under dataLock, and the early returns below still unlock in finally.
        final IndicatorParams request = cachedRequest;
        dataLock.lock();
        try {
            // Nothing happens unless screenWidth exceeds 1000; that same value becomes
            // KlineTimeHelper's timeMode and barWidth its periodType, both taken as milliseconds.
            if (screenWidth > 1000) {
                if (klineTimeHelper == null) {
                    klineTimeHelper = new KlineTimeHelper();
                }

                if (request != null && klineList != null && klineList.size() > 0) {

                    List<CandleLine.KLineEntry> effectiveList = klineList;
                    int pushListSize = effectiveList.size();
                    // isAppend is true when the two padding values add up to at least the bar
                    // count; e.g. padding {10, 5} with 12 bars gives true.
                    boolean isAppend = hasEnoughBars(leftRightPadding, pushListSize);

                    long serverTime = DateTimeUtils.convert2Time(symbol.time, "yyyy-M-d H:m:s");
                    CandleLine.KLineEntry lastEntry = effectiveList.get(pushListSize - 1);
                    long lastKlineTime = DateTimeUtils.convert2Time(lastEntry.getTime(), "yyyy-M-d H:m:s");

                    MarketInfo mi = MarketUtils.get(activity, symbol.market);
                    // Quotes outside trading minutes, or quotes with nothing to push, leave the
                    // bars untouched.
                    boolean valid = isValidTrendTime(mi, symbol.time);
                    if (!valid) {
                        return;
                    }
                    if (symbol.isPushingNothing()) {
                        return;
                    }
                    SymbolOCTime stt = MarketUtils.getTradeTime(tradeTimeId);
                    // firstOpen comes from the symbol's hours, else from market info, else stays
                    // 90; KlineTimeHelper uses it only to test whether it falls on a whole hour.
                    int firstOpen = 90;
                    if (stt != null) {
                        firstOpen = stt.getFirstOpen();
                    } else if (mi != null) {
                        firstOpen = mi.getFirstOpen();
                    }

                    klineTimeHelper.setTradeInfo(mi, stt);
                    klineTimeHelper.setTimeParams(serverTime, lastKlineTime, screenWidth, barWidth, firstOpen);
                    // Same bar: the last entry absorbs the quote in place and takes the helper's
                    // current time. New bar: an entry built from the quote plus the last bar's
                    // previous price, close and type is appended. If neither test holds, the bars
                    // stay as they were and indicators are still recomputed.
                    if (klineTimeHelper.isSameKline()) {
                        long newServerTime = klineTimeHelper.getCurrentTime();
                        lastEntry.update(symbol);

                        lastEntry.setTime(DateTimeUtils.getTime(newServerTime));
                        lastEntry.setTimeMills(newServerTime);
                        ZyLogger.i("test", "同一根K线 time=" + newServerTime + "/" + DateTimeUtils.getTime(newServerTime) + "/" + DateTimeUtils.convertToDate(newServerTime, "yyyy-M-d h:m:s"));
                        ZyLogger.i("test", "同一根K线：" + symbol.getShowString() + lastEntry.getShowString());
                    } else if (klineTimeHelper.isNewKline()) {
                        long newServerTime = klineTimeHelper.getCurrentTime();
                        CandleLine.KLineEntry entry = new CandleLine.KLineEntry();
                        entry.updateForAddition(symbol, lastEntry.getYesterdayPrice(), lastEntry.getClosePrice(), lastEntry.getType());
                        entry.setTime(DateTimeUtils.getTime(newServerTime));
                        entry.setTimeMills(newServerTime);
                        effectiveList.add(entry);
                        ZyLogger.i("test", "新一根K线 time=" + newServerTime + "/" + DateTimeUtils.getTime(newServerTime) + "/" + DateTimeUtils.convertToDate(newServerTime, "yyyy-M-d h:m:s"));
                        ZyLogger.i("test", "新一根K线：" + symbol.getShowString() + entry.getShowString());
                    }
                    // Recomputes and pushes everything with barSpace 0 while the lock is still
                    // held.
                    applyKlineIndicators(effectiveList, request, isAppend);
                }
            }
        } finally {
            dataLock.unlock();
        }
    }

    /**
     * Decides from the server time and the last bar's time whether a quote belongs to the last bar
     * or opens a new one. setTradeInfo and setTimeParams must both be called before isSameKline or
     * isNewKline, which read all fields.
     */
    private static class KlineTimeHelper {
        private long currentTime;
        private long lastKlineTime;
        private long timeMode;
        private long timeAdjustment;
        private long periodType;
        private MarketInfo marketInfo;
        private ITradeTime tradeTime;
        private boolean isHourAligned = true;

        KlineTimeHelper() {
        }

        void setTradeInfo(MarketInfo marketInfo, SymbolOCTime stt) {
            // Symbol hours take priority over market info for session lookups; marketInfo is kept
            // separately for trade-day lookups.
            this.tradeTime = stt != null ? stt : marketInfo;
            this.marketInfo = marketInfo;
        }

        void setTimeParams(long serverTime, long lastKlineTime, long timeMode,
                           long periodType, int firstOpen) {
            this.currentTime = serverTime;
            this.lastKlineTime = lastKlineTime;
            this.timeMode = timeMode;
            this.periodType = periodType;
            // A minute is added in getCurrentTime only when timeMode is exactly one minute; for
            // example 600000 gives no adjustment.
            this.timeAdjustment = (timeMode == 1000 * 60) ? timeMode : 0;
            // For example firstOpen 570 gives 570 % 60 = 30, so the start is not on the hour and
            // the half-hour rules in computeNextKlineTime apply.
            isHourAligned = firstOpen % 60 == 0;
        }

        private boolean isSameKline() {
            boolean isSame;
            // One-minute periods split both times into timeMode buckets and need the same non-zero
            // bucket; e.g. with timeMode 60000, current 120500 (180500 after the adjustment) and
            // last 130000 fall in buckets 3 and 2, so they differ.
            if (periodType == 1000L * 60) {
                long dayTime = getCurrentTime() / timeMode;
                long lastKlineDayTime = lastKlineTime / timeMode;
                isSame = dayTime == lastKlineDayTime && dayTime != 0;
            } else if (periodType == 1000 * 60 * 60 * 24) {
                long dayTime = getCurrentTime();
                long lastKlineDayTime = lastKlineTime;
                String dayTimeStr = DateTimeUtils.convertToDate(dayTime, "yyyy-MM-dd");
                String lastDayTimeStr = DateTimeUtils.convertToDate(lastKlineDayTime, "yyyy-MM-dd");
                isSame = TextUtils.equals(dayTimeStr, lastDayTimeStr);
            } else {
                // Other periods count as the same bar only when the computed period end equals the
                // last bar's time exactly.
                long dayTime = computeNextKlineTime();
                long lastKlineDayTime = lastKlineTime;
                isSame = dayTime == lastKlineDayTime;
            }
            return isSame;
        }

        /**
         * Mirrors isSameKline but asks whether the current bucket, date or period end lies after
         * the last bar; an equal date returns false early.
         */
        private boolean isNewKline() {
            boolean isNotOldKline;
            if (periodType == 1000L * 60) {
                long dayTime = getCurrentTime() / timeMode;
                long lastKlineDayTime = lastKlineTime / timeMode;
                ZyLogger.i("test", "serverTime=" + getCurrentTime() + "/" + DateTimeUtils.getTime(getCurrentTime()) + "," + "lastKlineTime=" + lastKlineTime + "/" + DateTimeUtils.getTime(lastKlineTime) + "," + "timeMode=" + timeMode);
                ZyLogger.i("test", "dayTime=" + dayTime + ", lastKlineDayTime=" + lastKlineDayTime);
                isNotOldKline = dayTime > lastKlineDayTime;
            } else if (periodType == 1000 * 60 * 60 * 24) {
                long dayTime = getCurrentTime();
                long lastKlineDayTime = lastKlineTime;
                String dayTimeStr = DateTimeUtils.convertToDate(dayTime, "yyyy-MM-dd");
                String lastDayTimeStr = DateTimeUtils.convertToDate(lastKlineDayTime, "yyyy-MM-dd");
                // 日期相同的按同一根k线处理
                if (TextUtils.equals(dayTimeStr, lastDayTimeStr)) {
                    return false;
                }
                isNotOldKline = DateTimeUtils.convert2Time(dayTimeStr, "yyyy-MM-dd") > DateTimeUtils.convert2Time(lastDayTimeStr, "yyyy-MM-dd");
            } else {
                long dayTime = computeNextKlineTime();
                long lastKlineDayTime = lastKlineTime;
                isNotOldKline = dayTime > lastKlineDayTime;
            }
            return isNotOldKline;
        }


        private long getCurrentTime() {
            // For periods other than one minute or one day this is the end of the current period,
            // not the raw server time.
            if (periodType == 1000L * 60) { // 1分钟线
                return currentTime + timeAdjustment;
            } else if (periodType == 1000 * 60 * 60 * 24) { // 日线
                return getNightAdjustedTime();
            }
            return computeNextKlineTime();
        }

        private long getNightAdjustedTime() {
            // Minutes since the trade-day start are compared with the session's last close; past
            // it, on hours with a night session, the next day's start is returned so the quote
            // falls on the next daily bar. Otherwise the server time plus timeAdjustment is
            // returned.
            long millis = getTradeDayStartMillis();
            int diffMinute = (int) ((currentTime - millis) / (60 * 1000));
            if (tradeTime != null && diffMinute > tradeTime.getLastClose() && tradeTime.hasNightPlate()) {
                millis += 24 * 60 * 60 * 1000;
            } else {
                millis = currentTime + timeAdjustment;
            }
            return millis;
        }

        private long computeNextKlineTime() {
            // time is the server time floored to a multiple of timeMode.
            long time = (currentTime / timeMode) * timeMode;
            long nextTime;
            // 这种类型的k线比较特殊
            if (periodType == 1000L * 60 * 60) { // 小时线
                int nextPeriod = findNextPeriodTime(0);
                if (nextPeriod == -1) {

                    // Hourly bars with no session match and a start off the hour snap to half
                    // hours: a remainder of 30 minutes or more ends at the floored half hour plus
                    // 60 minutes, otherwise plus 30. E.g. 10:40 gives 11:30 and 10:10 gives 10:30,
                    // with hours counted from the epoch.
                    if (!isHourAligned) {
                        long period = time % periodType;
                        // 如果余60分钟大于30分钟，则算成下一个小时。
                        if (period >= (60 / 2) * 60 * 1000) {
                            nextTime = (time / (60 * 30 * 1000)) * (60 * 30 * 1000) + (60 * 60 * 1000);
                            // 否则算成下半小时。
                        } else {
                            nextTime = (time / (60 * 30 * 1000)) * (60 * 30 * 1000) + (60 * 30 * 1000);
                        }
                    } else {
                        // When the start is on the hour, the fallback is the next whole hour, e.g.
                        // 10:40 gives 11:00.
                        nextTime = (time / periodType) * periodType + periodType;
                    }

                } else {
                    long millis = getTradeDayStartMillis();
                    // A found period end is in minutes from the trade-day start, so 630 means
                    // 10:30 on that day.
                    nextTime = millis + nextPeriod * 60 * 1000;
                }
            } else {
                int nextPeriod = findNextPeriodTime(0);
                // Other periods without a session match end at the next multiple of periodType
                // counted from the epoch.
                if (nextPeriod == -1) {
                    // 默认处理
                    nextTime = (time / periodType) * periodType + periodType;
                } else {
                    long millis = getTradeDayStartMillis();
                    nextTime = millis + nextPeriod * 60 * 1000;
                }
            }
            return nextTime;
        }

        // 根据当前服务器时间计算所在周期的结束分钟数，找不到返回-1
        private int findNextPeriodTime(int beyondMin) {
            // Sessions are cut into periods of periodTime minutes from each open, the last one cut
            // at the close. E.g. with 60-minute periods and sessions 570–660 and 780–900, minute
            // 600 returns 630 and 640 returns 660. The 30 minutes missing from the first session's
            // last period are taken from the second: minutes 780–809 still return 660, and periods
            // there start at 810.
            if (tradeTime != null) {
                int timeCount = tradeTime.getOCTimeCount();
                int servertimeMin = (int) Stocks.getMinute(DateTimeUtils.getTime(currentTime));
                int periodTime = (int) (periodType / (60 * 1000));
                ZyLogger.i("servertime=" + servertimeMin + ", period=" + periodTime);
                int currSegment = 0;
                int lastEnd = -1;
                int lastStart = -1;
                for (int i = 0; i < timeCount; i++) {
                    IOCTime ioc = tradeTime.findOCTimeBy(i);
                    if (ioc == null) {
                        return -1;
                    }
                    // beyondMin shifts every session by the same number of minutes, which lets the
                    // recursive call look one day ahead.
                    int open = ioc.getOpen() + beyondMin;
                    int end = ioc.getClose() + beyondMin;
                    currSegment++;
                    boolean modifyStart = false;
                    if (i == 0) {
                        // A time before the first open has no period, so the caller falls back to
                        // plain arithmetic.
                        if (servertimeMin < open) {
                            // 早于第1个时段
                            return -1;
                        }
                    } else {
                        // 如果上一个时段不适合周期时间，就需要做调整
                        modifyStart = lastEnd - lastStart != periodTime;

                        if (modifyStart) {
                            // 调整后的开始时间
                            int newStartTime = open + (periodTime - (lastEnd - lastStart));
                            if (servertimeMin >= open && servertimeMin < newStartTime) {
                                return lastEnd;
                            } else {
                                open = newStartTime;
                            }
                        }
                    }
                    // A session reporting -1 as its open is skipped, and both markers are set to
                    // -1.
                    if (open == -1) {
                        lastStart = lastEnd = open;
                        continue;
                    }
                    // currentStart为当前周期的开始分钟数
                    int currentStart = open;
                    do {
                        int currentEnd = currentStart + periodTime;
                        if (servertimeMin >= currentStart && servertimeMin < currentEnd) {
                            return currentEnd >= end ? end : currentEnd;
                        } else {
                            // Past the close of the last session, hours with a night session are
                            // searched again with every session moved one day (1440 minutes)
                            // later; otherwise the last close is the period end.
                            if (servertimeMin >= end && currSegment == timeCount) {// 特殊时间直接找下一组时间
                                if (tradeTime.hasNightPlate()) {
                                    return findNextPeriodTime(beyondMin + 24 * 60);
                                } else {
                                    return end;
                                }
                            }
                        }

                        // Leaving a session records its final period's start and end, which the
                        // next session uses to decide whether that period must be completed.
                        if (currentEnd >= end) {
                            lastEnd = end;
                            lastStart = currentStart;
                            break;
                        }
                        currentStart = currentEnd;
                    } while (true);
                }
            }
            return -1;
        }


        private long getTradeDayStartMillis() {
            long millis;
            // The trade day string from market info is parsed with the same pattern used to format
            // the server time; on a parse failure or without market info the time is floored to a
            // multiple of 86400000 ms, a UTC day boundary.
            if (marketInfo != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.getDefault());
                String dateFormat = sdf.format(new Date(currentTime));
                String tradeDay = marketInfo.getCurrentTradeDay(dateFormat);
                try {
                    millis = sdf.parse(tradeDay).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    millis = currentTime / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
                }
            } else {
                millis = currentTime / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
            }
            return millis;
        }
    }

    private void applyKlineIndicators(List<CandleLine.KLineEntry> effectiveList, IndicatorParams request, boolean isAppend) {
        // Same steps as the end of applyKlineData but with barSpace 0; a missing or empty
        // valueList, or any failure while computing, sends an empty main indicator list instead of
        // stopping.
        int barSpace = 0;
        List<String> mainSkillList = request.valueList;
        int indexType = request.pointCount;

        String toLoadIndex = request.titleText;

        int mainIndexType = IndexMathTool.getIndexKlineType(indexType);
        List<IndicatorRequest> indexList = null;
        try {
            if (mainSkillList == null || mainSkillList.size() <= 0) {
                throw new NullPointerException("main skill list null or size=0");
            }
            indexList = new ArrayList<>(mainSkillList.size());
            for (String type : mainSkillList) {
                indexList.add(IndexMathTool.getMainIndex(effectiveList, type, mainIndexType));
            }
        } catch (Exception e) {
            indexList = new ArrayList<>(0);
        }
        pushKlineUpdate(effectiveList, indexList, indexType, barSpace, isAppend);

        List<String> indexName = request.names;
        if (indexName != null && indexName.size() > 0) {
            for (String type : indexName) {
                applyIndicator(effectiveList, type, barSpace, isAppend);
            }
        } else {
            applyIndicator(effectiveList, toLoadIndex, barSpace, isAppend);
        }
    }

    private boolean isValidTrendTime(MarketInfo marketInfo, String time) {
        // Symbol hours looked up through the app context take priority over market info; only the
        // minute of the quote time is checked.
        SymbolOCTime stt = MarketUtils.getTradeTime(StockUiUtils.getAppContext(), tradeTimeId);
        ITradeTime tradeTime = stt != null ? stt : marketInfo;
        return PointSupplement.getInstance().validTrendData(tradeTime, Stocks.getMinute(time));
    }

    private boolean hasEnoughBars(int[] leftRightPadding, int pushListSize) {
        // Reads the first two padding entries, so the array must hold at least two values.
        int leftRight = leftRightPadding[0] + leftRightPadding[1];
        return leftRight >= pushListSize;
    }

    private void onBroadcastReceived(Intent intent) {
    }

    public BroadcastRegister getBroadcastRegister() {
        return broadcastRegister;
    }
}
