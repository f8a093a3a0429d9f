/*
 * Wraps the like feature of one webinar: a Builder collects a Context, a WebinarInfo and an
 * optional LikeMessageCallBack, and build() checks the WebinarInfo before the private constructor
 * runs. Construction registers the callback with the NewH5ImManager singleton and sends a report.
 * After that, userLike and getRoomLike forward requests to PelvadorSDK using the webinar's
 * vss_room_id, and results arrive on the caller's callback.
 */
package com.pelvador.business.module.like;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;

/**
 * 点赞模块
 */
public class LikeServer implements ILike {
    private Context context;
    private WebinarInfo webinarInfo;
    private LikeMessageCallBack likeMessageCallBack;

    private LikeServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.likeMessageCallBack = builder.likeMessageCallBack;
        // The callback is registered under the fixed key "key_like" only when one was given;
        // without it no registration call is made.
        if (likeMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_like", likeMessageCallBack);
        }

        //上报
        LogReportManager.doReport("115026");
    }

    private void LikeServer() {

    }

    /**
     * Builder构造，需要传入上下文、活动信息
     */
    public static class Builder {
        Context context;
        LikeMessageCallBack likeMessageCallBack;
        WebinarInfo webinarInfo;

        /**
         * 功能描述: 设置上下文
         *
         * @param: context
         * @return:Builder
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * @param likeMessageCallBack
         * @return Builder
         * @brief 为点赞模块设置消息回调
         */
        public Builder likeMessageCallBack(LikeMessageCallBack likeMessageCallBack) {
            this.likeMessageCallBack = likeMessageCallBack;
            return this;
        }

        /**
         * @param webinarInfo
         * @return Builder
         * @brief 设置活动信息
         */
        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        public LikeServer build() {
            // Context is not checked here, so a LikeServer may hold a null context, but the
            // WebinarInfo is required. When is_new_version is 3, its WebinarInfoData and that
            // object's interact must also be present, or the same message is thrown.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            } else if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null)){
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            return new LikeServer(this);
        }
    }

    /**
     * @param type
     * @param requestCallback
     * @return void
     * @brief 观众点赞
     */
    @Override
    public void userLike(String type, RequestCallback requestCallback) {
        // Sends the like for the room named by vss_room_id, passing type through unchecked. On the
        // error path a null requestCallback is tolerated, and errors are reported with code -1.
        if (webinarInfo != null) {
            PelvadorSDK.userLike(webinarInfo.vss_room_id, type, requestCallback);
        } else if (requestCallback != null) {
            requestCallback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * @param requestCallback
     * @return void
     * @brief 获取房间点赞数
     */
    @Override
    public void getRoomLike(final RequestDataCallbackV2<Integer> requestCallback) {
        // Follows the same shape as userLike, and the count comes back as an Integer through the
        // V2 callback.
        if (webinarInfo != null) {
            PelvadorSDK.getRoomLike(webinarInfo.vss_room_id, requestCallback);
        } else if (requestCallback != null) {
            requestCallback.onError(-1, "webinarInfo can not be null");
        }
    }
}
