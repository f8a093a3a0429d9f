/*
 * Room DAO for the download_cache table: inserts rows, deletes rows by URL or deletes all of them,
 * and returns every row that shares a URL.
 */
package com.obtato.zytg.db.download;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DownloadDao {

    /**
     * REPLACE overwrites any row with the same _id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadCache... downloadCaches);

    @Query("delete from download_cache where download_url = (:url)")
    int delete(String url);

    @Query("delete from download_cache")
    int deleteAll();

    @Query("select *from download_cache where download_url = (:url)")
    List<DownloadCache> queryByUrl(String url);

}
