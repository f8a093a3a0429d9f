/*
 * Posts a password change and reports the server's boolean data to the callback. changePassword
 * builds the form itself and adds the SMS verification fields only when a mobile number is given.
 * changePasswordWithForm posts a form the caller has built. Both methods drop a null reply, and
 * drop any reply when no listener is set.
 */
package com.obtato.zytg.address;

import android.content.Context;

import com.obtato.zytg.callback.BoolChangeCallback;
import com.obtato.zytg.model.entity.ChangePasswrodEntity;
import com.obtato.zytg.model.form.ChangePasswordForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class PasswordChangeRequest {
    private Context context;
    private BoolChangeCallback listener;

    public PasswordChangeRequest(Context context, BoolChangeCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void changePassword(String mobile, String code, String token, String password) {
        ChangePasswordForm form = new ChangePasswordForm();
        form.setPasswd(password);
        // With an empty mobile only the new password is sent, and code and token are ignored.
        if (!CheckUtil.isEmpty(mobile)) {  // 手机验证码方式
            form.setMobile(mobile);
            form.setSmsCode(code);
            form.setSmsToken(token);
        }
        // No lifecycle, error or failure callback is given to this request.
        Request2.builder().url("/api/v2/uc/person/passwd")
                .params(form)
                .build().post()
                .request(new SuccessCallback<ChangePasswrodEntity>() {
                    @Override
                    public void success(ChangePasswrodEntity o) {
                        handleEntity(o);
                    }

                    private void handleEntity(ChangePasswrodEntity entity) {
                        if (entity == null) {
                            return;
                        }
                        if (listener != null) {
                            // isData carries the server's boolean answer, which is passed on
                            // unchanged.
                            listener.getChangeResult(entity.isData());
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint and reply handling as changePassword, but the caller fills every
     * field, including the SMS ones.
     */
    public void changePasswordWithForm(ChangePasswordForm form) {
        Request2.builder().url("/api/v2/uc/person/passwd")
                .params(form)
                .build().post()
                .request(new SuccessCallback<ChangePasswrodEntity>() {
                    @Override
                    public void success(ChangePasswrodEntity o) {
                        handleEntity(o);
                    }

                    private void handleEntity(ChangePasswrodEntity entity) {
                        if (entity == null) {
                            return;
                        }
                        if (listener != null) {
                            listener.getChangeResult(entity.isData());
                        }
                    }
                });
    }
}
