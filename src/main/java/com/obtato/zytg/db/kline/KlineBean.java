/*
 * Holds one candlestick bar, keeping each price, volume and time both as the string it was given
 * and as a parsed number or split part. The string setters do the parsing. setTime splits the time
 * into day, hms and md, the price setters fill the matching float fields, and setVolume and
 * setBalance fill the long fields. getDate parses lazily from those parts and caches the result.
 * The other fields, such as the average ratios, tag, period and primaryKey, are plain holders that
 * other code fills; createPrimaryKey derives primaryKey from a key the caller gives.
 */
package com.obtato.zytg.db.kline;

import android.text.TextUtils;

import com.obtato.zytg.dz.util.EncryptUtil;
import com.obtato.zytg.utils.common.ValueUtil;

import java.util.Date;

public class KlineBean {

    //主键
    public String primaryKey;

    public String time;//时间 年-月-日 时:分
    public String day;//日期
    public String open;//开盘价
    public String high;//最高价
    public String hms;//时:分
    public String low;//最低价
    public String code;//股票代码
    public String md;//月-日
    public String close;//收盘价
    public String tradeRate;//涨跌幅
    /**
     * Parsed copies of open, high, low, close and tradeRate, written by the matching string
     * setters. The float setters below change only these numbers and leave the strings as they
     * were, so the two can drift apart.
     */
    public float openFloat;
    public float highFloat;
    public float lowFloat;
    public float closeFloat;
    public float tradeRateFloat;

    /**
     * Filled from volume and balance by setVolume and setBalance; setVolLong and setBalanceLong
     * write the numbers alone.
     */
    public long volLong;
    public long balanceLong;
    //收盘均线差额比
    public float closeRa;
    //成交量均线差额比
    public float volRa;
    //均价线均线差额比
    public float avgRa;
    public float avgRice;
    //当前价位
    public float currentPrice;
    public float avgPre;
    public int marketId;
    private String fq;
    private String symbol;
    public double hold;
    private String tag;

    private String period;

    public String volume;//成交量
    public String balance;//成交额

    /**
     * Set directly or through setType, which maps a type string onto it.
     */
    public int campusType;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public KlineBean() {

    }

    /**
     * Goes through the setters rather than assigning fields, so day, hms, md and the float and
     * long fields are all filled at once. time must therefore meet setTime's length rule.
     * tradeRate is not set here, so it stays null and tradeRateFloat stays 0.
     */
    public KlineBean(String time, String open, String high, String low, String close, String volume, String balance) {
        this.setTime(time);
        this.setOpen(open);
        this.setHigh(high);
        this.setLow(low);
        this.setClose(close);
        this.setVolume(volume);
        this.setBalance(balance);
    }

    /**
     * Cache for getDate; it is null until the first getDate call or a setDate call.
     */
    private Date date;

    public Date getDate() {
        // Parsed once and then reused. setTime does not clear it, so changing time after the first
        // call leaves the earlier date in place.
        if (date == null) {
            // An empty hms means the time had no clock part, so only day is parsed, with the
            // date-only pattern.
            if (TextUtils.isEmpty(hms)) {
                date = ValueUtil.stringToDate(day, ValueUtil.YY_MD);
            } else {
                date = ValueUtil.stringToDate(time, ValueUtil.YY_MD_HM);
            }
        }
        return date;
    }

    public String getTime() {
        return time;
    }

    /**
     * Reads time by fixed positions: the first 10 characters become day, characters 11 up to 16
     * become hms when the string has at least 15 characters, and day from index 5 on becomes md. A
     * 16-character value shaped yyyy-MM-dd HH:mm gives yyyy-MM-dd, HH:mm and MM-dd, and a
     * 10-character value leaves hms empty. A null value, or one shorter than 10 characters,
     * throws.
     */
    public void setTime(String time) {
        this.time = time;
        day = time.substring(0, 10);
        // Reset first, so a date-only time never keeps the hms from an earlier call.
        this.hms = "";
        if (time.length() >= 15) {
            // Math.min keeps a 15-character value in range: it yields a 4-character hms instead of
            // throwing.
            this.hms = time.substring(11, Math.min(16, time.length()));
        }
        this.md = this.day.substring(5);
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
        this.openFloat = ValueUtil.stringToFloat(open);
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
        this.highFloat = ValueUtil.stringToFloat(high);
    }

    public String getHms() {
        return hms;
    }

    /**
     * Changes only hms. While no date is cached, getDate uses whether hms is empty to choose which
     * string to parse, so this also changes that choice.
     */
    public void setHms(String hms) {
        this.hms = hms;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTradeRate() {
        return tradeRate;
    }

    public float getOpenFloat() {
        return openFloat;
    }

    public void setOpenFloat(float openFloat) {
        this.openFloat = openFloat;
    }

    public float getHighFloat() {
        return highFloat;
    }

    public void setHighFloat(float highFloat) {
        this.highFloat = highFloat;
    }

    public float getLowFloat() {
        return lowFloat;
    }

    public void setLowFloat(float lowFloat) {
        this.lowFloat = lowFloat;
    }

    public float getCloseFloat() {
        return closeFloat;
    }

    public void setCloseFloat(float closeFloat) {
        this.closeFloat = closeFloat;
    }

    public float getTradeRateFloat() {
        return tradeRateFloat;
    }

    public void setTradeRateFloat(float tradeRateFloat) {
        this.tradeRateFloat = tradeRateFloat;
    }

    public long getVolLong() {
        return volLong;
    }

    public void setVolLong(long volLong) {
        this.volLong = volLong;
    }

    public long getBalanceLong() {
        return balanceLong;
    }

    public void setBalanceLong(long balanceLong) {
        this.balanceLong = balanceLong;
    }

    /**
     * Replaces the lazily parsed value; getDate returns this value as long as it is non-null.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public float getAvgPre() {
        return avgPre;
    }

    public void setAvgPre(float avgPre) {
        this.avgPre = avgPre;
    }

    public float getAvgRice() {
        return avgRice;
    }

    public void setAvgRice(float avgRice) {
        this.avgRice = avgRice;
    }

    public float getCloseRa() {
        return closeRa;
    }

    public void setCloseRa(float closeRa) {
        this.closeRa = closeRa;
    }

    public float getVolRa() {
        return volRa;
    }

    public void setVolRa(float volRa) {
        this.volRa = volRa;
    }

    public float getAvgRa() {
        return avgRa;
    }

    public void setAvgRa(float avgRa) {
        this.avgRa = avgRa;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
        this.lowFloat = ValueUtil.stringToFloat(low);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
        this.closeFloat = ValueUtil.stringToFloat(close);
    }

    /**
     * An empty or null value is stored as "0", so both tradeRate and tradeRateFloat read as zero.
     */
    public void setTradeRate(String tradeRate) {
        if (TextUtils.isEmpty(tradeRate)) {
            tradeRate = "0";
        }
        this.tradeRate = tradeRate;
        this.tradeRateFloat = ValueUtil.stringToFloat(tradeRate);
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
        this.volLong = ValueUtil.stringToLong(volume);
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
        this.balanceLong = ValueUtil.stringToLong(balance);
    }

    public int getCampusType() {
        return campusType;
    }

    public void setCampusType(int campusType) {
        this.campusType = campusType;
    }

    /**
     * Maps the type string onto campusType. A value that ValueUtil reports empty gives 0, "0"
     * gives 2 and "1" gives 1; any other value leaves campusType unchanged.
     */
    public void setType(String type) {
        if (ValueUtil.isEmpty(type)) {
            this.campusType = 0;
        } else if ("0".equals(type)) {
            this.campusType = 2;
        } else if ("1".equals(type)) {
            this.campusType = 1;
        }
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getFq() {
        return fq;
    }

    public void setFq(String fq) {
        this.fq = fq;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Replaces primaryKey with the result of EncryptUtil.encryptByMd5 on the caller's key string.
     */
    public void createPrimaryKey(String key) {
        primaryKey = EncryptUtil.encryptByMd5(key);
    }

    public double getHold() {
        return hold;
    }

    public void setHold(double hold) {
        this.hold = hold;
    }

}
