/*
 * Teacher profile with an id, name, icon, description, follower count and cert number. It also
 * holds private-talk service codes and a list of tabs, each a name and code. Only follow has a
 * setter, so the follow state can be updated in place without reloading.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class TeacherInfoBean {

    private String qy_userid;

    /**
     * follow, is_private_talk and is_pm are ints, not booleans, and read 0 when unset;
     * follow_count, by contrast, is a String.
     */
    private int follow;

    private String icon_url;

    private String name;

    private String description;

    private String follow_count;

    private int is_private_talk;

    /**
     * May be null. The getter returns this same array, so writing into it changes this bean.
     */
    private String[] private_talk_service_code;

    private List<TeacherInfoBean.TabListBean> tab_list;

    private int is_pm;

    private String cert_no;

    public String getQy_userid() {
        return qy_userid;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public int getIs_private_talk() {
        return is_private_talk;
    }

    public String[] getPrivate_talk_service_code() {
        return private_talk_service_code;
    }

    public List<TeacherInfoBean.TabListBean> getTab_list() {
        return tab_list;
    }

    public int getIs_pm() {
        return is_pm;
    }

    public String getCert_no() {
        return cert_no;
    }

    public static class TabListBean {

        private String name;

        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
