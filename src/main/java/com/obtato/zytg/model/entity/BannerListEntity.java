/*
 * Wraps a DataBean that carries two separate BannerList lists, notice_list and living_list, and
 * both are reached through getData() first.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.BannerList;

import java.util.List;

public class BannerListEntity extends EntityBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a nested holder. Both lists stay null until set, so callers must check each one
     * before iterating over it.
     */
    public static class DataBean {
        private List<BannerList> notice_list;
        private List<BannerList> living_list;

        public List<BannerList> getNotice_list() {
            return notice_list;
        }

        public void setNotice_list(List<BannerList> notice_list) {
            this.notice_list = notice_list;
        }

        public List<BannerList> getLiving_list() {
            return living_list;
        }

        public void setLiving_list(List<BannerList> living_list) {
            this.living_list = living_list;
        }

    }
}
