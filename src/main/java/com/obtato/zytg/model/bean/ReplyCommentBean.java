/*
 * Serializable record of one reply or discussion entry. It holds the author's identity and display
 * data, the article it belongs to, its content, moderation and pinning fields, like counts, image
 * fields and the entry it refers to. Nested replies sit in ref_content_list as more
 * ReplyCommentBean objects, forming a tree with no depth limit. The class only stores values:
 * nothing here reads type, compares it with the two constants, or keeps the ref_ fields consistent
 * with ref_content_list.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyCommentBean implements Serializable {
    /**
     * Public constants that callers may compare with getType(); this class itself never uses them.
     */
    public static final String Live_Type = "live_discuss";
    public static final String Comment_Type = "article_reply";

    private int id;
    private String open_id;
    private String type;
    private String article_id;
    private String article_title;
    /**
     * Several identifiers are ints, while open_id, article_id and ref_open_id are Strings. An int
     * field that was never set reads as 0.
     */
    private int article_author_user_id;
    private String content;
    /**
     * ref_id and ref_content describe the entry being replied to. Nothing here checks that ref_id
     * matches any entry in ref_content_list.
     */
    private int ref_id;
    private String ref_content;
    private String ref_open_id;
    private int is_all_visible;
    private int forward_to_twitter;
    private int status;
    private int placed_status;
    /**
     * Declared as Object, so it can hold any value. Java serialization of this bean fails with
     * NotSerializableException if the field holds an object that is not serializable at that
     * moment.
     */
    private Object placed_at;
    private int examine_user_id;
    private String examine_at;
    private String created_at;
    private String updated_at;
    /**
     * is_like and like_sum are independent ints and the bean does not keep them in step. A caller
     * that changes one has to update the other itself.
     */
    private int is_like;
    private int like_sum;
    private String nickname;
    private int is_auth;
    private String icon_url;
    private int is_teacher;
    /**
     * send_time_text is a separate string alongside created_at and updated_at; it is not derived
     * from them here.
     */
    private String send_time_text;
    private String teacher_qy_userid;
    private String ref_nickname;
    private String ref_icon_url;
    private int ref_is_teacher;
    /**
     * This is a different field from teacher_qy_userid above. The names differ only in the case of
     * one letter and each has its own getter and setter, so setting one leaves the other
     * unchanged.
     */
    private String teacher_qy_userId;
    private String ref_discuss_img;
    private String ref_achieve_img;
    /**
     * discuss_img and achieve_img describe this entry, while the ref_ pair just above describe the
     * referenced entry; all four are plain strings.
     */
    private String discuss_img;
    private String achieve_img;
    /**
     * medal_id and ref_medal_id split the same way: one for this entry, one for the referenced
     * entry, and both read 0 when unset.
     */
    private int medal_id;
    private int ref_medal_id;
    private int is_self;
    /**
     * A self-typed list, so nested replies are walked recursively. Serializing the bean also
     * serializes every nested entry. The list may be null.
     */
    private List<ReplyCommentBean> ref_content_list;

    public List<ReplyCommentBean> getRef_content_list() {
        return ref_content_list;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through
     * getRef_content_list.
     */
    public void setRef_content_list(List<ReplyCommentBean> ref_content_list) {
        this.ref_content_list = ref_content_list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public int getArticle_author_user_id() {
        return article_author_user_id;
    }

    public void setArticle_author_user_id(int article_author_user_id) {
        this.article_author_user_id = article_author_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRef_id() {
        return ref_id;
    }

    public void setRef_id(int ref_id) {
        this.ref_id = ref_id;
    }

    public String getRef_content() {
        return ref_content;
    }

    public void setRef_content(String ref_content) {
        this.ref_content = ref_content;
    }

    public String getRef_open_id() {
        return ref_open_id;
    }

    public void setRef_open_id(String ref_open_id) {
        this.ref_open_id = ref_open_id;
    }

    public int getIs_all_visible() {
        return is_all_visible;
    }

    public void setIs_all_visible(int is_all_visible) {
        this.is_all_visible = is_all_visible;
    }

    public int getForward_to_twitter() {
        return forward_to_twitter;
    }

    public void setForward_to_twitter(int forward_to_twitter) {
        this.forward_to_twitter = forward_to_twitter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlaced_status() {
        return placed_status;
    }

    public void setPlaced_status(int placed_status) {
        this.placed_status = placed_status;
    }

    public Object getPlaced_at() {
        return placed_at;
    }

    public void setPlaced_at(Object placed_at) {
        this.placed_at = placed_at;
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

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike_sum() {
        return like_sum;
    }

    public void setLike_sum(int like_sum) {
        this.like_sum = like_sum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    public String getSend_time_text() {
        return send_time_text;
    }

    public void setSend_time_text(String send_time_text) {
        this.send_time_text = send_time_text;
    }

    public String getTeacher_qy_userid() {
        return teacher_qy_userid;
    }

    public void setTeacher_qy_userid(String teacher_qy_userid) {
        this.teacher_qy_userid = teacher_qy_userid;
    }

    public String getRef_nickname() {
        return ref_nickname;
    }

    public void setRef_nickname(String ref_nickname) {
        this.ref_nickname = ref_nickname;
    }

    public String getRef_icon_url() {
        return ref_icon_url;
    }

    public void setRef_icon_url(String ref_icon_url) {
        this.ref_icon_url = ref_icon_url;
    }

    public int getRef_is_teacher() {
        return ref_is_teacher;
    }

    public void setRef_is_teacher(int ref_is_teacher) {
        this.ref_is_teacher = ref_is_teacher;
    }

    public String getTeacher_qy_userId() {
        return teacher_qy_userId;
    }

    public void setTeacher_qy_userId(String teacher_qy_userId) {
        this.teacher_qy_userId = teacher_qy_userId;
    }

    public String getRef_discuss_img() {
        return ref_discuss_img;
    }

    public void setRef_discuss_img(String ref_discuss_img) {
        this.ref_discuss_img = ref_discuss_img;
    }

    public String getRef_achieve_img() {
        return ref_achieve_img;
    }

    public void setRef_achieve_img(String ref_achieve_img) {
        this.ref_achieve_img = ref_achieve_img;
    }

    public String getDiscuss_img() {
        return discuss_img;
    }

    public void setDiscuss_img(String discuss_img) {
        this.discuss_img = discuss_img;
    }

    public String getAchieve_img() {
        return achieve_img;
    }

    public void setAchieve_img(String achieve_img) {
        this.achieve_img = achieve_img;
    }

    public int getMedal_id() {
        return medal_id;
    }

    public void setMedal_id(int medal_id) {
        this.medal_id = medal_id;
    }

    public int getRef_medal_id() {
        return ref_medal_id;
    }

    public void setRef_medal_id(int ref_medal_id) {
        this.ref_medal_id = ref_medal_id;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }
}
