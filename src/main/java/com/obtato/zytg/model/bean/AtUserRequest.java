/*
 * Write-only request with three ids.
 */
package com.obtato.zytg.model.bean;

public class AtUserRequest {

    /**
     * Boxed, so teacherId and msgId stay null if never set, while userId defaults to 0.
     */
    private Integer teacherId;

    private Integer msgId;

    private int userId;

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
