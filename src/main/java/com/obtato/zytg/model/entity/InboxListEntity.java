/*
 * Adds a list of InboxBean items, held in data, to EntityBase; data is null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.InboxBean;

import java.util.List;

public class InboxListEntity extends EntityBase {
    private List<InboxBean> data;

    public List<InboxBean> getData() {
        return data;
    }

    public void setData(List<InboxBean> data) {
        this.data = data;
    }
}
