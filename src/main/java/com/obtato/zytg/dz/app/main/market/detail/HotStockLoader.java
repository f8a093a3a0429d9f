/*
 * Loads hot-stock groups: for each key of a SparseArray of Parameter it requests a symbol ranking,
 * wraps each returned Symbol as a HotStock row, then requests the first stock of each block and,
 * in block mode, each block's up/down counts, filling the same rows in place. Mode 0 (symbol mode)
 * serves the ListUpdateListener entry point, and mode 1 (block mode) serves the HotStockListener
 * entry point. Every callback carries the parameter key, so results from different keys can be
 * told apart.
 */
package com.obtato.zytg.dz.app.main.market.detail;

import android.content.Context;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.BlockStock;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门股票工具类
 */
public class HotStockLoader {
    /**
     * Lifecycle owner handed to every QuotationPresenter this loader creates.
     */
    private LifecycleOwner owner;

    public HotStockLoader(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * Symbol-mode entry that adapts the stage callbacks to a ListUpdateListener, so each stage
     * arrives at onUpdateDataList as a one-element list. Per key this fires once after the ranking
     * and again after first-stock details succeed. Empty or failed rankings also arrive as data,
     * never through onUpdateEmptyList or onUpdateError.
     */
    public void loadHotStocks(final SparseArray<Parameter> array,
                              final ListUpdateListener<SparseArray<List<HotStock>>> listener) {
        loadStockGroup(array, 0, new HotStockListener() {
            @Override public Context getContext() {
                // Application context, used by HkQuoteConfig.isHkMarket when first stocks are
                // filled in.
                return StockUiUtils.getAppContext();
            }
            // Not reached in this mode, since block up/down counts are only requested in block
            // mode.
            @Override public void onUpDownLoaded(int which, SparseArray<List<HotStock>> array, int mode, List<UpDownNum> upDownNumList) {
                notifyResult(array, listener);
            }

            @Override public void onHotStocksLoaded(int which, SparseArray<List<HotStock>> array, int mode) {
                notifyResult(array, listener);
            }

            @Override public void onSymbolsLoaded(int which, SparseArray<List<HotStock>> array, int mode, List<Symbol> symbols) {
                notifyResult(array, listener);
            }
        });
    }

    /**
     * Block-mode entry: the caller's listener gets onHotStocksLoaded after the first-stock step
     * and onUpDownLoaded after the up/down step, but no call right after the ranking.
     */
    public void loadHotStocks(SparseArray<Parameter> array, final HotStockListener listener) {
        loadStockGroup(array, 1, listener);
    }

    /**
     * Handles each key on its own, with its own QuotationPresenter and callbacks tagged with that
     * key; mode selects which follow-up callbacks fire.
     */
    private void loadStockGroup(SparseArray<Parameter> array, final int mode, final HotStockListener listener) {
        // A null array produces no request and no callback.
        if (null == array) return;
        for (final int key : StockUiUtils.getSparseArrayKeys(array)) {
            final Parameter parameter = array.get(key);
            final QuotationPresenter presenter = new QuotationPresenter(owner);
            presenter.requestSymbolRankingList(parameter.stocks, parameter.sortFieldType, parameter.begin, parameter.count, parameter.desc, parameter.getQuote, new ListUpdateListener<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> list, int cmdId, String seqId) {
                    if (null != listener) {
                        // Holds only this key, so every callback for this key passes a one-entry
                        // array.
                        final SparseArray<List<HotStock>> arrayStocks = new SparseArray<>(1);
                        final int size = list.size();
                        List<HotStock> stockList = new ArrayList<>(size);
                        final int[] blockIds = new int[size];
                        int index = 0;
                        final List<BlockStock> blockList = new ArrayList<>();
                        for (Symbol symbol : list) {
                            final HotStock stock = new HotStock();
                            // The symbol's tradeCode parsed as an int serves as block id; the same
                            // value goes into the BlockStock and into blockIds.
                            stock.blockId = NumberUtils.toInt(symbol.tradeCode);
                            stock.hotStock = symbol;
                            stock.type = key;
                            stockList.add(stock);
                            blockList.add(new BlockStock(symbol.market, symbol.code, NumberUtils.toInt(symbol.tradeCode)));
                            // blockIds follows the order of stockList, and loadFirstStockDetails
                            // pairs the response with the rows by position.
                            blockIds[index++] = stock.blockId;
                        }
                        arrayStocks.put(key, stockList);
                        if (isSymbolMode(mode)) {
                            // Symbol mode reports the bare ranking at once, before any first-stock
                            // data is attached.
                            listener.onHotStocksLoaded(key, arrayStocks, mode);
                        }
                        // 获取板块对应的个股信息
                        loadFirstStockDetails(blockIds, mode, key, arrayStocks, listener);
                        // 获取板块涨跌数
                        if (isBlockMode(mode)) {
                            // Both follow-up requests are issued without waiting for each other
                            // and write into the same HotStock rows held by arrayStocks.
                            loadBlockUpDown(blockList, mode, key, arrayStocks, listener);
                        }
                    }
                }

                @Override
                public void onUpdateEmptyList(String seqId) {
                    // Empty and error results are handled the same way: symbol mode reports a
                    // placeholder list from HotStock.createEmptyHotStockList under the key, and
                    // block mode reports an array with no entry for the key.
                    if (isSymbolMode(mode)) {
                        SparseArray<List<HotStock>> aliasArray = new SparseArray<>(1);
                        aliasArray.put(key, HotStock.createEmptyHotStockList());
                        if (null != listener) {
                            listener.onHotStocksLoaded(key, aliasArray, mode);
                        }
                    } else {
                        if (null != listener) {
                            SparseArray<List<HotStock>> array = new SparseArray<>(0);
                            listener.onHotStocksLoaded(key, array, mode);
                        }
                    }
                }

                @Override
                public void onUpdateError(int errorCode, String msg) {
                    if (isSymbolMode(mode)) {
                        SparseArray<List<HotStock>> aliasArray = new SparseArray<>(1);
                        aliasArray.put(key, HotStock.createEmptyHotStockList());
                        if (null != listener) {
                            listener.onHotStocksLoaded(key, aliasArray, mode);
                        }
                    } else {
                        if (null != listener) {
                            SparseArray<List<HotStock>> array = new SparseArray<>(0);
                            listener.onHotStocksLoaded(key, array, mode);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests one first stock per block id, attaches it to the row at the same position, then
     * reports the updated array.
     */
    private void loadFirstStockDetails(int[] blockIds, final int mode, final int key, final SparseArray<List<HotStock>> array, final HotStockListener listener) {
        final QuotationPresenter detailPresenter = new QuotationPresenter(owner);
        detailPresenter.requestFirstStockSymbolList(blockIds, new ListUpdateListener<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int cmdId, String seqId) {
                if (listener != null) {
                    // This is the same list built in loadStockGroup, so the rows are updated in
                    // place.
                    List<HotStock> symbols = array.get(key);
                    int index = 0;
                    final int size = list.size();
                    for (HotStock stock : symbols) {
                        // Each row's stocks list is replaced. Rows past the end of the response
                        // keep an empty list; for example, 3 blocks with 2 symbols returned leave
                        // the third row with no first stock.
                        stock.stocks = new ArrayList<>(1);
                        if (index < size) {
                            final BaseStock stock1 = new BaseStock();
                            final Symbol symbol = list.get(index);
                            // Symbols in a market that HkQuoteConfig.isHkMarket accepts are copied
                            // with copyOnly, and all others with copySymbolDetail.
                            if (HkQuoteConfig.isHkMarket(listener.getContext(), symbol.market)) {
                                stock1.copyOnly(symbol);
                            } else {
                                stock1.copySymbolDetail(symbol);
                            }
                            stock.stocks.add(stock1);
                        }
                        index++;
                    }
                    // Symbol mode also passes the raw first-stock symbols; block mode reports only
                    // the filled array.
                    if (isSymbolMode(mode)) {
                        listener.onSymbolsLoaded(key, array, mode, list);
                    } else if (isBlockMode(mode)) {
                        listener.onHotStocksLoaded(key, array, mode);
                    }
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                // On an empty or failed detail query, block mode still reports the rows without
                // first stocks. Symbol mode stays silent because it already reported the bare
                // ranking.
                if (isBlockMode(mode)) {
                    listener.onHotStocksLoaded(key, array, mode);
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {
                if (isBlockMode(mode)) {
                    listener.onHotStocksLoaded(key, array, mode);
                }
            }
        });
    }

    /**
     * Requests up/down counts for the listed blocks and copies them onto matching rows in block
     * mode. It ends with onUpDownLoaded whether the query returns data, nothing or an error.
     */
    private void loadBlockUpDown(List<BlockStock> blockIds, final int mode, final int key, final SparseArray<List<HotStock>> array, final HotStockListener listener) {
        final QuotationPresenter detailPresenter = new QuotationPresenter(owner);
        detailPresenter.requestBlockUpDown(blockIds, new ListUpdateListener<UpDownNum>() {
            @Override
            public void onUpdateDataList(List<UpDownNum> list, int cmdId, String seqId) {
                if (listener != null) {
                    if (isBlockMode(mode)) {
                        List<HotStock> symbols = array.get(key);
                        for (HotStock hotStock : symbols) {
                            for (UpDownNum upDownNum : list) {
                                // A row takes the first UpDownNum whose market equals its blockId;
                                // for example, blockId 5 takes up and down from the entry with
                                // market 5. Rows without a match keep their previous counts.
                                if (hotStock.blockId == upDownNum.market) {
                                    hotStock.up = upDownNum.up;
                                    hotStock.down = upDownNum.down;
                                    break;
                                }
                            }
                        }
                    }
                    listener.onUpDownLoaded(key, array, mode, list);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (listener != null) {
                    // An empty list is passed on empty or error results, so the caller is still
                    // notified and the rows keep their counts.
                    listener.onUpDownLoaded(key, array, mode, new ArrayList<UpDownNum>(0));
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onUpDownLoaded(key, array, mode, new ArrayList<UpDownNum>(0));
                }
            }
        });
    }

    /**
     * Wraps the SparseArray as the sole element of a list and passes it to onUpdateDataList with
     * command id 0.
     */
    private void notifyResult(SparseArray<List<HotStock>> array, ListUpdateListener<SparseArray<List<HotStock>>> listener) {
        if (null != listener) {
            List<SparseArray<List<HotStock>>> list = new ArrayList<>(1);
            list.add(array);
            listener.onUpdateDataList(list, 0, "");
        }
    }

    // 模式 0：个股模式
    private boolean isSymbolMode(int mode) {
        return mode == 0;
    }

    // 模式 1：板块模式，额外查询板块涨跌数
    private boolean isBlockMode(int mode) {
        return mode == 1;
    }

    /**
     * Stage callbacks of the loader. which is the Parameter key, array holds that key's rows only,
     * and one key can produce several calls.
     */
    public interface HotStockListener {
        Context getContext();

        /**
         * @param which  参数键
         * @param array  参数键对应的热门股列表
         * @param mode   查询模式
         * @param symbol 原始个股数据
         */
        void onSymbolsLoaded(int which, SparseArray<List<HotStock>> array, int mode, List<Symbol> symbol);

        /**
         * @param which        参数键
         * @param array        参数键对应的热门股列表
         * @param mode         查询模式
         * @param upDownNumSet 各板块涨跌数
         */
        void onUpDownLoaded(int which, SparseArray<List<HotStock>> array, int mode, List<UpDownNum> upDownNumSet);

        /**
         * @param which 参数键
         * @param array 参数键对应的热门股列表
         * @param mode  查询模式
         */
        void onHotStocksLoaded(int which, SparseArray<List<HotStock>> array, int mode);
    }
}
