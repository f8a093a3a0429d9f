/*
 * Common status fields: an int code, a message, a room code and a cache flag. code, msg and
 * roomCode have setters, but cache has only a getter, so it stays false unless something sets it
 * without going through this class.
 */
package com.obtato.zytg.model.entity;

public class EntityBase {

    private int code;

    private String msg;

    private String roomCode;

    private boolean cache;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
