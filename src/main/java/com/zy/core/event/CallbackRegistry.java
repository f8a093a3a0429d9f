/*
 * Keeps a process-wide map from any key to a Callback2. The map is static and concurrent, so every
 * caller of the lazily created singleton shares it across threads.
 */
package com.zy.core.event;

import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry{
    //保存所有事件注册器
    private static final ConcurrentHashMap<Object, Callback2> callbacks = new ConcurrentHashMap<>();


    private static class Holder2 {
        // 单例
        private static final CallbackRegistry instance = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return Holder2.instance;
    }

    /**
     * 注册回调事件
     * @param key 用于区分所注册事件的键
     * @param callback2 存入的回调接口
     * @return 当前注册器
     */
    public CallbackRegistry register(Object key, Callback2 callback2) {
        // A second register under an equal key replaces the first; ConcurrentHashMap throws
        // NullPointerException for a null key or callback.
        callbacks.put(key, callback2);
        return this;
    }

    /**
     * 取消注册
     */
    public void unregister(Object key) {
        callbacks.remove(key);
    }

    /**
     * 根据key获取对应的Callback2实现类
     */
    public Callback2 get(Object key) {
        // Null when no callback is registered under the key.
        return callbacks.get(key);
    }
}
