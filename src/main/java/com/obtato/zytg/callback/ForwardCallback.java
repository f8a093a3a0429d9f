/*
 * Payload-free success signal for a forward; failures are not reported here.
 */
package com.obtato.zytg.callback;

//转发回调
public interface ForwardCallback {
    void getForwardSuccessReuslt();
}
