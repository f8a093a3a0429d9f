/*
 * One-value callback type that CallbackRegistry stores and hands out by key.
 */
package com.zy.core.event;

public interface Callback2<T> {
    void executeCallback(T t);
}
