/*
 * Receives the one result or error of a request subscribed in Request2 and passes it on to the
 * request's callbacks, StateView and loading dialog. A result goes to the success and finish
 * callbacks in a task posted to the main thread 100 ms later. An error goes to the FailureCallback
 * unless it is an ApiException2, then to the ErrorHandler configured in AppContext, then to
 * onFinish.
 */
package com.zy.core.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zy.core.app.AppContext;
import com.zy.core.app.ConfigKey;
import com.zy.core.error.ApiException2;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.ErrorHandler;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.LifecycleCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.loading.LoaderStyle;
import com.zy.core.loading.LoadingDialog;
import com.zy.core.utils.log.ZyLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class ResponseObserver<T> implements Observer<T> {
    /**
     * Created on the main looper, so the posted callbacks run on the UI thread even when results
     * are observed on io.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Context> contextRef;
    private final ErrorCallback errorCallback;
    private final FailureCallback failureCallback;
    private final SuccessCallback successCallback;
    private final LifecycleCallback finishCallback;
    private final StateView view;
    private final LoaderStyle loader;

    private ErrorHandler errorHandler;

    public ResponseObserver(Context context,
                            ErrorCallback errorCallback,
                            FailureCallback failureCallback,
                            SuccessCallback successCallback,
                            LifecycleCallback finishCallback,
                            StateView view,
                            LoaderStyle loader) {
        this.contextRef = new WeakReference<>(context);
        this.errorCallback = errorCallback;
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
        this.finishCallback = finishCallback;
        this.view = view;
        this.loader = loader;
    }

    /**
     * The Disposable is not kept; any disposal comes from AutoDispose in Request2.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(final T data) {
        // The dialog closes about a second later, after the success callback, which is posted at
        // 100 ms.
        if(loader != null){
            delay();
        }

        if(view != null){
            view.showSuccess();
        }

        // onFinish follows success in the same task, so a finish hook runs with the result already
        // delivered.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successCallback != null) {
                    successCallback.success(data);
                }
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        }, 100);

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ZyLogger.e("RxObserver", "出现异常:" + e.getMessage());

        // 如果不是接口规范返回的错误
        if(contextRef == null) return;
        // ApiException2 comes from Request2's envelope check and is left to the error handler.
        if (failureCallback != null && !(e instanceof ApiException2)) {
            failureCallback.onFailure(e);
        }

        // 如果有错误处理 就使用
        if (AppContext.get(ConfigKey.NET_ERROR_HADNLE) != null) {
            // Read on each error. With no handler configured, neither the ErrorCallback nor the
            // StateView hears of the error here.
            errorHandler = AppContext.get(ConfigKey.NET_ERROR_HADNLE);
            if (errorCallback != null) {
                errorHandler.handleError(e, errorCallback, view);
            }else {
                errorHandler.handleError(e, view);
            }
        }

        // 每个请求完毕都调用
        if (finishCallback != null) {
            // Unlike in onNext, onFinish runs here at once, on the thread that delivered the
            // error, without the 100 ms post.
            finishCallback.onFinish();
        }
        if(loader != null){
            delay();
        }
    }


    private void delay(){
            LoadingDialog.dismissDelayed(1000);
    }

    /**
     * Nothing to do here; the single body was handled in onNext.
     */
    @Override
    public void onComplete() {

    }
}
