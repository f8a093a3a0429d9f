/*
 * Stores and reads two SQLite tables through one RoomDatabase: Kline_cache rows, each a KlineCache
 * holding a symbol, period, market id, code and update time, and kline_data rows, each a KlineBean
 * holding one bar of 33 columns of prices, volumes and derived values. Each public method opens
 * and closes its own transaction on the shared database, so a caller gets one atomic step per
 * call, and every read is mapped to objects before that transaction ends. Fixed writes go through
 * adapters and shared statements built once in the constructor and reused, while methods that take
 * lists build their SQL per call, with one placeholder per list element. Methods whose SQL is
 * fixed either acquire and release a pooled statement around the work, or compile and bind a fresh
 * one each call.
 */
package com.obtato.zytg.db.kline;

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

/**
 * Implements KlineDao over a single database handle; it holds no row state of its own, only the
 * reusable adapters and statements below, so one instance can serve every call that reaches that
 * database.
 */
@SuppressWarnings("unchecked")
public final class KlineDao_Impl implements KlineDao {
  /**
   * Every method checks this handle for suspending transactions, then begins, marks and ends its
   * transaction on it; the adapters and shared statements below are also bound to it in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many KlineCache objects with INSERT OR REPLACE; built once and reused by
   * insertDayKlineCache.
   */
  private final EntityInsertionAdapter<KlineCache> __insertionAdapterOfKlineCache;

  /**
   * Writes KlineBean objects into kline_data with INSERT OR REPLACE; used by insertDayKlineData
   * for whole lists.
   */
  private final EntityInsertionAdapter<KlineBean> __insertionAdapterOfKlineBean;

  /**
   * Runs UPDATE OR REPLACE on Kline_cache, matching each object by its kline_cache_id;
   * updateKlineCache sums the rows it changes.
   */
  private final EntityDeletionOrUpdateAdapter<KlineCache> __updateAdapterOfKlineCache;

  /**
   * Runs UPDATE OR REPLACE on kline_data, matching each object by its primaryKey string;
   * updateKlineDatas sums the rows it changes.
   */
  private final EntityDeletionOrUpdateAdapter<KlineBean> __updateAdapterOfKlineBean;

  /**
   * Reusable delete by symbol and period; any method that acquires it must release it afterwards,
   * which the finally block in deleteKlineCache(String, String) does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteKlineCache;

  /**
   * Reusable delete of cache rows whose update_time is at or below a bound; acquired and released
   * by deleteKlineCache(long).
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteKlineCacheByTime;

  /**
   * Reusable statement that empties Kline_cache, the table deleteTable clears; kline_data is
   * cleared by the next field's statement instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  /**
   * Reusable statement that empties kline_data; acquired and released by deleteKlineDataTable.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteKlineDataTable;

  /**
   * Only wires the adapters and shared statements to the given database; no SQL runs here, each
   * query string is handed out by createQuery when the helper needs it.
   */
  public KlineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKlineCache = new EntityInsertionAdapter<KlineCache>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a KlineCache whose id was never set (0)
        // is written with a NULL key instead of key 0; any other id is written as given, and OR
        // REPLACE then replaces a row that clashes with it.
        return "INSERT OR REPLACE INTO `Kline_cache` (`kline_cache_id`,`update_time`,`symbol`,`period`,`marketID`,`code`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KlineCache value) {
        // Parameters are bound in the same order as the column list above: 1 id, 2 update_time, 3
        // symbol, 4 period, 5 marketID, 6 code; changing one side without the other shifts every
        // value into the wrong column.
        stmt.bindLong(1, value.getDayKlineCacheId());
        stmt.bindLong(2, value.getUpdateTime());
        // String fields may be null and are bound as SQL NULL; bindString would not accept a null
        // value, which is why each string goes through this check.
        if (value.getSymbol() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSymbol());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPeriod());
        }
        // The market id is a primitive and is always bound as an integer, so it is never NULL in
        // the row.
        stmt.bindLong(5, value.getMarketId());
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
      }
    };
    this.__insertionAdapterOfKlineBean = new EntityInsertionAdapter<KlineBean>(__db) {
      @Override
      public String createQuery() {
        // Lists all 33 kline_data columns with one placeholder each; OR REPLACE means a bean whose
        // key clashes with a stored row replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `kline_data` (`primaryKey`,`hms`,`md`,`day`,`time`,`open`,`high`,`low`,`close`,`volume`,`balance`,`tradeRate`,`campusType`,`openFloat`,`highFloat`,`lowFloat`,`closeFloat`,`tradeRateFloat`,`volLong`,`balanceLong`,`hold`,`symbol`,`period`,`fq`,`tag`,`avgPre`,`avgRice`,`closeRa`,`volRa`,`avgRa`,`currentPrice`,`marketId`,`code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KlineBean value) {
        // Parameters 1 to 12 are the string fields (primaryKey, hms, md, day, time, open, high,
        // low, close, volume, balance, tradeRate), each bound as NULL when the field is null.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.primaryKey);
        }
        if (value.hms == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hms);
        }
        if (value.md == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.md);
        }
        if (value.day == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.day);
        }
        if (value.time == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.time);
        }
        if (value.open == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.open);
        }
        if (value.high == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.high);
        }
        if (value.low == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.low);
        }
        if (value.close == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.close);
        }
        if (value.volume == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.volume);
        }
        if (value.balance == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.balance);
        }
        if (value.tradeRate == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tradeRate);
        }
        // From here the numeric fields are bound directly with no null case; float fields are
        // widened to double by bindDouble, which keeps their exact value.
        stmt.bindLong(13, value.campusType);
        stmt.bindDouble(14, value.openFloat);
        stmt.bindDouble(15, value.highFloat);
        stmt.bindDouble(16, value.lowFloat);
        stmt.bindDouble(17, value.closeFloat);
        stmt.bindDouble(18, value.tradeRateFloat);
        stmt.bindLong(19, value.volLong);
        stmt.bindLong(20, value.balanceLong);
        stmt.bindDouble(21, value.hold);
        // Symbol, period, fq and tag are read through getters while the other fields are read
        // directly; both feed positions 22 to 25 of the column list.
        if (value.getSymbol() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSymbol());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPeriod());
        }
        if (value.getFq() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFq());
        }
        if (value.getTag() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTag());
        }
        stmt.bindDouble(26, value.avgPre);
        stmt.bindDouble(27, value.avgRice);
        stmt.bindDouble(28, value.closeRa);
        stmt.bindDouble(29, value.volRa);
        stmt.bindDouble(30, value.avgRa);
        stmt.bindDouble(31, value.currentPrice);
        // Position 32 is marketId and 33 is code; the count of bind calls must stay at 33 to match
        // the placeholders in createQuery.
        stmt.bindLong(32, value.marketId);
        if (value.code == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.code);
        }
      }
    };
    this.__updateAdapterOfKlineCache = new EntityDeletionOrUpdateAdapter<KlineCache>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, the key included, then targets the row whose key equals the seventh
        // parameter; OR REPLACE lets the update overwrite a row that would clash on a unique
        // constraint instead of aborting.
        return "UPDATE OR REPLACE `Kline_cache` SET `kline_cache_id` = ?,`update_time` = ?,`symbol` = ?,`period` = ?,`marketID` = ?,`code` = ? WHERE `kline_cache_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KlineCache value) {
        // Parameter 1 writes the key back to the same value it is matched by in parameter 7, so
        // the row keeps its key.
        stmt.bindLong(1, value.getDayKlineCacheId());
        stmt.bindLong(2, value.getUpdateTime());
        if (value.getSymbol() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSymbol());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPeriod());
        }
        stmt.bindLong(5, value.getMarketId());
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
        // The WHERE key; an object whose id matches no stored row updates nothing and adds 0 to
        // the total returned by updateKlineCache.
        stmt.bindLong(7, value.getDayKlineCacheId());
      }
    };
    this.__updateAdapterOfKlineBean = new EntityDeletionOrUpdateAdapter<KlineBean>(__db) {
      @Override
      public String createQuery() {
        // Same shape as the cache update but for all 33 kline_data columns plus a 34th parameter
        // for the WHERE on primaryKey.
        return "UPDATE OR REPLACE `kline_data` SET `primaryKey` = ?,`hms` = ?,`md` = ?,`day` = ?,`time` = ?,`open` = ?,`high` = ?,`low` = ?,`close` = ?,`volume` = ?,`balance` = ?,`tradeRate` = ?,`campusType` = ?,`openFloat` = ?,`highFloat` = ?,`lowFloat` = ?,`closeFloat` = ?,`tradeRateFloat` = ?,`volLong` = ?,`balanceLong` = ?,`hold` = ?,`symbol` = ?,`period` = ?,`fq` = ?,`tag` = ?,`avgPre` = ?,`avgRice` = ?,`closeRa` = ?,`volRa` = ?,`avgRa` = ?,`currentPrice` = ?,`marketId` = ?,`code` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KlineBean value) {
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.primaryKey);
        }
        if (value.hms == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hms);
        }
        if (value.md == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.md);
        }
        if (value.day == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.day);
        }
        if (value.time == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.time);
        }
        if (value.open == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.open);
        }
        if (value.high == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.high);
        }
        if (value.low == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.low);
        }
        if (value.close == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.close);
        }
        if (value.volume == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.volume);
        }
        if (value.balance == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.balance);
        }
        if (value.tradeRate == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.tradeRate);
        }
        stmt.bindLong(13, value.campusType);
        stmt.bindDouble(14, value.openFloat);
        stmt.bindDouble(15, value.highFloat);
        stmt.bindDouble(16, value.lowFloat);
        stmt.bindDouble(17, value.closeFloat);
        stmt.bindDouble(18, value.tradeRateFloat);
        stmt.bindLong(19, value.volLong);
        stmt.bindLong(20, value.balanceLong);
        stmt.bindDouble(21, value.hold);
        if (value.getSymbol() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSymbol());
        }
        if (value.getPeriod() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPeriod());
        }
        if (value.getFq() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFq());
        }
        if (value.getTag() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTag());
        }
        stmt.bindDouble(26, value.avgPre);
        stmt.bindDouble(27, value.avgRice);
        stmt.bindDouble(28, value.closeRa);
        stmt.bindDouble(29, value.volRa);
        stmt.bindDouble(30, value.avgRa);
        stmt.bindDouble(31, value.currentPrice);
        stmt.bindLong(32, value.marketId);
        if (value.code == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.code);
        }
        // Parameter 34 selects the row; with a null primaryKey the WHERE compares against NULL,
        // which is never true in SQL, so that bean updates no row.
        if (value.primaryKey == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.primaryKey);
        }
      }
    };
    this.__preparedStmtOfDeleteKlineCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IN with a single placeholder behaves like equality; a null symbol or period compares
        // against NULL and so deletes nothing.
        final String _query = "delete from Kline_cache where `symbol` in (?) and `period` in (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKlineCacheByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound is inclusive: a row with update_time equal to the argument is deleted too.
        final String _query = "delete from Kline_cache where update_time<=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every Kline_cache row is removed; kline_data is untouched.
        final String _query = "DELETE FROM Kline_cache";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKlineDataTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every kline_data row is removed; Kline_cache is untouched.
        final String _query = "DELETE FROM kline_data";
        return _query;
      }
    };
  }

  @Override
  public void insertDayKlineCache(KlineCache mKlineCache) {
    // Checked before any work so a call made while a suspending transaction is active fails at
    // once instead of opening a nested blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes the single object through the shared insertion adapter; with OR REPLACE, inserting
      // an object whose key already exists replaces that row.
      __insertionAdapterOfKlineCache.insert(mKlineCache);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran; when insert throws, the transaction ends
      // without it and the write is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayKlineData(List<KlineBean> mKlineBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any element fails the exception
      // propagates and none of the list is kept; an empty list commits nothing.
      __insertionAdapterOfKlineBean.insert(mKlineBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateKlineCache(KlineCache... mKlineCache) {
    // Starts at 0 so the method returns 0 for an empty argument array.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per object and returns the summed count of changed
      // rows; for three objects of which one has no stored row, the result is 2.
      _total +=__updateAdapterOfKlineCache.handleMultiple(mKlineCache);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateKlineDatas(List<KlineBean> mDayklinesBeans) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same summing as for the cache: each bean whose primaryKey matches a row adds its change
      // count, one with no match adds 0.
      _total +=__updateAdapterOfKlineBean.handleMultiple(mDayklinesBeans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteKlineCache(String symbol, String period) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block below,
    // after the transaction has ended; skipping the release would leave the shared statement
    // marked as in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKlineCache.acquire();
    int _argIndex = 1;
    // Arguments are bound by position: symbol at 1 and period at 2, matching the two placeholders
    // of the DELETE.
    if (symbol == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, symbol);
    }
    _argIndex = 2;
    if (period == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, period);
    }
    __db.beginTransaction();
    try {
      // Returns how many cache rows were deleted; 0 when no row has both the given symbol and
      // period.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released on every path, including after an exception from executeUpdateDelete, so the next
      // call can acquire the shared statement again.
      __preparedStmtOfDeleteKlineCache.release(_stmt);
    }
  }

  @Override
  public int deleteKlineCache(long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKlineCacheByTime.acquire();
    int _argIndex = 1;
    // With stored update times 100, 200 and 300 and updateTime 200, the inclusive comparison
    // deletes the rows at 100 and 200 and the result is 2.
    _stmt.bindLong(_argIndex, updateTime);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteKlineCacheByTime.release(_stmt);
    }
  }

  @Override
  public void deleteTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped here, so callers cannot tell whether the table was
      // already empty.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public void deleteKlineDataTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKlineDataTable.acquire();
    __db.beginTransaction();
    try {
      // Clears kline_data within the transaction; the row count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteKlineDataTable.release(_stmt);
    }
  }

  @Override
  public List<KlineCache> getAllKlineCache() {
    final String _sql = "SELECT * FROM Kline_cache";
    // Takes a pooled query object for SQL with no arguments; it goes back to the pool through
    // release in the inner finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the query on the database without copying the cursor and with no cancellation signal,
      // so rows are read straight from this cursor inside the open transaction.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
        // throws when the table lacks a column, so a schema that drops one fails here before any
        // row is read.
        final int _cursorIndexOfDayKlineCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "kline_cache_id");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketID");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        // The list is sized to the row count up front; an empty table gives an empty list, never
        // null.
        final List<KlineCache> _result = new ArrayList<KlineCache>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final KlineCache _item;
          _item = new KlineCache();
          final int _tmpDayKlineCacheId;
          // Integer and long columns are read without an isNull check, so a NULL stored there
          // comes back from the cursor as 0.
          _tmpDayKlineCacheId = _cursor.getInt(_cursorIndexOfDayKlineCacheId);
          _item.setDayKlineCacheId(_tmpDayKlineCacheId);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _item.setPeriod(_tmpPeriod);
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _item.setMarketId(_tmpMarketId);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _item.setCode(_tmpCode);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped; an exception while mapping ends
        // the transaction without this mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and pooled statement are freed before the outer finally ends the transaction, in
        // that order on every path.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KlineBean> getAllKlineDataBySymbol(final List<String> symbol) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built per call because its size depends on the argument; the statement is
    // therefore not one of the shared ones above.
    _stringBuilder.append("SELECT * FROM kline_data where `symbol`in (");
    final int _inputSize = symbol.size();
    // Appends one comma-separated placeholder per symbol, so two symbols give "in (?,?)"; an empty
    // list gives "in ()", which SQLite accepts and which matches no row, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size; each symbol takes one bound parameter, so the list
    // length counts against SQLite's limit on parameters per statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Symbols are bound from position 1 upward in list order; a null element is bound as NULL and
    // matches no row, while the others still match.
    for (String _item : symbol) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
        final int _cursorIndexOfHms = CursorUtil.getColumnIndexOrThrow(_cursor, "hms");
        final int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
        final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
        final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
        final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
        final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
        final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
        final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
        final int _cursorIndexOfTradeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRate");
        final int _cursorIndexOfCampusType = CursorUtil.getColumnIndexOrThrow(_cursor, "campusType");
        final int _cursorIndexOfOpenFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "openFloat");
        final int _cursorIndexOfHighFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "highFloat");
        final int _cursorIndexOfLowFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "lowFloat");
        final int _cursorIndexOfCloseFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFloat");
        final int _cursorIndexOfTradeRateFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRateFloat");
        final int _cursorIndexOfVolLong = CursorUtil.getColumnIndexOrThrow(_cursor, "volLong");
        final int _cursorIndexOfBalanceLong = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceLong");
        final int _cursorIndexOfHold = CursorUtil.getColumnIndexOrThrow(_cursor, "hold");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfFq = CursorUtil.getColumnIndexOrThrow(_cursor, "fq");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAvgPre = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPre");
        final int _cursorIndexOfAvgRice = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRice");
        final int _cursorIndexOfCloseRa = CursorUtil.getColumnIndexOrThrow(_cursor, "closeRa");
        final int _cursorIndexOfVolRa = CursorUtil.getColumnIndexOrThrow(_cursor, "volRa");
        final int _cursorIndexOfAvgRa = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRa");
        final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        // Every row of every requested symbol is returned, for all periods and fq values, in
        // whatever order SQLite yields them, since the SQL has no ORDER BY.
        final List<KlineBean> _result = new ArrayList<KlineBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final KlineBean _item_1;
          // The seven values the KlineBean constructor takes (time, open, high, low, close,
          // volume, balance) are read first because the object cannot be created without them.
          final String _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
          }
          final String _tmpOpen;
          if (_cursor.isNull(_cursorIndexOfOpen)) {
            _tmpOpen = null;
          } else {
            _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
          }
          final String _tmpHigh;
          if (_cursor.isNull(_cursorIndexOfHigh)) {
            _tmpHigh = null;
          } else {
            _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
          }
          final String _tmpLow;
          if (_cursor.isNull(_cursorIndexOfLow)) {
            _tmpLow = null;
          } else {
            _tmpLow = _cursor.getString(_cursorIndexOfLow);
          }
          final String _tmpClose;
          if (_cursor.isNull(_cursorIndexOfClose)) {
            _tmpClose = null;
          } else {
            _tmpClose = _cursor.getString(_cursorIndexOfClose);
          }
          final String _tmpVolume;
          if (_cursor.isNull(_cursorIndexOfVolume)) {
            _tmpVolume = null;
          } else {
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
          }
          final String _tmpBalance;
          if (_cursor.isNull(_cursorIndexOfBalance)) {
            _tmpBalance = null;
          } else {
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
          }
          // After construction the remaining columns are assigned one by one, so whatever the
          // constructor may have put in those other fields is replaced by the stored values.
          _item_1 = new KlineBean(_tmpTime,_tmpOpen,_tmpHigh,_tmpLow,_tmpClose,_tmpVolume,_tmpBalance);
          final String _tmpPrimaryKey;
          if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
            _tmpPrimaryKey = null;
          } else {
            _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
          }
          _item_1.primaryKey = _tmpPrimaryKey;
          final String _tmpHms;
          if (_cursor.isNull(_cursorIndexOfHms)) {
            _tmpHms = null;
          } else {
            _tmpHms = _cursor.getString(_cursorIndexOfHms);
          }
          _item_1.hms = _tmpHms;
          final String _tmpMd;
          if (_cursor.isNull(_cursorIndexOfMd)) {
            _tmpMd = null;
          } else {
            _tmpMd = _cursor.getString(_cursorIndexOfMd);
          }
          _item_1.md = _tmpMd;
          final String _tmpDay;
          if (_cursor.isNull(_cursorIndexOfDay)) {
            _tmpDay = null;
          } else {
            _tmpDay = _cursor.getString(_cursorIndexOfDay);
          }
          _item_1.day = _tmpDay;
          final String _tmpTradeRate;
          if (_cursor.isNull(_cursorIndexOfTradeRate)) {
            _tmpTradeRate = null;
          } else {
            _tmpTradeRate = _cursor.getString(_cursorIndexOfTradeRate);
          }
          _item_1.tradeRate = _tmpTradeRate;
          final int _tmpCampusType;
          // campusType, the float, long and double columns are read without null checks, so a NULL
          // in any of them yields 0 in the bean.
          _tmpCampusType = _cursor.getInt(_cursorIndexOfCampusType);
          _item_1.campusType = _tmpCampusType;
          final float _tmpOpenFloat;
          // Float columns were written as double through bindDouble and are read back with
          // getFloat, which narrows them to float precision again.
          _tmpOpenFloat = _cursor.getFloat(_cursorIndexOfOpenFloat);
          _item_1.openFloat = _tmpOpenFloat;
          final float _tmpHighFloat;
          _tmpHighFloat = _cursor.getFloat(_cursorIndexOfHighFloat);
          _item_1.highFloat = _tmpHighFloat;
          final float _tmpLowFloat;
          _tmpLowFloat = _cursor.getFloat(_cursorIndexOfLowFloat);
          _item_1.lowFloat = _tmpLowFloat;
          final float _tmpCloseFloat;
          _tmpCloseFloat = _cursor.getFloat(_cursorIndexOfCloseFloat);
          _item_1.closeFloat = _tmpCloseFloat;
          final float _tmpTradeRateFloat;
          _tmpTradeRateFloat = _cursor.getFloat(_cursorIndexOfTradeRateFloat);
          _item_1.tradeRateFloat = _tmpTradeRateFloat;
          final long _tmpVolLong;
          _tmpVolLong = _cursor.getLong(_cursorIndexOfVolLong);
          _item_1.volLong = _tmpVolLong;
          final long _tmpBalanceLong;
          _tmpBalanceLong = _cursor.getLong(_cursorIndexOfBalanceLong);
          _item_1.balanceLong = _tmpBalanceLong;
          final double _tmpHold;
          // hold is the only fractional field read as double, matching its bindDouble write, so it
          // keeps double precision.
          _tmpHold = _cursor.getDouble(_cursorIndexOfHold);
          _item_1.hold = _tmpHold;
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item_1.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _item_1.setPeriod(_tmpPeriod);
          final String _tmpFq;
          if (_cursor.isNull(_cursorIndexOfFq)) {
            _tmpFq = null;
          } else {
            _tmpFq = _cursor.getString(_cursorIndexOfFq);
          }
          _item_1.setFq(_tmpFq);
          final String _tmpTag;
          if (_cursor.isNull(_cursorIndexOfTag)) {
            _tmpTag = null;
          } else {
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
          }
          _item_1.setTag(_tmpTag);
          final float _tmpAvgPre;
          _tmpAvgPre = _cursor.getFloat(_cursorIndexOfAvgPre);
          _item_1.avgPre = _tmpAvgPre;
          final float _tmpAvgRice;
          _tmpAvgRice = _cursor.getFloat(_cursorIndexOfAvgRice);
          _item_1.avgRice = _tmpAvgRice;
          final float _tmpCloseRa;
          _tmpCloseRa = _cursor.getFloat(_cursorIndexOfCloseRa);
          _item_1.closeRa = _tmpCloseRa;
          final float _tmpVolRa;
          _tmpVolRa = _cursor.getFloat(_cursorIndexOfVolRa);
          _item_1.volRa = _tmpVolRa;
          final float _tmpAvgRa;
          _tmpAvgRa = _cursor.getFloat(_cursorIndexOfAvgRa);
          _item_1.avgRa = _tmpAvgRa;
          final float _tmpCurrentPrice;
          _tmpCurrentPrice = _cursor.getFloat(_cursorIndexOfCurrentPrice);
          _item_1.currentPrice = _tmpCurrentPrice;
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _item_1.marketId = _tmpMarketId;
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _item_1.code = _tmpCode;
          _result.add(_item_1);
        }
        // The list is complete before the commit mark, so a caller never receives a partially
        // mapped result from a successful call.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KlineCache queryDayKlineBySymbol(String stockCode, String period) {
    // Matches symbol and period by equality; passing null for either compares against NULL and
    // yields no row, so the method returns null.
    final String _sql = "select *from Kline_cache where `symbol`=(?) and `period`=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stockCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockCode);
    }
    _argIndex = 2;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfDayKlineCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "kline_cache_id");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketID");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final KlineCache _result;
        // Only the first row is mapped; if several rows share the symbol and period, the rest are
        // ignored, and which one comes first is not fixed since the SQL has no ORDER BY.
        if(_cursor.moveToFirst()) {
          _result = new KlineCache();
          final int _tmpDayKlineCacheId;
          _tmpDayKlineCacheId = _cursor.getInt(_cursorIndexOfDayKlineCacheId);
          _result.setDayKlineCacheId(_tmpDayKlineCacheId);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _result.setUpdateTime(_tmpUpdateTime);
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _result.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _result.setPeriod(_tmpPeriod);
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _result.setMarketId(_tmpMarketId);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _result.setCode(_tmpCode);
        } else {
          // No matching row gives null rather than an empty object, so callers must check before
          // use.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KlineBean> queryDayKlineDataByID(String symbol, String period, String fq, String day,
      int limt) {
    // Filters on symbol, period and fq, keeps rows with time at or before the bound, sorts newest
    // first and keeps at most limt rows; with times 1 to 5, a bound of 3 and limt 2 the result is
    // the rows at 3 then 2.
    final String _sql = "SELECT * FROM kline_data WHERE kline_data.symbol=(?)and kline_data.period=(?)and kline_data.fq=(?) and kline_data.time<=(?) order by kline_data.time desc LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    _argIndex = 2;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    _argIndex = 3;
    if (fq == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fq);
    }
    _argIndex = 4;
    // The day argument is bound against the time column; it is bound as text, so when the column
    // holds text, values compare character by character and only equal-width strings order
    // numerically, e.g. "0930" before "1000" but "930" after "1000".
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 5;
    // limt is bound as an integer into LIMIT; 0 returns an empty list and, in SQLite, a negative
    // limit removes the cap and returns every matching row.
    _statement.bindLong(_argIndex, limt);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
        final int _cursorIndexOfHms = CursorUtil.getColumnIndexOrThrow(_cursor, "hms");
        final int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
        final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
        final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
        final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
        final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
        final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
        final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
        final int _cursorIndexOfTradeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRate");
        final int _cursorIndexOfCampusType = CursorUtil.getColumnIndexOrThrow(_cursor, "campusType");
        final int _cursorIndexOfOpenFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "openFloat");
        final int _cursorIndexOfHighFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "highFloat");
        final int _cursorIndexOfLowFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "lowFloat");
        final int _cursorIndexOfCloseFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFloat");
        final int _cursorIndexOfTradeRateFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRateFloat");
        final int _cursorIndexOfVolLong = CursorUtil.getColumnIndexOrThrow(_cursor, "volLong");
        final int _cursorIndexOfBalanceLong = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceLong");
        final int _cursorIndexOfHold = CursorUtil.getColumnIndexOrThrow(_cursor, "hold");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfFq = CursorUtil.getColumnIndexOrThrow(_cursor, "fq");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAvgPre = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPre");
        final int _cursorIndexOfAvgRice = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRice");
        final int _cursorIndexOfCloseRa = CursorUtil.getColumnIndexOrThrow(_cursor, "closeRa");
        final int _cursorIndexOfVolRa = CursorUtil.getColumnIndexOrThrow(_cursor, "volRa");
        final int _cursorIndexOfAvgRa = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRa");
        final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final List<KlineBean> _result = new ArrayList<KlineBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final KlineBean _item;
          final String _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
          }
          final String _tmpOpen;
          if (_cursor.isNull(_cursorIndexOfOpen)) {
            _tmpOpen = null;
          } else {
            _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
          }
          final String _tmpHigh;
          if (_cursor.isNull(_cursorIndexOfHigh)) {
            _tmpHigh = null;
          } else {
            _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
          }
          final String _tmpLow;
          if (_cursor.isNull(_cursorIndexOfLow)) {
            _tmpLow = null;
          } else {
            _tmpLow = _cursor.getString(_cursorIndexOfLow);
          }
          final String _tmpClose;
          if (_cursor.isNull(_cursorIndexOfClose)) {
            _tmpClose = null;
          } else {
            _tmpClose = _cursor.getString(_cursorIndexOfClose);
          }
          final String _tmpVolume;
          if (_cursor.isNull(_cursorIndexOfVolume)) {
            _tmpVolume = null;
          } else {
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
          }
          final String _tmpBalance;
          if (_cursor.isNull(_cursorIndexOfBalance)) {
            _tmpBalance = null;
          } else {
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
          }
          // Beans are built in cursor order, so the returned list keeps the descending time order
          // of the SQL.
          _item = new KlineBean(_tmpTime,_tmpOpen,_tmpHigh,_tmpLow,_tmpClose,_tmpVolume,_tmpBalance);
          final String _tmpPrimaryKey;
          if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
            _tmpPrimaryKey = null;
          } else {
            _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
          }
          _item.primaryKey = _tmpPrimaryKey;
          final String _tmpHms;
          if (_cursor.isNull(_cursorIndexOfHms)) {
            _tmpHms = null;
          } else {
            _tmpHms = _cursor.getString(_cursorIndexOfHms);
          }
          _item.hms = _tmpHms;
          final String _tmpMd;
          if (_cursor.isNull(_cursorIndexOfMd)) {
            _tmpMd = null;
          } else {
            _tmpMd = _cursor.getString(_cursorIndexOfMd);
          }
          _item.md = _tmpMd;
          final String _tmpDay;
          if (_cursor.isNull(_cursorIndexOfDay)) {
            _tmpDay = null;
          } else {
            _tmpDay = _cursor.getString(_cursorIndexOfDay);
          }
          _item.day = _tmpDay;
          final String _tmpTradeRate;
          if (_cursor.isNull(_cursorIndexOfTradeRate)) {
            _tmpTradeRate = null;
          } else {
            _tmpTradeRate = _cursor.getString(_cursorIndexOfTradeRate);
          }
          _item.tradeRate = _tmpTradeRate;
          final int _tmpCampusType;
          _tmpCampusType = _cursor.getInt(_cursorIndexOfCampusType);
          _item.campusType = _tmpCampusType;
          final float _tmpOpenFloat;
          _tmpOpenFloat = _cursor.getFloat(_cursorIndexOfOpenFloat);
          _item.openFloat = _tmpOpenFloat;
          final float _tmpHighFloat;
          _tmpHighFloat = _cursor.getFloat(_cursorIndexOfHighFloat);
          _item.highFloat = _tmpHighFloat;
          final float _tmpLowFloat;
          _tmpLowFloat = _cursor.getFloat(_cursorIndexOfLowFloat);
          _item.lowFloat = _tmpLowFloat;
          final float _tmpCloseFloat;
          _tmpCloseFloat = _cursor.getFloat(_cursorIndexOfCloseFloat);
          _item.closeFloat = _tmpCloseFloat;
          final float _tmpTradeRateFloat;
          _tmpTradeRateFloat = _cursor.getFloat(_cursorIndexOfTradeRateFloat);
          _item.tradeRateFloat = _tmpTradeRateFloat;
          final long _tmpVolLong;
          _tmpVolLong = _cursor.getLong(_cursorIndexOfVolLong);
          _item.volLong = _tmpVolLong;
          final long _tmpBalanceLong;
          _tmpBalanceLong = _cursor.getLong(_cursorIndexOfBalanceLong);
          _item.balanceLong = _tmpBalanceLong;
          final double _tmpHold;
          _tmpHold = _cursor.getDouble(_cursorIndexOfHold);
          _item.hold = _tmpHold;
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _item.setPeriod(_tmpPeriod);
          final String _tmpFq;
          if (_cursor.isNull(_cursorIndexOfFq)) {
            _tmpFq = null;
          } else {
            _tmpFq = _cursor.getString(_cursorIndexOfFq);
          }
          _item.setFq(_tmpFq);
          final String _tmpTag;
          if (_cursor.isNull(_cursorIndexOfTag)) {
            _tmpTag = null;
          } else {
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
          }
          _item.setTag(_tmpTag);
          final float _tmpAvgPre;
          _tmpAvgPre = _cursor.getFloat(_cursorIndexOfAvgPre);
          _item.avgPre = _tmpAvgPre;
          final float _tmpAvgRice;
          _tmpAvgRice = _cursor.getFloat(_cursorIndexOfAvgRice);
          _item.avgRice = _tmpAvgRice;
          final float _tmpCloseRa;
          _tmpCloseRa = _cursor.getFloat(_cursorIndexOfCloseRa);
          _item.closeRa = _tmpCloseRa;
          final float _tmpVolRa;
          _tmpVolRa = _cursor.getFloat(_cursorIndexOfVolRa);
          _item.volRa = _tmpVolRa;
          final float _tmpAvgRa;
          _tmpAvgRa = _cursor.getFloat(_cursorIndexOfAvgRa);
          _item.avgRa = _tmpAvgRa;
          final float _tmpCurrentPrice;
          _tmpCurrentPrice = _cursor.getFloat(_cursorIndexOfCurrentPrice);
          _item.currentPrice = _tmpCurrentPrice;
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _item.marketId = _tmpMarketId;
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _item.code = _tmpCode;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KlineBean> getDayKlineDataByID(String symbol, String period, String fq, String time,
      int limt) {
    // Differs from queryDayKlineDataByID only by the strict comparison: with times 1 to 5, a bound
    // of 3 and limt 2 this returns the rows at 2 then 1, never the row whose time equals the
    // bound.
    final String _sql = "SELECT * FROM kline_data WHERE kline_data.symbol=(?)and kline_data.period=(?)and kline_data.fq=(?) and kline_data.time<(?) order by kline_data.time desc LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    _argIndex = 2;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    _argIndex = 3;
    if (fq == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fq);
    }
    _argIndex = 4;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    _argIndex = 5;
    // Same LIMIT handling as above: 0 gives an empty list and a negative value in SQLite returns
    // all earlier rows.
    _statement.bindLong(_argIndex, limt);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
        final int _cursorIndexOfHms = CursorUtil.getColumnIndexOrThrow(_cursor, "hms");
        final int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
        final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
        final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
        final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
        final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
        final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
        final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
        final int _cursorIndexOfTradeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRate");
        final int _cursorIndexOfCampusType = CursorUtil.getColumnIndexOrThrow(_cursor, "campusType");
        final int _cursorIndexOfOpenFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "openFloat");
        final int _cursorIndexOfHighFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "highFloat");
        final int _cursorIndexOfLowFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "lowFloat");
        final int _cursorIndexOfCloseFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFloat");
        final int _cursorIndexOfTradeRateFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRateFloat");
        final int _cursorIndexOfVolLong = CursorUtil.getColumnIndexOrThrow(_cursor, "volLong");
        final int _cursorIndexOfBalanceLong = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceLong");
        final int _cursorIndexOfHold = CursorUtil.getColumnIndexOrThrow(_cursor, "hold");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfFq = CursorUtil.getColumnIndexOrThrow(_cursor, "fq");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAvgPre = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPre");
        final int _cursorIndexOfAvgRice = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRice");
        final int _cursorIndexOfCloseRa = CursorUtil.getColumnIndexOrThrow(_cursor, "closeRa");
        final int _cursorIndexOfVolRa = CursorUtil.getColumnIndexOrThrow(_cursor, "volRa");
        final int _cursorIndexOfAvgRa = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRa");
        final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final List<KlineBean> _result = new ArrayList<KlineBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final KlineBean _item;
          final String _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
          }
          final String _tmpOpen;
          if (_cursor.isNull(_cursorIndexOfOpen)) {
            _tmpOpen = null;
          } else {
            _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
          }
          final String _tmpHigh;
          if (_cursor.isNull(_cursorIndexOfHigh)) {
            _tmpHigh = null;
          } else {
            _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
          }
          final String _tmpLow;
          if (_cursor.isNull(_cursorIndexOfLow)) {
            _tmpLow = null;
          } else {
            _tmpLow = _cursor.getString(_cursorIndexOfLow);
          }
          final String _tmpClose;
          if (_cursor.isNull(_cursorIndexOfClose)) {
            _tmpClose = null;
          } else {
            _tmpClose = _cursor.getString(_cursorIndexOfClose);
          }
          final String _tmpVolume;
          if (_cursor.isNull(_cursorIndexOfVolume)) {
            _tmpVolume = null;
          } else {
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
          }
          final String _tmpBalance;
          if (_cursor.isNull(_cursorIndexOfBalance)) {
            _tmpBalance = null;
          } else {
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
          }
          _item = new KlineBean(_tmpTime,_tmpOpen,_tmpHigh,_tmpLow,_tmpClose,_tmpVolume,_tmpBalance);
          final String _tmpPrimaryKey;
          if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
            _tmpPrimaryKey = null;
          } else {
            _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
          }
          _item.primaryKey = _tmpPrimaryKey;
          final String _tmpHms;
          if (_cursor.isNull(_cursorIndexOfHms)) {
            _tmpHms = null;
          } else {
            _tmpHms = _cursor.getString(_cursorIndexOfHms);
          }
          _item.hms = _tmpHms;
          final String _tmpMd;
          if (_cursor.isNull(_cursorIndexOfMd)) {
            _tmpMd = null;
          } else {
            _tmpMd = _cursor.getString(_cursorIndexOfMd);
          }
          _item.md = _tmpMd;
          final String _tmpDay;
          if (_cursor.isNull(_cursorIndexOfDay)) {
            _tmpDay = null;
          } else {
            _tmpDay = _cursor.getString(_cursorIndexOfDay);
          }
          _item.day = _tmpDay;
          final String _tmpTradeRate;
          if (_cursor.isNull(_cursorIndexOfTradeRate)) {
            _tmpTradeRate = null;
          } else {
            _tmpTradeRate = _cursor.getString(_cursorIndexOfTradeRate);
          }
          _item.tradeRate = _tmpTradeRate;
          final int _tmpCampusType;
          _tmpCampusType = _cursor.getInt(_cursorIndexOfCampusType);
          _item.campusType = _tmpCampusType;
          final float _tmpOpenFloat;
          _tmpOpenFloat = _cursor.getFloat(_cursorIndexOfOpenFloat);
          _item.openFloat = _tmpOpenFloat;
          final float _tmpHighFloat;
          _tmpHighFloat = _cursor.getFloat(_cursorIndexOfHighFloat);
          _item.highFloat = _tmpHighFloat;
          final float _tmpLowFloat;
          _tmpLowFloat = _cursor.getFloat(_cursorIndexOfLowFloat);
          _item.lowFloat = _tmpLowFloat;
          final float _tmpCloseFloat;
          _tmpCloseFloat = _cursor.getFloat(_cursorIndexOfCloseFloat);
          _item.closeFloat = _tmpCloseFloat;
          final float _tmpTradeRateFloat;
          _tmpTradeRateFloat = _cursor.getFloat(_cursorIndexOfTradeRateFloat);
          _item.tradeRateFloat = _tmpTradeRateFloat;
          final long _tmpVolLong;
          _tmpVolLong = _cursor.getLong(_cursorIndexOfVolLong);
          _item.volLong = _tmpVolLong;
          final long _tmpBalanceLong;
          _tmpBalanceLong = _cursor.getLong(_cursorIndexOfBalanceLong);
          _item.balanceLong = _tmpBalanceLong;
          final double _tmpHold;
          _tmpHold = _cursor.getDouble(_cursorIndexOfHold);
          _item.hold = _tmpHold;
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _item.setPeriod(_tmpPeriod);
          final String _tmpFq;
          if (_cursor.isNull(_cursorIndexOfFq)) {
            _tmpFq = null;
          } else {
            _tmpFq = _cursor.getString(_cursorIndexOfFq);
          }
          _item.setFq(_tmpFq);
          final String _tmpTag;
          if (_cursor.isNull(_cursorIndexOfTag)) {
            _tmpTag = null;
          } else {
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
          }
          _item.setTag(_tmpTag);
          final float _tmpAvgPre;
          _tmpAvgPre = _cursor.getFloat(_cursorIndexOfAvgPre);
          _item.avgPre = _tmpAvgPre;
          final float _tmpAvgRice;
          _tmpAvgRice = _cursor.getFloat(_cursorIndexOfAvgRice);
          _item.avgRice = _tmpAvgRice;
          final float _tmpCloseRa;
          _tmpCloseRa = _cursor.getFloat(_cursorIndexOfCloseRa);
          _item.closeRa = _tmpCloseRa;
          final float _tmpVolRa;
          _tmpVolRa = _cursor.getFloat(_cursorIndexOfVolRa);
          _item.volRa = _tmpVolRa;
          final float _tmpAvgRa;
          _tmpAvgRa = _cursor.getFloat(_cursorIndexOfAvgRa);
          _item.avgRa = _tmpAvgRa;
          final float _tmpCurrentPrice;
          _tmpCurrentPrice = _cursor.getFloat(_cursorIndexOfCurrentPrice);
          _item.currentPrice = _tmpCurrentPrice;
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _item.marketId = _tmpMarketId;
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _item.code = _tmpCode;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KlineBean> queryDayKlineDataBySymbol(String symbol, String period, String time) {
    // Has no fq filter and no LIMIT, so rows of every fq for the symbol and period up to and
    // including the bound are returned, oldest first; with times 1 to 5 and bound 3 the order is
    // 1, 2, 3.
    final String _sql = "SELECT * FROM kline_data WHERE kline_data.symbol=(?)and kline_data.period=(?) and kline_data.time<=(?) order by kline_data.time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    _argIndex = 2;
    if (period == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, period);
    }
    _argIndex = 3;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
        final int _cursorIndexOfHms = CursorUtil.getColumnIndexOrThrow(_cursor, "hms");
        final int _cursorIndexOfMd = CursorUtil.getColumnIndexOrThrow(_cursor, "md");
        final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
        final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
        final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
        final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
        final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
        final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
        final int _cursorIndexOfTradeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRate");
        final int _cursorIndexOfCampusType = CursorUtil.getColumnIndexOrThrow(_cursor, "campusType");
        final int _cursorIndexOfOpenFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "openFloat");
        final int _cursorIndexOfHighFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "highFloat");
        final int _cursorIndexOfLowFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "lowFloat");
        final int _cursorIndexOfCloseFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFloat");
        final int _cursorIndexOfTradeRateFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRateFloat");
        final int _cursorIndexOfVolLong = CursorUtil.getColumnIndexOrThrow(_cursor, "volLong");
        final int _cursorIndexOfBalanceLong = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceLong");
        final int _cursorIndexOfHold = CursorUtil.getColumnIndexOrThrow(_cursor, "hold");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfFq = CursorUtil.getColumnIndexOrThrow(_cursor, "fq");
        final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
        final int _cursorIndexOfAvgPre = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPre");
        final int _cursorIndexOfAvgRice = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRice");
        final int _cursorIndexOfCloseRa = CursorUtil.getColumnIndexOrThrow(_cursor, "closeRa");
        final int _cursorIndexOfVolRa = CursorUtil.getColumnIndexOrThrow(_cursor, "volRa");
        final int _cursorIndexOfAvgRa = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRa");
        final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        // The list may mix beans of different fq values with the same time, since only symbol,
        // period and time constrain the query.
        final List<KlineBean> _result = new ArrayList<KlineBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final KlineBean _item;
          final String _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
          }
          final String _tmpOpen;
          if (_cursor.isNull(_cursorIndexOfOpen)) {
            _tmpOpen = null;
          } else {
            _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
          }
          final String _tmpHigh;
          if (_cursor.isNull(_cursorIndexOfHigh)) {
            _tmpHigh = null;
          } else {
            _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
          }
          final String _tmpLow;
          if (_cursor.isNull(_cursorIndexOfLow)) {
            _tmpLow = null;
          } else {
            _tmpLow = _cursor.getString(_cursorIndexOfLow);
          }
          final String _tmpClose;
          if (_cursor.isNull(_cursorIndexOfClose)) {
            _tmpClose = null;
          } else {
            _tmpClose = _cursor.getString(_cursorIndexOfClose);
          }
          final String _tmpVolume;
          if (_cursor.isNull(_cursorIndexOfVolume)) {
            _tmpVolume = null;
          } else {
            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
          }
          final String _tmpBalance;
          if (_cursor.isNull(_cursorIndexOfBalance)) {
            _tmpBalance = null;
          } else {
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
          }
          _item = new KlineBean(_tmpTime,_tmpOpen,_tmpHigh,_tmpLow,_tmpClose,_tmpVolume,_tmpBalance);
          final String _tmpPrimaryKey;
          if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
            _tmpPrimaryKey = null;
          } else {
            _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
          }
          _item.primaryKey = _tmpPrimaryKey;
          final String _tmpHms;
          if (_cursor.isNull(_cursorIndexOfHms)) {
            _tmpHms = null;
          } else {
            _tmpHms = _cursor.getString(_cursorIndexOfHms);
          }
          _item.hms = _tmpHms;
          final String _tmpMd;
          if (_cursor.isNull(_cursorIndexOfMd)) {
            _tmpMd = null;
          } else {
            _tmpMd = _cursor.getString(_cursorIndexOfMd);
          }
          _item.md = _tmpMd;
          final String _tmpDay;
          if (_cursor.isNull(_cursorIndexOfDay)) {
            _tmpDay = null;
          } else {
            _tmpDay = _cursor.getString(_cursorIndexOfDay);
          }
          _item.day = _tmpDay;
          final String _tmpTradeRate;
          if (_cursor.isNull(_cursorIndexOfTradeRate)) {
            _tmpTradeRate = null;
          } else {
            _tmpTradeRate = _cursor.getString(_cursorIndexOfTradeRate);
          }
          _item.tradeRate = _tmpTradeRate;
          final int _tmpCampusType;
          _tmpCampusType = _cursor.getInt(_cursorIndexOfCampusType);
          _item.campusType = _tmpCampusType;
          final float _tmpOpenFloat;
          _tmpOpenFloat = _cursor.getFloat(_cursorIndexOfOpenFloat);
          _item.openFloat = _tmpOpenFloat;
          final float _tmpHighFloat;
          _tmpHighFloat = _cursor.getFloat(_cursorIndexOfHighFloat);
          _item.highFloat = _tmpHighFloat;
          final float _tmpLowFloat;
          _tmpLowFloat = _cursor.getFloat(_cursorIndexOfLowFloat);
          _item.lowFloat = _tmpLowFloat;
          final float _tmpCloseFloat;
          _tmpCloseFloat = _cursor.getFloat(_cursorIndexOfCloseFloat);
          _item.closeFloat = _tmpCloseFloat;
          final float _tmpTradeRateFloat;
          _tmpTradeRateFloat = _cursor.getFloat(_cursorIndexOfTradeRateFloat);
          _item.tradeRateFloat = _tmpTradeRateFloat;
          final long _tmpVolLong;
          _tmpVolLong = _cursor.getLong(_cursorIndexOfVolLong);
          _item.volLong = _tmpVolLong;
          final long _tmpBalanceLong;
          _tmpBalanceLong = _cursor.getLong(_cursorIndexOfBalanceLong);
          _item.balanceLong = _tmpBalanceLong;
          final double _tmpHold;
          _tmpHold = _cursor.getDouble(_cursorIndexOfHold);
          _item.hold = _tmpHold;
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _item.setPeriod(_tmpPeriod);
          final String _tmpFq;
          if (_cursor.isNull(_cursorIndexOfFq)) {
            _tmpFq = null;
          } else {
            _tmpFq = _cursor.getString(_cursorIndexOfFq);
          }
          _item.setFq(_tmpFq);
          final String _tmpTag;
          if (_cursor.isNull(_cursorIndexOfTag)) {
            _tmpTag = null;
          } else {
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
          }
          _item.setTag(_tmpTag);
          final float _tmpAvgPre;
          _tmpAvgPre = _cursor.getFloat(_cursorIndexOfAvgPre);
          _item.avgPre = _tmpAvgPre;
          final float _tmpAvgRice;
          _tmpAvgRice = _cursor.getFloat(_cursorIndexOfAvgRice);
          _item.avgRice = _tmpAvgRice;
          final float _tmpCloseRa;
          _tmpCloseRa = _cursor.getFloat(_cursorIndexOfCloseRa);
          _item.closeRa = _tmpCloseRa;
          final float _tmpVolRa;
          _tmpVolRa = _cursor.getFloat(_cursorIndexOfVolRa);
          _item.volRa = _tmpVolRa;
          final float _tmpAvgRa;
          _tmpAvgRa = _cursor.getFloat(_cursorIndexOfAvgRa);
          _item.avgRa = _tmpAvgRa;
          final float _tmpCurrentPrice;
          _tmpCurrentPrice = _cursor.getFloat(_cursorIndexOfCurrentPrice);
          _item.currentPrice = _tmpCurrentPrice;
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _item.marketId = _tmpMarketId;
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _item.code = _tmpCode;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KlineCache> getKlineCache(long updateTime) {
    // Returns every cache row whose update time is at or below the bound, inclusive as in
    // deleteKlineCache(long), so calling this first shows which rows that delete would remove.
    final String _sql = "select *from Kline_cache where  update_time<=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, updateTime);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfDayKlineCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "kline_cache_id");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketID");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final List<KlineCache> _result = new ArrayList<KlineCache>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final KlineCache _item;
          _item = new KlineCache();
          final int _tmpDayKlineCacheId;
          _tmpDayKlineCacheId = _cursor.getInt(_cursorIndexOfDayKlineCacheId);
          _item.setDayKlineCacheId(_tmpDayKlineCacheId);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item.setUpdateTime(_tmpUpdateTime);
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _item.setPeriod(_tmpPeriod);
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _item.setMarketId(_tmpMarketId);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _item.setCode(_tmpCode);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KlineCache> getKlineCache(long updateTime, List<Integer> marketIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The time placeholder is written first so it takes parameter 1, and the market id
    // placeholders that follow start at 2.
    _stringBuilder.append("select *from Kline_cache where  update_time<=(");
    _stringBuilder.append("?");
    _stringBuilder.append(") and marketID in (");
    final int _inputSize = marketIds.size();
    // One placeholder per market id; an empty list gives "in ()", which matches no row in SQLite,
    // so the result is empty regardless of the time bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For marketIds [1, 2] the SQL ends with "update_time<=(?) and marketID in (?,?)", the
    // argument count is 3, the time is bound at 1 and the ids at 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, updateTime);
    _argIndex = 2;
    // Each Integer is unboxed for bindLong; a null element is bound as NULL instead, which matches
    // no row.
    for (Integer _item : marketIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfDayKlineCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "kline_cache_id");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketID");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final List<KlineCache> _result = new ArrayList<KlineCache>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final KlineCache _item_1;
          _item_1 = new KlineCache();
          final int _tmpDayKlineCacheId;
          _tmpDayKlineCacheId = _cursor.getInt(_cursorIndexOfDayKlineCacheId);
          _item_1.setDayKlineCacheId(_tmpDayKlineCacheId);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _item_1.setUpdateTime(_tmpUpdateTime);
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item_1.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _item_1.setPeriod(_tmpPeriod);
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _item_1.setMarketId(_tmpMarketId);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _item_1.setCode(_tmpCode);
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KlineCache getKlineCacheByStockCode(long updateTime, int market, String stockCode) {
    // All three conditions must hold: update time at or below the bound, the exact market id and
    // the exact code; a null code matches nothing and the method returns null.
    final String _sql = "select *from Kline_cache where update_time<=(?) and marketID=(?) and code =(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, updateTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, market);
    _argIndex = 3;
    if (stockCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stockCode);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfDayKlineCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "kline_cache_id");
        final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
        final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketID");
        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
        final KlineCache _result;
        // As in queryDayKlineBySymbol only the first matching row is mapped, and which one is
        // first is not fixed since the SQL has no ORDER BY.
        if(_cursor.moveToFirst()) {
          _result = new KlineCache();
          final int _tmpDayKlineCacheId;
          _tmpDayKlineCacheId = _cursor.getInt(_cursorIndexOfDayKlineCacheId);
          _result.setDayKlineCacheId(_tmpDayKlineCacheId);
          final long _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          _result.setUpdateTime(_tmpUpdateTime);
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _result.setSymbol(_tmpSymbol);
          final String _tmpPeriod;
          if (_cursor.isNull(_cursorIndexOfPeriod)) {
            _tmpPeriod = null;
          } else {
            _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
          }
          _result.setPeriod(_tmpPeriod);
          final int _tmpMarketId;
          _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
          _result.setMarketId(_tmpMarketId);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _result.setCode(_tmpCode);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteKlineCache(List<String> stockCodes, Long updateTime) {
    // Checked before the SQL is built, so a call made during a suspending transaction fails
    // without compiling anything.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from Kline_cache where update_time<=(");
    _stringBuilder.append("?");
    _stringBuilder.append(") and symbol in (");
    final int _inputSize = stockCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call because the number of placeholders follows the list size, so a pooled
    // statement with fixed SQL cannot be used here.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // updateTime is a boxed Long; null binds NULL, the comparison is then never true and nothing
    // is deleted.
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, updateTime);
    }
    _argIndex = 2;
    // Codes are bound from position 2 upward; the IN list is matched against the symbol column, so
    // each element must be a symbol value for a row to be deleted.
    for (String _item : stockCodes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Returns the number of cache rows removed, i.e. rows at or below the time bound whose
      // symbol is in the list; an empty list deletes none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteKlineData(List<String> symbols, String updateTime) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Here the symbol list comes first and the time bound last, the reverse of the cache delete
    // above, so the binding order below differs too.
    _stringBuilder.append("delete from kline_data where symbol in (");
    final int _inputSize = symbols.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and kline_data.time<=(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : symbols) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The time takes the slot after the last symbol: with three symbols they fill 1 to 3 and the
    // time goes to 4.
    _argIndex = 1 + _inputSize;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The bound is text and compared with kline_data.time as in the queries above, so inclusive
      // and character by character when the column holds text.
      _stmt.bindString(_argIndex, updateTime);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteKlineData(List<String> symbols, List<String> periods) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SQLite table names are case-insensitive, so KLINE_DATA names the same table as kline_data in
    // the other statements.
    _stringBuilder.append("DELETE FROM KLINE_DATA  WHERE  `symbol` in (");
    final int _inputSize = symbols.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and `period` in (");
    final int _inputSize_1 = periods.size();
    // The two IN lists are built back to back; either list being empty gives "in ()", which
    // matches nothing, so no row is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : symbols) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The period slots start right after the symbols: with two symbols, periods begin at position
    // 3.
    _argIndex = 1 + _inputSize;
    // The filter deletes every pairing of the two lists: symbols [A, B] and periods [p, q] remove
    // rows for A-p, A-q, B-p and B-q, not only the pairs at matching list positions.
    for (String _item_1 : periods) {
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Returns how many kline_data rows matched both lists and were deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column here maps to a string or a primitive directly, so
   * no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
