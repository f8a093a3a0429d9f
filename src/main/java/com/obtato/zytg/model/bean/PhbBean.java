/*
 * Serializable bean for one row of the list held by PhbListBean: an access code and name, a
 * profit, a rank and a training date, all set and read through plain accessors.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class PhbBean implements Serializable {

    private String accessCode;

    private String accessName;


    /**
     * Profit is kept as text, so sorting or summing it needs parsing first, unlike rank, which is
     * an int.
     */
    private String profit;

    private int rank;

    private String trainingDate;

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAccessName() {
        return accessName;
    }

    public void setAccessName(String accessName) {
        this.accessName = accessName;
    }

    public String getTrainingDate() {
        return trainingDate;
    }

    public void setTrainingDate(String trainingDate) {
        this.trainingDate = trainingDate;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
}
