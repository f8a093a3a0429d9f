/*
 * Wraps a string-keyed HashMap in methods synchronized on the instance. Empty or null keys read as
 * null, and puts with such keys or null values are ignored.
 */
package com.obtato.zytg.dz.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CacheMap<V> {

    private final Map<String, V> map;

    public CacheMap(int initSize) {
        // Any size of zero or less falls back to capacity 10.
        if (initSize > 0) {
            map = new HashMap<>(initSize);
        } else {
            map = new HashMap<>(10);
        }
    }

    public synchronized V get(String key) {
        if (!TextUtils.isEmpty(key)) {
            return map.get(key);
        }
        return null;
    }

    public synchronized void put(String key, V value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }

    public synchronized void clear() {
        map.clear();
    }
}
