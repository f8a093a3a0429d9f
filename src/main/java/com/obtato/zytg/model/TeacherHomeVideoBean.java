/*
 * Plain data holder for one feed item carrying video or file details: identifiers, times, owner,
 * category, title and summary, image, media and file links, and access fields. Each field has a
 * getter and setter that store and return it with no checks or conversion.
 */
package com.obtato.zytg.model;

public class TeacherHomeVideoBean {

    /**
     * An int field, so it reads 0 until set rather than null.
     */
    private int feed_id;
    /**
     * Times are kept as strings, so nothing here parses them or applies a time zone; ordering
     * items by time needs the caller to parse these values first.
     */
    private String add_time;
    private String feed_time;
    private String feed_owner;
    /**
     * An int with no named constants in this class, so the meaning of each value is defined
     * elsewhere; it defaults to 0.
     */
    private int feed_type;
    private String category_key;
    private String title;
    private String summary;
    private String source_url;
    private String thumb_cdn_url;
    private String origin_image_url;
    /**
     * access_level and access_deny are independent fields; neither is derived from the other here.
     */
    private String access_level;
    private String owner_id;
    private String owner_avatar;
    private String category_name;
    private String column_key;
    /**
     * Reads 0 until set, and no check limits it to 0 or 1.
     */
    private int is_teacher;
    /**
     * Held as a string, so any unit or format is passed through as given and sizes cannot be
     * compared numerically without parsing.
     */
    private String file_size;
    private String file_name;
    private String file_url;
    private String show_title;
    private String media_type;
    /**
     * An int that defaults to 0 when never set.
     */
    private int access_deny;

    public int getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFeed_time() {
        return feed_time;
    }

    public void setFeed_time(String feed_time) {
        this.feed_time = feed_time;
    }

    public String getFeed_owner() {
        return feed_owner;
    }

    public void setFeed_owner(String feed_owner) {
        this.feed_owner = feed_owner;
    }

    public int getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(int feed_type) {
        this.feed_type = feed_type;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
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

    public String getOrigin_image_url() {
        return origin_image_url;
    }

    public void setOrigin_image_url(String origin_image_url) {
        this.origin_image_url = origin_image_url;
    }

    public String getAccess_level() {
        return access_level;
    }

    public void setAccess_level(String access_level) {
        this.access_level = access_level;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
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

    public String getColumn_key() {
        return column_key;
    }

    public void setColumn_key(String column_key) {
        this.column_key = column_key;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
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

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public int getAccess_deny() {
        return access_deny;
    }

    public void setAccess_deny(int access_deny) {
        this.access_deny = access_deny;
    }
}
