/*
 * Generic callback through which a view receives data of type T.
 */
package com.obtato.zytg.dz.app.main.market.util;

public interface IUpdateView<T> {
    void updateView(T data);
}
