/*
 * Serializable result record of a training session: ids, a win rate as a double, category and
 * detail keys, a title, a text line, a video image, counts and a model type. It only stores
 * values; no rate is computed from the counts here.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class SettlementBean implements Serializable{

    private long trainingId;

    /**
     * winingRate defaults to 0.0, and nothing here fixes its range or scale.
     */
    private double winingRate;
    private String categoryKey;
    private String detailId;
    private String courseTitle;
    private String dailyDictum;
    /**
     * trainingCount, showDailyDictumOrVideo and finishedCount are boxed Integers and may be null,
     * while modelType is a primitive int that reads 0. Assigning a null Integer to an int throws
     * NullPointerException on unboxing; for example, int n = getFinishedCount() throws if
     * finishedCount was never set.
     */
    private Integer trainingCount;

    private String videoImage;
    /**
     * Held as an Integer; this class does not decide which values choose the text or the video.
     */
    private Integer showDailyDictumOrVideo;


    private Integer finishedCount;
    private int modelType;

    public double getWiningRate() {
        return winingRate;
    }

    public void setWiningRate(double winingRate) {
        this.winingRate = winingRate;
    }

    public long getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(long trainingId) {
        this.trainingId = trainingId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getDailyDictum() {
        return dailyDictum;
    }

    public void setDailyDictum(String dailyDictum) {
        this.dailyDictum = dailyDictum;
    }

    public Integer getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(Integer finishedCount) {
        this.finishedCount = finishedCount;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public Integer getTrainingCount() {
        return trainingCount;
    }

    public void setTrainingCount(Integer trainingCount) {
        this.trainingCount = trainingCount;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public Integer getShowDailyDictumOrVideo() {
        return showDailyDictumOrVideo;
    }

    public void setShowDailyDictumOrVideo(Integer showDailyDictumOrVideo) {
        this.showDailyDictumOrVideo = showDailyDictumOrVideo;
    }
}
