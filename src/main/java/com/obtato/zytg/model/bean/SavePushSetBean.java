/*
 * Request body extending ApiJsonRequest, carrying a room code, an all-members switch and two lists
 * of teacher ids to open or close.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class SavePushSetBean extends ApiJsonRequest {

    public boolean isOpenAllMember() {
        return openAllMember;
    }

    public void setOpenAllMember(boolean openAllMember) {
        this.openAllMember = openAllMember;
    }

    public List<Integer> getCloseTeacherId() {
        return closeTeacherId;
    }

    public void setCloseTeacherId(List<Integer> closeTeacherId) {
        this.closeTeacherId = closeTeacherId;
    }

    public List<Integer> getOpenTeacherId() {
        return openTeacherId;
    }

    public void setOpenTeacherId(List<Integer> openTeacherId) {
        this.openTeacherId = openTeacherId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    /**
     * The fields are public as well as having accessors, so code can bypass the setters. The lists
     * are stored by reference and may be null.
     */
    public boolean openAllMember;
    public List<Integer> closeTeacherId;
    public List<Integer> openTeacherId;
    public String roomCode;
}
