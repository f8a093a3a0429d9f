/*
 * Wraps a single UserBean as the read-only data payload.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.UserBean;

public class UserInfoEntity {

    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
