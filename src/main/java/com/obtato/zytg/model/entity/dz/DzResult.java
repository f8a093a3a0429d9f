/*
 * Generic holder of one read-only payload of type T.
 */
package com.obtato.zytg.model.entity.dz;

public class DzResult<T> {

    private T data;

    public T getData() {
        return data;
    }
}
