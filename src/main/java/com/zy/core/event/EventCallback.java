package com.zy.core.event;

/**
 * A Callback2 registered in CallbackRegistry for a RequestCode result.
 */
public interface EventCallback<T> extends Callback2<T> {
}
