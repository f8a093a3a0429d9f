/*
 * Wraps the account and session endpoints: SMS sign-up, SMS and password sign-in, one-tap login,
 * trade-account binding, trade token fetch and undoing an account cancellation. Results flow back
 * through the LoginCallback given at construction or through a per-call listener. The three
 * credential logins share one success path: a non-null response with cancelStatus 0 is saved to
 * UserSession and passed to getLoginResult, and any other status goes to getCancelResult. Each of
 * the four login requests switches IpConfig into local IP mode when it fails with an SSL error.
 */
package com.obtato.zytg.address;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.callback.RFTokenCallback;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.model.bean.CancelWithDrawRequest;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.entity.RFTokenEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.BindAccountForm;
import com.obtato.zytg.model.form.FreeLoginForm;
import com.obtato.zytg.model.form.PasswordSignInForm;
import com.obtato.zytg.model.form.TradeTokenForm;
import com.obtato.zytg.model.form.UserSignInForm;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import javax.net.ssl.SSLProtocolException;

//用户会话相关接口
public class UserSessionRepository {

    private Context context;
    /**
     * Null when built with the one-argument constructor. The credential logins then neither save
     * the session nor report it, and their error handlers fall back to a toast.
     */
    private LoginCallback callback;

    public UserSessionRepository(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Calls that take their own listener, such as fetchRFToken and freeLogin, work fully with this
     * constructor. The three credential logins then store nothing on success.
     */
    public UserSessionRepository(Context context) {
        this.context = context;
    }

    //手机号 + 验证码登录
    public void loginByMobile(String mobile, String smsCode, String regCode, String smsToken, String trackId) {
        UserSignInForm form = new UserSignInForm();
        form.setMobile(mobile);
        form.setSmsCode(smsCode);
        form.setSmsToken(smsToken);
        form.setRegCode(regCode);
        // The registration channel is fixed to "Android" for every sign-up sent from here.
        form.setRegChannel("Android");
        form.setTrackId(trackId);
        Request2.builder()
                .url("/api/v2/uc/account/mobile")
                .body(form)
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        String message = e.getMessage();
                        // Matches a real SSLProtocolException or any throwable whose message
                        // contains "SSL" in any letter case. For example, "ssl handshake aborted"
                        // upper-cases to a match. A null message skips the text test, and non-SSL
                        // failures have no effect.
                        if (e instanceof SSLProtocolException || (message != null && message.toUpperCase().contains("SSL"))) {
                            IpConfig.setLocalIpMode(true);
                        }
                    }
                })
                .builder()
                .post()
                .execute(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity data) {
                        handleLogin(data);
                    }

                    // A null entity is dropped. Without a callback, even a valid login is not
                    // saved to UserSession.
                    private void handleLogin(LoginSessionEntity data) {
                        if (data == null) {
                            return;
                        }
                        if (callback != null) {
                            // cancelStatus 0 is the only status treated as a normal login. Any
                            // other value, e.g. 1, skips the session save and hands the whole
                            // entity to getCancelResult.
                            if (data.getData().getCancelStatus() == 0) {
                                UserSession.onLoginSuccess(data);
                                callback.getLoginResult(data.getData());
                            } else {
                                callback.getCancelResult(data);
                            }
                        }
                    }
                });
    }


    /**
     * Signs in with an SMS code and token against the session endpoint. Unlike loginByMobile, it
     * sends no registration code, channel or trackId, and it handles server error codes itself.
     */
    public void loginBySessionMobile(String mobile, String smsCode, String smsToken) {
        UserSignInForm form = new UserSignInForm();
        form.setMobile(mobile);
        form.setSmsCode(smsCode);
        form.setSmsToken(smsToken);
        Request2.builder()
                .url("/api/v2/uc/session/mobile")
                .body(form)
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Without a callback, every server error is only toasted.
                        if (callback == null) {
                            ToastUtil.showToast(msg);
                            return;
                        }
                        // Only codes 600003 and 10104 are handed to getFair; every other code is
                        // shown as a toast.
                        if (code == 600003 || code == 10104) {
                            callback.getFair(code, msg);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        String message = e.getMessage();
                        if (e instanceof SSLProtocolException || (message != null && message.toUpperCase().contains("SSL"))) {
                            IpConfig.setLocalIpMode(true);
                        }
                    }
                })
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
                        if (callback != null) {
                            if (data.getData().getCancelStatus() == 0) {
                                UserSession.onLoginSuccess(data);
                                callback.getLoginResult(data.getData());
                            } else {
                                callback.getCancelResult(data);
                            }
                        }
                    }
                });
    }


    //密码登录
    public void loginByPassword(String mobile, String passwd) {
        PasswordSignInForm form = new PasswordSignInForm();
        form.setMobile(mobile);
        form.setPasswd(passwd);
        Request2.builder()
                .url("/api/v2/uc/session/password")
                .body(form)
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callback == null) {
                            ToastUtil.showToast(msg);
                            return;
                        }
                        // The password path forwards a different pair, 20609 and 600003; 600003 is
                        // shared with the SMS session login.
                        if (code == 20609 || code == 600003) {
                            callback.getFair(code, msg);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        String message = e.getMessage();
                        if (e instanceof SSLProtocolException || (message != null && message.toUpperCase().contains("SSL"))) {
                            IpConfig.setLocalIpMode(true);
                        }
                    }
                })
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
                        if (callback != null) {
                            if (data.getData().getCancelStatus() == 0) {
                                UserSession.onLoginSuccess(data);
                                callback.getLoginResult(data.getData());
                            } else {
                                callback.getCancelResult(data);
                            }
                        }
                    }
                });
    }

    /**
     * 绑定交易账户
     */
    public void bindTradeAccount(String tradeCode) {
        BindAccountForm form = new BindAccountForm();
        form.setTradeCode(tradeCode);
        Request2.builder()
                .url("/api/v2/uc/relation/bind/trade")
                .body(form)
                .builder()
                .post()
                .execute(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result data) {
                        handleBind(data);
                    }

                    private void handleBind(Result data) {
                    }
                });

    }


    //获取RF token
    public void fetchRFToken(RFTokenCallback listener) {
        // Returns at once until TradeSession reports risk disclosure, and the listener is never
        // called in that case.
        if (!TradeSession.isRiskDisclosed()) {
            return;
        }
        TradeTokenForm form = new TradeTokenForm();
        // The fund account name is read from TradeSession, not passed in by the caller.
        form.setFundAccount(TradeSession.getAccountName());
        Request2.builder()
                .url(AppConfig.tokenUrl())
                .body(form)
                .builder()
                .post()
                .execute(new SuccessCallback<RFTokenEntity>() {
                    @Override
                    public void success(RFTokenEntity data) {
                        handleRFToken(data);
                    }

                    private void handleRFToken(RFTokenEntity data) {
                        if (data == null) {
                            return;
                        }
                        if (listener != null) {
                            // If either the name or the token is empty, the server message is
                            // passed through the same success method instead of a pair. Otherwise
                            // name "sid" and token "x9" produce "sid=x9".
                            if (TextUtils.isEmpty(data.getData().getName()) || TextUtils.isEmpty(data.getData().getToken())) {
                                listener.getRFTokenSuccess(data.getMsg());
                                return;
                            }
                            listener.getRFTokenSuccess(data.getData().getName() + "=" + data.getData().getToken());
                        }
                    }
                });
    }


    /**
     * 一键登录
     */
    public void freeLogin(Activity activity, FreeLoginForm requestDto, Consumer<LoginSessionEntity> listener) {
        // One-tap login: the session is stored only for a non-null response whose cancelStatus
        // is 0, and the listener gets the raw entity.
        Request2.builder()
                .url("/api/v2/uc/session/freeLogin")
                .body(requestDto)
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        String message = e.getMessage();
                        if (e instanceof SSLProtocolException || (message != null && message.toUpperCase().contains("SSL"))) {
                            IpConfig.setLocalIpMode(true);
                        }
                    }
                })
                .builder()
                .post()
                .execute(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity data) {
                        handleLogin(data);
                    }

                    private void handleLogin(LoginSessionEntity data) {
                        // Unlike the credential logins, this null-checks both the entity and its
                        // payload. It saves the session even when no listener is given.
                        if (data != null && data.getData() != null && data.getData().getCancelStatus() == 0) {
                            UserSession.onLoginSuccess(data);
                        }
                        if (listener != null) {
                            // The listener also receives a null entity or a cancelled account, so
                            // it must check both itself.
                            listener.accept(data);
                        }
                    }
                });
    }

    /**
     * 取消销户
     */
    public void cancelWithdraw(String cancelWithDrawTicket) {
        // Sent as a PUT; every other request in this class is a POST.
        CancelWithDrawRequest req = new CancelWithDrawRequest();
        req.setCancelWithDrawTicket(cancelWithDrawTicket);
        Request2.builder()
                .url("/api/v2/uc/account/cancel/withdraw")
                .body(req)
                .builder()
                .put()
                .execute(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result data) {
                        handleResult(data);
                    }

                    private void handleResult(Result data) {
                        // The toast shows whatever the response's data object yields from
                        // toString.
                        ToastUtil.showToast(data.getData().toString());
                    }
                });
    }
}
