/*
 * Receives the parsed result; Request2 reads T by reflection to pick Gson's target type.
 */
package com.zy.core.http.callback;

public interface SuccessCallback<T> {
    void success(T t);
}
