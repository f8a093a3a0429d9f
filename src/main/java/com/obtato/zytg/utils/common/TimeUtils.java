/*
 * Date and time helpers that convert between epoch values, formatted strings and Date objects.
 */
package com.obtato.zytg.utils.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 时间处理工具类
 */
public class TimeUtils {

    /**
     * 根据时间戳格式化时间
     *
     * @param timestamp
     * @param split
     * @return
     */
    public static String TimeStamp2Date(String timestamp, String split) {
        // The split argument is used as the whole format pattern. An empty one keeps this default.
        String format = "yyyy-MM-dd HH:mm:ss";
        if (CheckUtil.isEmpty(split)) {
        } else {
            format = split;
        }

        DateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        // The input is in seconds, so it is scaled to milliseconds. For example, "60" becomes
        // 60000. Text that is not a number throws NumberFormatException.
        Long lTime = Long.parseLong(timestamp) * 1000;
        Date date = new Date(lTime);
        String date1 = formatter.format(date);
        return date1;
    }

    /**
     * @return 当前日期
     */
    public static Date getCurrentDate() {
        return Calendar.getInstance(Locale.CHINA).getTime();
    }

    /**
     * 将字符串转为时间戳
     */
    public static long date2TimeStamp(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The result is midnight of that day in the default time zone. Any failure returns -1.
            return format.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own map from pattern to
     * formatter.
     */
    private static final ThreadLocal<Map<String, SimpleDateFormat>> SDF_THREAD_LOCAL = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    public static SimpleDateFormat getSafeDateFormat(String pattern) {
        Map<String, SimpleDateFormat> sdfMap = SDF_THREAD_LOCAL.get();
        SimpleDateFormat simpleDateFormat = sdfMap.get(pattern);
        // The formatter is built once per pattern on each thread and then reused. It uses the
        // default locale.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(pattern);
            sdfMap.put(pattern, simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 获取默认的 SimpleDateFormat(yyyy-MM-dd HH:mm:ss)
     * <p>
     *
     * @return the default format
     */
    private static SimpleDateFormat getDefaultFormat() {
        return getSafeDateFormat("yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 将 String 类型的时间转换为 long 类型
     * <p>格式为 yyyy-MM-dd HH:mm:ss</p>
     *
     * @param time 时间，格式为 yyyy-MM-dd HH:mm:ss
     * @return 毫秒时间戳
     */
    public static long string2Millis(final String time) {
        return string2Millis(time, getDefaultFormat());
    }

    /**
     * 将 String 类型的时间按指定格式转换为 long 类型
     *
     * @param time   时间字符串
     * @param format 时间格式
     * @return 毫秒时间戳，解析失败返回 -1
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            // Only ParseException is caught and turned into -1.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Both the year and the day-of-year are compared in the default time zone.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }


    public static long getNowTime() {
        // Whole seconds, with the fraction dropped.
        return System.currentTimeMillis() / 1000;
    }
}
