/*
 * Runs the user's watchlist operations against the server: loading groups, checking which groups
 * hold a stock, adding, removing, copying, sorting and moving stocks to the top or bottom. Each
 * method builds a form or query parameters and sends it through Request2; several requests are
 * tied to a LifecycleOwner. On success each reports back through MyStockCallback, a callback
 * passed with the call, a shared LiveData or a toast. Loaded groups are filtered, and each kept
 * stock gets a code taken from its symbol or from the local stock database before the listener
 * sees them. Saving a stock also appends it to the in-memory groups held by OptionalStockListUtil.
 */
package com.obtato.zytg.clue;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obtato.zytg.callback.CommonCallback;
import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.StockGroupAddForm;
import com.obtato.zytg.model.form.StockStatusForm;
import com.obtato.zytg.model.form.UserStockAddForm;
import com.obtato.zytg.model.form.UserStockRemoveForm;
import com.obtato.zytg.model.form.UserStockSaveForm;
import com.obtato.zytg.model.form.UserStockSortForm;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.widget.GroupTipToast;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.ArrayList;
import java.util.List;

public class UserStockRepository {

    /**
     * One instance is shared by every loadSelectStatus call, so observers of any returned LiveData
     * see the latest result of any call. It is set only for a non-null result, whose data may
     * itself be null.
     */
    private final MutableLiveData<List<Integer>> statusLiveData = new MutableLiveData<>();
    private MyStockCallback stockListener;
    private CommonCallback stockView;
    private Context context;
    private int pendingCount = 0;

    public UserStockRepository(Context context, MyStockCallback stockListener) {
        this.context = context;
        this.stockListener = stockListener;
    }

    public UserStockRepository(Context context, MyStockCallback stockListener, CommonCallback stockView) {
        this.context = context;
        this.stockListener = stockListener;
        this.stockView = stockView;
    }

    /**
     * Same as the three-argument overload, with no status view.
     */
    public void loadMyGroups(boolean search, LifecycleOwner owner) {
        loadMyGroups(search, null, owner);
    }

    /**
     * Returns the LiveData at once, before the request finishes. It is filled on success; on
     * failure it keeps whatever value an earlier call set.
     */
    public LiveData<List<Integer>> loadSelectStatus(int market, String symbol, LifecycleOwner owner) {
        StockStatusForm stockStatusForm = new StockStatusForm();
        stockStatusForm.setMarket(market);
        stockStatusForm.setSymbol(symbol);

        Request2.builder()
                .url("/api/v2/sc/stocks/my/select/status")
                .params(stockStatusForm)
                .lifecycle(owner)
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result<List<Integer>>>() {
                    @Override
                    public void success(Result<List<Integer>> result) {
                        if (result != null) {
                            statusLiveData.setValue(result.getData());
                        }
                    }
                });
        return statusLiveData;
    }

    /**
     * Sends search as "1" or "0". Before the groups reach the listener, each group's stocks are
     * filtered and given a code.
     */
    public void loadMyGroups(boolean search, StatusViewManager statusViewManager, LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v2/sc/stocks/my/groups/new")
                .param("search", search ? "1" : "0")
                .lifecycle(owner)
                .statusView(statusViewManager)
                .builder()
                .get()
                .enqueue(new SuccessCallback<Result<List<MyGroupsBean>>>() {
                    @Override
                    public void success(Result<List<MyGroupsBean>> result) {
                        if (stockListener != null) {
                            List<MyGroupsBean> list = result.getData();
                            // 只保留代码格式与市场相符的股票，并补全 code
                            for (MyGroupsBean groupsBean : list) {
                                List<StockSummaryBean> stockList = new ArrayList<>();
                                for (StockSummaryBean summaryBean : groupsBean.getStocks()) {
                                    if (CheckUtil.isEmpty(summaryBean.getSymbol())) {
                                        continue;
                                    }
                                    // A market id of -1 means the stock is looked up by symbol in
                                    // StockDbManager. The stock takes the row's market, parsed as
                                    // an int, and its dzCode. If no row is found, the stock is
                                    // dropped.
                                    if (summaryBean.getMarketId() == -1) {
                                        StockDigest stockDigest = StockDbManager.getStockBySymbol(summaryBean.getSymbol());
                                        if (stockDigest != null) {
                                            summaryBean.setMarketId(Integer.parseInt(stockDigest.getMarket()));
                                            summaryBean.setCode(stockDigest.dzCode);
                                            stockList.add(summaryBean);
                                        }
                                    } else {
                                        // In these market types the code is the text before the
                                        // first dot, so "600000.SH" gives "600000". A symbol
                                        // without a dot is dropped from the group.
                                        if (Stocks.isHSMarket(summaryBean.getMarketId()) || Stocks.isFund(summaryBean.getMarketId()) || Stocks.isDebt(summaryBean.getMarketId())) {
                                            if (summaryBean.getSymbol().contains(".")) {
                                                summaryBean.setCode(summaryBean.getSymbol().substring(0, summaryBean.getSymbol().indexOf(".")));
                                                stockList.add(summaryBean);
                                            }
                                        } else {
                                            // In every other market the code is likewise the part
                                            // before the dot ("00700.HK" gives "00700"), or the
                                            // symbol itself when it has none.
                                            int dot = summaryBean.getSymbol().indexOf(".");
                                            summaryBean.setCode(dot < 0 ? summaryBean.getSymbol() : summaryBean.getSymbol().substring(0, dot));
                                            stockList.add(summaryBean);
                                        }
                                    }
                                }
                                // Each bean in the server result is changed in place: its stock
                                // list is replaced by the filtered copy, and that same list object
                                // goes to the listener.
                                groupsBean.setStocks(stockList);
                            }
                            stockListener.getMyStockList(list, true, 0);
                        }
                    }
                });
    }

    /**
     * 添加股票到自选分组
     */
    public void addStockToGroups(final StockSummaryBean stock, final List<Integer> list, final StatusViewManager statusViewManager, LifecycleOwner owner, StockSaveCallback callback) {
        // A null stock or a stock with an empty symbol returns without calling either callback
        // method.
        if (stock == null || CheckUtil.isEmpty(stock.getSymbol())) {
            return;
        }

        // 未选分组时使用分组 0
        if (list != null && list.size() == 0) {
            // An empty list passed in is changed in place to hold group 0, so the caller's list
            // changes too. A null list also leads to group 0, through the else branch below.
            list.add(0);
        }
        // The request and the local update both work on this copy, so the caller changing its list
        // later does not affect them.
        final List<Integer> groupIds = new ArrayList<>();
        if (list != null) {
            groupIds.addAll(list);
        } else {
            groupIds.add(0);
        }
        final UserStockSaveForm saveForm = new UserStockSaveForm();
        saveForm.setSymbol(stock.getSymbol());
        saveForm.setTradeCode(stock.getTradeCode());
        saveForm.setName(stock.getName());
        // For a market id of -1 the market id is left unset on the form.
        if (stock.getMarketId() != -1) {
            saveForm.setMarketId(String.valueOf(stock.getMarketId()));
        }
        saveForm.setGroupIds(groupIds);

        Request2.builder()
                .url("/api/v2/sc/stocks/my/group/saveStock")
                .params(saveForm)
                .lifecycle(owner)
                .execute(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onSaveFailed(msg);
                        }
                    }
                })
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        // 本地添加股
                        for (Integer integer : groupIds) {
                            // Each saved group id is matched against the in-memory groups. Ids
                            // with no local group are skipped, and the append does not check
                            // whether the group already holds the stock.
                            for (MyGroupsBean viewBean : OptionalStockListUtil.getInstance().getList()) {
                                if (viewBean.getGroupId() == integer) {
                                    viewBean.getStocks().add(stock);
                                }
                            }
                        }

                        // 回调保存结果
                        if (callback != null && stock != null) {
                            // onSaved runs after the local groups are updated and receives the
                            // same stock object that was passed in.
                            callback.onSaved(stock);
                        }
                    }
                });
    }

    /**
     * Removes stocks from one group. Null or symbol-less items are left out of the request, but
     * the listener still receives the original items list. The group id is left off the form when
     * CheckUtil finds it empty.
     */
    public void removeStocksFromGroup(List<StockSummaryBean> items, Integer integer, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(items)) {
            return;
        }
        final List<String> symbols = new ArrayList<>();
        for (StockSummaryBean item : items) {
            if (item == null || CheckUtil.isEmpty(item.getSymbol())) {
                continue;
            }
            symbols.add(item.getSymbol());
        }

        final UserStockAddForm form = new UserStockAddForm();
        form.setSymbols(symbols);
        if (!CheckUtil.isEmpty(integer)) {
            form.setGroupId(String.valueOf(integer));
        }
        Request2.builder()
                .url("/api/v2/sc/stocks/my/group/removeStock")
                .params(form)
                .lifecycle(owner)
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        if (stockListener != null) {
                            List<Integer> list = new ArrayList<>();
                            // The listener is given a one-element list holding the group id
                            // exactly as passed in, which may be null.
                            list.add(integer);
                            stockListener.removeStock(items, list);
                        }
                    }
                });

    }

    /**
     * Removes stocks from several groups at once. It returns early when either the stocks or the
     * group ids are empty. selectIds, list and both flags are only passed through to
     * selectRemoveStock on success.
     */
    public void batchRemoveStocks(final List<StockSummaryBean> stockBeans, final List<Integer> selectIds, List<MyGroupsBean> list, boolean isBatch, boolean hasDelSelected, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(stockBeans) || CheckUtil.isEmpty(selectIds)) {
            return;
        }

        final List<String> symbols = new ArrayList<>();
        for (StockSummaryBean item : stockBeans) {
            if (item == null || CheckUtil.isEmpty(item.getSymbol())) {
                continue;
            }
            symbols.add(item.getSymbol());
        }

        final UserStockRemoveForm form = new UserStockRemoveForm();
        form.setSymbols(symbols);
        form.setGroupIds(selectIds);
        Request2.builder()
                .url("/api/v2/sc/stocks/my/groups/batch_remove")
                .params(form)
                .lifecycle(owner)
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        if (stockListener != null) {
                            stockListener.selectRemoveStock(selectIds, list, isBatch, hasDelSelected);
                        }
                    }
                });
    }

    /**
     * Sends the symbols with the group id. Success is ignored and no error handler is attached, so
     * the caller gets no feedback either way.
     */
    public void sortStocksInGroup(List<String> symbols, Integer groupId) {
        final UserStockSortForm form = new UserStockSortForm();
        form.setSymbols(symbols);
        form.setGroupId(groupId);
        Request2.builder()
                .url("/api/v2/sc/stocks/my/group/sortStock")
                .params(form)
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                    }

                });
    }

    /**
     * On success, the shared TopBottomCallback receives the given bean with type 1, which marks a
     * move to the top.
     */
    public void moveStockToTop(List<String> symbols, StockSummaryBean mKeepTopStockSummaryBean, Integer groupId, TopBottomCallback callback) {
        final UserStockSortForm form = new UserStockSortForm();
        form.setSymbols(symbols);
        form.setGroupId(groupId);
        form.setTop(true);
        Request2.builder()
                .url("/api/v2/sc/stocks/my/group/topStock")
                .params(form)
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        if (callback != null) {
                            callback.onTopBottomSuccessFul(mKeepTopStockSummaryBean, 1);
                        }
                    }
                });

    }

    /**
     * Same flow as moveStockToTop, against the bottomStock endpoint.
     */
    public void moveStockToBottom(List<String> symbols, StockSummaryBean mKeepTopStockSummaryBean, Integer groupId, TopBottomCallback callback) {
        final UserStockSortForm form = new UserStockSortForm();
        form.setSymbols(symbols);
        form.setGroupId(groupId);
        form.setTop(true);
        Request2.builder()
                .url("/api/v2/sc/stocks/my/group/bottomStock")
                .params(form)
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        if (callback != null) {
                            // Type 2 separates this from the 1 sent by moveStockToTop in the
                            // shared callback.
                            callback.onTopBottomSuccessFul(mKeepTopStockSummaryBean, 2);
                        }

                    }
                });
    }

    /**
     * Copies stocks into a group. It returns without a request when the group id is empty or no
     * item has a symbol. The market id is always sent as a string, so a -1 goes out as "-1".
     */
    public void addStocksToGroup(Integer groupId, List<StockSummaryBean> items) {
        if (CheckUtil.isEmpty(groupId) || CheckUtil.isEmpty(items)) {
            return;
        }

        List<StockGroupAddForm.StocksBean> stocks = new ArrayList<>();
        for (StockSummaryBean item : items) {
            if (item == null || CheckUtil.isEmpty(item.getSymbol())) {
                continue;
            }
            stocks.add(new StockGroupAddForm.StocksBean(String.valueOf(item.getMarketId()), item.getName(), item.getSymbol(), item.getTradeCode()));
        }
        if (CheckUtil.isEmpty(stocks)) {
            return;
        }
        StockGroupAddForm addMultiStockRequest = new StockGroupAddForm();
        addMultiStockRequest.setGroupId(groupId);
        addMultiStockRequest.setStocks(stocks);
        Request2.builder().url("/api/v2/sc/stocks/my/group/addMultiStockToGroup")
                .params(addMultiStockRequest)
                .execute(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // A server error message is shown in a GroupTipToast built from the
                        // Context given to the constructor. An empty message shows nothing.
                        if (!CheckUtil.isEmpty(msg)) {
                            GroupTipToast groupTipToast = new GroupTipToast(context);
                            groupTipToast.setLimitTips(msg);
                            groupTipToast.show();
                        }
                    }
                })
                .builder()
                .post()
                .enqueue(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        // The toast text means "copied successfully".
                        ToastUtil.showToast("复制成功");
                    }
                });

    }


    /**
     * onSaveFailed receives the error message from addStockToGroups' request.
     */
    public interface StockSaveCallback {
        void onSaved(StockSummaryBean mObserveStockBean);

        void onSaveFailed(String errorInfo);
    }

    /**
     * type is 1 after moveStockToTop and 2 after moveStockToBottom.
     */
    public interface TopBottomCallback {
        void onTopBottomSuccessFul(StockSummaryBean mKeepTopStockSummaryBean, int type);
    }

}
