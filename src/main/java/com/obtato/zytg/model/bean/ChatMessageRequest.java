/*
 * Carries a chat message that a client sends to a room: text with optional @-mentions, images or a
 * video, and a room code, kind, timestamps, score, title, link and trace id. Every field has a
 * setter and none has a getter. Its values can therefore leave the bean only through reflection.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class ChatMessageRequest {

    private int markJiepan;

    private String content;

    private List<AtUserRequest> atUserInfos;

    private String roomCode;

    private int kindId;

    /**
     * An int, so the send timestamp must fit a signed 32-bit value; an unset one stays 0.
     */
    private int sendTs;

    /**
     * publishTime is kept as a string here, separate from the numeric sendTs; setting one leaves
     * the other unchanged.
     */
    private String publishTime;

    private List<ImageBean> images;

    private VideoBean video;

    private int score;

    private String title;

    private String detailUrl;

    private String traceId;

    public void setMarkJiepan(int markJiepan) {
        this.markJiepan = markJiepan;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAtUserInfos(List<AtUserRequest> atUserInfos) {
        this.atUserInfos = atUserInfos;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public void setSendTs(int sendTs) {
        this.sendTs = sendTs;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
