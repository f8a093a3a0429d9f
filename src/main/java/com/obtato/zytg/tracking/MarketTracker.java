/*
 * Reports market-side events: tool use and reading time, stock viewing with per-time-frame
 * durations, simulated trading games and market page stays. Each method stages properties through
 * the inherited putParam and sends them with track. The stock, game and market events are dropped
 * before staging when their duration is below 4. trackStock looks up each time frame's duration in
 * a caller map keyed by the labels in timeFrameLabels.
 */
package com.obtato.zytg.tracking;

import com.obtato.zytg.utils.common.CheckUtil;

import java.util.Map;

public class MarketTracker extends AnalyticsTracker {

    /**
     * Index order matches the properties in trackStock: 0 realtime, 1 five-day, 2 day, 3 week, 4
     * month; the labels must equal the keys used in the durations map.
     */
    private String[] timeFrameLabels = {"分时", "五日", "日K", "周K", "月K"};

    /** A tab switch on the stock detail (the tab's label as the operate type). */
    public void trackEvent(String operateType, String videoId, String contentTitle, String columnTitle) {
        trackOperate(operateType, videoId, contentTitle, columnTitle);
    }

    /**
     * The contentType parameter shadows the static field, so the passed value is the one reported.
     */
    public void trackToolUse(String contentType, String operateType) {

        this.putParam("source_page", sourcePage);
        this.putParam("source_entrance", sourceEntrance);
        this.putParam("content_type", contentType);
        this.putParam("operate_type", operateType);
        this.track("tool_use");
    }

    /**
     * @param toolName     工具名称
     */

    public void trackToolRead(long readDuration, String toolSystem, String toolName) {

        this.putParam("source_page", sourcePage);
        this.putParam("source_channel", "APP");
        this.putParam("read_duration", readDuration);
        this.putParam("tool_system", toolSystem);
        this.putParam("tool_name", toolName);
        this.track("tool_read");
    }

    /**
     * 看盘
     *
     * @param stockTime       //看盘时长
     * @param stockSituation  //股票情况
     * @param indexUse        //股票指标
     * @param stockName       //股票名称
     * @param pageName        //页面名称
     * @param entranceName    //入口名称
     * @param isScreenEnabled //是否横屏
     * @param durations       //分时：realtime_duration，五日：fiveday_duration，日K：day_duration，周K：week_duration，月K：month_duration
     */
    public void trackStock(String stockName, int isScreenEnabled, String stockSituation, String indexUse,
                                     long stockTime, Map<String, Long> durations, String pageName, String entranceName) {

        // A stockTime of 3 returns before anything is staged; 4 or more sends the event.
        if (stockTime < 4) {
            return;
        }
        this.putParam("stock_name", stockName);
        this.putParam("source_page", pageName);
        this.putParam("source_entrance", entranceName);
        this.putParam("is_landscape", isScreenEnabled);

        this.putParam("stock_time", stockTime);

        // A missing time frame is reported as 0 rather than omitted, so all five duration
        // properties are always present.
        this.putParam("realtime_duration", durationOf(durations, timeFrameLabels[0]));
        this.putParam("fiveday_duration", durationOf(durations, timeFrameLabels[1]));
        this.putParam("day_duration", durationOf(durations, timeFrameLabels[2]));
        this.putParam("week_duration", durationOf(durations, timeFrameLabels[3]));
        this.putParam("month_duration", durationOf(durations, timeFrameLabels[4]));

        if (!CheckUtil.isEmpty(stockSituation)) {
            this.putParam("stock_situation", stockSituation);
        }

        if (!CheckUtil.isEmpty(indexUse)) {
            this.putParam("index_use", indexUse);
        }
        this.track("stock");
    }

    /**
     * Returns 0 when the map is null or has no entry for the label; for a map holding only "日K" →
     * 12, day_duration gets 12 and the other four get 0.
     */
    private long durationOf(Map<String, Long> durations, String timeFrame) {
        if (durations != null) {
            Long duration = durations.get(timeFrame);
            if (duration != null) {
                return duration;
            }
        }
        return 0L;
    }

    /**
     * @param stockName 股票名称
     * @param marketStart   行情开始时间
     * @param marketEnd     行情结束时间
     * @param gameDuration      游戏时长
     * @param finalYield        最终收益率
     * @param operateTimes      模拟操作次数
     * @param gameType          游戏类型
     * @param modelName         模块名称
     * @param completion        游戏进度，为0时不上报
     */

    public void trackGame(String gameName, String stockName, String marketStart, String marketEnd
            , long gameDuration, double finalYield, int operateTimes, String gameType, String modelName, double completion) {

        // Games shorter than 4 are not reported and nothing is staged.
        if (gameDuration < 4) {
            return;
        }
        this.putParam("game_name", gameName);
        this.putParam("stock_name", stockName);
        this.putParam("game_duration", gameDuration);
        this.putParam("market_starttime", marketStart);
        this.putParam("market_endtime", marketEnd);
        this.putParam("final_yield", finalYield);
        this.putParam("operate_times", operateTimes);
        this.putParam("game_type", gameType);
        this.putParam("model_name", modelName);
        // Completion is omitted only when exactly zero, so 0.0 is skipped and 0.5 is sent.
        if (completion != 0) {
            this.putParam("completion", completion);
        }


        this.track("game");
    }

    public void trackMarket(String modelName, int stockNum, long stockDuration, String pageName, String entranceName) {
        if (stockDuration < 4) {
            return;
        }
        this.putParam("model_name", modelName);
        this.putParam("source_page", pageName);
        this.putParam("source_entrance", entranceName);

        // A negative stockNum such as -1 leaves stock_num out, while 0 is still reported.
        if (stockNum >= 0) {
            this.putParam("stock_num", stockNum);
        }

        this.putParam("stock_duration", stockDuration);

        this.track("market");
    }
}
