/*
 * Read-only record of one message's check status, with its id and room code.
 */
package com.obtato.zytg.model.bean;

public class CheckMessageBean {

    private String roomCode;

    private int checkStatus;

    private int id;

    public String getRoomCode() {
        return roomCode;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getId() {
        return id;
    }
}
