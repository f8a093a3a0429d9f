/*
 * One open and close pair, each returned as an int.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

/**
 * 其他开闭时间
 */
public interface IOCTime {

    int getOpen();

    int getClose();

}
