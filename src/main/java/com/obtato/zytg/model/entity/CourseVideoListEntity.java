/*
 * Holds a course video listing two levels deep: getData() returns a DataBean whose course list
 * contains CourseVideoListBean entries. Every entry field is kept as a String, including group_id
 * and file_size, so any numeric use needs parsing by the caller. Nothing is validated or defaulted
 * here. An unset level reads as null and must be checked before the next call in the chain.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class CourseVideoListEntity extends EntityBase {

    /**
     * Null until set, in which case getData().getCourse() throws NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list is stored and returned as the same reference, so changes made through the
         * getter show up in this object.
         */
        private List<CourseVideoListBean> course;

        public List<CourseVideoListBean> getCourse() {
            return course;
        }

        public void setCourse(List<CourseVideoListBean> course) {
            this.course = course;
        }
    }

    /**
     * Has the same fields as CourseVideoListEntityAdd.DataBean, except that group_id and tag here
     * are both String rather than int and Object.
     */
    public static class CourseVideoListBean {

        private String detail_id;
        private String column_name;
        private String category_key;
        /**
         * Stored as text, so compare values with equals rather than ==.
         */
        private String group_id;
        private String category_name;
        private String title;
        private String summary;
        private String media_type;
        /**
         * Two thumbnail addresses are kept side by side, and this class does not choose between
         * them.
         */
        private String thumb_cdn_url;
        private String thumb_local_url;
        /**
         * Time is kept as raw text, with no parsing or format check.
         */
        private String add_time;
        private String access_level;
        /**
         * Size is kept as text, so a value such as "1024" must go through Long.parseLong before
         * any arithmetic.
         */
        private String file_size;
        /**
         * A plain String here, while the Add variant stores tag as Object.
         */
        private String tag;
        private String course_code;

        public String getDetail_id() {
            return detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getCategory_key() {
            return category_key;
        }

        public void setCategory_key(String category_key) {
            this.category_key = category_key;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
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

        public String getThumb_cdn_url() {
            return thumb_cdn_url;
        }

        public void setThumb_cdn_url(String thumb_cdn_url) {
            this.thumb_cdn_url = thumb_cdn_url;
        }

        public String getThumb_local_url() {
            return thumb_local_url;
        }

        public void setThumb_local_url(String thumb_local_url) {
            this.thumb_local_url = thumb_local_url;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAccess_level() {
            return access_level;
        }

        public void setAccess_level(String access_level) {
            this.access_level = access_level;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getCourse_code() {
            return course_code;
        }

        public void setCourse_code(String course_code) {
            this.course_code = course_code;
        }
    }
}
