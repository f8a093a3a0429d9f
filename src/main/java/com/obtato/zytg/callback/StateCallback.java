package com.obtato.zytg.callback;

/**
 * className: StateCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * <p>
 * 项目状态回调
 */
public interface StateCallback {

    /**
     * 空闲
     */
    void onIdle();

    /**
     * 繁忙
     */
    void onBusy();

    /**
     * 完成
     */
    void onDone();

}
