/*
 * Static entry points that forward each call to the StockDao of the database returned by
 * ZyDatabase.get(). Stock lookups pass kind "1" and index lookups pass "2". saveAll returns
 * without touching the database when given a null array.
 */
package com.obtato.zytg.db.stock;

import com.obtato.zytg.db.ZyDatabase;

import java.util.List;

public class StockDbManager {

    public static void saveAll(StockDigest... stockInfos) {
        if (stockInfos == null) {
            return;
        }
        ZyDatabase.get().getStockDao().insert(stockInfos);
    }

    public static List<StockDigest> getAllStocks() {
        return ZyDatabase.get().getStockDao().queryAll();
    }

    public static List<StockDigest> getStockByCode(String... stockCodes) {
        return ZyDatabase.get().getStockDao().queryByCode("1", stockCodes);
    }

    /**
     * The strings are matched against stock_code with kind "1", the same as in getStockByCode.
     */
    public static List<StockDigest> getStockByStockList(List<String> symbolLists) {
        return ZyDatabase.get().getStockDao().queryByCode("1", symbolLists);
    }

    public static List<StockDigest> getIndexByCode(String... stockCodes) {
        return ZyDatabase.get().getStockDao().queryByCode("2", stockCodes);
    }

    public static long getMaxSyncTime() {
        return ZyDatabase.get().getStockDao().queryMaxSyncTime();
    }

    public static StockDigest getStockBySymbol(String symbol) {
        return ZyDatabase.get().getStockDao().queryBySymbol(symbol);
    }
}
