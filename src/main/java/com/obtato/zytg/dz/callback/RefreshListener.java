/*
 * Notified when a refresh is requested, given a view.
 */
package com.obtato.zytg.dz.callback;

import android.view.View;

public interface RefreshListener {
    void onRefresh(View view);
}
