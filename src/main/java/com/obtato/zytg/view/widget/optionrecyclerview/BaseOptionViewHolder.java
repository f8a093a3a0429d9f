/*
 * Plain RecyclerView holder that BaseOptionAdapter creates when no concrete VH class can be
 * resolved or built.
 */
package com.obtato.zytg.view.widget.optionrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder ，just extends RecyclerView.ViewHolder
 */

public class BaseOptionViewHolder extends RecyclerView.ViewHolder {

    public BaseOptionViewHolder(View itemView) {
        super(itemView);
    }
}
