/*
 * Read-only record of a contact follow-up: customer code and nickname, ziyuan_id, qy_user_id,
 * creation time, sender, source title, content, remark, labels, status and a list of replies that
 * each hold a time and a text.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class FollowTrackBean {

    private String customer_code;

    private String ziyuan_id;

    private String qy_user_id;

    private String customer_nickname;

    private String create_time;

    private String from_user;

    private String contact_source_title;

    private String contact_content;

    private String content_remark;

    /**
     * getLabels returns this array itself, not a copy, so writing to its elements changes the
     * bean.
     */
    private String[] labels;

    private String contact_status;

    /**
     * Null when never set, so a caller checks it before iterating.
     */
    private List<Replys> replys;

    public String getCustomer_code() {
        return customer_code;
    }

    public String getZiyuan_id() {
        return ziyuan_id;
    }

    public String getQy_user_id() {
        return qy_user_id;
    }

    public String getCustomer_nickname() {
        return customer_nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFrom_user() {
        return from_user;
    }

    public String getContact_source_title() {
        return contact_source_title;
    }

    public String getContact_content() {
        return contact_content;
    }

    public String getContent_remark() {
        return content_remark;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getContact_status() {
        return contact_status;
    }

    public List<Replys> getReplys() {
        return replys;
    }

    /**
     * One reply in the thread, with its own creation time and content string.
     */
    public static class Replys {

        private String create_time;

        private String content;

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }
    }
}
