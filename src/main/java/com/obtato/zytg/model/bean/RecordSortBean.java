package com.obtato.zytg.model.bean;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One sort column of the training records header: its label, its arrow icon and its state
 * (0 unsorted, 1 descending, 2 ascending).
 */
public class RecordSortBean {

    public TextView label;
    public ImageView imageView;
    public int sortType;

    public RecordSortBean(TextView label, ImageView imageView, int sortType) {
        this.label = label;
        this.imageView = imageView;
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
