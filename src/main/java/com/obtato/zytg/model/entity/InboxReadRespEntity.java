/*
 * Adds one InboxReadRespBean, held in data, to EntityBase, with a getter and setter for it.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.InboxReadRespBean;

public class InboxReadRespEntity extends EntityBase {

    private int total;
    private InboxReadRespBean data;

    public InboxReadRespBean getData() {
        return data;
    }

    public void setData(InboxReadRespBean data) {
        this.data = data;
    }

}
