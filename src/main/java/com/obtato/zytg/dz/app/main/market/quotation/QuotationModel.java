/*
 * Fetches market quotation data over HTTP and turns each JSON reply into beans handed to a
 * BaseListCallback with a status of SUCCESS, EMPTY or ERROR. Each network request builds its body
 * through RequestUtils, posts it with Request2 to the configured URL bound to a LifecycleOwner,
 * and passes the reply to a matching handle method; transport failures and server errors call
 * AppConfig.advanceRotateIndex(). Quotes for a set of stocks take a longer path:
 * requestSymbolQuotation reads the local symbol database in batches of 500 keys, and handleData
 * keeps the rows found there. requestQuationData then fetches the rest in pages of 500 stocks and
 * joins them with a CountDownLatch before posting the result to the main thread. Market info,
 * spread tables and trade times parsed here are written into MarketUtils, which the quote path
 * reads back to decide whether cached quotes may be used and which trade-time ids still need
 * fetching.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.db.symbol.SymbolData;
import com.obtato.zytg.db.symbol.SymbolDbManager;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.UserSessionUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.IndexMathTool;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.model.bean.CallAutionEntity;
import com.obtato.zytg.model.bean.dz.quotation.DebtBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Block;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.FuturesSubMarket;
import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.Option;
import com.obtato.zytg.model.bean.dz.quotation.entity.RelativeWarrantOption;
import com.obtato.zytg.model.bean.dz.quotation.entity.SpreadTable;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.WarrantOption;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.gson.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no quote state of its own between calls: besides the owner and URL fields, results travel
 * only through callbacks, the local symbol database and MarketUtils.
 */
public class QuotationModel {

    /**
     * Upper bound for trend prices: readTrendData treats a price or average at or above this
     * value, or at or below zero, as unusable and puts the previous close in its place.
     */
    private static final double MAX_PRICE = 8388607d;
    /**
     * Selects the bean class in createSymbolType: BASIC_SYMBOL parses rows as Symbol and
     * OPTION_SYMBOL as Option. handleSymbolList also refreshes trade times only for BASIC_SYMBOL.
     */
    private static final int BASIC_SYMBOL = 0;
    private static final int OPTION_SYMBOL = 1;
    /**
     * Status codes passed to BaseListCallback.callback as its second argument. On failure paths
     * SUCCESS is also passed to createList, in the slot where other calls pass an expected size,
     * so there it acts as a size of 0.
     */
    private static final int SUCCESS = 0;
    private static final int EMPTY = 2018;
    private static final int ERROR = -2018;
    /**
     * Message prefixes. Handlers append ':' and the caller's tag s, which is "" in every call
     * shown, and for ERROR also '>>' and the exception message, which gives for example "error
     * parse:>>null" when the message is null.
     */
    private static final String EMPTY_MSG = "empty data";
    private static final String ERROR_MSG = "error parse";
    /**
     * Passed as setView on every request and as the owner for SymbolDbManager lookups;
     * requestMarketInfo uses its own owner argument instead.
     */
    private LifecycleOwner owner;
    /**
     * Read once from UserSessionUtils.getConfigKey() in the constructor, so every request from
     * this instance posts to the value it had at construction.
     */
    private final String mUrl;

    QuotationModel(LifecycleOwner owner) {
        this.mUrl = UserSessionUtils.getConfigKey();
        this.owner = owner;
    }

    /**
     * Any type other than OPTION_SYMBOL, including unknown values, maps to Symbol.class.
     */
    private Class<? extends Symbol> createSymbolType(int type) {
        return (type == OPTION_SYMBOL) ? Option.class : Symbol.class;
    }

    /**
     * The ranking, list and detail entry points differ only in the RequestUtils builder. All three
     * parse through handleSymbolList as BASIC_SYMBOL, and the listener hears nothing when the
     * request itself fails.
     */
    public void requestSymbolRankingList(Parameter parameter, BaseListCallback<Symbol> listCallback) {
        JSONObject obj = RequestUtils.getSymbolRankingListRequest(parameter);
        requestSymbolList(obj, listCallback);
    }

    void requestSymbolList(Parameter parameter, BaseListCallback<Symbol> listCallback) {
        JSONObject obj = RequestUtils.getSymbolListRequest(parameter);
        requestSymbolList(obj, listCallback);
    }

    public void requestSymbolDetail(Parameter parameter, BaseListCallback<Symbol> listCallback) {
        JSONObject obj = RequestUtils.getSymbolDetailRequest(parameter);
        requestSymbolList(obj, listCallback);
    }

    /**
     * Runs entirely on the IO executor. It decides whether cached quotes may be used, reads them
     * from the symbol database in batches, then blocks in handleData until every batch has
     * answered. A null listener ends the task before any work is done.
     */
    public void requestSymbolQuotation(Parameter parameter, BaseListCallback<Symbol> listCallback) {
        ZyExecutor.getIOExecutor().execute(() -> {
            if (listCallback == null) return;
            // Keys take the form code + "." + marketId; for example, code 600000 in market 1 gives
            // "600000.1". handleData later matches rows back to stocks by code and market
            // separately.
            List<String> pirmaykey_list = new CopyOnWriteArrayList<>();
            for (SimpleStock stock : parameter.stocks) {
                pirmaykey_list.add(stock.code + "." + stock.marketId);
            }
            boolean has_cache = false;
            // Looks up the MarketInfo entries stored under ids 0 and 2005. These come from earlier
            // handleMarketInfoData calls and may be absent.
            MarketInfo marketInfo = MarketUtils.get(0);
            MarketInfo marketInfoUS = MarketUtils.get(2005);
            // The boolean returned by cleanHistory() lets caching apply outside trade time,
            // provided one of the two markets is on a trade day.
            boolean allDay = PointSupplement.getInstance().cleanHistory();
            Date date = new Date();
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String nowTime = mFormat.format(date);
            boolean isTrade = false;
            boolean isUsTrade = false;
            // Trade-time checks run only when both MarketInfo entries are present. Otherwise
            // isTrade and isUsTrade stay false, and caching then depends on allDay.
            if (!CheckUtil.isEmpty(marketInfoUS) && !CheckUtil.isEmpty(marketInfo)) {
                isTrade = PointSupplement.getInstance().isTradeTime(marketInfo, nowTime);
                isUsTrade = PointSupplement.getInstance().isTradeTime(marketInfoUS, nowTime);
            }
            boolean isTradeDay = PointSupplement.getInstance().isTradeDay(marketInfo);
            boolean isUsTradeDay = PointSupplement.getInstance().isTradeDay(marketInfoUS);
            // has_cache is true when either market is on a trade day and either market is inside
            // trade time or allDay is set. Example: a trade day for the first market only, outside
            // both sessions, with allDay false, gives false.
            if ((isTradeDay || isUsTradeDay) && (isTrade || isUsTrade || allDay)) {
                has_cache = true;
            } else {
                has_cache = false;
            }
            // Splits the keys into batches of at most 500, and the latch counts one per batch. An
            // empty stock list still makes one batch and one database call.
            List<List<String>> lists = getPirmaykey(pirmaykey_list, 500);
            CountDownLatch countDownLatch = new CountDownLatch(lists.size());
            List<SymbolData> dataList = new ArrayList<>();
            for (int i = 0; i < lists.size(); i++) {
                // Each batch's listener adds any returned rows to dataList and counts the latch
                // down. The batch, has_cache and the current time in milliseconds are all handed
                // to SymbolDbManager.
                SymbolDbManager.deleteSymbolAndGet(owner, has_cache, lists.get(i), System.currentTimeMillis(), new SymbolDbManager.SymbolDataListener() {
                    @Override
                    public void getSymbolDataSuccess(List<SymbolData> symbolData) {
                        if (!CheckUtil.isEmpty(symbolData)) {
                            dataList.addAll(symbolData);
                        }
                        countDownLatch.countDown();
                    }
                });
            }
            // Called right away on this IO thread. handleData waits on the latch itself, so this
            // call must stay after the loop that registers every batch.
            handleData(countDownLatch, dataList, parameter, has_cache, listCallback);
        });
    }

    /**
     * Waits for every database batch, turns the cached rows into Symbol beans, drops the matching
     * stocks from parameter.stocks and fetches only what is left. has_cache is passed on negated,
     * so requestQuationData saves fetched quotes to the database only when has_cache was false
     * here.
     */
    private void handleData(CountDownLatch countDownLatch, List<SymbolData> symbolData, Parameter parameter,
                            boolean has_cache, BaseListCallback<Symbol> listCallback) {
        List<Symbol> cacheList = new ArrayList<>();
        try {
            // Blocks the calling IO thread. An interrupt falls back to fetching every stock from
            // the server with an empty cache list.
            countDownLatch.await();
            if (CheckUtil.isEmpty(symbolData)) {
                // No cached rows: every stock is fetched, and cacheList is still empty, so the
                // result holds server data only.
                requestQuationData(parameter, cacheList, !has_cache, listCallback);
                return;
            } else {
                // Stocks found locally are collected here and removed from the request afterwards.
                List<SimpleStock> localStockList = new CopyOnWriteArrayList<>();
                for (SymbolData symbol : symbolData) {
                    Symbol mSymbol = new Symbol();
                    mSymbol.TransSymbol(symbol);
                    cacheList.add(mSymbol);

                    // Finds the first requested stock whose code and market id match the row, so
                    // at most one stock is recorded per row.
                    for (int i = 0; i < parameter.stocks.size(); i++) {
                        SimpleStock stock = parameter.stocks.get(i);
                        if (symbol.code.equals(stock.code) && symbol.market == stock.marketId) {
                            localStockList.add(stock);
                            break;
                        }
                    }
                }
                // remoteStocks is the same list object as parameter.stocks, so removeAll changes
                // the caller's Parameter in place, and matching relies on SimpleStock equality.
                // Example: 3 stocks requested and 2 found in the database leave 1 to fetch.
                List<SimpleStock> remoteStocks = parameter.stocks;
                remoteStocks.removeAll(localStockList);
                parameter.stocks = remoteStocks;
                if (CheckUtil.isEmpty(remoteStocks)) {
                    // Every stock came from the cache, so the result is reported on the main
                    // thread and missing trade times are refreshed without any network quote
                    // request.
                    AppContext.getMainHandler().post(() -> {
                        if (cacheList.size() > 0) {
                            listCallback.callback(cacheList, SUCCESS, "");
                            requestTradeTimeBySymbol(cacheList);
                        } else {
                            listCallback.callback(listCallback.createList(SUCCESS), EMPTY, "行情数据请求失败");
                        }

                    });
                } else {
                    // Partial cache: cacheList already holds the cached Symbols, and
                    // requestQuationData appends the fetched ones to the same list before
                    // reporting them together.
                    requestQuationData(parameter, cacheList, !has_cache, listCallback);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            requestQuationData(parameter, cacheList, !has_cache, listCallback);
        }
    }


    /**
     * Splits a list into consecutive pages of pageSize, returning subList views backed by the
     * input rather than copies. Example: 1200 keys with pageSize 500 give pageCount 3 and the
     * ranges 0–500, 500–1000 and 1000–1200. Fewer than pageSize items, an empty list included,
     * return one page holding the input list itself.
     */
    private List<List<String>> getPirmaykey(List<String> pirmaykey_list, int pageSize) {
        List<List<String>> result = new ArrayList<>();
        if (pirmaykey_list.size() < pageSize) {
            // 数据集合数量小于每页数量
            result.add(pirmaykey_list);
            return result;
        } else {
            int size = pirmaykey_list.size();
            // 数据集合大于每页数量
            int pageCount = (size % pageSize == 0)
                    ? (size / pageSize)
                    : (size / pageSize + 1);
            for (int i = 0; i < pageCount; i++) {
                // For the last page the end index comes to size, because i*pageSize is subtracted
                // and added back: size 1200 and i 2 give 1200 − 1000 + 1000 = 1200. Exactly
                // pageSize items take this branch and give one page, 0–500.
                result.add(pirmaykey_list.subList(
                        i * pageSize,
                        (i == pageCount - 1)
                                ? (size - (i * pageSize) + (i * pageSize))
                                : ((i + 1) * pageSize)));
            }
            return result;
        }
    }

    /**
     * Fetches quotes for parameter.stocks on the IO executor in pages of 500, one POST per page,
     * and reports once every page has answered. Results are appended to the given cacheList, so
     * cached Symbols from handleData come first. The listener gets SUCCESS only if no page failed
     * and the list is not empty; when has_cache is true, the list is saved to the database before
     * that.
     */
    public void requestQuationData(Parameter parameter, List<Symbol> cacheList,
                                   boolean has_cache, BaseListCallback<Symbol> listCallback) {
        ZyExecutor.getIOExecutor().execute(() -> {
            int getSystemInfo = parameter.getSystemInfo;
            // Each page gets its own Parameter with getSystemInfo copied in, so no single request
            // carries more than 500 stocks.
            List<List<SimpleStock>> lists = getSubList(parameter.stocks, 500);
            CountDownLatch countDownLatch = new CountDownLatch(lists.size());
            // A single-element array, so that the request lambdas and the inner class can clear
            // the flag. Any page that fails, returns an error or cannot be parsed turns the whole
            // result into a failure, even if other pages returned data.
            boolean[] isSucess = {true};
            for (int i = 0; i < lists.size(); i++) {
                Parameter myParameter = new Parameter();
                myParameter.getSystemInfo = getSystemInfo;
                // addAll copies the page into the new Parameter's own list, so the request body is
                // built from that copy rather than from the subList view.
                myParameter.stocks.addAll(lists.get(i));
                JSONObject obj = RequestUtils.getSymbolQuotationRequest(myParameter);
                Request2.builder().
                        setUrl(mUrl).
                        setBody(obj.toString()).
                        setView(owner).
                        setFailureCallback(throwable -> {
                            isSucess[0] = false;
                            countDownLatch.countDown();
                            // Failure and error count the latch down just as a success does, so
                            // the await below is released in these cases too.
                            AppConfig.advanceRotateIndex();
                        }).
                        setErrorCallback((code, message) -> {
                            isSucess[0] = false;
                            countDownLatch.countDown();
                            AppConfig.advanceRotateIndex();
                        }).
                        builder().
                        post().execute(new SuccessCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject root) {
                        countDownLatch.countDown();
                        try {

                            int reqId = root.get("reqid").getAsInt();
                            JsonObject dataObj = root.getAsJsonObject("data");
                            JsonArray array = dataObj.getAsJsonArray("symbol");
                            String serverTime = root.get("servertime").getAsString();
                            int size = array.size();
                            List<Symbol> ret = listCallback.createList(size);
                            for (int i = 0; i < size; i++) {
                                String json = array.get(i).getAsJsonObject().toString();
                                // sortId is the position in this page's response array, counted
                                // before the needsRealtime filter. Skipped symbols therefore leave
                                // gaps, and each page restarts at 0.
                                Symbol symbol = JsonUtil.jsonToBean(json, createSymbolType(BASIC_SYMBOL));
                                // Symbols for which StockQuoteHelper.needsRealtime returns true
                                // are left out of the list entirely.
                                if (StockQuoteHelper.needsRealtime(symbol.market, symbol.code)) {
                                    continue;
                                }
                                symbol.sortId = i;
                                symbol.serverTime = serverTime;
                                symbol.reqId = reqId;
                                ret.add(symbol);
                            }
                            cacheList.addAll(ret);
                        } catch (Exception e) {
                            e.printStackTrace();
                            countDownLatch.countDown();
                            isSucess[0] = false;
                        }
                    }
                });
            }
            try {
                // Waits on the IO thread, not the main thread. Both outcomes, and the interrupt
                // case below, are posted to the main handler, so the listener runs there.
                countDownLatch.await();
                AppContext.getMainHandler().post(() -> {
                    // Both conditions must hold: a failed page clears isSucess, and an empty list,
                    // for example one where every symbol was filtered out, also reports EMPTY.
                    if (isSucess[0] && cacheList.size() > 0) {
                        if (has_cache) {
                            // Saved before the listener runs; saveSymbolData skips markets that
                            // Stocks.isUSStock or Stocks.isSHFutures accept.
                            saveSymbolData(cacheList);
                        }
                        listCallback.callback(cacheList, SUCCESS, "");
                        requestTradeTimeBySymbol(cacheList);
                    } else {
                        listCallback.callback(listCallback.createList(SUCCESS), EMPTY, "行情数据请求失败");
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
                AppContext.getMainHandler().post(() -> {
                    listCallback.callback(listCallback.createList(SUCCESS), EMPTY, "行情数据请求失败");
                });
            }
        });
    }

    /**
     * Converts each Symbol to a SymbolData row through TransSymbolData and inserts them all with
     * one SymbolDbManager.inertSymbolList call. Symbols in markets matched by Stocks.isUSStock or
     * Stocks.isSHFutures are not stored. Returns early when CheckUtil.isEmpty reports the list
     * empty.
     */
    public void saveSymbolData(List<Symbol> symbol) {
        if (CheckUtil.isEmpty(symbol)) return;
        List<SymbolData> list = new CopyOnWriteArrayList<>();
        for (Symbol symbols : symbol) {
            if (Stocks.isUSStock(symbols.market) || Stocks.isSHFutures(symbols.market)) {
                continue;
            }
            SymbolData symbolData = new SymbolData();
            symbolData.TransSymbolData(symbols);
            list.add(symbolData);
        }
        SymbolDbManager.inertSymbolList(list);
    }


    /**
     * Same paging as getPirmaykey, applied to SimpleStock lists; the pages are subList views of
     * the given list, not copies.
     */
    private List<List<SimpleStock>> getSubList(List<SimpleStock> pirmaykey_list, int pageSize) {
        List<List<SimpleStock>> result = new ArrayList<>();
        if (pirmaykey_list.size() < pageSize) {
            // 数据集合数量小于每页数量
            result.add(pirmaykey_list);
            return result;
        } else {
            int size = pirmaykey_list.size();
            // 数据集合大于每页数量
            int pageCount = (size % pageSize == 0)
                    ? (size / pageSize)
                    : (size / pageSize + 1);
            for (int i = 0; i < pageCount; i++) {
                result.add(pirmaykey_list.subList(
                        i * pageSize,
                        (i == pageCount - 1)
                                ? (size - (i * pageSize) + (i * pageSize))
                                : ((i + 1) * pageSize)));
            }
            return result;
        }
    }

    /**
     * Defaults to BASIC_SYMBOL parsing.
     */
    private void requestSymbolList(JSONObject obj, BaseListCallback<Symbol> listCallback) {
        requestSymbolList(obj, listCallback, BASIC_SYMBOL);
    }

    /**
     * Shared request path for symbol lists. It posts with the loading indicator turned off and, on
     * success, parses with the bean class chosen by type. Transport failures and server errors
     * only advance the rotate index, so the listener is not called for them.
     */
    private void requestSymbolList(JSONObject obj, BaseListCallback<Symbol> listCallback, int type) {
        Request2.builder().
                setLoader(false).
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleSymbolList(root, "", listCallback, type);
            }
        });
    }

    /**
     * Synchronized on this model, so replies that arrive together are parsed one at a time. Rows
     * are filtered by needsRealtime and stamped with sortId, serverTime and reqId; an empty result
     * gives EMPTY, and any parse exception gives ERROR with an empty list.
     */
    private synchronized void handleSymbolList(JsonObject root, String s, BaseListCallback<Symbol> listCallback, int type) {
        if (listCallback != null) {
            try {
                int reqId = root.get("reqid").getAsInt();
                JsonObject dataObj = root.getAsJsonObject("data");
                JsonArray array = dataObj.getAsJsonArray("symbol");
                String serverTime = root.get("servertime").getAsString();
                int size = array.size();
                List<Symbol> ret = listCallback.createList(size);
                for (int i = 0; i < size; i++) {
                    String json = array.get(i).getAsJsonObject().toString();
                    Symbol symbol = JsonUtil.jsonToBean(json, createSymbolType(type));
                    if (StockQuoteHelper.needsRealtime(symbol.market, symbol.code)) {
                        continue;
                    }
                    // Same stamping as requestQuationData: sortId is the row's index in the
                    // response, so symbols skipped above leave gaps.
                    symbol.sortId = i;
                    symbol.serverTime = serverTime;
                    symbol.reqId = reqId;
                    ret.add(symbol);
                }
                if (ret.size() > 0) {
                    listCallback.callback(ret, SUCCESS, s);
                    //刷新行情，同时刷新交易时间
                    if (type == BASIC_SYMBOL) requestTradeTimeBySymbol(ret);
                } else {
                    listCallback.callback(listCallback.createList(SUCCESS), EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Collects the trade-time ids above zero that MarketUtils does not yet hold and fetches them
     * in one request. A TreeSet drops duplicates and sorts them in ascending order; for example,
     * ids 7, 3, 7 with 3 already stored request only [7].
     */
    private void requestTradeTimeBySymbol(List<Symbol> value) {
        Set<Integer> tradeTimeIds = new TreeSet<>();
        for (Symbol symbol : value) {
            if (symbol.tradeTimeId > 0) {
                MarketInfo marketInfo = MarketUtils.get(symbol.tradeTimeId);
                if (marketInfo != null) continue;
                tradeTimeIds.add(symbol.tradeTimeId);
            }
        }
        if (!tradeTimeIds.isEmpty()) {
            int[] ids = new int[tradeTimeIds.size()];
            int i = 0;
            Iterator<Integer> it = tradeTimeIds.iterator();
            while (it.hasNext()) {
                ids[i] = it.next();
                i++;
            }
            // The listener is empty because handleTradeTimeList stores each result in MarketUtils
            // itself; nothing is returned to whoever triggered the refresh.
            requestTradeTimeById(ids, new BaseListCallback<SymbolOCTime>() {
                @Override
                public void callback(List<SymbolOCTime> list, int code, String message) {
                }
            });
        }
    }

    /**
     * Up/down counts for several markets: the reply's data.res array goes through handleUpDown
     * with isBlock false.
     */
    void requestIndexUpDown(int[] marketIds, BaseListCallback<UpDownNum> listCallback) {
        JSONObject obj = RequestUtils.getIndexMarketUpDownRequest(marketIds);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleIndexUpDown(root, "", listCallback);
            }
        });
    }

    /**
     * Block up/down counts: here the reply's data field is itself the array, and it is handled
     * with isBlock true.
     */
    void requestBlockUpDown(List<BlockStock> stocks, BaseListCallback<UpDownNum> listCallback) {
        JSONObject obj = RequestUtils.getBlockUpDownRequest(stocks);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleBlockUpDown(root, "", listCallback);
            }
        });
    }

    private void handleIndexUpDown(JsonObject root, String s, BaseListCallback<UpDownNum> listCallback) {
        if (listCallback != null) {
            try {
                JsonObject dataObj = root.getAsJsonObject("data");
                JsonArray array = dataObj.getAsJsonArray("res");
                handleUpDown(array, s, listCallback, false);
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    private void handleBlockUpDown(JsonObject root, String s, BaseListCallback<UpDownNum> listCallback) {
        if (listCallback != null) {
            try {
                JsonArray dataObj = root.getAsJsonArray("data");
                handleUpDown(dataObj, s, listCallback, true);
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Copies the identifier across so both fields agree: for blocks, market is set from block, and
     * for indexes, block is set from market. A null or empty array reports EMPTY.
     */
    private void handleUpDown(JsonArray array, String s, BaseListCallback<UpDownNum> listCallback, boolean isBlock) {
        if (array != null && array.size() > 0) {
            int size = array.size();
            List<UpDownNum> ret = listCallback.createList(size);
            for (int i = 0; i < size; i++) {
                String json = array.get(i).getAsJsonObject().toString();
                UpDownNum res = JsonUtil.jsonToBean(json, UpDownNum.class);
                if (isBlock) {
                    res.market = res.block;
                } else {
                    res.block = res.market;
                }
                ret.add(res);
            }
            if (ret.size() > 0) {
                listCallback.callback(ret, SUCCESS, s);
            } else {
                listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
            }
        } else {
            listCallback.callback(listCallback.createList(SUCCESS), EMPTY, EMPTY_MSG + ":" + s);
        }
    }

    /**
     * Finance data for several stocks. The reply's data field is an array with one Finance per
     * row, whereas in the single-stock overload below, data is one object.
     */
    public void requestFinanceData(List<SimpleStock> stocks, BaseListCallback<Finance> listCallback) {
        JSONObject obj = RequestUtils.getFinanceData(stocks);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleFinanceDataList(root, "", listCallback);
            }
        });
    }

    private void handleFinanceDataList(JsonObject root, String s, BaseListCallback<Finance> listCallback) {
        if (listCallback != null) {
            try {
                JsonArray array = root.getAsJsonArray("data");
                int size = array.size();
                List<Finance> ret = listCallback.createList(size);
                for (int i = 0; i < size; i++) {
                    String json = array.get(i).getAsJsonObject().toString();
                    Finance res = JsonUtil.jsonToBean(json, Finance.class);
                    ret.add(res);
                }
                if (ret.size() > 0) {
                    listCallback.callback(ret, SUCCESS, s);
                } else {
                    listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Single-stock overload: RequestUtils gets the market id and code, and the reply's data object
     * maps to one Finance.
     */
    public void requestFinanceData(SimpleStock stock, BaseListCallback<Finance> listCallback) {
        JSONObject obj = RequestUtils.getFinanceData(stock.marketId, stock.code);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleFinanceData(root, "", listCallback);
            }
        });
    }

    private void handleFinanceData(JsonObject root, String s, BaseListCallback<Finance> listCallback) {
        if (listCallback != null) {
            try {
                JsonObject dataObj = root.getAsJsonObject("data");
                Finance ret = JsonUtil.jsonToBean(dataObj.toString(), Finance.class);
                if (ret != null) {
                    List<Finance> list = listCallback.createList(1);
                    list.add(ret);
                    listCallback.callback(list, SUCCESS, s);
                } else {
                    listCallback.callback(listCallback.createList(SUCCESS), EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Uses the owner argument for setView rather than the field, so a market-info request can be
     * tied to a different lifecycle than this model's.
     */
    void requestMarketInfo(LifecycleOwner owner, int[] marketIds, BaseListCallback<MarketInfo> listCallback) {
        JSONObject obj = RequestUtils.getMarketInfoRequest(marketIds);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleMarketInfoData(root, "", listCallback);
            }
        });
    }

    /**
     * Stores the server time as the session time, stamps each MarketInfo with it and with the
     * trade day derived from it, and writes each entry to MarketUtils keyed by market id, which
     * requestSymbolQuotation reads back. There is no try/catch here, so a missing servertime or
     * data field throws out of the success callback instead of reporting ERROR.
     */
    private void handleMarketInfoData(JsonObject root, String s, BaseListCallback<MarketInfo> listCallback) {
        if (listCallback != null) {
            String serverTime = root.get("servertime").getAsString();
            JsonObject dataObj = root.getAsJsonObject("data");
            JsonArray array = dataObj.getAsJsonArray("market");
            if (!CheckUtil.isEmpty(serverTime)) {
                AppConfig.setSessionTime(serverTime);
            }
            int size = array.size();
            List<MarketInfo> markets = listCallback.createList(size);
            for (int i = 0; i < size; i++) {
                String json = array.get(i).getAsJsonObject().toString();
                MarketInfo marketInfo = JsonUtil.jsonToBean(json, MarketInfo.class);
                if (marketInfo != null) {
                    marketInfo.serverTime = serverTime;
                    marketInfo.day = marketInfo.getCurrentTradeDay(serverTime);
                    // Marks the entry as coming from the network, not the cache file, before it is
                    // stored.
                    marketInfo.setFromCacheFile(false);
                    MarketUtils.put(StockUiUtils.getAppContext(), marketInfo.market,
                            marketInfo);
                    markets.add(marketInfo);
                }
            }
            if (markets.size() > 0) {
                listCallback.callback(markets, SUCCESS, s);
            } else {
                listCallback.callback(markets, EMPTY, EMPTY_MSG + ":" + s);
            }
        }
    }

    /**
     * Unlike most requests in this class, failure and server error also call the listener, with
     * ERROR and an empty list, so the caller hears back on those paths as well.
     */
    void requestCallAution(SimpleStock stock, BaseListCallback<CallAutionEntity> listCallback) {
        JSONObject obj = RequestUtils.getCallAutionDataRequest(stock);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                        listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + ">>" + e.getMessage());
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                        listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + ">>" + message);
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleCallAutionData(root, "", listCallback);
            }
        });
    }

    /**
     * Intraday trend for one stock. The five-day variant below differs in its request builder and
     * in parsing an array of days.
     */
    void requestTrendData(SimpleStock stock, String ocTime, int exchangeId, int marketId, int lang_id, BaseListCallback<TrendDataSet> listCallback) {
        JSONObject obj = RequestUtils.getTrendDataRequest(stock, exchangeId, marketId, lang_id, ocTime);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleTrendData(root, "", listCallback);
            }
        });
    }

    void requestFiveDayTrendData(SimpleStock stock, String ocTime, int exchangeId, int marketId, int lang_id, BaseListCallback<TrendDataSet> listCallback) {
        JSONObject obj = RequestUtils.getFiveDayTrendDataRequest(stock, exchangeId, marketId, lang_id, ocTime);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleFiveDayTrendData(root, "", listCallback);
            }
        });
    }

    /**
     * This reply uses the capitalised keys ServerTime, ReqID and Data and is mapped with Gson
     * directly. A missing bean or body still reports SUCCESS with the message "empty data:" and a
     * one-element list whose element may be null. Collections.singletonList hands the listener an
     * immutable list.
     */
    private void handleCallAutionData(JsonObject root, String s, BaseListCallback<CallAutionEntity> listCallback) {
        if (listCallback != null) {
            try {
                String serverTime = root.get("ServerTime").getAsString();
                int reqId = root.get("ReqID").getAsInt();
                JsonObject dataObj = root.getAsJsonObject("Data");
                CallAutionEntity symbolData = GsonUtil.getGsonInstance().fromJson(dataObj, CallAutionEntity.class);
                if (!CheckUtil.isEmpty(symbolData) && !CheckUtil.isEmpty(symbolData.getBody())) {
                    symbolData.setServiceTime(serverTime);
                    List<CallAutionEntity> autionsList = Collections.singletonList(symbolData);
                    listCallback.callback(autionsList, SUCCESS, s);
                } else {
                    listCallback.callback(Collections.singletonList(symbolData), SUCCESS, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Parses the data object as one day's TrendDataSet. A null from handleTrendDataSet, which also
     * covers parse failures inside it, reports EMPTY rather than ERROR.
     */
    private void handleTrendData(JsonObject root, String s, BaseListCallback<TrendDataSet> listCallback) {
        if (listCallback != null) {
            try {
                String serverTime = root.get("servertime").getAsString();
                int reqId = root.get("reqid").getAsInt();
                JsonObject dataObj = root.getAsJsonObject("data");
                List<TrendDataSet> sets = listCallback.createList(1);
                TrendDataSet res = handleTrendDataSet(dataObj, serverTime, false);
                if (res != null) {
                    res.reqId = reqId;
                    sets.add(res);
                    listCallback.callback(sets, SUCCESS, s);
                } else {
                    listCallback.callback(sets, EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Walks the days from last to first, so the listener receives them in the reverse of the
     * server's order. Days that fail to parse are dropped, and only a reply where every day failed
     * reports EMPTY.
     */
    private void handleFiveDayTrendData(JsonObject root, String s, BaseListCallback<TrendDataSet> listCallback) {
        if (listCallback != null) {
            try {
                String serverTime = root.get("servertime").getAsString();
                int reqId = root.get("reqid").getAsInt();
                JsonArray array = root.getAsJsonArray("data");
                int size = array.size();
                List<TrendDataSet> sets = listCallback.createList(size);
                for (int i = size - 1; i >= 0; i--) {
                    TrendDataSet res = handleTrendDataSet(array.get(i).getAsJsonObject(), serverTime, true);
                    if (res != null) {
                        res.reqId = reqId;
                        sets.add(res);
                    }
                }
                if (!sets.isEmpty()) {
                    listCallback.callback(sets, SUCCESS, s);
                } else {
                    listCallback.callback(listCallback.createList(SUCCESS), EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Maps the day's fields to a TrendDataSet, then rebuilds trends from the trend table, whose
     * first row gives the column names and later rows give the values. For markets where
     * Stocks.isFutures is true, the previous settlement replaces the previous close as the
     * fallback price. Any exception returns null.
     */
    private TrendDataSet handleTrendDataSet(JsonObject dataObj, String serverTime, boolean isMulti) {
        try {
            TrendDataSet res = JsonUtil.jsonToBean(dataObj.toString(), TrendDataSet.class);
            if (res != null) {
                res.serverTime = serverTime;
                JsonArray trend = dataObj.getAsJsonArray("trend");
                double prevClose = dataObj.get("prevclose").getAsDouble();
                double prevSettle = dataObj.get("prevsettle").getAsDouble();
                if (Stocks.isFutures(dataObj.get("market").getAsInt())) {
                    prevClose = prevSettle;
                }
                // A table holding only the header row also gives an empty list, since the loops
                // start at row 1.
                if (trend == null || trend.size() < 1) {
                    res.trends = new ArrayList<>(0);
                } else {
                    int size = trend.size();
                    res.trends = new ArrayList<>(size - 1);
                    // the first row holds the column names
                    HashMap<String, Integer> map = new HashMap<>();
                    JsonArray item_array = trend.get(0).getAsJsonArray();
                    if (!CheckUtil.isEmpty(item_array)) {
                        for (int i = 0; i < item_array.size(); i++) {
                            map.put(item_array.get(i).getAsString(), i);
                        }
                    }
                    // Multi-day data reads rows from last to first, reversing them within each day
                    // just as handleFiveDayTrendData reverses the days.
                    if (isMulti) {
                        for (int i = size - 1; i >= 1; i--) {
                            JsonArray item = trend.get(i).getAsJsonArray();
                            TrendData data = readTrendData(item, res.day, prevClose, map);
                            res.trends.add(data);
                        }
                    } else {
                        for (int i = 1; i < size; i++) {
                            JsonArray item = trend.get(i).getAsJsonArray();
                            TrendData data = readTrendData(item, res.day, prevClose, map);
                            res.trends.add(data);
                        }
                    }
                }
                return res;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one TrendData from a row by looking up each known column in map. Columns missing from
     * the header or beyond the row's length are left unset, and an empty map returns a blank entry
     * without even the trade day. A parse failure part-way through keeps the fields set so far.
     */
    private TrendData readTrendData(JsonArray item, String day, double prevClose, HashMap<String, Integer> map) {
        TrendData data = new TrendData();
        if (CheckUtil.isEmpty(map)) return data;
        try {
            data.setTradeDay(day);
            Integer index = map.get("time");
            if (!CheckUtil.isEmpty(index) && index >= 0 && index <= item.size() - 1) {
                data.setTimeMills(item.get(index).getAsLong());
            }
            Integer prIndex = map.get("price");
            if (!CheckUtil.isEmpty(prIndex) && prIndex >= 0 && prIndex <= item.size() - 1) {
                double price = item.get(prIndex).getAsDouble();
                // A price outside (0, MAX_PRICE) falls back to prevClose: with prevClose 12.5, a
                // price of 0 stores "12.5", while 13.1 stores "13.1".
                data.setNowPrice(String.valueOf((price <= 0 || price >= MAX_PRICE ? prevClose : price)));
            }
            Integer avIndex = map.get("avg");
            if (!CheckUtil.isEmpty(avIndex) && avIndex >= 0 && avIndex <= item.size() - 1) {
                double avPrice = item.get(avIndex).getAsDouble();
                // Same rule as for price, written with negated tests: avg is kept only when it is
                // above 0 and below MAX_PRICE.
                data.setAveragePrice(String.valueOf((!(avPrice <= 0) && !(avPrice >= MAX_PRICE) ? avPrice : prevClose)));
            }
            Integer volIndex = map.get("volume");
            if (!CheckUtil.isEmpty(volIndex) && volIndex >= 0 && volIndex <= item.size() - 1) {
                // The volume column is stored through setTurnover, and turnover_rate through
                // setTradeRate, narrowed to float.
                data.setTurnover(item.get(volIndex).getAsString());
            }
            Integer amIndex = map.get("amount");
            if (!CheckUtil.isEmpty(amIndex) && amIndex >= 0 && amIndex <= item.size() - 1) {
                data.setAmount(item.get(amIndex).getAsString());
            }
            Integer trIndex = map.get("turnover_rate");
            if (!CheckUtil.isEmpty(trIndex) && trIndex >= 0 && trIndex <= item.size() - 1) {
                data.setTradeRate((float) item.get(trIndex).getAsDouble());
            }
            Integer holdIndex = map.get("hold");
            if (!CheckUtil.isEmpty(holdIndex) && holdIndex >= 0 && holdIndex <= item.size() - 1) {
                data.setHold(item.get(holdIndex).getAsDouble());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * dec is worked out from the market before sending and captured for the reply, where each
     * candle receives it through setType. Failure and server error call the listener with a null
     * list and ERROR, so callers must accept null here.
     */
    void requestKlineData(SimpleStock stock, int ktype, String ocTime, int limit, int fq,
                          int kmode, String serverTime, String ocTimeFixed, BaseListCallback<KlineDataSet> listCallback) {
        JSONObject obj = RequestUtils.getKlineRequest(stock, ktype, ocTime, limit, fq, kmode, serverTime, ocTimeFixed);
        int dec = Stocks.getDecByMarket(stock.marketId);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        listCallback.callback(null, ERROR, "");
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                        listCallback.callback(null, ERROR, message);
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleKlineData(root, "", dec, listCallback);
            }
        });
    }

    private void handleKlineData(JsonObject root, String s, int dec, BaseListCallback<KlineDataSet> listCallback) {
        if (listCallback != null) {
            try {
                String serverTime = root.get("servertime").getAsString();
                JsonObject dataObj = root.getAsJsonObject("data");
                JsonArray klineArray = dataObj.getAsJsonArray("kline");
                // The kline array is removed before the bean mapping, so KlineDataSet is built
                // only from the other fields; the rows are parsed separately below.
                dataObj.remove("kline");
                KlineDataSet res = JsonUtil.jsonToBean(dataObj.toString(), KlineDataSet.class);
                if (res != null) {
                    res.serverTime = serverTime;
                    // One row or fewer means a header alone or nothing, which gives an empty list.
                    if (klineArray == null || klineArray.size() <= 1) {
                        res.klines = new ArrayList<>(0);
                    } else {
                        int size = klineArray.size();
                        res.klines = new ArrayList<>(size - 1);
                        // the first row holds the column names
                        HashMap<String, Integer> map = new HashMap<>();
                        JsonArray itemArray = klineArray.get(0).getAsJsonArray();
                        if (!CheckUtil.isEmpty(itemArray)) {
                            for (int i = 0; i < itemArray.size(); i++) {
                                map.put(itemArray.get(i).getAsString(), i);
                            }
                        }
                        // Row i is built with the row before it as context. The first data row (i
                        // = 1) gets null, since row 0 is the header, and the index i passed along
                        // counts from 1.
                        for (int i = 1; i < size; i++) {
                            JsonArray preCandieArray = null;
                            if (i > 1) {
                                preCandieArray = klineArray.get(i - 1).getAsJsonArray();
                            }
                            CandleLine.KLineEntry entry = IndexMathTool.getCandleLineBean(klineArray.get(i).getAsJsonArray(), i, preCandieArray, map);
                            entry.setType(dec);
                            res.klines.add(entry);
                        }
                    }
                    List<KlineDataSet> list = listCallback.createList(1);
                    list.add(res);
                    listCallback.callback(list, SUCCESS, s);
                } else {
                    listCallback.callback(listCallback.createList(SUCCESS), EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    public void requestTickData(SimpleStock stock, int maxCount, int exchangeId, int marketId,
                                String ocTime, BaseListCallback<TickSet> listCallback) {
        JSONObject obj = RequestUtils.getTickDealRequest(stock, maxCount, exchangeId, marketId, ocTime);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleTickData(root, "", listCallback);
            }
        });
    }

    /**
     * Tick rows are read by fixed position, not through a header map: 0 time, 1 millisecond, 2
     * flag, 3 price, 4 volume, 5 amount, 6 type. Row 0 is skipped as in the other tables, and a
     * row shorter than seven fields throws, which reports ERROR for the whole reply.
     */
    private void handleTickData(JsonObject root, String s, BaseListCallback<TickSet> listCallback) {
        if (listCallback != null) {
            try {
                String serverTime = root.get("servertime").getAsString();
                JsonObject dataObj = root.getAsJsonObject("data");
                JsonArray tickArray = dataObj.getAsJsonArray("tick");
                dataObj.remove("tick");
                TickSet res = JsonUtil.jsonToBean(dataObj.toString(), TickSet.class);
                if (res != null) {
                    res.serverTime = serverTime;
                    // With one row or fewer, ticks keeps whatever the bean mapping left, since
                    // tick was removed from the object before mapping.
                    if (tickArray != null && tickArray.size() > 1) {
                        int size = tickArray.size();
                        res.ticks = new ArrayList<>(size - 1);
                        for (int i = 1; i < size; i++) {
                            JsonArray tick = tickArray.get(i).getAsJsonArray();
                            String time = tick.get(0).getAsString();
                            Tick entry = new Tick();
                            entry.time = time;
                            // Each tick's serverTime is set to its own time, not to the reply's
                            // servertime.
                            entry.serverTime = time;
                            entry.millisecond = tick.get(1).getAsLong();
                            entry.flag = tick.get(2).getAsInt();
                            entry.price = tick.get(3).getAsDouble();
                            entry.volume = tick.get(4).getAsDouble();
                            entry.amount = tick.get(5).getAsDouble();
                            entry.type = tick.get(6).getAsInt();
                            res.ticks.add(entry);
                        }
                    }
                    List<TickSet> list = new ArrayList<>(1);
                    list.add(res);
                    listCallback.callback(list, SUCCESS, s);
                } else {
                    listCallback.callback(listCallback.createList(SUCCESS), EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Search results reuse handleSymbolList, so they get the same needsRealtime filter, stamping
     * and trade-time refresh as quote lists.
     */
    void requestSearchList(int[] securitiesTypes, String searchType, String keyword, String extra,
                           BaseListCallback<Symbol> listCallback) {
        JSONObject obj = RequestUtils.getSearchRequest(securitiesTypes, searchType, keyword, extra);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleSymbolList(root, "", listCallback, BASIC_SYMBOL);
            }
        });
    }

    void requestFirstStockSymbolList(Parameter parameter, BaseListCallback<Symbol> listCallback) {
        JSONObject obj = RequestUtils.getFirstStockRequest(parameter);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleFirstStockSymbolList(root, "", listCallback);
            }
        });
    }

    /**
     * Parses exactly like a basic symbol list.
     */
    private void handleFirstStockSymbolList(JsonObject root, String s, BaseListCallback<Symbol> listCallback) {
        handleSymbolList(root, s, listCallback, BASIC_SYMBOL);
    }

    void requestDealStatisticsList(SimpleStock stock, int type, int pageIndex, int pageSize, String extra,
                                   BaseListCallback<DealStatistics> listCallback) {
        JSONObject obj = RequestUtils.getDealStatisticsRequest(stock, type, pageIndex, pageSize, extra);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleDealStatisticsList(root, "", listCallback);
            }
        });
    }

    /**
     * The reply gives market and code once for the whole list, and each DealStatistics row gets
     * both copied in, overwriting whatever the mapping set.
     */
    private void handleDealStatisticsList(JsonObject root, String s, BaseListCallback<DealStatistics> listCallback) {
        if (listCallback != null) {
            try {
                JsonObject dataObj = root.getAsJsonObject("data");
                int marketId = dataObj.get("market").getAsInt();
                String code = dataObj.get("code").getAsString();
                JsonArray array = dataObj.getAsJsonArray("dealcount");
                int size = array.size();
                List<DealStatistics> ret = listCallback.createList(size);
                for (int i = 0; i < size; i++) {
                    String json = array.get(i).getAsJsonObject().toString();
                    DealStatistics res = JsonUtil.jsonToBean(json, DealStatistics.class);
                    res.market = marketId;
                    res.code = code;
                    ret.add(res);
                }
                if (ret.size() != 0) {
                    listCallback.callback(ret, SUCCESS, s);
                } else {
                    listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, EMPTY_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    void requestWarrantSymbolList(JSONObject json, BaseListCallback<Warrant> listCallback) {
        JSONObject obj = RequestUtils.getWarrantRequest(json);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleWarrantSymbolList(root, "", listCallback);
            }
        });
    }

    /**
     * Maps each data.symbol entry to a Warrant, with no filtering or stamping.
     */
    private void handleWarrantSymbolList(JsonObject root, String s, BaseListCallback<Warrant> listCallback) {
        if (listCallback != null) {
            try {
                JsonObject dataObj = root.getAsJsonObject("data");
                JsonArray array = dataObj.getAsJsonArray("symbol");
                int size = array.size();
                List<Warrant> ret = listCallback.createList(size);
                for (int i = 0; i < size; i++) {
                    String json = array.get(i).getAsJsonObject().toString();
                    Warrant res = JsonUtil.jsonToBean(json, Warrant.class);
                    ret.add(res);
                }
                if (ret.size() > 0) {
                    listCallback.callback(ret, SUCCESS, s);
                } else {
                    listCallback.callback(ret, EMPTY, ERROR_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    //经纪队列
    void requestBrokerList(SimpleStock stock, int pageIndex, int pageSize, int maxLevel,
                           BaseListCallback<BrokerSet> listCallback) {
        JSONObject obj = RequestUtils.getBrokerListRequest(stock, pageIndex, pageSize, maxLevel);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            // Only the data object is handed on, so the handler never sees the envelope.
            @Override
            public void success(JsonObject root) {
                JsonObject dataObj = root.getAsJsonObject("data");
                handleBrokerList(dataObj, "", listCallback);
            }
        });
    }

    /**
     * A missing bean, or one with both buyCount and sellCount at 0, reports EMPTY with an empty
     * list.
     */
    private void handleBrokerList(JsonObject dataObj, String s, BaseListCallback<BrokerSet> listCallback) {
        if (listCallback != null) {
            try {
                BrokerSet res = JsonUtil.jsonToBean(dataObj.toString(), BrokerSet.class);
                List<BrokerSet> ret = listCallback.createList(1);
                if (res == null || (res.buyCount == 0 && res.sellCount == 0)) {
                    listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
                } else {
                    ret.add(res);
                    listCallback.callback(ret, SUCCESS, s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    void requestBlockList(int maxCount, int categoryCount, int type, int start, int end,
                          BaseListCallback<Block> listCallback) {
        JSONObject obj = RequestUtils.getBlockListRequest(maxCount, categoryCount, type, start, end);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleBlockList(root, "", listCallback);
            }
        });
    }

    /**
     * Each data.block entry becomes a Block, in the order received.
     */
    private void handleBlockList(JsonObject root, String s, BaseListCallback<Block> listCallback) {
        if (listCallback != null) {
            try {
                JsonObject dataObj = root.getAsJsonObject("data");
                JsonArray array = dataObj.getAsJsonArray("block");
                int size = array.size();
                List<Block> ret = listCallback.createList(size);
                for (int i = 0; i < size; i++) {
                    String json = array.get(i).getAsJsonObject().toString();
                    Block res = JsonUtil.jsonToBean(json, Block.class);
                    ret.add(res);
                }
                if (ret.size() > 0) {
                    listCallback.callback(ret, SUCCESS, s);
                } else {
                    listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    /**
     * Option lists go through the shared symbol path with OPTION_SYMBOL, so rows are parsed as
     * Option and no trade-time refresh follows. The adapter turns the Symbol list back into
     * Options.
     */
    void requestOptionSymbolList(SimpleStock stock, int pageIndex, BaseListCallback<Option> listCallback) {
        JSONObject obj = RequestUtils.getOptionSymbolListRequest(stock, pageIndex);
        requestSymbolList(obj, transferSymbolType(listCallback), OPTION_SYMBOL);
    }

    /**
     * Adapter that casts each Symbol to Option and forwards the code and message unchanged. A null
     * list, or a row that is not an Option, throws, and the listener then gets an empty list with
     * the original code and message.
     */
    private BaseListCallback<Symbol> transferSymbolType(BaseListCallback<Option> listCallback) {
        return new BaseListCallback<Symbol>() {
            @Override
            public void callback(List<Symbol> ret, int errorCode, String errorMessage) {
                if (listCallback != null) {
                    try {
                        List<Option> list = new ArrayList<>(ret.size());
                        for (Symbol symbol : ret) {
                            list.add((Option) symbol);
                        }
                        listCallback.callback(list, errorCode, errorMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listCallback.callback(listCallback.createList(SUCCESS), errorCode, errorMessage);
                    }
                }
            }
        };
    }

    /**
     * Uses org.json instead of Gson: optJSONObject and optJSONArray return null for missing keys,
     * and the null then throws and reports ERROR.
     */
    private void handleFuturesSumMarketList(JSONObject dataObj, String s, BaseListCallback<FuturesSubMarket> listCallback) {
        if (listCallback != null) {
            try {
                JSONObject obj = dataObj.optJSONObject("data");
                JSONArray array = obj.optJSONArray("submarket");
                int size = array.length();
                List<FuturesSubMarket> ret = listCallback.createList(size);
                for (int i = 0; i < size; i++) {
                    String json = array.optJSONObject(i).toString();
                    FuturesSubMarket res = JsonUtil.jsonToBean(json, FuturesSubMarket.class);
                    ret.add(res);
                }

                if (!ret.isEmpty()) {
                    listCallback.callback(ret, SUCCESS, s);
                } else {
                    listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
                }

            } catch (Exception e) {
                e.printStackTrace();
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
            }
        }
    }

    void requestSpreadTable(int marketId, int id, BaseListCallback<SpreadTable> listCallback) {
        JSONObject obj = RequestUtils.getSpreadTableRequest(marketId, id);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleSpreadTable(root, "", listCallback);
            }
        });
    }

    /**
     * Each row gets the market id from the envelope and is put into MarketUtils under that same
     * id. The listener is used without a null check, so it must not be null.
     */
    private void handleSpreadTable(JsonObject root, String s, BaseListCallback<SpreadTable> listCallback) {
        try {
            JsonObject dataObj = root.getAsJsonObject("data");
            JsonArray array = dataObj.getAsJsonArray("spreadtabledata");
            int market = dataObj.get("market").getAsInt();
            int size = array.size();
            List<SpreadTable> ret = listCallback.createList(size);
            for (int i = 0; i < size; i++) {
                String json = array.get(i).getAsJsonObject().toString();
                SpreadTable res = JsonUtil.jsonToBean(json, SpreadTable.class);
                res.market = market;
                ret.add(res);
                MarketUtils.put(StockUiUtils.getAppContext(), market,
                        res);
            }
            if (ret.isEmpty()) {
                listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
            } else {
                listCallback.callback(ret, SUCCESS, s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
        }
    }

    /**
     * Trade-time lookup for a set of ids. requestTradeTimeBySymbol calls it with an empty listener
     * and relies on the MarketUtils writes in handleTradeTimeList.
     */
    void requestTradeTimeById(int[] ids, BaseListCallback<SymbolOCTime> listCallback) {
        JSONObject obj = RequestUtils.getTradeTimeRequest(ids);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleTradeTimeList(root, "", listCallback);
            }
        });
    }

    /**
     * Keeps only the first entry of each item's time array, tags it with the item's id and stores
     * it in MarketUtils under that id; items with an empty time array are skipped. The listener is
     * used without a null check.
     */
    private void handleTradeTimeList(JsonObject root, String s, BaseListCallback<SymbolOCTime> listCallback) {
        try {
            JsonObject dataObj = root.getAsJsonObject("data");
            JsonArray array = dataObj.getAsJsonArray("tradetime");
            int size = array.size();
            List<SymbolOCTime> ret = listCallback.createList(size);
            for (int i = 0; i < size; i++) {
                JsonObject item = array.get(i).getAsJsonObject();
                int id = item.get("id").getAsInt();
                JsonArray timeArray = item.getAsJsonArray("time");
                if (timeArray.size() > 0) {
                    String json = timeArray.get(0).getAsJsonObject().toString();
                    SymbolOCTime res = JsonUtil.jsonToBean(json, SymbolOCTime.class);
                    res.tradeTimeId = id;
                    ret.add(res);
                    MarketUtils.put(StockUiUtils.getAppContext(), id,
                            res);
                }
            }
            if (ret.size() > 0) {
                listCallback.callback(ret, SUCCESS, s);
            } else {
                listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
            }
        } catch (Exception e) {
            listCallback.callback(listCallback.createList(SUCCESS), ERROR, EMPTY_MSG + ":" + s + ">>" + e.getMessage());
        }
    }

    /**
     * Extra symbol details for a list of stocks, parsed into SymbolWarrant beans.
     */
    void requestSymbolOtherList(List<SimpleStock> stocks, BaseListCallback<SymbolWarrant> listCallback) {
        JSONObject obj = RequestUtils.getSymbolOtherRequest(stocks);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleSymbolOtherList(root, "", listCallback);
            }
        });
    }

    /**
     * Each SymbolWarrant is stamped with the reply's servertime.
     */
    private void handleSymbolOtherList(JsonObject root, String s, BaseListCallback<SymbolWarrant> listCallback) {
        try {
            String serverTime = root.get("servertime").getAsString();
            JsonObject dataObj = root.getAsJsonObject("data");
            JsonArray array = dataObj.getAsJsonArray("symbol");
            int size = array.size();
            List<SymbolWarrant> ret = listCallback.createList(size);
            for (int i = 0; i < size; i++) {
                String json = array.get(i).getAsJsonObject().toString();
                SymbolWarrant res = JsonUtil.jsonToBean(json, SymbolWarrant.class);
                res.serverTime = serverTime;
                ret.add(res);
            }
            if (ret.size() > 0) {
                listCallback.callback(ret, SUCCESS, s);
            } else {
                listCallback.callback(ret, EMPTY, EMPTY_MSG + ":" + s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
        }
    }

    void requestRelativeWarrantOption(String securitiesType, String code, String market, String turnover,
                                      BaseListCallback<RelativeWarrantOption> listCallback) {
        JSONObject obj = RequestUtils.getRelativeWarrantOptionRequest(securitiesType, code, market, turnover);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleRelativeWarrantOptionList(root, "", listCallback);
            }
        });
    }

    /**
     * On success the listener gets three groups in the fixed order Turbine, Ushikuma, Option, each
     * filled by the helper below. A group that is missing or malformed still appears, with an
     * empty symbol list.
     */
    private void handleRelativeWarrantOptionList(JsonObject root, String s, BaseListCallback<RelativeWarrantOption> listCallback) {
        try {
            JsonObject dataObj = root.getAsJsonObject("data");
            JsonObject turbineObj = dataObj.getAsJsonObject("Turbine");
            JsonObject ushikumaObj = dataObj.getAsJsonObject("Ushikuma");
            JsonObject optionObj = dataObj.getAsJsonObject("Option");
            RelativeWarrantOption turbine = new RelativeWarrantOption("Turbine");
            RelativeWarrantOption ushikuma = new RelativeWarrantOption("Ushikuma");
            RelativeWarrantOption option = new RelativeWarrantOption("Option");
            handleRelativeWarrantOptionList(turbine, turbineObj, "TurbineVaildCount", "TurbineActionCount");
            handleRelativeWarrantOptionList(ushikuma, ushikumaObj, "UshikumaVaildCount", "UshikumaActionCount");
            handleRelativeWarrantOptionList(option, optionObj, "OptionVaildCount", "OptionActionCount");
            List<RelativeWarrantOption> warrantOptions = listCallback.createList(3);
            warrantOptions.add(turbine);
            warrantOptions.add(ushikuma);
            warrantOptions.add(option);
            listCallback.callback(warrantOptions, SUCCESS, s);
        } catch (Exception e) {
            e.printStackTrace();
            listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + s + ">>" + e.getMessage());
        }
    }

    /**
     * Reads the two counts under the given keys, then the symbol array. Any failure leaves symbols
     * as an empty list, while a count read before the failure keeps its value; a null group object
     * fails on the first read.
     */
    private void handleRelativeWarrantOptionList(RelativeWarrantOption warrantOption, JsonObject item,
                                                 String cnKey, String actionKey) {
        try {
            warrantOption.validCount = item.get(cnKey).getAsInt();
            warrantOption.actionCount = item.get(actionKey).getAsInt();
            List<WarrantOption> warrantOptionList = JsonUtil.
                    jsonToBeanList(item.getAsJsonArray("symbol"), WarrantOption.class);
            warrantOption.symbols = warrantOptionList == null ? new ArrayList<>(0) : warrantOptionList;
        } catch (Exception e) {
            warrantOption.symbols = new ArrayList<>(0);
        }
    }

    /**
     * Debt info uses a different envelope: a numeric code, with the table under body.symbols
     * rather than under data.
     */
    void requestDebtInfo(int marketId, String code, BaseListCallback<DebtBean> listCallback) {
        JSONObject obj = RequestUtils.getDebtInfo(marketId, code);
        Request2.builder().
                setUrl(mUrl).
                setBody(obj.toString()).
                setView(owner).
                setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                }).
                builder().
                post().execute(new SuccessCallback<JsonObject>() {
            @Override
            public void success(JsonObject root) {
                handleDebtInfo(root, listCallback);
            }
        });
    }

    private void handleDebtInfo(JsonObject root, BaseListCallback<DebtBean> listCallback) {
        if (listCallback == null) {
            return;
        }
        try {
            // A non-zero code returns without calling the listener.
            int code = root.get("code").getAsInt();
            if (code != 0) {
                return;
            }
            JsonObject dataObj = root.getAsJsonObject("body");
            JsonArray array = dataObj.getAsJsonArray("symbols");
            // The table's first row names the columns, and only row 1, the first data row, is
            // read. A table holding just the header therefore throws and reports ERROR.
            if (array == null || array.size() < 1) {
                listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG);
            } else {
                // the first row holds the column names
                HashMap<String, Integer> map = new HashMap<>();
                JsonArray item_array = array.get(0).getAsJsonArray();
                if (!CheckUtil.isEmpty(item_array)) {
                    for (int i = 0; i < item_array.size(); i++) {
                        map.put(item_array.get(i).getAsString(), i);
                    }
                }
                List<DebtBean> ret = listCallback.createList(1);
                DebtBean bean = readDebtBean(array.get(1).getAsJsonArray(), map);
                if (bean != null) {
                    ret.add(bean);
                    listCallback.callback(ret, SUCCESS, "");
                } else {
                    listCallback.callback(ret, EMPTY, EMPTY_MSG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listCallback.callback(listCallback.createList(SUCCESS), ERROR, ERROR_MSG + ":" + e.getMessage());
        }
    }

    /**
     * Fills a DebtBean from one row by column name. Unlike readTrendData, the indexes are not
     * checked against the row length, so a short row throws and the fields read before it are
     * kept. The bean is returned in every case.
     */
    private DebtBean readDebtBean(JsonArray item, HashMap<String, Integer> map) {
        DebtBean debtBean = new DebtBean();
        if (CheckUtil.isEmpty(map)) return debtBean;
        try {
            Integer exIndex = map.get("exchange_id");
            if (!CheckUtil.isEmpty(exIndex)) {
                debtBean.setExchangeId(item.get(exIndex).getAsInt());
            }
            Integer marketIndex = map.get("market_id");
            if (!CheckUtil.isEmpty(marketIndex)) {
                debtBean.setMarketId(item.get(marketIndex).getAsInt());
            }
            Integer codeIndex = map.get("code");
            if (!CheckUtil.isEmpty(codeIndex)) {
                debtBean.setCode(item.get(codeIndex).getAsString());
            }
            Integer nameIndex = map.get("name");
            if (!CheckUtil.isEmpty(nameIndex)) {
                debtBean.setName(item.get(nameIndex).getAsString());
            }
            Integer nowIndex = map.get("now");
            if (!CheckUtil.isEmpty(nowIndex)) {
                debtBean.setNow(item.get(nowIndex).getAsDouble());
            }
            Integer conversionPriceIndex = map.get("conversion_price");
            if (!CheckUtil.isEmpty(conversionPriceIndex)) {
                debtBean.setConversionPrice(item.get(conversionPriceIndex).getAsDouble());
            }
            Integer conversionValueIndex = map.get("conversion_value");
            if (!CheckUtil.isEmpty(conversionValueIndex)) {
                debtBean.setConversionValue(item.get(conversionValueIndex).getAsDouble());
            }
            Integer conversionPremiumIndex = map.get("conversion_premium");
            if (!CheckUtil.isEmpty(conversionPremiumIndex)) {
                debtBean.setConversionPremium(item.get(conversionPremiumIndex).getAsDouble());
            }
            Integer conversionPeRateIndex = map.get("conversion_pe_rate");
            if (!CheckUtil.isEmpty(conversionPeRateIndex)) {
                debtBean.setConversionPeRate(item.get(conversionPeRateIndex).getAsDouble());
            }
            Integer pureBondValIndex = map.get("pure_bond_val");
            if (!CheckUtil.isEmpty(pureBondValIndex)) {
                debtBean.setPureBondVal(item.get(pureBondValIndex).getAsDouble());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return debtBean;
    }
}
