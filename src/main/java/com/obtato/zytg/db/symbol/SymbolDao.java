/*
 * Room data-access interface for cached symbol_data rows keyed by primaryKey. Inserts replace any
 * row with the same key. Three of the five reads take a time argument and return only rows whose
 * updateTime is later than it, so callers pass a cutoff to skip stale entries.
 */
package com.obtato.zytg.db.symbol;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SymbolDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSymbolData(SymbolData symbolData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSymbolDataList(List<SymbolData> symbolDataList);

    @Query(value = "select * from symbol_data where primaryKey = :key")
    SymbolData getSymbolData(String key);

    /**
     * Returns the number of rows removed; keys that are not in the table simply match nothing.
     */
    @Query("DELETE FROM symbol_data WHERE primaryKey in ( :codes )")
    int deleteSymbolData(List<String> codes);

    @Query("delete from symbol_data")
    void deleteSymbolTable();

    @Query("select * from symbol_data where primaryKey in ( :code )")
    List<SymbolData> getSymbolList(List<String> code);

    @Query("select * from symbol_data where updateTime > :time")
    List<SymbolData> getSymbolList(long time);

    @Query("select * from symbol_data where market in ( :marketIds ) and updateTime > :time")
    List<SymbolData> getSymbolListByMarketId(List<Integer> marketIds, long time);

    @Query("select * from symbol_data where updateTime > :time and  market in ( :market ) and code = :code")
    SymbolData getSymbolByStockCode(long time, int market, String code);

    @Query("delete from symbol_data")
    int deleteAll();
}
