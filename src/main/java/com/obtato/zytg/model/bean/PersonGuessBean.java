/*
 * Mutable bean for one guess entry: a title, two options with their rates, bet type, status and
 * result values, a pool, an award and prize-time text. All fields are primitives or Strings
 * reached through plain accessors. Unset ints therefore read 0, betStatus reads false and the
 * Strings read null.
 */
package com.obtato.zytg.model.bean;

public class PersonGuessBean {

    /**
     * award : 1
     * betRes : 4
     * betStatus : true
     * betType : 1
     * chosenOneRate : 63
     * chosenOption1 : test
     * chosenOption2 : test2
     * chosenTwoRate : 37
     * id : 1
     * integralPool : 1
     * marketType : 1
     * mineRes : 100
     * title : test
     */

    private int award;
    /**
     * betRes and mineRes are separate ints (4 and 100 in the sample), and this class does not
     * relate one to the other.
     */
    private int betRes;
    /**
     * A primitive boolean: the sample shows true, and an instance where it was never set reads
     * false.
     */
    private boolean betStatus;
    private int betType;
    /**
     * chosenOneRate and chosenTwoRate sum to 100 in the sample (63 + 37), but nothing here
     * enforces that, so read both values rather than computing one as 100 minus the other.
     */
    private int chosenOneRate;
    private String chosenOption1;
    private String chosenOption2;
    private int chosenTwoRate;
    private int integralPool;
    private int marketType;
    private String title;
    private int mineRes;
    private String prizeTimeStr; // 开奖时间文案
    /**
     * An int code beside prizeTimeStr; this class does not define what the code values mean.
     */
    private int prizeTimeType; // 开奖时间类型
    private int id;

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

    public boolean isBetStatus() {
        return betStatus;
    }

    public void setBetStatus(boolean betStatus) {
        this.betStatus = betStatus;
    }

    public int getBetType() {
        return betType;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public int getChosenOneRate() {
        return chosenOneRate;
    }

    public void setChosenOneRate(int chosenOneRate) {
        this.chosenOneRate = chosenOneRate;
    }

    public String getChosenOption1() {
        return chosenOption1;
    }

    public void setChosenOption1(String chosenOption1) {
        this.chosenOption1 = chosenOption1;
    }

    public String getChosenOption2() {
        return chosenOption2;
    }

    public void setChosenOption2(String chosenOption2) {
        this.chosenOption2 = chosenOption2;
    }

    public int getChosenTwoRate() {
        return chosenTwoRate;
    }

    public void setChosenTwoRate(int chosenTwoRate) {
        this.chosenTwoRate = chosenTwoRate;
    }

    public int getIntegralPool() {
        return integralPool;
    }

    public void setIntegralPool(int integralPool) {
        this.integralPool = integralPool;
    }

    public int getMarketType() {
        return marketType;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMineRes() {
        return mineRes;
    }

    public void setMineRes(int mineRes) {
        this.mineRes = mineRes;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
