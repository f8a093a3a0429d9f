/*
 * Holds a parsed live-show list reply: a result code plus a data wrapper whose list holds one
 * TalkshowListBean per show, carrying text, links, vendor fields and start and end times. Each
 * nested class implements Serializable, so the whole tree can go through Java serialization
 * together. Under Gson, with no @SerializedName here, the snake_case field names are themselves
 * the keys that get matched. Renaming a field therefore changes which key fills it.
 */
package com.obtato.zytg.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike most entities in this package, it does not extend EntityBase and declares its own code
 * field.
 */
public class LiveListEntity implements Serializable {

    /**
     * Stays 0 when the reply carries no code, since int fields default to zero.
     */
    private int code;
    /**
     * Null until set. Callers must check it before reaching talkshow_list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper object so the list sits under its own key inside data rather than being data itself.
     */
    public static class DataBean implements Serializable {
        /**
         * Any list put here must itself be serializable (ArrayList is), or serializing the outer
         * object fails with NotSerializableException.
         */
        private List<TalkshowListBean> talkshow_list;

        public List<TalkshowListBean> getTalkshow_list() {
            return talkshow_list;
        }

        public void setTalkshow_list(List<TalkshowListBean> talkshow_list) {
            this.talkshow_list = talkshow_list;
        }

        /**
         * One show entry. Primitive fields (id, play_status, access_deny, the timestamps,
         * allow_discuss) fall back to 0 or false when absent, while String fields fall back to
         * null.
         */
        public static class TalkshowListBean implements Serializable {

            private String icon_url;
            private String feed_id;
            private int id;
            private String video_vendor_code;
            private String title;
            /**
             * Time is kept twice: as text here and in end_time, and as the int timestamps further
             * down. Nothing in this class keeps the two forms in step.
             */
            private String start_time;
            private String end_time;
            private String banner_url;
            private String type;
            private String live_room_code;
            private String boardcast_content;
            private String description;
            private String play_url;
            private String category_code;
            private String category_name;
            private String status_title;
            /**
             * Plain int with no range check; the meaning of each value is decided by whoever reads
             * it.
             */
            private int play_status;
            private String talkshow_code;
            private String teacher_name;
            private String sdk_video_vodid;
            private String sdk_video_vendor;
            private String sdk_video_domain;
            /**
             * Exposed through isAllow_discuss rather than a get prefix, following the JavaBean
             * rule for boolean fields.
             */
            private boolean allow_discuss;
            private String live_url;
            private int access_deny;
            /**
             * Stored as int, so it only holds values within the 32-bit signed range.
             */
            private int start_timestamp;
            private int end_timestamp;


            public int getStart_timestamp() {
                return start_timestamp;
            }

            public void setStart_timestamp(int start_timestamp) {
                this.start_timestamp = start_timestamp;
            }

            /**
             * Widens the stored int to long on return. Callers get a long but never a value
             * outside int range, and the matching setter still takes an int.
             */
            public long getEnd_timestamp() {
                return end_timestamp;
            }

            public void setEnd_timestamp(int end_timestamp) {
                this.end_timestamp = end_timestamp;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getFeed_id() {
                return feed_id;
            }

            public void setFeed_id(String feed_id) {
                this.feed_id = feed_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVideo_vendor_code() {
                return video_vendor_code;
            }

            public void setVideo_vendor_code(String video_vendor_code) {
                this.video_vendor_code = video_vendor_code;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getBanner_url() {
                return banner_url;
            }

            public void setBanner_url(String banner_url) {
                this.banner_url = banner_url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLive_room_code() {
                return live_room_code;
            }

            public void setLive_room_code(String live_room_code) {
                this.live_room_code = live_room_code;
            }

            public String getBoardcast_content() {
                return boardcast_content;
            }

            public void setBoardcast_content(String boardcast_content) {
                this.boardcast_content = boardcast_content;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getPlay_url() {
                return play_url;
            }

            public void setPlay_url(String play_url) {
                this.play_url = play_url;
            }

            public String getCategory_code() {
                return category_code;
            }

            public void setCategory_code(String category_code) {
                this.category_code = category_code;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getStatus_title() {
                return status_title;
            }

            public void setStatus_title(String status_title) {
                this.status_title = status_title;
            }

            public int getPlay_status() {
                return play_status;
            }

            public void setPlay_status(int play_status) {
                this.play_status = play_status;
            }

            public String getTalkshow_code() {
                return talkshow_code;
            }

            public void setTalkshow_code(String talkshow_code) {
                this.talkshow_code = talkshow_code;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getSdk_video_vodid() {
                return sdk_video_vodid;
            }

            public void setSdk_video_vodid(String sdk_video_vodid) {
                this.sdk_video_vodid = sdk_video_vodid;
            }

            public String getSdk_video_vendor() {
                return sdk_video_vendor;
            }

            public void setSdk_video_vendor(String sdk_video_vendor) {
                this.sdk_video_vendor = sdk_video_vendor;
            }

            public String getSdk_video_domain() {
                return sdk_video_domain;
            }

            public void setSdk_video_domain(String sdk_video_domain) {
                this.sdk_video_domain = sdk_video_domain;
            }

            /**
             * Reads false when the flag was never set.
             */
            public boolean isAllow_discuss() {
                return allow_discuss;
            }

            public void setAllow_discuss(boolean allow_discuss) {
                this.allow_discuss = allow_discuss;
            }

            public String getLive_url() {
                return live_url;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }

            public int getAccess_deny() {
                return access_deny;
            }

            public void setAccess_deny(int access_deny) {
                this.access_deny = access_deny;
            }
        }
    }
}
