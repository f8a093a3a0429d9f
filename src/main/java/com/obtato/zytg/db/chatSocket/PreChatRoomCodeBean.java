/*
 * Serializable holder that pairs a room code with two user identifiers, qyUserId and openId, all
 * plain strings. Each has a getter and setter, with no checks, so unset values stay null.
 */
package com.obtato.zytg.db.chatSocket;

import java.io.Serializable;

public class PreChatRoomCodeBean implements Serializable {

    private String qyUserId;
    private String roomCode;
    private String openId;

    public String getQyUserId() {
        return qyUserId;
    }

    public void setQyUserId(String qyUserId) {
        this.qyUserId = qyUserId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
