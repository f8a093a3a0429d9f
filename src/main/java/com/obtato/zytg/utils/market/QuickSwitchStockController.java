/*
 * Process-wide singleton that links a page that supplies stock lists with any number of pages that
 * receive them, keyed by a long id. Receivers request neighbouring pages through nextNotice or
 * lastNotice, which call the provider for that id directly on the calling thread. setLastData,
 * setNextData and setNewData post a delivery to the main handler that calls every receiver
 * registered for the id. Within this class, receiver lists are changed only in synchronized
 * methods and are delivered from a copy, so registering or unregistering during a delivery does
 * not affect the loop in progress.
 */
package com.obtato.zytg.utils.market;

import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于多股票页面切换的控制器
 */

public class QuickSwitchStockController {

    public ConcurrentHashMap<Long, List<StockDetailBean>> stockMap = new ConcurrentHashMap<>();
    /**
     * One provider per id; registering again for the same id replaces the earlier provider.
     */
    public ConcurrentHashMap<Long, IDataProvider> dataProviderMap = new ConcurrentHashMap<>();
    /**
     * Receiver lists per id; an id's entry is removed when its last receiver unregisters.
     */
    public ConcurrentHashMap<Long, List<IDataReceiver>> dataReceiverMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
     * initialization makes that thread-safe.
     */
    private static final class Holder {
        public static final QuickSwitchStockController INSTANCE = new QuickSwitchStockController();
    }

    public static QuickSwitchStockController getInstance() {
        return Holder.INSTANCE;
    }

    public void registerDataProvider(long id, IDataProvider dataProvider) {
        dataProviderMap.put(id, dataProvider);
    }

    public void unRegisterDataProvider(long id) {
        dataProviderMap.remove(id);
    }

    public synchronized void registerDataReceiver(long id, IDataReceiver receiver) {
        List<IDataReceiver> receivers = dataReceiverMap.get(id);
        // A missing or empty list is replaced by a new one. Duplicates are allowed, so a receiver
        // registered twice gets each delivery twice.
        if (CheckUtil.isEmpty(receivers)) {
            receivers = new ArrayList<>();
        }
        receivers.add(receiver);
        dataReceiverMap.put(id, receivers);
    }

    public synchronized void unRegisterDataReceiver(long id, IDataReceiver receiver) {
        List<IDataReceiver> receivers = dataReceiverMap.get(id);
        if (CheckUtil.isEmpty(receivers)) {
            return;
        }
        // List.remove takes out only the first occurrence, so a receiver registered twice needs
        // two unregister calls.
        receivers.remove(receiver);
        // Drops the id's entry once its last receiver is gone, so empty lists are not kept.
        if (CheckUtil.isEmpty(receivers)) {
            dataReceiverMap.remove(id);
        }
    }

    private synchronized List<IDataReceiver> copyReceivers(long id) {
        List<IDataReceiver> receivers = dataReceiverMap.get(id);
        // The copy is taken under the same lock as register and unregister, so the main-thread
        // loop cannot hit a ConcurrentModificationException. Returns null when the id has no
        // receivers.
        return receivers == null ? null : new ArrayList<>(receivers);
    }

    /**
     * 前一页的数据
     *
     * @param stocks
     * @param id
     */
    public void setLastData(List<StockDetailBean> stocks, long id) {
        // Receivers are looked up when the runnable runs, not at call time, so one registered in
        // between still gets the data; every receiver gets the same list reference.
        AppContext.getMainHandler().post(() -> {
            List<IDataReceiver> receivers = copyReceivers(id);
            if (CheckUtil.isEmpty(receivers)) {
                return;
            }
            for (IDataReceiver item : receivers) {
                item.lastPage(stocks);
            }
        });
    }


    /**
     * 后一页的数据
     *
     * @param stocks
     * @param id
     */
    public void setNextData(List<StockDetailBean> stocks, long id) {
        // Same posted delivery as setLastData, calling nextPage on each receiver.
        AppContext.getMainHandler().post(() -> {
            List<IDataReceiver> receivers = copyReceivers(id);
            if (CheckUtil.isEmpty(receivers)) {
                return;
            }
            for (IDataReceiver item : receivers) {
                item.nextPage(stocks);
            }

        });
    }

    /**
     * 重新选择股票
     *
     * @param stocks
     * @param id
     */
    public void setNewData(List<StockDetailBean> stocks, long id) {
        // Same posted delivery, calling newData on each receiver.
        AppContext.getMainHandler().post(() -> {
            List<IDataReceiver> receivers = copyReceivers(id);
            if (CheckUtil.isEmpty(receivers)) {
                return;
            }
            for (IDataReceiver item : receivers) {
                item.newData(stocks);
            }
        });
    }

    public void nextNotice(long id) {
        // With no provider for the id, the request is dropped; otherwise the provider runs
        // synchronously on the caller's thread.
        IDataProvider dataProvider = dataProviderMap.get(id);
        if (dataProvider == null) {
            return;
        }
        dataProvider.nextPage();
    }

    public void lastNotice(long id) {
        // Same as nextNotice but calls lastPage; unknown ids are ignored.
        IDataProvider dataProvider = dataProviderMap.get(id);
        if (dataProvider == null) {
            return;
        }
        dataProvider.lastPage();
    }

    /**
     * 信息的提供者，根据页面的数据进行加载
     */
    public interface IDataProvider {
        /**
         * Called by nextNotice for the provider's id.
         */
        void nextPage();

        /**
         * Called by lastNotice for the provider's id.
         */
        void lastPage();
    }

    /**
     * 信息接受者
     */
    public interface IDataReceiver {
        /**
         * 前一页的数据接口
         *
         * @param stocks
         */
        void lastPage(List<StockDetailBean> stocks);


        /**
         * 后一页的数据接口
         *
         * @param stocks
         */
        void nextPage(List<StockDetailBean> stocks);


        /**
         * 重新选择股票
         *
         * @param stocks
         */
        void newData(List<StockDetailBean> stocks);

    }


}
