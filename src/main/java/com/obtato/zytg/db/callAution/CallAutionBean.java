/*
 * Holds one call-auction tick as plain fields with accessors, used both as a stored row and as a
 * parsed server element; nothing is computed or checked here.
 */
package com.obtato.zytg.db.callAution;

/**
 * One call-auction tick: a row of callAution_data and an element of the quote server's Body list.
 * The JSON keys start with capitals (Time, Price, ...), so the fields keep those names.
 */
public class CallAutionBean {

    /**
     * This class never builds the key; whatever the caller sets is what the row is keyed by.
     */
    private String primaryKey;

    private int marketId;

    private String code;

    /**
     * Stored as a long; the DAO sorts a stock's ticks by this value.
     */
    private long Time;

    private double Price;

    /**
     * Volumes are doubles, so fractional amounts survive the round trip through the table.
     */
    private double MatchVolume;

    private double UnMatchVolume;

    private String Flag;

    private long updateTime;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTime() {
        return Time;
    }

    /**
     * The parameter is lower-case time and the field upper-case Time, so the bare assignment
     * reaches the field without this.
     */
    public void setTime(long time) {
        Time = time;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getMatchVolume() {
        return MatchVolume;
    }

    public void setMatchVolume(double matchVolume) {
        MatchVolume = matchVolume;
    }

    public double getUnMatchVolume() {
        return UnMatchVolume;
    }

    public void setUnMatchVolume(double unMatchVolume) {
        UnMatchVolume = unMatchVolume;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
