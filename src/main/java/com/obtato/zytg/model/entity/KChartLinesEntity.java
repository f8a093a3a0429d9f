/*
 * Adds a list of KlineBean items, a type from the db.kline package, to EntityBase; data is null
 * until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.db.kline.KlineBean;

import java.util.List;

public class KChartLinesEntity extends EntityBase {
    private List<KlineBean> data;

    public List<KlineBean> getData() {
        return data;
    }

    public void setData(List<KlineBean> data) {
        this.data = data;
    }
}
