package com.obtato.zytg.callback;

/**
 * className: ToggleCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * <p>
 * 切换按钮回调
 */
public interface ToggleCallback {

    /**
     * 按钮切换到开
     */
    void onEnable();

    /**
     * 按钮切换到关
     */
    void onDisable();

}
