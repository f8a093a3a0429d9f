/*
 * Receives a list outcome: data, an empty result, or an error code and message.
 */
package com.obtato.zytg.dz.callback;

import java.util.List;

public interface ListUpdateListener<T> {
    void onUpdateDataList(List<T> data, int retCode, String message);

    void onUpdateEmptyList(String message);

    void onUpdateError(int retCode, String message);
}
