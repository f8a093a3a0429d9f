// Stand-in: replaces the WeCom SDK's factory, com.tencent.wework.api.WWAPIFactory.
// There is no WeCom app on this host. It counts as installed only on a test device: the system
// property "stub.wecom.user" names the WeCom test user. An auth request then answers at once with
// success and the code "wecom-test:<user>", which the backend stand-in maps to that user.
package com.tencent.wework.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public class WWAPIFactory {
    public static final String TEST_USER_SETTING = "stub.wecom.user";

    public static IWWAPI createWWAPI(Context context) {
        return new StandInApi();
    }

    private static class StandInApi implements IWWAPI {
        private final Handler main = new Handler(Looper.getMainLooper());
        private String appId;

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return !TextUtils.isEmpty(appId);
        }

        @Override
        public boolean isWWAppInstalled() {
            return !TextUtils.isEmpty(System.getProperty(TEST_USER_SETTING));
        }

        @Override
        public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
            if (!isWWAppInstalled() || appId == null || !(message instanceof WWAuthMessage.Req)) {
                return false;
            }
            WWAuthMessage.Req req = (WWAuthMessage.Req) message;
            WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
            resp.state = req.state;
            resp.errCode = WWAuthMessage.ERR_OK;
            resp.code = "wecom-test:" + System.getProperty(TEST_USER_SETTING);
            main.post(() -> handler.handleResp(resp));
            return true;
        }
    }
}
