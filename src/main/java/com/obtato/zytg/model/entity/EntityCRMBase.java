/*
 * Generic wrapper that pairs a payload of type T with a status code held as a String.
 */
package com.obtato.zytg.model.entity;

public class EntityCRMBase<T> {

    private T data;

    private String code;

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }
}
