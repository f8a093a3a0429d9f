package com.obtato.zytg.callback;

/**
 * 描述：操作回调
 */
public interface OperationCallback2 {

    /**
     * 开始
     */
    void onStart();

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onError();

}
