/*
 * One open/close period as minutes from midnight; negative minutes fall before midnight, and
 * IOCTime exposes both.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

/**
 * 开收盘时间
 */
public class OCTime implements IOCTime {

    public int open, close;// 从零时起始的分钟数，可以是负数

    @Override
    public int getOpen() {
        return open;
    }

    @Override
    public int getClose() {
        return close;
    }

    @Override
    public String toString() {
        return "{\"open\":" + open + ",\"close\":" + close + "}";
    }

}
