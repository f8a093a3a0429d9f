/*
 * Serializable bean for one entry of a content list, holding the item's category, owner, text,
 * media and file details, timestamps and access flags. Each field is read and written through its
 * own accessor with no checks. Several display strings start as "" while the other Strings start
 * null, so callers must treat the two groups differently. The refer field holds a nested
 * ReferBean, and isPressed carries local press state beside the received data.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class PersonCenterListBean implements Serializable {


    /**
     * category_code : 26
     * show_title :
     * type : 2
     * owner_id : 790
     * owner_avatar :
     * category_name : 每日点评
     * title : 什么叫做一剑寒霜十四州？这位剑神只出一招，就让这里成为了禁地
     * summary : 历史处处都是秘密，这里就分享一段隐藏的历史秘密，而且事关 传奇剑神, 只出一招, 废墟里的暗流......
     * media_type : article
     * thumb_cdn_url :
     * access_level : 0
     * is_vote : 0
     * add_time : 2020-10-10 12:25:56
     * file_url : 9gwx19v4X9iXgIQSrzCMkw__.docx
     * file_size : 13kb
     * file_name : 测试
     * is_invalid : 0
     * collected_at : 2020-10-10 12:25:56
     * last_show_time : 2020-11-04 14:47:22
     */

    private String open_id;
    /**
     * Numeric-looking values such as category_code (26 in the sample) and type (2) are kept as
     * Strings, so compare them as text. For example, "2".equals(getType()) also tolerates null.
     */
    private String category_code;
    private String show_title;
    private String type;
    private String type_name;
    private String owner_id;
    private String author;
    /**
     * These five fields, and add_time below, start as empty strings, so a new instance returns ""
     * instead of null; a setter call with null still replaces that default.
     */
    private String owner_name = "";
    private String owner_avatar = "";
    private String category_name = "";
    private String title = "";
    private String summary = "";
    private String media_type;
    private String source_url;
    private String thumb_cdn_url;
    /**
     * access_level is a String ("0" in the sample), while the flags is_vote, access_deny and
     * is_invalid are ints, so compare each in its own type.
     */
    private String access_level;
    private int is_vote;
    /**
     * Explicitly 0, which is also the int default, so getAccess_deny returns 0 for any instance
     * that never had it set.
     */
    private int access_deny=0;
    private String add_time = "";
    private String file_url;
    /**
     * Held as text with a unit, as in the sample's "13kb", so it is for display; any size
     * arithmetic needs its own parsing.
     */
    private String file_size;
    private String file_name;
    private int is_invalid;
    /**
     * collected_at, last_show_time and add_time are plain strings in year-month-day
     * hour:minute:second form in the sample. No parsing happens here, and string order matches
     * time order only while that fixed-width form holds.
     */
    private String collected_at;
    private String last_show_time;
    private String article_id;
    private String category_key;
    private int exist_demo_url = 0;  // 是否存在demo, 0 不存在, 1 存在
    private ReferBean refer;
    /**
     * A primitive int, so an entry without an id reads 0 rather than null.
     */
    private int id;
    /**
     * Starts false and changes only through setPressed; it is state kept beside the received data,
     * not part of it.
     */
    private boolean isPressed = false;

    public ReferBean getRefer() {
        return refer;
    }

    public void setRefer(ReferBean refer) {
        this.refer = refer;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public int getAccess_deny() {
        return access_deny;
    }

    public void setAccess_deny(int access_deny) {
        this.access_deny = access_deny;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOwner_avatar() {
        return owner_avatar;
    }

    public void setOwner_avatar(String owner_avatar) {
        this.owner_avatar = owner_avatar;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getThumb_cdn_url() {
        return thumb_cdn_url;
    }

    public void setThumb_cdn_url(String thumb_cdn_url) {
        this.thumb_cdn_url = thumb_cdn_url;
    }

    public String getAccess_level() {
        return access_level;
    }

    public void setAccess_level(String access_level) {
        this.access_level = access_level;
    }

    public int getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getIs_invalid() {
        return is_invalid;
    }

    public void setIs_invalid(int is_invalid) {
        this.is_invalid = is_invalid;
    }

    public String getCollected_at() {
        return collected_at;
    }

    public void setCollected_at(String collected_at) {
        this.collected_at = collected_at;
    }

    public String getLast_show_time() {
        return last_show_time;
    }

    public void setLast_show_time(String last_show_time) {
        this.last_show_time = last_show_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public int getExist_demo_url() {
        return exist_demo_url;
    }

    public void setExist_demo_url(int exist_demo_url) {
        this.exist_demo_url = exist_demo_url;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
