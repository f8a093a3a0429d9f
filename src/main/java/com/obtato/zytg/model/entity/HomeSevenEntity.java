/*
 * Holds a list of SevenNewsBean items under data, and the list is null until setData stores one.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.SevenNewsBean;

import java.util.List;

//7*24
public class HomeSevenEntity extends EntityBase {

    private List<SevenNewsBean> data;

    public List<SevenNewsBean> getData() {
        return data;
    }

    public void setData(List<SevenNewsBean> data) {
        this.data = data;
    }
}
