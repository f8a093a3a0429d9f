/*
 * Adds an inbox id, an app code, a box code and a message mode to whatever ApiJsonRequest carries,
 * each with one plain getter and setter.
 */
package com.obtato.zytg.model.bean;

public class MessageFreeBean extends ApiJsonRequest {

    private int inboxId;
    private int appCode; //客户端APP标识
    private String boxCode;
    /**
     * Defaults to 0 when unset; no allowed range is enforced.
     */
    private int msgMode;
    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public int getInboxId() {
        return inboxId;
    }

    public void setInboxId(int inboxId) {
        this.inboxId = inboxId;
    }

    public int getMsgMode() {
        return msgMode;
    }

    public void setMsgMode(int msgMode) {
        this.msgMode = msgMode;
    }
}
