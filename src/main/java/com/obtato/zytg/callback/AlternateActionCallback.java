/*
 * Paired no-argument start and stop hooks for a listener to implement.
 */
package com.obtato.zytg.callback;

public interface AlternateActionCallback {
    void onStart();

    void onStop();
}
