/*
 * Response type whose payload is a list of UserSocialBean, kept as the caller's own list and null
 * until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.UserSocialBean;

import java.util.List;

public class WxInfoEntity extends EntityBase {

    private List<UserSocialBean> data;

    public List<UserSocialBean> getData() {
        return data;
    }

    public void setData(List<UserSocialBean> data) {
        this.data = data;
    }
}
