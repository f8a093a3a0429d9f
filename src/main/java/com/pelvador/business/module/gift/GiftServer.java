/*
 * Gives access to one webinar's gifts: listing the available gifts and sending one. The Builder
 * gathers a context, the webinar info and an optional gift message callback, validates the webinar
 * info, and then calls the private constructor. The constructor passes the callback to the IM
 * manager under the key "key_gift" and reports a fixed log event. Both operations forward to
 * PelvadorSDK with the webinar's vss_room_id. If the webinar info is missing, they report error -1
 * to the listener instead.
 */
package com.pelvador.business.module.gift;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.vhss.data.GiftListData;

public class GiftServer implements IGift {

    private Context context;
    private WebinarInfo webinarInfo;
    private GiftMessageCallBack giftMessageCallBack;

    private GiftServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.giftMessageCallBack = builder.giftMessageCallBack;
        // Registration only happens when a callback was given to the Builder; otherwise the IM
        // manager gets nothing under "key_gift" from this instance.
        if (this.giftMessageCallBack != null)
            NewH5ImManager.getInstance().setMessageCallBackMap("key_gift", this.giftMessageCallBack);
        LogReportManager.doReport("115022");
    }

    @Override
    public void getGiftList(RequestDataCallbackV2<GiftListData> listener) {
        // The listener may be null; in that case a missing webinar info produces no callback at
        // all.
        if (webinarInfo != null) {
            PelvadorSDK.getGiftList(webinarInfo.vss_room_id, listener);
        } else {
            if (listener != null)
                listener.onError(-1, "webinarInfo can not be null");
        }
    }

    @Override
    public void sendGift(String id, String num, String nickName, String avatar, RequestCallback listener) {
        // Same guard as getGiftList; the five gift arguments are passed to the SDK unchanged, with
        // no checks here.
        if (webinarInfo != null) {
            PelvadorSDK.sendGift(webinarInfo.vss_room_id, id, num, nickName, avatar, listener);
        } else {
            if (listener != null)
                listener.onError(-1, "webinarInfo can not be null");
        }
    }

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        GiftMessageCallBack giftMessageCallBack;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder giftMessageCallBack(GiftMessageCallBack listener) {
            this.giftMessageCallBack = listener;
            return this;
        }


        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        public GiftServer build() {
            if (webinarInfo == null)
                throw new IllegalArgumentException("webinarInfo can not be null");
            // For webinars with is_new_version 3, the webinar data and its interact section must
            // also be present. Otherwise building fails with the same message as a null webinar
            // info.
            if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null))
                throw new IllegalArgumentException("webinarInfo can not be null");
            return new GiftServer(this);
        }
    }


}
