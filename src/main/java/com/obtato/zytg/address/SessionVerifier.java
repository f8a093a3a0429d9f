/*
 * Checks the current login with the server by posting a fresh random session id to the session
 * endpoint, then stores the returned session through UserSession. verifySessionWithCallback also
 * toggles a state view and treats cancel status 1 or 2 as expired. It sends SSL-like failures to
 * the listener and runs the finish callback only after a valid session is stored. In both methods
 * a server error shows its message, logs out and opens the login screen through refused.
 */
package com.obtato.zytg.address;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.ApiJsonRequest;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.loading.LoadingDialog;

import java.util.UUID;

import javax.net.ssl.SSLProtocolException;

public class SessionVerifier {

    /**
     * This field is public and settable; when it is null, an SSL failure shows only the state
     * view.
     */
    public SslFailureCallback listener;

    public void setListener(SslFailureCallback listener) {
        this.listener = listener;
    }

    public interface SslFailureCallback {
        void onFair();
    }

    /**
     * activity must also be a LifecycleOwner, because it is cast for the request lifecycle.
     * stateView is shown on failure and hidden on success.
     */
    public void verifySessionWithCallback(Activity activity, View stateView, Runnable finishCallback) {
        ApiJsonRequest apiRequest = new ApiJsonRequest();
        // A UUID string has 36 characters including 4 dashes, so removing the dashes gives a
        // 32-character hex id, new on every call.
        apiRequest.setSessionId(UUID.randomUUID().toString().replace("-", ""));
        Request2.builder().url("/api/v2/uc/session/me").error(refused(activity))
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Closes every loading dialog so the error state view is not covered.
                        LoadingDialog.dismissAll();
                        if (stateView != null) {
                            stateView.setVisibility(View.VISIBLE);
                        }
                        // SSL problems are reported to the listener
                        if (e instanceof SSLProtocolException || (e.getMessage() != null && e.getMessage().toUpperCase().contains("SSL"))) {
                            if (listener != null) {
                                listener.onFair();
                            }
                        }
                    }
                })
                .lifecycle((LifecycleOwner) activity)
                .params(apiRequest)
                .build().post()
                .request(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity entity) {
                        if (stateView != null) {
                            stateView.setVisibility(View.GONE);
                        }
                        // Status 1 or 2 leads to a toast, logout and the login screen, and
                        // finishCallback is skipped. Any other value, for example 0, is accepted.
                        if (entity.getData().getCancelStatus() == 1 || entity.getData().getCancelStatus() == 2) {
                            ToastUtil.showToast("您的认证信息已过期");
                            UserSession.logout();
                            LoginActivity.start(activity);
                            return;
                        }
                        // The session is stored before finishCallback runs, so the callback sees
                        // the renewed session.
                        UserSession.onLoginSuccess(entity);
                        if (finishCallback != null) {
                            finishCallback.run();
                        }
                    }
                });
    }

    /** A session the server refuses is ended as an expired one is: logged out, and the login screen opens. */
    private static ErrorCallback refused(Context context) {
        // Serves as the error callback for both verify methods.
        return (code, msg) -> {
            ToastUtil.showToast(msg);
            UserSession.logout();
            LoginActivity.start(context);
        };
    }

    /**
     * Sends the same session request bound to owner (an activity), with no failure handling, no
     * stateView and no SSL listener; a refused session ends as above.
     */
    public void verifySession(LifecycleOwner owner) {
        ApiJsonRequest apiRequest = new ApiJsonRequest();
        // Like above, this is a fresh 32-character id for each call.
        apiRequest.setSessionId(UUID.randomUUID().toString().replace("-", ""));
        Request2.builder().url("/api/v2/uc/session/me")
                .error(refused((Context) owner))
                .lifecycle(owner).params(apiRequest).build().post()
                .request(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity entity) {
                        onSessionEntity(entity);
                    }

                    private void onSessionEntity(LoginSessionEntity entity) {
                        // The renewed session (new expiry and tokens) replaces the stored one.
                        UserSession.onLoginSuccess(entity);
                    }
                });
    }
}
