/*
 * Notified of an item click with the whole list, the view and the position.
 */
package com.obtato.zytg.dz.callback;

import android.view.View;

import java.util.List;

public interface ItemClickListener<T> {
    void onItemClick(List<T> data, View view, T item, int position);
}
