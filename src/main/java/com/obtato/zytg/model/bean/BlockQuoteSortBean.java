/*
 * Sort column state: a name and sort type together with its TextView and ImageView; only the sort
 * type changes after construction.
 */
package com.obtato.zytg.model.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class BlockQuoteSortBean {

    /**
     * Public, so callers reach the icon directly; the TextView has no getter.
     */
    public ImageView imageView;

    private TextView textView;

    private String name;

    private int sortType;

    public BlockQuoteSortBean(TextView textView, ImageView imageView, String name, int sortType) {
        this.textView = textView;
        this.imageView = imageView;
        this.name = name;
        this.sortType = sortType;
    }

    public String getName() {
        return name;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
