/*
 * Mutable bean for one comment record: sender open id, name and icon, content, source type, reply
 * target, an int status, reviewer id, and four timestamps kept as text. Getters and setters store
 * and return values unchanged. Int fields start at 0 and String fields start null, so a record
 * with no reply target set shows reply_to_id 0 with a null reply open id and name.
 */
package com.obtato.zytg.model.bean;

public class DanmuContentBean {
    private int id; //弹幕id
    /**
     * Kept separate from talkshow_code; the accessors never keep the two in step.
     */
    private String live_room_code;
    private String talkshow_code;  //直播间id
    private String open_id;
    private String customer_name;
    private String icon_url;
    private String content;
    private String source_type;
    /**
     * Int, so it reads 0 when no reply target has been set.
     */
    private int reply_to_id;
    private String reply_to_open_id;
    private String reply_to_name;
    /**
     * Any int is accepted; the bean gives specific values no meaning.
     */
    private int status;
    /**
     * send_time, examine_at, created_at and updated_at are all plain Strings, so sorting them
     * compares text, not instants; for example "9:00" sorts after "10:00".
     */
    private String send_time;
    /**
     * Reads 0 until a reviewer id is set.
     */
    private int examine_user_id;
    private String examine_at;
    private String created_at;
    private String updated_at;

    public String getLive_room_code() {
        return live_room_code;
    }

    public void setLive_room_code(String live_room_code) {
        this.live_room_code = live_room_code;
    }

    public String getTalkshow_code() {
        return talkshow_code;
    }

    public void setTalkshow_code(String talkshow_code) {
        this.talkshow_code = talkshow_code;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public int getReply_to_id() {
        return reply_to_id;
    }

    public void setReply_to_id(int reply_to_id) {
        this.reply_to_id = reply_to_id;
    }

    public String getReply_to_open_id() {
        return reply_to_open_id;
    }

    public void setReply_to_open_id(String reply_to_open_id) {
        this.reply_to_open_id = reply_to_open_id;
    }

    public String getReply_to_name() {
        return reply_to_name;
    }

    public void setReply_to_name(String reply_to_name) {
        this.reply_to_name = reply_to_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExamine_user_id() {
        return examine_user_id;
    }

    public void setExamine_user_id(int examine_user_id) {
        this.examine_user_id = examine_user_id;
    }

    public String getExamine_at() {
        return examine_at;
    }

    public void setExamine_at(String examine_at) {
        this.examine_at = examine_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
