/*
 * Groups a room, a list of messages, a map of sender details and one string code into a single
 * Serializable object. The existing note ties the map's keys to each message's senderId, so a
 * message's sender is found by looking that id up in the map.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.chatSocket.MessageBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NoticMsgListBean implements Serializable {

    private RoomBean room;
    /**
     * key是对应的messageBean里的senderId
     */
    private HashMap<Integer, SenderBean> senderMap;
    private String xgCode;
    /**
     * Null until setMessages is called; no empty list is created, so callers should check for null
     * before iterating.
     */
    private List<MessageBean> messages;

    public RoomBean getRoom() {
        return room;
    }

    public String getXgCode() {
        return xgCode;
    }

    public void setXgCode(String xgCode) {
        this.xgCode = xgCode;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    /**
     * Returns the stored map itself, not a copy, so entries added or removed through it change
     * this bean.
     */
    public HashMap<Integer, SenderBean> getSenderMap() {
        return senderMap;
    }

    public void setSenderMap(HashMap<Integer, SenderBean> senderMap) {
        this.senderMap = senderMap;
    }
}
