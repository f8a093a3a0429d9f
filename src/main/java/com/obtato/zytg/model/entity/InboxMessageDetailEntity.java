/*
 * Adds a single InboxMessageBean, held in data, to EntityBase; data is null until setData runs.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.InboxMessageBean;

/**
 * 单条消息
 */
public class InboxMessageDetailEntity extends EntityBase {
    private InboxMessageBean data;

    public InboxMessageBean getData() {
        return data;
    }

    public void setData(InboxMessageBean data) {
        this.data = data;
    }
}
