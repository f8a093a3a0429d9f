/*
 * Builds analytics events by staging named properties in a TrackerSink and sending them under an
 * event name. Each public track method calls putParam for every property it reports and ends with
 * track, which hands the event name to the sink; the sink holds the staged properties until that
 * call. Context such as the content id, source page and entrance lives in static fields shared by
 * every tracker instance, so a value set anywhere shows up in later events from any subclass.
 */
package com.obtato.zytg.tracking;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.utils.common.CheckUtil;

public class AnalyticsTracker {
    /**
     * 入口 默认值
     */
    public static String sourceEntrance = "",sourcePage = ""
            ,contentType = "",sourceCircle="",sourceColumn="",
            contentId = "", moduleName = "";
    /**
     * Each instance gets its own sink, so properties staged on one tracker are not seen by
     * another.
     */
    protected TrackerSink sink = new SensorsTrackerSink();

    public void trackOperate(String operateType, String videoId, String contentTitle,String columnTitle) {
        putParam("content_id", contentId);
        putParam("source_page", sourcePage);
        putParam("source_entrance", sourceEntrance);
        putParam("source_channel", "APP");
        putParam("content_type", contentType);
        putParam("operate_type", operateType);
        // Optional fields are left out when CheckUtil.isEmpty reports them empty, while the
        // context fields above are always sent.
        if (!CheckUtil.isEmpty(contentTitle)) {
            putParam("content_title", contentTitle);
        }

        if (!CheckUtil.isEmpty(videoId)) {
            putParam("video_id", videoId);
        }

        if (!CheckUtil.isEmpty(columnTitle)) {
            putParam("column_title", columnTitle);
        }
        track("operateContent");
    }

    public void track(String eventName) {
        sink.track2(eventName);
    }

    public void putParam(String key, Object value) {
        sink.put(key, value);
    }

    /**
     * Replaces the shared contentId for every tracker; with no signed-in user it returns early and
     * the previous id stays. A user with id 42 gets "android_42_" followed by the current
     * millisecond time.
     */
    public static void generateContentId() {
        if (UserSession.getUser() == null) {
            return;
        }
        if(UserSession.getUser() == null) {
            contentId = "android_" + System.currentTimeMillis();
        }
        contentId = "android_" + UserSession.getUser().getUserId() + "_" + System.currentTimeMillis();
    }

    /**
     * Sets item attributes for the current contentId with item type "content"; anything already
     * staged with putParam goes out with them.
     */
    public void trackContentStats(int likes, int comments) {
        sink.trackItem(contentId, "content", contentType, likes, comments);
    }

    public void trackCircleVisit(String roomId, String circleName, String circleType, long readDuration, String sourcePage, String sourceEntrance, int view_messages, int send_messages, int loading_times) {
        // Visits with readDuration below 4 are dropped before anything is staged, so 3 sends
        // nothing and 4 sends the event. The sourcePage and sourceEntrance parameters shadow the
        // static fields, so the passed values are reported.
        if (readDuration < 4) {
            return;
        }
        putParam("room_id", roomId);
        putParam("circle_name", circleName);
        putParam("circle_type", circleType);
        putParam("read_duration", readDuration);
        putParam("source_entrance", sourceEntrance);
        putParam("source_page", sourcePage);
        putParam("device_platform", "Android");
        putParam("version", "3.24.8");
        putParam("view_messages", view_messages);
        putParam("send_messages", send_messages);
        putParam("loading_times", loading_times);

        track("PC_circle_visit");
    }

    public void trackSingleMessage(String messageId, long sendingTime, String circleName, boolean isEnterCircle, long readDuration, String sourcePage, String sourceEntrance) {
        putParam("message_id", messageId);
        putParam("sending_time", sendingTime);
        putParam("circle_name", circleName);
        putParam("is_enter_circle",isEnterCircle);
        putParam("read_duration", readDuration);
        putParam("source_entrance", sourceEntrance);
        putParam("source_page", sourcePage);

        track("single_message");
    }

    /**
     * 生物识别 设置界面埋点
     * @param status    状态
     */
    public void trackBiometricSettings(String status) {
        putParam("model_name", "设置页");
        putParam("status", status);
        track("biometric_identification");
    }

    /**
     * 生物识别引导弹窗相关埋点
     * @param modelName     弹窗类型
     * @param status        状态
     * @param buttonClick   按钮的点击
     */
    public void trackBiometricGuidance(String modelName, String status, String buttonClick) {
        putParam("model_name", modelName);
        putParam("status", status);
        putParam("button_click", buttonClick);
        track("biometric_guidance");
    }


}
