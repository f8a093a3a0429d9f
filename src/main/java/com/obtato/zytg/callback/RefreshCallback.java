package com.obtato.zytg.callback;

/**
 * className: RefreshCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 刷新页面回调
 */
public interface RefreshCallback {

    /**
     * 刷新页面数据
     */
    void refresh();
}
