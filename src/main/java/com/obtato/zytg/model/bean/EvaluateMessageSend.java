/*
 * Reply to sending an evaluation: an int status code and a DataBean echoing the room code, trace
 * id and score, without the publish time that EvaluateMessage carries; all of it is read-only.
 */
package com.obtato.zytg.model.bean;

public class EvaluateMessageSend {

    private int code;

    private EvaluateMessageSend.DataBean data;

    public int getCode() {
        return code;
    }

    public EvaluateMessageSend.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String roomCode;

        private String traceId;

        private Integer score;

        public String getRoomCode() {
            return roomCode;
        }

        public String getTraceId() {
            return traceId;
        }

        public Integer getScore() {
            return score;
        }
    }
}
