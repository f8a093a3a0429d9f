/*
 * Holds a news-list result made of a Cache number, a TreeList of unspecified element type, and a
 * NewList of NewListBean entries. Each entry carries two identifiers, a title and intro, market
 * and code, image and logo strings, source and stock names, and publish and create times kept as
 * strings. All access goes through plain getters and setters that store and return references as
 * given, with no validation or parsing. Fields left unset read as null for objects and lists and
 * as 0 for the numeric ones.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.util.List;

public class HKStockInfoListBean {

    /**
     * An int that reads 0 when never set.
     */
    private int Cache;
    /**
     * Declared as List<?>, so elements can only be read as Object, and nothing but null can be
     * added through the returned list.
     */
    private List<?> TreeList;
    private List<NewListBean> NewList;

    public int getCache() {
        return Cache;
    }

    public void setCache(int Cache) {
        this.Cache = Cache;
    }

    public List<?> getTreeList() {
        return TreeList;
    }

    public void setTreeList(List<?> TreeList) {
        this.TreeList = TreeList;
    }

    public List<NewListBean> getNewList() {
        return NewList;
    }

    public void setNewList(List<NewListBean> NewList) {
        this.NewList = NewList;
    }

    /**
     * Static nested class, so entries can be created without a HKStockInfoListBean instance.
     */
    public static class NewListBean {

        /**
         * ID is a long and NewID an int. They are separate values, and nothing here links one to
         * the other.
         */
        private long ID;
        private int NewID;
        private String NewTitle;
        private String Intro;
        private String Market;
        private String Code;
        private String ImageUrl;
        private String Logo;
        private String SourceName;
        private String StockName;
        /**
         * PublishTime and CreateTime are kept as raw strings with no parsing or format check, so
         * code that needs dates must parse them itself.
         */
        private String PublishTime;
        private String CreateTime;

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public int getNewID() {
            return NewID;
        }

        public void setNewID(int NewID) {
            this.NewID = NewID;
        }

        public String getNewTitle() {
            return NewTitle;
        }

        public void setNewTitle(String NewTitle) {
            this.NewTitle = NewTitle;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String Intro) {
            this.Intro = Intro;
        }

        public String getMarket() {
            return Market;
        }

        public void setMarket(String Market) {
            this.Market = Market;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public String getStockName() {
            return StockName;
        }

        public void setStockName(String StockName) {
            this.StockName = StockName;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
