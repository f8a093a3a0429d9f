/*
 * ApiJsonRequest subclass holding a trace id, a box code, an inbox id and two Long position ids,
 * each exposed through a getter and a setter. The id fields are boxed, so each stays null until
 * set instead of defaulting to zero. toString lists every field and quotes the two strings; a null
 * field prints as null.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class InboxReadForm  extends ApiJsonRequest {
    private String traceId;

    private String boxCode;
    private Integer inboxId;
    private Long lastMessageId;
    private Long lastCursorId;


    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public Integer getInboxId() {
        return inboxId;
    }

    public void setInboxId(Integer inboxId) {
        this.inboxId = inboxId;
    }

    public Long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public Long getLastCursorId() {
        return lastCursorId;
    }

    public void setLastCursorId(Long lastCursorId) {
        this.lastCursorId = lastCursorId;
    }

    /**
     * The numeric ids come first in the output and the two quoted strings last, the reverse of
     * their declaration order.
     */
    @Override
    public String toString() {
        return "InboxReadForm{" +
                "inboxId=" + inboxId +
                ", lastMessageId=" + lastMessageId +
                ", lastCursorId=" + lastCursorId +
                ", boxCode='" + boxCode + '\'' +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
