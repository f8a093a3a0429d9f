/*
 * Stores and reads SymbolData rows in the symbol_data SQLite table through Room. Each write method
 * checks that no suspending transaction is active, runs its one statement inside a transaction,
 * and ends that transaction in a finally block, so a statement that throws leaves nothing
 * committed. Inserts go through one reusable insertion adapter, and the two full-table deletes
 * each reuse a shared statement. Every read binds its arguments into a pooled RoomSQLiteQuery and
 * passes it to queryList, which maps each cursor row to a new SymbolData and then closes the
 * cursor and releases the query. querySingle is built on queryList and keeps only the first row.
 */
package com.obtato.zytg.db.symbol;

import android.database.Cursor;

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
 * SymbolDao over symbol_data. riseRate has no field in SymbolData, so it is neither written nor
 * read and keeps its column default.
 */
@SuppressWarnings("unchecked")
public final class SymbolDao_Impl implements SymbolDao {
  /**
   * Database that every statement, cursor and transaction in this DAO runs against; the
   * constructor sets it once.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its bind logic; insertSymbolData and
   * insertSymbolDataList both write through it.
   */
  private final EntityInsertionAdapter<SymbolData> __insertionAdapterOfSymbolData;

  /**
   * Reusable statement for deleteSymbolTable; it is taken with acquire and has to be handed back
   * with release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSymbolTable;

  /**
   * Reusable statement for deleteAll, with the same acquire and release rule as the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates the insertion adapter and the two delete statements against the given database; each
   * supplies its SQL through createQuery.
   */
  public SymbolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery gives the column list and whose bind fills one row;
    // position N in bind must match the Nth column named in the SQL.
    this.__insertionAdapterOfSymbolData = new EntityInsertionAdapter<SymbolData>(__db) {
      @Override
      public String createQuery() {
        // On a conflict REPLACE overwrites the stored row with this one, so for a list holding two
        // items with the same conflicting key, the one inserted last is the one kept.
        return "INSERT OR REPLACE INTO `symbol_data` (`primaryKey`,`updateTime`,`reqId`,`sortId`,`market`,`code`,`tradeCode`,`name`,`shortName`,`enName`,`ensName`,`twName`,`twsName`,`dec`,`systemFlag`,`lotSize`,`commodityCode`,`spreadTableCode`,`time`,`serverTime`,`millisecond`,`price`,`open`,`close`,`high`,`low`,`average`,`lastClose`,`lastSettle`,`settle`,`currVolume`,`volume`,`amount`,`volumeRate`,`buyVolume`,`sellVolume`,`pe`,`tradeRate`,`moneyIn`,`sellAmount`,`incomeSeason`,`lastHold`,`curHold`,`hold`,`riseLimit`,`fallLimit`,`tradeTimeId`,`buyPrice0`,`buyPrice1`,`buyPrice2`,`buyPrice3`,`buyPrice4`,`buyPrice5`,`buyPrice6`,`buyPrice7`,`buyPrice8`,`buyPrice9`,`buyVolume0`,`buyVolume1`,`buyVolume2`,`buyVolume3`,`buyVolume4`,`buyVolume5`,`buyVolume6`,`buyVolume7`,`buyVolume8`,`buyVolume9`,`buyBroker0`,`buyBroker1`,`buyBroker2`,`buyBroker3`,`buyBroker4`,`buyBroker5`,`buyBroker6`,`buyBroker7`,`buyBroker8`,`buyBroker9`,`sellPrice0`,`sellPrice1`,`sellPrice2`,`sellPrice3`,`sellPrice4`,`sellPrice5`,`sellPrice6`,`sellPrice7`,`sellPrice8`,`sellPrice9`,`sellVolume0`,`sellVolume1`,`sellVolume2`,`sellVolume3`,`sellVolume4`,`sellVolume5`,`sellVolume6`,`sellVolume7`,`sellVolume8`,`sellVolume9`,`sellBroker0`,`sellBroker1`,`sellBroker2`,`sellBroker3`,`sellBroker4`,`sellBroker5`,`sellBroker6`,`sellBroker7`,`sellBroker8`,`sellBroker9`,`endDate`,`strikePrice`,`referencePrice`,`referenceLowerPrice`,`referenceUpperPrice`,`orderImbDirection`,`orderImbQuantity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one SymbolData to positions 1 to 114 in the same order as the column list. Adding,
      // removing or moving a column means changing the SQL, the placeholders and these indexes
      // together.
      @Override
      public void bind(SupportSQLiteStatement stmt, SymbolData value) {
        // Reference-typed fields such as String and boxed Long can be null, so each one is checked
        // and written as SQL NULL. Primitive fields are bound directly with no check.
        if (value.primaryKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.primaryKey);
        }
        // updateTime is a boxed Long: a null becomes SQL NULL, and any other value is unboxed to a
        // long for bindLong.
        if (value.updateTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.updateTime);
        }
        // int fields such as reqId, sortId and market are widened to long for bindLong and come
        // back from getInt in queryList.
        stmt.bindLong(3, value.reqId);
        stmt.bindLong(4, value.sortId);
        stmt.bindLong(5, value.market);
        if (value.code == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.code);
        }
        if (value.tradeCode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tradeCode);
        }
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.shortName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.shortName);
        }
        if (value.enName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.enName);
        }
        if (value.ensName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ensName);
        }
        if (value.twName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.twName);
        }
        if (value.twsName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.twsName);
        }
        // dec is an int, while systemFlag and lotSize are read back with getLong in queryList, so
        // for each field the bind and read types agree.
        stmt.bindLong(14, value.dec);
        stmt.bindLong(15, value.systemFlag);
        stmt.bindLong(16, value.lotSize);
        if (value.commodityCode == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.commodityCode);
        }
        if (value.spreadTableCode == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.spreadTableCode);
        }
        if (value.time == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.time);
        }
        if (value.serverTime == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.serverTime);
        }
        // millisecond is stored as an integer and read back as a long.
        stmt.bindLong(21, value.millisecond);
        // From price onward most numeric fields are doubles bound as REAL values; the integer
        // fields mixed among them, incomeSeason, tradeTimeId and the broker columns, use bindLong.
        stmt.bindDouble(22, value.price);
        stmt.bindDouble(23, value.open);
        stmt.bindDouble(24, value.close);
        stmt.bindDouble(25, value.high);
        stmt.bindDouble(26, value.low);
        stmt.bindDouble(27, value.average);
        stmt.bindDouble(28, value.lastClose);
        stmt.bindDouble(29, value.lastSettle);
        stmt.bindDouble(30, value.settle);
        stmt.bindDouble(31, value.currVolume);
        stmt.bindDouble(32, value.volume);
        stmt.bindDouble(33, value.amount);
        stmt.bindDouble(34, value.volumeRate);
        stmt.bindDouble(35, value.buyVolume);
        stmt.bindDouble(36, value.sellVolume);
        stmt.bindDouble(37, value.pe);
        stmt.bindDouble(38, value.tradeRate);
        stmt.bindDouble(39, value.moneyIn);
        stmt.bindDouble(40, value.sellAmount);
        // incomeSeason is bound as an integer between the REAL columns and read back with getInt.
        stmt.bindLong(41, value.incomeSeason);
        stmt.bindDouble(42, value.lastHold);
        stmt.bindDouble(43, value.curHold);
        stmt.bindDouble(44, value.hold);
        stmt.bindDouble(45, value.riseLimit);
        stmt.bindDouble(46, value.fallLimit);
        stmt.bindLong(47, value.tradeTimeId);
        stmt.bindDouble(48, value.buyPrice0);
        stmt.bindDouble(49, value.buyPrice1);
        stmt.bindDouble(50, value.buyPrice2);
        stmt.bindDouble(51, value.buyPrice3);
        stmt.bindDouble(52, value.buyPrice4);
        stmt.bindDouble(53, value.buyPrice5);
        stmt.bindDouble(54, value.buyPrice6);
        stmt.bindDouble(55, value.buyPrice7);
        stmt.bindDouble(56, value.buyPrice8);
        stmt.bindDouble(57, value.buyPrice9);
        stmt.bindDouble(58, value.buyVolume0);
        stmt.bindDouble(59, value.buyVolume1);
        stmt.bindDouble(60, value.buyVolume2);
        stmt.bindDouble(61, value.buyVolume3);
        stmt.bindDouble(62, value.buyVolume4);
        stmt.bindDouble(63, value.buyVolume5);
        stmt.bindDouble(64, value.buyVolume6);
        stmt.bindDouble(65, value.buyVolume7);
        stmt.bindDouble(66, value.buyVolume8);
        stmt.bindDouble(67, value.buyVolume9);
        // Ten buy broker values at positions 68 to 77 are bound as longs, following the ten buy
        // prices at 48 to 57 and the ten buy volumes at 58 to 67.
        stmt.bindLong(68, value.buyBroker0);
        stmt.bindLong(69, value.buyBroker1);
        stmt.bindLong(70, value.buyBroker2);
        stmt.bindLong(71, value.buyBroker3);
        stmt.bindLong(72, value.buyBroker4);
        stmt.bindLong(73, value.buyBroker5);
        stmt.bindLong(74, value.buyBroker6);
        stmt.bindLong(75, value.buyBroker7);
        stmt.bindLong(76, value.buyBroker8);
        stmt.bindLong(77, value.buyBroker9);
        stmt.bindDouble(78, value.sellPrice0);
        stmt.bindDouble(79, value.sellPrice1);
        stmt.bindDouble(80, value.sellPrice2);
        stmt.bindDouble(81, value.sellPrice3);
        stmt.bindDouble(82, value.sellPrice4);
        stmt.bindDouble(83, value.sellPrice5);
        stmt.bindDouble(84, value.sellPrice6);
        stmt.bindDouble(85, value.sellPrice7);
        stmt.bindDouble(86, value.sellPrice8);
        stmt.bindDouble(87, value.sellPrice9);
        stmt.bindDouble(88, value.sellVolume0);
        stmt.bindDouble(89, value.sellVolume1);
        stmt.bindDouble(90, value.sellVolume2);
        stmt.bindDouble(91, value.sellVolume3);
        stmt.bindDouble(92, value.sellVolume4);
        stmt.bindDouble(93, value.sellVolume5);
        stmt.bindDouble(94, value.sellVolume6);
        stmt.bindDouble(95, value.sellVolume7);
        stmt.bindDouble(96, value.sellVolume8);
        stmt.bindDouble(97, value.sellVolume9);
        stmt.bindLong(98, value.sellBroker0);
        stmt.bindLong(99, value.sellBroker1);
        stmt.bindLong(100, value.sellBroker2);
        stmt.bindLong(101, value.sellBroker3);
        stmt.bindLong(102, value.sellBroker4);
        stmt.bindLong(103, value.sellBroker5);
        stmt.bindLong(104, value.sellBroker6);
        stmt.bindLong(105, value.sellBroker7);
        stmt.bindLong(106, value.sellBroker8);
        stmt.bindLong(107, value.sellBroker9);
        // endDate is a nullable String at position 108, placed after the ten sell broker values at
        // positions 98 to 107.
        if (value.endDate == null) {
          stmt.bindNull(108);
        } else {
          stmt.bindString(108, value.endDate);
        }
        stmt.bindDouble(109, value.strikePrice);
        stmt.bindDouble(110, value.referencePrice);
        stmt.bindDouble(111, value.referenceLowerPrice);
        stmt.bindDouble(112, value.referenceUpperPrice);
        if (value.orderImbDirection == null) {
          stmt.bindNull(113);
        } else {
          stmt.bindString(113, value.orderImbDirection);
        }
        // orderImbQuantity fills position 114, the last placeholder; riseRate gets no position in
        // this statement.
        stmt.bindDouble(114, value.orderImbQuantity);
      }
    };
    // Statement that clears every row of symbol_data; it is compiled when first acquired and then
    // reused on later calls.
    this.__preparedStmtOfDeleteSymbolTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from symbol_data";
        return _query;
      }
    };
    // Runs the same SQL as the statement above; keeping it separate lets deleteAll acquire and
    // release its own instance.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from symbol_data";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single row in its own transaction.
   */
  @Override
  public void insertSymbolData(SymbolData symbolData) {
    // Room check that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the insert so that a failed insert can be rolled back by
    // endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSymbolData.insert(symbolData);
      // Marks the transaction to commit; if insert throws, this line is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and the database is
      // not left holding it.
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction: if any row fails, rows already written in this call
   * are rolled back too.
   */
  @Override
  public void insertSymbolDataList(List<SymbolData> symbolDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the statement once per element, in list order, so for duplicate
      // conflicting keys the later element overwrites the earlier one.
      __insertionAdapterOfSymbolData.insert(symbolDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row in symbol_data and ignores the count; deleteAll runs the same SQL but
   * returns the count.
   */
  @Override
  public void deleteSymbolTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only in the finally block, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSymbolTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, which lets another caller reuse the shared statement
      // once this one is done with it.
      __preparedStmtOfDeleteSymbolTable.release(_stmt);
    }
  }

  /**
   * Deletes every row in symbol_data and returns how many rows were removed, 0 for an empty table.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed; the value is kept here and
      // returned only after the commit is marked.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose primaryKey appears in the given list and returns how many were removed.
   * A null list throws at codes.size().
   */
  @Override
  public int deleteSymbolData(List<String> codes) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SQL is built per call because the number of placeholders depends on the list size. For
    // example, a list of 2 gives DELETE FROM symbol_data WHERE primaryKey in ( ?,? ).
    _stringBuilder.append("DELETE FROM symbol_data WHERE primaryKey in ( ");
    final int _inputSize = codes.size();
    // Appends one ? per element, separated by commas; for an empty list it appends nothing and the
    // IN list is empty, which SQLite accepts as matching no rows, so the call returns 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" )");
    final String _sql = _stringBuilder.toString();
    // Compiled directly from the database because this SQL text changes with the list size, unlike
    // the shared delete statements.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are 1-based, so the nth element of the list fills position n.
    for (String _item : codes) {
      // A null element is bound as NULL, and primaryKey IN (NULL) never matches, so that element
      // removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction covers only the delete; binding happened earlier and touches no data.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one row by exact primaryKey and returns null when no row matches. A null key is bound
   * as NULL, so = matches nothing and the result is null.
   */
  @Override
  public SymbolData getSymbolData(String key) {
    final String _sql = "select * from symbol_data where primaryKey = ?";
    // Takes a pooled query object with one argument slot; queryList releases it when it finishes,
    // so it must not be used after this call returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    // querySingle reads all rows that match and keeps the first.
    return querySingle(_statement);
  }

  /**
   * Returns the rows whose primaryKey is in the given list. The result has no ORDER BY, so its
   * order need not follow the input, and a key listed twice still yields its row only once.
   */
  @Override
  public List<SymbolData> getSymbolList(List<String> code) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from symbol_data where primaryKey in ( ");
    final int _inputSize = code.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" )");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, one slot per placeholder added above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : code) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // An empty list, or keys with no match, yields an empty list rather than null.
    return queryList(_statement);
  }

  /**
   * Returns rows updated strictly after the given time.
   */
  @Override
  public List<SymbolData> getSymbolList(long time) {
    // The comparison is strict, and NULL never compares greater. With time 1000, a row at 1000 is
    // excluded, a row at 1001 is included, and a row with a null updateTime never appears.
    final String _sql = "select * from symbol_data where updateTime > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The time is bound as a 64-bit integer, the same way insert writes updateTime.
    _statement.bindLong(1, time);
    return queryList(_statement);
  }

  /**
   * Returns rows whose market is one of the given ids and whose updateTime is strictly after the
   * given time.
   */
  @Override
  public List<SymbolData> getSymbolListByMarketId(List<Integer> marketIds, long time) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from symbol_data where market in ( ");
    final int _inputSize = marketIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The time placeholder comes after the IN list, so it has to be bound last, at position list
    // size + 1.
    _stringBuilder.append(" ) and updateTime > ?");
    final String _sql = _stringBuilder.toString();
    // Allocates one slot for each market id plus one for the time. For example, ids [1, 2] with
    // time 500 give 3 slots, bound as 1, 2 and then 500.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    int _argIndex = 1;
    for (Integer _item : marketIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the loop _argIndex is one past the last id, which is the position of the updateTime
    // placeholder.
    _statement.bindLong(_argIndex, time);
    return queryList(_statement);
  }

  /**
   * Finds a row by market and code that was updated after the given time, and returns null if
   * there is none.
   */
  @Override
  public SymbolData getSymbolByStockCode(long time, int market, String code) {
    // An IN list holding a single placeholder matches the same rows as market = ?.
    final String _sql = "select * from symbol_data where updateTime > ? and  market in ( ? ) and code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, time);
    _statement.bindLong(2, market);
    if (code == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, code);
    }
    // If more than one row matches, only the first row the cursor returns is kept.
    return querySingle(_statement);
  }

  /**
   * Runs the query through queryList and reduces the result to one object, so it releases the
   * statement in the same way.
   */
  private SymbolData querySingle(RoomSQLiteQuery _statement) {
    final List<SymbolData> _list = queryList(_statement);
    // Returns null when nothing matched; any rows after the first are read and then discarded.
    return _list.isEmpty() ? null : _list.get(0);
  }

  /**
   * Runs the query, builds a new SymbolData for each row, and in its finally block closes the
   * cursor and releases the pooled query whether mapping succeeds or throws.
   */
  private List<SymbolData> queryList(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Reads the result through a Cursor; the assertion above first blocks this call inside a
    // suspending transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is found by name once, before any row is read. A column missing from
      // the result makes getColumnIndexOrThrow throw, so a schema mismatch fails before anything
      // is mapped.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "reqId");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfTradeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeCode");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
      final int _cursorIndexOfEnsName = CursorUtil.getColumnIndexOrThrow(_cursor, "ensName");
      final int _cursorIndexOfTwName = CursorUtil.getColumnIndexOrThrow(_cursor, "twName");
      final int _cursorIndexOfTwsName = CursorUtil.getColumnIndexOrThrow(_cursor, "twsName");
      final int _cursorIndexOfDec = CursorUtil.getColumnIndexOrThrow(_cursor, "dec");
      final int _cursorIndexOfSystemFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "systemFlag");
      final int _cursorIndexOfLotSize = CursorUtil.getColumnIndexOrThrow(_cursor, "lotSize");
      final int _cursorIndexOfCommodityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "commodityCode");
      final int _cursorIndexOfSpreadTableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "spreadTableCode");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfServerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTime");
      final int _cursorIndexOfMillisecond = CursorUtil.getColumnIndexOrThrow(_cursor, "millisecond");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
      final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
      final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
      final int _cursorIndexOfAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "average");
      final int _cursorIndexOfLastClose = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClose");
      final int _cursorIndexOfLastSettle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSettle");
      final int _cursorIndexOfSettle = CursorUtil.getColumnIndexOrThrow(_cursor, "settle");
      final int _cursorIndexOfCurrVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "currVolume");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfVolumeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRate");
      final int _cursorIndexOfBuyVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume");
      final int _cursorIndexOfSellVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume");
      final int _cursorIndexOfPe = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfTradeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeRate");
      final int _cursorIndexOfMoneyIn = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyIn");
      final int _cursorIndexOfSellAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sellAmount");
      final int _cursorIndexOfIncomeSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeSeason");
      final int _cursorIndexOfLastHold = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHold");
      final int _cursorIndexOfCurHold = CursorUtil.getColumnIndexOrThrow(_cursor, "curHold");
      final int _cursorIndexOfHold = CursorUtil.getColumnIndexOrThrow(_cursor, "hold");
      // riseLimit is read here, but riseRate is never read, even though select * returns it.
      final int _cursorIndexOfRiseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "riseLimit");
      final int _cursorIndexOfFallLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "fallLimit");
      final int _cursorIndexOfTradeTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeTimeId");
      final int _cursorIndexOfBuyPrice0 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice0");
      final int _cursorIndexOfBuyPrice1 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice1");
      final int _cursorIndexOfBuyPrice2 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice2");
      final int _cursorIndexOfBuyPrice3 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice3");
      final int _cursorIndexOfBuyPrice4 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice4");
      final int _cursorIndexOfBuyPrice5 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice5");
      final int _cursorIndexOfBuyPrice6 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice6");
      final int _cursorIndexOfBuyPrice7 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice7");
      final int _cursorIndexOfBuyPrice8 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice8");
      final int _cursorIndexOfBuyPrice9 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyPrice9");
      final int _cursorIndexOfBuyVolume0 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume0");
      final int _cursorIndexOfBuyVolume1 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume1");
      final int _cursorIndexOfBuyVolume2 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume2");
      final int _cursorIndexOfBuyVolume3 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume3");
      final int _cursorIndexOfBuyVolume4 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume4");
      final int _cursorIndexOfBuyVolume5 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume5");
      final int _cursorIndexOfBuyVolume6 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume6");
      final int _cursorIndexOfBuyVolume7 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume7");
      final int _cursorIndexOfBuyVolume8 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume8");
      final int _cursorIndexOfBuyVolume9 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyVolume9");
      final int _cursorIndexOfBuyBroker0 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker0");
      final int _cursorIndexOfBuyBroker1 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker1");
      final int _cursorIndexOfBuyBroker2 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker2");
      final int _cursorIndexOfBuyBroker3 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker3");
      final int _cursorIndexOfBuyBroker4 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker4");
      final int _cursorIndexOfBuyBroker5 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker5");
      final int _cursorIndexOfBuyBroker6 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker6");
      final int _cursorIndexOfBuyBroker7 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker7");
      final int _cursorIndexOfBuyBroker8 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker8");
      final int _cursorIndexOfBuyBroker9 = CursorUtil.getColumnIndexOrThrow(_cursor, "buyBroker9");
      final int _cursorIndexOfSellPrice0 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice0");
      final int _cursorIndexOfSellPrice1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice1");
      final int _cursorIndexOfSellPrice2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice2");
      final int _cursorIndexOfSellPrice3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice3");
      final int _cursorIndexOfSellPrice4 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice4");
      final int _cursorIndexOfSellPrice5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice5");
      final int _cursorIndexOfSellPrice6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice6");
      final int _cursorIndexOfSellPrice7 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice7");
      final int _cursorIndexOfSellPrice8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice8");
      final int _cursorIndexOfSellPrice9 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellPrice9");
      final int _cursorIndexOfSellVolume0 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume0");
      final int _cursorIndexOfSellVolume1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume1");
      final int _cursorIndexOfSellVolume2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume2");
      final int _cursorIndexOfSellVolume3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume3");
      final int _cursorIndexOfSellVolume4 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume4");
      final int _cursorIndexOfSellVolume5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume5");
      final int _cursorIndexOfSellVolume6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume6");
      final int _cursorIndexOfSellVolume7 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume7");
      final int _cursorIndexOfSellVolume8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume8");
      final int _cursorIndexOfSellVolume9 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellVolume9");
      final int _cursorIndexOfSellBroker0 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker0");
      final int _cursorIndexOfSellBroker1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker1");
      final int _cursorIndexOfSellBroker2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker2");
      final int _cursorIndexOfSellBroker3 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker3");
      final int _cursorIndexOfSellBroker4 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker4");
      final int _cursorIndexOfSellBroker5 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker5");
      final int _cursorIndexOfSellBroker6 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker6");
      final int _cursorIndexOfSellBroker7 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker7");
      final int _cursorIndexOfSellBroker8 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker8");
      final int _cursorIndexOfSellBroker9 = CursorUtil.getColumnIndexOrThrow(_cursor, "sellBroker9");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStrikePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "strikePrice");
      final int _cursorIndexOfReferencePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "referencePrice");
      final int _cursorIndexOfReferenceLowerPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceLowerPrice");
      final int _cursorIndexOfReferenceUpperPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceUpperPrice");
      final int _cursorIndexOfOrderImbDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImbDirection");
      final int _cursorIndexOfOrderImbQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImbQuantity");
      // The list is presized to the row count, so adding rows does not resize it.
      final List<SymbolData> _result = new ArrayList<SymbolData>(_cursor.getCount());
      // moveToNext starts before the first row and returns false past the last, so an empty result
      // gives an empty list.
      while(_cursor.moveToNext()) {
        final SymbolData _item = new SymbolData();
          // Nullable columns are checked with isNull first, so SQL NULL becomes a Java null
          // instead of whatever a getter would return.
          if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
            _item.primaryKey = null;
          } else {
            _item.primaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
          }
          if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
            _item.updateTime = null;
          } else {
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
          }
          // These getInt reads match the int fields that bind wrote with bindLong, so in-range
          // values round-trip without loss.
          _item.reqId = _cursor.getInt(_cursorIndexOfReqId);
          _item.sortId = _cursor.getInt(_cursorIndexOfSortId);
          _item.market = _cursor.getInt(_cursorIndexOfMarket);
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _item.code = null;
          } else {
            _item.code = _cursor.getString(_cursorIndexOfCode);
          }
          if (_cursor.isNull(_cursorIndexOfTradeCode)) {
            _item.tradeCode = null;
          } else {
            _item.tradeCode = _cursor.getString(_cursorIndexOfTradeCode);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfShortName)) {
            _item.shortName = null;
          } else {
            _item.shortName = _cursor.getString(_cursorIndexOfShortName);
          }
          if (_cursor.isNull(_cursorIndexOfEnName)) {
            _item.enName = null;
          } else {
            _item.enName = _cursor.getString(_cursorIndexOfEnName);
          }
          if (_cursor.isNull(_cursorIndexOfEnsName)) {
            _item.ensName = null;
          } else {
            _item.ensName = _cursor.getString(_cursorIndexOfEnsName);
          }
          if (_cursor.isNull(_cursorIndexOfTwName)) {
            _item.twName = null;
          } else {
            _item.twName = _cursor.getString(_cursorIndexOfTwName);
          }
          if (_cursor.isNull(_cursorIndexOfTwsName)) {
            _item.twsName = null;
          } else {
            _item.twsName = _cursor.getString(_cursorIndexOfTwsName);
          }
          _item.dec = _cursor.getInt(_cursorIndexOfDec);
          // systemFlag and lotSize are read as longs, following the types of the fields bind wrote
          // from.
          _item.systemFlag = _cursor.getLong(_cursorIndexOfSystemFlag);
          _item.lotSize = _cursor.getLong(_cursorIndexOfLotSize);
          if (_cursor.isNull(_cursorIndexOfCommodityCode)) {
            _item.commodityCode = null;
          } else {
            _item.commodityCode = _cursor.getString(_cursorIndexOfCommodityCode);
          }
          if (_cursor.isNull(_cursorIndexOfSpreadTableCode)) {
            _item.spreadTableCode = null;
          } else {
            _item.spreadTableCode = _cursor.getString(_cursorIndexOfSpreadTableCode);
          }
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _item.time = null;
          } else {
            _item.time = _cursor.getString(_cursorIndexOfTime);
          }
          if (_cursor.isNull(_cursorIndexOfServerTime)) {
            _item.serverTime = null;
          } else {
            _item.serverTime = _cursor.getString(_cursorIndexOfServerTime);
          }
          // Numeric columns are read with no isNull check; what a getter returns for a NULL value
          // is up to the cursor implementation.
          _item.millisecond = _cursor.getLong(_cursorIndexOfMillisecond);
          _item.price = _cursor.getDouble(_cursorIndexOfPrice);
          _item.open = _cursor.getDouble(_cursorIndexOfOpen);
          _item.close = _cursor.getDouble(_cursorIndexOfClose);
          _item.high = _cursor.getDouble(_cursorIndexOfHigh);
          _item.low = _cursor.getDouble(_cursorIndexOfLow);
          _item.average = _cursor.getDouble(_cursorIndexOfAverage);
          _item.lastClose = _cursor.getDouble(_cursorIndexOfLastClose);
          _item.lastSettle = _cursor.getDouble(_cursorIndexOfLastSettle);
          _item.settle = _cursor.getDouble(_cursorIndexOfSettle);
          _item.currVolume = _cursor.getDouble(_cursorIndexOfCurrVolume);
          _item.volume = _cursor.getDouble(_cursorIndexOfVolume);
          _item.amount = _cursor.getDouble(_cursorIndexOfAmount);
          _item.volumeRate = _cursor.getDouble(_cursorIndexOfVolumeRate);
          _item.buyVolume = _cursor.getDouble(_cursorIndexOfBuyVolume);
          _item.sellVolume = _cursor.getDouble(_cursorIndexOfSellVolume);
          _item.pe = _cursor.getDouble(_cursorIndexOfPe);
          _item.tradeRate = _cursor.getDouble(_cursorIndexOfTradeRate);
          _item.moneyIn = _cursor.getDouble(_cursorIndexOfMoneyIn);
          _item.sellAmount = _cursor.getDouble(_cursorIndexOfSellAmount);
          _item.incomeSeason = _cursor.getInt(_cursorIndexOfIncomeSeason);
          _item.lastHold = _cursor.getDouble(_cursorIndexOfLastHold);
          _item.curHold = _cursor.getDouble(_cursorIndexOfCurHold);
          _item.hold = _cursor.getDouble(_cursorIndexOfHold);
          _item.riseLimit = _cursor.getDouble(_cursorIndexOfRiseLimit);
          _item.fallLimit = _cursor.getDouble(_cursorIndexOfFallLimit);
          _item.tradeTimeId = _cursor.getInt(_cursorIndexOfTradeTimeId);
          _item.buyPrice0 = _cursor.getDouble(_cursorIndexOfBuyPrice0);
          _item.buyPrice1 = _cursor.getDouble(_cursorIndexOfBuyPrice1);
          _item.buyPrice2 = _cursor.getDouble(_cursorIndexOfBuyPrice2);
          _item.buyPrice3 = _cursor.getDouble(_cursorIndexOfBuyPrice3);
          _item.buyPrice4 = _cursor.getDouble(_cursorIndexOfBuyPrice4);
          _item.buyPrice5 = _cursor.getDouble(_cursorIndexOfBuyPrice5);
          _item.buyPrice6 = _cursor.getDouble(_cursorIndexOfBuyPrice6);
          _item.buyPrice7 = _cursor.getDouble(_cursorIndexOfBuyPrice7);
          _item.buyPrice8 = _cursor.getDouble(_cursorIndexOfBuyPrice8);
          _item.buyPrice9 = _cursor.getDouble(_cursorIndexOfBuyPrice9);
          _item.buyVolume0 = _cursor.getDouble(_cursorIndexOfBuyVolume0);
          _item.buyVolume1 = _cursor.getDouble(_cursorIndexOfBuyVolume1);
          _item.buyVolume2 = _cursor.getDouble(_cursorIndexOfBuyVolume2);
          _item.buyVolume3 = _cursor.getDouble(_cursorIndexOfBuyVolume3);
          _item.buyVolume4 = _cursor.getDouble(_cursorIndexOfBuyVolume4);
          _item.buyVolume5 = _cursor.getDouble(_cursorIndexOfBuyVolume5);
          _item.buyVolume6 = _cursor.getDouble(_cursorIndexOfBuyVolume6);
          _item.buyVolume7 = _cursor.getDouble(_cursorIndexOfBuyVolume7);
          _item.buyVolume8 = _cursor.getDouble(_cursorIndexOfBuyVolume8);
          _item.buyVolume9 = _cursor.getDouble(_cursorIndexOfBuyVolume9);
          _item.buyBroker0 = _cursor.getLong(_cursorIndexOfBuyBroker0);
          _item.buyBroker1 = _cursor.getLong(_cursorIndexOfBuyBroker1);
          _item.buyBroker2 = _cursor.getLong(_cursorIndexOfBuyBroker2);
          _item.buyBroker3 = _cursor.getLong(_cursorIndexOfBuyBroker3);
          _item.buyBroker4 = _cursor.getLong(_cursorIndexOfBuyBroker4);
          _item.buyBroker5 = _cursor.getLong(_cursorIndexOfBuyBroker5);
          _item.buyBroker6 = _cursor.getLong(_cursorIndexOfBuyBroker6);
          _item.buyBroker7 = _cursor.getLong(_cursorIndexOfBuyBroker7);
          _item.buyBroker8 = _cursor.getLong(_cursorIndexOfBuyBroker8);
          _item.buyBroker9 = _cursor.getLong(_cursorIndexOfBuyBroker9);
          _item.sellPrice0 = _cursor.getDouble(_cursorIndexOfSellPrice0);
          _item.sellPrice1 = _cursor.getDouble(_cursorIndexOfSellPrice1);
          _item.sellPrice2 = _cursor.getDouble(_cursorIndexOfSellPrice2);
          _item.sellPrice3 = _cursor.getDouble(_cursorIndexOfSellPrice3);
          _item.sellPrice4 = _cursor.getDouble(_cursorIndexOfSellPrice4);
          _item.sellPrice5 = _cursor.getDouble(_cursorIndexOfSellPrice5);
          _item.sellPrice6 = _cursor.getDouble(_cursorIndexOfSellPrice6);
          _item.sellPrice7 = _cursor.getDouble(_cursorIndexOfSellPrice7);
          _item.sellPrice8 = _cursor.getDouble(_cursorIndexOfSellPrice8);
          _item.sellPrice9 = _cursor.getDouble(_cursorIndexOfSellPrice9);
          _item.sellVolume0 = _cursor.getDouble(_cursorIndexOfSellVolume0);
          _item.sellVolume1 = _cursor.getDouble(_cursorIndexOfSellVolume1);
          _item.sellVolume2 = _cursor.getDouble(_cursorIndexOfSellVolume2);
          _item.sellVolume3 = _cursor.getDouble(_cursorIndexOfSellVolume3);
          _item.sellVolume4 = _cursor.getDouble(_cursorIndexOfSellVolume4);
          _item.sellVolume5 = _cursor.getDouble(_cursorIndexOfSellVolume5);
          _item.sellVolume6 = _cursor.getDouble(_cursorIndexOfSellVolume6);
          _item.sellVolume7 = _cursor.getDouble(_cursorIndexOfSellVolume7);
          _item.sellVolume8 = _cursor.getDouble(_cursorIndexOfSellVolume8);
          _item.sellVolume9 = _cursor.getDouble(_cursorIndexOfSellVolume9);
          _item.sellBroker0 = _cursor.getLong(_cursorIndexOfSellBroker0);
          _item.sellBroker1 = _cursor.getLong(_cursorIndexOfSellBroker1);
          _item.sellBroker2 = _cursor.getLong(_cursorIndexOfSellBroker2);
          _item.sellBroker3 = _cursor.getLong(_cursorIndexOfSellBroker3);
          _item.sellBroker4 = _cursor.getLong(_cursorIndexOfSellBroker4);
          _item.sellBroker5 = _cursor.getLong(_cursorIndexOfSellBroker5);
          _item.sellBroker6 = _cursor.getLong(_cursorIndexOfSellBroker6);
          _item.sellBroker7 = _cursor.getLong(_cursorIndexOfSellBroker7);
          _item.sellBroker8 = _cursor.getLong(_cursorIndexOfSellBroker8);
          _item.sellBroker9 = _cursor.getLong(_cursorIndexOfSellBroker9);
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _item.endDate = null;
          } else {
            _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
          }
          _item.strikePrice = _cursor.getDouble(_cursorIndexOfStrikePrice);
          _item.referencePrice = _cursor.getDouble(_cursorIndexOfReferencePrice);
          _item.referenceLowerPrice = _cursor.getDouble(_cursorIndexOfReferenceLowerPrice);
          _item.referenceUpperPrice = _cursor.getDouble(_cursorIndexOfReferenceUpperPrice);
          if (_cursor.isNull(_cursorIndexOfOrderImbDirection)) {
            _item.orderImbDirection = null;
          } else {
            _item.orderImbDirection = _cursor.getString(_cursorIndexOfOrderImbDirection);
          }
          _item.orderImbQuantity = _cursor.getDouble(_cursorIndexOfOrderImbQuantity);
        // Each row becomes a new SymbolData, so no object is shared between rows or between calls.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both success and failure.
      _cursor.close();
      // Returns the pooled query for reuse; callers that pass a query here give up ownership of
      // it.
      _statement.release();
    }
  }

  /**
   * Returns an empty list that cannot be modified, since every column here maps to a String, a
   * boxed Long or a primitive.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
