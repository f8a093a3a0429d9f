/*
 * Feeds the market page view. Each request method creates a QuotationPresenter bound to the owner,
 * issues one quotation query and pushes the result to the HotRankingView, skipping the push when
 * the view is null. Index quotes and market up/down counts fall back to placeholders on empty or
 * error results, while the HotStockLoader path and the ranking path push only data.
 */
package com.obtato.zytg.dz.app.main.market.detail;

import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.bean.RankingStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;

import java.util.List;

/**
 * 市场行情页
 */
public class MarketPagePresenter implements QuotationContract.HotRankingPresenter {

    /**
     * Owner passed to each QuotationPresenter created per request.
     */
    private LifecycleOwner owner;
    /**
     * View that receives results; every callback checks it for null before pushing.
     */
    private QuotationContract.HotRankingView view;

    public MarketPagePresenter(LifecycleOwner owner, QuotationContract.HotRankingView view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * 查询指数行情
     */
    @Override
    public void requestStockIndex(List<SimpleStock> sList) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        presenter.requestSymbolQuotation(sList, new ListUpdateListener<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int cmdId, String seqId) {
                if (null != view) {
                    // Returned symbols are converted into BaseStock rows before reaching the view.
                    final List<BaseStock> stockList = TransferUtils.transferSymbol(true, list);
                    view.updateStockIndex(stockList);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (null != view) {
                    // Empty and error results both show a three-entry placeholder list from
                    // BaseStock.createEmptyList.
                    view.updateStockIndex(BaseStock.createEmptyList(3));
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {
                if (null != view) {
                    view.updateStockIndex(BaseStock.createEmptyList(3));
                }
            }
        });
    }

    /**
     * 涨跌家数
     *
     * @param marketId 市场ID
     */
    @Override
    public void requestMarketUpDown(final int marketId) {
        final QuotationPresenter presenter = new QuotationPresenter(owner);
        presenter.requestIndexUpDown(marketId, new ListUpdateListener<UpDownNum>() {
            @Override
            public void onUpdateDataList(List<UpDownNum> list, int cmdId, String seqId) {
                if (null != view) {
                    // Only the first UpDownNum is used.
                    final UpDownNum up = list.get(0);
                    view.updateMarketUpDown(up);
                }
            }

            @Override
            public void onUpdateEmptyList(String seqId) {
                if (null != view) {
                    // Empty and error results push a new UpDownNum built from the requested
                    // marketId and two zeros.
                    view.updateMarketUpDown(new UpDownNum(marketId, 0, 0));
                }
            }

            @Override
            public void onUpdateError(int errorCode, String msg) {
                if (null != view) {
                    view.updateMarketUpDown(new UpDownNum(marketId, 0, 0));
                }
            }
        });
    }

    /**
     * 热门板块
     */
    @Override
    public void requestRankingStock(SparseArray<Parameter> array) {
        // Uses the loader's symbol-mode entry, so updateHotStock can be called twice per key: once
        // with the bare ranking and once after first stocks are attached.
        final HotStockLoader loader = new HotStockLoader(owner);
        loader.loadHotStocks(array, new ListUpdateListener<SparseArray<List<HotStock>>>() {
            @Override
            public void onUpdateDataList(List<SparseArray<List<HotStock>>> list, int cmdId, String seqId) {
                if (null != view) {
                    // The loader always wraps exactly one SparseArray, which holds a single key.
                    view.updateHotStock(list.get(0));
                }
            }

            // The loader reports every outcome through onUpdateDataList, so this method and
            // onUpdateError are never called here.
            @Override
            public void onUpdateEmptyList(String seqId) {

            }

            @Override
            public void onUpdateError(int errorCode, String msg) {

            }
        });
    }

    /**
     * 排行榜
     *
     * @param sList 非空时替换各参数中的股票列表
     */
    @Override
    public void requestHotStock(final SparseArray<Parameter> array, List<SimpleStock> sList) {
        // A null array issues no request.
        if (null != array) {
            // One presenter serves all keys of this call, unlike HotStockLoader, which creates one
            // per key.
            final QuotationPresenter presenter = new QuotationPresenter(owner);
            for (final int key : StockUiUtils.getSparseArrayKeys(array)) {
                final Parameter parameter = array.get(key);
                if (null != sList && sList.size() > 0) {
                    // The replacement is written into the caller's Parameter. Later calls with the
                    // same array keep these stocks even when sList is null or empty.
                    parameter.stocks = sList;
                }
                presenter.requestSymbolRankingList(parameter.stocks, parameter.sortFieldType, parameter.begin, parameter.count, parameter.desc, parameter.getQuote, new ListUpdateListener<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> list, int cmdId, String seqId) {
                        if (null != view) {
                            final SparseArray<List<RankingStock>> tipArray = new SparseArray<>(1);
                            // Each key reaches the view in its own one-entry SparseArray, so
                            // updateRankingStock runs once per key that returns data.
                            tipArray.put(key, RankingStock.transferSymbol(key, list));
                            view.updateRankingStock(tipArray);
                        }
                    }

                    // Empty or failed rankings leave the view unchanged.
                    @Override
                    public void onUpdateEmptyList(String seqId) {

                    }

                    @Override
                    public void onUpdateError(int errorCode, String msg) {

                    }
                });
            }
        }
    }
}
