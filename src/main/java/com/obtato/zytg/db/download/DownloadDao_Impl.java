/*
 * Implements DownloadDao against a RoomDatabase with hand-bound SQLite statements. The constructor
 * builds one insertion adapter and two reusable delete statements. Each write method runs inside
 * its own transaction, which commits only after the statement succeeds. queryByUrl maps cursor
 * rows back into DownloadCache objects by column name. Every statement or query object that is
 * acquired is released in a finally block, so pooled objects are returned even when SQLite throws.
 */
package com.obtato.zytg.db.download;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadCache> __insertionAdapterOfDownloadCache;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadCache = new EntityInsertionAdapter<DownloadCache>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match the bind indices below. nullif(?, 0) turns an id of 0 into
        // NULL so SQLite assigns a fresh _id, while a non-zero id replaces the row that holds that
        // _id.
        return "INSERT OR REPLACE INTO `download_cache` (`start_position`,`end_position`,`progress_position`,`download_url`,`thread_id`,`_total`,`_id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadCache value) {
        stmt.bindLong(1, value.startPosition);
        stmt.bindLong(2, value.endPosition);
        stmt.bindLong(3, value.progressPosition);
        // A null URL is stored as SQL NULL rather than bound as a string.
        if (value.downloadUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.downloadUrl);
        }
        stmt.bindLong(5, value.threadId);
        stmt.bindLong(6, value.total);
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from download_cache where download_url = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from download_cache";
        return _query;
      }
    };
  }

  @Override
  public void insert(DownloadCache... downloadCaches) {
    // All rows in one call share a transaction, so a failure on any element rolls back the whole
    // batch. An empty array commits without writing anything.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadCache.insert(downloadCaches);
      // Marking success before endTransaction is what commits the work; if this step is skipped,
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null url binds NULL, and SQL '= NULL' matches no row, so a null url deletes nothing and
    // returns 0.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 3 when three rows stored that URL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing the statement lets the next delete call reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DownloadCache> queryByUrl(String url) {
    final String _sql = "select *from download_cache where download_url = (?)";
    // Pooled query object sized for one bind argument; it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so the column order of select * does not matter; a missing
      // column throws.
      final int _cursorIndexOfStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "start_position");
      final int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "end_position");
      final int _cursorIndexOfProgressPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_position");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "_total");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // A URL with no matching rows yields an empty list, never null.
      final List<DownloadCache> _result = new ArrayList<DownloadCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadCache _item;
        _item = new DownloadCache();
        _item.startPosition = _cursor.getLong(_cursorIndexOfStartPosition);
        _item.endPosition = _cursor.getLong(_cursorIndexOfEndPosition);
        _item.progressPosition = _cursor.getLong(_cursorIndexOfProgressPosition);
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.threadId = _cursor.getLong(_cursorIndexOfThreadId);
        _item.total = _cursor.getLong(_cursorIndexOfTotal);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because no column needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
