/*
 * Watchlist callback covering paged group lists with a total count, select-all and delete toggles,
 * stock removal and addition, stock list loads, and clearing history.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;

import java.util.List;

/**
 * getStockList reports failure through its success flag and code instead of a separate method.
 */
public interface MyStockCallback {

    /**
     * 获取我的自选股列表数据回调
     *
     * @param list
     */
    void getMyStockList(List<MyGroupsBean> list, boolean isLoadMore, int totalSize);

    /**
     * 全选或删除
     */
    void selectRemoveStock(List<Integer> deleteList, List<MyGroupsBean> myGroupsBeans, boolean isSelectAll, boolean isDelete);

    /**
     * 移除股票
     */
    void removeStock(List<StockSummaryBean> stockSummaryEntityList, List<Integer> deleteList);

    /**
     * 添加股票
     */
    void addStock(StockSummaryBean stockSummaryBean);

    /**
     * 获取股票列表
     */
    void getStockList(List<StockSummaryBean> list, boolean success, int code);

    /**
     * 清除历史
     */
    void clearHistory();
}
