/*
 * Implements H5Dao on a RoomDatabase using pre-built SQLite statements. The constructor prepares
 * an insert-or-replace adapter and two shared delete statements. Write methods wrap their
 * statement in a transaction, acquiring the shared statement first and releasing it after
 * endTransaction. queryByKey builds a pooled query on each call and copies at most the first
 * matching row into an H5Cache.
 */
package com.obtato.zytg.db.h5;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class H5Dao_Impl implements H5Dao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<H5Cache> __insertionAdapterOfH5Cache;

  private final SharedSQLiteStatement __preparedStmtOfDelExpirationCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public H5Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfH5Cache = new EntityInsertionAdapter<H5Cache>(__db) {
      @Override
      public String createQuery() {
        // Bind indices 1 to 4 follow this column list; INSERT OR REPLACE swaps out any row with
        // the same h5_key.
        return "INSERT OR REPLACE INTO `h5_cache` (`h5_key`,`h5_data`,`h5_time`,`h5_expiration_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, H5Cache value) {
        // Null text fields are bound as SQL NULL instead of as strings.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.time);
        stmt.bindLong(4, value.expirationTime);
      }
    };
    this.__preparedStmtOfDelExpirationCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from h5_cache where h5_expiration_time<=(?) and h5_expiration_time!=0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from h5_cache";
        return _query;
      }
    };
  }

  @Override
  public void insert(H5Cache... h5Caches) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array: if any row fails, none is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfH5Cache.insert(h5Caches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delExpirationCache(long expirationTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelExpirationCache.acquire();
    int _argIndex = 1;
    // The threshold is compared as a raw long with no unit conversion, so callers must pass values
    // in the same units stored in h5_expiration_time.
    _stmt.bindLong(_argIndex, expirationTime);
    __db.beginTransaction();
    try {
      // The count of deleted rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelExpirationCache.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; this is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public H5Cache queryByKey(String key) {
    final String _sql = "select *from h5_cache where h5_key = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which never equals any h5_key, so the lookup returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "h5_key");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "h5_data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "h5_time");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "h5_expiration_time");
      final H5Cache _result;
      // Only the first row is read; since h5_key is the primary key, there is at most one.
      if(_cursor.moveToFirst()) {
        _result = new H5Cache();
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _result.key = null;
        } else {
          _result.key = _cursor.getString(_cursorIndexOfKey);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _result.data = null;
        } else {
          _result.data = _cursor.getString(_cursorIndexOfData);
        }
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.expirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
      } else {
        // No match yields null rather than an empty object, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement frees both resources even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps directly to String or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
