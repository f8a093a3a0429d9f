/*
 * Read-only id and room code naming a message to delete.
 */
package com.obtato.zytg.model.bean;

public class DelMessageBean {

    private String roomCode;

    private int id;

    public String getRoomCode() {
        return roomCode;
    }

    public int getId() {
        return id;
    }
}
