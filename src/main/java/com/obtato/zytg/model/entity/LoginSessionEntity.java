/*
 * Carries a LoginSessionBean as the data of an EntityBase reply; null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.LoginSessionBean;

/**
 * @类说明： 登录实体类
 */
public class LoginSessionEntity extends EntityBase {

    private LoginSessionBean data;

    public LoginSessionBean getData() {
        return data;
    }

    public void setData(LoginSessionBean data) {
        this.data = data;
    }

}
