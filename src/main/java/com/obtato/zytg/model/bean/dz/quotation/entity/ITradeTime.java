package com.obtato.zytg.model.bean.dz.quotation.entity;

import java.io.Serializable;

/**
 * 交易时间
 */
public interface ITradeTime extends Serializable {

    /**
     * Because this extends Serializable, implementations must hold only serializable fields, or
     * serializing them fails at runtime.
     */
    String toJsonString();

    IOCTime findOCTimeBy(int index);

    /**
     * The overloads differ only by argument types. An int argument selects the index lookup, a
     * single long selects the time lookup, and two longs select the range lookup.
     */
    IOCTime findOCTimeBy(long startTime, long endTime);

    IOCTime findOCTimeBy(long time);

    int getOCTimeCount();

    /**
     * 获取首个开盘开始时间
     *
     * @return 首个开盘时间
     */
    int getFirstOpen();

    /**
     * 获取首个收盘时间
     *
     * @return 首个收盘时间
     */
    int getFirstClose();

    /**
     * 获取最后一个开盘时间
     *
     * @return 最后一个开盘时间
     */
    int getLastOpen();

    /**
     * 获取最后一个收盘时间
     *
     * @return 最后一个收盘时间
     */
    int getLastClose();

    /**
     * 是否有隔夜行情
     *
     * @return true --->有隔夜行情
     * false ---> 无隔夜行情
     */
    boolean hasNightPlate();

    /**
     * 找到隔夜行情中开盘延至次日的首个开盘时间
     *
     * @return 如果有直接返回开盘时间 如果没有直接返回 -1
     */
    int findNightPlateFirstOpen();

    /**
     * 找到隔夜行情中开盘未延至次日的最后个开盘时间
     *
     * @return 如果有直接返回开盘时间 如果没有直接返回 -1
     */
    int findNightPlateLastOpen();

    /**
     * 获取额外的首个开始时间
     */
    int getOtherOpen(int index);

    /**
     * 获取额外的首个收盘时间
     */
    int getOtherClose(int index);

    int getLineCount();

}
