package com.obtato.zytg.callback;

/**
 * className: NameValueCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 名称与值回调
 */
public interface NameValueCallback {

    /**
     * 获取信息
     *
     * @param name  名称
     * @param value 值
     */
    void apply(String name, String value);

}
