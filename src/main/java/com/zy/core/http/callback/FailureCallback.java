/*
 * Gets errors other than ApiException2, which ResponseObserver keeps from it.
 */
package com.zy.core.http.callback;

public interface FailureCallback {
    void onFailure(Throwable throwable);
}
