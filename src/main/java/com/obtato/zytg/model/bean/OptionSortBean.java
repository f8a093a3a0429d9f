/*
 * Ties a sort option's TextView and ImageView to an int sort state. textView is set only by the
 * constructor, while imageView is public and sortType has a setter, so both can change later.
 */
package com.obtato.zytg.model.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class OptionSortBean {

    public ImageView imageView;

    private TextView textView;

    private int sortType;

    public OptionSortBean(TextView textView, ImageView imageView, int sortType) {
        this.textView = textView;
        this.imageView = imageView;
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
