/*
 * Formats epoch-millisecond timestamps as text, parses date strings back to milliseconds, and
 * answers calendar questions: inclusive day spans, whether a date is within the past year, whether
 * the clock is inside a daily window, and whether the day of month has changed. SimpleDateFormat
 * keeps mutable state, so each method that uses a shared formatter locks on that formatter or on
 * syncObject. Methods that build their own formatter per call need no shared state. Most parse
 * helpers catch failures and fall back to a default such as 0, the current time or the input
 * string. isCrossDate reads and writes a stored day through AppConfig, so calling it has a side
 * effect whenever the day changes.
 */
package com.obtato.zytg.dz.util;

import android.text.format.Time;

import com.obtato.zytg.config.AppConfig;
import com.zy.core.utils.log.ZyLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间相关工具类
 */
public class DateTimeUtils {
    /**
     * Durations in milliseconds; DAY works out to 86,400,000, which still fits in an int.
     */
    public static final int SECOND = 1000;
    public static final int MINUTE = 60 * SECOND;
    public static final int HOUR = 60 * MINUTE;
    public static final int DAY = 24 * HOUR;
    /**
     * Every shared formatter uses this locale, so locale-dependent fields such as the weekday E in
     * formatMD_HM_WEEK render the same whatever the device locale is.
     */
    public static final Locale DEFAULT_LOCALE = Locale.CHINA;
    /**
     * These shared formatters are not thread-safe; code outside this class must synchronize on an
     * instance before using it, as the methods here do.
     */
    public static final SimpleDateFormat formatMonth = new SimpleDateFormat("M月d日", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatWithoutYear = new SimpleDateFormat("M月d日 HH:mm", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatYear = new SimpleDateFormat("yyyy年M月d日", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatFull = new SimpleDateFormat("yyyy年M月d日 HH:mm", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", DEFAULT_LOCALE);
    /**
     * Same pattern as formatTime but a separate instance, so it needs its own lock.
     */
    public static final SimpleDateFormat formatImOnlyTime = new SimpleDateFormat("HH:mm",
            DEFAULT_LOCALE);
    public static final SimpleDateFormat formatImWithoutYear = new SimpleDateFormat("M-d HH:mm",
            DEFAULT_LOCALE);
    public static final SimpleDateFormat formatImFull = new SimpleDateFormat("yyyy-M-d HH:mm",
            DEFAULT_LOCALE);
    public static final SimpleDateFormat formatYM = new SimpleDateFormat("yyyy-MM",
            DEFAULT_LOCALE);

    /**
     * Zero-padded counterpart of formatImWithoutYear: month 5, day 3 at 9:05 renders as 05-03
     * 09:05 here and as 5-3 09:05 there.
     */
    public static final SimpleDateFormat formatMD_HM
            = new SimpleDateFormat("MM-dd HH:mm", DateTimeUtils.DEFAULT_LOCALE);
    public static final SimpleDateFormat formatMD_HM_WEEK
            = new SimpleDateFormat("MM-dd HH:mm E", DEFAULT_LOCALE);
    /**
     * Fixed 14-digit stamp with no separators; only getTimeWithYMDHMS uses it, under its own lock.
     */
    private static final SimpleDateFormat formatYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss",
            DEFAULT_LOCALE);
    /**
     * Adds milliseconds for 17 digits; it is guarded by syncObject rather than by itself, so every
     * use must take that lock.
     */
    private static final SimpleDateFormat formatYMDHMSS = new SimpleDateFormat("yyyyMMddHHmmssSSS",
            DEFAULT_LOCALE);

    public static final SimpleDateFormat formatTimeWithSecond = new SimpleDateFormat("HH:mm:ss",
            DEFAULT_LOCALE);

    public static final SimpleDateFormat formatWithoutYearWithSecond = new SimpleDateFormat
            ("MM-dd HH:mm:ss", DEFAULT_LOCALE);
    /**
     * Its single-letter fields are unpadded, so 9:05:03 formats as 9:5:3, while parsing accepts
     * padded or unpadded digits; all three getTime overloads share it under its own lock.
     */
    public static final SimpleDateFormat formatFullWithSecond = new SimpleDateFormat("yyyy-M-d H:m:s", DateTimeUtils.DEFAULT_LOCALE);

    public static final SimpleDateFormat formatFullWithSecond24 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", DateTimeUtils.DEFAULT_LOCALE);
    public static final SimpleDateFormat formatSimpleFullDate = new SimpleDateFormat("yyyy-MM-dd", DateTimeUtils.DEFAULT_LOCALE);
    public static final SimpleDateFormat formatSimpleFullDateTrade = new SimpleDateFormat("yyyyMMdd", DateTimeUtils.DEFAULT_LOCALE);
    public static final SimpleDateFormat formatMD = new SimpleDateFormat("MM-dd", DEFAULT_LOCALE);
    public static final SimpleDateFormat formatYYMD = new SimpleDateFormat("yy-MM-dd", DEFAULT_LOCALE);

    private DateTimeUtils() {
    }

    /**
     * 毫秒时间戳 unix time
     */
    public static long getUnixTime(String time, String originFormat) {
        // A formatter is built per call, so no lock is taken; any failure, including a null time
        // or an invalid pattern, yields 0.
        try {
            final SimpleDateFormat originFmt = new SimpleDateFormat(originFormat, Locale.CHINA);
            final long millisecond = originFmt.parse(time).getTime();
            return millisecond;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 分钟差
     */
    public static long getDistanceTimes(String time1, String time2) {
        long min = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date1 = df.parse(time1);
            Date date2 = df.parse(time2);
            // Positive when time1 is later; any parse failure leaves the result at 0.
            long diff = date1.getTime() - date2.getTime();

            // Integer division truncates toward zero, so a gap of 90 seconds gives 1 and a gap of
            // -90 seconds gives -1.
            min = diff / MINUTE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return min;
    }

    /**
     * 毫秒to String
     */
    public static String getTime(long time) {
        synchronized (formatFullWithSecond) {
            return formatFullWithSecond.format(new Date(time));
        }
    }

    /**
     * On a parse failure it logs and returns the current time instead of throwing.
     */
    public static long getTime(String time) {
        try {
            synchronized (formatFullWithSecond) {
                return formatFullWithSecond.parse(time).getTime();
            }
        } catch (Exception e) {
            ZyLogger.e("DateTimeUtils", "time>>" + time, e);
            return DateTimeUtils.getCurrentTime();
        }
    }

    /**
     * curTime is added as an offset to the parsed server time, so a parse result T plus 5000 gives
     * T plus five seconds; on failure the current time comes back without the offset.
     */
    public static long getTime(String serverTime, long curTime) {
        try {
            synchronized (formatFullWithSecond) {
                return formatFullWithSecond.parse(serverTime).getTime() + curTime;
            }
        } catch (Exception e) {
            ZyLogger.e("DateTimeUtils", "time>>" + serverTime);
            e.printStackTrace();
        }
        return DateTimeUtils.getCurrentTime();
    }

    public static long getCurrentTime() {
        return new Date().getTime();
    }

    /**
     * 日期字符串to 毫秒
     */
    public static long getDate(String day) {
        // Parses to midnight of that day in the default time zone; on failure the current time is
        // returned, not a midnight value.
        try {
            synchronized (formatSimpleFullDate) {
                return formatSimpleFullDate.parse(day).getTime();
            }
        } catch (Exception e) {
            ZyLogger.e("DateTimeUtils", "day>>" + day);
        }

        return DateTimeUtils.getCurrentTime();
    }

    public static String convertToDate(long time, String pattern) {
        // The lock serializes callers, but the formatter is built fresh from the caller's pattern,
        // so an invalid pattern throws IllegalArgumentException out of this method.
        synchronized (syncObject) {
            // This local shadows the shared field of the same name; the shared formatter is not
            // touched.
            SimpleDateFormat formatWithoutYear = new SimpleDateFormat(pattern, DEFAULT_LOCALE);
            return formatWithoutYear.format(new Date(time));
        }
    }

    public static long convert2Time(String date, String pattern) {
        // Only ParseException falls back to the current time; an invalid pattern or a null date
        // propagates to the caller.
        try {
            synchronized (syncObject) {
                SimpleDateFormat formatWithoutYear = new SimpleDateFormat(pattern, DEFAULT_LOCALE);
                return formatWithoutYear.parse(date).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public static String getTimeWithYMDHMS() {
        synchronized (formatYMDHMS) {
            return formatYMDHMS.format(new Date());
        }
    }

    public static String getTimeWithYMDHMSS() {
        synchronized (syncObject) {
            return formatYMDHMSS.format(new Date());
        }
    }

    public static String getLocalTime() {
        synchronized (syncObject) {
            // Produces the same text as formatFullWithSecond24 but with a per-call instance.
            SimpleDateFormat formatWithoutYear = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", DEFAULT_LOCALE);
            return formatWithoutYear.format(new Date());
        }
    }

    public static Date getDate(SimpleDateFormat format, String serverTime) {
        // No lock is taken here, so a caller that passes a shared formatter must hold its lock;
        // any failure returns a Date for now.
        try {
            return format.parse(serverTime);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Lock for formatYMDHMSS and for the per-call formatters in convertToDate, convert2Time and
     * getLocalTime().
     */
    private static final Object syncObject = new Object();

    public static String getDayByServerTime(String serverTime) {
        try {
            // Keeps the text before the first space and appends an unpadded midnight, so a date
            // part followed by " 9:05:03" becomes that date part followed by " 0:0:0"; with no
            // space indexOf gives -1 and substring throws, so the input comes back unchanged, and
            // a null input returns null after logging.
            return serverTime.substring(0, serverTime.indexOf(" ")) + " 0:0:0";
        } catch (Exception e) {
            ZyLogger.e("DateTimeUtils", "serverTime>>" + serverTime);
            e.printStackTrace();
        }
        return serverTime;
    }

    /**
     * 格式化日期
     */
    public static String formatDate(String originDate, String originFormat, String renderFormat) {
        String parseResult;
        // Both formatters use the device default locale, unlike the shared ones; an unparsable
        // date returns unchanged, but an invalid pattern throws.
        final SimpleDateFormat originFmt = new SimpleDateFormat(originFormat);
        final SimpleDateFormat renderFmt = new SimpleDateFormat(renderFormat);
        try {
            parseResult = renderFmt.format(originFmt.parse(originDate));
        } catch (ParseException e) {
            e.printStackTrace();
            parseResult = originDate;
        }
        return parseResult;
    }

    public static int getIntervalDays(String startDay, String endDay, String format) {
        SimpleDateFormat format_date = new SimpleDateFormat(format);
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        try {
            startCal.setTime(format_date.parse(startDay));
            endCal.setTime(format_date.parse(endDay));
            // Each instant is shifted by its zone and DST offsets into local wall time before
            // dividing by DAY, so the day index changes at local midnight rather than UTC
            // midnight; in UTC+8, local midnight is 16:00 UTC the day before, and adding eight
            // hours lands it on a day boundary.
            int startDayOfYear = (int) ((startCal.getTimeInMillis() + startCal.get(Calendar.ZONE_OFFSET)
                    + startCal.get(Calendar.DST_OFFSET)) / DAY);
            int endDayOfYear = (int) ((endCal.getTimeInMillis() + endCal.get(Calendar.ZONE_OFFSET)
                    + endCal.get(Calendar.DST_OFFSET)) / DAY);

            if (startDayOfYear == endDayOfYear) {
                return 1;
            }
            // Counts inclusively: the same day gives 1 and the next day gives 2; an end one day
            // before the start gives 0, two days before gives -1, and a parse failure also gives
            // 0.
            return endDayOfYear - startDayOfYear + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getLocalTime(String gmt, String format) {
        String parseResult;
        // Reads the input as GMT and renders it in the fixed GMT+8 zone regardless of the device
        // zone, so 16:00 GMT renders as 00:00 on the next day; an unparsable input returns
        // unchanged.
        final SimpleDateFormat originFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        originFmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        final SimpleDateFormat renderFmt = new SimpleDateFormat(format);
        renderFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            parseResult = renderFmt.format(originFmt.parse(gmt));
        } catch (ParseException e) {
            e.printStackTrace();
            parseResult = gmt;
        }
        return parseResult;
    }

    public static String getLocalTime(String createdDate, String originFormat, String targetForamt) {
        String parseResult;
        // Same conversion as the two-argument overload, but the input pattern is chosen by the
        // caller.
        final SimpleDateFormat originFmt = new SimpleDateFormat(originFormat);
        originFmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        final SimpleDateFormat renderFmt = new SimpleDateFormat(targetForamt);
        renderFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            parseResult = renderFmt.format(originFmt.parse(createdDate));
        } catch (ParseException e) {
            e.printStackTrace();
            parseResult = createdDate;
        }
        return parseResult;
    }

    /**
     * 判断输入的日期是否在距今一年之内
     *
     * @param pattern     createDate格式
     */
    public static boolean isDateWithinAYear(String createdDate, String pattern) {
        boolean result;
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Today's year and day-of-year are read first because the same Calendar is reused for the
        // parsed date.
        final Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        try {
            calendar.setTime(sdf.parse(createdDate));
            final int createdYear = calendar.get(Calendar.YEAR);
            final int createdDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            final int interval = currentYear - createdYear;

            // Any date in the current year counts, including a later date in that year; a date in
            // a later year gives false because interval is then negative.
            if (interval == 0)
                return true;

            final int leapDayOfYear;
            if ((currentYear % 400 == 0) || ((currentYear % 4 == 0) && (currentYear % 100 != 0))) {
                // In a leap year, from day 60 on, one more day of tolerance is allowed, so an
                // equal day-of-year also counts as within a year.
                leapDayOfYear = currentDayOfYear < 60 ? 0 : 1;
            } else
                leapDayOfYear = 0;

            // Only last year can qualify: today at day 100 of a non-leap year accepts last year's
            // day 150 (100-150 < 0) but rejects day 100 (0 < 0 is false). A parse failure counts
            // as true.
            result = (interval == 1) && (((currentDayOfYear - createdDayOfYear) < leapDayOfYear));
        } catch (ParseException e) {
            e.printStackTrace();
            result = true;
        }
        return result;
    }

    /**
     * 判断输入的时间是否在系统当前时间区间
     *
     * @param h1 起始时间 小时
     * @param m1 起始时间 分钟
     * @param h2 结束时间 小时
     * @param m2 结束时间 分钟
     */
    public static boolean isCurrentInTimeScope(int h1, int m1, int h2, int m2) {
        // Both bounds are today's date at the given hour and minute, keeping the current second.
        boolean result = false;
        final long now = System.currentTimeMillis();

        final Time nowTime = new Time();
        nowTime.set(now);

        final Time startTime = new Time();
        startTime.set(now);
        startTime.hour = h1;
        startTime.minute = m1;

        final Time endTime = new Time();
        endTime.set(now);
        endTime.hour = h2;
        endTime.minute = m2;

        // A normal window is inclusive at both ends; equal bounds fall to the overnight branch,
        // where any moment is either at or before the end or at or after the start, so the result
        // is true.
        if (startTime.before(endTime)) {
            if (!nowTime.before(startTime) && !nowTime.after(endTime))
                result = true;
        } else {
            final long startTimeMilliSecond = startTime.toMillis(true);
            // For an overnight window such as 22:00-06:00, the start moves back to yesterday so
            // that 05:00 today falls between yesterday 22:00 and today 06:00.
            startTime.set(startTimeMilliSecond - DAY);

            if (!nowTime.before(startTime) && !nowTime.after(endTime))
                result = true;

            // 回到今天的起始时间
            startTime.set(startTime.toMillis(true) + DAY);
            // The second check covers the part after today's start, so 23:00 also matches
            // 22:00-06:00.
            if (!nowTime.before(startTime))
                result = true;
        }
        return result;
    }

    public static int getCurrentDay() {
        final Calendar calendar = Calendar.getInstance();
        // Day of month, 1 to 31, in the default time zone.
        return calendar.get(Calendar.DATE);
    }

    /**
     * 检测跨日期，一般为首次开机进行保存下当前的天数
     *
     * @return true 已经进入下一天 false 还是当前天数
     */
    public static boolean isCrossDate() {
        // Only the day of month is compared, so going from the 5th of one month to the 5th of the
        // next reports false.
        boolean result = false;
        final int today = getCurrentDay();
        final int recordedDay = AppConfig.getCurrentDay();

        // A stored 0 means no day has been saved yet; the first call saves today and returns
        // false.
        if (recordedDay == 0) // 未定义赋值
            AppConfig.saveCurrentDay(today);
        else if (today != recordedDay) {
            // Saving here makes the next call on the same day return false.
            AppConfig.saveCurrentDay(today);
            result = true;
        }
        return result;
    }
}
