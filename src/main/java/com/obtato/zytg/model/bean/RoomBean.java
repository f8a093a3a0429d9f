/*
 * Serializable room record: icon, kind, last message title, room code, status, title, member and
 * online counts, an id and four boolean switches. The fields are declared below the accessors that
 * use them, which Java allows because field position does not affect methods.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class RoomBean implements Serializable {
    private String iconUrl;
    /**
     * kindId and statusId are plain ints that read 0 until set; nothing here limits their range.
     */
    private int kindId;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public String getLastMessageTitle() {
        return lastMessageTitle;
    }

    public void setLastMessageTitle(String lastMessageTitle) {
        this.lastMessageTitle = lastMessageTitle;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * totalMember and totalOnline are independent; nothing stops totalOnline from exceeding
     * totalMember or going negative.
     */
    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public int getTotalOnline() {
        return totalOnline;
    }

    public void setTotalOnline(int totalOnline) {
        this.totalOnline = totalOnline;
    }

    /**
     * A boolean getter named with get rather than is; JavaBeans accepts either name for a
     * primitive boolean.
     */
    public boolean getMarkJiepan() {
        return markJiepan;
    }

    public void setMarkJiepan(boolean markJiepan) {
        this.markJiepan = markJiepan;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isCustomerChat() {
        return customerChat;
    }

    public void setCustomerChat(boolean customerChat) {
        this.customerChat = customerChat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String lastMessageTitle;
    private String roomCode;
    private int statusId;
    private String title;
    private int totalMember;
    private int totalOnline;
    private boolean markJiepan;
    private boolean comment;
    private boolean customerChat;
    private int id;
    /**
     * Only this boolean starts true. markJiepan, comment and customerChat start false, so a bean
     * whose setPrivateChat never runs still reports private chat as on.
     */
    private boolean privateChat = true;

    public boolean isPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        this.privateChat = privateChat;
    }
}
