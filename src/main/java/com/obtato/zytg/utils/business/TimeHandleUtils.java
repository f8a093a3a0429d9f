/*
 * Formats Date values and parses date-time strings into short display labels. When a value falls
 * on the current day, the labels use a "今天" prefix; when it falls in an earlier or later year,
 * they fall back to yyyy-MM-dd; otherwise they show month and day. Most methods split the input on
 * whitespace, compare its date part as text with the current date formatted the same way, and then
 * re-parse with a freshly built SimpleDateFormat. The shared static formatters are used for the
 * plain to* conversions and for formatting the current time.
 */
package com.obtato.zytg.utils.business;

import com.obtato.zytg.utils.common.CheckUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeHandleUtils {


    /**
     * Besides formatting, this public static formatter is used by getTimestamp to parse input, so
     * its pattern fixes the accepted input form.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat Y = new SimpleDateFormat("yyyy", Locale.CHINA);
    public static SimpleDateFormat MD = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static SimpleDateFormat YMD2 = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    public static SimpleDateFormat MD_HM = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static SimpleDateFormat HMS = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static SimpleDateFormat DD = new SimpleDateFormat("dd", Locale.CHINA);
    public static SimpleDateFormat YMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static String toHM(Date date) {
        return HM.format(date);
    }

    /**
     * If formatting throws a NullPointerException, such as with a null date, the result is an
     * empty string instead.
     */
    public static String toHMS(Date date) {
        try {
            return HMS.format(date);
        } catch (NullPointerException e) {
            return "";
        }


    }

    public static String toHDHM(Date date) {
        return MD_HM.format(date);
    }

    public static String toYMD(Date date) {
        return YMD.format(date);
    }

    public static String toY(Date date) {
        return Y.format(date);
    }

    public static String toMD(Date date) {
        return MD.format(date);
    }

    public static String toYMD2(Date date) {
        return YMD2.format(date);
    }

    public static String toDD(Date date) {
        return DD.format(date);
    }

    public static String toYMDHM(Date date) {
        return YMDHM.format(date);
    }


    /**
     * @param time 输入一个时间 如 "2019-09-04 22:06:15"
     * @return 返回一个时间 如果是当天，返回 今天 +时间， 如果不是当天，返回 MM月dd日 hh:mm:ss，不是今年则返回 yyyy-MM-dd
     */
    public static String getProcessedTime(String time) {

        // The "today" check is a plain string comparison against the current date as yyyy-MM-dd.
        // It only succeeds if the input's date part is zero-padded in exactly that form.
        String[] timeSplitResult = time.split("\\s+");
        if (timeSplitResult.length <= 1) {
            return time;
        }
        String year_month_day = timeSplitResult[0];
        String hour_minute_second = timeSplitResult[1]; //22:04:09
        //获取此时此刻的时间
        Date finalTime = new Date();
        //格式化此时此刻的时间
        String nowTime = format.format(finalTime);
        //如果此时此刻的年月日与拿到的time split的年月日一样，即是今天。
        if (year_month_day.equals(nowTime.split("\\s+")[0])) {
            // The time part is returned as given, without parsing, so "22:06:15" becomes "今天
            // 22:06:15".
            return "今天 " + hour_minute_second;
        } else {
            SimpleDateFormat MD2_HMS = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
            SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date yesterday;
            try {
                yesterday = YMD_HMS.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
            // Date.getYear compares calendar years in the default time zone. Any other year,
            // earlier or later, returns yyyy-MM-dd; the same year returns MM月dd日 HH:mm:ss.
            if (finalTime.getYear() != yesterday.getYear()) {
                return YMD.format(yesterday);
            } else {
                String yesterdayTime = MD2_HMS.format(yesterday);
                return yesterdayTime;
            }


        }
    }

    public static String getProcessedWithoutSecondTime(String time) {
        String[] timeSplitResult = time.split("\\s+");

        if (timeSplitResult.length <= 1) {
            return time;
        }
        String year_month_day = timeSplitResult[0];
        String hour_minute_second = timeSplitResult[1];
        Date finalTime = new Date();
        //yyyy-MM-dd HH:mm:ss
        String format = TimeHandleUtils.format.format(finalTime);
        //yyyy-MM-dd
        String s = format.split("\\s+")[0];
        if (year_month_day.equals(s)) {
            SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.CHINA);

            SimpleDateFormat MD2_HM = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            SimpleDateFormat YMD_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {

                //yyyy-MM-dd HH:mm
                Date parse = YMD_HM.parse(time);
                String s2 = HM.format(parse);
                //今天 HH:mm
                return "今天 " + s2;
            } catch (ParseException e) {
                // If parsing fails, control falls through to the final return, and the input comes
                // back unchanged.
                e.printStackTrace();
            }

        } else {
            SimpleDateFormat MD2_HM = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            SimpleDateFormat YMD_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date yesterday;
            try {
                yesterday = YMD_HM.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
            if (finalTime.getYear() != yesterday.getYear()) {
                return YMD.format(yesterday);
            } else {
                String yesterdayTime = MD2_HM.format(yesterday);
                return yesterdayTime;
            }


        }
        return time;
    }

    /**
     * The millisecond value is formatted as yyyy-MM-dd HH:mm:ss in the default time zone.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sf.format(d);
    }


    public static String getProcessedWithoutDate(long nTime) {
        Date d = new Date(nTime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The formatted value always contains a space, so the length check below never returns
        // early on this path.
        String time = sf.format(d);

        String[] timeSplitResult = time.split("\\s+");
        if (timeSplitResult.length <= 1) {
            return time;
        }
        String year_month_day = timeSplitResult[0];
        String hour_minute_second = timeSplitResult[1];
        //获取此时此刻的时间
        Date finalTime = new Date();
        //格式化此时此刻的时间
        String nowTime = sf.format(finalTime);
        //如果此时此刻的年月日与拿到的time split的年月日一样，即是今天。
        if (year_month_day.equals(nowTime.split("\\s+")[0])) {
            // On the same day, only the label and a trailing space are returned, with no time.
            return "今天 ";
        } else {
            SimpleDateFormat MD2 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date yesterday;
            try {
                // The "yyyy-MM-dd" pattern parses just the date prefix of "yyyy-MM-dd HH:mm", so
                // the time of day is dropped before reformatting.
                yesterday = YMD_HMS.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
            if (finalTime.getYear() != yesterday.getYear()) {
                return YMD.format(yesterday);
            } else {
                return MD2.format(yesterday);
            }


        }
    }

    /**
     * This works like the long overload, but the input string must start with yyyy-MM-dd. Outside
     * the current day it returns MM月dd日 in the same year and yyyy-MM-dd in other years.
     */
    public static String getProcessedWithoutDate(String time) {

        String[] timeSplitResult = time.split("\\s+");
        if (timeSplitResult.length <= 1) {
            return time;
        }
        String year_month_day = timeSplitResult[0];
        String hour_minute_second = timeSplitResult[1]; //22:04:09
        //获取此时此刻的时间
        Date finalTime = new Date();
        //格式化此时此刻的时间
        String nowTime = format.format(finalTime);
        //如果此时此刻的年月日与拿到的time split的年月日一样，即是今天。
        if (year_month_day.equals(nowTime.split("\\s+")[0])) {
            return "今天 ";
        } else {
            SimpleDateFormat MD2 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date yesterday;
            try {
                yesterday = YMD_HMS.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
            if (finalTime.getYear() != yesterday.getYear()) {
                return YMD.format(yesterday);
            } else {
                return MD2.format(yesterday);
            }


        }
    }

    /**
     * This follows the same steps as getProcessedWithoutSecondTime, but dates outside the current
     * day use MM-dd HH:mm instead of MM月dd日 HH:mm.
     */
    public static String getSecondTime(String time) {

        String[] timeSplitResult = time.split("\\s+");
        if (timeSplitResult.length <= 1) {
            return time;
        }
        String year_month_day = timeSplitResult[0];
        Date finalTime = new Date();
        String nowTime = format.format(finalTime);
        if (year_month_day.equals(nowTime.split("\\s+")[0])) {
            SimpleDateFormat HM = new SimpleDateFormat("HH:mm", Locale.CHINA);

            SimpleDateFormat MD2_HM = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat YMD_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                Date parse = YMD_HM.parse(time);
                String s = HM.format(parse);
                return "今天 " + s;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            SimpleDateFormat MD2_HM = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat YMD_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date yesterday;
            try {
                yesterday = YMD_HM.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
            if (finalTime.getYear() != yesterday.getYear()) {
                return YMD.format(yesterday);
            } else {
                return MD2_HM.format(yesterday);
            }


        }
        return time;
    }


    /**
     * 输入格式为 2020-01-13T19:03:00+0800   返回 MM-dd HH:mm，当天返回 今天 HH:mm
     *
     * @param gmt
     * @return
     */
    public static String convertDateTimeString(String gmt) {
        // The Z pattern letter accepts an RFC 822 offset such as +0800. The parsed instant is then
        // shown, and checked against today, in the device's default time zone.
        String formatStr = "yyyy-MM-dd'T'HH:mm:ssZ";
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
        Date d = null;
        String s;
        try {
            d = format.parse(gmt);
            if (isToday(d)) {
                s = "今天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d);
            } else {
                s = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return s;
    }

    /**
     * Both formatters use the default locale. On the current day the prefix is added in front of
     * the full MM月dd日 HH:mm text, so the month and day are still shown. A parse failure gives an
     * empty string.
     */
    public static String convertDateTime(String gmt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日 HH:mm");
        Date d = null;
        String s;
        try {
            d = sdf.parse(gmt);
            if (isToday(d)) {
                s = "今天 " + sdf2.format(d);
            } else {
                s = sdf2.format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return s;
    }

    /**
     * Both now and the given date are reduced to yyyy-MM-dd in the default time zone and compared
     * as text, so times on the same calendar day always match.
     */
    public static boolean isToday(Date date) {
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); //只取年月日
        Date dateOne = new Date();
        return dateFormater.format(dateOne).equals(dateFormater.format(date));
    }


    /**
     * 获取月份和天
     *
     * @param time
     * @return
     */
    public static String getMonthDayTime(String time) {
        // The input is split on every "-". For "yyyy-MM-dd" this gives "MM-dd", and any time
        // suffix stays attached to the day part. Input with fewer than two dashes throws
        // ArrayIndexOutOfBoundsException.
        String[] timeSplitResult = time.split("-");
        String day = timeSplitResult[1] + "-" + timeSplitResult[2];
        return day;
    }

    /**
     * 获取年份
     *
     * @param time
     * @return
     */
    public static String getYearTime(String time) {
        // The method returns everything before the first "-", or the whole string when there is no
        // dash.
        String[] timeSplitResult = time.split("-");
        String day = timeSplitResult[0];
        return day;
    }

    public static String getYMDTime(String time) {
        String[] timeSplitResult = time.split("\\s+");
        if (timeSplitResult.length > 1) {
            return timeSplitResult[0];
        } else {
            return time;
        }
    }

    /**
     * The shared yyyy-MM-dd HH:mm:ss formatter is used for parsing. A null, blank or unparsable
     * input returns -1.
     */
    public static long getTimestamp(String dateTime) {
        Date date;
        if (dateTime == null || dateTime.trim().length() == 0) {
            return -1;
        }
        try {
            date = format.parse(dateTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isMoreThan24Hours(long time) {
        //当前时间的时间戳
        long NowTime = System.currentTimeMillis();
        //传入的时间戳
        long buyTime = time;
        //两个时间戳做差
        long l = NowTime - buyTime;
        //毫秒换算成小时
        long hoursTime = l / (60 * 60 * 1000);

        //相差满24小时返回 true
        return hoursTime > 23;
    }

    /**
     * 含空格的时间字符串按 yyyy-MM-dd 解析，只返回日期部分
     *
     * @param time
     * @return
     */
    public static String getDate(String time) {
        // An input that CheckUtil.isEmpty reports as empty returns "". An input without whitespace
        // is returned unchanged. Otherwise only the date prefix is parsed and then reformatted,
        // and a parse failure returns the original text.
        if (CheckUtil.isEmpty(time)) {
            return "";
        }
        String[] timeSplitResult = time.split("\\s+");
        if (timeSplitResult.length <= 1) {
            return time;
        }
        SimpleDateFormat YMD_HM = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date yesterday;
        try {
            yesterday = YMD_HM.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        return YMD.format(yesterday);
    }
}
