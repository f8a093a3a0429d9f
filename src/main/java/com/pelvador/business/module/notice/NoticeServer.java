/*
 * Gives access to a room's notice list. A Builder collects a context, the webinar info and an
 * optional message callback, then checks the webinar info. The private constructor stores these
 * values, registers the callback with the shared NewH5ImManager under "key_notice", and sends a
 * log report. getNoticeList passes the room's vss_room_id, along with the caller's param and
 * limit, to PelvadorSDK.getNoticeList, which delivers the result to the callback.
 */
package com.pelvador.business.module.notice;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.vhss.data.NoticeListInfoData;

/**
 * 公告模块
 *
 */
public class NoticeServer implements INotice {
    private Context context;
    private WebinarInfo webinarInfo;
    private NoticeMessageCallBack noticeMessageCallBack;


    private NoticeServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.noticeMessageCallBack = builder.noticeMessageCallBack;
        if (noticeMessageCallBack != null) {
            // Registration happens only when a callback was given; with none, the manager's
            // callback map is not touched at all.
            NewH5ImManager.getInstance().setMessageCallBackMap("key_notice",noticeMessageCallBack) ;
        }
        // Sent on every construction, whether or not a callback was registered.
        LogReportManager.doReport("115028");
    }
    /**
     * 获取公告列表
     *
     * @param param
     * @param limit
     * @param callback 结果回调
     */
    @Override
    public void getNoticeList(int param, int limit, RequestDataCallbackV2<NoticeListInfoData> callback) {
        // A missing webinar info is reported to the callback as error -1 instead of throwing; if
        // the callback is also null, the call does nothing.
        if (webinarInfo != null) {
            PelvadorSDK.getNoticeList(webinarInfo.vss_room_id, param, limit, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    private void NoticeServer() {}

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        NoticeMessageCallBack noticeMessageCallBack;

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder noticeMessageCallBack(NoticeMessageCallBack val) {
            noticeMessageCallBack = val;
            return this;
        }

        public Builder webinarInfo(WebinarInfo val) {
            webinarInfo = val;
            return this;
        }

        public NoticeServer build() {
            // build is the only path to the private constructor, so these checks hold for every
            // instance. A null webinar info always throws. When is_new_version is 3, the nested
            // room data and its interact part must also be present, and the same message is used.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            if (webinarInfo.is_new_version == 3) {
                if (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new NoticeServer(this);
        }
    }
}
