/*
 * Room entity for table download_cache: each row ties a download URL and thread id to a total and
 * to start, end and progress positions, all stored as plain long columns.
 */
package com.obtato.zytg.db.download;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "download_cache")
public class DownloadCache implements Serializable {

    /**
     * Zero means unassigned; the insert SQL turns 0 into NULL so SQLite picks a new id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;

    @ColumnInfo(name = "thread_id")
    public long threadId;

    @ColumnInfo(name = "_total")
    public long total;

    @ColumnInfo(name = "start_position")
    public long startPosition;

    @ColumnInfo(name = "end_position")
    public long endPosition;

    @ColumnInfo(name = "progress_position")
    public long progressPosition;

    @ColumnInfo(name = "download_url")
    public String downloadUrl;


}
