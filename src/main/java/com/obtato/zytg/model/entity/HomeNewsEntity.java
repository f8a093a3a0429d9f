/*
 * Holds a list of HotNewsBean items under data, which is stored and returned as the same list
 * reference.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.HotNewsBean;

import java.util.List;

//热点
public class HomeNewsEntity extends EntityBase {
    private List<HotNewsBean> data;

    public List<HotNewsBean> getData() {
        return data;
    }

    public void setData(List<HotNewsBean> data) {
        this.data = data;
    }
}
