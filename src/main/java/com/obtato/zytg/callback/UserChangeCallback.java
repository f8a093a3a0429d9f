/*
 * Passes a UserBean to getChangeResult, which overloads BoolChangeCallback's boolean method of the
 * same name.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.UserBean;

/**
 * 用户信息更新回调
 */
public interface UserChangeCallback {

    void getChangeResult(UserBean user);

}
