/*
 * Holds one view record as nine strings, each with a getter. It has the same fields as
 * UserViewAddBatchForm.UserViewForm except addTs.
 */
package com.obtato.zytg.model.form;

public class UserViewAddForm {

    private String columnId;

    private String detailUrl;

    private String itemId;

    private String itemKind;

    private String pageName;

    private String title;

    private String signature;

    private String bizName;

    private String remark;

    /**
     * Getters return the stored references unchanged, so any field never set reads as null.
     */
    public String getColumnId() {
        return columnId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemKind() {
        return itemKind;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTitle() {
        return title;
    }

    public String getSignature() {
        return signature;
    }

    public String getBizName() {
        return bizName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters exist for columnId, detailUrl, itemKind, pageName, itemId and title only; signature,
     * bizName and remark have getters alone in this class.
     */
    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setItemKind(String itemKind) {
        this.itemKind = itemKind;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
