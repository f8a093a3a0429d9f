/*
 * Receives a loaded list of ColumnBean entries, or the Throwable when loading fails.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ColumnBean;

import java.util.List;

public interface ColumnCallback {
    //获取栏目列表
    void getColumns(List<ColumnBean> list);

    //获取失败
    void onFailure(Throwable error);
}
