/*
 * Carries a list of StockSummaryBean entries for stock pool management as the data of an
 * EntityBase reply; null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.StockSummaryBean;

import java.util.List;

/**
 * @类说明：股池管理-股票信息列表
 */
public class StockInfoListEntity extends EntityBase {

    private List<StockSummaryBean> data;

    public List<StockSummaryBean> getData() {
        return data;
    }

    public void setData(List<StockSummaryBean> data) {
        this.data = data;
    }

}
