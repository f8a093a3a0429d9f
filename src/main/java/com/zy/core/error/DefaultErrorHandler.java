/*
 * Turns a request failure into the state a StateView shows and, for failures that carry a code,
 * reports that code to the request's ErrorCallback. The two-argument handleError picks the state
 * from the exception type; the three-argument form runs it first and then decides whether to call
 * back.
 */
package com.zy.core.error;

import com.google.gson.JsonParseException;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.ErrorHandler;
import com.zy.core.http.request.StateView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The error handler AppContext installs: errors that carry a code (ApiException2, an HTTP status)
 * reach the request's ErrorCallback; every error sets the matching state on the StateView.
 */
public class DefaultErrorHandler implements ErrorHandler {

    @Override
    public void handleError(Throwable throwable, StateView view) {
        // With no view no state is set, but the three-argument form still goes on to the callback.
        if (view == null) {
            return;
        }
        if (throwable instanceof ApiException2) {
            view.showApiExceptionView();
        } else if (throwable instanceof SocketTimeoutException) {
            view.showRequestOverTime();
        } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            view.showNoNet();
        } else if (throwable instanceof JsonParseException || throwable instanceof HttpException) {
            view.showNetDataError();
        } else {
            view.showNetError();
        }
    }

    @Override
    public void handleError(Throwable throwable, ErrorCallback errorCallback, StateView view) {
        handleError(throwable, view);
        // Only ApiException2 and HttpException reach the callback, for example a 404 gives
        // onError(404, message); timeouts, lost connections and parse errors only change the view.
        if (throwable instanceof ApiException2) {
            errorCallback.onError(((ApiException2) throwable).getErrorCode(), throwable.getMessage());
        } else if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            errorCallback.onError(e.code(), e.message());
        }
    }
}
