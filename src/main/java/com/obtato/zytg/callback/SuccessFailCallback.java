/*
 * Reports success with no data, or failure with a message string.
 */
package com.obtato.zytg.callback;

public interface SuccessFailCallback {
    void onSuccess();

    void onFail(String msg);
}
