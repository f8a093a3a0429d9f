/*
 * Extends KlineBean with per-minute fields: trade day, timestamp, current value, matched and
 * unmatched volumes, a flag, and several average and rate floats. Most are public, and some also
 * have getters and setters. Instances sort by the inherited getDate, and toString renders the
 * whole object as JSON through GsonUtil.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.obtato.zytg.db.kline.KlineBean;
import com.zy.core.utils.gson.GsonUtil;

public class MinuteBean extends KlineBean implements Comparable<MinuteBean> {

    public String tradeDay;
    /**
     * A boxed Long that starts at 0, so it reads 0 rather than null until assigned.
     */
    public Long timeMills = 0L;
    public float current = 0;
    private double MatchVolume;
    private String Flag;
    private double UnMatchVolume;
    public float avg;
    public float volRate;
    public float closeRate;
    public float avgRate;

    public float getCurrent() {
        return current;
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    public MinuteBean() {
    }

    public double getMatchVolume() {
        return MatchVolume;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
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

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public float avgPrice;

    public float getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(float avgPrice) {
        this.avgPrice = avgPrice;
    }

    private float last_close;

    public float getLast_close() {
        return last_close;
    }

    public void setLast_close(float last_close) {
        this.last_close = last_close;
    }

    @Override
    public String toString() {
        return GsonUtil.getGsonInstance().toJson(this);
    }


    /**
     * Passes the seven strings unchanged to the KlineBean constructor, and the fields declared
     * here keep their defaults.
     */
    public MinuteBean(String time, String open, String high, String low, String close, String volume, String balance) {
        super(time, open, high, low, close, volume, balance);
    }

    @Override
    public int compareTo(MinuteBean o) {
        if (getDate().getTime() > o.getDate().getTime()) {
            return 1;
        } else if (getDate().getTime() < o.getDate().getTime()) {
            return -1;
        }
        return 0;
    }
}
