/*
 * Single-method callback handing back a url string for delegate information.
 */
package com.obtato.zytg.callback;

public interface DelegateCallback {

    void getDelegateInfo(String url);
}
