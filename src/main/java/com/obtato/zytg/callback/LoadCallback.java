package com.obtato.zytg.callback;

/**
 * className: LoadCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * <p>
 * app启动加载信息回调
 */
public interface LoadCallback {

    /**
     * onLoad reports success, and onLoadFailed reports that startup loading failed.
     */
    void onLoad();

    void onLoadFailed();
}
