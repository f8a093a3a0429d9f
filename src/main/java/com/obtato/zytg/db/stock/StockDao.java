/*
 * Declares the Room operations on the stock_digest table: an insert that replaces rows with the
 * same key, delete and update of single rows, clearing the table, lookups by a stock_code list
 * combined with kind, lookup by symbol, and the largest sync_time.
 */
package com.obtato.zytg.db.stock;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface StockDao {

    @Insert(onConflict = REPLACE)
    void insert(StockDigest... stockDigest);

    @Delete
    int delete(StockDigest stockDigest);

    @Update(onConflict = REPLACE)
    int update(StockDigest stockDigest);

    @Query("delete from stock_digest")
    int deleteAll();

    /**
     * Room expands the list into one placeholder per element; the varargs overload below builds
     * the same query.
     */
    @Query("select *from stock_digest where `stock_code`in (:args) and `kind`= :kind")
    List<StockDigest> queryByCode(String kind, List<String> args);

    @Query("select *from stock_digest where `stock_code`in (:stockCodes) and `kind`= :kind")
    List<StockDigest> queryByCode(String kind, String... stockCodes);

    @Query("select *from stock_digest")
    List<StockDigest> queryAll();

    @Query("select *from stock_digest where stock_symbol = (:symbol)")
    StockDigest queryBySymbol(String symbol);

    @Query("select max(`sync_time`) from stock_digest")
    long queryMaxSyncTime();
}
