/*
 * Request body, built on ApiJsonRequest, that names the chat room by roomCode together with a
 * numeric kindId.
 */
package com.obtato.zytg.model.bean;

public class ChatLeaveRequest extends ApiJsonRequest{

    /**
     * kindId : 2
     * roomCode : ZYRM2
     */

    private int kindId;
    private String roomCode;

    /**
     * Returns 0 when setKindId was never called, because the field is a primitive int.
     */
    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
