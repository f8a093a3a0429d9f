/*
 * Delivers a FutureStockListBean list, or a failure message with its numeric code.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.FutureStockListBean;

import java.util.List;

public interface FutureStockCallback {
    void getFutureStockList(List<FutureStockListBean> list);

    void getDataFair(String msg, int code);
}
