/*
 * Read-only evaluation of a message: room code, trace id, long publish time and score.
 */
package com.obtato.zytg.model.bean;

public class EvaluateMessage {

    private String roomCode;

    private String traceId;

    private long publishTime;

    /**
     * An Integer, so it is null when absent rather than 0.
     */
    private Integer score;

    public String getRoomCode() {
        return roomCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public Integer getScore() {
        return score;
    }
}
