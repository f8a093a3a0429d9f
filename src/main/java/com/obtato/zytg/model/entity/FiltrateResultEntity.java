/*
 * Result of a stock filter: a DataBean with a selection id and its StockSummaryBean items, plus a
 * total count. total is an Integer, so it reads null rather than zero when unset.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.StockSummaryBean;

import java.util.List;

public class FiltrateResultEntity {

    private DataBean data;

    private Integer total;

    public DataBean getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public static class DataBean {

        private String selectionId;

        private List<StockSummaryBean> items;

        public String getSelectionId() {
            return selectionId;
        }

        public List<StockSummaryBean> getItems() {
            return items;
        }
    }
}
