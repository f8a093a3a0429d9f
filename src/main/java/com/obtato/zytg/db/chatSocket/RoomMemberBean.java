/*
 * Serializable per-member view of a room: ids, role, unread count and read time, the nested member
 * and room objects, and flags for speaking, message removal, moderation and private chat. It is a
 * plain field holder with one getter and one setter per field and no checks.
 */
package com.obtato.zytg.db.chatSocket;

import com.obtato.zytg.model.bean.MemberBean;
import com.obtato.zytg.model.bean.RoomBean;

import java.io.Serializable;

public class RoomMemberBean implements Serializable {

    /**
     * The nested member and room objects are serialized with this bean, so writeObject succeeds
     * only if their classes are Serializable.
     */
    private MemberBean member;
    /**
     * Stored as a string in whatever form it is given; nothing here parses it.
     */
    private String readTime;
    private int roleId;
    private RoomBean room;
    private int roomId;
    private int totalUnread;
    private int userId;
    /**
     * Held as an int, unlike the boolean flags beside it; this class gives its values no meaning.
     */
    private int allowDan;//用于对当前房间的管理权限
    private boolean noSpeak;//用于对当前房间的管理权限
    private boolean talkAfterCheck;//用于对当前房间的管理权限
    private boolean canCheck;//用于对当前房间的管理权限
    private boolean ifManager;//用于对当前房间的管理权限
    /**
     * The only field with a non-default starting value: a bean that never has setPrivateChat
     * called allows private chat, while every other boolean flag starts false and every int starts
     * at 0.
     */
    private boolean privateChat = true;//用于判断当前房间是否是可私聊的房间 true为可私聊 false为不可私聊

    private boolean canRemove;//是否能对文本、图文消息进行移除
    /**
     * Starts false, so a bean built without calling setCanTalk reports that the room cannot be
     * spoken in.
     */
    private boolean canTalk;//房间是否能进行发言

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public boolean isCanTalk() {
        return canTalk;
    }

    public void setCanTalk(boolean canTalk) {
        this.canTalk = canTalk;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(int totalUnread) {
        this.totalUnread = totalUnread;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAllowDan() {
        return allowDan;
    }

    public void setAllowDan(int allowDan) {
        this.allowDan = allowDan;
    }

    public boolean isNoSpeak() {
        return noSpeak;
    }

    public void setNoSpeak(boolean noSpeak) {
        this.noSpeak = noSpeak;
    }

    public boolean isTalkAfterCheck() {
        return talkAfterCheck;
    }

    public void setTalkAfterCheck(boolean talkAfterCheck) {
        this.talkAfterCheck = talkAfterCheck;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public boolean isIfManager() {
        return ifManager;
    }

    public void setIfManager(boolean ifManager) {
        this.ifManager = ifManager;
    }

    public boolean isPrivateChat() {
        return privateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        this.privateChat = privateChat;
    }
}
