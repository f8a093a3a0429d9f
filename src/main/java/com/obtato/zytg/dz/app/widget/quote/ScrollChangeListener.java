/*
 * Callback that receives new and old scroll offsets; both sync scroll views use it.
 */
package com.obtato.zytg.dz.app.widget.quote;

public interface ScrollChangeListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
