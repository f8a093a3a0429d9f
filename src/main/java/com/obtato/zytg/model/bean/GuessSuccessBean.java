/*
 * Holds the outcome of a guess as plain mutable fields: an activity title, award and betRes ints,
 * a prize time as text with a type code, and a result string, all stored without checks.
 */
package com.obtato.zytg.model.bean;

public class GuessSuccessBean {

    /**
     * activityTitle : string
     * award : 0
     * betRes : 0
     * prizeTimeStr : string
     * prizeTimeType : 0
     * result : string
     */

    private String activityTitle;
    /**
     * The int fields start at 0, so an unset award, betRes or prizeTimeType cannot be told apart
     * from an explicit 0.
     */
    private int award;
    private int betRes;
    private String prizeTimeStr;
    private int prizeTimeType;
    private String result;

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public int getBetRes() {
        return betRes;
    }

    public void setBetRes(int betRes) {
        this.betRes = betRes;
    }

    public String getPrizeTimeStr() {
        return prizeTimeStr;
    }

    public void setPrizeTimeStr(String prizeTimeStr) {
        this.prizeTimeStr = prizeTimeStr;
    }

    public int getPrizeTimeType() {
        return prizeTimeType;
    }

    public void setPrizeTimeType(int prizeTimeType) {
        this.prizeTimeType = prizeTimeType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
