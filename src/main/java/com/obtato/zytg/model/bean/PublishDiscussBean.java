/*
 * Mutable holder for one discussion message: sender and reply-target identifiers, display name and
 * icon, the show and room codes it belongs to, its text and send time, plus three int fields. It
 * has no logic. Every field is null or 0 until its setter runs, so callers must check strings for
 * null before using them.
 */
package com.obtato.zytg.model.bean;

public class PublishDiscussBean {

    private String icon_url;
    private String talkshow_code;
    /**
     * Paired with reply_to_name, but the class does not check that both are set together, so
     * either can be null on its own.
     */
    private String reply_to_open_id;
    private String send_time;
    private String open_id;
    private String reply_to_name;
    private String live_room_code;
    private String customer_name;
    private String content;
    /**
     * These three int fields cannot be null; a value that was never set reads as 0, which looks
     * the same as an explicit 0.
     */
    private int status;
    private int id;
    private int is_self;

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setTalkshow_code(String talkshow_code) {
        this.talkshow_code = talkshow_code;
    }

    public void setReply_to_open_id(String reply_to_open_id) {
        this.reply_to_open_id = reply_to_open_id;
    }

    /**
     * send_time is kept as raw text; no parsing or format check happens here.
     */
    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setReply_to_name(String reply_to_name) {
        this.reply_to_name = reply_to_name;
    }

    public void setLive_room_code(String live_room_code) {
        this.live_room_code = live_room_code;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getTalkshow_code() {
        return talkshow_code;
    }

    public String getReply_to_open_id() {
        return reply_to_open_id;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getReply_to_name() {
        return reply_to_name;
    }

    public String getLive_room_code() {
        return live_room_code;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }
}
