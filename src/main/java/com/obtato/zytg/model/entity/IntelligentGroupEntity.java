/*
 * Adds a list of PortfoliosBean items to EntityBase; data is null until setData runs, with no
 * default list.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.PortfoliosBean;

import java.util.List;

public class IntelligentGroupEntity extends EntityBase {
    private List<PortfoliosBean> data;

    public List<PortfoliosBean> getData() {
        return data;
    }

    public void setData(List<PortfoliosBean> data) {
        this.data = data;
    }
}
