/*
 * Request body, built on ApiJsonRequest, that gives a kind id, the sender's two ids, a room code,
 * recipient id lists, and a lastMsgId and limit pair for paging. Every field is a plain property
 * with no checks, so callers decide which of them to fill.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class ChatLoginRequest extends ApiJsonRequest {
    /**
     * kindId, lastMsgId and limit are primitive ints, so any left unset are sent as 0 rather than
     * omitted.
     */
    private int kindId;

    private String fromQyUserId;
    private String fromOpenId;
    private String roomCode;
    /**
     * The recipient lists are stored by reference, not copied. A list passed to setToOpenId and
     * changed later shows that change in this request, and either list stays null unless set.
     */
    private List<String> toOpenId;
    private List<String> toQyUserId;
    private int lastMsgId;
    private int limit;

    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public String getFromQyUserId() {
        return fromQyUserId;
    }

    public void setFromQyUserId(String fromQyUserId) {
        this.fromQyUserId = fromQyUserId;
    }

    public String getFromOpenId() {
        return fromOpenId;
    }

    public void setFromOpenId(String fromOpenId) {
        this.fromOpenId = fromOpenId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public List<String> getToOpenId() {
        return toOpenId;
    }

    public void setToOpenId(List<String> toOpenId) {
        this.toOpenId = toOpenId;
    }

    public List<String> getToQyUserId() {
        return toQyUserId;
    }

    public void setToQyUserId(List<String> toQyUserId) {
        this.toQyUserId = toQyUserId;
    }

    public int getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(int lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }


}
