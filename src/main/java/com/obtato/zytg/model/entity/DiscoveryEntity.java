/*
 * Holds a list of discovery columns, each with a column_name, a desc and its own list of
 * DiscoveryBean categories, giving a two-level list to iterate.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.DiscoveryBean;

import java.util.List;

public class DiscoveryEntity extends EntityBase {

    /**
     * The outer list, stored by reference.
     */
    private List<DiscoveryColumnBean> data;

    public List<DiscoveryColumnBean> getData() {
        return data;
    }

    public void setData(List<DiscoveryColumnBean> data) {
        this.data = data;
    }


    /**
     * One column. Its categories list is null until set, so nested loops must check it as well as
     * the outer list.
     */
    public static class DiscoveryColumnBean {
        private String column_name;
        private String desc;
        private List<DiscoveryBean> categories;

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<DiscoveryBean> getCategories() {
            return categories;
        }

        public void setCategories(List<DiscoveryBean> categories) {
            this.categories = categories;
        }


    }
}
