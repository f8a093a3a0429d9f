/*
 * Caches call auction rows per stock in the app database. Inserts, deletes and reads each run as a
 * task on the shared IO executor, so callers return at once and the work finishes later. Inserts
 * stamp every row with the stock's code, market id and one update time before saving. Reads hand
 * their list back on the main thread, and both listeners are skipped once the given lifecycle
 * owner is destroyed.
 */
package com.obtato.zytg.db.callAution;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.util.EncryptUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

public class CallAutionDbManager {
    /**
     * Fills in the stock fields on each bean of the caller's list in place, then saves the whole
     * list in one DAO call. An empty or null list is dropped inside the task, so nothing is
     * written.
     */
    public static void inertCallAutionList(List<CallAutionBean> mList, SimpleStock simpleStock,String quoteStatus) {
        ZyExecutor.getIOExecutor().execute(()->{
            if (CheckUtil.isEmpty(mList)) {
                return;
            }
            // Computed once, so all rows of this batch share the same update time.
            long updateTime = getUpdateTime(quoteStatus);
            for (int i = 0; i < mList.size(); i++) {
                CallAutionBean item = mList.get(i);
                item.setCode(simpleStock.code);
                item.setMarketId(simpleStock.marketId);
                item.setUpdateTime(updateTime);
                // The key is the MD5 of the market id, code and row time combined, so the same
                // stock and time give the same key.
                item.setPrimaryKey(EncryptUtil.encryptByMd5(simpleStock.marketId + simpleStock.code + item.getTime()));
            }
            ZyDatabase.get().getCallAutionDao().insertCallAutionDataList(mList);
        });
    }
    /**
     * Parses quoteStatus into a timestamp and passes it through the UTC and Shanghai zones. Below
     * Android O (API 26) the java.time branch is skipped and the result stays 0, so inserts on
     * such devices stamp every row with 0.
     */
    public static long getUpdateTime(String quoteStatus) {
        long updateTime = 0;
        long quoteTime = TimeUtils.date2TimeStamp(quoteStatus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant instant = Instant.ofEpochSecond(quoteTime);
            updateTime = instant.atZone(ZoneId.of("UTC"))   //Convert to UTC time
                    .toOffsetDateTime()
                    .atZoneSameInstant(ZoneId.of("Asia/Shanghai"))  // To Shanghai time zone
                    .toOffsetDateTime().toEpochSecond() / 1000;
        }
        return updateTime;
    }
    public static void deleteCallAutionList(final String code, final int marketId, final LifecycleOwner lifecycleOwner, final CallAutionCacheDeleteListener cacheListener){
        ZyExecutor.getIOExecutor().execute(()-> {
            ZyDatabase.get().getCallAutionDao().deleteCallAution(code,marketId);
            // The listener is called on the IO executor thread, not posted to the main handler as
            // in getCallAutionDataList, so its body must not touch views directly.
            if (cacheListener != null && !CheckUtil.isEmpty(lifecycleOwner) && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                cacheListener.deleteCallAutionCacheSuccess();
            }
        });
    }
    public static void getCallAutionDataList(final String code, final int marketId, final LifecycleOwner lifecycleOwner, final CallAutionCacheListener cacheListener) {
       ZyExecutor.getIOExecutor().execute(()->{
           List<CallAutionBean> list =ZyDatabase.get().getCallAutionDao().getcallAutionDataList(code, marketId);
           // The lifecycle check runs here on the main thread at delivery time, so a screen
           // destroyed while the query ran gets no callback.
           AppContext.getMainHandler().post(new Runnable() {
               @Override
               public void run() {
                   if (cacheListener != null && !CheckUtil.isEmpty(lifecycleOwner) && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                       cacheListener.getCallAutionCacheSuccess(list);
                   }
               }
           });
        });
    }

    public interface CallAutionCacheListener {
        void getCallAutionCacheSuccess(List<CallAutionBean> callAutionBeanList);
    }

   public interface CallAutionCacheDeleteListener {
        void deleteCallAutionCacheSuccess();
    }
}
