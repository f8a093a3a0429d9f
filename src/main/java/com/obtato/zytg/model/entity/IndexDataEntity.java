/*
 * Adds a list of StockSummaryBean items to EntityBase; data starts null, so callers must check it
 * before iterating.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.StockSummaryBean;

import java.util.List;

public class IndexDataEntity extends EntityBase {
    private List<StockSummaryBean> data;

    public List<StockSummaryBean> getData() {
        return data;
    }

    public void setData(List<StockSummaryBean> data) {
        this.data = data;
    }
}
