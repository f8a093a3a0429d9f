/*
 * Generic result envelope holding a status code, a message, a server time string, a request type
 * and id, and a payload of type T. Field names keep their leading capitals, so anything that maps
 * values by field name must use Status, Msg, ServerTime, ReqType, ReqID and Data.
 */
package com.obtato.zytg.model.entity.dz;

public class DzExpandResult<T> {
    private int Status;
    private String Msg;

    private String ServerTime;
    private int ReqType;
    private int ReqID;
    private T Data;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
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

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
