/*
 * Serializable chat sender profile with room, role, identity and display fields plus a
 * SendMedalInfoBean. Every field has a getter and a setter, so instances can be built or edited in
 * code as well as loaded. Serializing it also serializes medalInfo, which works because
 * SendMedalInfoBean implements Serializable.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

/**
 * Who sent a chat message, with the medal shown beside the name.
 */
public class SenderBean implements Serializable {

    /**
     * lastRoomCode and lastRoomName have separate setters, so updating one does not update the
     * other.
     */
    private String lastRoomCode;

    private String lastRoomName;

    private String roleCode;

    /**
     * A boxed Integer, so it can be null, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer userId;

    private String openId;

    private String iconUrl;

    private String name;

    /**
     * A String id kept apart from the Integer userId and from openId; none of the three is derived
     * from another.
     */
    private String qyUserId;

    private Integer roleId;

    private String customerCode;

    private String certNo;

    private String nickName;

    /**
     * Null until set, so check it before reading any medal field.
     */
    private SendMedalInfoBean medalInfo;

    public String getLastRoomCode() {
        return lastRoomCode;
    }

    public void setLastRoomCode(String lastRoomCode) {
        this.lastRoomCode = lastRoomCode;
    }

    public String getLastRoomName() {
        return lastRoomName;
    }

    public void setLastRoomName(String lastRoomName) {
        this.lastRoomName = lastRoomName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * Returns the boxed value. Comparing two ids with == compares references, so use equals.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQyUserId() {
        return qyUserId;
    }

    public void setQyUserId(String qyUserId) {
        this.qyUserId = qyUserId;
    }

    /**
     * Same boxing rule as userId: it may be null, so check before unboxing.
     */
    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public SendMedalInfoBean getMedalInfo() {
        return medalInfo;
    }

    public void setMedalInfo(SendMedalInfoBean medalInfo) {
        this.medalInfo = medalInfo;
    }
}
