/*
 * A BaseViewHolder subclass. The adapters build every row holder through its static create, which
 * lets convert cast to it.
 */
package com.obtato.zytg.view.widget.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MultipleViewHolder extends BaseViewHolder {
    public MultipleViewHolder(View itemView) {
        super(itemView);
    }

    public static MultipleViewHolder create(View view) {
        return new MultipleViewHolder(view);
    }
}
