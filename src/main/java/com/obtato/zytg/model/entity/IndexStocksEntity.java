/*
 * Adds a list of StockSummaryBean items to EntityBase; data starts as an empty ArrayList, so
 * getData returns non-null unless setData(null) is called.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.StockSummaryBean;

import java.util.ArrayList;
import java.util.List;

public class IndexStocksEntity extends EntityBase {
    private List<StockSummaryBean> data = new ArrayList<>();

    public List<StockSummaryBean> getData() {
        return data;
    }

    public void setData(List<StockSummaryBean> data) {
        this.data = data;
    }
}
