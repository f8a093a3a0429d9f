/*
 * Stores and reads call-auction ticks per stock through Room: a list insert and a delete by code
 * and market write inside transactions, and the list query reads every tick of one stock into
 * beans oldest first. The insertion adapter and the delete statement are built once in the
 * constructor and reused; the delete statement is acquired per call and released in finally. Every
 * public method asserts it is not inside a suspending transaction before touching the database.
 */
package com.obtato.zytg.db.callAution;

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
public final class CallAutionDao_Impl implements CallAutionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CallAutionBean> __insertionAdapterOfCallAutionBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCallAution;

  public CallAutionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallAutionBean = new EntityInsertionAdapter<CallAutionBean>(__db) {
      @Override
      public String createQuery() {
        // The key is built from market, code and tick time, so a tick saved again replaces itself.
        return "INSERT OR REPLACE INTO `callAution_data` (`primaryKey`,`marketId`,`code`,`Time`,`Price`,`MatchVolume`,`UnMatchVolume`,`Flag`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binds the nine columns in INSERT order; null strings bind as SQL NULL, and the primitive
      // numbers bind as they are, 0 when never set.
      @Override
      public void bind(SupportSQLiteStatement stmt, CallAutionBean value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPrimaryKey());
        }
        stmt.bindLong(2, value.getMarketId());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        stmt.bindLong(4, value.getTime());
        stmt.bindDouble(5, value.getPrice());
        stmt.bindDouble(6, value.getMatchVolume());
        stmt.bindDouble(7, value.getUnMatchVolume());
        if (value.getFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFlag());
        }
        stmt.bindLong(9, value.getUpdateTime());
      }
    };
    this.__preparedStmtOfDeleteCallAution = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from callAution_data where code = ? and marketId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCallAutionDataList(List<CallAutionBean> callAutionBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans go in one transaction: if any row fails, endTransaction rolls back the whole
      // list.
      __insertionAdapterOfCallAutionBean.insert(callAutionBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteCallAution(String code, int marketId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCallAution.acquire();
    // A null code binds NULL, which never equals anything in SQL, so nothing is deleted and 0 is
    // returned.
    if (code == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, code);
    }
    // marketId binds as a long; the int widens without loss.
    _stmt.bindLong(2, marketId);
    __db.beginTransaction();
    try {
      // Returns the number of ticks removed for that stock.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the shared statement is free for the next call even
      // if the delete threw.
      __preparedStmtOfDeleteCallAution.release(_stmt);
    }
  }

  @Override
  public List<CallAutionBean> getcallAutionDataList(String code, int marketId) {
    // Oldest tick first, the order the minute chart is built in.
    final String _sql = "select * from callAution_data where code = ? and marketId = ? order by Time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    _statement.bindLong(2, marketId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
      final int _cursorIndexOfMatchVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "MatchVolume");
      final int _cursorIndexOfUnMatchVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "UnMatchVolume");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized to the row count up front; no rows gives an empty list, never null.
      final List<CallAutionBean> _result = new ArrayList<CallAutionBean>(_cursor.getCount());
      // moveToNext from the position before the first row visits every row once, in the Time order
      // the query set.
      while(_cursor.moveToNext()) {
        final CallAutionBean _item = new CallAutionBean();
        _item.setPrimaryKey(_cursor.isNull(_cursorIndexOfPrimaryKey) ? null : _cursor.getString(_cursorIndexOfPrimaryKey));
        _item.setMarketId(_cursor.getInt(_cursorIndexOfMarketId));
        _item.setCode(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        // Numeric columns are read without a null check, straight into the primitive fields.
        _item.setPrice(_cursor.getDouble(_cursorIndexOfPrice));
        _item.setMatchVolume(_cursor.getDouble(_cursorIndexOfMatchVolume));
        _item.setUnMatchVolume(_cursor.getDouble(_cursorIndexOfUnMatchVolume));
        _item.setFlag(_cursor.isNull(_cursorIndexOfFlag) ? null : _cursor.getString(_cursorIndexOfFlag));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are closed and released on every path, including a thrown read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed; every column is a string, an integer or a real.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
