/*
 * Carries a list of MyGroupsBean entries as the data of an EntityBase reply; null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.MyGroupsBean;

import java.util.List;

/**
 * @类说明：我的选股列表
 */
public class MyStockListEntity extends EntityBase {


    private List<MyGroupsBean> data;

    public List<MyGroupsBean> getData() {
        return data;
    }

    public void setData(List<MyGroupsBean> data) {
        this.data = data;
    }

}
