/*
 * Extends ApiJsonRequest with a score, a traceId and a roomCode. The getters and setters pass
 * values through unchanged, and score is an int with no range check that reads 0 when unset.
 */
package com.obtato.zytg.model.bean;

public class EvaluateAckMessageRequest extends ApiJsonRequest {

    private int score;
    private String traceId;
    private String roomCode;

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

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
