package com.obtato.zytg.view.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtato.zytg.address.WxLoginHelper;
import com.obtato.zytg.callback.BindCallback;
import com.obtato.zytg.callback.BindPhoneCallback;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.form.UserWxForm;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.person.BindPhoneActivity;
import com.obtato.zytg.view.dialog.CancelAccountDialogHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zy.core.app.AppContext;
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
        // A granted WeChat login goes to the server: as a sign-in, or as a binding when the
        // security centre asked (UserSession.loginConfigKey).
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxLoginHelper helper = new WxLoginHelper(getApplicationContext(), AUTH_RESULT);
            if ("UserConfig_bind".equals(UserSession.loginConfigKey)) {
                helper.setBindListener(AUTH_RESULT);
                helper.bindWx((SendAuth.Resp) resp);
            } else {
                helper.setPhoneBindListener(AUTH_RESULT);
                helper.checkWxLogin((SendAuth.Resp) resp);
            }
        }
        EventBus.getDefault().post(resp);
        finish();
    }

    /**
     * Answers of the WeChat sign-in or binding, which arrive after this screen has closed: a
     * WeChat account with no user goes on to bind a phone (BindPhoneActivity), an account in
     * closure shows the closure dialog on the top screen.
     */
    private static final AuthResult AUTH_RESULT = new AuthResult();

    private static class AuthResult implements LoginCallback, BindPhoneCallback, BindCallback {
        @Override
        public void getLoginResult(LoginSessionBean bean) {
        }

        @Override
        public void getCancelResult(LoginSessionEntity data) {
            new CancelAccountDialogHelper().showCancelAccountDialog(ActivityStack.getTopActivity(), data.getMsg(),
                    data.getData().getCancelWithDrawTicket(), data.getData().getCancelStatus(), false, false);
        }

        @Override
        public void getFair(int code, String msg) {
            ToastUtil.showToast(msg);
        }

        @Override
        public void getBindPhone(LoginSessionEntity entity) {
        }

        @Override
        public void toBindPhone(UserWxForm userWxForm) {
            Context context = AppContext.getContext();
            context.startActivity(new Intent(context, BindPhoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void bindWx(UserBean userBean) {
            ToastUtil.showToast("绑定成功");
        }

        @Override
        public void bindError(String msg) {
            ToastUtil.showToast(msg);
        }
    }
}
