/*
 * Fixed chart sizes: each constant holds a point count and, for indicator constants, an indicator
 * name in skill. Constants built with the one-argument constructor leave skill null. Each five-day
 * count is five times its one-day count, for example 240 × 5 = 1200.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

public enum ChartIndexType {

    ONE_DAY(240),//A分时
    FIVE_DAY(1200),//A五日
    HK_ONE_DAY(330),//港分时
    HK_FIVE_DAY(1650),//港五日
    US_ONE_DAY(390),//美分时
    US_FIVE_DAY(1950),//美五日

    K_DAY_SMALL(60),//1日
    K_MONTH_SMALL(60),
    K_WEEK_SMALL(60),
    K_MINUTES_SMALL(60),

    K_DAY_BIG(100),//1日
    K_MONTH_BIG(100),
    K_WEEK_BIG(100),
    K_MINUTES_BIG(100),
    K_DEFAULT_COUNT(150),//默认数据条数

    KDJ_SMALL("KDJ", 60),
    VOL_SMALL("VOL", 60),
    RSI_SMALL("RSI", 60),
    BOLL_SMALL("BOLL", 60),
    MACD_SMALL("MACD", 60),
    KD_SMALL("KD", 60),
    ASI_SMALL("ASI", 60),
    PSY_SMALL("PSY", 60),
    CR_SMALL("CR", 60),
    VR_SMALL("VR", 60),
    BRAR_SMALL("BRAR", 60),
    TREND_SMALL("TREND", 60),
    OTHERS_SMALL(60),//所有其他小分时指标

    KDJ("KDJ", 100),
    VOL("VOL", 100),
    RSI("RSI", 100),
    BOLL("BOLL", 100),
    MACD("MACD", 100),
    KD("KD", 100),
    ASI("ASI", 100),
    PSY("PSY", 100),
    CR("CR", 100),
    VR("VR", 100),
    BRAR("BRAR", 100),
    TREND("TREND", 100),
    OTHERS(100);

    private String skill;
    private int pointNum;

    /**
     * @param pointNum 宽度（K线图上显示的K线柱子条数）
     */
    ChartIndexType(int pointNum) {
        this.pointNum = pointNum;
    }

    /**
     * @param skill    指标类型
     * @param pointNum 宽度（K线图上显示的K线柱子条数）
     */
    ChartIndexType(String skill, int pointNum) {
        this.skill = skill;
        this.pointNum = pointNum;
    }

    public int getPointNum() {
        return pointNum;
    }

    /**
     * Enum constants are single shared instances, so this changes the count for every holder of
     * the constant for the rest of the process.
     */
    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
