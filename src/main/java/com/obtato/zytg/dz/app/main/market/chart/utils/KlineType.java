/*
 * Holds the chart's own period codes and price adjustment types. It also converts the indicator
 * engine's period codes from IndexMathTool back into these codes.
 */
package com.obtato.zytg.dz.app.main.market.chart.utils;

/**
 * 常量
 */

public class KlineType {
    public static final int enEKLTMinute = 1;   //1分钟
    public static final int enEKLT5Minute = 2;
    public static final int enEKLT60Minute = 3;
    public static final int enEKLT3Minute = 4;
    public static final int enEKLT15Minute = 5;
    public static final int enEKLT30Minute = 6;
    /**
     * Day, week and month differ from IndexMathTool's 7, 8 and 9, while the minute codes coincide.
     */
    public static final int enEKLTDay = 10;
    public static final int enEKLTWeek = 11;
    public static final int enEKLTMonth = 20;

    public static final int WEIGHT_TYPE_NO = 0;                 //K红非复权
    public static final int WEIGHT_TYPE_FORWARD = 1;            //前复权
    public static final int WEIGHT_TYPE_BACKWARD = 2;           //后复权

    /**
     * Any code not listed, including 0 and KLTDay itself, falls back to enEKLTDay. So
     * getIndexKlineType(10) gives 7, and 7 maps back to 10. An unknown period, which
     * getIndexKlineType turns into 0, comes back as day.
     */
    public static int getKlineTypeByIndex(int klineType) {
        int type = 0;
        if (klineType == IndexMathTool.KLTMinute) {
            type = enEKLTMinute;
        } else if (klineType == IndexMathTool.KLT3Minute) {
            type = enEKLT3Minute;
        } else if (klineType == IndexMathTool.KLT5Minute) {
            type = enEKLT5Minute;
        } else if (klineType == IndexMathTool.KLT15Minute) {
            type = enEKLT15Minute;
        } else if (klineType == IndexMathTool.KLT30Minute) {
            type = enEKLT30Minute;
        } else if (klineType == IndexMathTool.KLT60Minute) {
            type = enEKLT60Minute;
        } else if (klineType == IndexMathTool.KLTWeek) {
            type = enEKLTWeek;
        } else if (klineType == IndexMathTool.KLTMonth) {
            type = enEKLTMonth;
        } else {
            type = enEKLTDay;
        }
        return type;
    }

}
