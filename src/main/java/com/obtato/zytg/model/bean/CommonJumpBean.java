/*
 * Describes where a tap should lead: a jump_type string and a jump_params map, plus optional
 * context such as detail, feed, course and category ids, a source url, an access-deny flag and two
 * embedded detail objects. Several fields start non-null (guide_media as "blank", access_deny as
 * 0, empty strings, an empty map), so a fresh instance can be read without null checks on those.
 * Being Serializable, the bean serializes only if its embedded objects and map values are
 * serializable too.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.entity.ContentDetailsEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonJumpBean implements Serializable {


    /**
     * jump_type : internal_web
     * jump_params : {"title":"活动1","url":""}
     * media_type : home_tulo,mymsg_header,info_header,trade_header,chat_horn
     * source_agent: ""
     */


    private String jump_type;
    private String sourseUrl;
    private String category;
    private String detailId;
    private String feedId;
    /**
     * Defaults to the literal "blank" rather than null, so comparisons see "blank" until
     * setGuide_media is called.
     */
    private String guide_media = "blank";
    private String courseCode;
    /**
     * Boxed Integer starting at 0. setAccess_deny(null) is allowed, and unboxing getAccess_deny()
     * to int afterwards would throw NullPointerException.
     */
    private Integer access_deny = 0;
    private TouguDetailBean touguDetail;
    /**
     * For Java serialization of this bean to succeed, ContentDetailsEntity must itself implement
     * Serializable.
     */
    private ContentDetailsEntity contentDetailsEntity;
    /**
     * Starts as an empty HashMap, so getJump_params().put(...) works on a new instance. Values are
     * Object (the sample holds strings such as title and url), and each must be serializable for
     * the bean to serialize.
     */
    private Map<String, Object> jump_params = new HashMap<>();
    /**
     * title, media_type and source_agent start as empty strings, not null; media_type in the
     * sample is a comma-separated list held as one string.
     */
    private String title = "";
    private String media_type = "";
    private String source_agent = "";

    /**
     * Has no default, so unlike title it reads null until set.
     */
    private String categoryName ;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Exposed by isBuy and setBuy as the bean property buy; it reads false until set.
     */
    private boolean isBuy =false;

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public TouguDetailBean getTouguDetail() {
        return touguDetail;
    }

    public void setTouguDetail(TouguDetailBean touguDetail) {
        this.touguDetail = touguDetail;
    }

    public ContentDetailsEntity getContentDetailsEntity() {
        return contentDetailsEntity;
    }

    public void setContentDetailsEntity(ContentDetailsEntity contentDetailsEntity) {
        this.contentDetailsEntity = contentDetailsEntity;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getGuide_media(){
        return this.guide_media;
    }

    public void setGuide_media( String guide_media){
        this.guide_media = guide_media;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getAccess_deny() {
        return access_deny;
    }

    public void setAccess_deny(Integer access_deny) {
        this.access_deny = access_deny;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    /**
     * Returns the live map, not a copy; changes through it, or a null passed to setJump_params,
     * affect every reader of this bean.
     */
    public Map<String, Object> getJump_params() {
        return jump_params;
    }

    public void setJump_params(Map<String, Object> jump_params) {
        this.jump_params = jump_params;
    }

    public String getSourseUrl() {
        return sourseUrl;
    }

    public void setSourseUrl(String sourseUrl) {
        this.sourseUrl = sourseUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getSource_agent() {
        return source_agent;
    }

    public void setSource_agent(String source_agent) {
        this.source_agent = source_agent;
    }


    /**
     * Holds a detail entry entirely as strings, ids and add_time included, with nothing parsed or
     * checked. Its feed_Id is separate from the outer feedId, and nothing keeps the two in step.
     */
    public static class TouguDetailBean implements Serializable {
        private String feed_Id;
        private String id;
        private String category_key;
        private String add_time;
        private String teacher_head;
        private String teacher_name;
        private String source;
        private String picture_url;
        private String content;
        /**
         * The only camelCase field among snake_case ones; its accessors follow the field name as
         * getTeacherId.
         */
        private String teacherId;
        private String article_id;

        public String getFeed_Id() {
            return feed_Id;
        }

        public void setFeed_Id(String feed_Id) {
            this.feed_Id = feed_Id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_key() {
            return category_key;
        }

        public void setCategory_key(String category_key) {
            this.category_key = category_key;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacher_head() {
            return teacher_head;
        }

        public void setTeacher_head(String teacher_head) {
            this.teacher_head = teacher_head;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }
    }
}
