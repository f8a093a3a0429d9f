/*
 * App-wide handler that ResponseObserver reads from AppContext; the ErrorCallback form is called
 * only when the request has one.
 */
package com.zy.core.http.callback;

import com.zy.core.http.request.StateView;

public interface ErrorHandler {
    void handleError(Throwable throwable, StateView view);
    void handleError(Throwable throwable, ErrorCallback errorCallback, StateView view);
}
