/*
 * Room entity for table h5_cache. It holds a string payload keyed by a non-null string that is the
 * primary key, so saving the same key again overwrites the row.
 */
package com.obtato.zytg.db.h5;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "h5_cache")
public class H5Cache implements Serializable {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "h5_key")
    public String key;

    @ColumnInfo(name = "h5_data")
    public String data;

    @ColumnInfo(name = "h5_time")
    public long time;

    @ColumnInfo(name = "h5_expiration_time")
    public long expirationTime;

}
