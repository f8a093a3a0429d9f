/*
 * Wraps one DataBean describing a news item for a stock: its id, title, time, code, body, image
 * link, source name and view count. The wrapper's data can be both set and read. Inside DataBean,
 * title, time, content and source name have both a getter and a setter, while id, code and image
 * link have setters only.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class HKStockInfoContentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int newID;

        private String newTitle;

        private String createTime;

        private String code;

        private String newContent;

        private String imageUrl;

        private String sourceName;

        /**
         * No method here sets viewCount, so a DataBean built through these setters reports 0.
         */
        private int viewCount;

        public void setNewID(int newID) {
            this.newID = newID;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setNewTitle(String newTitle) {
            this.newTitle = newTitle;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setNewContent(String newContent) {
            this.newContent = newContent;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getNewTitle() {
            return newTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNewContent() {
            return newContent;
        }

        public String getSourceName() {
            return sourceName;
        }

        public int getViewCount() {
            return viewCount;
        }
    }
}
