/*
 * Wraps two user-centre calls, sign-out and the certification-status query, and reports their
 * outcomes to the CertificationCallback given at construction. Each method builds a request
 * through the shared Request2 builder and handles the reply in an anonymous SuccessCallback, which
 * passes it to the listener only when the reply passes its checks. Replies that fail these checks
 * are dropped without any callback.
 */
package com.obtato.zytg.address;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.CertificationCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.ApiJsonRequest;
import com.obtato.zytg.model.bean.CheckCertificationBean;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

/**
 * 退出登录与认证状态查询
 */
public class AccountStatusHelper {
    private Context context;
    /**
     * May be null; both reply handlers check it before calling, so a null listener still sends the
     * requests but reports nothing.
     */
    private CertificationCallback listener;

    public AccountStatusHelper(Context context, CertificationCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Posts a fresh ApiJsonRequest with no fields set here; unlike the status query, no
        // lifecycle owner is attached to this request.
        Request2.getInstance()
                .url("/api/v2/uc/session/out")
                .body(new ApiJsonRequest())
                .builder()
                .post()
                .execute(new SuccessCallback<LoginSessionEntity>() {
                    @Override
                    public void success(LoginSessionEntity response) {
                        handleLogout(response);
                    }

                    public void handleLogout(LoginSessionEntity entity) {
                        // Only a non-null reply with code 0 reaches listener.logout; a non-zero
                        // code or a null reply is dropped, and no failure handler is registered.
                        if (entity != null && entity.getCode() == 0) {
                            if (listener != null)
                                listener.logout(entity);
                        }
                    }
                });
    }

    /**
     * 获取认证状态信息
     */
    public void loadCertificationStatus(LifecycleOwner lifecycleOwner) {
        // The query runs only when the session holds a user with a non-empty mobile; otherwise the
        // method returns with no request and no callback.
        if (UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getMobile())) {
            ZyLogger.i("mobile : " + UserSession.getUser().getMobile() + " CustomerCode : " + UserSession.getUser().getCustomerCode());
            // The request is bound to lifecycleOwner through Request2, so its reply handling is
            // tied to that owner's lifecycle.
            Request2.getInstance()
                    .url("/api/v2/uc/cer/status")
                    .lifecycle(lifecycleOwner)
                    .builder()
                    .get()
                    .execute(new SuccessCallback<EntityCRMBase<CheckCertificationBean>>() {
                        @Override
                        public void success(EntityCRMBase<CheckCertificationBean> response) {
                            handleCertification(response);
                        }

                        public void handleCertification(EntityCRMBase<CheckCertificationBean> base) {
                            // An auth value of 1 maps to true and any other value maps to false.
                            // A null base or null data produces no callback.
                            if (listener != null && base != null && base.getData() != null)
                                listener.certification(base.getData().getAuth() == 1, base.getData().getExt());
                        }
                    });
        }
    }

}
