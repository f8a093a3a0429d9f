/*
 * Implements StockDao on a RoomDatabase. The constructor builds one insert, one delete, one update
 * and one delete-all statement holder, all owned by this instance. Writes run those statements
 * inside a transaction that commits only if setTransactionSuccessful is reached. Reads bind their
 * arguments into a pooled RoomSQLiteQuery and run it through DBUtil.query. Each cursor row is
 * mapped by column name onto a new StockDigest, and every read closes the cursor and releases the
 * query in finally.
 */
package com.obtato.zytg.db.stock;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDao_Impl implements StockDao {
  // Database every statement runs against; it also supplies the transaction calls and the
  // suspending-transaction check.
  private final RoomDatabase __db;

  // Turns StockDigest objects into INSERT OR REPLACE rows, so a row whose stock_symbol already
  // exists is replaced instead of raising a conflict.
  private final EntityInsertionAdapter<StockDigest> __insertionAdapterOfStockDigest;

  // Deletes by primary key only; its handle call returns how many rows were removed.
  private final EntityDeletionOrUpdateAdapter<StockDigest> __deletionAdapterOfStockDigest;

  // Rewrites every column of the row matched by stock_symbol and reports the affected-row count
  // through handle.
  private final EntityDeletionOrUpdateAdapter<StockDigest> __updateAdapterOfStockDigest;

  // One compiled DELETE with no arguments, reused by deleteAll through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockDigest = new EntityInsertionAdapter<StockDigest>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions below: 1 symbol, 2 code, 3 market, 4 sync
        // time, 5 trade code, 6 kind, 7 sector kind, and 8 and 9 the two flags.
        return "INSERT OR REPLACE INTO `stock_digest` (`stock_symbol`,`stock_code`,`stock_market`,`sync_time`,`trade_code`,`kind`,`sector_kind`,`is_sh_2_hk`,`is_sz_2_hk`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockDigest value) {
        // String fields are bound as SQL NULL when they are null, because bindString rejects a
        // null value.
        if (value.symbol == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.symbol);
        }
        if (value.dzCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dzCode);
        }
        if (value.dzMarket == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dzMarket);
        }
        // The primitive long has no null case and is bound directly.
        stmt.bindLong(4, value.dzSyncTime);
        if (value.dzTradeCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dzTradeCode);
        }
        if (value.kind == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.kind);
        }
        if (value.sectorKind == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sectorKind);
        }
        // Booleans are stored as integers, true as 1 and false as 0, matching the != 0 test used
        // when rows are read back.
        final int _tmp;
        _tmp = value.sh2hk ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.sz2hk ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__deletionAdapterOfStockDigest = new EntityDeletionOrUpdateAdapter<StockDigest>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is needed to find the row, so the other fields of the passed object
        // play no part.
        return "DELETE FROM `stock_digest` WHERE `stock_symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockDigest value) {
        if (value.symbol == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.symbol);
        }
      }
    };
    this.__updateAdapterOfStockDigest = new EntityDeletionOrUpdateAdapter<StockDigest>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine SET values followed by the WHERE key. OR REPLACE resolves a
        // unique conflict caused by the new values by dropping the conflicting row.
        return "UPDATE OR REPLACE `stock_digest` SET `stock_symbol` = ?,`stock_code` = ?,`stock_market` = ?,`sync_time` = ?,`trade_code` = ?,`kind` = ?,`sector_kind` = ?,`is_sh_2_hk` = ?,`is_sz_2_hk` = ? WHERE `stock_symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockDigest value) {
        if (value.symbol == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.symbol);
        }
        if (value.dzCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dzCode);
        }
        if (value.dzMarket == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dzMarket);
        }
        stmt.bindLong(4, value.dzSyncTime);
        if (value.dzTradeCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dzTradeCode);
        }
        if (value.kind == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.kind);
        }
        if (value.sectorKind == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sectorKind);
        }
        final int _tmp;
        _tmp = value.sh2hk ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.sz2hk ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Position 10 is the WHERE key, bound from the same symbol as position 1. The update
        // therefore targets the row already stored under this symbol and leaves the key unchanged;
        // an object whose symbol is not stored updates 0 rows.
        if (value.symbol == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.symbol);
        }
      }
    };
    // The statement text is fixed and takes no arguments, so one compiled instance can be reused
    // across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from stock_digest";
        return _query;
      }
    };
  }

  @Override
  public void insert(StockDigest... stockDigest) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // if it is.
    __db.assertNotSuspendingTransaction();
    // The whole varargs array goes in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the batch, so a failure on the third of three
    // digests leaves none of them stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStockDigest.insert(stockDigest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(StockDigest stockDigest) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      // handle runs the DELETE for this object and yields its changed-row count: 1 when the symbol
      // was stored and 0 otherwise, since the symbol is the primary key.
      _tmp = __deletionAdapterOfStockDigest.handle(stockDigest);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      // The return value is computed inside try after the transaction is marked successful; the
      // finally block still ends the transaction before the caller receives it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(StockDigest stockDigest) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      // Same pattern as delete: 0 means no row had this symbol, and 1 means that row was
      // overwritten.
      _tmp = __updateAdapterOfStockDigest.handle(stockDigest);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Number of rows removed; 0 for a table that was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<StockDigest> queryByCode(final String kind, final String... stockCodes) {
    // The IN list is built per call because its length depends on how many codes are passed. For
    // example, three codes give "in (?,?,?) and `kind`=?" with four arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select *from stock_digest where `stock_code`in (");
    // A null array throws here. An empty array produces "in ()", which SQLite accepts as matching
    // no row, so the result is an empty list.
    final int _inputSize = stockCodes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and `kind`=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Codes fill positions 1 to n in array order. A null code is bound as NULL, and since IN never
    // matches NULL, that entry finds nothing.
    int _argIndex = 1;
    for (String _item : stockCodes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // kind always takes the last position, n + 1; with codes A and B it is bound at 3. A null kind
    // makes the comparison unknown for every row, so nothing is returned.
    _argIndex = 1 + _inputSize;
    if (kind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kind);
    }
    __db.assertNotSuspendingTransaction();
    // Reads the cursor directly, without copying it and without a cancellation signal; it is
    // closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping does not depend on the column order of
      // select *. A missing column throws instead of filling the wrong field.
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_symbol");
      final int _cursorIndexOfDzCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDzMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_market");
      final int _cursorIndexOfDzSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfDzTradeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_code");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfSectorKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sector_kind");
      final int _cursorIndexOfSh2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sh_2_hk");
      final int _cursorIndexOfSz2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sz_2_hk");
      // Sized to the row count so the list never has to grow while it is filled.
      final List<StockDigest> _result = new ArrayList<StockDigest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockDigest _item_1;
        _item_1 = new StockDigest();
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _item_1.symbol = null;
        } else {
          _item_1.symbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        if (_cursor.isNull(_cursorIndexOfDzCode)) {
          _item_1.dzCode = null;
        } else {
          _item_1.dzCode = _cursor.getString(_cursorIndexOfDzCode);
        }
        if (_cursor.isNull(_cursorIndexOfDzMarket)) {
          _item_1.dzMarket = null;
        } else {
          _item_1.dzMarket = _cursor.getString(_cursorIndexOfDzMarket);
        }
        // sync_time maps to a primitive long, so it is read without the null check the string
        // columns get.
        _item_1.dzSyncTime = _cursor.getLong(_cursorIndexOfDzSyncTime);
        if (_cursor.isNull(_cursorIndexOfDzTradeCode)) {
          _item_1.dzTradeCode = null;
        } else {
          _item_1.dzTradeCode = _cursor.getString(_cursorIndexOfDzTradeCode);
        }
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _item_1.kind = null;
        } else {
          _item_1.kind = _cursor.getString(_cursorIndexOfKind);
        }
        if (_cursor.isNull(_cursorIndexOfSectorKind)) {
          _item_1.sectorKind = null;
        } else {
          _item_1.sectorKind = _cursor.getString(_cursorIndexOfSectorKind);
        }
        // Any non-zero stored value reads as true, so the 1 written by the insert adapter
        // round-trips to true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSh2hk);
        _item_1.sh2hk = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSz2hk);
        _item_1.sz2hk = _tmp_1 != 0;
        _result.add(_item_1);
      }
      // An empty list, never null, when no row matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StockDigest> queryByCode(final String kind, final List<String> args) {
    // Same SQL building as the varargs overload, sized from the list; a null list throws at
    // size().
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select *from stock_digest where `stock_code`in (");
    final int _inputSize = args.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and `kind`=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The list's own iteration order decides positions 1 to size(), and kind takes the slot after
    // them.
    for (String _item : args) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (kind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kind);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once per query, outside the row loop, and reused for every
      // row.
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_symbol");
      final int _cursorIndexOfDzCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDzMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_market");
      final int _cursorIndexOfDzSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfDzTradeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_code");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfSectorKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sector_kind");
      final int _cursorIndexOfSh2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sh_2_hk");
      final int _cursorIndexOfSz2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sz_2_hk");
      final List<StockDigest> _result = new ArrayList<StockDigest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockDigest _item_1;
        _item_1 = new StockDigest();
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _item_1.symbol = null;
        } else {
          _item_1.symbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        if (_cursor.isNull(_cursorIndexOfDzCode)) {
          _item_1.dzCode = null;
        } else {
          _item_1.dzCode = _cursor.getString(_cursorIndexOfDzCode);
        }
        if (_cursor.isNull(_cursorIndexOfDzMarket)) {
          _item_1.dzMarket = null;
        } else {
          _item_1.dzMarket = _cursor.getString(_cursorIndexOfDzMarket);
        }
        _item_1.dzSyncTime = _cursor.getLong(_cursorIndexOfDzSyncTime);
        if (_cursor.isNull(_cursorIndexOfDzTradeCode)) {
          _item_1.dzTradeCode = null;
        } else {
          _item_1.dzTradeCode = _cursor.getString(_cursorIndexOfDzTradeCode);
        }
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _item_1.kind = null;
        } else {
          _item_1.kind = _cursor.getString(_cursorIndexOfKind);
        }
        if (_cursor.isNull(_cursorIndexOfSectorKind)) {
          _item_1.sectorKind = null;
        } else {
          _item_1.sectorKind = _cursor.getString(_cursorIndexOfSectorKind);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSh2hk);
        _item_1.sh2hk = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSz2hk);
        _item_1.sz2hk = _tmp_1 != 0;
        _result.add(_item_1);
      }
      // Rows come back in whatever order SQLite yields them, because the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StockDigest queryBySymbol(final String symbol) {
    // The parentheses around ? only group the value; this is a plain equality, not an IN list.
    final String _sql = "select *from stock_digest where stock_symbol = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null symbol is bound as NULL; equality never matches NULL, so the method then returns
    // null.
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_symbol");
      final int _cursorIndexOfDzCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDzMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_market");
      final int _cursorIndexOfDzSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfDzTradeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_code");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfSectorKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sector_kind");
      final int _cursorIndexOfSh2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sh_2_hk");
      final int _cursorIndexOfSz2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sz_2_hk");
      final StockDigest _result;
      // stock_symbol is the primary key, so at most one row matches; only the first row is read,
      // and an empty cursor gives null.
      if (_cursor.moveToFirst()) {
        _result = new StockDigest();
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _result.symbol = null;
        } else {
          _result.symbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        if (_cursor.isNull(_cursorIndexOfDzCode)) {
          _result.dzCode = null;
        } else {
          _result.dzCode = _cursor.getString(_cursorIndexOfDzCode);
        }
        if (_cursor.isNull(_cursorIndexOfDzMarket)) {
          _result.dzMarket = null;
        } else {
          _result.dzMarket = _cursor.getString(_cursorIndexOfDzMarket);
        }
        _result.dzSyncTime = _cursor.getLong(_cursorIndexOfDzSyncTime);
        if (_cursor.isNull(_cursorIndexOfDzTradeCode)) {
          _result.dzTradeCode = null;
        } else {
          _result.dzTradeCode = _cursor.getString(_cursorIndexOfDzTradeCode);
        }
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _result.kind = null;
        } else {
          _result.kind = _cursor.getString(_cursorIndexOfKind);
        }
        if (_cursor.isNull(_cursorIndexOfSectorKind)) {
          _result.sectorKind = null;
        } else {
          _result.sectorKind = _cursor.getString(_cursorIndexOfSectorKind);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSh2hk);
        _result.sh2hk = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSz2hk);
        _result.sz2hk = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StockDigest> queryAll() {
    // Reads the whole table with no filter and no ordering.
    final String _sql = "select *from stock_digest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_symbol");
      final int _cursorIndexOfDzCode = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_code");
      final int _cursorIndexOfDzMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_market");
      final int _cursorIndexOfDzSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      final int _cursorIndexOfDzTradeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_code");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfSectorKind = CursorUtil.getColumnIndexOrThrow(_cursor, "sector_kind");
      final int _cursorIndexOfSh2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sh_2_hk");
      final int _cursorIndexOfSz2hk = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sz_2_hk");
      // An empty table gives an empty list, not null.
      final List<StockDigest> _result = new ArrayList<StockDigest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockDigest _item;
        _item = new StockDigest();
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _item.symbol = null;
        } else {
          _item.symbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        if (_cursor.isNull(_cursorIndexOfDzCode)) {
          _item.dzCode = null;
        } else {
          _item.dzCode = _cursor.getString(_cursorIndexOfDzCode);
        }
        if (_cursor.isNull(_cursorIndexOfDzMarket)) {
          _item.dzMarket = null;
        } else {
          _item.dzMarket = _cursor.getString(_cursorIndexOfDzMarket);
        }
        _item.dzSyncTime = _cursor.getLong(_cursorIndexOfDzSyncTime);
        if (_cursor.isNull(_cursorIndexOfDzTradeCode)) {
          _item.dzTradeCode = null;
        } else {
          _item.dzTradeCode = _cursor.getString(_cursorIndexOfDzTradeCode);
        }
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _item.kind = null;
        } else {
          _item.kind = _cursor.getString(_cursorIndexOfKind);
        }
        if (_cursor.isNull(_cursorIndexOfSectorKind)) {
          _item.sectorKind = null;
        } else {
          _item.sectorKind = _cursor.getString(_cursorIndexOfSectorKind);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSh2hk);
        _item.sh2hk = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSz2hk);
        _item.sz2hk = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long queryMaxSyncTime() {
    // max() over an empty table still returns one row, whose value is NULL.
    final String _sql = "select max(`sync_time`) from stock_digest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // The 0L fallback applies only when the cursor has no row at all. For an empty table, max()
      // still produces a row, so the code reaches getLong with a NULL value instead.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converter classes this DAO needs: none, because every column maps to a String,
  // long or boolean without conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
