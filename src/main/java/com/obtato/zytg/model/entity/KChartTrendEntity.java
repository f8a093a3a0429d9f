/*
 * Adds a list of MinuteBean items to EntityBase; data stays null until setData is called.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.stock.bean.MinuteBean;

import java.util.List;

public class KChartTrendEntity extends EntityBase {
    private List<MinuteBean> data;

    public List<MinuteBean> getData() {
        return data;
    }

    public void setData(List<MinuteBean> data) {
        this.data = data;
    }
}
