/*
 * Wraps the server's capital-flow and block endpoints behind Request2 calls and returns results in
 * two ways. The search and stock-list methods take a StatusView, a LifecycleOwner and a Consumer;
 * on error or failure they show a network error and hand null to the consumer. The main-capital,
 * capital-in and buy/sell loaders instead publish to the public LiveData fields, which callers
 * observe. loadTopStockMainCapital and loadSectorMainCapital both write mainCapitalLiveData, so
 * whichever of their responses arrives last is what observers see.
 */
package com.obtato.zytg.clue;

import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.BlockSimpleBean;
import com.obtato.zytg.model.bean.BlockStockBean;
import com.obtato.zytg.model.bean.BuySellOrdersBean;
import com.obtato.zytg.model.bean.MainCapitalInBean;
import com.obtato.zytg.model.bean.StockMainCapitalBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.BlockMarketForm;
import com.obtato.zytg.model.form.BuySellOrderForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;

public class BlockCapitalRepository {
    /**
     * Written by both main-capital loaders. It is set to null when their request errors or fails,
     * but left unchanged when a successful response carries no data.
     */
    public MutableLiveData<StockMainCapitalBean> mainCapitalLiveData = new MutableLiveData<>();
    /**
     * Receives loadMainCapitalIn's data exactly as returned, null included; nothing is set when
     * that request errors or fails.
     */
    public MutableLiveData<List<MainCapitalInBean>> mainCapitalInLiveData = new MutableLiveData<>();
    /**
     * Filled only by loadBuySellOrders' success path, null data included; error and failure leave
     * the previous value in place.
     */
    public MutableLiveData<List<BuySellOrdersBean>> buySellOrdersLiveData = new MutableLiveData<>();

    /**
     * Resolves a block name to its block code by running the fuzzy search and keeping only an
     * exact, case-sensitive match. For example, searching "Bank" with results "Banking" and "Bank"
     * yields the code of "Bank", while results of only "Banking" yield null and a no-data view.
     */
    public void searchBlockCode(StatusView statusView, LifecycleOwner owner, String blockName, Consumer<String> callback) {
        Request2.builder()
                .url("/api/v2/sc/blocks/like-search")
                .param("blockName", blockName)
                .param("qchcTime", System.currentTimeMillis())
                .lifecycle(owner)
                .statusView(statusView)
                .error(new ErrorCallback() {
                    // A server error shows the network-error view and answers null, so the caller
                    // always receives some answer.
                    @Override
                    public void onError(int code, String msg) {
                        if (statusView != null) {
                            statusView.showNetDataError();
                        }
                        if (callback != null) {
                            callback.accept(null);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // A transport failure is handled exactly like onError, so the caller sees one
                    // outcome whatever kind of failure occurred.
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (statusView != null) {
                            statusView.showNetDataError();
                        }
                        if (callback != null) {
                            callback.accept(null);
                        }
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<Result<List<BlockSimpleBean>>>() {
                    @Override
                    public void success(Result<List<BlockSimpleBean>> result) {
                        // A missing or empty result list shows no data and answers null. Here and
                        // below the consumer is called without a null check, so a null callback is
                        // only tolerated on the error and failure paths.
                        if (CheckUtil.isEmpty(result.getData())) {
                            if (null != statusView) {
                                statusView.showNoData();
                            }
                            callback.accept(null);
                            return;
                        }
                        // The first exact name match wins; later entries with the same name are
                        // never looked at.
                        for (BlockSimpleBean blockSimpleBean : result.getData()) {
                            if (blockSimpleBean.getBlockName().equals(blockName)) {
                                // The consumer receives the code before the status view is
                                // switched to success.
                                callback.accept(blockSimpleBean.getBlockCode());
                                if (statusView != null) {
                                    statusView.showSuccess();
                                }
                                return;
                            }
                        }

                        // Results were present but none matched the name exactly.
                        if (statusView != null) {
                            statusView.showNoData();
                        }
                        callback.accept(null);
                    }
                });
    }

    /**
     * Requests one page of a block's stocks from the fundflow stocks endpoint. Parameters map onto
     * form fields by position rather than by name: mode becomes the page index, pageNum the page
     * size, sortType the period, moneyInOrOut the market kind, and blockName the sector name.
     */
    public void fetchFundFlowStocks(StatusView statusView, LifecycleOwner owner,
                                    String dataTime, int mode, int sortType,
                                    int moneyInOrOut, boolean isDesc, String sortName,
                                    String blockName,
                                    String blockCode, int pageNum, Consumer<BlockStockBean> callback) {
        BlockMarketForm form = new BlockMarketForm();
        form.setPeriodDate(dataTime);
        form.setPageIndex(mode);
        // isDesc only chooses the sort direction text: true sends "desc", false sends "asc".
        if (isDesc) {
            form.setSortAsc("desc");
        } else {
            form.setSortAsc("asc");
        }
        form.setPageSize(pageNum);
        form.setMarketKind(moneyInOrOut);
        form.setSectorName(blockName);
        form.setSectorCode(blockCode);
        form.setPeriod(sortType);
        form.setSortField(sortName);
        // The fixed sort parent field and both false filters are sent on every call; no parameter
        // changes them.
        form.setSortParentField(5);
        form.setOnlyFavor(false);
        form.setOnlyNew(false);

        Request2.builder().url("/api/v2/sc/fundflow/stocks/new")
                .statusView(statusView)
                .lifecycle(owner)
                .body(form)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (statusView != null) {
                            statusView.showNetDataError();
                        }
                        if (callback != null) {
                            callback.accept(null);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (statusView != null) {
                            statusView.showNetDataError();
                        }
                        if (callback != null) {
                            callback.accept(null);
                        }
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<Result<BlockStockBean>>() {
                    @Override
                    public void success(Result<BlockStockBean> result) {
                        // The data is passed on even when it is null, and this path does not
                        // change the status view itself.
                        if (callback != null) {
                            callback.accept(result.getData());
                        }
                    }
                });
    }

    /**
     * Builds the same form as fetchFundFlowStocks, with blockPrefix as the sector name, but posts
     * it to the sector stocks endpoint. Error and failure are handled the same way, with a
     * network-error view and null to the consumer.
     */
    public void fetchSectorFundFlowStocks(StatusView statusView, LifecycleOwner owner, String dataTime, int mode, int sortType, int moneyInOrOut, boolean isDesc, String sortName,
                                          String blockPrefix,
                                          String blockCode, int pageNum, Consumer<BlockStockBean> callback) {
        BlockMarketForm form = new BlockMarketForm();
        form.setPeriodDate(dataTime);
        form.setPageIndex(mode);
        if (isDesc) {
            form.setSortAsc("desc");
        } else {
            form.setSortAsc("asc");
        }

        form.setPageSize(pageNum);
        form.setMarketKind(moneyInOrOut);
        form.setSectorName(blockPrefix);
        form.setSectorCode(blockCode);
        form.setPeriod(sortType);
        form.setSortField(sortName);
        form.setSortParentField(5);
        form.setOnlyFavor(false);
        form.setOnlyNew(false);

        Request2.builder().url("/api/v2/sc/fundflow/sector/stocks")
                .statusView(statusView)
                .lifecycle(owner)
                .body(form).failure(new FailureCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (statusView != null) {
                    statusView.showNetDataError();
                }
                if (callback != null) {
                    callback.accept(null);
                }
            }
        })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (statusView != null) {
                            statusView.showNetDataError();
                        }
                        if (callback != null) {
                            callback.accept(null);
                        }
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<Result<BlockStockBean>>() {
                    @Override
                    public void success(Result<BlockStockBean> result) {
                        if (callback != null) {
                            callback.accept(result.getData());
                        }
                    }
                });
    }

    /**
     * Fetches main-capital figures for one stock. The symbol is sent as the only top symbol,
     * results are sorted by netTurnover descending starting at page 1, and no page size is set.
     */
    public void loadTopStockMainCapital(String symbol, int period) {
        BlockMarketForm form = new BlockMarketForm();
        // The period date is the current time in DateTimeUtils' 24-hour full format with seconds,
        // so each call asks for the state at the moment of the request.
        form.setPeriodDate(DateTimeUtils.formatFullWithSecond24.format(System.currentTimeMillis()));
        form.setPageIndex(1);
        form.setSortAsc("desc");
        form.setPeriod(period);
        form.setSortField("netTurnover");
        form.setSortParentField(5);
        form.setOnlyFavor(false);
        form.setOnlyNew(false);
        List<String> topSymbols = new ArrayList<>();
        topSymbols.add(symbol);
        form.setTopSymbols(topSymbols);

        Request2.builder().url("/api/v2/sc/fundflow/stocks/new")
                .body(form)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Clearing to null on error lets observers stop showing figures from an
                        // earlier request.
                        mainCapitalLiveData.setValue(null);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        mainCapitalLiveData.setValue(null);
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<Result<StockMainCapitalBean>>() {
                    @Override
                    public void success(Result<StockMainCapitalBean> result) {
                        // A successful response with no data leaves the previous value in place
                        // rather than clearing it.
                        if (result.getData() != null) {
                            mainCapitalLiveData.setValue(result.getData());
                        }
                    }
                });
    }

    /**
     * The sector counterpart of loadTopStockMainCapital: blockCode is the only sector code and the
     * form goes to the sectors endpoint. It writes the same mainCapitalLiveData with the same null
     * rules.
     */
    public void loadSectorMainCapital(String blockCode, int period) {
        BlockMarketForm form = new BlockMarketForm();
        form.setPeriodDate(DateTimeUtils.formatFullWithSecond24.format(System.currentTimeMillis()));
        form.setPageIndex(1);
        form.setSortAsc("desc");
        form.setPeriod(period);
        form.setSortField("netTurnover");
        form.setSortParentField(5);
        form.setOnlyFavor(false);
        form.setOnlyNew(false);
        List<String> topSymbols = new ArrayList<>();
        topSymbols.add(blockCode);
        form.setSectorCodes(topSymbols);

        Request2.builder().url("/api/v2/sc/fundflow/sectors/new")
                .body(form)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mainCapitalLiveData.setValue(null);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        mainCapitalLiveData.setValue(null);
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<Result<StockMainCapitalBean>>() {
                    @Override
                    public void success(Result<StockMainCapitalBean> result) {
                        if (result.getData() != null) {
                            mainCapitalLiveData.setValue(result.getData());
                        }
                    }
                });
    }

    /**
     * type is sent as the "mode" parameter. No error or failure handlers are attached, so on those
     * outcomes the LiveData keeps its previous value and observers get no signal.
     */
    public void loadMainCapitalIn(int type, String symbol) {
        Request2.builder().url("/api/v2/sc/fundflow/getZhuLiDataList")
                .param("mode", type)
                .param("symbol", symbol)
                .build()
                .get()
                .execute(new SuccessCallback<Result<List<MainCapitalInBean>>>() {
                    @Override
                    public void success(Result<List<MainCapitalInBean>> result) {
                        // LiveData.setValue must be called on the main thread and throws
                        // otherwise, so this success callback has to be delivered there.
                        mainCapitalInLiveData.setValue(result.getData());
                    }
                });
    }

    /**
     * codeType is sent as the period, bannerLastTradeTime as the period date and code as the
     * symbol. As in loadMainCapitalIn, only success updates the LiveData.
     */
    public void loadBuySellOrders(int codeType, String code, String bannerLastTradeTime) {
        BuySellOrderForm form = new BuySellOrderForm();
        form.setSymbol(code);
        form.setPeriod(codeType);
        form.setPeriodDate(bannerLastTradeTime);
        Request2.builder().url("/api/v2/sc/level2/order/total-cnt")
                .body(form)
                .build()
                .post()
                .execute(new SuccessCallback<Result<List<BuySellOrdersBean>>>() {
                    @Override
                    public void success(Result<List<BuySellOrdersBean>> result) {
                        buySellOrdersLiveData.setValue(result.getData());
                    }
                });
    }
}
