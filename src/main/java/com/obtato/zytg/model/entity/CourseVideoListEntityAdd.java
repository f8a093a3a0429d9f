/*
 * Holds course video entries as a flat list: getData() returns DataBean items directly instead of
 * through a wrapper object as in CourseVideoListEntity. Entries carry the same fields, but
 * group_id is an int and tag is an untyped Object, so code copying between the two types must
 * convert both. The list and each field are stored and returned as given, with no checks.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class CourseVideoListEntityAdd extends EntityBase {

    /**
     * Null until set. An empty list and a missing one are different states that callers must
     * handle separately.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Field names keep their underscores, so the accessor names do too, e.g. getThumb_cdn_url.
     */
    public static class DataBean {

        private String detail_id;
        private String column_name;
        private String category_key;
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from a real 0.
         */
        private int group_id;
        private String category_name;
        private String title;
        private String summary;
        private String media_type;
        private String thumb_cdn_url;
        private String thumb_local_url;
        /**
         * Raw text, with no date parsing done here.
         */
        private String add_time;
        private String access_level;
        /**
         * Kept as text, so size arithmetic needs parsing first.
         */
        private String file_size;
        /**
         * Declared as Object, so any type can be stored. Callers must check with instanceof before
         * casting; for example, casting a String tag to List throws ClassCastException.
         */
        private Object tag;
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

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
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

        /**
         * Returns the stored Object as is, with no conversion.
         */
        public Object getTag() {
            return tag;
        }

        /**
         * Accepts any object, including null.
         */
        public void setTag(Object tag) {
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
