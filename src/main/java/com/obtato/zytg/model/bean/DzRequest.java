/*
 * Generic envelope like DzExpandRequest, but with the lowercase fields reqtype, reqid and data.
 * Its camelCase accessor names differ from the field names. Instances come only from create, which
 * sets reqid to 1.
 */
package com.obtato.zytg.model.bean;

public class DzRequest<T> {
    private int reqtype; //请求的消息类型
    private int reqid; //请求ID，只用于服务器回移动端请求的应答消息
    private T data;

    /**
     * Private, so create is the only way to build one; reqid starts at 1 and changes only through
     * setReqID.
     */
    private DzRequest(int reqType, T data) {
        this.reqtype = reqType;
        this.reqid = 1;
        this.data = data;
    }

    /**
     * The type argument is inferred from data; for example, create(3, list) gives a DzRequest of
     * that list type with reqtype 3.
     */
    public static <T> DzRequest<T> create(int reqType, T data) {
        return new DzRequest<>(reqType, data);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getReqType() {
        return reqtype;
    }

    public void setReqType(int reqType) {
        this.reqtype = reqType;
    }

    public int getReqID() {
        return reqid;
    }

    public void setReqID(int reqID) {
        this.reqid = reqID;
    }
}
