/*
 * Builds the minute-by-minute price series for an intraday chart and answers trading-clock
 * questions for the quotation screens. parseTrendDataList hands off to the night-session parser.
 * That parser reads the sessions from a symbol-specific config or from the market info, lists
 * every session minute up to the server time, and places each stored trend on its minute. It fills
 * the remaining minutes with the last known price, or with the previous close before the first
 * trend. The other methods test whether a minute lies inside a session, derive the trading day,
 * and compare the clock with fixed Asia/Shanghai windows for call auction and data clearing.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.IOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.ITradeTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendDataSet;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;

/**
 * 与动点补齐逻辑相关的公共接口
 */
public class PointSupplement {

    /**
     * The single shared instance, built on the first getInstance call and reused afterwards.
     */
    private static PointSupplement OBJECT;

    private PointSupplement() {
    }

    /**
     * The instance has no other fields, so each method works only on its arguments and the clock.
     */
    public static PointSupplement getInstance() {
        if (OBJECT == null) {
            OBJECT = new PointSupplement();
        }
        return OBJECT;
    }

    public AbstractSet<TrendData> parseTrendDataList(Context context, TrendDataSet trendDataSet, int tabType, boolean isTimeLineChart) {
        // 夜盘， 交易日时间
        return parseNightPlateTrendDataList(context, trendDataSet, tabType, isTimeLineChart);
    }


    /**
     * 处理夜盘交易日结构不连续的情况
     *
     * @param context
     * @param trendDataSet
     * @param tabType
     * @param isTimeLineChart
     * @return
     */
    private AbstractSet<TrendData> parseNightPlateTrendDataList(Context context, TrendDataSet trendDataSet, int tabType, boolean isTimeLineChart) {
        // Stored trends from the server; they are matched to slots by minute offset below.
        List<TrendData> trendDataList = trendDataSet.trends;

        // LinkedHashSet keeps insertion order, so callers iterate the result in slot order.
        AbstractSet<TrendData> lineSet = new LinkedHashSet<>();
        MarketInfo info = MarketUtils.get(context, trendDataSet.market);
        SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(context, tabType);
        // A symbol-specific session config takes priority over the market-wide sessions.
        ITradeTime tmpTradeTime = symbolOCTime != null ? symbolOCTime : info;
        // This is reached only when both sources are null; the raw trends are then returned
        // unchanged, in their input order.
        if (tmpTradeTime == null) {
            //无效配置
            lineSet.addAll(trendDataList);
            return lineSet;
        }
        // Market info is still required when a symbol config exists, because the trade-day list
        // used for yestoday comes only from it.
        if (info == null) {
            lineSet.addAll(trendDataList);
            return lineSet;
        }
        // Number of open/close sessions, taken from the same source that supplies the minutes in
        // the loop below.
        int minCount = (symbolOCTime == null ? info.ocTimeList : symbolOCTime.times).size();
        int digit = Stocks.getDecByMarket(trendDataSet.market);
        // Futures use the previous settlement price as the baseline and other markets use the
        // previous close; it only back-fills slots before the first stored trend.
        double prevClose = Stocks.isFutures(trendDataSet.market) ? trendDataSet.prevSettle : trendDataSet.prevClose;
        List<String> serverTimeList = new ArrayList<>();

        String day = trendDataSet.day;

        //yestoday 为当前交易日的前一个交易日
        //默认是当前交易日的前一天
        int curTradeIndex = -1; // 当前交易日在 marketInfo > tradeTimeList 中的位置
        // Linear search for the current trading day in the market's trade-day list.
        for (int i = 0; i < info.tradeTimeList.size(); i++) {
            if (day.equals(info.tradeTimeList.get(i))) {
                curTradeIndex = i;
                break;
            }
        }
        String today = trendDataSet.day;
        // Takes the previous entry in the trade-day list, so a Monday session with a Friday night
        // session maps to Friday. When day is missing or first in the list (index -1 or 0), it
        // falls back to the calendar day 86400000 ms earlier.
        String yestoday = curTradeIndex < 1 ? DateTimeUtils.getTime(DateTimeUtils.getTime(today) - 86400000L) : info.tradeTimeList.get(curTradeIndex - 1);

        //负的分钟数（夜盘）以前一交易日为基准，其余以当前交易日为基准
        long startDayMillis = DateTimeUtils.getTime(today);
        // Base for negative (night) minutes; positive minutes use startDayMillis.
        long endDayMillis = DateTimeUtils.getTime(yestoday);

        long serverTimeMillis = DateTimeUtils.getTime(trendDataSet.serverTime);
        // Each session minute, with both open and close included, becomes one timestamp string in
        // session order. Minutes later than the server time are dropped, so the series stops at
        // the current minute.
        for (int i = 0; i < minCount; i++) {
            //收集截至服务器时间的所有交易分钟
            int openMinute = symbolOCTime == null ? info.ocTimeList.get(i).open : symbolOCTime.times.get(i).open;
            int closeMinute = symbolOCTime == null ? info.ocTimeList.get(i).close : symbolOCTime.times.get(i).close;
            for (int minute = openMinute; minute <= closeMinute; minute++) {
                long time;
                // Negative minutes are counted back from the end of yestoday: -38 becomes 1402
                // minutes after yestoday's day start.
                if (minute < 0) {
                    //minute = -38 = 1440-38= 1402
                    time = (minute + 60 * 24) * 60000L + endDayMillis;
                } else {
                    time = minute * 60000L + startDayMillis;
                }

                // If the server time is before the first open, the list stays empty and the method
                // returns an empty set.
                if (time <= serverTimeMillis) {
                    String trendStamp = DateTimeUtils.getTime(time);
                    serverTimeList.add(trendStamp);
                }
            }
        }

        // Index of the first slot filled by a stored trend, or -1 if no trend matched any slot.
        int startPos = -1;
        int sizeTrendData = serverTimeList.size();
        List<TrendData> lineList = new ArrayList<>(sizeTrendData);
        TrendData lastTrendData = null;
        // Every slot scans all stored trends, so the cost grows with slots times trends.
        for (int i = 0; i < sizeTrendData; i++) {
            boolean isDefine = false;
            long tmpTime = DateTimeUtils.getTime(serverTimeList.get(i));
            for (TrendData tmpTrend : trendDataSet.trends) {
                // A stored trend matches a slot only when its minute offset, counted from the
                // previous trading day for negative (night) minutes and from the current trading
                // day otherwise, lands on that slot's timestamp. The inner loop
                // stops at the first match, so at most one stored trend is used per slot.
                long trendTime = tmpTrend.getTimeMills() < 0
                        ? (tmpTrend.getTimeMills() + 60 * 24) * 60000L + endDayMillis
                        : startDayMillis + tmpTrend.getTimeMills() * 60000L;
                if (tmpTime == trendTime) {
                    // For timeline charts, the matched stored object itself is changed to carry
                    // the full slot timestamp.
                    if (isTimeLineChart) {
                        tmpTrend.setTradeDay(serverTimeList.get(i));
                    }
                    lineList.add(tmpTrend);
                    isDefine = true;
                    if (startPos == -1) {
                        startPos = i;
                    }
                    lastTrendData = tmpTrend;
                    break;
                }
            }
            // An unmatched slot gets a new trend that copies price and average from the last
            // matched one. Before any match, both are empty strings until the previous-close pass
            // below.
            if (!isDefine) {
                String trendPrice = "";
                String averagePrice = "";
                if (lastTrendData != null) {
                    trendPrice = lastTrendData.getNowPrice();
                    averagePrice = lastTrendData.getAveragePrice();
                }
                String tradeDateStr = "";
                long timeMills = 0;
                // The offset is measured from whichever trading day the slot's day belongs to; for
                // example, a slot 571 minutes after day's start gets timeMills 571.
                if (getDayByServerTime(serverTimeList.get(i)).equals(day)) {
                    //属于当前交易日
                    timeMills = (DateTimeUtils.getTime(serverTimeList.get(i)) - DateTimeUtils.getTime(day)) / 60000L;
                    tradeDateStr = day;
                } else {
                    timeMills = (DateTimeUtils.getTime(serverTimeList.get(i)) - DateTimeUtils.getTime(yestoday)) / 60000L;
                    tradeDateStr = yestoday;
                }
                // Timeline charts store the full slot timestamp, as matched trends do above.
                if (isTimeLineChart) {
                    tradeDateStr = serverTimeList.get(i);
                }
                TrendData addData = new TrendData(timeMills, trendPrice, tradeDateStr);
                addData.setAveragePrice(averagePrice);
                lineList.add(addData);
            }
        }
        // Slots before the first match get prevClose, formatted to the market's decimals, as both
        // price and average. When startPos is -1 the loop runs zero times and every slot keeps its
        // empty price; when it is 0 nothing precedes the first match.
        if (startPos != 0) {
            String trendPrice = QuoteUtils.getPrice(prevClose, digit);
            String averagePrice = QuoteUtils.getPrice(prevClose, digit);
            for (int i = 0; i < startPos; i++) {
                lineList.get(i).setNowPrice(trendPrice);
                lineList.get(i).setAveragePrice(averagePrice);
            }
        }
        lineSet.addAll(lineList);
        return lineSet;
    }

    /**
     * Adds the given trend, then carries its values forward to the end of the last session. close
     * is lastClose + 1 - timeMills, so appendLostData's bound becomes lastClose + 1. Example:
     * lastClose 900, timeMills 0 and a trend at 895 add copies for 896 through 900.
     */
    private void append2End(ITradeTime tradeTime, TrendData touchTrendData, long timeMills, List<TrendData> lineList) {
        int close = (int) (tradeTime.getLastClose() + 1 - timeMills);
        lineList.add(touchTrendData);
        appendLostData(tradeTime, touchTrendData, close, timeMills, lineList);
    }

    /**
     * Starting one minute after endTrendData, this adds a copy for each minute whose offset minute
     * + timeMills lies inside a session; minutes between sessions are skipped. Each copy is made
     * from the previous copy, so values carry forward in a chain. The stored minute excludes
     * timeMills, while the session check and the loop bound include it.
     */
    private void appendLostData(ITradeTime tradeTime, TrendData endTrendData, long close, long timeMills, List<TrendData> lineList) {
        long startMinute = endTrendData.getTimeMills() + 1;
        long openMinute = close + timeMills;
        TrendData beforeTrendData = endTrendData;
        for (long minute = startMinute; minute + timeMills < openMinute; minute++) {
            if (validTrendData(tradeTime, minute + timeMills)) {
                //新增数据
                TrendData defineTrendData = new TrendData(beforeTrendData);
                defineTrendData.setTimeMills(minute);
                lineList.add(defineTrendData);
                //指针迁移
                beforeTrendData = defineTrendData;
            }
        }
    }

    public String getDayByServerTime(String serverTime) {
        return DateTimeUtils.getDayByServerTime(serverTime);
    }

    /**
     * True when some open/close session of tradeTime contains the minute; the lookup is done by
     * ITradeTime.findOCTimeBy.
     */
    public boolean validTrendData(ITradeTime tradeTime, long timeMills) {
        return findOCTimeBy(tradeTime, timeMills) != null;
    }

    /**
     * Returns -1 when no session contains the minute, and the session's open minute otherwise.
     */
    private int getOCTimePointOpen(MarketInfo marketInfo, long timeMills) {
        IOCTime ocTime = findOCTimeBy(marketInfo, timeMills);
        if (ocTime == null) {
            return -1;
        }
        return ocTime.getOpen();
    }

    /**
     * Returns -1 when no session contains the minute, and the session's close minute otherwise.
     */
    private int getOCTimePointClose(MarketInfo marketInfo, long timeMills) {
        IOCTime ocTime = findOCTimeBy(marketInfo, timeMills);
        if (ocTime == null) {
            return -1;
        }
        return ocTime.getClose();
    }

    private IOCTime findOCTimeBy(ITradeTime tradeTime, long timeMills) {
        return tradeTime.findOCTimeBy(timeMills);
    }

    /**
     * Converts serverTime into whole minutes after the start of the market's current trade day and
     * checks that minute against the sessions; for example, 90 minutes after the start is tested
     * as minute 90. A null info or an empty time gives false.
     */
    public boolean isTradeTime(MarketInfo info, String serverTime) {
        if (info == null || TextUtils.isEmpty(serverTime)) {
            return false;
        }

        String currentTradeDay = info.getCurrentTradeDay(serverTime);
        long currentTradeDayMillis = DateTimeUtils.getTime(currentTradeDay);
        long serverMillis = DateTimeUtils.getTime(serverTime);
        long timeDiff = (serverMillis - currentTradeDayMillis) / 60000L;

        return validTrendData(info, timeDiff);
    }

    /**
     * True only when the market's current trade day falls on the same date as its serverTime; null
     * market info gives false.
     */
    public boolean isTradeDay(MarketInfo marketInfo) {
        if (marketInfo == null) {
            return false;
        }
        String currentDay = marketInfo.getCurrentTradeDay();
        Date marketOpenedDate = DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDate, currentDay);
        return TimeUtils.isSameDay(marketOpenedDate, new Date(TimeUtils.string2Millis(marketInfo.serverTime)));
    }



    /**
     * True when day equals the trade day derived from serverTime and the minutes since that day's
     * start lie in the half-open range from clearSecond/60 up to startMinute. Integer division
     * truncates, so 359 seconds gives clearMinute 5. Empty inputs give false.
     */
    public boolean isInClearTime(String day, String serverTime, long clearSecond, int startMinute) {
        if (TextUtils.isEmpty(day) || TextUtils.isEmpty(serverTime)) {
            return false;
        }
        String tradeDay = getDayByServerTime(serverTime);
        long tradeDayInMillis = DateTimeUtils.getTime(day);
        long serverTradeDayInMillis = DateTimeUtils.getTime(tradeDay);
        long timeDiff = DateTimeUtils.getTime(serverTime) - serverTradeDayInMillis;

        long clearMinute = clearSecond / 60;
        return tradeDayInMillis == serverTradeDayInMillis && timeDiff / 60000L >= clearMinute && timeDiff / 60000L < startMinute;
    }

    /**
     * 根据serverTime ，marketInfo 计算市场交易日
     *
     * @param serverTimeStr
     * @param marketInfo
     * @param specificTradeTime
     * @return
     */
    public String getTradeDay(String serverTimeStr, MarketInfo marketInfo, SymbolOCTime specificTradeTime) {
        // serverTime is parsed and reformatted with seconds so that getNextTradeDay receives a
        // uniform format.
        long serverTime = DateTimeUtils.getTime(serverTimeStr);
        //格式化后处理
        String formatServerTimeStr = DateTimeUtils.formatFullWithSecond.format(new Date(serverTime));

        //获取真实交易时间
        long minute = Stocks.getMinute(serverTimeStr);

        boolean tradeTimeValid;
        if (specificTradeTime != null) {
            // The night-session test uses the symbol config when one is given; otherwise it uses
            // the market info.
            tradeTimeValid = specificTradeTime.inNightPlateTime(minute);
        } else {
            tradeTimeValid = marketInfo.inNightPlateTime(minute);
        }

        boolean hasNightPlate = specificTradeTime != null ? specificTradeTime.hasNightPlate() : marketInfo.hasNightPlate();
        // Inside a night session, or between two trade days on a market with night sessions, the
        // time belongs to the next trade day. The between-days test always uses marketInfo.
        if (tradeTimeValid || (hasNightPlate && marketInfo.isBetweenTwoTradeDay(serverTimeStr))) {
            //下一个交易日
            return marketInfo.getNextTradeDay(formatServerTimeStr);
        } else {
            return marketInfo.getCurrentTradeDay(serverTimeStr);
        }
    }

    public boolean isNeedSmartOpen(MarketInfo market, String serverTime) {
        // Compares the device's current time, in epoch seconds, with today's 9:15 to 10:00
        // Asia/Shanghai window, inclusive at both ends. The result depends only on the clock.
        long currentTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).getTimeInMillis() / 1000;
        if (currentTime <= getEndCallAutionTime() && currentTime >= getStartCallAutionTime()) {
            return true;
        }
        return false;
    }

    /**
     * Returns epoch seconds for 9:15:00 today in Asia/Shanghai.
     */
    public long getStartCallAutionTime() {
        // The hour is set in the exchange time zone on today's date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 15);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
       return calendar.getTime().getTime()/1000;

    }

    /**
     * Returns epoch seconds for 10:00:00 today in Asia/Shanghai.
     */
    public long getEndCallAutionTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return calendar.getTime().getTime()/1000;

    }

    /**
     * 是否需要开启集合竞价：模式 0 时需为交易日且处于集合竞价时间段，模式 1 时总是开启
     * @return
     */
    public boolean isNeedOpenCallAution() {
        // Mode 0 requires both a trading day and the auction window, mode 1 always opens, and any
        // other value gives false.
        int callAuctionMode = AppConfig.getCallAuctionStatus();
        if (callAuctionMode == 0) {
            MarketInfo marketInfo = MarketUtils.get(0);
            boolean tradeDay = false;
            boolean needSmartOpen = false;
            // Without market info both flags stay false, so mode 0 yields false.
            if (!CheckUtil.isEmpty(marketInfo)) {
                tradeDay = getInstance().isTradeDay(marketInfo);
                needSmartOpen = isNeedSmartOpen(marketInfo, marketInfo.serverTime);
            }
            return needSmartOpen && tradeDay;
        }
        return callAuctionMode == 1;
    }

    /**
     * 是否需要清理本地历史数据
     * 9:00 ~ 9:30
     * @return
     */
    public boolean cleanHistory(){


        //判断开始时间
        Calendar startTimeCal = Calendar.getInstance();
        // The window runs from 9:00 to 9:30, and both ends count as inside.
        startTimeCal.set(Calendar.HOUR_OF_DAY, 9);
        startTimeCal.set(Calendar.MINUTE, 0);
        startTimeCal.set(Calendar.SECOND, 0);
        startTimeCal.set(Calendar.MILLISECOND, 0);
        //设置时区 北京时间
        startTimeCal.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date startTime = startTimeCal.getTime();
        //判断结束时间
        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.set(Calendar.HOUR_OF_DAY, 9);
        endTimeCal.set(Calendar.MINUTE, 30);
        endTimeCal.set(Calendar.SECOND, 0);
        endTimeCal.set(Calendar.MILLISECOND, 0);
        endTimeCal.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date endTime = endTimeCal.getTime();
        if(System.currentTimeMillis()>=startTime.getTime()&&System.currentTimeMillis()<=endTime.getTime()){
            return true;
        }
        return false;

    }

    /**
     * True when time, in epoch milliseconds, is at or before today's 9:30 boundary.
     */
    public boolean cleanFactorMap(long time){
        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.set(Calendar.HOUR_OF_DAY, 9);
        endTimeCal.set(Calendar.MINUTE, 30);
        endTimeCal.set(Calendar.SECOND, 0);
        endTimeCal.set(Calendar.MILLISECOND, 0);
        endTimeCal.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date endTime = endTimeCal.getTime();
        if(time <= endTime.getTime()){
            return true;
        }
        return false;

    }
}
