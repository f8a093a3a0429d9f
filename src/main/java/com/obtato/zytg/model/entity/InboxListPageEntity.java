/*
 * Adds a paged inbox result to EntityBase: data holds a DataBean with the InboxBean list, a page
 * flag and the last receive time as a string.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.InboxBean;

import java.util.List;

public class InboxListPageEntity extends EntityBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing here fills or checks these fields; each stays at its default, false or null, until
     * its setter runs.
     */
    public static class DataBean {

        private boolean pageFlag;
        private List<InboxBean> inboxList;
        /**
         * Kept as a raw string; this class never parses it.
         */
        private String lastRecvTime;

        public boolean isPageFlag() {
            return pageFlag;
        }

        public void setPageFlag(boolean pageFlag) {
            this.pageFlag = pageFlag;
        }

        public List<InboxBean> getInboxList() {
            return inboxList;
        }

        public void setInboxList(List<InboxBean> inboxList) {
            this.inboxList = inboxList;
        }

        public String getLastRecvTime() {
            return lastRecvTime;
        }

        public void setLastRecvTime(String lastRecvTime) {
            this.lastRecvTime = lastRecvTime;
        }
    }
}
