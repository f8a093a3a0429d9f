/*
 * A request object that adds an integer danMode and a roomCode string to whatever ApiJsonRequest
 * already carries.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class BulletCahtSaveBean extends ApiJsonRequest {

    /**
     * Reads 0 when it was never set.
     */
    private int danMode;
    private String roomCode;

    public int getDanMode() {
        return danMode;
    }

    public void setDanMode(int danMode) {
        this.danMode = danMode;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
