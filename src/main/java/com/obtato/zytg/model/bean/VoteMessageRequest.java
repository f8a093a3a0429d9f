/*
 * Carries the fields of a message-vote call on top of ApiJsonRequest: a room code, two message
 * identifiers (int msgId and String mid), a score, an emoji name, a trace id, a publish time
 * string and a send timestamp. All of these are plain get/set pairs.
 */
package com.obtato.zytg.model.bean;

public class VoteMessageRequest extends ApiJsonRequest {
    private String publishTime;

    /**
     * sendTs is an int, so its value must stay at or below 2,147,483,647. A seconds count near 1.7
     * billion fits, but a millisecond count about a thousand times larger does not.
     */
    private int sendTs;

    private int msgId;
    private String roomCode;
    /**
     * score is an int with no range check here; any limit on allowed values is left to the caller.
     */
    private int score;
    private String traceId;
    private String emojiName;
    private String mid;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getSendTs() {
        return sendTs;
    }

    public void setSendTs(int sendTs) {
        this.sendTs = sendTs;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
