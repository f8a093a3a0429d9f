package com.obtato.zytg.model.bean;

import java.io.Serializable;

/**
 * The medal a sender wears: its id, name and the images shown in the discussion, the
 * achievement list and on the avatar.
 */
public class SendMedalInfoBean implements Serializable {

    private Integer medalId;

    private String medalName;

    private String discussImg;

    private String achieveImg;

    private String avatarImg;

    public Integer getMedalId() {
        return medalId;
    }

    public void setMedalId(Integer medalId) {
        this.medalId = medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getDiscussImg() {
        return discussImg;
    }

    public void setDiscussImg(String discussImg) {
        this.discussImg = discussImg;
    }

    public String getAchieveImg() {
        return achieveImg;
    }

    public void setAchieveImg(String achieveImg) {
        this.achieveImg = achieveImg;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }
}
