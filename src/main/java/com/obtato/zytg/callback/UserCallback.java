package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.UserBean;

/**
 * 用户信息回调
 */
public interface UserCallback {

    //返回用户信息
    void onCallUser(UserBean user);

    //返回用户信息
    void onMessageUser(UserBean user);
}
