/*
 * Sends a biometric sign-in, made of a signature plus a user id, as a POST to the session
 * endpoint, tied to the caller's lifecycle. It reports the outcome through the callback given to
 * the constructor. A response with cancelStatus 0 is stored as the login session before the
 * callback hears of success. Any other cancelStatus goes to onCancelResult, and server errors
 * reach onBiometricLoginError. A null callback silences every outcome, and a successful login is
 * then also left unstored.
 */
package com.obtato.zytg.address;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.BiometricLoginCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.BiometricLoginRequest;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class BiometricLoginService {
    private BiometricLoginCallback listener;
    private Context context;

    public BiometricLoginService(Context context, BiometricLoginCallback loginListener) {
        this.context = context;
        this.listener = loginListener;
    }


    //生物识别登录
    public void biometricLogin(LifecycleOwner owner, String signature, String userId) {
        // The request body holds only the signature and user id; the lifecycle owner is handed to
        // the request builder alongside it.
        BiometricLoginRequest req = new BiometricLoginRequest();
        req.setSignature(signature);
        req.setUserId(userId);
        Request2.builder()
                .url("/api/v2/uc/session/biometric")
                .lifecycle(owner)
                .body(req)
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener == null) {
                            return;
                        }
                        listener.onBiometricLoginError(code,msg);
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {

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
                        if (listener != null) {
                            // UserSession is updated before onBiometricLoginSuccess runs, so the
                            // stored session already holds this response when the callback fires.
                            if (data.getData().getCancelStatus() == 0) {
                                UserSession.onLoginSuccess(data);
                                listener.onBiometricLoginSuccess(data.getData());
                            } else {
                                listener.onCancelResult(data);
                            }
                        }
                    }
                });
    }
}
