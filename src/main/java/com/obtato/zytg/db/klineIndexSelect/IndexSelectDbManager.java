/*
 * Static entry points over the IndexSelectDao from ZyDatabase.get(). add and deleteAll run on the
 * caller's thread, while getSelectType and updateIndex hand their work to the executor from
 * ZyExecutor.getIOExecutor().
 */
package com.obtato.zytg.db.klineIndexSelect;

import com.obtato.zytg.callback.StringListCallback;
import com.obtato.zytg.db.ZyDatabase;
import com.zy.core.utils.executor.ZyExecutor;

import java.util.List;

public class IndexSelectDbManager {

    public static void add(final IndexSelectBean... indexSelectBeans) {
        // A null array is ignored.
        if (indexSelectBeans == null) {
            return;
        }
        ZyDatabase.get().getIndexSelectDao().insert(indexSelectBeans);
    }

    /**
     * The callback gets null both when no row matches and when the stored list is null; without a
     * callback nothing is queried.
     */
    public static void getSelectType(final int stockType, final String userId, final StringListCallback stringListListener) {

        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (stringListListener != null) {
                    IndexSelectBean indexSelectBean = ZyDatabase.get().getIndexSelectDao().queryByStockType(stockType, userId);
                    if (indexSelectBean != null) {
                        List<String> list = indexSelectBean.getSelectIndex();
                        stringListListener.onStringList(list);
                    }else{
                        stringListListener.onStringList(null);
                    }
                }
            }
        });

    }

    /**
     * The caller gets no result or row count, and nothing changes if no row matches.
     */
    public static void updateIndex(final List<String> selectIndex, final int stockType, final String userId) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ZyDatabase.get().getIndexSelectDao().updateIndex(selectIndex, stockType, userId);
            }
        });
    }

    public static int deleteAll() {
        return ZyDatabase.get().getIndexSelectDao().deleteAllIndex();
    }

}
