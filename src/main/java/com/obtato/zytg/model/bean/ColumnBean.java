/*
 * A column with key, name, description and a category list, each readable and writable through a
 * getter and a setter.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class ColumnBean {

    private String column_key;

    private String column_name;

    private String desc;

    private List<CategoriesBean> categories;

    public String getColumn_key() {
        return column_key;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getDesc() {
        return desc;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public void setColumn_key(String column_key) {
        this.column_key = column_key;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    /**
     * Declares no fields, so each list entry carries no data; it is a different type from
     * ColumnsBean.CategoriesBean, which has a name, a key and granted.
     */
    public static class CategoriesBean {

    }
}
