/*
 * Generic envelope that pairs an int request type with a payload of any type. The private
 * constructor means instances come only from create, which always sets ReqID to 1. The field names
 * are capitalised, which sets this class apart from DzRequest, whose fields are lowercase.
 */
package com.obtato.zytg.model.bean;

public class DzExpandRequest<T> {
    private int ReqType; //请求的消息类型
    private int ReqID; //请求ID，只用于服务器回移动端请求的应答消息
    private T Data;

    /**
     * ReqID is fixed at 1 here and changes only through setReqID.
     */
    private DzExpandRequest(int reqType, T data) {
        this.ReqType = reqType;
        this.ReqID = 1;
        this.Data = data;
    }

    /**
     * Static factory whose type argument comes from data; for example, create(5, "x") yields a
     * DzExpandRequest<String> with ReqType 5 and ReqID 1.
     */
    public static <T> DzExpandRequest<T> create(int reqType, T data) {
        return new DzExpandRequest<>(reqType, data);
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public int getReqType() {
        return ReqType;
    }

    public void setReqType(int reqType) {
        ReqType = reqType;
    }

    public int getReqID() {
        return ReqID;
    }

    public void setReqID(int reqID) {
        ReqID = reqID;
    }
}
