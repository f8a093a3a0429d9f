/*
 * Request body for paging through a room's offline messages. Per the field notes, a lastMsgId of 0
 * asks for the newest page, and each later request passes the smallest id of the page just
 * received. For example, if a page returned ids 40 to 44, the next request sets lastMsgId to 40.
 * All counters are primitive ints, so any left unset are sent as 0.
 */
package com.obtato.zytg.model.bean;

public class ChatOffLineSyncRequest extends ApiJsonRequest{

    /**
     * roomCode : ZYRM2
     * lastMsgId : 0 //(lastMsgId信息id，0则是请求最新消息,传每页的最小一个id)
     * limit : 5
     * firstUncheckMsgId : 1 //（第一条未校验数据id）
     */

    private String roomCode;
    private int lastMsgId;
    private int limit;
    private int firstUncheckMsgId;
    /**
     * Not shown in the sample payload above, and nothing here links it to lastMsgId; it is set and
     * read on its own.
     */
    private int minMsgId;

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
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

    public int getFirstUncheckMsgId() {
        return firstUncheckMsgId;
    }

    public void setFirstUncheckMsgId(int firstUncheckMsgId) {
        this.firstUncheckMsgId = firstUncheckMsgId;
    }

    public int getMinMsgId() {
        return minMsgId;
    }

    public void setMinMsgId(int minMsgId) {
        this.minMsgId = minMsgId;
    }
}
