/*
 * Carries one medal entry with its images, condition text, progress counters, threshold and two
 * sensor strings, each with one plain getter and setter. Nothing here computes a value; progress,
 * continueProgress and threshold are stored side by side and are never compared inside the class.
 * It shares many field names with MedalBean but does not extend it, so a value set on one is not
 * visible through the other, and copying between them means setting each field by hand.
 */
package com.obtato.zytg.model.bean;

public class MedalListRespBean {

    private String achieveDesc;
    /**
     * achieveImg and unAchieveImg are two independent fields; no method here picks one of them
     * from a flag such as ifEffective, so that choice is left to the caller.
     */
    private String achieveImg;
    private String avatarImg;
    /**
     * Stored separately from progress, and neither is tied to threshold here. A caller that shows
     * completion, say progress 3 of threshold 5, has to read both values and compare them itself.
     */
    private int continueProgress;
    private String discussImg;
    /**
     * Starts at -1, so getIfContinue returns -1 until a value is set. A caller can therefore tell
     * an unset value apart from an explicit 0.
     */
    private int ifContinue = -1;
    private int ifEffective;
    private int ifWearing;
    private String medalCondition;
    private int medalId;
    private String medalName;
    private int progress;
    private String receiveTime;
    /**
     * sensorEvent and sensorType are plain strings stored as given; this class never reads them or
     * acts on them.
     */
    private String sensorEvent;
    private String sensorType;
    private int threshold;
    private String unAchieveImg;

    public String getAchieveDesc() {
        return achieveDesc;
    }

    public void setAchieveDesc(String achieveDesc) {
        this.achieveDesc = achieveDesc;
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

    public int getContinueProgress() {
        return continueProgress;
    }

    public void setContinueProgress(int continueProgress) {
        this.continueProgress = continueProgress;
    }

    public String getDiscussImg() {
        return discussImg;
    }

    public void setDiscussImg(String discussImg) {
        this.discussImg = discussImg;
    }

    /**
     * Returns -1 if setIfContinue was never called, because of the field's initial value.
     */
    public int getIfContinue() {
        return ifContinue;
    }

    public void setIfContinue(int ifContinue) {
        this.ifContinue = ifContinue;
    }

    public int getIfEffective() {
        return ifEffective;
    }

    public void setIfEffective(int ifEffective) {
        this.ifEffective = ifEffective;
    }

    public int getIfWearing() {
        return ifWearing;
    }

    public void setIfWearing(int ifWearing) {
        this.ifWearing = ifWearing;
    }

    public String getMedalCondition() {
        return medalCondition;
    }

    public void setMedalCondition(String medalCondition) {
        this.medalCondition = medalCondition;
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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getSensorEvent() {
        return sensorEvent;
    }

    public void setSensorEvent(String sensorEvent) {
        this.sensorEvent = sensorEvent;
    }

    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * May return null, since unlike ifContinue this field has no initial value.
     */
    public String getUnAchieveImg() {

        return unAchieveImg;
    }

    public void setUnAchieveImg(String unAchieveImg) {

        this.unAchieveImg = unAchieveImg;
    }
}
