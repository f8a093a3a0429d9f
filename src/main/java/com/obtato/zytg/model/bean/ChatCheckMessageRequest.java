/*
 * Request with a room code, type, login time and message id, all strings set only through setters;
 * any left unset stay null.
 */
package com.obtato.zytg.model.bean;

public class ChatCheckMessageRequest {

    private String roomCode;

    private String type;

    private String loginTime;

    private String mid;

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
