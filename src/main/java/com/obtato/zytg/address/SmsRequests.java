/*
 * Requests verification codes by SMS or voice for signup, signin, password change, password reset
 * and account-cancel checks, and submits the account-cancel application. Each send method fills an
 * SmsSendForm with the mobile number and an op code, posts it through Request2 bound to the owner,
 * and reports the data through the one SmsCallback given at construction. Only sendVoiceSms takes
 * its op code from the caller. Signup, signin and voice requests switch IpConfig to local-IP mode
 * when a failure looks SSL-related. Signin and voice also forward server errors to
 * getVoiceSmsError. Forget-password, cancel-verify and cancel-apply check the response code and
 * show the server message when it is non-zero.
 */
package com.obtato.zytg.address;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.SmsCallback;
import com.obtato.zytg.config.IpConfig;
import com.obtato.zytg.model.bean.CancelAccountRequest;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.entity.SmsSignupEntity;
import com.obtato.zytg.model.form.SmsSendForm;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

import java.util.Objects;

import javax.net.ssl.SSLProtocolException;

public class SmsRequests {

    /**
     * Optional; every success and error path null-checks it before calling.
     */
    private SmsCallback callback;
    private Context context;

    public SmsRequests(Context context, SmsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Only this method sends a reg code. owner is also cast to ContextThemeWrapper for setContext,
     * so it must be an object such as an Activity that extends that class, or the cast throws
     * ClassCastException before the request is sent.
     */
    public void sendSignupSms(String phone, String regCode, LifecycleOwner owner) {
        SmsSendForm form = new SmsSendForm();
        form.setMobile(phone);
        form.setRegCode(regCode);
        form.setOpCode("signup");
        Request2.builder()
                .setUrl("/api/v2/uc/sms/signup")
                .setLifecycleOwner(owner)
                .setContext((ContextThemeWrapper) owner)
                .setBody(form)
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Counts as SSL trouble when the throwable is an SSLProtocolException, or
                        // when its message contains "SSL" in any letter case. Objects.toString
                        // turns a null message into an empty string so toUpperCase cannot throw.
                        // For example, "ssl handshake aborted" becomes "SSL HANDSHAKE ABORTED" and
                        // matches.
                        if (t instanceof SSLProtocolException || Objects.toString(t.getMessage(), "").toUpperCase().contains("SSL")) {
                            IpConfig.setLocalIpMode(true);
                        }
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<SmsSignupEntity>() {
                    @Override
                    public void success(SmsSignupEntity entity) {
                        handleSmsEntity(entity);
                    }

                    private void handleSmsEntity(SmsSignupEntity entity) {
                        // Only this method shows a toast for a null entity; the other send methods
                        // return quietly.
                        if (entity == null) {
                            ToastUtil.showToast("\u8fd4\u56de\u4fe1\u606f\u7684entity\u4e3anull");
                            return;
                        }
                        if (callback != null) {
                            // No response-code check here. Whatever data the entity holds is
                            // passed on, even when the code is non-zero.
                            callback.getSmsResult(entity.getData());
                        }
                    }
                });
    }

    /**
     * Signin sends no reg code. Unlike signup, it also registers an error callback that passes the
     * server's code and message to getVoiceSmsError.
     */
    public void sendSigninSms(String phone, StatusViewManager manager, LifecycleOwner owner) {
        SmsSendForm form = new SmsSendForm();
        form.setMobile(phone);
        form.setOpCode("signin");
        Request2.builder()
                .setUrl("/api/v2/uc/sms/signin")
                .setLifecycleOwner(owner)
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        ZyLogger.i("ll", "2");
                        // Same SSL test as sendSigninSms's siblings: the exception type, or "SSL"
                        // anywhere in the upper-cased message, switches to local-IP mode.
                        if (t instanceof SSLProtocolException || Objects.toString(t.getMessage(), "").toUpperCase().contains("SSL")) {
                            IpConfig.setLocalIpMode(true);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.getVoiceSmsError(code, msg);
                        }
                    }
                })
                .setBody(form)
                .build()
                .post()
                .execute(new SuccessCallback<SmsSignupEntity>() {
                    @Override
                    public void success(SmsSignupEntity entity) {
                        handleSmsEntity(entity);
                    }

                    private void handleSmsEntity(SmsSignupEntity entity) {
                        if (entity == null) return;
                        if (callback != null) {
                            callback.getSmsResult(entity.getData());
                        }
                    }
                });
    }

    /**
     * Sets no failure or error callback, so a failed change-password request never reaches the
     * listener. A success is forwarded without a code check.
     */
    public void sendChangePwdSms(String phone, StatusViewManager manager, LifecycleOwner owner) {
        SmsSendForm form = new SmsSendForm();
        form.setMobile(phone);
        form.setOpCode("change_pwd");
        Request2.builder()
                .setUrl("/api/v2/uc/sms/change/pwd")
                .setLifecycleOwner(owner)
                .setBody(form)
                .build()
                .post()
                .execute(new SuccessCallback<SmsSignupEntity>() {
                    @Override
                    public void success(SmsSignupEntity entity) {
                        handleSmsEntity(entity);
                    }

                    private void handleSmsEntity(SmsSignupEntity entity) {
                        if (entity == null) return;
                        if (callback != null) {
                            callback.getSmsResult(entity.getData());
                        }
                    }
                });
    }


    /**
     * Unlike change-password, this reply is checked for a success code before the listener is
     * called.
     */
    public void sendForgetPwdSms(String phone, StatusViewManager manager, LifecycleOwner owner) {
        SmsSendForm form = new SmsSendForm();
        form.setMobile(phone);
        form.setOpCode("forget_pwd");
        Request2.builder()
                .setUrl("/api/v2/uc/sms/forget/pwd")
                .setLifecycleOwner(owner)
                .setBody(form)
                .build()
                .post()
                .execute(new SuccessCallback<SmsSignupEntity>() {
                    @Override
                    public void success(SmsSignupEntity entity) {

                        handleSmsEntity(entity);
                    }

                    private void handleSmsEntity(SmsSignupEntity entity) {
                        if (entity == null) return;
                        // Code 0 means success. Any other code shows the server's msg as a toast
                        // instead of calling the listener, so the listener sees only successes.
                        if (entity.getCode() == 0) {
                            if (callback != null) {
                                callback.getSmsResult(entity.getData());
                            }
                        } else {
                            ToastUtil.showToast(entity.getMsg());
                        }
                    }
                });
    }

    /**
     * Same code-0 check and toast as sendForgetPwdSms, with sms_cancel_verify as the op code and
     * the /biz/{opCode} URL as written.
     */
    public void sendCancelVerifySms(String phone, LifecycleOwner owner) {
        SmsSendForm form = new SmsSendForm();
        form.setMobile(phone);
        form.setOpCode("sms_cancel_verify");
        Request2.builder()
                .setUrl("/api/v2/uc/sms/biz/{opCode}")
                .setLifecycleOwner(owner)
                .setBody(form)
                .build()
                .post()
                .execute(new SuccessCallback<SmsSignupEntity>() {
                    @Override
                    public void success(SmsSignupEntity entity) {
                        handleSmsEntity(entity);
                    }

                    private void handleSmsEntity(SmsSignupEntity entity) {
                        if (entity == null) return;
                        if (entity.getCode() == 0) {
                            if (callback != null) {
                                callback.getSmsResult(entity.getData());
                            }
                        } else {
                            ToastUtil.showToast(entity.getMsg());
                        }
                    }
                });
    }

    /**
     * Packs mobile, reason, feedback, SMS code and SMS token into a CancelAccountRequest body. The
     * reply is a plain Result, passed whole to getCancelResult when its code is 0 and otherwise
     * shown as a toast of its msg.
     */
    public void applyCancelAccount(String mobile, String cancelReason, String feedback, String smsCode, String smsToken, LifecycleOwner owner) {
        CancelAccountRequest cancelAccountRequest = new CancelAccountRequest();
        cancelAccountRequest.setCancelReason(cancelReason);
        cancelAccountRequest.setFeedback(feedback);
        cancelAccountRequest.setMobile(mobile);
        cancelAccountRequest.setSmsCode(smsCode);
        cancelAccountRequest.setSmsToken(smsToken);
        Request2.builder()
                .setUrl("/api/v2/uc/account/cancel/apply")
                .setLifecycleOwner(owner)
                .setBody(cancelAccountRequest)
                .build()
                .post()
                .execute(new SuccessCallback<Result>() {
                    @Override
                    public void success(Result result) {
                        handleCancelResult(result);
                    }

                    private void handleCancelResult(Result result) {
                        if (result.getCode() == 0) {
                            if (callback != null) {
                                callback.getCancelResult(result);
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * opCode comes from the caller, so one endpoint serves voice codes for any flow. Results go to
     * getVoiceSms rather than getSmsResult, server errors go to getVoiceSmsError, and SSL-like
     * failures switch to local-IP mode as in signup and signin.
     */
    public void sendVoiceSms(String phone, String opCode, StatusViewManager manager, LifecycleOwner owner) {
        SmsSendForm form = new SmsSendForm();
        form.setMobile(phone);
        form.setOpCode(opCode);
        Request2.builder()
                .setUrl("/api/v2/uc/sms/voices")
                .setLifecycleOwner(owner)
                .setBody(form)
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (t instanceof SSLProtocolException || Objects.toString(t.getMessage(), "").toUpperCase().contains("SSL")) {
                            IpConfig.setLocalIpMode(true);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.getVoiceSmsError(code, msg);
                        }
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<SmsSignupEntity>() {
                    @Override
                    public void success(SmsSignupEntity entity) {
                        handleSmsEntity(entity);
                    }

                    private void handleSmsEntity(SmsSignupEntity entity) {
                        if (entity == null) return;
                        if (callback != null) {
                            callback.getVoiceSms(entity.getData());
                        }
                    }
                });
    }

}
