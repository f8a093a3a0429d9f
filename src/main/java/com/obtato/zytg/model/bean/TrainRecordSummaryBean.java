/*
 * Serializable summary of a user's training record. Profit, best profit, limit-up, winning rate
 * and worst loss figures are all kept as strings, next to int counts for total trainings and the
 * user id.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class TrainRecordSummaryBean implements Serializable{
    /**
     * The five metric fields are Strings, so values arrive already formatted and are never parsed
     * or summed here. Any arithmetic requires the caller to convert them first.
     */
    private String accumulativeProfit;
    private String bestProfit;
    private String limitUpReceived;
    private String winingRate;
    private String worstLoss;
    /**
     * ints default to 0 when unset, which cannot be told apart from a real zero.
     */
    private int totalTraining;
    private int userId;

    public String getAccumulativeProfit() {
        return accumulativeProfit;
    }

    public void setAccumulativeProfit(String accumulativeProfit) {
        this.accumulativeProfit = accumulativeProfit;
    }

    public String getBestProfit() {
        return bestProfit;
    }

    public void setBestProfit(String bestProfit) {
        this.bestProfit = bestProfit;
    }

    public String getLimitUpReceived() {
        return limitUpReceived;
    }

    public void setLimitUpReceived(String limitUpReceived) {
        this.limitUpReceived = limitUpReceived;
    }

    public String getWiningRate() {
        return winingRate;
    }

    public void setWiningRate(String winingRate) {
        this.winingRate = winingRate;
    }

    public String getWorstLoss() {
        return worstLoss;
    }

    public void setWorstLoss(String worstLoss) {
        this.worstLoss = worstLoss;
    }

    public int getTotalTraining() {
        return totalTraining;
    }

    public void setTotalTraining(int totalTraining) {
        this.totalTraining = totalTraining;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
