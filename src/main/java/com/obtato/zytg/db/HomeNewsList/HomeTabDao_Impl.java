/*
 * Maps ColumnBean objects to rows of the home_tab_digest table and back. The constructor builds
 * three reusable statement helpers: an INSERT OR REPLACE for insert, an UPDATE keyed on
 * tab_column_key for update, and a shared DELETE for deleteAll, while queryAll builds a one-off
 * query on each call. Three string fields go to their columns unchanged, while the categories list
 * passes through CategoriesBeanConverter as JSON text on write and is parsed back on read. Each
 * write method runs in its own transaction on the database passed to the constructor.
 */
package com.obtato.zytg.db.HomeNewsList;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obtato.zytg.model.bean.ColumnBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeTabDao_Impl implements HomeTabDao {
  // The database that every statement and transaction here runs on; this class never closes it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ColumnBean> __insertionAdapterOfColumnBean;

  // One converter shared by the insert, update and query paths, so JSON written by one path is
  // read back in the same form.
  private final CategoriesBeanConverter __categoriesBeanConverter = new CategoriesBeanConverter();

  private final EntityDeletionOrUpdateAdapter<ColumnBean> __updateAdapterOfColumnBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeTabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE replaces an existing row that conflicts on a key instead of failing, so
    // adding a bean whose key is already stored overwrites that row.
    this.__insertionAdapterOfColumnBean = new EntityInsertionAdapter<ColumnBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `home_tab_digest` (`tab_column_key`,`tab_column_name`,`tab_desc`,`categories`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColumnBean value) {
        // Null values must go through bindNull, because bindString rejects null. Placeholders 1 to
        // 4 follow the column order written in the query.
        if (value.getColumn_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getColumn_key());
        }
        if (value.getColumn_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColumn_name());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        final String _tmp;
        // The categories list is stored as JSON text, and a null result is bound as SQL NULL.
        _tmp = __categoriesBeanConverter.objectToString(value.getCategories());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__updateAdapterOfColumnBean = new EntityDeletionOrUpdateAdapter<ColumnBean>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 supply the new values, and 5 selects the row by tab_column_key. Both
        // take the key from the same getter, so update rewrites the other columns of the row that
        // already has that key and cannot move a row to a new key.
        return "UPDATE OR REPLACE `home_tab_digest` SET `tab_column_key` = ?,`tab_column_name` = ?,`tab_desc` = ?,`categories` = ? WHERE `tab_column_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColumnBean value) {
        if (value.getColumn_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getColumn_key());
        }
        if (value.getColumn_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColumn_name());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        final String _tmp;
        _tmp = __categoriesBeanConverter.objectToString(value.getCategories());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // The key is bound a second time for the WHERE clause. With a null key the comparison is
        // against NULL, which matches no row, so update then returns 0.
        if (value.getColumn_key() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColumn_key());
        }
      }
    };
    // The DELETE is compiled once and reused by deleteAll through acquire and release, rather than
    // being recompiled on each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from home_tab_digest";
        return _query;
      }
    };
  }

  @Override
  public void insert(ColumnBean... columnBeans) {
    // Fails fast if called inside a suspending transaction, which these blocking methods must not
    // be mixed with.
    __db.assertNotSuspendingTransaction();
    // All beans passed in one call share a transaction. If any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back, so either
    // every row is written or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfColumnBean.insert(columnBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(ColumnBean columnBean) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed; 0 means no stored row had that key.
      _total +=__updateAdapterOfColumnBean.handle(columnBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after the
    // transaction ends, so the shared statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of rows removed, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ColumnBean> queryAll() {
    // No placeholders, hence 0 as the argument count passed to acquire.
    final String _sql = "select *from home_tab_digest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs outside any transaction and with no cancellation signal. The cursor has to be
    // closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the column order returned by select * does
      // not matter. A missing column throws before any row is read.
      final int _cursorIndexOfTabColumnKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_column_key");
      final int _cursorIndexOfTabColumnName = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_column_name");
      final int _cursorIndexOfTabDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_desc");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      // Sized to the row count, so an empty table gives an empty list, never null.
      final List<ColumnBean> _result = new ArrayList<ColumnBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ColumnBean _item;
        _item = new ColumnBean();
        final String _tmpColumn_key;
        if (_cursor.isNull(_cursorIndexOfTabColumnKey)) {
          _tmpColumn_key = null;
        } else {
          _tmpColumn_key = _cursor.getString(_cursorIndexOfTabColumnKey);
        }
        _item.setColumn_key(_tmpColumn_key);
        final String _tmpColumn_name;
        if (_cursor.isNull(_cursorIndexOfTabColumnName)) {
          _tmpColumn_name = null;
        } else {
          _tmpColumn_name = _cursor.getString(_cursorIndexOfTabColumnName);
        }
        _item.setColumn_name(_tmpColumn_name);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfTabDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfTabDesc);
        }
        _item.setDesc(_tmpDesc);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCategories);
        }
        final List<ColumnBean.CategoriesBean> _tmpCategories;
        // Each row's JSON is parsed into a fresh list, so beans from one call do not share
        // category objects with each other or with earlier calls.
        _tmpCategories = __categoriesBeanConverter.stringToObject(_tmp);
        _item.setCategories(_tmpCategories);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no entries, because this DAO creates its CategoriesBeanConverter directly instead of
  // needing one supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
