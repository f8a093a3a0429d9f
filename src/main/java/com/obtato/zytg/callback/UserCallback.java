package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.UserBean;

/**
 * 用户信息回调
 */
public interface UserCallback {

    //返回用户信息
    void onUserUpdate(UserBean user);

    //返回用户信息
    void onUserRemove(UserBean user);
}
