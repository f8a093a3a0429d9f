/*
 * Holds one feed item as a mutable bean: a type tag, owner details, times, a summary, a jump
 * target with parameters, access and vote values, attached file and card details, and an optional
 * ReferBean. There is no logic beyond getters and setters and a bean type reported through
 * BeanTypeProvider, so callers decide behaviour from the stored values. Several text fields start
 * as empty strings, so reading them before any setter runs gives "" instead of null; the rest
 * start as null or 0. Implementing Serializable lets the whole item go through Java serialization,
 * provided every object it holds is serializable too.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FeedsBean implements BeanTypeProvider, Serializable {

    /**
     * Named string values kept as public constants; no method in this class compares any field
     * against them, so any check on them happens in calling code.
     */
    public static final String H5 = "h5";
    public static final String PDF = "pdf";
    public static final String BLANK = "blank";
    public static final String MESSAGE = "message";
    public static final String PAGE = "page";
    public static final String AD = "ad";

    public static final String COURSE = "course_gensee";

    /**
     * Integer constant exposed for callers; nothing in this class reads it or compares a field to
     * it.
     */
    public static final int NEEDVIP = 1;


    /**
     * Text fields given "" here return an empty string from their getters until a setter
     * explicitly stores null.
     */
    private String title = "";
    private String feed_id;
    private String feed_owner = "";
    private String feed_type;
    private String feed_time;
    private String owner_avatar = "";
    private String summary = "";
    private String owner_id;
    /**
     * Boxed, so it is null when never set; unboxing a null Integer into an int throws
     * NullPointerException.
     */
    private Integer is_teacher;

    public ReferBean getRefer() {
        return refer;
    }

    public void setRefer(ReferBean refer) {
        this.refer = refer;
    }

    /**
     * Stays null until setRefer is called; for Java serialization the ReferBean stored here must
     * itself be serializable.
     */
    private ReferBean refer;

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public Integer getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(Integer is_teacher) {
        this.is_teacher = is_teacher;
    }

    private String category_name = "";
    private int feed_flag;
    /**
     * Starts as an empty HashMap, so getJump_params is non-null until setJump_params replaces it.
     * The getter returns this same map, so entries a caller adds change the bean, and for Java
     * serialization every value put in it must be serializable.
     */
    private Map<String, Object> jump_params = new HashMap<>();
    private String jump_type;
    private String source_agent;
    private String column_key;
    private int access_deny = 0;
    private String add_time = "";
    private String category_key;

    private String thumb_cdn_url;
    private String media_type;
    /**
     * Plain int counters start at 0, and their setters store any int, negatives included, with no
     * range check.
     */
    private int vote_cnt;
    private int is_vote;

    public String getDemo_url() {
        return demo_url;
    }

    public void setDemo_url(String demo_url) {
        this.demo_url = demo_url;
    }

    private String demo_url = "";

    public String getGuide_media() {
        return guide_media;
    }

    public void setGuide_media(String guide_media) {
        this.guide_media = guide_media;
    }

    /**
     * Starts as "blank", the same text as the BLANK constant, whereas the other optional strings
     * here start as "" or null.
     */
    private String guide_media = "blank";

    public String getGuide_msg() {
        return guide_msg;
    }

    public void setGuide_msg(String guide_msg) {
        this.guide_msg = guide_msg;
    }

    private String guide_msg = "";

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    private String source_url;

    public String getThumb_cdn_url() {
        return thumb_cdn_url;
    }

    public void setThumb_cdn_url(String thumb_cdn_url) {
        this.thumb_cdn_url = thumb_cdn_url;
    }


    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public Map<String, Object> getJump_params() {
        return jump_params;
    }

    /**
     * Stores the reference as given; passing null makes getJump_params return null from then on
     * and loses the empty-map default.
     */
    public void setJump_params(Map<String, Object> jump_params) {
        this.jump_params = jump_params;
    }

    public String getSource_agent() {
        return source_agent;
    }

    public void setSource_agent(String source_agent) {
        this.source_agent = source_agent;
    }

    public String getColumn_key() {
        return column_key;
    }

    public void setColumn_key(String column_key) {
        this.column_key = column_key;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeed_owner() {
        return feed_owner;
    }

    public void setFeed_owner(String feed_owner) {
        this.feed_owner = feed_owner;
    }

    public String getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(String feed_type) {
        this.feed_type = feed_type;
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

    public String getFeed_time() {
        return feed_time;
    }

    public void setFeed_time(String feed_time) {
        this.feed_time = feed_time;
    }

    public int getFeed_flag() {
        return feed_flag;
    }

    public void setFeed_flag(int feed_flag) {
        this.feed_flag = feed_flag;
    }

    public String getOwner_avatar() {
        return owner_avatar;
    }

    public void setOwner_avatar(String owner_avatar) {
        this.owner_avatar = owner_avatar;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Always returns 0 whatever the fields hold, so every FeedsBean reports the same bean type
     * through BeanTypeProvider.
     */
    @Override
    public int getBeanType() {
        return 0;
    }


    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getAccess_level() {
        return access_level;
    }

    public void setAccess_level(String access_level) {
        this.access_level = access_level;
    }

    /**
     * Held as free text with no default, so it stays null until set, unlike access_deny, which
     * starts at 0.
     */
    private String access_level;

    public int getVote_cnt() {
        return vote_cnt;
    }

    public void setVote_cnt(int vote_cnt) {
        this.vote_cnt = vote_cnt;
    }

    public int getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
    }

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private String file_url;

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

    /**
     * file_size is a String, so it is kept exactly as given and is never parsed or converted to a
     * number here.
     */
    private String file_size;
    private String file_name;

    private String card_url;

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_type_text() {
        return card_type_text;
    }

    public void setCard_type_text(String card_type_text) {
        this.card_type_text = card_type_text;
    }

    public String getCard_url() {
        return card_url;
    }

    public void setCard_url(String card_url) {
        this.card_url = card_url;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    /**
     * card_type, card_type_text and show_title start null, and nothing here keeps card_type_text
     * in step with card_type.
     */
    private String card_type;
    private String card_type_text;
    private String show_title;


}
