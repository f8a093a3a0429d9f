package com.obtato.zytg.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtato.zytg.sdk.WeChatApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat returns to after a login, share or payment: it hands the answer to the
 * WeChat API, posts the response on the event bus for the page that asked, and closes.
 */
public abstract class WXEntryActivityBase extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            if (WeChatApi.getInstance().getApi() != null) {
                handled = WeChatApi.getInstance().getApi().handleIntent(intent, this);
            }
        } catch (Exception ignored) {
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(resp);
        finish();
    }
}
