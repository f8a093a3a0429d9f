/*
 * Reports course and program playback, live-stream clicks and live-stream sessions as separate
 * events, each staged through the inherited putParam and sent with track. Every instance
 * regenerates the shared contentId on construction. The playback events read the static source
 * page and entrance, while the live events use fixed source values instead. liveStatusText turns
 * the numeric live status into the label sent with live clicks.
 */
package com.obtato.zytg.tracking;

import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;

public class CourseLiveTracker extends AnalyticsTracker {
    public static String courseSource = "";

    /**
     * Replaces the static contentId for all trackers, so events sent afterwards from any tracker
     * carry the new id when a user is signed in.
     */
    public CourseLiveTracker() {
        generateContentId();
    }

    public void trackCourse(Long plannedSpeed, Long videoDuration, Long playbackDuration, Boolean playbackComplete
            , String courseSystem, String courseName, String courseTitle, String courseTime
            , String courseTeacher, String videoId) {
        // Every property is put unconditionally, so null arguments are handed to the sink as they
        // are.
        putParam("content_id", contentId);
        putParam("source_page", sourcePage);
        putParam("source_entrance", sourceEntrance);
        putParam("content_type", contentType);
        putParam("source_channel", "APP");
        putParam("video_duration", videoDuration);
        putParam("playback_duration", playbackDuration);
        putParam("playback_complete", playbackComplete);

        putParam("course_system", courseSystem);
        putParam("course_name", courseName);
        putParam("course_title", courseTitle);
        putParam("course_time", courseTime);
        putParam("course_teacher", courseTeacher);
        putParam("video_id", videoId);
        putParam("video_planned_speed", plannedSpeed);
        track("course");
    }


    public void trackProgram(Long plannedSpeed, Long videoDuration, Long playbackDuration, Boolean playbackComplete
            , String columnTitle, String programTitle, String programTalent, String programTime, String videoId) {
        // Same playback properties as trackCourse but without content_type, and with program
        // fields in place of course fields.
        putParam("content_id", contentId);
        putParam("source_page", sourcePage);
        putParam("source_entrance", sourceEntrance);
        putParam("source_channel", "APP");
        putParam("video_duration", videoDuration);
        putParam("playback_duration", playbackDuration);
        putParam("playback_complete", playbackComplete);

        putParam("program_title", programTitle);
        putParam("column_title", columnTitle);
        putParam("program_talent", programTalent);
        putParam("program_time", programTime);
        putParam("video_id", videoId);
        putParam("video_planned_speed", plannedSpeed);
        track("program");

    }


    /**
     * 直播埋点
     *
     * @param liveColumn 直播栏目
     * @param liveName   直播名称
     * @param liveTag    直播标签
     * @param lecturer   老师
     * @param date       视频ID前缀
     * @param liveStatus 直播状态
     * @param startTime  开始时间戳（用于计算视频ID）
     */
    public void trackLiveClick(String liveColumn, String liveName, String liveTag, String lecturer, String date, int liveStatus, int startTime) {
        // Source page and entrance are fixed values here rather than the shared static fields.
        putParam("content_id", contentId);
        putParam("source_page", "首页");
        putParam("source_entrance", "直播");
        putParam("source_channel", "APP");
        // video_id is only sent when date is non-empty; it joins date, an underscore and the
        // result of TimeUtils.TimeStamp2Date on startTime converted to a string.
        if (!CheckUtil.isEmpty(date)) {
            putParam("video_id", date + "_" + TimeUtils.TimeStamp2Date(startTime + "", ""));
        }

        putParam("live_column", liveColumn);
        putParam("live_name", liveName);
        putParam("live_tag", liveTag);
        putParam("lecturer", lecturer);
        putParam("live_status", liveStatusText(liveStatus));
        track("liveClick");

    }

    /**
     * 直播停留埋点
     *
     * @param date       视频ID前缀
     * @param liveColumn 直播栏目
     * @param liveName   直播标题
     * @param liveTime   直播开始时间
     * @param loginTime  进直播时间
     * @param quitTime   退出时间
     * @param lecturer   老师
     * @param liveTime1  直播停留时间
     */
    public void trackLiveSession(String date, String liveColumn, String liveName, String liveTime
            , String loginTime, String quitTime, String lecturer, long liveTime1) {

        putParam("content_id", contentId);
        putParam("source_page", "首页");
        putParam("source_entrance", "直播");
        putParam("source_channel", "APP");

        // Both parts must be non-empty to form video_id, e.g. date "d" and liveTime "t" give
        // "d_t"; otherwise video_id is omitted.
        if (!CheckUtil.isEmpty(date) && !CheckUtil.isEmpty(liveTime)) {
            putParam("video_id", date + "_" + liveTime);
        }
        putParam("live_column", liveColumn);
        putParam("live_name", liveName);
        putParam("live_time", liveTime);
        putParam("login_time", loginTime);
        putParam("quit_time", quitTime);
        putParam("lecturer", lecturer);
        // The stay time comes from liveTime1, not from the liveTime string sent as live_time.
        putParam("live_duration", liveTime1);
        putParam("live_platform", "微吼");
        track("live");

    }


    /**
     * Only the codes 10 through 60 in steps of 10 have a label; any other value, such as 0 or 15,
     * yields an empty string, which is still sent as live_status.
     */
    public String liveStatusText(int status) {
        String statusText = "";
        switch (status) {
            case 10:
                statusText = "没有预告";
                break;
            case 20:
                statusText = "蓝字预告";
                break;
            case 30:
                statusText = "准备中";
                break;
            case 40:
                statusText = "直播中";
                break;
            case 50:
                statusText = "播放结束";
                break;
            case 60:
                statusText = "回放";
                break;
        }
        return statusText;
    }
}
