/*
 * Callback that binds one data item of type G to a RecyclerView holder at a given position.
 */
package com.obtato.zytg.dz.app.common.callback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder Bind
 */
public interface ItemBinder<G> {

    void bindItem(RecyclerView.ViewHolder holder, G data, int pos);

}
