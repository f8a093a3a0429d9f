/*
 * Passes a string together with an Android View in a single call.
 */
package com.obtato.zytg.callback;

import android.view.View;

public interface ViewClickCallback {
    void onViewClick(String s, View view);
}
