/*
 * Mutable bean for one diagnosis result of a symbol. It holds rank and score as exact BigDecimal
 * values, a text summary and title, and price, change and ratio figures as Strings. It also keeps
 * an assess date and separate long-term and short-term TermBean objects. Getters and setters pass
 * references through, and no field is initialized.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;

public class DiagnoseDataBean {

    /**
     * BigDecimal equals also compares scale, so new BigDecimal("2.0") is not equal to new
     * BigDecimal("2.00"); compare values with compareTo.
     */
    private BigDecimal rank;
    private String summary;
    private BigDecimal score;
    /**
     * Same TermBean type as shortTerm; both are null until set and are stored by reference.
     */
    private TermBean longTerm;
    /**
     * price, changedPrice and changedRatio are Strings, so any calculation must parse them, and a
     * malformed value fails only at that point.
     */
    private String price;
    private String symbol;
    /**
     * A date kept as text with no format check.
     */
    private String assessDate;
    private String changedRatio;
    private TermBean shortTerm;
    private String title;
    private String changedPrice;

    public BigDecimal getRank() {
        return rank;
    }

    public void setRank(BigDecimal rank) {
        this.rank = rank;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public String getAssessDate() {
        return assessDate;
    }

    public void setAssessDate(String assessDate) {
        this.assessDate = assessDate;
    }

    public String getChangedPrice() {
        return changedPrice;
    }

    public void setChangedPrice(String changedPrice) {
        this.changedPrice = changedPrice;
    }

    public String getChangedRatio() {
        return changedRatio;
    }

    public void setChangedRatio(String changedRatio) {
        this.changedRatio = changedRatio;
    }

    public TermBean getLongTerm() {
        return longTerm;
    }

    public void setLongTerm(TermBean longTerm) {
        this.longTerm = longTerm;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public TermBean getShortTerm() {
        return shortTerm;
    }

    public void setShortTerm(TermBean shortTerm) {
        this.shortTerm = shortTerm;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
