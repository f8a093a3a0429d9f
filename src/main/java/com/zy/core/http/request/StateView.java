/*
 * Screen-state hooks: Request2 calls showLoading before subscribing, and ResponseObserver calls
 * showSuccess on a result.
 */
package com.zy.core.http.request;

/**
 * 状态view接口
 */
public interface StateView {
    void showLoading();
    void showSuccess();
    void showNetError();
    void showNoNet();
    void showNetDataError();
    void showRequestOverTime();
    void showApiExceptionView();
}
