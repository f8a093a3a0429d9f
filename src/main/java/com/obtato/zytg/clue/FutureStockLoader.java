/*
 * Builds a paged request for the up/down stock list of one futures variety, posts it through
 * Request2 tied to the given lifecycle owner and status view, and hands the outcome to a
 * FutureStockCallback. Server errors pass their code and message to getDataFair. Transport
 * failures pass the throwable's message with code -1. A successful response goes through
 * onStockListLoaded, which forwards only non-null data. A null callback is allowed, and every
 * result is then dropped.
 */
package com.obtato.zytg.clue;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.FutureStockCallback;
import com.obtato.zytg.model.FutureStockListBean;
import com.obtato.zytg.model.bean.FutureRequestParams;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class FutureStockLoader {
    public void loadUpDownStocks(LifecycleOwner owner, String futureCodeParams, String sort,
                                 String sortRule, int pageNum, int pageSize, String filterIndex, StatusView loadController,
                                 List<String> symbolList, FutureStockCallback callback) {
        FutureRequestParams params = new FutureRequestParams();
        params.setCode(futureCodeParams);//期货品种id
        params.setOrderly(sort);//排序字段
        params.setPageNum(pageNum);//页码
        params.setPageSize(pageSize);//分页大小
        params.setSort(sortRule);//排序规则
        params.setType(filterIndex);//过滤指标
        // The symbol list is attached only when it is non-empty and the page is not the first. For
        // example, pageNum 1 with three symbols sends no list, while pageNum 2 with the same three
        // symbols sends all of them.
        if (!CheckUtil.isEmpty(symbolList)) {
            if (pageNum != 1) {
                params.setSymbolList(symbolList);
            }
        }
        Request2.builder()
                .url("/api/v2/sc/futures/upDownStockList")
                .lifecycle(owner)
                .body(params)
                .view(loadController)
                .error(new ErrorCallback() {
                    // Server-side errors keep the server's own code, which getDataFair receives
                    // after the message.
                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) {
                            callback.getDataFair(message, code);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // A transport failure has no server code, so -1 is reported;
                    // Throwable.getMessage() can be null and is passed on as is.
                    @Override
                    public void onFailure(Throwable error) {
                        if (callback != null) {
                            callback.getDataFair(error.getMessage(), -1);
                        }
                    }
                })
                .builder()
                .post()
                .success(new SuccessCallback<Result<List<FutureStockListBean>>>() {
                    @Override
                    public void success(Result<List<FutureStockListBean>> obj) {
                        Result<List<FutureStockListBean>> futureStockListBeanResult = (Result<List<FutureStockListBean>>) obj;
                        onStockListLoaded(futureStockListBeanResult, callback);
                    }
                });
    }
    /**
     * Forwards the list only when data is non-null; a null data field produces no callback at all,
     * neither list nor error, while an empty list is still forwarded.
     */
    private void onStockListLoaded(Result<List<FutureStockListBean>> futureStockListBeanResult, FutureStockCallback callback){
        if (futureStockListBeanResult.getData() != null) {
            if (callback != null) {
                callback.getFutureStockList(futureStockListBeanResult.getData());
            }
        }
    }
}
