/*
 * Request body, built on ApiJsonRequest, carrying an array of room codes, for example two codes in
 * the sample.
 */
package com.obtato.zytg.model.bean;

public class ChatReadMessageRequest extends ApiJsonRequest{


    /**
     * roomCodeList : ["ZYC1","ZYC2"]
     */

    private String[] roomCodeList;

    /**
     * Returns the same array that was set, not a copy, so writes to it change the request.
     */
    public String[] getRoomCodeList() {
        return roomCodeList;
    }

    public void setRoomCodeList(String[] roomCodeList) {
        this.roomCodeList = roomCodeList;
    }
}
