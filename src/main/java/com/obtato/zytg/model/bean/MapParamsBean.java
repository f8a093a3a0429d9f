/*
 * Holds a set of named string parameters plus an int access_deny value. Every string field starts
 * as the empty string, so a getter returns an empty string rather than null unless a setter stored
 * null. feed_id, source_url, teacher_qy_user_id, security_code and wx_id have getters only, so
 * this class's methods never change them from that empty default.
 */
package com.obtato.zytg.model.bean;

public class MapParamsBean {

    /**
     * Primitive int that reads 0 until setAccess_deny stores another value.
     */
    private int access_deny;//-1
    /**
     * For a fresh instance, getCategory_key().isEmpty() is true and no null check is needed; only
     * setCategory_key(null) changes that.
     */
    private String category_key = "";
    private String category_name = "";
    private String detail_id = "";
    private String feed_id = "";
    private String guide_media = "";
    private String media_type = "";
    private String source_url = "";
    private String teacher_qy_user_id = "";
    private String title = "";
    private String security_code = "";
    private String wx_id = "";
    private String agent = "";


    public int getAccess_deny() {
        return access_deny;
    }

    public void setAccess_deny(int access_deny) {
        this.access_deny = access_deny;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getGuide_media() {
        return guide_media;
    }

    public void setGuide_media(String guide_media) {
        this.guide_media = guide_media;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getTeacher_qy_user_id() {
        return teacher_qy_user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecurity_code() {
        return security_code;
    }

    public String getWx_id() {
        return wx_id;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }
}
