/*
 * Loads candlestick bars for one instrument and period by combining a local database cache, the
 * shared in-memory KChartDataManager store and network requests through QuotationPresenter.
 * loadKline is the entry point: it checks the cache age, reads one page from the database and then
 * asks the network for bars from the newest local time up to the session time. When the cache is
 * missing or holds too few bars, it falls back to a plain network request. loadMoreKline pages
 * through the database using currentTime and, once the database runs dry, hands over to
 * loadHistoryKline, which pages over the network from lastKlineTime. Most network results are
 * converted with toKlineBean, reversed, merged into KChartDataManager and reported through
 * KLineCallback, while buildKlineFromTick and updateKlineWithQuote build or patch the live bar
 * from quote ticks.
 */
package com.obtato.zytg.clue;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.KLineCallback;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.db.kline.KlineCache;
import com.obtato.zytg.db.kline.KlineCacheContact;
import com.obtato.zytg.db.kline.KlineDbManager;
import com.obtato.zytg.db.kline.KlineExpirateDateConfig;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.kchart.cache.KChartDataManager;
import com.obtato.zytg.kchart.data.KlineData;
import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.utils.ExFactorUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.zy.core.utils.executor.ZyExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * K线数据加载工具类
 */
public class KlineLoader {

    /**
     * Bars last handed to the listener; network refreshes with type 0 prepend to it, while other
     * loads replace it with the newest batch.
     */
    private List<KlineBean> klineBeans = new ArrayList<>();
    private KLineCallback listener;
    private String symbol;
    private String period;
    private String marketId;
    private String code;
    /**
     * Paging cursor for database reads in loadMoreKline; it starts at the session time and moves
     * to the time of the last bar of each page read.
     */
    private String currentTime = AppConfig.getSessionTime();
    /**
     * True while another full page may exist in the database; it is reset by loadKline and cleared
     * when a page comes back short or empty.
     */
    public boolean hasMore = true;
    /**
     * Set by loadKline when the cache record is at least getCacheExpiration() old, then passed to
     * KlineDbManager.deleteAllKineAndGetKline.
     */
    public boolean cacheExpired = false;
    private String adjustFlag;
    private QuotationPresenter presenter;
    private LifecycleOwner lifecycleOwner;
    /**
     * Paging cursor for network history; it is taken from the first raw server entry of each
     * non-refresh response and used as the start time by loadHistoryKline.
     */
    private String lastKlineTime;

    /**
     * Stores the request identity and creates a presenter bound to the lifecycle owner; marketId
     * must parse as an integer because later requests call Integer.parseInt on it.
     */
    public KlineLoader(Context context, LifecycleOwner lifecycleOwner, KLineCallback listener, String symbol, String period, String marketId, String code) {
        this.listener = listener;
        this.symbol = symbol;
        this.period = period;
        this.marketId = marketId;
        this.code = code;
        this.lifecycleOwner = lifecycleOwner;
        presenter = new QuotationPresenter(lifecycleOwner);
    }

    /**
     * Same initialization as the other constructor; only the parameter order differs.
     */
    public KlineLoader(Context context, LifecycleOwner lifecycleOwner, String symbol, String period, String marketId, String code, KLineCallback listener) {
        this.listener = listener;
        this.symbol = symbol;
        this.period = period;
        this.marketId = marketId;
        this.code = code;
        this.lifecycleOwner = lifecycleOwner;
        presenter = new QuotationPresenter(lifecycleOwner);
    }

    /**
     * Maps a period name to the numeric period code sent with each k-line request; any name not
     * listed, for example a misspelt "min5", yields 0.
     */
    private int getPeriodType(String period) {
        int tyoe = 0;
        switch (period) {
            case "Min1":
                tyoe = 1;
                break;
            case "Min5":
                tyoe = 2;
                break;
            case "Min60":
                tyoe = 3;
                break;
            case "Min30":
                tyoe = 6;
                break;
            case "Min15":
                tyoe = 5;
                break;
            case "Min120":
                tyoe = 7;
                break;
            case "Day1":
                tyoe = 10;
                break;
            case "Day30":
                tyoe = 20;
                break;
            case "Year1":
                tyoe = 30;
                break;
            case "Day7":
                tyoe = 11;
                break;
            case "Quarter":
                tyoe = 21;
                break;
        }
        return tyoe;
    }

    /**
     * 获取K线数据
     */
    public void loadKline(Integer marketId, String adjustFlag) {
        // Re-arms paging before the cache lookup, so a reload after history was exhausted reads
        // the database again.
        hasMore = true;
        KlineDbManager.getKlineCache(symbol, period, new KlineDbManager.KlineCacheInfoListener() {
            @Override
            public void getKlineCacheSuccess(KlineCache klineCache) {

                // Age check in milliseconds: with an update time 1,000 ms ago and an expiration of
                // 500, the cache counts as expired; a missing record instead disables database
                // paging.
                if (!CheckUtil.isEmpty(klineCache) && (System.currentTimeMillis() - klineCache.getUpdateTime()) >= getCacheExpiration()) {
                    cacheExpired = true;
                } else if (CheckUtil.isEmpty(klineCache)) {
                    hasMore = false;
                }

                if (hasMore) {
                    // Reads at most one page, 40 bars for Year1 and 500 for every other period,
                    // going back from the session time; cacheExpired is passed along with the
                    // request.
                    KlineDbManager.deleteAllKineAndGetKline(lifecycleOwner, cacheExpired, symbol, period, adjustFlag, period.equals("Year1") ? 40 : 500, AppConfig.getSessionTime(), null, new KlineDbManager.KlineDataListener() {
                        @Override
                        public void getKlineDataSuccess(List<KlineBean> klineBeans) {
                            // Fewer than 20 cached bars are treated like no cache: the loader
                            // pages straight from the network with type 2, starting at the session
                            // time.
                            if (CheckUtil.isEmpty(klineBeans) || klineBeans.size() < 20) {
                                hasMore = false;
                                requestKline(marketId, adjustFlag, 2, AppConfig.getSessionTime(), null);
                            } else {
                                // Both paging cursors move to the time of the last bar in the
                                // page, so loadMoreKline and loadHistoryKline continue from there.
                                currentTime = klineBeans.get(klineBeans.size() - 1).getTime();
                                lastKlineTime = klineBeans.get(klineBeans.size() - 1).time;
                                // Only a full page (500 bars, or 40 for Year1) suggests more rows
                                // remain in the database.
                                hasMore = klineBeans.size() >= (period.equals("Year1") ? 40 : 500);
                                KlineData klineData = new KlineData(klineBeans, period);
                                klineData.setExtra(adjustFlag);
                                KChartDataManager.getInstance().mergeKlines(klineData);
                                // Reads the merged store back so the refresh start time below is
                                // taken from everything known, not only this page.
                                KlineLoader.this.klineBeans = KChartDataManager.getInstance().getKlines(symbol, period, adjustFlag);
                                String localTime = KlineLoader.this.klineBeans.get(0).getTime();
                                // For Day1, Day7 and Day30 with at least two bars, the second
                                // bar's time is used as the refresh start instead of the first.
                                localTime = KlineLoader.this.klineBeans.size() > 1 && (KlineLoader.this.period.equals("Day1") || KlineLoader.this.period.equals("Day7") || KlineLoader.this.period.equals("Day30")) ? KlineLoader.this.klineBeans.get(1).getTime() : localTime;
                                localTime = formatTime(localTime, KlineLoader.this.period);
                                // Refreshes with type 0 over the span from that local time,
                                // converted to UTC, up to the session time; requestKline appends
                                // the result to klineBeans.
                                requestKline(marketId, adjustFlag, 0, localTime, AppConfig.getSessionTime());
                            }
                        }
                    });
                } else {
                    requestKline(marketId, adjustFlag, 2, AppConfig.getSessionTime(), null);
                }
            }
        });
    }

    /**
     * Reinterprets a local time string as UTC in the same pattern. For example, 09:30:00 on a
     * device in UTC+8 becomes 01:30:00, and a day bar at local midnight shifts to the previous
     * day. An unparsable string returns an empty string.
     */
    public String formatTime(String time, String period) {
        // 定义原始时间格式
        String timeRange;
        // Day-and-longer periods carry date-only strings, so they must be parsed without a time
        // part or parse() fails.
        if (period.equals("Day1") || period.equals("Day7") || period.equals("Day30") || period.equals("Quarter") || period.equals("Year1")) {
            timeRange = "yyyy-MM-dd";
        } else {
            timeRange = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat inputSdf = new SimpleDateFormat(timeRange);
        Date date = null;
        try {
            date = inputSdf.parse(time);  // 解析原始时间
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat outputSdf = new SimpleDateFormat(timeRange);
        outputSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = outputSdf.format(date);
        return utcTime;
    }

    /**
     * Requests one page of bars for this loader's market and code. Type 0 asks for the span from
     * startTime to endTime and is handled as a refresh; any other type replaces the current list
     * and resets the history cursor.
     */
    public void requestKline(Integer marketId, String adjustFlag, int type, String startTime, String endTime) {
        // Maps the adjustment flag: "" gives 0, "re" gives 1 and "ex" gives 2; any other value
        // keeps 0, and a null flag fails at equals().
        int flag = 0;
        if (adjustFlag.equals("")) {
            this.adjustFlag = null;
            flag = 0;
        } else if (adjustFlag.equals("re")) {
            this.adjustFlag = "re";
            flag = 1;
        } else if (adjustFlag.equals("ex")) {
            this.adjustFlag = "ex";
            flag = 2;
        }
        // A refresh whose start lies after its end is rejected with an error before any network
        // call is made.
        if (type == 0 && !CheckUtil.isEmpty(startTime) && !CheckUtil.isEmpty(endTime) && TimeUtils.string2Millis(startTime) > TimeUtils.string2Millis(endTime)) {
            if (this.listener != null) {
                this.listener.getKLineError("请求时间错误");
            }
            return;
        }
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        quotationPresenter.requestKlineData(new SimpleStock(Integer.parseInt(this.marketId), code), period.equals("Year1") ? 40 : 500, null, flag, getPeriodType(period), type, startTime, endTime, new ListUpdateListener<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int duration, String extraPayload) {
                // Only the first data set in the response is used.
                KlineDataSet model = list.get(0);
                if (!CheckUtil.isEmpty(model.klines)) {
                    if (type != 0) {
                        // The history cursor is taken from the raw server order before the list is
                        // reversed below.
                        lastKlineTime = model.klines.get(0).getTime();
                    }
                    List<KlineBean> klineDataList = new ArrayList<>();
                    for (CandleLine.KLineEntry bean : model.klines) {
                        klineDataList.add(toKlineBean(bean, adjustFlag));
                    }
                    if (!CheckUtil.isEmpty(klineDataList)) {
                        // Reverses the server order, so the entry the cursor came from ends up
                        // last in the list.
                        Collections.reverse(klineDataList);
                        // klineDataList goes into KlineData and the merge, so the cache writes
                        // below get their own copy.
                        List<KlineBean> klineDataList2 = new ArrayList<>(klineDataList);
                        KlineData klineData = new KlineData(klineDataList, period);
                        klineData.setExtra(adjustFlag);
                        KChartDataManager.getInstance().mergeKlines(klineData);
                        // Non-refresh results replace klineBeans and go through saveKlineCache,
                        // which keeps the cache record; refresh results are prepended and inserted
                        // directly.
                        if (type != 0) {
                            klineBeans = klineDataList2;
                            saveKlineCache(klineData, klineDataList2);
                        } else {
                            klineBeans.addAll(0, klineDataList);
                            persistKlineCache(klineData, klineDataList2);
                        }
                        if (listener != null) {
                            listener.getKLineData(klineBeans, period);
                        }
                    }
                } else {
                    if (listener != null) {
                        // An empty refresh still reports the existing bars, so the chart keeps its
                        // data; an empty non-refresh result reports null.
                        listener.getKLineData(type == 0 ? klineBeans : null, period);
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String extraPayload) {
                if (listener != null) {
                    listener.getKLineError(extraPayload);
                }
            }

            @Override
            public void onUpdateError(int code, String extraPayload) {
                if (listener != null) {
                    listener.getKLineError(extraPayload);
                }
            }
        });
    }

    /**
     * Fetches bars from startTime, converted to UTC, up to the session time and merges them into
     * KChartDataManager without touching klineBeans, the cursors or the database; empty and error
     * responses are ignored.
     */
    public void requestKlineUpdate(String adjustFlag, int type, String startTime, List<KlineBean> currentKlines) {
        int flag = 0;
        if (adjustFlag.equals("")) {
            this.adjustFlag = null;
            flag = 0;
        } else if (adjustFlag.equals("re")) {
            this.adjustFlag = "re";
            flag = 1;
        } else if (adjustFlag.equals("ex")) {
            this.adjustFlag = "ex";
            flag = 2;
        }
        String localTime = formatTime(startTime, period);
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        quotationPresenter.requestKlineData(new SimpleStock(Integer.parseInt(marketId), code), period.equals("Year1") ? 40 : 500, null, flag, getPeriodType(period), type, localTime, AppConfig.getSessionTime(), new ListUpdateListener<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int duration, String extraPayload) {
                KlineDataSet model = list.get(0);
                if (!CheckUtil.isEmpty(model.klines)) {
                    List<KlineBean> klineDataList = new ArrayList<>();
                    for (CandleLine.KLineEntry bean : model.klines) {
                        klineDataList.add(toKlineBean(bean, adjustFlag));
                    }
                    if (!CheckUtil.isEmpty(klineDataList)) {
                        Collections.reverse(klineDataList);
                        KlineData klineData = new KlineData(klineDataList, period);
                        klineData.setExtra(adjustFlag);
                        KChartDataManager.getInstance().mergeKlines(klineData);
                        if (listener != null) {
                            // The listener receives the whole merged list for this symbol, period
                            // and flag, not only the new bars.
                            List<KlineBean> list1 = KChartDataManager.getInstance().getKlines(symbol, period, adjustFlag);
                            listener.getKLineData(list1, period);
                        }
                    }
                } else {
                    if (listener != null) {
                        // With no new bars, type 0 hands back the caller's own currentKlines
                        // unchanged.
                        listener.getKLineData(type == 0 ? currentKlines : null, period);
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String extraPayload) {
            }

            @Override
            public void onUpdateError(int code, String extraPayload) {
            }
        });
    }

    /**
     * Maximum cache age in milliseconds, compared by loadKline with the time elapsed since the
     * cache record's update time.
     */
    public Long getCacheExpiration() {
        return KlineExpirateDateConfig.KLINE_CACHE_EXPIRATION_DATA;
    }

    /**
     * 加载缓存中更多的数据
     */
    public void loadMoreKline(Integer market, String adjustFlag) {
        // A non-empty merged list shorter than one page means the first load was already short, so
        // nothing further is loaded.
        List<KlineBean> klineDataList = KChartDataManager.getInstance().getKlines(symbol, period, adjustFlag);
        if (!CheckUtil.isEmpty(klineDataList) && klineDataList.size() < (period.equals("Year1") ? 40 : 500)) {
            return;
        }
        if (hasMore) {
            // Reads the next database page anchored at currentTime, with the same 40 or 500 bar
            // page size.
            KlineDbManager.getKlineDatas(lifecycleOwner, symbol, period, adjustFlag, period.equals("Year1") ? 40 : 500, currentTime, new KlineDbManager.KlineDataListener() {
                @Override
                public void getKlineDataSuccess(List<KlineBean> klineDataList) {
                    // An empty page ends database paging for this loader and continues over the
                    // network from lastKlineTime.
                    if (CheckUtil.isEmpty(klineDataList)) {
                        hasMore = false;
                        loadHistoryKline(market, adjustFlag);
                    } else {
                        hasMore = klineDataList.size() >= (period.equals("Year1") ? 40 : 500);
                        currentTime = klineDataList.get(klineDataList.size() - 1).getTime();
                        lastKlineTime = klineDataList.get(klineDataList.size() - 1).getTime();
                        // klineBeans holds only this page, while the listener is given the merged
                        // list from KChartDataManager.
                        KlineLoader.this.klineBeans = klineDataList;
                        KlineData klineData = new KlineData(klineDataList, period);
                        klineData.setExtra(adjustFlag);
                        klineData.setSymbol(symbol);
                        KChartDataManager.getInstance().mergeKlines(klineData);
                        if (listener != null) {
                            List<KlineBean> list1 = KChartDataManager.getInstance().getKlines(symbol, period, adjustFlag);
                            listener.getMoreKLineData(list1, period);
                        }
                    }
                }
            });
        } else {
            loadHistoryKline(market, adjustFlag);
        }

    }

    /**
     * 加载网络更多的K线数据
     */
    public void loadHistoryKline(Integer market, String adjustFlag) {
        int flag = 0;
        if (adjustFlag.equals("")) {
            this.adjustFlag = null;
            flag = 0;
        } else if (adjustFlag.equals("re")) {
            this.adjustFlag = "re";
            flag = 1;
        } else if (adjustFlag.equals("ex")) {
            this.adjustFlag = "ex";
            flag = 2;
        }
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        quotationPresenter.requestKlineData(new SimpleStock(Integer.parseInt(marketId), code), period.equals("Year1") ? 40 : 500, null, flag, getPeriodType(period), 2, lastKlineTime, null, new ListUpdateListener<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int duration, String extraPayload) {
                KlineDataSet model = list.get(0);
                if (!CheckUtil.isEmpty(model.klines)) {
                    // The cursor comes from the raw first entry before reversal, so the next call
                    // continues from the end of this batch.
                    lastKlineTime = model.klines.get(0).getTime();
                    List<KlineBean> klineDataList = new ArrayList<>();
                    for (CandleLine.KLineEntry bean : model.klines) {
                        klineDataList.add(toKlineBean(bean, adjustFlag));
                    }
                    if (!CheckUtil.isEmpty(klineDataList)) {
                        Collections.reverse(klineDataList);
                        klineBeans = klineDataList;
                        KlineData klineData = new KlineData(klineDataList, period);
                        klineData.setExtra(adjustFlag);
                        klineData.setSymbol(symbol);
                        List<KlineBean> klineDataList2 = new ArrayList<>(klineDataList);
                        // saveKlineCache works on its own copy and runs on the IO executor, so
                        // merging right after it does not wait for the database write.
                        saveKlineCache(klineData, klineDataList2);
                        KChartDataManager.getInstance().mergeKlines(klineData);
                        if (listener != null) {
                            List<KlineBean> list1 = KChartDataManager.getInstance().getKlines(symbol, period, adjustFlag);
                            listener.getMoreKLineData(list1, period);
                        }
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String extraPayload) {
                if (listener != null) {
                    listener.getKLineError(extraPayload);
                }
            }

            @Override
            public void onUpdateError(int code, String extraPayload) {
                if (listener != null) {
                    listener.getKLineError(extraPayload);
                }
            }
        });
    }

    /**
     * 获取K线数据
     */
    public void requestDayKline(String adjustFlag, int type, String startTime, String endTime) {
        QuotationPresenter quotationPresenter = new QuotationPresenter(lifecycleOwner);
        quotationPresenter.requestKlineData(new SimpleStock(Integer.parseInt(marketId), code), 1, null, 2, getPeriodType("Day1"), type, startTime, endTime, new ListUpdateListener<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int duration, String extraPayload) {
                KlineDataSet model = list.get(0);
                if (!CheckUtil.isEmpty(model.klines)) {
                    List<KlineBean> klineDataList = new ArrayList<>();
                    for (CandleLine.KLineEntry bean : model.klines) {
                        klineDataList.add(toKlineBean(bean, adjustFlag));
                    }
                    if (listener != null) {
                        listener.getKLineData(klineDataList, period);
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String extraPayload) {
            }

            @Override
            public void onUpdateError(int code, String extraPayload) {
            }
        });
    }


    /**
     * Converts one server entry into a database bean tagged with this loader's symbol, period,
     * market and code; prices and volume are stored as strings.
     */
    public KlineBean toKlineBean(CandleLine.KLineEntry source, String adjustFlag) {
        KlineBean klineBean = new KlineBean();
        klineBean.setHigh(String.valueOf(source.getHeightPrice()));
        klineBean.setLow(String.valueOf(source.getLowPrice()));
        klineBean.setOpen(String.valueOf(source.getOpenPrice()));
        klineBean.setClose(String.valueOf(source.getClosePrice()));
        klineBean.setVolume(String.valueOf(source.getVolume()));
        klineBean.setPeriod(period);
        klineBean.setSymbol(symbol);
        klineBean.setFq(adjustFlag);
        // A NaN hold value is skipped, so the bean keeps its default.
        if (!Double.isNaN(source.getHold())) {
            klineBean.setHold(source.getHold());
        }
        klineBean.setMarketId(Integer.parseInt(marketId));
        klineBean.setCode(code);
        klineBean.setBalance(String.valueOf(source.getAmount()));
        klineBean.setTradeRate(String.valueOf(source.getTradeRate()));
        // Day-and-longer periods store date-only local times, while intraday periods keep the
        // clock time, matching the patterns formatTime parses.
        if (period.equals("Day1") || period.equals("Day30") || period.equals("Day7") || period.equals("Quarter") || period.equals("Year1")) {
            klineBean.setTime(DateTimeUtils.getLocalTime(source.getTime(), "yyyy-MM-dd"));
        } else {
            klineBean.setTime(DateTimeUtils.getLocalTime(source.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        // The key joins symbol, period, flag and time, so symbol AAA, period Min5, flag re and
        // time T give AAAMin5reT, and a re-fetched bar maps to the same key.
        klineBean.createPrimaryKey(klineBean.getSymbol() + klineBean.getPeriod() + klineBean.getFq() + klineBean.getTime());
        return klineBean;
    }

    /**
     * On the IO executor, loads or creates the cache record for this symbol and period, fills in
     * its identity and stores the bars with it. The update time is set only when it is still 0, so
     * re-saving never extends the age loadKline checks.
     */
    public void saveKlineCache(final KlineData klineData, List<KlineBean> klineDataList) {
        ZyExecutor.getIOExecutor().execute(() -> {
            final KlineCacheContact klineCacheContact = new KlineCacheContact();
            Log.e("存入", klineData.getSymbol2() + "===");
            KlineDbManager.getKlineCache(klineData.getSymbol2(), klineData.getPeriod(), new KlineDbManager.KlineCacheInfoListener() {
                @Override
                public void getKlineCacheSuccess(KlineCache klineCache) {
                    if (CheckUtil.isEmpty(klineCache)) {
                        klineCache = new KlineCache();
                    }
                    klineCache.setSymbol(klineData.getSymbol2());
                    if (klineCache.getUpdateTime() == 0) {
                        klineCache.setUpdateTime(System.currentTimeMillis());
                    }
                    klineCache.setPeriod(klineData.getPeriod());
                    klineCache.setMarketId(Integer.parseInt(marketId));
                    klineCache.setCode(code);
                    klineCacheContact.setDayKlineCache(klineCache);
                    // The first bar is left out: a list of 500 stores 499 bars, and lists of 0 or
                    // 1 bar store nothing, not even the cache record.
                    if (!CheckUtil.isEmpty(klineDataList) && klineDataList.size() > 1) {
                        List<KlineBean> list = klineDataList.subList(1, klineDataList.size());
                        klineCacheContact.setKineDatas(list);
                        KlineDbManager.add(klineCacheContact);
                    }
                }
            });
        });
    }

    /**
     * Builds a fresh bar from a tick with open, high, low and close all equal to the current
     * price, or to last.close when the tick has no price.
     */
    public KlineBean buildKlineFromTick(KlineBean last, Symbol symbol, String adjustFlag, String update, String period, long timeStamp) {
        KlineBean klineBean = new KlineBean();
        if (!Double.isNaN(symbol.price)) {
            double price = symbol.price;
            // For the "ex" flag the price goes through ExFactorUtils; without a factor, the bean
            // is returned with no fields set.
            if (adjustFlag.equals("ex")) {
                Double exPrice = ExFactorUtils.getInstance().getExPrice(symbol.price, update);
                if (!CheckUtil.isEmpty(exPrice)) {
                    price = exPrice;
                } else {
                    return klineBean;
                }
            }
            klineBean.setOpen(String.valueOf(price));
            klineBean.setHigh(String.valueOf(price));
            klineBean.setClose(String.valueOf(price));
            klineBean.setLow(String.valueOf(price));
        } else {
            klineBean.setOpen(String.valueOf(last.close));
            klineBean.setHigh(String.valueOf(last.close));
            klineBean.setClose(String.valueOf(last.close));
            klineBean.setLow(String.valueOf(last.close));
        }
        if (!Double.isNaN(symbol.currVolume)) {
            klineBean.setVolume(String.valueOf(symbol.currVolume));
        }
        klineBean.setPeriod(period);
        // The bar's symbol comes from the update argument, not from this loader's symbol.
        klineBean.setSymbol(update);
        klineBean.setFq(adjustFlag);
        klineBean.setMarketId(Integer.parseInt(this.marketId));
        klineBean.setCode(code);
        // A NaN rate in the tick inherits the previous bar's rate.
        if (Double.isNaN(symbol.tradeRate)) {
            klineBean.setTradeRate(last.tradeRate);
        } else {
            klineBean.setTradeRate(String.valueOf(symbol.tradeRate));
        }
        // timeStamp is formatted with the same date-only or date-and-time pattern that toKlineBean
        // uses for this period, so the primary keys line up.
        if (period.equals("Day1") || period.equals("Day30") || period.equals("Day7") || period.equals("Quarter") || period.equals("Year1")) {
            klineBean.setTime(TimeUtils.TimeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd"));
        } else {
            klineBean.setTime(TimeUtils.TimeStamp2Date(String.valueOf(timeStamp), "yyyy-MM-dd HH:mm:ss"));
        }
        klineBean.createPrimaryKey(klineBean.getSymbol() + klineBean.getPeriod() + klineBean.getFq() + klineBean.getTime());
        return klineBean;
    }

    /**
     * Patches the given bar in place and returns the same object. For example, with high 10.5, low
     * 10.0 and a price of 10.8, the bar ends with high 10.8, low 10.0 and close 10.8.
     */
    public KlineBean updateKlineWithQuote(Symbol symbol, String adjustFlag, String update, String period, KlineBean last, boolean isSameTime) {
        if (!Double.isNaN(symbol.price)) {
            double price = symbol.price;
            if (adjustFlag.equals("ex")) {
                Double exPrice = ExFactorUtils.getInstance().getExPrice(symbol.price, update);
                if (!CheckUtil.isEmpty(exPrice)) {
                    price = exPrice;
                } else {
                    // With the "ex" flag and no factor available, the bar is returned untouched,
                    // including its volume and rate.
                    return last;
                }
            }
            last.setHigh(String.valueOf(Math.max(last.highFloat, price)));
            last.setLow(String.valueOf(Math.min(last.lowFloat, price)));
            last.setClose(String.valueOf(price));
            last.setCurrentPrice((float) price);
        }
        // Volume accumulates only within the same bar time: 1000 plus a tick volume of 200 is
        // stored as "1200.0", because the sum is a double.
        if (!Double.isNaN(symbol.currVolume) && isSameTime) {
            last.setVolume(String.valueOf(last.volLong + symbol.currVolume));
        }
        // The rate is replaced only when QuoteUtils accepts it and it differs from the stored
        // value.
        if (!QuoteUtils.illegal(symbol.tradeRate) && last.tradeRateFloat != symbol.tradeRate) {
            last.setTradeRate(String.valueOf(symbol.tradeRate));
        }
        return last;
    }

    /**
     * Inserts all given bars directly; unlike saveKlineCache, it keeps the first bar and leaves
     * the cache record's update time alone.
     */
    public void persistKlineCache(KlineData klineData, List<KlineBean> klineDataList) {
        KlineDbManager.insertKlineCache(klineDataList);
    }

    /**
     * Bar length in seconds for intraday periods, such as Min15 giving 15 × 60 = 900; day and
     * longer periods, and unknown names, return -1.
     */
    public int getPeriodSeconds(String period) {
        switch (period) {
            case "Min1":
                return 60;
            case "Min5":
                return 300;
            case "Min15":
                return 900;
            case "Min30":
                return 1800;
            case "Min60":
                return 3600;
            case "Min120":
                return 7200;
            default:
                return -1;
        }
    }

}
