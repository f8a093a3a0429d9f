/*
 * String constants for the chart: three price-adjustment modes, and period codes that run from
 * 15-second bars through minute, day, quarter and year bars, plus time-share, five-day and
 * minute-cycle codes.
 */
package com.obtato.zytg.kchart.bean;

/**
 * @description: K线枚举
 */
public interface KLineEnums {

    //复权
    String FqRe = "re";  //前复权
    String FqEx = "ex"; //后复权
    String NoFq = ""; //不复权

    //k线
    String Sec30 = "Sec30";
    String Sec15 = "Sec15";
    String Min1 = "Min1";
    String Min5 = "Min5";
    String Min15 = "Min15";
    String Min30 = "Min30";
    String Min60 = "Min60";
    String Min120 = "Min120";
    String Day1 = "Day1"; //日k
    String Day7 = "Day7";
    String Day30 = "Day30";

    String SEASON = "Quarter";
    String YEAR = "Year1";  //年线
    String TimeSeries = "timeseries"; //分时
    String FiveDayPeriod = "1500"; //五日k
    String MinutePeriod = "300"; //分钟周期

}
