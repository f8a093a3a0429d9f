/*
 * Hands back one boolean change result through a single method.
 */
package com.obtato.zytg.callback;

public interface BoolChangeCallback {
    void getChangeResult(boolean bool);
}
