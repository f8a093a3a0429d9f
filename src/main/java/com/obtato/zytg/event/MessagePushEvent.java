package com.obtato.zytg.event;

/**
 * Posted when a pushed inbox message arrives: its app code (message type), its box code
 * (the column key, e.g. "xuezhanfa") and its inbox id.
 */
public class MessagePushEvent {

    private final int type;
    private final String tag;
    private final int inboxId;

    public MessagePushEvent(Integer type, String tag, Integer inboxId) {
        this.type = type == null ? 0 : type;
        this.tag = tag;
        this.inboxId = inboxId == null ? 0 : inboxId;
    }

    public int getType() {
        return type;
    }

    public int getMessageType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getColumnKey() {
        return tag;
    }

    public int getBoxId() {
        return inboxId;
    }

    public int getInboxId() {
        return inboxId;
    }
}
