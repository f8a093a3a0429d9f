/*
 * Untyped value callback, so receivers must cast the Object themselves.
 */
package com.obtato.zytg.callback;

public interface ValueCallback2 {

    void onValue(Object value);
}
