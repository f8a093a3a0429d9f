/*
 * Two no-argument hooks, primary and secondary, for a listener to implement.
 */
package com.obtato.zytg.callback;

public interface TwoActionCallback {
    void onPrimary();

    void onSecondary();
}
