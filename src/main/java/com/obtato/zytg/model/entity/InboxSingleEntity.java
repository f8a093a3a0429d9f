/*
 * Adds one InboxBean, held in data, to EntityBase; data stays null until setData runs.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.InboxBean;

/**
 * 单条消息
 */
public class InboxSingleEntity extends EntityBase {
    private InboxBean data;

    public InboxBean getData() {
        return data;
    }

    public void setData(InboxBean data) {
        this.data = data;
    }
}
