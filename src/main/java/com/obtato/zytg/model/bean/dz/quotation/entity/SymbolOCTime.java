/*
 * Gson-mapped trading schedule for one symbol that answers the same ITradeTime queries as
 * MarketInfo, but from its own times list of the nested OCTime type. The top-level open and close
 * fields hold separate minute values. The offset lookup and inNightPlateTime use the top-level
 * open, while the other queries read only the list. The single-minute lookup also retries every
 * period shifted forward by one day (1440 minutes).
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.http.JsonParams;

import java.util.List;

import org.json.JSONArray;

/**
 * 品种的开市收市时间
 */
public class SymbolOCTime implements ITradeTime {
    @SerializedName(value = "tradetimeid")
    public int tradeTimeId;// ID
    @SerializedName(value = "week")
    public int week;// 星期
    @SerializedName(value = "close")
    public int close;// 收盘时间(分钟数)
    /**
     * Used in place of the first period's own open by findOCTimeBy(value, offset).
     */
    @SerializedName(value = "open")
    public int open;

    // 开收盘时间列表，可能有多个时间段
    @SerializedName(value = "time")
    public List<OCTime> times;


    @Override
    public final int getLineCount() {

        // Example: periods [-300,-60] and [570,690] give 240 + 120 + 2 = 362; a null or empty list
        // gives 0.
        int lineCount = 0;
        if (times != null && times.size() > 0) {
            // 计算交易时间
            for (OCTime ocTime : times) {
                lineCount += (ocTime.close - ocTime.open);
            }
            int count = times.size();
            // 计算延间时间（隐藏）
            lineCount += count;
        }

        return lineCount;
    }

    @Override
    public int getOCTimeCount() {
        return times == null ? 0 : times.size();
    }

    @Override
    public IOCTime findOCTimeBy(long value) {
        if (times == null || times.size() <= 0) return null;

        // 先查询常规时间段
        for (OCTime oc : times) {
            // Bounds are inclusive and the first period in list order wins.
            if (value >= oc.open && value <= oc.close) {
                return oc;
            }
        }

        // 如果没有找到，再向后查一天时间
        for (OCTime oc : times) {
            // Example: value 1500 misses period [-60,120] in the first pass but matches its
            // shifted range [1380,1560].
            if (value >= (oc.open + 1440) && value <= (oc.close + 1440)) {
                return oc;
            }
        }

        return null;
    }

    @Override
    public IOCTime findOCTimeBy(long value, long offset) {
        if (times == null || times.size() <= 0) return null;
        int index = 0;
        for (OCTime oc : times) {
            // Example: with top-level open -300, first period [-60,120] and offset 0, value -200
            // matches the first period even though it lies before that period's own open.
            int start = index == 0 ? open : oc.open;
            if (value >= (start + offset) && value <= (oc.close + offset)) {
                return oc;
            }
            index++;
        }
        return null;
    }

    @Override
    public IOCTime findOCTimeBy(int index) {

        if (times == null || times.size() <= 0) return null;

        int size = times.size();
        // Out-of-range or negative indexes give null.
        if (index >= size || index < 0) return null;

        for (int i = 0; i < size; i++) {
            if (i == index) {
                return times.get(i);
            }
        }
        return null;
    }

    public boolean inNightPlateTime(long value) {
        return value >= (open + 1440L) && value <= 1440L;
    }

    @Override
    public int findNightPlateFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public int findNightPlateLastOpen() {
        int result = 0;
        if (times != null && times.size() > 0) {
            OCTime last = null;
            for (OCTime oc : times) {
                // Only periods with a negative open are candidates; a close of exactly 0 matches
                // neither branch, and a positive close ends with a result of 0.
                if ((oc.open < 0 && oc.close < 0)) {// 连续两天的负数时间
                    last = oc;
                } else if (oc.open < 0 && oc.close > 0) {// 连续负数和正数时间
                    last = oc;
                }
            }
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

    @Override
    public int getFirstOpen() {
        return getOtherOpen(0);
    }

    @Override
    public int getFirstClose() {
        return getOtherClose(0);
    }

    @Override
    public int getLastOpen() {
        // Index 10 is clamped by getOtherOpen, so for lists of up to eleven periods this is the
        // last one.
        return getOtherOpen(10);
    }

    @Override
    public int getLastClose() {
        return getOtherClose(10);
    }

    @Override
    public int getOtherOpen(int index) {
        if (times != null && times.size() > 0) {
            int size = times.size();
            // Example: index 10 with three periods reads position 2; the index is expected to be
            // non-negative.
            int position = index >= size ? size - 1 : index;
            return times.get(position).open;
        }
        // Fixed default when there are no periods; getOtherClose pairs it with 420.
        return 90;
    }

    @Override
    public int getOtherClose(int index) {
        if (times != null && times.size() > 0) {
            int size = times.size();
            int position = index >= size ? size - 1 : index;
            return times.get(position).close;
        }
        return 420;
    }

    @Override
    public String toJsonString() {
        JsonParams params = new JsonParams();
        // Top-level keys match the annotations above, and each period is written with
        // opentime/closetime to match the nested OCTime.
        params.put("tradetimeid", tradeTimeId);
        params.put("week", week);
        params.put("open", open);
        params.put("close", close);
        JSONArray array = new JSONArray();
        if (times != null) {
            for (OCTime time : times) {
                JsonParams t = new JsonParams();
                t.put("opentime", time.open);
                t.put("closetime", time.close);
                array.put(t.getJson());
            }
        }
        params.put("time", array);
        return params.toString();
    }

    /**
     * 开收盘时间
     */
    public static class OCTime implements IOCTime {

        /**
         * This nested OCTime, not the package-level class, is what times holds, so its JSON keys
         * are opentime and closetime.
         */
        @SerializedName(value = "opentime")
        public int open;
        @SerializedName(value = "closetime")
        public int close;

        @Override
        public int getOpen() {
            return open;
        }

        @Override
        public int getClose() {
            return close;
        }
    }
}
