/*
 * Delivers a login session entity through one method, and a user form through a separate method.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.model.form.UserWxForm;

public interface BindPhoneCallback {
    void getBindPhone(LoginSessionEntity entity);

    void toBindPhone(UserWxForm userWxForm);
}
