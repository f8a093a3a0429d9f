/*
 * Adds a list of KTickSeriesBean items to EntityBase; the getter returns the stored list itself,
 * so edits show here.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.KTickSeriesBean;

import java.util.List;

public class KTickSeriesEntity extends EntityBase {

    private List<KTickSeriesBean> data;

    public List<KTickSeriesBean> getData() {
        return data;
    }

    public void setData(List<KTickSeriesBean> data) {
        this.data = data;
    }
}
