/*
 * Holds one guess entry: an id, a title, an end time given as text, two option labels, two int
 * rates, integral cost and pool amounts, and bet and market type codes. It is a plain mutable
 * holder with no validation, so every value passes through exactly as set. It does not implement
 * Serializable, so unlike several sibling beans it cannot go through Java serialization as it
 * stands.
 */
package com.obtato.zytg.model.bean;

public class HomeGuessBean {

    /**
     * betEndTimeStr : string
     * betType : 0
     * chosenOneRate : 0
     * chosenOption1 : string
     * chosenOption2 : string
     * chosenTwoRate : 0
     * id : 0
     * integralCost : 0
     * integralPool : 0
     * marketType : 0
     * title : string
     */

    private int id;
    /**
     * The end time is kept as a String and never parsed here, so its format is whatever the source
     * supplied.
     */
    private String betEndTimeStr;
    private int betType;
    /**
     * The rates are ints, so a fractional value needs an explicit narrowing cast before it can be
     * set; nothing here checks the two rates against each other.
     */
    private int chosenOneRate;
    private String chosenOption1;
    private String chosenOption2;
    private int chosenTwoRate;
    /**
     * integralCost and integralPool are ints with no range check; arithmetic on them in calling
     * code wraps past Integer.MAX_VALUE.
     */
    private int integralCost;
    private int integralPool;
    private int marketType;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBetEndTimeStr() {
        return betEndTimeStr;
    }

    public void setBetEndTimeStr(String betEndTimeStr) {
        this.betEndTimeStr = betEndTimeStr;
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

    public int getIntegralCost() {
        return integralCost;
    }

    public void setIntegralCost(int integralCost) {
        this.integralCost = integralCost;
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
}
