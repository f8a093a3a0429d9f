/*
 * Adds a list of InboxMessageBean items to EntityBase; the getter returns the stored list itself,
 * not a copy.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.InboxMessageBean;

import java.util.List;

public class InboxMessageListEntity extends EntityBase {
    private List<InboxMessageBean> data;

    public List<InboxMessageBean> getData() {
        return data;
    }

    public void setData(List<InboxMessageBean> data) {
        this.data = data;
    }
}
