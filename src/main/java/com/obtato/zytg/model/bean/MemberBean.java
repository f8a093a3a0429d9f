/*
 * A member profile of bio, certNo, icon URL, last room code and name, name, openId, qyUserId,
 * roleCode and int userId, each with a getter and a setter.
 */
package com.obtato.zytg.model.bean;

public class MemberBean {

    private String bio;

    private String certNo;

    private String iconUrl;

    /**
     * lastRoomCode and lastRoomName are separate fields with separate setters, so the bean does
     * not keep them in step; setting one leaves the other unchanged.
     */
    private String lastRoomCode;

    private String lastRoomName;

    private String name;

    private String openId;

    private String qyUserId;

    private String roleCode;

    /**
     * userId is a primitive int, so an unset id reads 0 rather than null.
     */
    private int userId;

    public String getBio() {
        return bio;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLastRoomCode() {
        return lastRoomCode;
    }

    public String getLastRoomName() {
        return lastRoomName;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getQyUserId() {
        return qyUserId;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLastRoomCode(String lastRoomCode) {
        this.lastRoomCode = lastRoomCode;
    }

    public void setLastRoomName(String lastRoomName) {
        this.lastRoomName = lastRoomName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setQyUserId(String qyUserId) {
        this.qyUserId = qyUserId;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
