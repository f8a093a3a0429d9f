/*
 * Serializable holder for one timed task entry: an activity id, a config id, an end time kept as
 * text, finished and training counts, a title, and an access code and name. Only the activity id
 * getter does more than return its field.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.utils.common.CheckUtil;

import java.io.Serializable;

public class TimeTaskListBean implements Serializable{
    private String actId;

    /**
     * Fills in lazily. When CheckUtil.isEmpty reports actId as empty, the field is overwritten
     * with an empty string before it is returned, so a plain read can change the bean's stored
     * state and every later read returns that same string.
     */
    public String getActId() {
        if (CheckUtil.isEmpty(actId)){
            actId = "";
        }
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    private int configId;
    private String endTime;
    /**
     * finishedCount and trainingCount are independent ints that default to 0. Nothing here ties
     * one to the other or limits their range.
     */
    private int finishedCount;
    private String title;
    private int trainingCount;
    private String accessCode;
    private String accessName;

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTrainingCount() {
        return trainingCount;
    }

    public void setTrainingCount(int trainingCount) {
        this.trainingCount = trainingCount;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAccessName() {
        return accessName;
    }

    public void setAccessName(String accessName) {
        this.accessName = accessName;
    }
}
