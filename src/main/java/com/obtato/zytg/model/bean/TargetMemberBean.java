/*
 * Read-only member profile with icon url, name, user id, open id, role id and qy user id. userId
 * and roleId are boxed Integers and may be null, so check them before unboxing.
 */
package com.obtato.zytg.model.bean;

public class TargetMemberBean {

    private String iconUrl;

    private String name;

    private Integer userId;

    private String openId;

    private Integer roleId;

    private String qyUserId;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getQyUserId() {
        return qyUserId;
    }
}
