/*
 * Carries a NoticeDetailBean as the data of an EntityBase reply; null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.NoticeDetailBean;

/**
 * @类说明： 通知详情实体类
 */
public class NoticeDetailEntity extends EntityBase {

    private NoticeDetailBean data;

    public NoticeDetailBean getData() {
        return data;
    }

    public void setData(NoticeDetailBean data) {
        this.data = data;
    }

}
