/*
 * Adds a single StockSummaryBean, rather than a list, to EntityBase; data is null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.StockSummaryBean;

public class KStockSummaryEntity extends EntityBase {

    private StockSummaryBean data;

    public StockSummaryBean getData() {
        return data;
    }

    public void setData(StockSummaryBean data) {
        this.data = data;
    }
}
