/*
 * Read-only record of a sent message: id, medias, content, mentioned users, publish time, room
 * name, refusal reason and check status.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class MySendBean {

    private int id;

    private List<MediaBean> medias;

    private String content;

    private List<AtInfoBean> atUserInfos;

    private String publishTime;

    private String roomName;

    private String refuseReason;

    /**
     * An int check status, 0 when never set; refuseReason is a separate field and may be null.
     */
    private int checkStatus;

    public List<MediaBean> getMedias() {
        return medias;
    }

    public String getContent() {
        return content;
    }

    public List<AtInfoBean> getAtUserInfos() {
        return atUserInfos;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getId() {
        return id;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public int getCheckStatus() {
        return checkStatus;
    }
}
