/*
 * Holds the chart indicator settings: period arrays for three averaged series, parameters for
 * MACD, BOLL, KDJ, RSI and WR, and a show flag for each group. It is stored as one object through
 * MmkvUtils under a fixed key, with get reading and set writing that copy. getDefSetting and
 * getTrainDefSetting build defaults from the static getDef helpers and differ only in the first
 * period array.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.zy.core.utils.mmap.MmkvUtils;

import java.io.Serializable;

public class KlineParaSettingBean implements Serializable {

    public boolean isToShowPreKLine;
    /**
     * An array's length is the number of averages set for that series; the defaults have four for
     * kline_AVGS and three for each of the other two.
     */
    public int[] kline_AVGS;
    public int[] vol_AVGS;
    public int[] ac_AVGS;
    public int macd_SHORT_N;
    public int macd_LONG_N;
    public int macd_M_N;
    public boolean toShowKLineAvg;
    public boolean toShowBoll;
    public int boll_N;
    /**
     * The static finals are the default values that getDefBOLL and getDefKDJ put into new
     * settings, while the instance fields beside them hold the values chosen for this object.
     */
    public static final int BOLL_N = 20;
    public int boll_P;
    public static final int BOLL_P = 2;
    public boolean toShowKDJ;
    public int kdj_N;
    public static final int KDJ_N = 9;
    public int kdj_NK;
    public static final int KDJ_NK = 3;
    public int kdj_ND;
    public static final int KDJ_ND = 3;
    public boolean toShowRSI;
    public int rsi_N1;
    public int rsi_N2;
    public int rsi_N3;
    public boolean toShowWR;
    public int wr_N;

    /**
     * Sets every show flag to true except isToShowPreKLine, which keeps its default of false.
     */
    public KlineParaSettingBean(int[] kline_AVGS, int[] vol_AVGS, int[] ac_AVGS, int macd_SHORT_N, int macd_LONG_N, int macd_M_N, int boll_N, int boll_P, int kdj_N, int kdj_NK, int kdj_ND, int rsi_N1, int rsi_N2, int rsi_N3, int wr_N) {
        this.kline_AVGS = kline_AVGS;
        this.vol_AVGS = vol_AVGS;
        this.ac_AVGS = ac_AVGS;
        this.macd_SHORT_N = macd_SHORT_N;
        this.macd_LONG_N = macd_LONG_N;
        this.macd_M_N = macd_M_N;
        this.boll_N = boll_N;
        this.boll_P = boll_P;
        this.kdj_N = kdj_N;
        this.kdj_NK = kdj_NK;
        this.kdj_ND = kdj_ND;
        this.rsi_N1 = rsi_N1;
        this.rsi_N2 = rsi_N2;
        this.rsi_N3 = rsi_N3;
        this.wr_N = wr_N;
        toShowKLineAvg = true;
        toShowBoll = true;
        toShowKDJ = true;
        toShowRSI = true;
        toShowWR = true;

    }

    /**
     * Copies each argument as given; the arrays are stored by reference, so a later change to a
     * passed array changes this setting as well.
     */
    public KlineParaSettingBean(boolean isToShowPreKLine, boolean toShowKLineAvg, int[] kline_AVGS, int[] vol_AVGS, int[] ac_AVGS, int macd_SHORT_N, int macd_LONG_N, int macd_M_N, boolean toShowBoll, int boll_N, int boll_P, boolean toShowKDJ, int kdj_N, int kdj_NK, int kdj_ND, boolean toShowRSI, int rsi_N1, int rsi_N2, int rsi_N3, boolean toShowWR, int wr_N) {
        this.isToShowPreKLine = isToShowPreKLine;
        this.toShowKLineAvg = toShowKLineAvg;
        this.kline_AVGS = kline_AVGS;
        this.vol_AVGS = vol_AVGS;
        this.ac_AVGS = ac_AVGS;
        this.macd_SHORT_N = macd_SHORT_N;
        this.macd_LONG_N = macd_LONG_N;
        this.macd_M_N = macd_M_N;
        this.toShowBoll = toShowBoll;
        this.boll_N = boll_N;
        this.boll_P = boll_P;
        this.toShowKDJ = toShowKDJ;
        this.kdj_N = kdj_N;
        this.kdj_NK = kdj_NK;
        this.kdj_ND = kdj_ND;
        this.toShowRSI = toShowRSI;
        this.rsi_N1 = rsi_N1;
        this.rsi_N2 = rsi_N2;
        this.rsi_N3 = rsi_N3;
        this.toShowWR = toShowWR;
        this.wr_N = wr_N;
    }

    /**
     * Reads under the same key that set writes, and returns whatever MmkvUtils.decodeObject gives
     * back.
     */
    public static KlineParaSettingBean get() {
        return MmkvUtils.getInstance().decodeObject("Kline_para_setting", KlineParaSettingBean.class);
    }

    public static void set(KlineParaSettingBean klineParaSetting) {
        MmkvUtils.getInstance().encode("Kline_para_setting", klineParaSetting);
    }

    /**
     * Worked result: kline averages 10, 20, 30, 60; volume and ac averages 5, 10, 20; MACD 12, 26,
     * 9; BOLL 20, 2; KDJ 9, 3, 3; RSI 6, 12, 24; WR 10. isToShowPreKLine is false and every other
     * show flag is true.
     */
    public static KlineParaSettingBean getDefSetting() {
        return new KlineParaSettingBean(false, true, getDefKline_AVGS(), getDefVol_AVGS(), getDefAc_AVGS(), getDefMACD()[0], getDefMACD()[1], getDefMACD()[2], true, getDefBOLL()[0], getDefBOLL()[1], true, getDefKDJ()[0], getDefKDJ()[1], getDefKDJ()[2], true, getDefRSI()[0], getDefRSI()[1], getDefRSI()[2], true, getDefWR());
    }

    /**
     * Same as getDefSetting, except the kline averages are 5, 10, 20, 30 instead of 10, 20, 30,
     * 60.
     */
    public static KlineParaSettingBean getTrainDefSetting() {
        return new KlineParaSettingBean(false, true, new int[]{5, 10, 20, 30}, getDefVol_AVGS(), getDefAc_AVGS(), getDefMACD()[0], getDefMACD()[1], getDefMACD()[2], true, getDefBOLL()[0], getDefBOLL()[1], true, getDefKDJ()[0], getDefKDJ()[1], getDefKDJ()[2], true, getDefRSI()[0], getDefRSI()[1], getDefRSI()[2], true, getDefWR());
    }

    /**
     * Each array helper builds a new array on every call, so settings built from them share no
     * arrays.
     */
    public static int[] getDefKline_AVGS() {
        return new int[]{10, 20, 30, 60};
    }

    public static int[] getDefVol_AVGS() {
        return new int[]{5, 10, 20};
    }

    public static int[] getDefAc_AVGS() {
        return new int[]{5, 10, 20};
    }

    public static int[] getDefMACD() {
        return new int[]{12, 26, 9};
    }

    public static int[] getDefBOLL() {
        return new int[]{BOLL_N, BOLL_P};
    }

    public static int[] getDefKDJ() {
        return new int[]{KDJ_N, KDJ_NK, KDJ_ND};
    }

    public static int[] getDefRSI() {
        return new int[]{6, 12, 24};
    }

    public static int getDefWR() {
        return 10;
    }

}
