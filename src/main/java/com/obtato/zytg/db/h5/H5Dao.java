/*
 * Room DAO for the h5_cache table: inserts or replaces rows by key, purges rows whose expiration
 * has passed, deletes everything, and looks up a single row.
 */
package com.obtato.zytg.db.h5;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface H5Dao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(H5Cache... h5Caches);

    /**
     * Example: with rows expiring at 0, 100 and 200, an argument of 150 leaves the rows at 0 and
     * 200.
     */
    @Query("delete from h5_cache where h5_expiration_time<=(:expirationTime) and h5_expiration_time!=0")
    void delExpirationCache(long expirationTime);//过期时间为0的缓存永不过期，不删除

    @Query("delete from h5_cache")
    int deleteAll();

    @Query("select *from h5_cache where h5_key = (:key)")
    H5Cache queryByKey(String key);

}
