/*
 * Caller hook for a numeric code and message, passed by ResponseObserver to the configured
 * ErrorHandler.
 */
package com.zy.core.http.callback;

public interface ErrorCallback {
    void onError(int code, String msg);
}
