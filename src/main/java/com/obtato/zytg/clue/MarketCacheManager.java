/*
 * Keeps locally cached K-line data in step with a cache configuration fetched from the server.
 * loadCacheConfig posts to a URL taken from UserSessionUtils. On failure or error it advances
 * AppConfig's rotate index. On success onCacheConfigLoaded walks the configuration rows and, for
 * rows marked "long_all", clears either by a unify scope through clearCacheByUnify or by explicit
 * market and symbol lists through handleCacheData. Each delete path queries KlineDbManager through
 * a listener, collects distinct symbols, and passes them with the row's time string to
 * deleteAllKlineCache. loadMarketInfos asks the presenter for the market list.
 */
package com.obtato.zytg.clue;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.db.kline.KlineCache;
import com.obtato.zytg.db.kline.KlineDbManager;
import com.obtato.zytg.dz.app.common.UserSessionUtils;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.model.bean.CacheConfigResponse;
import com.obtato.zytg.model.bean.CacheDataBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.form.CacheConfigRequest;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketCacheManager {

    /**
     * Created once in the constructor; loadMarketInfos may pass the presenter a different owner
     * than the one it was built with.
     */
    private QuotationPresenter presenter;

    public MarketCacheManager(LifecycleOwner owner) {
        presenter = new QuotationPresenter(owner);
    }

    /**
     * All three listener methods are empty, so the returned list, the empty tip and any error are
     * not handled in this class.
     */
    public void loadMarketInfos(LifecycleOwner owner) {
        presenter.requestMarketInfos(owner, StockType.MARKET_LIST, new ListUpdateAdapter<MarketInfo>() {
            @Override
            public void onUpdateDataList(List<MarketInfo> list, int pageCount, String fields) {

            }

            @Override
            public void onUpdateEmptyList(String tip) {

            }

            @Override
            public void onUpdateError(int code, String msg) {

            }
        });
    }

    public void loadCacheConfig(LifecycleOwner owner) {
        String key;
        key = UserSessionUtils.getConfigKey();
        CacheConfigRequest cacheConfigRequest = new CacheConfigRequest();
        // Both a transport failure and a server error only advance AppConfig's rotate index;
        // neither touches the cache.
        Request2.builder()
                .url(key)
                .body(cacheConfigRequest)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        AppConfig.advanceRotateIndex();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        AppConfig.advanceRotateIndex();
                    }
                })
                .builder()
                .post()
                .success(new SuccessCallback<CacheConfigResponse>() {
                    @Override
                    public void success(CacheConfigResponse obj) {
                        CacheConfigResponse cacheConfigResponse = obj;
                        onCacheConfigLoaded(cacheConfigResponse);
                    }
                });
    }

    /**
     * Each row is an Object[] whose element 1 is read as a time string and whose element 2 holds
     * the cache rule. Row 0 is skipped, and rows with two or fewer elements are ignored. Any
     * exception, such as a null body, proto or mbc, is printed and stops the remaining rows.
     */
    private void onCacheConfigLoaded(CacheConfigResponse cacheConfigResponse) {
        try {
            if (CheckUtil.isEmpty(cacheConfigResponse)) {
                return;
            }
            if (CheckUtil.isEmpty(cacheConfigResponse.getBody().getData())) {
                return;
            }
            // The loop starts at index 1, so a list of size 1 does nothing and a list of size 3
            // handles rows 1 and 2.
            if (cacheConfigResponse.getBody().getData().size() > 1) {
                for (int i = 1; i < cacheConfigResponse.getBody().getData().size(); i++) {
                    List<Object[]> data = cacheConfigResponse.getBody().getData();
                    if (data.get(i).length > 2) {
                        // Serialising element 2 back to JSON and parsing it again turns the
                        // loosely typed value into a CacheDataBean.
                        String data2 = GsonUtil.getGsonInstance().toJson(data.get(i)[2]);
                        CacheDataBean cacheDataBean = GsonUtil.getGsonInstance().fromJson(data2, CacheDataBean.class);
                        // Only a proto unify of "long_all" acts. A non-empty mbc unify picks a
                        // whole-scope clear, and an empty one falls back to the markets and merchs
                        // lists inside mbc. Any other proto value leaves the row untouched.
                        if ("long_all".equals(cacheDataBean.getProto().getUnify()) && !CheckUtil.isEmpty(cacheDataBean.getMbc().getUnify())) {
                            // Appending "" turns element 1 into a string, giving "null" when the
                            // element is null.
                            clearCacheByUnify(data.get(i)[1] + "", cacheDataBean.getMbc().getUnify());
                        } else if ("long_all".equals(cacheDataBean.getProto().getUnify()) && CheckUtil.isEmpty(cacheDataBean.getMbc().getUnify())) {
                            handleCacheData(data.get(i)[1] + "", cacheDataBean.getMbc());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the keyword to a type, then runs the matching delete. "all" and "merchs_all" both
     * remove every symbol cached up to time. "market_all" removes only symbols containing a dot.
     * "block_all" removes only block-market symbols. An unknown keyword leaves type at -1 and
     * deletes nothing. Exceptions are rethrown as RuntimeException, which onCacheConfigLoaded then
     * catches.
     */
    public void clearCacheByUnify(String time, String unify) {
        try {
            int type = -1;
            switch (unify) {
                case "all":
                    type = 0;
                    break;
                case "merchs_all":
                    type = 1;
                    break;
                case "market_all":
                    type = 2;
                    break;
                case "block_all":
                    type = 3;
                    break;
            }

            switch (type) {
                case 0:
                case 1:
                    deleteCacheBefore(time);
                    break;
                case 2:
                    deleteDottedSymbolCache(time);
                    break;
                case 3:
                    deleteBlockMarketCache(time);
                    break;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * One row may apply both lists. Markets are handled before merchs, and each list starts its
     * own query and delete.
     */
    public void handleCacheData(String time, CacheDataBean.DataBean dataBean) {
        if (!CheckUtil.isEmpty(dataBean.getMarkets())) {
            deleteCacheByMarkets(time, dataBean.getMarkets());
        }
        if (!CheckUtil.isEmpty(dataBean.getMerchs())) {
            deleteCacheBySymbols(time, dataBean.getMerchs());
        }
    }

    /**
     * The time string is turned into millis for the query, but the original string is what
     * deleteAllKlineCache receives. Symbols repeated across cache entries are added once; an empty
     * query result returns before any delete.
     */
    private void deleteCacheBefore(String time) {
        long endTime = TimeUtils.string2Millis(time);
        List<String> symbols = new ArrayList<>();
        KlineDbManager.getAllKlineCacheByTime(endTime, new KlineDbManager.KlineCacheListener() {
            @Override
            public void getKlineCacheSuccess(List<KlineCache> klineCaches) {
                if (CheckUtil.isEmpty(klineCaches)) {
                    return;
                }
                for (KlineCache klineCache : klineCaches) {
                    if (!symbols.contains(klineCache.getSymbol())) {
                        symbols.add(klineCache.getSymbol());
                    }
                }
                KlineDbManager.deleteAllKlineCache(symbols, time);
            }
        });
    }

    /**
     * Same flow as deleteCacheBefore, but a symbol is kept only if it contains a dot.
     */
    private void deleteDottedSymbolCache(String time) {
        long endTime = TimeUtils.string2Millis(time);
        List<String> symbols = new ArrayList<>();
        KlineDbManager.getAllKlineCacheByTime(endTime, new KlineDbManager.KlineCacheListener() {
            @Override
            public void getKlineCacheSuccess(List<KlineCache> klineCaches) {
                if (CheckUtil.isEmpty(klineCaches)) {
                    return;
                }
                for (KlineCache klineCache : klineCaches) {
                    int marketType = klineCache.getMarketId();
                    if (klineCache.getSymbol().contains(".")) {
                        if (!symbols.contains(klineCache.getSymbol())) {
                            symbols.add(klineCache.getSymbol());
                        }
                    }
                }
                KlineDbManager.deleteAllKlineCache(symbols, time);
            }
        });
    }

    /**
     * Keeps only entries whose market id Stocks.isBlockMarket accepts, each symbol once.
     */
    private void deleteBlockMarketCache(String time) {
        List<String> symbols = new ArrayList<>();
        long endTime = TimeUtils.string2Millis(time);
        KlineDbManager.getAllKlineCacheByTime(endTime, new KlineDbManager.KlineCacheListener() {
            @Override
            public void getKlineCacheSuccess(List<KlineCache> klineCaches) {
                if (CheckUtil.isEmpty(klineCaches)) {
                    return;
                }
                for (KlineCache klineCache : klineCaches) {
                    int marketType = klineCache.getMarketId();
                    if (Stocks.isBlockMarket(marketType)) {
                        if (!symbols.contains(klineCache.getSymbol())) {
                            symbols.add(klineCache.getSymbol());
                        }
                    }
                }
                KlineDbManager.deleteAllKlineCache(symbols, time);
            }
        });
    }

    /**
     * The market filter is applied by KlineDbManager; every distinct symbol it returns is deleted
     * in a single call.
     */
    private void deleteCacheByMarkets(String time, List<Integer> markets) {
        List<String> symbols = new ArrayList<>();
        KlineDbManager.getKlineCacheByMarket(TimeUtils.string2Millis(time), markets, new KlineDbManager.KlineCacheListener() {
            @Override
            public void getKlineCacheSuccess(List<KlineCache> klineCaches) {
                if (CheckUtil.isEmpty(klineCaches)) {
                    return;
                }
                for (KlineCache klineCache : klineCaches) {
                    if (!symbols.contains(klineCache.getSymbol())) {
                        symbols.add(klineCache.getSymbol());
                    }
                }
                KlineDbManager.deleteAllKlineCache(symbols, time);
            }
        });
    }

    /**
     * Each entry must look like "market.code", for example "1.600000", which queries market 1 with
     * code "600000". Entries without a dot are skipped. A non-numeric market part makes
     * Integer.parseInt throw, which ends the whole pass.
     */
    private void deleteCacheBySymbols(String time, List<String> symbolList) {
        List<String> symbols = new ArrayList<>();
        long endTime = TimeUtils.string2Millis(time);
        for (String symbol : symbolList) {
            if (!symbol.contains(".")) {
                continue;
            }
            String[] strArray = symbol.split("\\.");
            if (CheckUtil.isEmpty(strArray)) {
                continue;
            }
            // split drops trailing empty strings, so "1." yields a single element and is skipped
            // here.
            if (strArray.length > 1) {
                KlineDbManager.getKlineCacheByMarket(endTime, Integer.parseInt(strArray[0]), strArray[1],
                        new KlineDbManager.KlineCacheInfoListener() {
                            @Override
                            public void getKlineCacheSuccess(KlineCache klineCache) {
                                if (!CheckUtil.isEmpty(klineCache)) {
                                    if (!symbols.contains(klineCache.getSymbol())) {
                                        symbols.add(klineCache.getSymbol());
                                    }
                                }
                                // The symbols list is shared by every lookup in this call, and a
                                // delete runs after each lookup. With symbols "1.a" and "2.b", the
                                // second delete repeats "1.a" together with "2.b". A null lookup
                                // still triggers a delete with the list gathered so far.
                                KlineDbManager.deleteAllKlineCache(symbols, time);
                            }
                        });
            }
        }
    }
}
