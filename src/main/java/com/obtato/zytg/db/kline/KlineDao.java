/*
 * Declares the storage calls for two kinds of rows: KlineCache records that mark a cached series,
 * and the KlineBean bars of each series. KlineDbManager drives these calls, running most of them
 * on its IO executor and often pairing a cache delete with a bar delete for the same symbol.
 */
package com.obtato.zytg.db.kline;

import java.util.List;

public interface KlineDao {

    //插入日k策略数据表
    void insertDayKlineCache(KlineCache cache);

    //插入缓存日k数据
    void insertDayKlineData(List<KlineBean> datas);

    //查询符合时间的所有缓存表
    List<KlineCache> getKlineCache(long timeLong);

    //查询符合时间，market 的所有缓存表
    List<KlineCache> getKlineCache(long timeLong, List<Integer> marketIds);

    //查询符合时间，market 的所有缓存表
    KlineCache getKlineCacheByStockCode(long timeLong, int marketId, String code);

    //查询所有缓存表
    List<KlineCache> getAllKlineCache();

    //查询缓存
    KlineCache queryDayKlineBySymbol(String symbol, String period);

    //清除缓存表
    void deleteTable();

    /**
     * KlineDbManager uses this when the requested limit is 0, passing its tag as period.
     */
    List<KlineBean> queryDayKlineDataBySymbol(String symbol, String period, String time);

    /**
     * Used instead when the limit is non-zero; here too the tag arrives as period.
     */
    List<KlineBean> queryDayKlineDataByID(String symbol, String period, String fq, String time, int limit);

    //获取缓存数据
    List<KlineBean> getDayKlineDataByID(String symbol, String tag, String fq, String time, int limit);

    //更新缓存标记点
    int updateKlineCache(KlineCache... klineCaches);

    //更新缓存
    int updateKlineDatas(List<KlineBean> klineBeans);

    //清除过期缓存数据
    int deleteKlineData(List<String> symbols, String tag);

    /**
     * KlineDbManager.deleteKlineDatas calls this with one-element lists of symbol and tag.
     */
    int deleteKlineData(List<String> symbol, List<String> time);

    //清除缓存数据
    int deleteKlineCache(String symbol, String period);

    //清除过期缓存数据(清除比指定时间之早的数据)
    int deleteKlineCache(List<String> symbol, Long time);

    void deleteKlineDataTable();

    int deleteKlineCache(long time);

    //查询全部k 线数据
    List<KlineBean> getAllKlineDataBySymbol(List<String> symbol);

}
