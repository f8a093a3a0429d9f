/*
 * Notified of an item selection with its view and position.
 */
package com.obtato.zytg.dz.callback;

import android.view.View;

public interface ItemSelectListener<T> {
    void onItemSelected(View view, T t, int position);
}
