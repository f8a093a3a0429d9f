/*
 * A no-argument hook that an implementer runs to be told something has finished.
 */
package com.obtato.zytg.callback;

public interface ActionCallback {
    void onDone();
}
