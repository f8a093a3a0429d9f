/*
 * One banner or live-session entry. It holds teacher, category, talkshow and live room codes, a
 * title and summary, and banner, icon and live urls. It also holds a video SDK vendor, domain and
 * vod id, a status and int flags, and start and end times both as ints and as strings. Every field
 * is read through its getter. is_Live alone also has a setter, so code can change that flag after
 * the data arrives.
 */
package com.obtato.zytg.model.bean;

public class BannerList {

    private String teacher_qy_user_id;

    private String type;

    private int is_Live;

    /**
     * start_time and end_time are ints, while start_at and end_at carry the times as text; nothing
     * here keeps the two forms in step.
     */
    private int start_time;

    private int status;

    private String summary;

    private String icon_url;

    private int end_time;

    private int allow_discuss;

    private String banner_url;

    private String category_code;

    private String category_name;

    private String teacher_user_name;

    private String sdk_video_domain;

    private String sdk_video_vendor;

    private String sdk_video_vodid;

    private int id;

    private String talkshow_code;

    private String live_room_code;

    private String title;

    private String end_at;

    private String start_at;

    private String live_url;

    public String getTeacher_qy_user_id() {
        return teacher_qy_user_id;
    }

    public String getType() {
        return type;
    }

    public int getIs_Live() {
        return is_Live;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getAllow_discuss() {
        return allow_discuss;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getCategory_code() {
        return category_code;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getTeacher_user_name() {
        return teacher_user_name;
    }

    public String getSdk_video_domain() {
        return sdk_video_domain;
    }

    public String getSdk_video_vendor() {
        return sdk_video_vendor;
    }

    public String getSdk_video_vodid() {
        return sdk_video_vodid;
    }

    public int getId() {
        return id;
    }

    public String getTalkshow_code() {
        return talkshow_code;
    }

    public String getLive_room_code() {
        return live_room_code;
    }

    public String getTitle() {
        return title;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getLive_url() {
        return live_url;
    }

    /**
     * Only is_Live changes here; status and the time fields keep their received values.
     */
    public void setIs_Live(int is_Live) {
        this.is_Live = is_Live;
    }
}
