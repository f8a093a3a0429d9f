/*
 * onStart runs before Request2 subscribes; ResponseObserver calls onFinish after a result or an
 * error.
 */
package com.zy.core.http.callback;

public interface LifecycleCallback {
    void onStart();

    void onFinish();
}
