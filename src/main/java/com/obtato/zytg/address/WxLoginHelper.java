/*
 * Runs the WeChat and WeCom sign-in, phone binding, account binding and unbinding flows, combining
 * the SDK handles fetched at construction with the server oauth endpoints. WeChat login spans
 * separate calls: loginWeixin fetches prepared request data and hands it to the SDK, and
 * checkWxLogin sends the SDK's SendAuth response to the server. When the server returns no user,
 * checkWxLogin stores the form in MMKV under "userWxForm", and loginWxWithPhone later reloads it
 * and adds the mobile and SMS fields. WeCom login runs in one call, with the server exchange
 * inside the SDK response handler. Logins with cancelStatus 0 are saved to UserSession, and
 * loginWeCom and checkWxLogin then notify the login listener and open the main page.
 */
package com.obtato.zytg.address;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.callback.BindCallback;
import com.obtato.zytg.callback.BindPhoneCallback;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.bean.WeixinLoginReqBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.entity.UserInfoEntity;
import com.obtato.zytg.model.entity.WeixinLoginPrepareEntity;
import com.obtato.zytg.model.form.UserQyWxForm;
import com.obtato.zytg.model.form.UserWxForm;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.sdk.WeWorkApi;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.mmap.MmkvUtils;

//微信登录相关接口
public class WxLoginHelper {
    private Context context;
    private LoginCallback loginListener;
    /**
     * Must be set through setBindListener before bindWx runs, because both its error and success
     * paths call it directly.
     */
    private BindCallback bindListener;
    /**
     * Must be set through setPhoneBindListener before checkWxLogin or loginWxWithPhone runs,
     * because both call it without a null check.
     */
    private BindPhoneCallback phoneBindListener;
    private IWWAPI wwApi;
    private IWXAPI wxApi;

    public WxLoginHelper(Context context, LoginCallback callback) {
        this.context = context;
        this.loginListener = callback;
        initApis();
    }

    /**
     * Leaves loginListener null. loginWeCom and checkWxLogin then neither save the session nor
     * open the main page for an existing user.
     */
    public WxLoginHelper(Context context) {
        this.context = context;
        initApis();
    }

    public void setPhoneBindListener(BindPhoneCallback listener){
        this.phoneBindListener = listener;
    }

    public void setBindListener(BindCallback listener){
        this.bindListener = listener;
    }

    /**
     * Called from both constructors, so both SDK handles are set before any login method runs.
     */
    private void initApis(){
        wwApi = WeWorkApi.getInstance().getApi();
        wxApi = WeChatApi.getInstance().getApi();
    }

    /**
     * 企业微信登陆
     */
    public void loginWeCom() {
        // Stops with a toast when WeCom isn't installed, before any request is built.
        if (!wwApi.isWWAppInstalled()) {
            ToastUtil.showToast("您未安装企业微信");
            return;
        }
        WWAuthMessage.Req req = new WWAuthMessage.Req();
        //授权后跳回本应用的 schema
        req.sch = "YOUR_WWAUTH_SCHEMA";
        req.appId = "YOUR_WW_APP_ID";
        req.agentId = "YOUR_WW_AGENT_ID";
        // The state ties the auth round trip to the current session id, with a "zytg-" prefix. The
        // same value is echoed to the server in the form below.
        req.state = "zytg-" + UserSession.getSessionId();

        wwApi.sendMessage(req, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage resp) {
                if (resp instanceof WWAuthMessage.Resp) {
                    WWAuthMessage.Resp authResp = (WWAuthMessage.Resp) resp;
                    // errCode -1 and 1 only show a toast, and 0 continues to the server exchange;
                    // any other value is ignored.
                    if (authResp.errCode == -1) {
                        ToastUtil.showToast("登录取消");
                    } else if (authResp.errCode == 1) {
                        ToastUtil.showToast("登录失败");
                    } else if (authResp.errCode == 0) {
                        UserQyWxForm form = new UserQyWxForm();
                        form.setCode(authResp.code);
                        // The state is taken from the captured request, not read from the
                        // response.
                        form.setState(req.state);
                        Request2.builder()
                                .url("/api/v2/uc/oauth/qywx")
                                .body(form)
                                .builder()
                                .post()
                                .execute(new SuccessCallback<LoginSessionEntity>() {
                                    @Override
                                    public void success(LoginSessionEntity data) {
                                        handleLogin(data);
                                    }

                                    private void handleLogin(LoginSessionEntity data) {
                                        if (data == null) {
                                            return;
                                        }
                                        // Any positive code stops here after toasting the server
                                        // message; a zero or negative code continues.
                                        if (data.getCode() > 0) {
                                            ToastUtil.showToast(data.getMsg());
                                            return;
                                        }
                                        if (loginListener != null) {
                                            if (data.getData().getCancelStatus() == 0) {
                                                UserSession.onLoginSuccess(data);
                                                loginListener.getLoginResult(data.getData());
                                                // The main page is opened only after the session is
                                                // saved and the listener has been told.
                                                openMainPage();
                                            } else {
                                                loginListener.getCancelResult(data);
                                            }
                                        }
                                    }
                                });

                    }
                }
            }
        });
    }

    //微信登录
    public void loginWeixin() {
        // Checks installation through WeChatApi's api field, not through the wxApi handle cached
        // in initApis.
        if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
            ToastUtil.showToast("您未安装微信");
            return;
        }
        Request2.builder()
                .url("/api/v2/uc/oauth/wx/prepare")
                .builder()
                .get()
                .execute(new SuccessCallback<WeixinLoginPrepareEntity>() {
                    @Override
                    public void success(WeixinLoginPrepareEntity data) {
                        handlePrepare(data);
                    }

                    private void handlePrepare(WeixinLoginPrepareEntity data) {
                        // A missing entity or payload ends in a failure toast. Otherwise the
                        // payload goes to WeChatApi.sendLoginRequest.
                        if (data == null || data.getData() == null) {
                            ToastUtil.showToast("登录失败");
                            return;
                        }
                        WeixinLoginReqBean wlrb = data.getData();
                        if (wlrb != null) {
                            WeChatApi.getInstance().sendLoginRequest(wlrb);
                        }
                    }
                });
    }

    //微信绑定手机号
    public void loginWxWithPhone(String mobile, String smsCode, String smsToken) {
        // Reloads the form that checkWxLogin stored, keeping its code, state, country, lang and
        // trackId, and overwrites only the three phone fields. It therefore needs checkWxLogin to
        // have stored the form first.
        UserWxForm form = MmkvUtils.getInstance().decodeObject("userWxForm",UserWxForm.class);
        form.setMobile(mobile);
        form.setSmsCode(smsCode);
        form.setSmsToken(smsToken);

        Request2.builder()
                .url("/api/v2/uc/oauth/wx")
                .body(form)
                .builder()
                .post()
                .execute(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity data) {
                        handleLogin(data);
                    }

                    private void handleLogin(LoginSessionEntity data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() > 0) {
                            ToastUtil.showToast(data.getMsg());
                            return;
                        }
                        // Any other response is stored as the session only when its cancelStatus
                        // is 0; the listener gets every response.
                        if (data.getData() != null && data.getData().getCancelStatus() == 0) {
                            UserSession.onLoginSuccess(data);
                        }
                        phoneBindListener.getBindPhone(data);
                    }
                });
    }


    //微信授权检查
    public void checkWxLogin(SendAuth.Resp resp) {
        // The Sensors Data anonymous id is sent as the trackId.
        String trackId = SensorsDataAPI.sharedInstance().getAnonymousId();
        UserWxForm form = new UserWxForm();
        form.setCode(resp.code);
        form.setCountry(resp.country);
        form.setLang(resp.lang);
        form.setState(resp.state);
        // The phone fields start blank here; loginWxWithPhone fills them later on the stored copy.
        form.setMobile("");
        form.setSmsToken("");
        form.setSmsCode("");
        form.setTrackId(trackId);
        Request2.builder()
                .url("/api/v2/uc/oauth/wx/check")
                .body(form)
                .builder()
                .post()
                .execute(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity data) {
                        handleLogin(data);
                    }

                    private void handleLogin(LoginSessionEntity data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() > 0) {
                            ToastUtil.showToast(data.getMsg());
                            return;
                        }
                        // The form is written under "userWxForm" before toBindPhone is called, so
                        // loginWxWithPhone can read it back.
                        if (data.getData().getUser() == null) {
                            //需要跳转绑定手机号
                            MmkvUtils.getInstance().encode("userWxForm",form);
                            phoneBindListener.toBindPhone(form);
                            return;
                        }
                        if (loginListener != null) {
                            if (data.getData().getCancelStatus() == 0) {
                                UserSession.onLoginSuccess(data);
                                loginListener.getLoginResult(data.getData());
                                openMainPage();
                            } else {
                                loginListener.getCancelResult(data);
                            }
                        }
                    }
                });
    }

    /**
     * Used only after a successful login in loginWeCom and checkWxLogin.
     */
    private void openMainPage(){
        ZYTGActivity.start(context);
    }

    //微信绑定
    public void bindWx(SendAuth.Resp resp) {
        // Builds the same form as checkWxLogin but without a trackId, and posts it to the bind
        // endpoint.
        UserWxForm form = new UserWxForm();
        form.setCode(resp.code);
        form.setCountry(resp.country);
        form.setLang(resp.lang);
        form.setState(resp.state);
        form.setMobile("");
        form.setSmsToken("");
        form.setSmsCode("");

        Request2.builder()
                .url("/api/v2/uc/oauth/bind/wx")
                .body(form)
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server errors go straight to bindListener with only the message.
                        bindListener.bindError(msg);
                    }
                })
                .builder()
                .post()
                .execute(new SuccessCallback<UserInfoEntity>() {
                    @Override
                    public void success(UserInfoEntity data) {
                        handleBind(data);
                    }

                    private void handleBind(UserInfoEntity data) {
                        if (data == null) {
                            return;
                        }
                        // The local user is updated only if one is stored; bindListener is told in
                        // either case.
                        UserBean userBean = UserSession.getUser();
                        if (userBean != null) {
                            userBean.setBindWx(true);
                            // An empty nickname leaves both the MMKV key and the user's nickname
                            // unchanged, while the bound flag is still set to true.
                            if (!CheckUtil.isEmpty(data.getData().getWxNickName())) {
                                MmkvUtils.getInstance().encode("UserConfig_WX_NAME", data.getData().getWxNickName());
                                userBean.setWxNickName(data.getData().getWxNickName());
                            }
                            UserSession.saveUser(userBean);
                        }
                        bindListener.bindWx(data.getData());
                    }

                });

    }


    /**
     * Any response that reaches the success callback clears the WeChat flag and nickname on the
     * stored user, blanks the cached name in MMKV and runs the callback. With no stored user,
     * nothing changes and the callback is not run.
     */
    public void removeWxBinding(Runnable callback) {
        Request2.builder()
                .url("/api/v2/uc/oauth/remove/wx")
                .builder()
                .post()
                .execute(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result data) {
                        handleResult(data);
                    }

                    private void handleResult(Result data) {
                        if (UserSession.getUser() != null) {
                            UserBean userBean = UserSession.getUser();
                            userBean.setBindWx(false);
                            userBean.setWxNickName(null);
                            UserSession.saveUser(userBean);
                            MmkvUtils.getInstance().encode("UserConfig_WX_NAME", "");
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    }
                });
    }


    //企业微信解绑
    public void removeQyWxBinding(Runnable callback) {
        // Works like removeWxBinding for WeCom, except that no MMKV name is blanked.
        Request2.builder()
                .url("/api/v2/uc/oauth/remove/qywx")
                .builder()
                .post()
                .execute(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result data) {
                        handleResult(data);
                    }

                    private void handleResult(Result data) {
                        if (UserSession.getUser() != null) {
                            UserBean userBean = UserSession.getUser();
                            userBean.setBindQy(false);
                            userBean.setQywxName(null);
                            UserSession.saveUser(userBean);
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    }
                });
    }
}
