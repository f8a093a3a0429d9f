/*
 * Wraps the symbol DAO from ZyDatabase so that reads, inserts and deletes run on ZyExecutor's IO
 * executor, and query results come back through SymbolDataListener by posting to AppContext's
 * handler. Most methods queue their work and return at once, so a read issued right after an
 * insert may run before it. The single-key getSymbolData and deleteSymbolTable touch the database
 * on the caller's own thread instead. deleteSymbolAndGet hands its work to deletedAndGet, which
 * either drops the requested keys or filters them by age against SymbolExpirateDateConfig,
 * deleting the stale rows in one transaction.
 */
package com.obtato.zytg.db.symbol;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;

import java.util.ArrayList;
import java.util.List;

public class SymbolDbManager {

    /**
     * Queues the insert on the IO executor and returns before the row is written.
     */
    public static void inertData(final SymbolData data) {

        ZyExecutor.getIOExecutor().execute(() -> ZyDatabase.get().getSymbolDao().insertSymbolData(data));
    }

    public static void inertSymbolList(final List<SymbolData> list) {
        ZyExecutor.getIOExecutor().execute(() -> ZyDatabase.get().getSymbolDao().insertSymbolDataList(list));
    }

    /**
     * Runs the query on the calling thread and returns its result directly, unlike the
     * listener-based overloads.
     */
    public SymbolData getSymbolData(String primaryKey) {
        return ZyDatabase.get().getSymbolDao().getSymbolData(primaryKey);
    }

    public void getSymbolData(List<String> primaryKey, SymbolDataListener listener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            final List<SymbolData> symbolDataList = ZyDatabase.get().getSymbolDao().getSymbolList(primaryKey);
            // The list is delivered later through the handler, and the listener null check happens
            // only at delivery, so a null listener still costs the full query.
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.getSymbolDataSuccess(symbolDataList);
                    }
                }
            });
        });
    }

    public static void getSymbolDataByMarket(List<Integer> market, long marketType, SymbolDataListener listener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            final List<SymbolData> symbolDataList = ZyDatabase.get().getSymbolDao().getSymbolListByMarketId(market, marketType);
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.getSymbolDataSuccess(symbolDataList);
                    }
                }
            });
        });
    }

    public static void getSymbolDataByStockMarket(int market, long marketType, String stockCode, SymbolDataListener listener) {
        ZyExecutor.getIOExecutor().execute(() -> {
            final List<SymbolData> symbolDataList = new ArrayList<>();
            // At most one row comes back. The list is created up front and stays empty when
            // nothing is found, so the listener here always receives a non-null list.
            SymbolData symbolData = ZyDatabase.get().getSymbolDao().getSymbolByStockCode(marketType, market, stockCode);
            if (!CheckUtil.isEmpty(symbolData)) {
                symbolDataList.add(symbolData);
            }
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.getSymbolDataSuccess(symbolDataList);
                    }
                }
            });
        });
    }

    /**
     * With tradeTime true the listener gets null. Otherwise it gets the rows for primaryKey that
     * are still fresh at currectTime.
     */
    public static void deleteSymbolAndGet(final LifecycleOwner lifecycleOwner, final boolean tradeTime,
                                          final List<String> primaryKey, Long currectTime, final SymbolDataListener listener) {
        ZyExecutor.getIOExecutor().execute(() -> deletedAndGet(lifecycleOwner, tradeTime, primaryKey, currectTime, listener));
    }

    /**
     * A static synchronized method locks on the class, so calls to it from several IO threads run
     * one at a time.
     */
    public static synchronized void deletedAndGet(final LifecycleOwner lifecycleOwner, final boolean tradeTime,
                                                  final List<String> primaryKey, final Long currectTime, final SymbolDataListener listener) {
        ZyDatabase database = ZyDatabase.get();
        // The read, the age filter and the delete share one transaction, so they commit together
        // or roll back together.
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                if (tradeTime) {
                    database.getSymbolDao().deleteSymbolData(primaryKey);
                    // The callback is posted while the transaction is still open and runs later on
                    // the handler. It fires only if the owner passes the CheckUtil test and is not
                    // DESTROYED, so a destroyed owner gets nothing.
                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && !CheckUtil.isEmpty(lifecycleOwner) && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                                listener.getSymbolDataSuccess(null);
                            }
                        }
                    });
                } else {
                    Log.e("查询开始","-------");
                    List<SymbolData> daoSymbolList = database.getSymbolDao().getSymbolList(primaryKey);
                    final List<SymbolData> symbolDataList = new ArrayList<>();
                    List<String> deletedPrimarkey = new ArrayList<>();
                    if (!CheckUtil.isEmpty(daoSymbolList))
                        for (SymbolData symbolData : daoSymbolList) {
                            // Rows at least SYMBOL_CACHE_EXPIRATION_DATA old are dropped. With
                            // currectTime 5,000,000, an updateTime of 1,400,000 gives exactly
                            // 3,600,000 and is deleted, while 1,400,001 gives 3,599,999 and is
                            // kept. currectTime is unboxed here, so it must be non-null whenever
                            // rows are found.
                            if ((currectTime - symbolData.updateTime >= SymbolExpirateDateConfig.SYMBOL_CACHE_EXPIRATION_DATA)) {
                                deletedPrimarkey.add(symbolData.primaryKey);
                            } else {
                                symbolDataList.add(symbolData);
                            }
                        }
                    // The delete call is skipped when nothing has expired.
                    if (!CheckUtil.isEmpty(deletedPrimarkey)) {
                        database.getSymbolDao().deleteSymbolData(deletedPrimarkey);
                    }
                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // symbolDataList holds only the fresh rows. If none were found, or all
                            // of them expired, the listener gets an empty list rather than the
                            // null of the tradeTime branch.
                            if (listener != null && !CheckUtil.isEmpty(lifecycleOwner) && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                                listener.getSymbolDataSuccess(symbolDataList);
                            }
                        }
                    });
                }
            }
        });


    }

    public static void deleteSymbolByPrimaryList(final List<String> primaryList) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ZyDatabase.get().getSymbolDao().deleteSymbolData(primaryList);
            }
        });
    }

    /**
     * How invaildTime selects rows is decided by the DAO's getSymbolList(long) overload; this
     * method only passes it through and posts the result back.
     */
    public static void getSymbolDataByTime(final long invaildTime, final SymbolDataListener listener) {

        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<SymbolData> symbolDataList = ZyDatabase.get().getSymbolDao().getSymbolList(invaildTime);
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.getSymbolDataSuccess(symbolDataList);
                        }
                    }
                });
            }
        });
    }


    /**
     * 清除表
     */
    public static void deleteSymbolTable() {
        // Runs on the calling thread, unlike deleteSymbolByPrimaryList, so it blocks until the DAO
        // call returns.
        ZyDatabase.get().getSymbolDao().deleteSymbolTable();
    }


    /**
     * This is the single callback for every read path. It receives null from the tradeTime branch
     * of deletedAndGet.
     */
    public interface SymbolDataListener {
        void getSymbolDataSuccess(List<SymbolData> symbolDataList);
    }


}
