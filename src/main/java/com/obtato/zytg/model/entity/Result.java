/*
 * Generic reply envelope: a message, an int status code and a payload of type T.
 */
package com.obtato.zytg.model.entity;

public class Result<T> {

    private String msg;

    private int code;

    private T data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
