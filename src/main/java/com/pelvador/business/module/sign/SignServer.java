/*
 * Signs the viewer in for a room. The Builder checks the webinar info in the same way as the other
 * module builders. The private constructor keeps the info and registers an optional sign message
 * callback with the shared NewH5ImManager under "key_sign". performSignIn forwards the room's
 * vss_room_id and the given sign id to PelvadorSDK.performSignIn, which reports the outcome to the
 * callback.
 */
package com.pelvador.business.module.sign;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;

/**
 * 签到模块
 *
 */
public class SignServer implements ISign {

    private SignServer(Builder builder) {
        context = builder.context;
        webinarInfo = builder.webinarInfo;
        signMessageCallBack = builder.signMessageCallBack;
        // With no callback, nothing is registered under "key_sign"; unlike the notice module, no
        // log report is sent here.
        if (signMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_sign",signMessageCallBack) ;
        }

    }

    private Context context;
    private SignMessageCallBack signMessageCallBack;
    private WebinarInfo webinarInfo;


    /**
     * 签到
     *
     * @param signId   签到的id
     * @param callback 结果回调
     */
    @Override
    public void performSignIn(String signId, RequestCallback callback) {
        // A missing webinar info becomes error -1 on the callback; a null callback makes the call
        // a silent no-op.
        if (webinarInfo != null) {
            PelvadorSDK.performSignIn(webinarInfo.vss_room_id, signId, callback);
        } else if (callback != null)
            callback.onError(-1, "webinarInfo can not be null");
    }

    private void SignServer() {}

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        SignMessageCallBack signMessageCallBack;

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder signMessageCallBack(SignMessageCallBack val) {
            signMessageCallBack = val;
            return this;
        }

        public Builder webinarInfo(WebinarInfo val) {
            webinarInfo = val;
            return this;
        }

        public SignServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            // When is_new_version is 3, build also requires getWebinarInfoData() and its interact
            // part to be non-null. Otherwise, only a null webinar info is rejected.
            if (webinarInfo.is_new_version == 3) {
                if (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new SignServer(this);
        }
    }


}
