/*
 * Supplies a string key for the implementing object.
 */
package com.obtato.zytg.dz.callback;

public interface KeyProvider {
    String getKey();
}
