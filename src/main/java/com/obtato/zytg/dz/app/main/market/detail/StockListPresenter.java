/*
 * Loads quotation lists for a list screen. Ranking and index-stock queries forward every data,
 * empty and error callback unchanged to the callback given at construction. Finance merging and
 * market up/down lookups report to a listener passed with each call. Each call creates its own
 * QuotationPresenter bound to the owner.
 */
package com.obtato.zytg.dz.app.main.market.detail;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 负责行情信息的加载
 */
public class StockListPresenter {

    private LifecycleOwner owner;
    /**
     * Receives ranking and index-stock results; when it is null, those results are dropped.
     */
    private ListUpdateListener<Symbol> callback;

    public StockListPresenter(LifecycleOwner owner, ListUpdateListener<Symbol> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * 排行查询
     *
     * @param sList          指定板块
     * @param sortFieldType  排序字段
     * @param begin          起始下标
     * @param count          个数
     * @param desc           排序方向
     * @param getQuoteDetail 是否需要报价
     */
    public void loadRankingList(List<SimpleStock> sList, int sortFieldType, int begin, int count, int desc, int getQuoteDetail) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // Every outcome is forwarded unchanged to callback.
        presenter.requestSymbolRankingList(sList, sortFieldType, begin, count, desc, getQuoteDetail, new ListUpdateListener<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int cmdId, String seqId) {
                if (null != callback) {
                    callback.onUpdateDataList(list, cmdId, seqId);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (null != callback) {
                    callback.onUpdateEmptyList(seqId);
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {
                if (null != callback) {
                    callback.onUpdateError(errorCode, msg);
                }
            }
        });
    }

    public void loadIndexStocks(SimpleStock stock, int sortFieldType, int desc, int getQuoteDetail) {
        // Requests the first page, with begin 0 and count 10.
        loadIndexStocksPage(stock, 0, 10, sortFieldType, desc, getQuoteDetail);
    }

    /**
     * 查询指数下对应的个股行情
     *
     * @param stock          指定指数
     * @param begin          起始下标
     * @param count          个数
     * @param sortFieldType  排序字段
     * @param desc           排序方向
     * @param getQuoteDetail 是否需要报价
     */
    public void loadIndexStocksPage(SimpleStock stock, int begin, int count, int sortFieldType, int desc, int getQuoteDetail) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // Outcomes are forwarded to callback exactly as in loadRankingList.
        presenter.requestIndexStocksList(stock, begin, count, sortFieldType, desc, getQuoteDetail, 0, new ListUpdateListener<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int cmdId, String seqId) {
                if (null != callback) {
                    callback.onUpdateDataList(list, cmdId, seqId);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (null != callback) {
                    callback.onUpdateEmptyList(seqId);
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {
                if (null != callback) {
                    callback.onUpdateError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 查询财务数据并合并到个股数据中
     */
    public void loadFinanceData(final List<Symbol> symbols, final ListUpdateListener<Symbol> listener) {
        // Builds one SimpleStock per symbol from its market and code, in the order of symbols.
        final List<SimpleStock> sList = new ArrayList<>(symbols.size());
        List<Symbol> list = new ArrayList<>(symbols.size());
        list.addAll(symbols);
        for (Symbol bean : list) {
            sList.add(new SimpleStock(bean.market, bean.code));
        }
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // Only the data case is overridden, so this method itself sends the listener nothing on
        // empty or failed finance queries.
        presenter.requestFinanceData(sList, new ListUpdateAdapter<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> list, int cmdId, String seqId) {
                if (null != listener) {
                    // The new list holds the same Symbol objects, so the merge below also writes
                    // finance fields into the caller's symbols.
                    List<Symbol> slist = new ArrayList<>(list.size());
                    slist.addAll(symbols);
                    for (Symbol bean : slist) {
                        for (Finance finance : list) {
                            // Each symbol takes the first Finance that isSameAs accepts; symbols
                            // with no match are passed on unchanged.
                            if (bean.isSameAs(finance)) {
                                bean.copy(finance);
                                break;
                            }
                        }
                    }
                    // The command and sequence ids come from the finance response.
                    listener.onUpdateDataList(slist, cmdId, seqId);
                }
            }
        });
    }

    /**
     * 按个股所属市场查询涨跌统计
     *
     * @param stocks   个股，按其市场去重
     * @param listener 返回
     */
    public void loadIndexUpDown(final List<Symbol> stocks, final ListUpdateListener<UpDownNum> listener) {
        // A TreeSet removes duplicate markets and keeps them in ascending order; for example,
        // symbols in markets 2, 1, 2 yield the array [1, 2].
        final Set<Integer> set = new TreeSet<>();
        for (Symbol stock : stocks) {
            set.add(stock.market);
        }
        int[] markets = new int[set.size()];
        int index = 0;
        for (Integer integer : set) {
            markets[index++] = integer;
        }
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        // The listener receives the up/down response directly; an empty stocks list sends an empty
        // market array.
        presenter.requestIndexUpDown(markets, listener);
    }
}
