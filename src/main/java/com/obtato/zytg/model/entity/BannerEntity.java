/*
 * Holds a list of FeedsAdBean items under data, which is read and replaced as a whole through its
 * getter and setter.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.FeedsAdBean;

import java.util.List;

public class BannerEntity extends EntityBase {

    private List<FeedsAdBean> data;

    public List<FeedsAdBean> getData() {
        return data;
    }

    public void setData(List<FeedsAdBean> data) {
        this.data = data;
    }
}
