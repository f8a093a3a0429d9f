/*
 * Stock bean adding a previous-close price string, default "0", and a set of entries that starts
 * as a LinkedHashSet, so iteration follows insertion order until another set is given.
 */
package com.obtato.zytg.dz.app.main.market.chart.data;

import com.obtato.zytg.model.bean.dz.bean.BaseStock;

import java.util.AbstractSet;
import java.util.LinkedHashSet;

public class StockSet<T> extends BaseStock {
    //昨收价格
    private String yesterdayClose = "0";
    private AbstractSet<T> dataSet = new LinkedHashSet<T>();

    public AbstractSet<T> getDataSet() {
        return dataSet;
    }

    /**
     * Stores the caller's set reference as the new set, replacing the default LinkedHashSet and
     * its ordering.
     */
    public void setDataSet(AbstractSet<T> dataSet) {
        this.dataSet = dataSet;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }
}
