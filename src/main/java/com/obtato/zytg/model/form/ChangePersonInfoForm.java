/*
 * Mutable holder for an icon URL and a nickname. Both are read and written through plain getters
 * and setters, and each stays null until set.
 */
package com.obtato.zytg.model.form;

public class ChangePersonInfoForm {
    private String iconurl;
    private String nickname;

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getIconurl() {
        return this.iconurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }
}
