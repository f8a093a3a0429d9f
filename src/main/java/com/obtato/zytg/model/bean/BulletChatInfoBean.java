/*
 * Holds one chat message record with its sender, moderation fields and two lists of reply content,
 * all as plain fields with paired getters and setters. Identifiers mix types: id, reply_to_id,
 * status and examine_user_id are ints that start at 0, while the room, show and open_id codes are
 * Strings that start null. Times are kept as unparsed Strings, so sorting or comparing messages
 * needs parsing by the caller. Nothing is validated or derived.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class BulletChatInfoBean {
    private int id;
    private String live_room_code;
    private String talkshow_code;
    private String content; //内容
    private String icon_url; //头像
    private String open_id;
    private String customer_name; //姓名
    private String source_type;
    /**
     * An int, so a message that replies to nobody reads as 0 rather than null; reply_to_open_id
     * and reply_to_name are set separately and are not kept in step with it.
     */
    private int reply_to_id;
    private String reply_to_open_id;
    private String reply_to_name;
    /**
     * A bare int with no named constants here; it starts at 0 until set.
     */
    private int status;
    private int examine_user_id;
    /**
     * created_at, updated_at, examine_at and send_time are four independent strings; nothing
     * orders them or fills one from another.
     */
    private String created_at;  //发消息时间
    private String updated_at;
    private String examine_at;
    private String send_time;
    /**
     * Both reply lists hold DanmuContentBean items and start null, and their getters hand back the
     * stored lists themselves, so callers must check for null and should not assume a copy.
     */
    private List<DanmuContentBean> reply_content_list;
    private List<DanmuContentBean> ref_reply_content_list;

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public List<DanmuContentBean> getReply_content_list() {
        return reply_content_list;
    }

    public void setReply_content_list(List<DanmuContentBean> reply_content_list) {
        this.reply_content_list = reply_content_list;
    }

    public List<DanmuContentBean> getRef_reply_content_list() {
        return ref_reply_content_list;
    }

    public void setRef_reply_content_list(List<DanmuContentBean> ref_reply_content_list) {
        this.ref_reply_content_list = ref_reply_content_list;
    }
}
