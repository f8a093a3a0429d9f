/*
 * Reports a binding outcome: a UserBean on success through bindWx, or a message string through
 * bindError.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.UserBean;

public interface BindCallback {

    void bindWx(UserBean userBean);

    void bindError(String msg);
}
