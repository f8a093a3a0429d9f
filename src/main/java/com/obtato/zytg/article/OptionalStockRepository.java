/*
 * Posts a paged request for the user's watch-list stocks and reports the outcome to one
 * OptionalStockCallback. The outcome is either a page of stocks, an empty-watch-list signal, or a
 * failure.
 */
package com.obtato.zytg.article;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.OptionalStockCallback;
import com.obtato.zytg.model.entity.HomeOptionalStockEntity;
import com.obtato.zytg.model.form.HomeOptionalStockRequest;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class OptionalStockRepository {
    private OptionalStockCallback listener;
    /**
     * Public and mutable. It is only reset to 1 here on refresh; moving to the next page is up to
     * the caller.
     */
    public int pageNum = 1;//第几页
    public int pageSize = 20;//接口条数
    /**
     * Sent as the request body's type field.
     */
    public int type = 0;

    public OptionalStockRepository(OptionalStockCallback listener) {
        this.listener = listener;
    }

    /**
     * isRefresh resets paging to page 1 before the body is built. It is also passed back on
     * success and failure so the listener can replace or append.
     */
    public void loadOptionalStocks(boolean isRefresh, StatusView statusView, LifecycleOwner lifecycleOwner) {
        if (isRefresh)
            pageNum = 1;
        // The body copies the fields at call time; a refresh with the defaults sends pageNum 1,
        // pageSize 20, type 0.
        HomeOptionalStockRequest bodyBean = new HomeOptionalStockRequest();
        bodyBean.setPageNum(pageNum);
        bodyBean.setPageSize(pageSize);
        bodyBean.setType(type);
        Request2.builder()
                .url("/api/v2/sc/jy/single-list")
                .lifecycle(lifecycleOwner)
                .body(bodyBean)
                .statusView(statusView)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // listener is used without a null check here and on success, so it must be
                        // non-null.
                        listener.getDataFair(isRefresh);
                    }
                })
               .builder().post()
                .onSuccess(new SuccessCallback<HomeOptionalStockEntity>() {
                    @Override
                    public void success(HomeOptionalStockEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(HomeOptionalStockEntity data) {
                        if (data.getData() != null) {
                            // A false hasSelfStock means the user has no watch list, which is
                            // reported as emptySelfStock rather than as an empty page. Null data
                            // reports nothing.
                            if (data.getData().isHasSelfStock()) {
                                listener.getData(data.getData().getJyDataBeanList(), isRefresh);
                            } else {
                                listener.emptySelfStock();
                            }
                        }
                    }
                });
    }
}
