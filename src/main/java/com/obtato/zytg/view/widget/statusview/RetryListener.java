/*
 * Callback run when a status view's refresh button is clicked.
 */
package com.obtato.zytg.view.widget.statusview;

/**
 * 点击重试Listener
 */
public interface RetryListener {
    void onRetry();
}
