/*
 * Write-only node with an item id, an int type and a childBean of this same class, so entries can
 * chain one level below another.
 */
package com.obtato.zytg.model.entity;

public class XZFFoldEntity {

    private String itemId;

    private int type;

    private XZFFoldEntity childBean;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChildBean(XZFFoldEntity childBean) {
        this.childBean = childBean;
    }
}
