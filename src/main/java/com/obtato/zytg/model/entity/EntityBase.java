package com.obtato.zytg.model.entity;

public class EntityBase {

    private String code;

    private String msg;

    private String roomCode;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRoomCode() {
        return roomCode;
    }
}
