/*
 * Loads stock lists and latest trade data and reports them to the StockDataCallback given at
 * construction. The industry and quantization loads use the constructor's Context as their
 * lifecycle owner and report progress through the StatusViewManager passed in; the batch trade
 * query uses neither. The symbols field is shared by two handlers: the quantization and
 * batch-trade responses both rebuild it, so it holds the symbols from whichever response with data
 * was handled last.
 */
package com.obtato.zytg.data.remote;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.StockDataCallback;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.StocksBean;
import com.obtato.zytg.model.entity.IndustryStockEntity;
import com.obtato.zytg.model.entity.QuantizationStockEntity;
import com.obtato.zytg.model.entity.StockInfoListEntity;
import com.obtato.zytg.model.form.StockInfoBatchForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;

public class StockInfoRequester {

    /**
     * Must also implement LifecycleOwner, because two loaders cast it to one; any other Context
     * throws ClassCastException when those loaders are called.
     */
    private Context context;
    private StockDataCallback view;
    /**
     * Each handler clears this list before adding the non-empty symbols from its own response, so
     * entries never accumulate across responses.
     */
    private List<String> symbols = new ArrayList<>();

    public StockInfoRequester(Context context, StockDataCallback view) {
        this.context = context;
        this.view = view;
    }

    public void loadIndustryStocks(StatusViewManager statusViewManager) {
        Request2.builder()
                .url("/api/v2/stocks/cyzb")
                .lifecycle((LifecycleOwner) context)
                .statusView(statusViewManager)
                .build()
                .get()
                .execute(new SuccessCallback<IndustryStockEntity>() {
                    @Override
                    public void success(IndustryStockEntity loaderResponse) {
                        handleIndustryStocks(loaderResponse);
                    }

                    private void handleIndustryStocks(IndustryStockEntity entity){
                        // Null data skips the callback, and only the cyzb part of the data is
                        // delivered.
                        if (view != null && entity.getData() != null){
                            view.stockData(entity.getData().getCyzb());
                        }
                    }
                });
    }

    public void loadQuantizationStocks(StatusViewManager statusViewManager) {
        Request2.builder()
                .url("/api/v2/stocks/gpc")
                .lifecycle((LifecycleOwner) context)
                .statusView(statusViewManager)
                .build()
                .get()
                .execute(new SuccessCallback<QuantizationStockEntity>() {
                    @Override
                    public void success(QuantizationStockEntity loaderResponse) {
                        handleQuantizationStocks(loaderResponse);
                    }

                    private void handleQuantizationStocks(QuantizationStockEntity entity){
                        if (view != null && entity.getData() != null){
                            // Stocks, dates and extra from one response are delivered together,
                            // and null data skips the callback.
                            view.quantizationStockData(entity.getData().getStocks(), entity.getData().getDates(), entity.getData().getExtra());
                        }
                        // Missing or empty stocks return before the clear, so the previous symbols
                        // stay in place.
                        if (entity.getData() == null || CheckUtil.isEmpty(entity.getData().getStocks())) return;
                        symbols.clear();
                        for (StocksBean stock : entity.getData().getStocks()){
                            if (!CheckUtil.isEmpty(stock.getSymbol())){
                                symbols.add(stock.getSymbol());
                            }
                        }
                    }
                });
    }

    /**
     * 根据code查询股票的最新数据和基本信息
     */
    public void loadLatestTradeInfo(List<String> codes) {
        // The codes list goes into the form as given, and this request has no lifecycle owner or
        // status view.
        StockInfoBatchForm form = new StockInfoBatchForm();
        form.setSymbols(codes);
        Request2.builder()
                .url("/api/v2/sc/stocks/batchs")
                .body(form)
                .build()
                .post()
                .execute(new SuccessCallback<StockInfoListEntity>() {
                    @Override
                    public void success(StockInfoListEntity loaderResponse) {
                        handleLatestTradeInfo(loaderResponse);
                    }

                    private void handleLatestTradeInfo(StockInfoListEntity entity){
                        if (entity == null) return;
                        if (view != null){
                            // The callback receives the data even when it is null or empty; only
                            // the symbol rebuild below needs a non-empty list.
                            view.latestTradeInfo(entity.getData());
                        }
                        if (CheckUtil.isEmpty(entity.getData())) return;
                        symbols.clear();
                        for (StockSummaryBean summaryBean : entity.getData()){
                            // Entries with an empty symbol are skipped, so symbols can end up
                            // shorter than the response list.
                            if (!CheckUtil.isEmpty(summaryBean.getSymbol())){
                                symbols.add(summaryBean.getSymbol());
                            }
                        }
                    }
                });
    }

}
