/*
 * Carries one study-history entry as a mutable, serializable bean of thirty-two fields, each read
 * and written through one getter and setter pair with no check, conversion or derived value
 * between them. The fields are independent: nothing keeps related ones consistent, such as the two
 * last-shown times or the played count and video count, so whoever fills an instance must set them
 * together. Unset int and long fields read as 0 and strings as null. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and adding, removing or renaming a
 * field stops older serialized copies from reading back.
 */
package com.obtato.zytg.db.studyHistory;

import java.io.Serializable;

/**
 * One entry of the study history (a row of study_digest): an article, video or course the user
 * opened, with how far a video or course was played.
 */
public class StudyHistoryDigest implements Serializable {

    /**
     * An int, so an unset id reads as 0, and nothing here tells a real id of 0 from a missing one.
     */
    private int p_id;
    private String type;
    private String category_code;
    private String article_id;
    private String title;
    private String summary;
    private String thumb_cdn_url;
    /**
     * Kept as text and never parsed, so its format is whatever the writer used, and nothing
     * compares it with the other time fields.
     */
    private String add_time;
    /**
     * This field and the next two are int, not boolean, and no setter limits them to 0 and 1, so
     * readers should test the exact values they rely on rather than assume only two states.
     */
    private int exist_demo_url;
    private int is_invalid;
    private int access_deny;
    private String access_level;
    private String owner_name;
    private String owner_avatar;
    private String category_key;
    private String category_name;
    private String file_size;
    private String file_name;
    private String file_url;
    private String show_title;
    private String media_type;
    private String source_url;
    /**
     * This is a text form of a last-shown time, while last_show_at below holds a long form. The
     * two are set separately, so one goes stale if only the other is updated.
     */
    private String last_show_time;
    private String video_duration;
    /**
     * Played time is held as text, while played_progress below is an int; neither is computed from
     * the other or from video_duration.
     */
    private String played_duration;
    private int played_progress;
    /**
     * No check keeps played_cnt between 0 and course_video_cnt, so a caller computing a fraction
     * must guard a count of 0; for example, 3 played out of 0 videos would divide by zero in int
     * arithmetic and throw.
     */
    private int course_video_cnt;
    private int played_cnt;
    private String course_code;
    private String course_name;
    /**
     * A long, so it can hold values beyond int range such as epoch milliseconds, but this class
     * fixes no unit for it.
     */
    private long last_show_at;
    /**
     * A String, not a boolean, passed through unchanged, so comparisons must use the exact text
     * the writer stored.
     */
    private String course_completed;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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

    public String getThumb_cdn_url() {
        return thumb_cdn_url;
    }

    public void setThumb_cdn_url(String thumb_cdn_url) {
        this.thumb_cdn_url = thumb_cdn_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getExist_demo_url() {
        return exist_demo_url;
    }

    public void setExist_demo_url(int exist_demo_url) {
        this.exist_demo_url = exist_demo_url;
    }

    public int getIs_invalid() {
        return is_invalid;
    }

    public void setIs_invalid(int is_invalid) {
        this.is_invalid = is_invalid;
    }

    public int getAccess_deny() {
        return access_deny;
    }

    public void setAccess_deny(int access_deny) {
        this.access_deny = access_deny;
    }

    public String getAccess_level() {
        return access_level;
    }

    public void setAccess_level(String access_level) {
        this.access_level = access_level;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_avatar() {
        return owner_avatar;
    }

    public void setOwner_avatar(String owner_avatar) {
        this.owner_avatar = owner_avatar;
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

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getLast_show_time() {
        return last_show_time;
    }

    public void setLast_show_time(String last_show_time) {
        this.last_show_time = last_show_time;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getPlayed_duration() {
        return played_duration;
    }

    public void setPlayed_duration(String played_duration) {
        this.played_duration = played_duration;
    }

    public int getPlayed_progress() {
        return played_progress;
    }

    public void setPlayed_progress(int played_progress) {
        this.played_progress = played_progress;
    }

    public int getCourse_video_cnt() {
        return course_video_cnt;
    }

    public void setCourse_video_cnt(int course_video_cnt) {
        this.course_video_cnt = course_video_cnt;
    }

    public int getPlayed_cnt() {
        return played_cnt;
    }

    public void setPlayed_cnt(int played_cnt) {
        this.played_cnt = played_cnt;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    /**
     * Returns 0 when the value was never set, which sorts before any positive time that was set.
     */
    public long getLast_show_at() {
        return last_show_at;
    }

    public void setLast_show_at(long last_show_at) {
        this.last_show_at = last_show_at;
    }

    public String getCourse_completed() {
        return course_completed;
    }

    public void setCourse_completed(String course_completed) {
        this.course_completed = course_completed;
    }
}
