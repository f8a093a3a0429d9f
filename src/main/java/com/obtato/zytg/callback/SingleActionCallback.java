/*
 * A single no-argument action hook for a listener to implement.
 */
package com.obtato.zytg.callback;

public interface SingleActionCallback {
    void onAction();
}
