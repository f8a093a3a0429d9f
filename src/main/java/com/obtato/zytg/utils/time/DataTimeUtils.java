/*
 * Time-of-day and date helpers. isCurrentInTimeScope places a start and an end clock time on
 * today's date and tests whether now lies between them, with a separate branch for windows where
 * the start is not before the end. Four wrappers call it with fixed hour windows. The remaining
 * methods format today's date as yyyy-MM-dd and compare two yyyy-MM-dd strings, returning false
 * when either string fails to parse.
 */
package com.obtato.zytg.utils.time;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取当前系统时间
 */
public class DataTimeUtils {
    /**
     * 根据系统时间: 判断当前时间大于 该开始时间小于结束时间开始时间大于结束时间
     *
     * @param starHour   开始小时
     * @param starMinute 开始分钟
     * @param endtHour   结束小时
     * @param endMinute  结束分钟
     * @return
     */
    public static boolean isCurrentInTimeScope(int starHour, int starMinute, int endtHour, int endMinute) {

        boolean result = false;
        // One timestamp seeds all three Time objects, so they share the same date. Only hour and
        // minute are overwritten, so the seconds of the current moment carry into start and end.
        long currentTimeMillis = System.currentTimeMillis();

        Time nowTime = new Time();
        nowTime.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = starHour;
        startTime.minute = starMinute;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endtHour;
        endTime.minute = endMinute;

        // 开始时间不早于结束时间时按跨天处理

        if (startTime.before(endTime)) {
            // Both ends are inclusive. With 9:30-10:30, a current time of 10:30 in the same second
            // still counts as inside.
            result = (!nowTime.before(startTime)) && (!nowTime.after(endTime));
        } else {
            // In the wrap case, start moves back 24 hours, so the first test covers yesterday's
            // start through today's end. For 22:00-02:00 at 01:00, 01:00 lies between yesterday
            // 22:00 and today 02:00, so the result is true.
            startTime.set(startTime.toMillis(true) - 24L * 3600 * 1000);
            boolean isYesterday = (!nowTime.before(startTime)) && (!nowTime.after(endTime));
            result = isYesterday;
            Time startTime2 = new Time();
            // This restores start to today. Any time at or after today's start also counts, so
            // 23:00 gives true, while 12:00 is outside both spans and gives false.
            startTime2.set(startTime.toMillis(true) + 24L * 3600 * 1000);
            if (nowTime.before(startTime2)) {
                result = isYesterday;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取现在时间
     *
     * @return 返回时间类型 yyyy-MM-dd
     */
    public static String getNowDataYersMoth() {
        // The empty string is returned if formatting throws.
        String datestring = "";

        try {
            long date_time = System.currentTimeMillis();

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds.
            datestring = formatter.format(date_time);

        } catch (Exception e) {

        }

        return datestring;
    }

    //开盘时间 9:30-10:30
    public static boolean oneTime() {
        boolean istime = isCurrentInTimeScope(9, 30, 10, 30);
        return istime;
    }

    //盘中时间 10:30-13:00
    public static boolean twoTime() {
        // Adjacent windows share their boundary minute, so at 10:30 both oneTime and twoTime can
        // return true.
        boolean istime = isCurrentInTimeScope(10, 30, 13, 00);
        return istime;
    }

    //时间半开盘时间 13:00-14:00
    public static boolean threeTime() {
        boolean istime = isCurrentInTimeScope(13, 00, 14, 00);
        return istime;
    }

    //收盘时间 14:00-24:00
    public static boolean fourTime() {
        boolean istime = isCurrentInTimeScope(14, 00, 24, 00);
        return istime;
    }

    //date 是否早于 oldDate，格式 yyyy-MM-dd
    public static boolean compareDate(String date, String oldDate) {

        Date date1 = null;
        Date date2 = null;

        // Parsing keeps day precision only, so equal dates give false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date1 = sdf.parse(date);
            date2 = sdf.parse(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (date1.before(date2)) {
            return true;
        } else {
            return false;
        }

    }

    //o_oldime 晚于 m_newtime 时返回 true
    public static boolean getTimeCompareSize(String m_newtime,String o_oldime) {
        boolean bResult = false;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = f.parse(m_newtime);
            Date mydate = f.parse(o_oldime);

                // Only a strictly later o_oldime yields true. Equal dates and a parse failure both
                // leave false.
                if(mydate.getTime()<date.getTime()){
                    bResult = false;
                }else if(mydate.getTime()==date.getTime()){
                    bResult = false;
                }else if(mydate.getTime()>date.getTime()){
                    bResult = true;
                }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return bResult;
    }

}
