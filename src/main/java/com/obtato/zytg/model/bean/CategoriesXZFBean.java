/*
 * Category entry with a key, a name, a grouping flag and a granted value; only is_grouping can be
 * changed after the data arrives.
 */
package com.obtato.zytg.model.bean;

public class CategoriesXZFBean {

    private String category_key;

    private int is_grouping;

    private String category_name;

    private int granted;

    public String getCategory_key() {
        return category_key;
    }

    public void setIs_grouping(int is_grouping) {
        this.is_grouping = is_grouping;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getIs_grouping() {
        return is_grouping;
    }

    public int getGranted() {
        return granted;
    }
}
