/*
 * Paged self-stock list with an isLoadMore flag on both success and failure, plus a separate
 * emptySelfStock signal.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.HomeOptionalStockListBean;

import java.util.List;

public interface OptionalStockCallback {

    //刷新或加载更多
    void getData(List<HomeOptionalStockListBean> listBeans, boolean isLoadMore);

    void getDataFair(boolean isLoadMore);

    void emptySelfStock();
}
