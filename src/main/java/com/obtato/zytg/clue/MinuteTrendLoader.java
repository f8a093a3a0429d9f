/*
 * Loads the intraday price trend for one instrument and delivers it to a MinuteCallback, mostly by
 * posting to the main thread. loadTrend first resolves trading sessions and market info. Stocks
 * then load call-auction points, from the database or the network, and only after that the
 * one-minute series; other markets go straight to the one-minute series. Any one-minute or
 * five-day series found in the kline database is shown at once, then the rest is requested from
 * the last cached minute, merged and written back. refresh follows a parallel five-day path,
 * appendPushTrend merges pushed quotes into a series, and requestTicks fetches recent trades; all
 * of these share and mutate minuteList, auctionMinutes, timeBean, preClose, marketInfo and the
 * cache flags.
 */
package com.obtato.zytg.clue;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.KTickCallback;
import com.obtato.zytg.callback.MinuteCallback;
import com.obtato.zytg.db.callAution.CallAutionBean;
import com.obtato.zytg.db.callAution.CallAutionDbManager;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.db.kline.KlineCache;
import com.obtato.zytg.db.kline.KlineCacheContact;
import com.obtato.zytg.db.kline.KlineDbManager;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.CallAutionEntity;
import com.obtato.zytg.model.bean.KTickSeriesBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.TimeBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.OCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendDataSet;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.log.ZyLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MinuteTrendLoader {
    /**
     * Passed to every QuotationPresenter and database call this class makes.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Supplies the market id, code, trade-time id, pre-close, pre-settle, high and low used
     * throughout; when null, every public loading method returns without doing anything.
     */
    private StockSummaryBean stockSummary;
    private String symbol;

    /**
     * Delivered to the callback after each load step. It is cleared and refilled in place, so the
     * same list instance is posted each time.
     */
    private List<MinuteBean> minuteList = new ArrayList<>();
    /**
     * Per-second call-auction points for stocks. They are rebuilt from the database or the network
     * and passed to the callback together with minuteList.
     */
    private List<MinuteBean> auctionMinutes = new ArrayList<>();
    /**
     * Replaced by updateTimeBean before any minute data is delivered, so the callback gets the
     * session bounds that belong to the current load.
     */
    private TimeBean timeBean = new TimeBean();
    /**
     * Raw auction beans. requestCallAuction clears them and may persist them to the database. The
     * cache path appends to them without clearing first.
     */
    private List<CallAutionBean> callAuctionBeans = new ArrayList<>();
    /**
     * Parsed from the summary's pre-close string by the one-minute paths and by the cached
     * five-day path. It is passed to the callback as the chart's base price.
     */
    private float preClose;

    /**
     * Starts true and is only ever set to false, when the database holds no cache record for the
     * period. A false value makes requestTrendData replace minuteList instead of appending to it.
     */
    public boolean hasKlineCache = true;
    /**
     * Set when the cache record's update time falls on a different day from the market's current
     * trade day. It is handed to the kline manager and is never reset to false.
     */
    public boolean cacheStale = false;
    /**
     * Set when the first cached auction bean was updated on a different Shanghai calendar day than
     * today. The cached auction rows are then deleted and fetched again.
     */
    public boolean auctionStale = false;

    /**
     * Receives converted ticks from tickCallback; requestTicks replaces it on each call.
     */
    private KTickCallback tickListener;

    /**
     * Reassigned by loadByMarket, loadMarketTrend and appendPushTrend. buildTrendMinutesByTime and
     * buildPushMinute read this field rather than a parameter, so it must be set before they run.
     */
    private MarketInfo marketInfo;

    /**
     * Only the three-argument constructor sets this; the two-argument constructor leaves it null.
     */
    private MinuteCallback minuteReceiver;

    /**
     * With a null summary, no field is assigned, and later loads stop at their stockSummary null
     * checks.
     */
    public MinuteTrendLoader(LifecycleOwner lifecycleOwner, StockSummaryBean stockSummary) {
        if (stockSummary == null) {
            return;
        }
        this.lifecycleOwner = lifecycleOwner;
        this.stockSummary = stockSummary;
        this.symbol = stockSummary.getSymbol();
    }

    /**
     * Same as the two-argument constructor, and also stores the callback that receives minute
     * series.
     */
    public MinuteTrendLoader(LifecycleOwner lifecycleOwner, StockSummaryBean stockSummary, MinuteCallback minuteCallback) {
        if (stockSummary == null) {
            return;
        }
        this.lifecycleOwner = lifecycleOwner;
        this.stockSummary = stockSummary;
        this.symbol = stockSummary.getSymbol();
        this.minuteReceiver = minuteCallback;
    }

    /**
     * The base price that the most recent load step parsed or that setPreClose stored.
     */
    public float getPreClose() {
        return preClose;
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
    }

    /**
     * Entry point for the one-day trend. A positive trade-time id means the instrument has its own
     * session table, looked up in MarketUtils or requested when missing. Otherwise the market's
     * sessions are used, and null is passed on.
     */
    public void loadTrend() {
        if (this.stockSummary == null) {
            return;
        }

        // This presenter is only used for the trade-time request; loadByMarket creates its own.
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        if (this.stockSummary.getTradeTimeId() > 0) {
            SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(this.stockSummary.getTradeTimeId());
            if (symbolOCTime == null) {
                quotationPresenter.requestTradeTimeById(this.stockSummary.getTradeTimeId(), new ListUpdateListener<SymbolOCTime>() {
                    @Override
                    public void onUpdateDataList(List<SymbolOCTime> dataList, int errorCode, String errorMsg) {
                        // Only the first session set in the response is used.
                        loadByMarket(stockSummary.getMarketId(), stockSummary.getCode(), dataList.get(0));
                    }

                    // An empty response starts no load, so the callback is never called.
                    @Override
                    public void onUpdateEmptyList(String errorMsg) {

                    }

                    @Override
                    public void onUpdateError(int errorCode, String errorMsg) {
                        // A failed lookup falls back to the market's own session times.
                        loadByMarket(stockSummary.getMarketId(), stockSummary.getCode(), null);
                    }
                });
            } else {
                loadByMarket(this.stockSummary.getMarketId(), this.stockSummary.getCode(), symbolOCTime);
            }
        } else {
            loadByMarket(this.stockSummary.getMarketId(), this.stockSummary.getCode(), null);
        }
    }

    /**
     * Makes sure marketInfo is fresh, then picks the path by instrument type. Stocks load
     * call-auction data first, and that path always goes on to loadMinuteKline; other markets load
     * minutes directly.
     */
    private void loadByMarket(int marketId, String code, SymbolOCTime symbolOCTime) {
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        marketInfo = MarketUtils.get(marketId);

        // A missing entry, or one that came from the cache file, is requested again. Neither an
        // empty response nor an error continues the load.
        if (marketInfo == null || marketInfo.isFromCacheFile()) {
            quotationPresenter.requestMarketInfo(lifecycleOwner, marketId, new ListUpdateAdapter<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> dataList, int errorCode, String errorMsg) {
                    // Stored in the field so that later steps reading marketInfo see the fetched
                    // value.
                    marketInfo = dataList.get(0);
                    if (!Stocks.isStock(marketId)) {
                        loadMinuteKline(quotationPresenter, marketInfo, symbolOCTime, marketId, code);
                    } else {
                        SimpleStock stock = new SimpleStock(marketId, code);
                        loadCallAuctionCache(quotationPresenter, stock, marketInfo, symbolOCTime);
                    }
                }

                @Override
                public void onUpdateEmptyList(String errorMsg) {

                }

                @Override
                public void onUpdateError(int errorCode, String errorMsg) {

                }
            });
        } else {
            if (!Stocks.isStock(marketId)) {
                loadMinuteKline(quotationPresenter, marketInfo, symbolOCTime, marketId, code);
            } else {
                SimpleStock stock = new SimpleStock(marketId, code);
                loadCallAuctionCache(quotationPresenter, stock, marketInfo, symbolOCTime);
            }

        }
    }

    /**
     * Loads the one-minute series under the "quoteMin1" period. The cache is read and posted
     * first, then the network is asked for the remaining minutes. Without a cache record, the full
     * session range is requested instead.
     */
    private void loadMinuteKline(QuotationPresenter quotationPresenter, MarketInfo marketInfo, SymbolOCTime symbolOCTime, int marketId, String code) {
        if (stockSummary == null || marketInfo == null) {
            return;
        }
        KlineDbManager.getKlineCache(symbol, "quoteMin1", new KlineDbManager.KlineCacheInfoListener() {
            @Override
            public void getKlineCacheSuccess(KlineCache klineCache) {
                // An empty cache record turns off the incremental merge for this loader instance.
                if (CheckUtil.isEmpty(klineCache)) {
                    hasKlineCache = false;
                } else {
                    // Staleness compares the day of the record's update time, in milliseconds,
                    // with the market's current trade day parsed as a full date.
                    String day = marketInfo.getCurrentTradeDay();
                    Date date = DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDate, day);
                    Date date2 = new Date(klineCache.getUpdateTime());
                    boolean sameDay = TimeUtils.isSameDay(date2, date);
                    if (!sameDay) {
                        cacheStale = true;
                    }
                }

                // Minute offsets of the whole trading day; the symbol's own session table takes
                // precedence over the market's.
                int minuteStart = symbolOCTime == null ? marketInfo.getFirstOpen() : symbolOCTime.getFirstOpen();
                int minuteEnd = symbolOCTime == null ? marketInfo.getLastClose() : symbolOCTime.getLastClose();

                // timeBean must be rebuilt before the first post below, because that post sends it
                // to the callback.
                updateTimeBean(symbolOCTime, marketInfo);

                if (hasKlineCache) {

                    String localTime = DateTimeUtils.getLocalTime();
                    // The stale flag and the current trade day go to the manager along with the
                    // symbol and period. The listener receives whatever one-minute kline rows
                    // remain for the symbol.
                    KlineDbManager.deleteAllKineAndGetKline(lifecycleOwner, cacheStale, symbol, "quoteMin1", "", 0, localTime, marketInfo.getCurrentTradeDay(), new KlineDbManager.KlineDataListener() {
                        @Override
                        public void getKlineDataSuccess(List<KlineBean> klineBeans) {

                            // An empty read means nothing to merge, so the full session range is
                            // requested from minuteStart.
                            if (CheckUtil.isEmpty(klineBeans)) {
                                minuteList.clear();
                                requestTrendData(quotationPresenter, marketInfo, symbolOCTime, marketId, code, minuteStart, minuteEnd, "quoteMin1");
                            } else {
                                // Float.parseFloat throws on a null or non-numeric pre-close
                                // string.
                                preClose = Float.parseFloat(stockSummary.getPre_close());

                                minuteList.clear();

                                List<MinuteBean> minuteBeans = toMinuteBeans(klineBeans);

                                minuteList.addAll(minuteBeans);

                                // The cached series is shown before any network reply arrives; the
                                // same list instance is later extended by requestTrendData.
                                AppContext.getMainHandler().post(() -> minuteReceiver.getMinuteData(minuteList, preClose, null, auctionMinutes, timeBean));

                                // The last cached minute's time decides where the network request
                                // resumes.
                                MinuteBean minuteBean = minuteList.get(minuteList.size() - 1);
                                String tradeTime = minuteBean.getTime();
                                // getMinuteIndex returns -1 below API 26; the update request is
                                // then skipped and only cached data is shown.
                                int endTime = getMinuteIndex(tradeTime, marketInfo);
                                int endMinuteEnd = minuteEnd;
                                if (endTime == -1) {
                                    return;
                                }
                                // The resumed range starts at the last cached minute itself, so
                                // that minute is fetched again. requestTrendData drops the cached
                                // copy when its timeMills equals the first new point.
                                requestTrendData(quotationPresenter, marketInfo, symbolOCTime, marketId, code, endTime, endMinuteEnd, "quoteMin1");

                            }
                        }

                    });
                } else {
                    requestTrendData(quotationPresenter, marketInfo, symbolOCTime, marketId, code, minuteStart, minuteEnd, "quoteMin1");
                }
            }
        });
    }

    /**
     * Builds timeBean from the first open, first close, last open and last close, plus the total
     * number of session minutes. Each session adds close minus open, and 1 is added between
     * sessions but not after the last. For example, sessions 570–690 and 780–900 give 120 + 1 +
     * 120 = 241.
     */
    public void updateTimeBean(SymbolOCTime symbolOCTime, MarketInfo marketInfo) {
        int firstOpen = symbolOCTime == null ? marketInfo.getFirstOpen() : symbolOCTime.getFirstOpen();
        int lastClose = symbolOCTime == null ? marketInfo.getLastClose() : symbolOCTime.getLastClose();
        int firstClose = symbolOCTime == null ? marketInfo.getFirstClose() : symbolOCTime.getFirstClose();
        int lastOpen = symbolOCTime == null ? marketInfo.getLastOpen() : symbolOCTime.getLastOpen();

        int minutes = 0;
        if (symbolOCTime != null) {
            // Symbol sessions are used when present, otherwise the market's ocTimeList; either
            // list being empty yields 0 minutes.
            for (int i = 0; i < symbolOCTime.times.size(); i++) {
                SymbolOCTime.OCTime ocTime = symbolOCTime.times.get(i);
                minutes += ocTime.close - ocTime.open;
                if (i != symbolOCTime.times.size() - 1) {
                    minutes += 1;
                }
            }
        } else {
            for (int i = 0; i < marketInfo.ocTimeList.size(); i++) {
                OCTime ocTime = marketInfo.ocTimeList.get(i);
                minutes += ocTime.close - ocTime.open;
                if (i != marketInfo.ocTimeList.size() - 1) {
                    minutes += 1;
                }
            }
        }
        this.timeBean = new TimeBean(firstOpen, firstClose, lastOpen, lastClose, minutes);
    }

    /**
     * Rebuilds per-second auction points from cached database rows and then loads the minute
     * series. An empty cache, or a cache last updated on another day, goes to requestCallAuction
     * instead, which also ends in loadMinuteKline.
     */
    public void loadCallAuctionCache(QuotationPresenter quotationPresenter, SimpleStock stock, MarketInfo marketInfo, SymbolOCTime time) {
        CallAutionDbManager.getCallAutionDataList(stock.code, stock.marketId, lifecycleOwner, new CallAutionDbManager.CallAutionCacheListener() {

            @Override
            public void getCallAutionCacheSuccess(List<CallAutionBean> callAutionBeans) {

                if (CheckUtil.isEmpty(callAutionBeans)) {
                    requestCallAuction(quotationPresenter, stock, marketInfo, time);

                } else {
                    // Days are compared as yyyy-MM-dd strings in Asia/Shanghai. The bean's update
                    // time is in seconds, hence the factor of 1000. Only the first bean's time is
                    // checked.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

                    Date nowDate = new Date();
                    String now = sdf.format(nowDate);

                    Date date = new Date(callAutionBeans.get(0).getUpdateTime() * 1000L);
                    String format = sdf.format(date);
                    if (!format.equals(now)) {
                        auctionStale = true;
                    }

                    // Stale rows are deleted before the request, so fresh rows cannot mix with old
                    // ones.
                    if (auctionStale) {
                        CallAutionDbManager.deleteCallAutionList(stock.code, stock.marketId, lifecycleOwner, new CallAutionDbManager.CallAutionCacheDeleteListener() {
                            @Override
                            public void deleteCallAutionCacheSuccess() {
                                requestCallAuction(quotationPresenter, stock, marketInfo, time);
                            }
                        });
                    } else {
                        // Each bean expands to one point per second up to the next bean's time.
                        // Only the first point of a run carries the bean's volumes and flag. The
                        // last bean is padded forward to 09:25.
                        auctionMinutes.clear();

                        int i = 0;
                        while (i < callAutionBeans.size()) {
                            CallAutionBean callAutionBean = callAutionBeans.get(i);

                            // The last bean adds its own point first; the padding below follows
                            // it.
                            if (i == callAutionBeans.size() - 1) {
                                MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime(), stock.marketId, stock.code, callAutionBean.getMatchVolume(), callAutionBean.getUnMatchVolume(), callAutionBean.getFlag());
                                auctionMinutes.add(minuteBean);
                            }
                            // callAuctionBeans is not cleared on this path, so repeated cache
                            // loads on one instance append the same beans again.
                            callAuctionBeans.add(callAutionBean);


                            if (i == callAutionBeans.size() - 1) {
                                // The difference is in seconds. For a last bean at 09:24:50 it is
                                // 10, giving filler points at +1 through +10, the last one at
                                // exactly 09:25:00. A bean after 09:25 gives a negative
                                // difference, and no filler is added.
                                float timeDiff = (getTimestampAt(9, 25) - callAutionBean.getTime());

                                if (timeDiff != 0) {
                                    for (int j = 0; j < timeDiff; j++) {
                                        auctionMinutes.add(buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime() + j + 1, stock.marketId, stock.code, 0, 0, ""));
                                    }
                                }


                                // The last bean ends the walk whether or not padding was added.
                                break;
                            } else if (i != callAutionBeans.size() - 1) {
                                CallAutionBean nextCallAuctionBean = callAutionBeans.get(i + 1);

                                // A next bean past 09:25 means the current bean closes the series.
                                // The points after 09:25 are not shown, and the later beans are
                                // not added to callAuctionBeans.
                                if (nextCallAuctionBean.getTime() > getTimestampAt(9, 25)) {
                                    MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime(), stock.marketId, stock.code, callAutionBean.getMatchVolume(), callAutionBean.getUnMatchVolume(), callAutionBean.getFlag());
                                    auctionMinutes.add(minuteBean);
                                    break;
                                }

                                // Gap filling example: a bean at t and the next at t+3 give points
                                // at t, t+1 and t+2. Only t keeps the volumes and flag, and the
                                // next bean supplies t+3.
                                float timeDiff = nextCallAuctionBean.getTime() - callAutionBean.getTime();

                                // A difference of exactly 1 needs no filler. A difference of 0,
                                // from two beans with the same second, runs the loop zero times,
                                // so the earlier bean adds no point.
                                if (timeDiff != 1) {
                                    for (int j = 0; j < timeDiff; j++) {
                                        MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime() + j, stock.marketId, stock.code, j == 0 ? callAutionBean.getMatchVolume() : 0, j == 0 ? callAutionBean.getUnMatchVolume() : 0, j == 0 ? callAutionBean.getFlag() : "");
                                        auctionMinutes.add(minuteBean);
                                    }
                                } else {
                                    MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime(), stock.marketId, stock.code, callAutionBean.getMatchVolume(), callAutionBean.getUnMatchVolume(), callAutionBean.getFlag());
                                    auctionMinutes.add(minuteBean);
                                }
                            }


                            i++;
                        }

                        // Only this non-stale branch calls loadMinuteKline directly; the other
                        // branches reach it through requestCallAuction.
                        loadMinuteKline(quotationPresenter, marketInfo, time, stock.marketId, stock.code);

                    }
                }
            }
        });
    }


    /**
     * Fetches auction beans and keeps only those from 09:15 to 09:25 today. They are expanded into
     * per-second points as in the cache path. Before 09:25 the series is padded up to the server's
     * current second, and from 09:25 on it is padded to 600 points. The beans are persisted once
     * the market has opened, and the minute series is loaded last on both success and error.
     */
    public void requestCallAuction(QuotationPresenter quotationPresenter, SimpleStock stock, MarketInfo marketInfo, SymbolOCTime time) {
        quotationPresenter.requestCallAutionData(stock, new ListUpdateAdapter<CallAutionEntity>() {
            @Override
            public void onUpdateDataList(List<CallAutionEntity> callAutionEntities, int code, String msg) {
                super.onUpdateDataList(callAutionEntities, code, msg);

                // Parsed before any point is built; a non-numeric pre-close throws here and stops
                // the whole chain.
                preClose = Float.parseFloat(stockSummary.getPre_close());

                // Both lists are cleared, so a retry never duplicates points or beans.
                auctionMinutes.clear();
                callAuctionBeans.clear();

                // Only the first entity's body is used. When it is empty, the lists stay empty and
                // the flow goes straight to the minute load.
                if (!CheckUtil.isEmpty(callAutionEntities) && !CheckUtil.isEmpty(callAutionEntities.get(0).getBody())) {

                    // Index of the last bean placed in the series; it stays -1 when no bean falls
                    // inside the window, which turns off the 600-point padding.
                    int x = -1;
                    CallAutionEntity callAutionEntity = callAutionEntities.get(0);
                    for (int i = 0; i < callAutionEntity.getBody().size(); i++) {
                        CallAutionBean callAutionBean = (CallAutionBean) callAutionEntity.getBody().get(i);

                        // Beans before getAuctionStartTime are skipped, and the first bean after
                        // 09:25 ends the walk.
                        if (callAutionBean.getTime() >= getAuctionStartTime()) {
                            if (callAutionBean.getTime() > getTimestampAt(9, 25)) {

                                break;
                            } else {
                                if (i == callAutionEntity.getBody().size() - 1) {
                                    MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime(), stock.marketId, stock.code, callAutionBean.getMatchVolume(), callAutionBean.getUnMatchVolume(), callAutionBean.getFlag());
                                    auctionMinutes.add(minuteBean);
                                }

                                callAuctionBeans.add(callAutionBean);

                                if (i == callAutionEntity.getBody().size() - 1) {

                                    // Before 09:25 by server time, the last bean is extended up to
                                    // the current server second. For example, a shifted server
                                    // time of 09:20:00 and a last bean at 09:19:55 add five
                                    // points.
                                    if (!isAfterPreAuction(callAutionEntity.getServiceTime())) {
                                        long currentServerTime = TimeUtils.string2Millis(callAutionEntity.getServiceTime()) / 1000;
                                        // Server millis become seconds and then get the same
                                        // 28800-second shift that isAfterPreAuction applies, so
                                        // both compare on one scale.
                                        float timeDiff = (currentServerTime + 28800) - callAutionBean.getTime();

                                        if (timeDiff != 0) {
                                            for (int j = 0; j < timeDiff; j++) {
                                                auctionMinutes.add(buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime() + j + 1, stock.marketId, stock.code, 0, 0, ""));
                                            }
                                        }
                                    }
                                    x = i;
                                    break;
                                } else if (i != callAutionEntity.getBody().size() - 1) {

                                    CallAutionBean nextBean = (CallAutionBean) callAutionEntity.getBody().get(i + 1);

                                    // A next bean within the window fills the gap as in the cache
                                    // path. A next bean beyond 09:25 makes the current bean the
                                    // final point.
                                    if (nextBean.getTime() <= getTimestampAt(9, 25)) {
                                        float timeDiff = nextBean.getTime() - callAutionBean.getTime();

                                        if (timeDiff != 1) {
                                            for (int j = 0; j < timeDiff; j++) {
                                                MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime() + j, stock.marketId, stock.code, j == 0 ? callAutionBean.getMatchVolume() : 0, j == 0 ? callAutionBean.getUnMatchVolume() : 0, j == 0 ? callAutionBean.getFlag() : "");
                                                auctionMinutes.add(minuteBean);
                                            }
                                        } else {
                                            MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime(), stock.marketId, stock.code, callAutionBean.getMatchVolume(), callAutionBean.getUnMatchVolume(), callAutionBean.getFlag());
                                            auctionMinutes.add(minuteBean);
                                        }
                                    } else {
                                        MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime(), stock.marketId, stock.code, callAutionBean.getMatchVolume(), callAutionBean.getUnMatchVolume(), callAutionBean.getFlag());
                                        auctionMinutes.add(minuteBean);
                                        x = i;
                                        break;
                                    }

                                }
                                // Records the current bean as the latest one in the series, for
                                // the padding step below.
                                x = i;

                            }
                        }


                    }


                    // Pad the auction series up to 600 seconds after the pre-auction has ended
                    int needTimeDiff = 600 - auctionMinutes.size();

                    // needTimeDiff is computed before this check and can be negative when more
                    // than 600 points exist. The check keeps the loop from running in that case.
                    // For example, 590 points receive 10 more, each one second after bean x's time
                    // and at its price.
                    if (auctionMinutes.size() < 600) {
                        if (isAfterPreAuction(callAutionEntity.getServiceTime())) {
                            if (!CheckUtil.isEmpty(callAutionEntity.getBody())) {
                                // x is -1 when every bean was outside the window, and then no
                                // padding is added.
                                if (x >= 0 && x < callAutionEntity.getBody().size()) {
                                    CallAutionBean callAutionBean = (CallAutionBean) callAutionEntity.getBody().get(x);

                                    for (int i = 0; i < needTimeDiff; i++) {
                                        MinuteBean minuteBean = buildCallAuctionMinute(callAutionBean.getPrice(), callAutionBean.getTime() + i + 1, stock.marketId, stock.code, 0, 0, "");
                                        auctionMinutes.add(minuteBean);
                                    }
                                }

                            }
                        }
                    }

                    // The beans are written to the database only when the server time is 09:30 or
                    // later. Before that, each load requests them from the network again.
                    if (isAfterOpen(callAutionEntity.getServiceTime())) {
                        CallAutionDbManager.inertCallAutionList(callAuctionBeans, stock, callAutionEntity.getServiceTime());
                    }


                }
                // The minute series loads even when the response had no body.
                loadMinuteKline(quotationPresenter, marketInfo, time, stock.marketId, stock.code);
            }

            @Override
            public void onUpdateError(int code, String msg) {
                // On error, the auction points are cleared and the minute chart still loads,
                // without them.
                super.onUpdateError(code, msg);

                auctionMinutes.clear();

                loadMinuteKline(quotationPresenter, marketInfo, time, stock.marketId, stock.code);
            }
        });
    }


    /**
     * Builds one auction point. The price is rounded to 3 decimals for funds and 2 otherwise, then
     * parsed back to float. High, low and last close come from the summary. Volume is match plus
     * unmatch converted with unit 100 and cast to int, while match and unmatch are also kept
     * separately. time is stored both formatted and as raw seconds in timeMills.
     */
    public MinuteBean buildCallAuctionMinute(double price, long time, int marketId, String code, double matchVolume, double unMatchVolume, String flag) {
        MinuteBean minuteBean = new MinuteBean();
        minuteBean.setCurrent(Float.parseFloat(QuoteUtils.getPrice(price, Stocks.isFund(stockSummary.getMarketId()) ? 3 : 2)));
        minuteBean.setClose(minuteBean.current + "");
        minuteBean.setHigh(stockSummary.getHigh());
        minuteBean.setLast_close(Float.parseFloat(stockSummary.getPre_close()));
        minuteBean.setLow(stockSummary.getLow());
        minuteBean.setSymbol(symbol);
        minuteBean.setMarketId(marketId);
        minuteBean.setCode(code);
        minuteBean.setTime(TimeUtils.TimeStamp2Date(String.valueOf(time), ""));
        minuteBean.timeMills = time;
        minuteBean.setVolume(String.valueOf((int) QuoteUtils.getVolume(matchVolume + unMatchVolume, 100L)));
        minuteBean.setMatchVolume(QuoteUtils.getVolume(matchVolume, 100L));
        minuteBean.setUnMatchVolume(QuoteUtils.getVolume(unMatchVolume, 100L));
        minuteBean.setFlag(flag);

        return minuteBean;
    }

    /**
     * Returns today's 09:15:00 in Asia/Shanghai as Unix seconds, the same value getTimestampAt(9,
     * 15) gives; beans before it are dropped.
     */
    public long getAuctionStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 15);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        calendar.setTimeZone(timeZone);
        return calendar.getTime().getTime() / 1000;

    }

    /**
     * Returns the given hour and minute of the current day in Asia/Shanghai as Unix seconds. It is
     * used for the 09:25 auction end and the 09:30 open.
     */
    public long getTimestampAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        calendar.setTimeZone(timeZone);

        return calendar.getTime().getTime() / 1000;
    }

    public boolean isAfterOpen(String serverTime) {

        // server time shifted by eight hours (UTC+8)
        long currentServerTime = (TimeUtils.string2Millis(serverTime) + 28800000) / 1000;
        // The comparison is inclusive: exactly 09:30:00 counts as open.
        if (currentServerTime >= getTimestampAt(9, 30)) {
            return true;
        }
        return false;
    }

    /**
     * True from 09:25:00 onward, after the server time is shifted by 28800 seconds. For example, a
     * shifted server time of 09:24:59 gives a difference of -1 and returns false.
     */
    public boolean isAfterPreAuction(String serverTime) {
        long currentServerTime = TimeUtils.string2Millis(serverTime) / 1000;
        float timeDiff = (currentServerTime + 28800) - getTimestampAt(9, 25);
        if (timeDiff >= 0) {
            return true;
        }
        return false;
    }


    /**
     * Requests trend points for one trade day between minuteStart and minuteEnd and turns them
     * into MinuteBeans. With a cache, it appends them to minuteList, replacing an overlapping last
     * point; without one, it replaces the list. It saves the new rows and posts the result. period
     * selects the five-day variations: extra posts on empty replies, a date label, and a second
     * cache write.
     */
    public void requestTrendData(QuotationPresenter quotationPresenter, MarketInfo marketInfo, SymbolOCTime symbolOCTime, int marketId, String code, int minuteStart, int minuteEnd, String period) {
        String serverTime = marketInfo.serverTime;
        // The trade day comes from the server time and the session tables, not from the device
        // clock.
        String tradeDay = PointSupplement.getInstance().getTradeDay(serverTime, marketInfo, symbolOCTime);

        quotationPresenter.requestTrendData(new SimpleStock(marketId, code), tradeDay, minuteStart, minuteEnd, new ListUpdateListener<TrendDataSet>() {

            @Override
            public void onUpdateDataList(List<TrendDataSet> dataList, int errorCode, String errorMsg) {

                preClose = Float.parseFloat(stockSummary.getPre_close());

                // For "quoteMin1" an empty reply posts nothing, so the cached series posted
                // earlier stays on screen; "quoteMin5" re-posts the current list.
                if (CheckUtil.isEmpty(dataList)) {

                    if ("quoteMin5".equals(period)) {
                        AppContext.getMainHandler().post(() -> minuteReceiver.getMinuteData(minuteList, preClose, null, auctionMinutes, timeBean));
                    }
                    return;
                }


                List<MinuteBean> minuteBeans = new ArrayList<>();

                List<String> dateTime = new ArrayList<>();

                // The parsed set replaces the raw trends in the response object itself, so the
                // builders below read the processed points.
                AbstractSet<TrendData> trends = PointSupplement.getInstance().parseTrendDataList(AppContext.getContext(), dataList.get(0), stockSummary.getTradeTimeId(), true);

                dataList.get(0).trends.clear();
                dataList.get(0).trends.addAll(trends);


                TrendDataSet trendData = dataList.get(0);

                if (CheckUtil.isEmpty(trendData)) {

                    AppContext.getMainHandler().post(() -> minuteReceiver.getMinuteData(minuteList, preClose, dateTime, auctionMinutes, timeBean));

                    return;
                }

                // A five-day reply with no points still gets one date label, characters 5 through
                // 9 of the formatted trade-day timestamp.
                if (CheckUtil.isEmpty(trendData.trends) && "quoteMin5".equals(period)) {
                    dateTime.add(TimeUtils.TimeStamp2Date(TimeUtils.string2Millis(trendData.day) / 1000 + "", "").substring(5, 10));

                    AppContext.getMainHandler().post(() -> minuteReceiver.getMinuteData(minuteList, preClose, dateTime, auctionMinutes, timeBean));

                    return;
                }

                if (CheckUtil.isEmpty(trendData.trends)) {
                    AppContext.getMainHandler().post(() -> minuteReceiver.getMinuteData(minuteList, preClose, dateTime, auctionMinutes, timeBean));
                    return;
                }

                // Markets for which isSHFutures is true and isZJS is false are built by list
                // position. All others are built by minute index, with gaps filled.
                if (Stocks.isSHFutures(marketId) && !Stocks.isZJS(marketId)) {
                    minuteBeans = buildTrendMinutes(minuteStart, trendData, marketId, code, period, minuteBeans, trendData.day);
                } else {
                    minuteBeans = buildTrendMinutesByTime(minuteStart, trendData, marketId, code, period, minuteBeans, trendData.day);
                }

                // This branch calls the callback directly on the reply's thread instead of posting
                // to the main handler.
                if (minuteBeans.size() == 0 && !hasKlineCache) {
                    minuteList.clear();
                    minuteReceiver.getMinuteData(minuteList, preClose, null, auctionMinutes, timeBean);
                    ZyLogger.i("从网络上拉取到的分时图的数量 == 0 ");
                    return;
                }

                List<KlineBean> klineBeans;
                if (hasKlineCache) {
                    // Resuming starts at the last cached minute, so when both carry the same
                    // timeMills the cached point is removed and the fresh one takes its place.
                    if (minuteList.size() > 0 && minuteList.get(minuteList.size() - 1).timeMills.equals(minuteBeans.get(0).timeMills)) {
                        minuteList.remove(minuteList.size() - 1);
                    }

                    minuteList.addAll(minuteBeans);

                    // With a cache, only the new points are saved; without one, the whole list is
                    // saved.
                    klineBeans = toKlineBeans(minuteBeans);

                    if (!CheckUtil.isEmpty(klineBeans)) {

                        // For "quoteMin5", the same rows are also saved under that period, only
                        // after the one-minute save reports success.
                        saveKlineCache("quoteMin1", symbol, trendData.day, klineBeans, String.valueOf(marketId), code, new KlineDbManager.KlineSaveSuccessFul() {
                            @Override
                            public void saveCacheSuccess() {

                                if ("quoteMin5".equals(period)) {
                                    saveKlineCache("quoteMin5", symbol, trendData.day, klineBeans, String.valueOf(marketId), code, null);
                                }

                            }
                        });
                    }

                } else {
                    minuteList.clear();

                    minuteList.addAll(minuteBeans);

                    klineBeans = toKlineBeans(minuteList);

                    if (!CheckUtil.isEmpty(klineBeans)) {
                        saveKlineCache("quoteMin1", symbol, trendData.day, klineBeans, String.valueOf(marketId), code, null);
                    }

                }


                AppContext.getMainHandler().post(() -> minuteReceiver.getMinuteData(minuteList, preClose, dateTime, auctionMinutes, timeBean));


            }

            // Empty and error replies post nothing; whatever was shown before stays.
            @Override
            public void onUpdateEmptyList(String errorMsg) {

            }

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {

            }
        });
    }


    /**
     * Builds beans in list order. A null entry reuses the previous entry: its timeMills becomes
     * the list index k, and turnover, amount and rate become zero. Nulls before the first real
     * entry are skipped. The reused TrendData object is changed in place, but beans already built
     * keep the values copied from it.
     */
    public List<MinuteBean> buildTrendMinutes(int minuteStart, TrendDataSet trendData, int marketId, String code, String period, List<MinuteBean> minuteBeans, String day) {

        if (CheckUtil.isEmpty(trendData.trends)) {
            return minuteBeans;
        }

        // Trade day as yyyy-MM-dd, stored on every bean and later used as the kline's day.
        String tradeDay = TimeUtils.TimeStamp2Date(TimeUtils.string2Millis(trendData.day) / 1000 + "", "yyyy-MM-dd");

        TrendData tempTrendData = null;

        for (int k = 0; k <= trendData.trends.size() - 1; k++) {

            TrendData trendData1 = trendData.trends.get(k);
            if (trendData1 == null) {
                if (tempTrendData == null) {
                    continue;
                }

                trendData1 = tempTrendData;

                trendData1.setTimeMills((long) k);
                trendData1.setTurnover("0");

                trendData1.setAmount("0");
                trendData1.setTradeRate(0);

            } else {
                tempTrendData = trendData1;
            }


            // The entry's time string is read as UTC and re-formatted in Asia/Shanghai; unparsable
            // text is kept as given.
            String formatUtcToShanghai = formatUtcToShanghai(trendData1.getTradeDay());

            MinuteBean minuteBean = toMinuteBean(marketId, trendData1, code, formatUtcToShanghai, period, tradeDay);


            minuteBeans.add(minuteBean);

        }
        return minuteBeans;
    }

    /**
     * Copies one trend point into a MinuteBean, rounding the price to 3 decimals for funds and 2
     * otherwise. SH futures use volume unit 0 and the summary's pre-settle as last close; other
     * markets use unit 100 and pre-close. Hold is copied only when it is not NaN. The minute index
     * goes into timeMills.
     */
    public MinuteBean toMinuteBean(int marketId, TrendData item, String code, String minuteTime, String period, String tradeDay) {

        MinuteBean minuteBean = new MinuteBean();
        minuteBean.setCurrent(Float.parseFloat(QuoteUtils.getPrice(Double.parseDouble(item.getNowPrice()), Stocks.isFund(stockSummary.getMarketId()) ? 3 : 2)));
        minuteBean.setClose(minuteBean.current + "");
        minuteBean.setHigh(stockSummary.getHigh());

        minuteBean.setLow(stockSummary.getLow());


        if (Stocks.isSHFutures(marketId)) {
            minuteBean.setVolume(String.valueOf((int) QuoteUtils.getVolume(Double.valueOf(item.getTurnover()), 0)));

            minuteBean.setLast_close(Float.parseFloat(stockSummary.getPre_settle()));
        } else {
            minuteBean.setVolume(String.valueOf((int) QuoteUtils.getVolume(Double.valueOf(item.getTurnover()), 100)));

            minuteBean.setLast_close(Float.parseFloat(stockSummary.getPre_close()));
        }

        minuteBean.setSymbol(symbol);
        minuteBean.setMarketId(marketId);
        minuteBean.setCode(code);
        minuteBean.setAvg(Float.parseFloat(item.getAveragePrice()));
        minuteBean.setBalance(item.getAmount());
        minuteBean.setTradeRate(String.valueOf(item.getTradeRate()));
        minuteBean.setPeriod(period);

        if (!CheckUtil.isEmpty(minuteTime)) {
            minuteBean.setTime(minuteTime);
        }
        if (!Double.isNaN(item.getHold())) {
            minuteBean.setHold(item.getHold());
        }
        minuteBean.tradeDay = tradeDay;

        minuteBean.timeMills = item.getTimeMills();


        return minuteBean;
    }

    /**
     * Indexes the points by minute and walks every minute from minuteStart to the last point's
     * index. Minutes inside the midday break taken from the marketInfo field are skipped, and
     * missing minutes repeat the previous point with zero volume. For example, with minuteStart
     * 570 and points at 570 and 572, minute 571 copies 570's price. Points that share a minute
     * keep only the later one.
     */
    public List<MinuteBean> buildTrendMinutesByTime(int minuteStart, TrendDataSet trendData, int marketId, String code, String period, List<MinuteBean> minuteBeans, String day) {
        HashMap<Integer, TrendData> hashMap = new HashMap<>();

        if (CheckUtil.isEmpty(trendData.trends)) {
            return minuteBeans;
        }

        for (TrendData data : trendData.trends) {
            hashMap.put(data.getTimeMills().intValue(), data);
        }


        String tradeDay = TimeUtils.TimeStamp2Date(TimeUtils.string2Millis(trendData.day) / 1000 + "", "yyyy-MM-dd");
        // The last list entry sets the end of the walk, so the list must be ordered by minute for
        // all points to be reached.
        int timeMills = trendData.trends.get(trendData.trends.size() - 1).getTimeMills().intValue();

        TrendData tempTrendData = null;

        for (int i = minuteStart; i <= timeMills; i++) {

            // skip the midday break between the first close and the last open
            if (i > marketInfo.getFirstClose() && i < marketInfo.getLastOpen()) continue;
            TrendData trendData1 = hashMap.get(i);

            if (trendData1 == null) {
                if (tempTrendData == null) {
                    continue;
                }

                trendData1 = tempTrendData;
                trendData1.setTimeMills((long) i);
                trendData1.setTurnover("0");

                trendData1.setAmount("0");
                trendData1.setTradeRate(0);

            } else {
                tempTrendData = trendData1;
            }
            // The minute index is converted to a Shanghai wall-clock time on the trade day.
            String dateTime = addMinutesToDate(day, trendData1.getTimeMills(), marketInfo);

            MinuteBean minuteBean = toMinuteBean(marketId, trendData1, code, dateTime, period, tradeDay);

            minuteBeans.add(minuteBean);
        }


        return minuteBeans;
    }

    /**
     * Parses date as midnight UTC, adds the minutes and formats in Asia/Shanghai. For example, 90
     * minutes gives 01:30 UTC, which is 09:30:00 in Shanghai on the same date. A date that does
     * not parse throws a RuntimeException.
     */
    public static String addMinutesToDate(String date, long minutes, MarketInfo marketInfo) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(sdf.parse(date));

            calendar.add(Calendar.MINUTE, (int) minutes);

            TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf2.setTimeZone(timeZone);

            return sdf2.format(calendar.getTime());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a yyyy-MM-dd HH:mm:ss string as UTC and formats it in Asia/Shanghai. Unparsable input
     * is returned unchanged after the stack trace is printed.
     */
    public static String formatUtcToShanghai(String utcTime) {
        SimpleDateFormat utcFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = utcFormatter.parse(utcTime);

            SimpleDateFormat shanghaiFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            shanghaiFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return shanghaiFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return utcTime;
        }
    }

    public void refresh() {
        // refresh loads only the five-day series; the one-day series is loaded by loadTrend.
        loadFiveDayMinutes();
    }


    /**
     * Resolves the session table like loadTrend. Unlike it, an empty trade-time reply also
     * continues with null sessions.
     */
    private void loadFiveDayMinutes() {
        if (stockSummary == null)
            return;
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        if (stockSummary.getTradeTimeId() > 0) {
            SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(stockSummary.getTradeTimeId());
            if (symbolOCTime == null) {
                quotationPresenter.requestTradeTimeById(stockSummary.getTradeTimeId(), new ListUpdateAdapter<SymbolOCTime>() {
                    @Override
                    public void onUpdateDataList(List<SymbolOCTime> dataList, int errorCode, String errorMsg) {
                        loadMarketTrend(dataList.get(0));
                    }

                    @Override
                    public void onUpdateEmptyList(String errorMsg) {
                        loadMarketTrend(null);
                    }

                    @Override
                    public void onUpdateError(int errorCode, String errorMsg) {
                        loadMarketTrend(null);
                    }
                });
            } else {
                loadMarketTrend(symbolOCTime);
            }
        } else {
            loadMarketTrend(null);
        }

    }

    /**
     * Uses only the MarketUtils entry for the market. When it is missing, nothing is requested and
     * no callback fires.
     */
    private void loadMarketTrend(SymbolOCTime symbolOCTime) {
        if (stockSummary == null)
            return;
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        SimpleStock stock = new SimpleStock(stockSummary.getMarketId(), stockSummary.getCode());
        marketInfo = MarketUtils.get(stockSummary.getMarketId());
        if (marketInfo == null) {
            return;
        }

        // timeBean is rebuilt before the cache read so that the first five-day post carries it.
        updateTimeBean(symbolOCTime, marketInfo);

        loadMinute5Cache(quotationPresenter, marketInfo, stock);

    }


    /**
     * Five-day version of loadMinuteKline under the "quoteMin5" period. Cached rows are posted at
     * once and the remainder is requested from the last cached minute. Without cached rows, all
     * five days are fetched.
     */
    private void loadMinute5Cache(QuotationPresenter quotationPresenter, MarketInfo marketInfo, SimpleStock stock) {

        if (stockSummary == null) {
            return;
        }
        KlineDbManager.getKlineCache(symbol, "quoteMin5", new KlineDbManager.KlineCacheInfoListener() {
            @Override
            public void getKlineCacheSuccess(KlineCache klineCache) {
                if (CheckUtil.isEmpty(klineCache)) {
                    hasKlineCache = false;
                } else {
                    String day = marketInfo.getCurrentTradeDay();
                    Date date = DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDate, day);
                    Date date2 = new Date(klineCache.getUpdateTime());
                    boolean sameDay = TimeUtils.isSameDay(date2, date);
                    if (!sameDay) {
                        cacheStale = true;
                    }
                }

                // hasKlineCache and cacheStale are shared with the one-minute path, so a false or
                // stale result from one period also affects the other on the same instance.
                if (hasKlineCache) {
                    String localTime = DateTimeUtils.getLocalTime();

                    KlineDbManager.deleteAllKineAndGetKline(lifecycleOwner, cacheStale, symbol, "quoteMin5", "", 0, localTime, marketInfo.getCurrentTradeDay(), new KlineDbManager.KlineDataListener() {
                        @Override
                        public void getKlineDataSuccess(List<KlineBean> klineBeans) {

                            if (CheckUtil.isEmpty(klineBeans)) {

                                requestFiveDayTrend(quotationPresenter, marketInfo, stock);
                            } else {

                                List<MinuteBean> minuteBeans = toMinuteBeans(klineBeans);

                                minuteList.clear();
                                minuteList.addAll(minuteBeans);

                                // head is the list's final bean and last is its first. The base
                                // price starts as the first bean's closeFloat and becomes that
                                // bean's last close when both beans report the same day.
                                MinuteBean head = minuteList.get(minuteList.size() - 1);
                                MinuteBean last = minuteList.get(0);
                                preClose = last.closeFloat;
                                if (head.day.equalsIgnoreCase(last.day)) {
                                    preClose = last.getLast_close();
                                }
                                AppContext.getMainHandler().post(() -> minuteReceiver.getMinuteData(minuteList, preClose, null, auctionMinutes, timeBean));


                                MinuteBean minuteBean = minuteList.get(minuteList.size() - 1);
                                String tradeTime = minuteBean.getTime();
                                int endTime = getMinuteIndex(tradeTime, marketInfo);

                                // Sessions are read again from MarketUtils here; when they are not
                                // cached, the market's last close ends the range.
                                SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(stockSummary.getTradeTimeId());
                                int minuteEnd = symbolOCTime == null ? marketInfo.getLastClose() : symbolOCTime.getLastClose();

                                // -1 from getMinuteIndex below API 26, or a -1 session end, stops
                                // at the cached series.
                                if (endTime == -1 || minuteEnd == -1) {
                                    return;
                                }

                                // The "quoteMin5" period makes requestTrendData merge into
                                // minuteList and write to both caches.
                                requestTrendData(quotationPresenter, marketInfo, symbolOCTime, stock.marketId, stock.code, endTime, minuteEnd, "quoteMin5");
                            }
                        }
                    });

                } else {
                    requestFiveDayTrend(quotationPresenter, marketInfo, stock);
                }
            }
        });


    }

    /**
     * Fetches several days of trend data. It adds a date label for every day, including days
     * without points, and appends each day's beans to one list. High and low are reset on every
     * bean. The list is saved under "quoteMin5" and posted with a base price taken from the first
     * bean.
     */
    private void requestFiveDayTrend(QuotationPresenter quotationPresenter, MarketInfo marketInfo, SimpleStock stock) {
        quotationPresenter.requestFiveDayTrendData(lifecycleOwner, marketInfo, stock, new ListUpdateListener<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> dataList, int errorCode, String errorMsg) {
                // An empty reply returns without calling the callback.
                if (CheckUtil.isEmpty(dataList)) {
                    return;
                }

                // The final set in the reply picks the cache day below.
                TrendDataSet trendDataSet = dataList.get(dataList.size() - 1);
                List<MinuteBean> minuteBeans = new ArrayList<>();

                List<String> tradeDays = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {

                    // Labels are taken before the empty-trends check, so the labels and the days
                    // shown can differ in count.
                    tradeDays.add(TimeUtils.TimeStamp2Date(TimeUtils.string2Millis(dataList.get(i).day) / 1000 + "", "").substring(5, 10));
                    if (CheckUtil.isEmpty(dataList.get(i).trends)) continue;

                    AbstractSet<TrendData> trends = PointSupplement.getInstance().parseTrendDataList(AppContext.getContext(), dataList.get(i), stockSummary.getTradeTimeId(), true);

                    dataList.get(i).trends.clear();
                    dataList.get(i).trends.addAll(trends);

                    TrendDataSet dataSet = dataList.get(i);

                    if (Stocks.isSHFutures(stock.marketId) && !Stocks.isZJS(stock.marketId)) {

                        // Each day starts at the market's first open; the same minuteBeans list
                        // passes through every call, so days are concatenated in reply order.
                        minuteBeans = buildTrendMinutes(marketInfo.getFirstOpen(), dataSet, stock.marketId, stock.code, "quoteMin5", minuteBeans, dataSet.day);
                    } else {

                        minuteBeans = buildTrendMinutesByTime(marketInfo.getFirstOpen(), dataSet, stock.marketId, stock.code, "quoteMin5", minuteBeans, dataSet.day);
                    }

                }

                // This branch calls the callback directly, not through the main handler.
                if (minuteBeans.size() == 0) {
                    minuteList.clear();
                    minuteReceiver.getMinuteData(minuteList, preClose, tradeDays, auctionMinutes, timeBean);
                    return;
                }

                // Low and high are reset to Float.MAX_VALUE and 0.0 on every bean before saving,
                // so the cached rows carry these values too.
                for (MinuteBean minuteBean : minuteBeans) {
                    minuteBean.setLow(String.valueOf((double) Float.MAX_VALUE));

                    minuteBean.setHigh(String.valueOf(0.0));
                }


                minuteList.clear();
                minuteList.addAll(minuteBeans);

                List<KlineBean> klineBeans = toKlineBeans(minuteList);

                if (!CheckUtil.isEmpty(klineBeans)) {

                    // The cache is labelled with the final set's day. When that day has no points
                    // and an earlier set exists, the second-to-last set's day is used instead.
                    String targetDay = trendDataSet.day;

                    if (CheckUtil.isEmpty(trendDataSet.trends)) {

                        if (dataList.size() > 1) {
                            TrendDataSet lastSet = dataList.get(dataList.size() - 2);
                            targetDay = lastSet.day;
                        }
                    }

                    saveKlineCache("quoteMin5", symbol, targetDay, klineBeans, String.valueOf(stock.marketId), stock.code, null);
                }

                MinuteBean head = minuteBeans.get(minuteBeans.size() - 1);
                MinuteBean last = minuteBeans.get(0);
                // Same rule as the cached five-day path: use the first bean's closeFloat, or its
                // last close when the first and final beans share a day. The preClose field is not
                // updated here.
                float lastClose = last.closeFloat;
                if (head.day.equalsIgnoreCase(last.day)) {
                    lastClose = last.getLast_close();
                }
                float finalLastClose = lastClose;
                AppContext.getMainHandler().post(() -> {
                    minuteReceiver.getMinuteData(minuteList, finalLastClose, tradeDays, auctionMinutes, timeBean);
                });

            }

            @Override
            public void onUpdateEmptyList(String errorMsg) {

            }

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Asks for the latest 20 ticks; the result arrives in tickCallback, which forwards it to the
     * stored listener.
     */
    public void requestTicks(KTickCallback listener) {
        if (stockSummary == null)
            return;

        this.tickListener = listener;

        int quoteTickSize = 20;

        new QuotationPresenter(lifecycleOwner).requestTickData(new SimpleStock(stockSummary.getMarketId(), stockSummary.getCode()), stockSummary.getTradeTimeId(), quoteTickSize, tickCallback);
    }

    /**
     * Converts each tick into display strings. Volume is divided by 100, then volume and amount
     * are formatted to 2 decimals with the number_unit resource. The price uses 3 decimals for
     * funds and 2 otherwise. The time is shifted by the market's time-zone hours and shown as
     * HH:mm. An empty reply and errors send nothing to the listener.
     */
    ListUpdateListener<TickSet> tickCallback = new ListUpdateListener<TickSet>() {
        @Override
        public void onUpdateDataList(List<TickSet> dataList, int errorCode, String errorMsg) {
            if (!CheckUtil.isEmpty(dataList)) {
                TickSet tickSet = dataList.get(0);

                List<KTickSeriesBean> temp = new ArrayList<>();
                String[] unit = AppContext.getContext().getResources().getStringArray(R.array.number_unit);
                for (Tick tick : tickSet.ticks) {
                    KTickSeriesBean tmp = new KTickSeriesBean();
                    tmp.setVolume(QuoteUtils.getVolume(tick.volume / 100.0, 2, false, unit));
                    tmp.setBalance(QuoteUtils.getAmount(tick.amount, 2, false, unit));
                    tmp.setDirection(tick.flag);
                    tmp.setPrice(QuoteUtils.getPrice(tick.price, Stocks.isFund(stockSummary.getMarketId()) ? 3 : 2));

                    tmp.setSymbol(symbol);

                    int timeZone = MarketUtils.getTimeZone(AppContext.getContext(), stockSummary.getMarketId());

                    // A time zone of 8 shifts the tick time by 8 × 3600000 = 28,800,000 ms before
                    // formatting.
                    tmp.setTime(DateTimeUtils.convertToDate(DateTimeUtils.getTime(tick.time, timeZone * 3600000), "HH:mm"));

                    temp.add(tmp);
                }

                if (tickListener != null) {

                    tickListener.onKTickResult(temp);
                }
            }
        }

        @Override
        public void onUpdateEmptyList(String errorMsg) {
        }

        @Override
        public void onUpdateError(int errorCode, String errorMsg) {

        }

    };


    /**
     * Merges one pushed quote into the series, changing the given list and returning it. An empty
     * list is returned unchanged. A later minute adds a new bean, the same minute updates the last
     * bean, and an earlier minute is only logged. marketInfo is replaced with the pushed market's
     * entry, which buildPushMinute reads.
     */
    public List<MinuteBean> appendPushTrend(List<MinuteBean> minuteBeans, Symbol symbol, String market) {

        marketInfo = MarketUtils.get(symbol.market);

        PointSupplement supplement = PointSupplement.getInstance();

        String serverTime = symbol.serverTime;

        String stockDay = supplement.getDayByServerTime(serverTime);

        long minute = DateTimeUtils.getTime(serverTime) - DateTimeUtils.getTime(stockDay);

        // The minute number counts from 1. For example, a server time 90.5 minutes after the day
        // start gives 90 whole minutes, so the quote belongs to minute 91.
        int totalMinute = (int) (minute / 60000) + 1;
        MinuteBean lastMinuteBean;
        int index = minuteBeans.size() - 1;
        if (CheckUtil.isEmpty(minuteBeans)) {
            return minuteBeans;
        } else {
            lastMinuteBean = minuteBeans.get(index);
        }

        long lastMinute = lastMinuteBean.timeMills;

        MinuteBean pushBean;

        // The comparison uses the last bean's timeMills, so beans in the list must carry minute
        // numbers on the same scale as totalMinute.
        if (totalMinute > lastMinute) {
            pushBean = buildPushMinute(totalMinute, stockDay, symbol, lastMinuteBean);
            minuteBeans.add(pushBean);
        } else if (lastMinute == totalMinute) {
            updateMinuteFromPush(lastMinuteBean, symbol);
        } else {
            ZyLogger.e("push trend 推送时间比最一根分时线要小，时间异常。");
        }
        return minuteBeans;
    }


    /**
     * Creates the bean for a new minute by copying price, high, low, last close, average and
     * period from the previous bean, with zero volume, balance and rate. Its time is the stock day
     * plus the market's time-zone hours plus currMinute × 60000 ms; the pushed values are then
     * applied.
     */
    private MinuteBean buildPushMinute(long currMinute, String stockDay, Symbol symbol, MinuteBean lastMinuteBean) {
        MinuteBean minuteBean = new MinuteBean();
        minuteBean.setCurrent(lastMinuteBean.getCurrent());
        minuteBean.setClose(lastMinuteBean.current + "");
        minuteBean.setHigh(lastMinuteBean.getHigh());
        minuteBean.setLast_close(lastMinuteBean.getLast_close());
        minuteBean.setLow(lastMinuteBean.getLow());
        minuteBean.setVolume("0");
        minuteBean.setSymbol(lastMinuteBean.getSymbol());
        minuteBean.setAvg(lastMinuteBean.getAvg());
        minuteBean.setBalance("0");
        minuteBean.setPeriod(lastMinuteBean.getPeriod());
        minuteBean.setTradeRate("0");
        long dateMillis = DateTimeUtils.getDate(stockDay) + marketInfo.timeZone * 3600000;

        minuteBean.setTime(DateTimeUtils.formatFullWithSecond24.format(new Date(60000L * currMinute + dateMillis)));
        minuteBean.tradeDay = TimeUtils.TimeStamp2Date(dateMillis / 1000 + "", "yyyy-MM-dd");

        minuteBean.timeMills = currMinute;

        updateMinuteFromPush(minuteBean, symbol);

        // 1440 minutes is a full day, so a larger index is logged.
        if (currMinute >= 1440) {
            ZyLogger.e("TREND_PUSH", "minute>>" + currMinute);
        }

        return minuteBean;
    }


    /**
     * Applies only the values that QuoteUtils.illegal accepts. Pushed volume is added to the
     * bean's current volume rather than replacing it, so several pushes in one minute add up. SH
     * futures use unit 0 and other markets unit 100.
     */
    private void updateMinuteFromPush(MinuteBean minuteBean, Symbol symbol) {
        if (!QuoteUtils.illegal(symbol.price)) {
            minuteBean.setCurrent((float) symbol.price);
            minuteBean.setClose(symbol.price + "");
        }
        if (!QuoteUtils.illegal(symbol.average)) {
            minuteBean.setAvg((float) symbol.average);
        }

        if (!QuoteUtils.illegal(symbol.currVolume)) {

            long unit = Stocks.isSHFutures(symbol.market) ? 0 : 100;
            double vol = QuoteUtils.getVolume(symbol.currVolume, unit);
            minuteBean.setVolume(String.valueOf(NumberUtils.toDouble(minuteBean.getVolume()) + vol));
        }
    }


    /**
     * Returns null, not an empty list, for empty input, which is why callers check the result with
     * CheckUtil.isEmpty.
     */
    public List<KlineBean> toKlineBeans(List<MinuteBean> minuteBeans) {

        if (CheckUtil.isEmpty(minuteBeans))
            return null;

        List<KlineBean> klineBeans = new ArrayList<>();

        for (int i = 0; i < minuteBeans.size(); i++) {
            KlineBean temp = minuteToKlineBean(minuteBeans.get(i));
            if (!CheckUtil.isEmpty(temp)) {
                klineBeans.add(temp);
            }
        }

        return klineBeans;
    }


    /**
     * Copies a MinuteBean into a database row. The row's symbol is this loader's symbol, and its
     * primary key is symbol + period + "" + time, so saving the same minute again yields the same
     * key. timeMills is stored in volLong.
     */
    public KlineBean minuteToKlineBean(MinuteBean minuteBean) {
        KlineBean klineBean = new KlineBean();
        klineBean.setHigh(minuteBean.getHigh());
        klineBean.setLow(minuteBean.getLow());
        klineBean.avgPre = minuteBean.getAvg();
        klineBean.avgRa = minuteBean.avgRate;
        klineBean.currentPrice = minuteBean.current;
        klineBean.closeRa = minuteBean.closeRate;
        klineBean.volRa = minuteBean.volRate;
        klineBean.avgRice = minuteBean.avgPre;

        klineBean.openFloat = minuteBean.getOpenFloat();
        klineBean.closeFloat = minuteBean.getCloseFloat();

        klineBean.highFloat = minuteBean.getHighFloat();
        klineBean.lowFloat = minuteBean.getLowFloat();
        klineBean.low = minuteBean.getLow();

        klineBean.setClose(minuteBean.getClose());
        klineBean.setVolume(minuteBean.getVolume());
        klineBean.setPeriod(minuteBean.getPeriod());
        klineBean.setSymbol(symbol);
        klineBean.setFq("");
        klineBean.day = minuteBean.tradeDay;

        klineBean.setMarketId(minuteBean.marketId);
        klineBean.setCode(minuteBean.code);
        klineBean.setBalance(minuteBean.getBalance());
        klineBean.setTradeRate(minuteBean.getTradeRate());
        klineBean.setTime(minuteBean.getTime());

        klineBean.volLong = minuteBean.timeMills;
        klineBean.setHold(minuteBean.getHold());
        klineBean.createPrimaryKey(klineBean.getSymbol() + klineBean.getPeriod() + klineBean.getFq() + klineBean.getTime());

        return klineBean;
    }


    /**
     * Inverse of minuteToKlineBean. The last close is taken from the current summary rather than
     * from the row, and the minute index comes back from volLong.
     */
    public MinuteBean klineToMinuteBean(KlineBean klineBean) {
        MinuteBean minuteBean = new MinuteBean();
        minuteBean.setClose(klineBean.getClose());
        minuteBean.setHigh(klineBean.high);
        minuteBean.setHighFloat(klineBean.highFloat);
        minuteBean.setLow(klineBean.getLow());
        minuteBean.setLowFloat(klineBean.getLowFloat());
        minuteBean.setLast_close(Float.parseFloat(stockSummary.getPre_close()));
        minuteBean.setVolume(klineBean.getVolume());
        minuteBean.setSymbol(klineBean.getSymbol());
        minuteBean.setFq("");
        minuteBean.setAvg(klineBean.avgPre);
        minuteBean.setAvgPrice(klineBean.avgRice);
        minuteBean.closeRate = klineBean.closeRa;
        minuteBean.current = klineBean.currentPrice;
        minuteBean.currentPrice = klineBean.currentPrice;
        minuteBean.volRate = klineBean.volRa;
        minuteBean.avgRate = klineBean.avgRa;
        minuteBean.setBalance(klineBean.getBalance());
        minuteBean.setTradeRate(klineBean.tradeRate);
        minuteBean.setPeriod(klineBean.getPeriod());
        minuteBean.setTime(klineBean.getTime());

        minuteBean.tradeDay = klineBean.day;
        minuteBean.timeMills = klineBean.volLong;
        minuteBean.setHold(klineBean.getHold());
        return minuteBean;
    }


    /**
     * Returns null, not an empty list, for empty input; callers such as loadMinuteKline only call
     * it after checking that the rows are not empty.
     */
    public List<MinuteBean> toMinuteBeans(List<KlineBean> klineBeans) {

        if (CheckUtil.isEmpty(klineBeans))
            return null;

        List<MinuteBean> temp = new ArrayList<>();

        for (int i = 0; i < klineBeans.size(); i++) {
            MinuteBean minuteBean = klineToMinuteBean(klineBeans.get(i));
            if (!CheckUtil.isEmpty(minuteBean)) {
                temp.add(minuteBean);
            }
        }
        return temp;
    }


    /**
     * Writes rows and the cache record on the IO executor, creating a record when none exists. The
     * update time is set from day only when the record has none, so an existing record keeps its
     * first update time, which the staleness checks read. SH futures markets are never cached. The
     * callback may be null.
     */
    public void saveKlineCache(String period, String symbol, String day, List<KlineBean> klineBeans, String marketId, String code, KlineDbManager.KlineSaveSuccessFul klineSaveSuccessFul) {
        if (Stocks.isSHFutures(Integer.parseInt(marketId))) {
            return;
        }

        ZyExecutor.getIOExecutor().execute(() -> {
            KlineCacheContact kineCacheContact = new KlineCacheContact();
            KlineDbManager.getKlineCache(symbol, period, new KlineDbManager.KlineCacheInfoListener() {
                @Override
                public void getKlineCacheSuccess(KlineCache klineCache) {

                    if (CheckUtil.isEmpty(klineCache)) {
                        klineCache = new KlineCache();
                    }

                    klineCache.setSymbol(symbol);
                    // day is parsed with TimeUtils.string2Millis; an empty day leaves the update
                    // time at zero.
                    if (klineCache.getUpdateTime() == 0 && !CheckUtil.isEmpty(day)) {
                        klineCache.setUpdateTime(TimeUtils.string2Millis(day));
                    }
                    klineCache.setPeriod(period);

                    klineCache.setMarketId(Integer.parseInt(marketId));
                    klineCache.setCode(code);

                    kineCacheContact.setDayKlineCache(klineCache);

                    kineCacheContact.setKineDatas(klineBeans);

                    KlineDbManager.add(kineCacheContact, klineSaveSuccessFul);
                }
            });

        });


    }

    /**
     * Returns the minute of the day for the time part of tradeTime, minus the market's time-zone
     * offset. For example, 09:31:00 with time zone 8 gives 571 − 480 = 91. A negative result such
     * as 07:00 (420 − 480 = −60) becomes the market's first open. Below API 26 it returns -1,
     * which callers treat as a reason to stop.
     */
    public int getMinuteIndex(String tradeTime, MarketInfo marketInfo) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

            LocalTime localTime = LocalTime.parse(tradeTime, formatter);

            LocalTime matchTradeTime = LocalTime.MIDNIGHT;

            long minutes = matchTradeTime.until(localTime, ChronoUnit.MINUTES);

            int startTime = (int) minutes - marketInfo.timeZone * 60;

            if (startTime < 0) {
                startTime = marketInfo.getFirstOpen();
            }
            return startTime;

        } else {
            return -1;
        }
    }

}
