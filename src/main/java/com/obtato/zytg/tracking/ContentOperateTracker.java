/*
 * Reports content operations under the same operateContent event as AnalyticsTracker.trackOperate,
 * and each instance refreshes the shared contentId when it is constructed.
 */
package com.obtato.zytg.tracking;

import android.view.View;

import com.obtato.zytg.utils.common.CheckUtil;

public class ContentOperateTracker extends AnalyticsTracker {
    /**
     * Overwrites the static contentId seen by all trackers, so events sent after this carry the
     * new id unless no user is signed in.
     */
    public ContentOperateTracker() {
        generateContentId();
    }

    /**
     * @param videoId      视频ID
     * @param operateType  操作类型
     * @param contentTitle 内容标题
     * @param circleName   房间名
     * @param publishTeacher      发布老师
     * @param publishTime  发布时间
     * @param likeType     点赞内容类型
     * @param view         点击的控件
     */
    public void trackContentOperate(String videoId, String operateType, String contentTitle, String circleName
            , String publishTeacher, String publishTime, String likeType, View view) {
        // Only source_channel and content_id are always sent; every other field, including the
        // shared contentType, is added only when non-empty, and the source page and entrance are
        // not reported here.
        putParam("source_channel", "APP");
        putParam("content_id", contentId);
        if (!CheckUtil.isEmpty(videoId)) {
            putParam("video_id", videoId);
        }
        if (!CheckUtil.isEmpty(contentTitle)) {
            putParam("content_title", contentTitle);
        }
        if (!CheckUtil.isEmpty(contentType)) {
            putParam("content_type", contentType);
        }

        if (!CheckUtil.isEmpty(operateType)) {
            putParam("operate_type", operateType);
        }
        if (!CheckUtil.isEmpty(circleName)) {
            putParam("circle_name", circleName);
        }
       
        if (!CheckUtil.isEmpty(publishTeacher)) {
            putParam("publish_teacher", publishTeacher);
        }
        if (!CheckUtil.isEmpty(likeType)) {
            putParam("like_type", likeType);
        }

        if (!CheckUtil.isEmpty(publishTime)) {
            putParam("publish_time", publishTime);
        }

        track("operateContent");
    }

}
