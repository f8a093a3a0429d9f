/*
 * Login outcomes: a LoginSessionBean on login, a LoginSessionEntity on cancel, or a failure code
 * with message.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;

public interface LoginCallback {

    void getLoginResult(LoginSessionBean bean);

    void getCancelResult(LoginSessionEntity data);

    void getFair(int code, String msg);
}
