/*
 * Pairs a sort column's name with its ImageView and a current sort type; only the sort type
 * changes after construction.
 */
package com.obtato.zytg.model;

import android.widget.ImageView;

public class FutrueSortBean {

    /**
     * Public, so callers reach the icon directly.
     */
    public ImageView imageView;

    private String name;

    private int sortType;

    public FutrueSortBean(ImageView imageView, String name, int sortType) {
        this.imageView = imageView;
        this.name = name;
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getName() {
        return name;
    }
}
