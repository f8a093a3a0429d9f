/*
 * Serializable data holder for one record, made of private fields that each have a plain getter
 * and setter with no checks or conversion. Some text fields start as empty strings and the rest as
 * null, and the int and long fields start at 0 until set. RecentlyViewedDbManager looks records up
 * by article_id, either alone or with show_title. No serialVersionUID is declared, so the
 * serialization id derives from the class shape, and changing the fields breaks reading copies
 * serialized before the change.
 */
package com.obtato.zytg.db.recently;

import com.obtato.zytg.model.bean.ReferBean;

import java.io.Serializable;

/**
 * 最近浏览/阅读记录
 */
public class RecentlyViewedDigest implements Serializable {

    /**
     * Lookup key for RecentlyViewedDbManager.getByArticleId and, together with show_title, for
     * getByArticleIdAndTitle; it starts as null.
     */
    private String article_id;

    /**
     * Starts at 0 until setId is called; nothing in this class assigns it.
     */
    private int id;

    private String owner_id;
    /**
     * owner_name, owner_avatar and category_name start as empty strings, so a fresh object returns
     * "" rather than null; the setters can still store null.
     */
    private String owner_name = "";
    private String owner_avatar = "";
    private String category_name = "";

    private String title = "";
    private String summary = "";
    /**
     * author starts as null, unlike title and summary above, so readers must handle null here.
     */
    private String author;
    private String add_time = "";
    /**
     * The explicit 0 matches Java's default for an int field; exist_demo_url below does the same.
     */
    private int access_deny = 0;
    private String collected_at;
    /**
     * last_show_time and last_show_at are separate fields: each setter changes only its own field,
     * and nothing keeps the two in step.
     */
    private String last_show_time;
    private long last_show_at;
    private String category_code;
    private String category_key;
    private int exist_demo_url = 0;
    private String type_name;
    private String media_type;
    private String source_url;
    private String thumb_cdn_url;
    private String access_level;
    /**
     * is_vote has no initializer and so starts at 0, as do is_invalid and p_id below.
     */
    private int is_vote;

    private String file_url;

    private String file_size;

    private String file_name;

    private int is_invalid;

    private String type;

    private int p_id;

    private String open_id;

    /**
     * Serialized together with this object, so a non-null ReferBean must itself be Serializable or
     * writing this object throws NotSerializableException.
     */
    private ReferBean refer;

    /**
     * Used with article_id by getByArticleIdAndTitle, which can match more than one record.
     */
    private String show_title;

    /**
     * Returns the held ReferBean itself, not a copy, so changes made through it show up in this
     * object.
     */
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

    /**
     * The value is stored as given; a null article_id is accepted.
     */
    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * isPressed is declared below its accessors, which Java allows; it starts false.
     */
    public boolean isPressed() {
        return isPressed;
    }

    /**
     * Because it is not transient, isPressed is written with the record when the object is
     * serialized.
     */
    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    /**
     * 条目被点击了
     */
    private boolean isPressed = false;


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

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    /**
     * Returns 0 when never set, which callers cannot tell apart from a stored 0.
     */
    public long getLast_show_at() {
        return last_show_at;
    }

    public void setLast_show_at(long last_show_at) {
        this.last_show_at = last_show_at;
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
