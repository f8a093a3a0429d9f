/*
 * Gson-mapped market description that answers the ITradeTime queries from its open/close periods
 * in ocTimeList, and works out trading days from the ordered date strings in tradeTimeList. Period
 * lookups clamp an index or fall back to fixed minutes, so callers always get a value. The
 * trade-day methods all start from getCurrentTradeDay and then step along tradeTimeList.
 * hasNightPlate feeds back into getCurrentTradeDay to decide whether a time before the open still
 * belongs to the previous trading day. toJsonString writes the same keys that the annotated fields
 * read.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.http.JsonParams;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 市场信息，包含交易时间等
 */
public class MarketInfo implements ITradeTime {
    @SerializedName(value = "type")
    public int type;// 大市场类型
    @SerializedName(value = "bigmarket")
    public int bigMarket;// 大市场ID
    @SerializedName(value = "market")
    public int market;// 子市场ID
    @SerializedName(value = "symboltype")
    public int symbolType;// 市场种类
    @SerializedName(value = "timezone")
    public int timeZone;// 服务器时间时区
    @SerializedName(value = "opentime")
    public long openTime;// 开市时间(秒)
    @SerializedName(value = "showvolumeunit")
    public int showVolumeUnit;
    @SerializedName(value = "marketname")
    public String marketName;// 市场名称
    @SerializedName(value = "calctype")
    public int calcType;
    @SerializedName(value = "servertime")
    public String serverTime;// 服务器时间
    @SerializedName(value = "tradeday")
    public String day;// 交易日期

    @SerializedName(value = "callauction")
    public CallAuction callAuction;// 集合竞价时间

    @SerializedName(value = "tradetime")
    public List<String> tradeTimeList = new ArrayList<>();// 交易日期list

    @SerializedName(value = "openclosetime")
    public List<OCTime> ocTimeList = new ArrayList<>();// 交易市场开、收市时间,可能有多个时间段

    /**
     * Set only through setFromCacheFile; toJsonString does not write it, so it is absent from the
     * JSON produced here.
     */
    private boolean isFromCacheFile = false;

    public MarketInfo() {
    }

    /**
     * 第一个交割时间段-开盘时间
     */
    @Override
    public int getFirstOpen() {
        return getOtherOpen(0);
    }
    /**
     * 第一个交割时间段-收盘时间
     */
    @Override
    public int getFirstClose() {
        return getOtherClose(0);
    }

    @Override
    public int getOtherOpen(int index) {
        // An index past the end is clamped to the last period, e.g. index 10 with three periods
        // reads position 2; the index is expected to be non-negative.
        if (ocTimeList != null && ocTimeList.size() > 0) {
            int size = ocTimeList.size();
            int position = index >= size ? size - 1 : index;
            return ocTimeList.get(position).open;
        }
        // Fixed default used when there are no periods; getOtherClose pairs it with 420.
        return 90;
    }

    @Override
    public int getOtherClose(int index) {
        if (ocTimeList != null && ocTimeList.size() > 0) {
            int size = ocTimeList.size();
            int position = index >= size ? size - 1 : index;
            return ocTimeList.get(position).close;
        }
        return 420;
    }
    /**
     * 最后一个交割时间段-开盘时间
     */
    @Override
    public int getLastOpen() {
        // Index 10 relies on the clamp in getOtherOpen, so for lists of up to eleven periods this
        // is the last one.
        return getOtherOpen(10);
    }
    /**
     * 最后一个交割时间段-收盘时间
     */
    @Override
    public int getLastClose() {
        return getOtherClose(10);
    }

    /**
     * 当前交易日
     */
    public String getCurrentTradeDay() {
        return getCurrentTradeDay(serverTime);
    }

    /**
     * 根据一个日期判断交易日
     * @param dateTime 日期时间
     */
    public String getCurrentTradeDay(String dateTime) {

        // A null list gives "" before any parsing happens.
        if (tradeTimeList == null) return "";

        int size = tradeTimeList.size();

        // 只有一个交易日的情况
        if (size == 1) {
            return tradeTimeList.get(0);
        }

        // With no time to compare, the second entry counts as current once there are at least two
        // entries; with zero entries execution continues and ends in "".
        if (TextUtils.isEmpty(dateTime)) {
            if (size >= 2) {
                return tradeTimeList.get(1);
            }
        }

        String currentDay = null;
        long currentTimeMills = DateTimeUtils.getTime(dateTime);

        long currentMinute = Stocks.getMinute(dateTime);
        // openTime is in seconds, so dividing by 60 puts it in minutes for comparison with
        // currentMinute, e.g. 34200 s gives 570.
        long openMinute = openTime / 60;

        // The last entry only serves as the end bound of the final window; a time that falls in no
        // window leaves currentDay null.
        for (int i = 0; i < size - 1; i++) {
            String begin = tradeTimeList.get(i);
            String end = tradeTimeList.get(i + 1);
            long beginMills = DateTimeUtils.getTime(DateTimeUtils.getDayByServerTime(begin));
            long endMills = DateTimeUtils.getTime(DateTimeUtils.getDayByServerTime(end));
            if (currentTimeMills >= beginMills && currentTimeMills < endMills) {
                currentDay = tradeTimeList.get(i);

                boolean sameDay = TimeUtils.isSameDay(DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDate, begin),
                        DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDate, dateTime));
                // 没有夜市的情况要特别处理：开市前且与该交易日同一天时，返回前一个交易日
                if (!hasNightPlate() && openMinute > currentMinute && sameDay) {
                    currentDay = getTradeDayBy(i - 1);
                }
                break;
            }
        }

        if (!TextUtils.isEmpty(currentDay)) {
            return currentDay;
        }

        // With no matching window, lists of four or more entries yield the third entry from the
        // end; shorter lists yield "".
        if (size >= 4) {
            return tradeTimeList.get(tradeTimeList.size() - 3);
        }
        return "";
    }

    /**
     * An out-of-range index, including -1, gives null instead of throwing, so callers must check
     * for null or empty.
     */
    private String getTradeDayBy(int index) {
        try {
            return tradeTimeList.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 下一个交易日
     *
     * @param serverTime 服务器时间
     */
    public String getNextTradeDay(String serverTime) {
        // The next day is found by locating the current day's string in the list; with duplicates,
        // the first match wins.
        String currentDay = getCurrentTradeDay(serverTime);
        if (TextUtils.isEmpty(currentDay)) {
            return currentDay;
        }
        if (tradeTimeList == null) {
            return currentDay;
        }
        int size = tradeTimeList.size();
        for (int i = 0; i < size; i++) {
            String item = tradeTimeList.get(i);
            if (currentDay.equals(item)) {
                i++;// 取下一个
                // When the current day is the last entry, that same day is returned.
                if (i < size) {
                    item = tradeTimeList.get(i);
                } else {
                    item = currentDay;
                }
                return item;
            }
        }
        return currentDay;
    }

    /**
     * 上一个交易日
     *
     * @param serverTime 服务器时间
     */
    public String getLastTradeDay(String serverTime) {
        // Mirrors getNextTradeDay, stepping one entry back instead of forward.
        String currentDay = getCurrentTradeDay(serverTime);
        if (TextUtils.isEmpty(currentDay)) {
            return currentDay;
        }
        if (tradeTimeList == null) {
            return currentDay;
        }
        int size = tradeTimeList.size();
        for (int i = 0; i < size; i++) {
            String item = tradeTimeList.get(i);
            if (currentDay.equals(item)) {
                i--;// 取上一个
                // When the current day is the first entry, that same day is returned.
                if (i >= 0) {
                    item = tradeTimeList.get(i);
                } else {
                    item = currentDay;
                }
                return item;
            }
        }
        return currentDay;
    }

    /**
     * 当前时间日期是否在两个交易日时间内
     *
     * @param currentTime 当前时间
     */
    public boolean isBetweenTwoTradeDay(String currentTime) {
        String currentTradeDay = getCurrentTradeDay(currentTime);// 当前交易日
        String nextTradeDay = getNextTradeDay(currentTime);// 下一个交易日

        // The gap starts one DateTimeUtils.DAY after the current trading day; e.g. current Friday
        // and next Monday make a Saturday-to-Monday window, so Saturday noon gives true.
        long currrentStamp = DateTimeUtils.getTime(currentTradeDay) + DateTimeUtils.DAY;
        long nextStamp = DateTimeUtils.getTime(nextTradeDay);
        long currentTimestamp = DateTimeUtils.getTime(currentTime);
        // Consecutive trading days leave no gap, so the answer is false whatever the time.
        if (currrentStamp == nextStamp) {// 当前日和下个交易日无交易日隔天
            return false;
        } else if (currentTimestamp >= currrentStamp && currentTimestamp < nextStamp) {// 在交易日两天时间内
            return true;
        }
        return false;
    }

    @Override
    public String toJsonString() {
        // Keys match the @SerializedName values of the fields above.
        JsonParams params = new JsonParams();
        params.put("type", type);
        params.put("bigmarket", bigMarket);
        params.put("market", market);
        params.put("symboltype", symbolType);
        params.put("timezone", timeZone);
        params.put("opentime", openTime);
        params.put("showvolumeunit", showVolumeUnit);
        params.put("marketname", marketName);
        params.put("calctype", calcType);
        params.put("servertime", serverTime);
        params.put("tradeday", day);
        // The callauction key is left out entirely when callAuction is null.
        if (callAuction != null) {
            JsonParams pCall = new JsonParams();
            pCall.put("begin", callAuction.begin);
            pCall.put("end", callAuction.end);
            params.put("callauction", pCall.getJson());
        }
        JSONArray tradeArray = new JSONArray();
        JSONArray ocArray = new JSONArray();
        params.put("tradetime", tradeArray);
        params.put("openclosetime", ocArray);
        for (String time : tradeTimeList) {
            tradeArray.put(time);
        }
        for (OCTime time : ocTimeList) {
            JsonParams open = new JsonParams();
            open.put("open", time.open);
            open.put("close", time.close);
            ocArray.put(open.getJson());
        }
        return params.getJson().toString();
    }

    /**
     * 一天交易时间（开盘线+收盘线+延间时所占时间）
     */
    @Override
    public final int getLineCount() {

        // Example: periods [570,690] and [780,960] give 120 + 180 + 2 = 302; a null or empty list
        // gives 0.
        int lineCount = 0;
        if (ocTimeList != null && ocTimeList.size() > 0) {
            // 计算交易时间
            for (OCTime ocTime : ocTimeList) {
                lineCount += (ocTime.close - ocTime.open);
            }
            // 计算延间时间（隐藏）
            int count = ocTimeList.size();
            // Adds one extra line per period for the hidden gap between sessions.
            lineCount += count;
        }

        return lineCount;
    }

    @Override
    public int getOCTimeCount() {
        return ocTimeList == null ? 0 : ocTimeList.size();
    }

    /**
     * 根据时间点查询开收市时间组
     */
    @Override
    public IOCTime findOCTimeBy(long value) {
        // Both bounds are inclusive and list order decides, so a minute shared by two periods
        // returns the earlier one.
        if (ocTimeList == null || ocTimeList.size() <= 0) return null;
        for (OCTime oc : ocTimeList) {
            if (value >= oc.open && value <= oc.close) {
                return oc;
            }
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(long value, long offset) {
        if (ocTimeList == null || ocTimeList.size() <= 0) return null;
        for (OCTime oc : ocTimeList) {
            // Each period is shifted by offset before the test; e.g. with offset 1440, value 2000
            // matches a period of [540,600].
            if (value >= (oc.open + offset) && value <= (oc.close + offset)) {
                return oc;
            }
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(int index) {
        if (ocTimeList == null || ocTimeList.size() <= 0) return null;

        int size = ocTimeList.size();
        // Out-of-range or negative indexes give null rather than an exception.
        if (index >= size || index < 0) return null;

        for (int i = 0; i < size; i++) {
            if (i == index) {
                return ocTimeList.get(i);
            }
        }
        return null;
    }

    public boolean inNightPlateTime(long value) {
        return value >= (openTime / 60 + 1440L) && value <= 1440L;
    }

    @Override
    public int findNightPlateFirstOpen() {
        // The same value as getFirstOpen: the first period's open, or 90 with no periods.
        return getOtherOpen(0);
    }

    @Override
    public int findNightPlateLastOpen() {
        int result = 0;
        if (ocTimeList != null && ocTimeList.size() > 0) {
            OCTime last = null;
            for (OCTime oc : ocTimeList) {
                // Only periods with a negative open are candidates; a close of exactly 0 matches
                // neither branch.
                if ((oc.open < 0 && oc.close < 0)) {// 连续两天的负数时间
                    last = oc;
                } else if (oc.open < 0 && oc.close > 0) {// 连续负数和正数时间
                    last = oc;
                }
            }
            // Example: [-300,-60],[570,690] gives -60, while [-300,120] gives 0 because that close
            // is positive.
            if (last != null && last.close <= 0) {
                result = last.close;
            }
        }
        return result;
    }

    @Override
    public boolean hasNightPlate() {
        // Example: a first open of -540 gives true; the empty-list default of 90 gives false.
        return findNightPlateFirstOpen() <= -480;// 小于等于昨天的480分钟或者相当于跨天
    }

    public boolean isFromCacheFile() {
        return isFromCacheFile;
    }

    public void setFromCacheFile(boolean fromCacheFile) {
        isFromCacheFile = fromCacheFile;
    }

    @Override
    public String toString() {
        // Only the market and trading day are printed.
        return "market:" + market + ", tradeDay:" + day;
    }
}
