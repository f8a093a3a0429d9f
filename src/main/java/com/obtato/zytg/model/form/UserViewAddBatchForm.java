/*
 * Groups several view records in one list. Each UserViewForm holds the strings of one record:
 * addTs, remark, column and item ids, kind, page name, title, URL, signature and bizName. The
 * outer form offers both a getter and a setter for its list. Each item offers setters for all its
 * fields but a getter only for addTs.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class UserViewAddBatchForm {

    /**
     * Null until setItems is called. getItems returns this same list, not a copy, so callers can
     * change the batch in place.
     */
    private List<UserViewForm> items;

    public List<UserViewForm> getItems() {
        return items;
    }

    public void setItems(List<UserViewForm> items) {
        this.items = items;
    }

    /**
     * Static nested class, so items can be built without an outer form instance.
     */
    public static class UserViewForm {

        private String addTs;

        private String remark;

        private String columnId;

        private String detailUrl;

        private String itemId;

        private String itemKind;

        private String pageName;

        private String title;

        private String signature;

        private String bizName;

        /**
         * The only read accessor on an item; every other field here can be written but not read
         * back.
         */
        public String getAddTs() {
            return addTs;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemKind(String itemKind) {
            this.itemKind = itemKind;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAddTs(String addTs) {
            this.addTs = addTs;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }
    }
}
