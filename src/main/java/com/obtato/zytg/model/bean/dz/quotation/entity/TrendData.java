/*
 * Single point of a price trend line: time, current and average price, turnover, amount, flag,
 * turnover rate and hold. Prices, turnover, amount, the flag and trade day are held as strings.
 * Points are ordered and judged equal by the time DateTimeUtils.getTime derives from tradeDay and
 * timeMills together, so the same timeMills on different trade days can compare differently.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.obtato.zytg.dz.util.DateTimeUtils;

/**
 * 走势数据实体类
 * 当天的累积成交量
 */
public class TrendData implements Comparable<TrendData> {

    private Long timeMills = 0L; // 时间变为long类型
    private String nowPrice = "";// 现价
    private String averagePrice = "";// 均价
    private String turnover = "";// 成交增量
    private String isAddFive = "Y"; // 默认为Y Y表示是x.601的整数时间点  N表示非
    private String amount = "";// 总成交量
    private float tradeRate = 0; // 换手率
    /**
     * Stays NaN until setHold is called, and a point built by the copy constructor also keeps NaN.
     */
    private double hold = Double.NaN; // 持仓
    private String tradeDay;

    public TrendData() {
    }

    /**
     * Shared by the price-only constructor; tradeRate, hold and isAddFive keep their defaults.
     */
    private TrendData(long mills, String nowPrice, String averagePrice, String amount, String turnover, String tradeDay) {
        this.timeMills = mills;
        this.nowPrice = nowPrice;
        this.averagePrice = averagePrice;
        this.amount = amount;
        this.turnover = turnover;
        this.tradeDay = tradeDay;
    }

    public TrendData(long mills, String price, String tradeDay) {
        // A flat point: the one price fills both current and average price, while amount and
        // turnover start at "0".
        this(mills, price, price, "0", "0", tradeDay);
    }

    public TrendData(TrendData trendData) {
        // A null source leaves every field at its default; otherwise time, both prices, the flag
        // and trade day are copied, turnover and amount reset to "0", and tradeRate and hold are
        // not copied.
        if (null != trendData) {
            this.timeMills = trendData.timeMills;
            nowPrice = trendData.nowPrice;
            averagePrice = trendData.averagePrice;
            this.turnover = "0";//默认为0
            this.isAddFive = trendData.isAddFive;
            this.amount = "0";//默认为0
            this.tradeDay = trendData.tradeDay;
        }
    }

    public Long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(Long timeMills) {
        this.timeMills = timeMills;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getIsAddFive() {
        return isAddFive;
    }

    public void setIsAddFive(String isAddFive) {
        this.isAddFive = isAddFive;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTradeDay() {
        return tradeDay;
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public float getTradeRate() {
        return tradeRate;
    }

    public void setTradeRate(float tradeRate) {
        this.tradeRate = tradeRate;
    }

    public double getHold() {
        return hold;
    }

    public void setHold(double hold) {
        this.hold = hold;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrendData trendData = (TrendData) o;

        long time = DateTimeUtils.getTime(this.tradeDay, timeMills);
        long time1 = DateTimeUtils.getTime(trendData.getTradeDay(), trendData.getTimeMills());

        return time == time1;
    }

    @Override
    public int hashCode() {
        // Uses timeMills alone, not the trade-day-based time that equals compares.
        return timeMills != null ? timeMills.hashCode() : 0;
    }

    @Override
    public int compareTo(TrendData another) {
        // Negative, zero or positive by the difference of the two derived times, cast to int.
        return (int) (DateTimeUtils.getTime(this.tradeDay, timeMills) - DateTimeUtils.getTime(another.getTradeDay(), another.getTimeMills()));
    }

    @Override
    public String toString() {
        return "毫秒:" + timeMills + " 现价:" + nowPrice;
    }
}
