/*
 * Holds one medal's data in plain mutable fields, with one getter and one setter for every field.
 * No method checks, converts or derives anything, so each getter returns exactly what was last
 * set, or the Java default when nothing was set. Flag-like values such as ifEffective and
 * ifWearing are kept as int rather than boolean, so any number stored comes back unchanged.
 */
package com.obtato.zytg.model.bean;

public class MedalBean {

    private int ifEffective;
    private String achieveDesc;
    private String discussImg;
    private String medalCondition;
    private String avatarImg;
    private String medalImg;
    private String medalName;
    /**
     * Kept as a String and never parsed here, so the bean holds any text it is given, including
     * null.
     */
    private String receiveTime;
    /**
     * Defaults to 0 when unset; nothing in this class compares it with medalCount or any other
     * value.
     */
    private int threshold;
    /**
     * 勋章数量
     */
    private int medalCount = -1;
    /**
     * 是否佩戴
     */
    private int ifWearing;
    private int medalId;




    public int getIfEffective() {

        return ifEffective;
    }

    public void setIfEffective(int ifEffective) {

        this.ifEffective = ifEffective;
    }

    public int getMedalId() {

        return medalId;
    }

    public void setMedalId(int medalId) {

        this.medalId = medalId;
    }

    public String getMedalName() {

        return medalName;
    }

    public void setMedalName(String medalName) {

        this.medalName = medalName;
    }

    public String getReceiveTime() {

        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {

        this.receiveTime = receiveTime;
    }

    public int getThreshold() {

        return threshold;
    }

    public void setThreshold(int threshold) {

        this.threshold = threshold;
    }

    public String getAvatarImg() {

        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {

        this.avatarImg = avatarImg;
    }

    public String getAchieveDesc() {

        return achieveDesc;
    }

    public void setAchieveDesc(String achieveDesc) {

        this.achieveDesc = achieveDesc;
    }

    public String getDiscussImg() {

        return discussImg;
    }

    public void setDiscussImg(String discussImg) {

        this.discussImg = discussImg;
    }

    public String getMedalCondition() {

        return medalCondition;
    }

    public void setMedalCondition(String medalCondition) {

        this.medalCondition = medalCondition;
    }

    public int getIfWearing() {

        return ifWearing;
    }

    /**
     * Stores the int as given; no range is enforced, so values other than 0 and 1 are kept too.
     */
    public void setIfWearing(int ifWearing) {

        this.ifWearing = ifWearing;
    }

    public String getMedalImg() {

        return medalImg;
    }

    public void setMedalImg(String medalImg) {

        this.medalImg = medalImg;
    }

    /**
     * The field starts at -1, so this returns -1 until setMedalCount is called. That keeps an
     * explicit count of 0 distinct from a count that was never filled in.
     */
    public int getMedalCount() {

        return medalCount;
    }

    public void setMedalCount(int medalCount) {

        this.medalCount = medalCount;
    }
}
