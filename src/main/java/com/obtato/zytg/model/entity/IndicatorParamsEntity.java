/*
 * Adds a list of IndicatorParamBean items to EntityBase; the getter hands back the stored list, so
 * changes to it show here.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.IndicatorParamBean;

import java.util.List;

public class IndicatorParamsEntity extends EntityBase {
    private List<IndicatorParamBean> data;

    public List<IndicatorParamBean> getData() {
        return data;
    }

    public void setData(List<IndicatorParamBean> data) {
        this.data = data;
    }
}
