/*
 * Runs the kline cache reads and writes away from the main thread. Most methods post a single task
 * to ZyExecutor's IO executor, and that task calls the ZyDatabase kline DAO. The query methods
 * then post their result to AppContext's main handler. There the listener is called only if it is
 * non-null, and for bar queries only while the given LifecycleOwner is not destroyed.
 * deleteKlineDatas, deleteKlineTable and contextUnUsable run on the calling thread instead.
 * deleteAllKineAndGetKline combines deleting, querying and a same-day expiry check for minute bars
 * in one transaction.
 */
package com.obtato.zytg.db.kline;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.util.Util;
import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * k线数据管理类
 */
public class KlineDbManager {

    //添加数据
    public static void add(final KlineCacheContact klineCacheContact) {
        // The null check runs inside the task, so a null contact still posts a task that does
        // nothing. The cache record is inserted before its bars.
        ZyExecutor.getIOExecutor().execute(() -> {
            if (klineCacheContact == null)
                return;
            ZyDatabase.get().getDayKlineDao().insertDayKlineCache(klineCacheContact.dayKlineCache);
            if (klineCacheContact.KineDatas != null) {
                ZyDatabase.get().getDayKlineDao().insertDayKlineData(klineCacheContact.KineDatas);
            }
        });
    }

    //添加数据并回调保存结果
    public static void add(final KlineCacheContact klineCacheContact, KlineSaveSuccessFul listener) {
        // Same order as add above, but the listener is called on the IO thread, not the main
        // thread. It is called only when KineDatas is non-null; an empty list still triggers it.
        ZyExecutor.getIOExecutor().execute(() -> {
            if (klineCacheContact == null)
                return;
            ZyDatabase.get().getDayKlineDao().insertDayKlineCache(klineCacheContact.dayKlineCache);
            if (klineCacheContact.KineDatas != null) {
                ZyDatabase.get().getDayKlineDao().insertDayKlineData(klineCacheContact.KineDatas);
                if (listener != null) {
                    listener.saveCacheSuccess();
                }
            }
        });
    }

    //查询所有缓存表
    public static void getAllKlineCache(KlineCacheListener klineCacheListener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            List<KlineCache> klineCaches = ZyDatabase.get().getDayKlineDao().getAllKlineCache();
            // The result is handed to the main thread. With a null listener the query still runs
            // and its result is dropped.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (klineCacheListener != null)
                        klineCacheListener.getKlineCacheSuccess(klineCaches);
                }
            });
        });
    }

    //查询符合时间的所有缓存表
    public static void getAllKlineCacheByTime(final Long time, KlineCacheListener klineCacheListener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            // time is unboxed to long for the DAO call, so a null time throws NullPointerException
            // on the IO thread and the listener is never called.
            List<KlineCache> klineCaches = ZyDatabase.get().getDayKlineDao().getKlineCache(time);
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (klineCacheListener != null)
                        klineCacheListener.getKlineCacheSuccess(klineCaches);
                }
            });
        });
    }

    //查询符合时间，market 的所有缓存表
    public static void getKlineCacheByMarket(final Long time, final List<Integer> marketIds, KlineCacheListener klineCacheListener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            // Same unboxing as above applies to time. marketIds is passed through as given.
            List<KlineCache> klineCaches = ZyDatabase.get().getDayKlineDao().getKlineCache(time, marketIds);
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (klineCacheListener != null)
                        klineCacheListener.getKlineCacheSuccess(klineCaches);
                }
            });
        });
    }

    //查询符合时间，market 的所有缓存表
    public static void getKlineCacheByMarket(final Long time, final int marketId, final String code, KlineCacheInfoListener klineCacheListener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            // Unboxes time as well; the listener receives whatever single record the DAO returns,
            // which may be null.
            KlineCache klineCaches = ZyDatabase.get().getDayKlineDao().getKlineCacheByStockCode(time, marketId, code);
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (klineCacheListener != null)
                        klineCacheListener.getKlineCacheSuccess(klineCaches);
                }
            });
        });
    }

    public interface KlineCacheListener {
        void getKlineCacheSuccess(List<KlineCache> caches);
    }

    //查询缓存
    public static void getKlineCache(final String symbol, final String period, KlineCacheInfoListener listener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            // Looks up one cache record by symbol and period and returns it through
            // KlineCacheInfoListener on the main thread.
            KlineCache klineCache = ZyDatabase.get().getDayKlineDao().queryDayKlineBySymbol(symbol, period);
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.getKlineCacheSuccess(klineCache);
                }
            });
        });
    }

    public interface KlineCacheInfoListener {
        void getKlineCacheSuccess(KlineCache caches);
    }

    //查询缓存k线数据
    public static void getKlineDatas(LifecycleOwner lifecycleOwner, final String symbol, final String tag, final String fq, final int limit, final String time, KlineDataListener listener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            // tag is passed in the DAO's tag slot here, and limit is passed through unchanged.
            List<KlineBean> dayKlineDataByCache = ZyDatabase.get().getDayKlineDao().getDayKlineDataByID(symbol, tag, fq, time, limit);
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // With a listener but an owner that CheckUtil reports empty, delivery is
                    // skipped, so lifecycleOwner is never dereferenced when it is null.
                    if (listener != null && CheckUtil.isEmpty(lifecycleOwner)) return;
                    // Delivers only while the owner is not DESTROYED; a null listener drops the
                    // result.
                    if (listener != null && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED)
                        listener.getKlineDataSuccess(dayKlineDataByCache);
                }
            });
        });
    }
    
    public interface KlineDataListener {
        void getKlineDataSuccess(List<KlineBean> klineList);
    }

    //清除缓存数据 (k线数据)
    public static void deleteKlineDatas(List<String> symbol, List<String> tag) {
        // Runs synchronously on the caller's thread. The callers in this class call it from inside
        // IO tasks.
        ZyDatabase.get().getDayKlineDao().deleteKlineData(symbol, tag);
    }

    //清除缓存策略数据表
    public static void deleteAllKlineCache(String symbol, String tag) {
        // Removes the cache record first, then the bar rows, using one-element symbol and tag
        // lists.
        ZyExecutor.getIOExecutor().execute(() -> {
            //清除缓存数据
            ZyDatabase.get().getDayKlineDao().deleteKlineCache(symbol, tag);
            //清除数据表
            List<String> symbols = new ArrayList<>();
            symbols.add(symbol);
            List<String> tags = new ArrayList<>();
            tags.add(tag);
            deleteKlineDatas(symbols, tags);
        });
    }

    //清除缓存策略数据表 以及查询缓存表
    public static void deleteAllKineAndGetKline(LifecycleOwner lifecycleOwner, final boolean isNeedDelete, final String symbol, final String tag, final String fq, final int limit,
                                                final String time, final String tradeTime, KlineDataListener listener) {

        // The database handle is taken on the calling thread and captured by the IO task.
        ZyDatabase database = ZyDatabase.get();
        // The deletes and queries run together in one transaction on the IO executor.
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The delete branch, or the query together with its expiry delete, runs inside
                // database.runInTransaction.
                database.runInTransaction(() -> {
                    List<KlineBean> caches = null;
                    // Ends as false when rows were deleted, which makes the listener receive null
                    // instead of the query result.
                    AtomicBoolean isNeedQuery = new AtomicBoolean(true);
                    // When isNeedDelete is true, nothing is queried: the series is deleted and
                    // null is delivered.
                    if (isNeedDelete) {
                        //清除缓存数据
                        database.getDayKlineDao().deleteKlineCache(symbol, tag);
                        //清除数据表
                        List<String> symbols = new ArrayList<>();
                        symbols.add(symbol);
                        List<String> tags = new ArrayList<>();
                        tags.add(tag);
                        deleteKlineDatas(symbols, tags);
                        isNeedQuery.set(false);
                    } else {
                        Log.e("查询开始", "-------");
                        //查询K线
                        if (limit == 0) {
                            caches = database.getDayKlineDao().queryDayKlineDataBySymbol(symbol, tag, time);
                        } else {
                            caches = database.getDayKlineDao().queryDayKlineDataByID(symbol, tag, fq, time, limit);
                        }

                        //K线缓存判断是否过期
                        if (!CheckUtil.isEmpty(caches)) {
                            // Only the quoteMin1 and quoteMin5 tags get the same-day check, and
                            // only when the query returned rows and tradeTime is not empty.
                            if ("quoteMin1".equals(tag) || "quoteMin5".equals(tag)) {

                                //分时K线 缓存时判断一下 保存日期对不对 没问题再查询
                                if (!CheckUtil.isEmpty(tradeTime)) {
                                    int cacheIndex = 0;
                                    // quoteMin1 checks the first returned row and quoteMin5 the
                                    // last one; with 48 rows, quoteMin5 reads index 47.
                                    if ("quoteMin5".equals(tag)) cacheIndex = caches.size() - 1;
                                    String timeData = caches.get(cacheIndex).getTime();

                                    Date oldDate = DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDate, timeData);
                                    Date date = DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDate, tradeTime);
                                    // If the stored bar's day differs from tradeTime's day, the
                                    // whole series is deleted and null is delivered instead of the
                                    // rows.
                                    if (!TimeUtils.isSameDay(oldDate, date)) {
                                        //清除缓存数据
                                        database.getDayKlineDao().deleteKlineCache(symbol, tag);
                                        //清除数据表
                                        List<String> symbols = new ArrayList<>();
                                        symbols.add(symbol);
                                        List<String> tags = new ArrayList<>();
                                        tags.add(tag);
                                        deleteKlineDatas(symbols, tags);
                                        isNeedQuery.set(false);
                                    }

                                }
                            }
                        }
                    }

                    // caches is assigned in several branches, so it is not effectively final; this
                    // copy is what the anonymous Runnable below can capture.
                    List<KlineBean> list = caches;
                    // When true, the queried list is delivered as is, which may be null or empty.
                    if (isNeedQuery.get()) {
                        AppContext.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Same lifecycle guard as in getKlineDatas.
                                if (listener != null && CheckUtil.isEmpty(lifecycleOwner))
                                    return;
                                if (listener != null && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED)
                                    listener.getKlineDataSuccess(list);
                            }
                        });
                    } else {
                        AppContext.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null && CheckUtil.isEmpty(lifecycleOwner))
                                    return;
                                if (listener != null && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED)
                                    listener.getKlineDataSuccess(null);
                            }
                        });
                    }
                });
            }
        });
    }

    //清除所有数据表
    public static void deleteKlineTable() {
        //清除缓存策略表
        ZyDatabase.get().getDayKlineDao().deleteTable();
        // Both tables are cleared synchronously on the calling thread, the cache table before the
        // bar table.
        ZyDatabase.get().getDayKlineDao().deleteKlineDataTable();
    }

    /**
     * 更新日K缓存
     */
    public static void updateDayKlineCache(final List<KlineBean> klineBeans) {

        // A null or empty list returns before any task is posted.
        if (CheckUtil.isEmpty(klineBeans))
            return;
        ZyExecutor.getIOExecutor().execute(() -> {
            ZyDatabase.get().getDayKlineDao().updateKlineDatas(klineBeans);
        });

    }

    /**
     * 插入日K缓存
     */
    public static void insertKlineCache(final List<KlineBean> klineBeans) {
        // Same empty-list guard. Rows are inserted rather than updated.
        if (CheckUtil.isEmpty(klineBeans))
            return;
        ZyExecutor.getIOExecutor().execute(() -> {
            ZyDatabase.get().getDayKlineDao().insertDayKlineData(klineBeans);
        });
    }

    //按时间分批清除缓存策略表和k线数据
    public static void deleteAllKlineCache(List<String> symbols, String time) {
        // The try covers only the check and the scheduling. The task runs later on another thread,
        // so exceptions thrown inside it are not caught here.
        try {
            if (CheckUtil.isEmpty(symbols)) {
                return;
            }

            ZyExecutor.getIOExecutor().execute(() -> {
                // Symbols reach the DAO in the sublists that CheckUtil.getSubList returns for size
                // 500. Each sublist gets one cache delete and one data delete.
                List<List<String>> list = CheckUtil.getSubList(symbols, 500);
                if (CheckUtil.isEmpty(list)) {
                    return;
                }
                for (int index = 0;index< list.size();index++) {
                    List<String> subSymbol = list.get(index);
                    // The cache delete takes time converted to milliseconds by
                    // TimeUtils.string2Millis, while the data delete below takes the raw string.
                    ZyDatabase.get().getDayKlineDao().deleteKlineCache(subSymbol, TimeUtils.string2Millis(time));

                    ZyDatabase.get().getDayKlineDao().deleteKlineData(subSymbol, time);
                }
            });
        } catch (Exception e) {
        }
    }

    //k线缓存保存监听
    public interface KlineSaveSuccessFul {

        void saveCacheSuccess();
    }

    public static boolean contextUnUsable(Context context){
        // Unusable when context is null, when not on the main thread, or when an Activity is
        // finishing or destroyed. Other contexts count as usable.
        if (context == null || !Util.isOnMainThread()) {
            return true;
        } else {
            if(context instanceof Activity){
                Activity activity =  (Activity)context;
                return  activity.isFinishing() || activity.isDestroyed();
            }
            return false;
        }
    }
}
