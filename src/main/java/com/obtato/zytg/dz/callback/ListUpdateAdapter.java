/*
 * No-op versions of every ListUpdateListener method, so subclasses override only what they need.
 */
package com.obtato.zytg.dz.callback;

import java.util.List;

public abstract class ListUpdateAdapter<T> implements ListUpdateListener<T> {
    public void onUpdateDataList(List<T> data, int retCode, String message) {
    }

    public void onUpdateEmptyList(String message) {
    }

    public void onUpdateError(int retCode, String message) {
    }
}
