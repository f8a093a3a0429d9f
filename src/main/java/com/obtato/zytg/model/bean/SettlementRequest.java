/*
 * Serializable request record for settling a training session. It carries an access code, pool and
 * config ids, a count, a profit value, a details string, start and end dates as strings, a flag
 * and an activity id. The class only carries values; it neither checks the dates nor computes
 * profit.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class SettlementRequest implements Serializable {
    private String accessCode;
    private int limitUpReceived;
    private int poolId;
    /**
     * profit is a String rather than a number, so this class keeps its text exactly as set and
     * applies no numeric format or rounding.
     */
    private String profit;
    private String trainingDetails;
    private String trainingEndDate;
    private String trainingStartDate;
    private boolean ifTraining;
    private String actId;
    /**
     * configId is a boxed Integer and may stay null, unlike the int poolId, which reads 0 when
     * unset.
     */
    private Integer configId;

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public int getLimitUpReceived() {
        return limitUpReceived;
    }

    public void setLimitUpReceived(int limitUpReceived) {
        this.limitUpReceived = limitUpReceived;
    }

    public int getPoolId() {
        return poolId;
    }

    public void setPoolId(int poolId) {
        this.poolId = poolId;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getTrainingDetails() {
        return trainingDetails;
    }

    public void setTrainingDetails(String trainingDetails) {
        this.trainingDetails = trainingDetails;
    }

    public String getTrainingEndDate() {
        return trainingEndDate;
    }

    public void setTrainingEndDate(String trainingEndDate) {
        this.trainingEndDate = trainingEndDate;
    }

    public String getTrainingStartDate() {
        return trainingStartDate;
    }

    public void setTrainingStartDate(String trainingStartDate) {
        this.trainingStartDate = trainingStartDate;
    }

    /**
     * The getter uses the is prefix for the boolean ifTraining field, which gives the name
     * isIfTraining.
     */
    public boolean isIfTraining() {
        return ifTraining;
    }

    public void setIfTraining(boolean ifTraining) {
        this.ifTraining = ifTraining;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public Integer getConfigId() {
        return configId;
    }

    public void setConfigId(Integer configId) {
        this.configId = configId;
    }
}
