/*
 * Implements IndexSelectDao on the indexSelect_data table through Room. Each bean is stored as
 * userId, stockType and a selectIndex text column that holds the string list as JSON from
 * StringListConverter. Each write runs in a transaction that is marked successful only after its
 * statement runs, so an exception rolls it back. The insert adapter and the delete statement are
 * built once and reused. Query and update statements are built on each call, and both match on
 * stockType and userId together.
 */
package com.obtato.zytg.db.klineIndexSelect;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class IndexSelectDao_Impl implements IndexSelectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IndexSelectBean> __insertionAdapterOfIndexSelectBean;

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIndex;

  public IndexSelectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds userId, stockType and the JSON form of selectIndex in column order. INSERT OR REPLACE
    // removes any row whose unique key conflicts before writing, so saving the same key again
    // overwrites instead of failing.
    this.__insertionAdapterOfIndexSelectBean = new EntityInsertionAdapter<IndexSelectBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `indexSelect_data` (`userId`,`stockType`,`selectIndex`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndexSelectBean value) {
        // A null userId is bound as SQL NULL because the statement's bindString does not accept
        // null.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getStockType());
        // With Gson, a null list becomes the text null rather than a Java null, and that text
        // reads back as a null list.
        final String _tmp = __stringListConverter.objectToString(value.getSelectIndex());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from indexSelect_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(IndexSelectBean... indexSelectBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIndexSelectBean.insert(indexSelectBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllIndex() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIndex.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIndex.release(_stmt);
    }
  }

  @Override
  public IndexSelectBean queryByStockType(int stockType, String userId) {
    // Because userId=(?) uses SQL equality, binding a null userId matches no row, even rows stored
    // with a null userId, and the method then returns null.
    final String _sql = "select *from indexSelect_data where stockType = (?) and userId=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stockType);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is used; the cursor and the pooled query
    // are both released in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStockType = CursorUtil.getColumnIndexOrThrow(_cursor, "stockType");
      final int _cursorIndexOfSelectIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final IndexSelectBean _result;
      // Only the first row is mapped: if several rows share the stockType and userId, the rest are
      // ignored, and with no matching row the result is null.
      if(_cursor.moveToFirst()) {
        _result = new IndexSelectBean();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final int _tmpStockType;
        _tmpStockType = _cursor.getInt(_cursorIndexOfStockType);
        _result.setStockType(_tmpStockType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSelectIndex)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSelectIndex);
        }
        final List<String> _tmpSelectIndex;
        _tmpSelectIndex = __stringListConverter.stringToObject(_tmp);
        _result.setSelectIndex(_tmpSelectIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * UPDATE only changes existing rows: if no row has this stockType and userId, nothing is written
   * and no error is raised, so the row must first be created with insert. The affected-row count
   * is not returned.
   */
  @Override
  public void updateIndex(List<String> selectIndex, int stockType, String userId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update indexSelect_data SET selectIndex=");
    _stringBuilder.append("?");
    _stringBuilder.append(" where stockType = (");
    _stringBuilder.append("?");
    _stringBuilder.append(") and userId=(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // the list is stored as one JSON column, the same way the insertion adapter writes it
    final String _tmp = __stringListConverter.objectToString(selectIndex);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, stockType);
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty, so no converter instance has to be supplied from outside; list conversion uses the
   * StringListConverter field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
