/*
 * Implements PreChatRoomCodeDao on a RoomDatabase with Room's adapter and statement classes. The
 * constructor builds one adapter per write operation plus a shared statement for the wipe. Each
 * adapter holds its SQL and maps a PreChatRoomCodeBean's three string fields to numbered
 * placeholders. Every write runs inside its own transaction, which is marked successful only after
 * the statement returns, so a throw rolls it back. The lookup binds both keys, reads at most one
 * row and copies its columns into a new bean.
 */
package com.obtato.zytg.db.chatSocket;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreChatRoomCodeDao_Impl implements PreChatRoomCodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PreChatRoomCodeBean> __insertionAdapterOfPreChatRoomCodeBean;

  private final EntityDeletionOrUpdateAdapter<PreChatRoomCodeBean> __deletionAdapterOfPreChatRoomCodeBean;

  private final EntityDeletionOrUpdateAdapter<PreChatRoomCodeBean> __updateAdapterOfPreChatRoomCodeBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PreChatRoomCodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds qyUserId, roomCode and openId to placeholders 1 to 3 in column order; a null field is
    // bound as SQL NULL instead of being passed to bindString.
    this.__insertionAdapterOfPreChatRoomCodeBean = new EntityInsertionAdapter<PreChatRoomCodeBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `roomCode_data` (`qyUserId`,`roomCode`,`openId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreChatRoomCodeBean value) {
        if (value.getQyUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQyUserId());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoomCode());
        }
        if (value.getOpenId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOpenId());
        }
      }
    };
    // Deletes by qyUserId alone, so the bean's roomCode and openId are ignored; a bean with a null
    // qyUserId removes nothing, since NULL = NULL is not true in SQL.
    this.__deletionAdapterOfPreChatRoomCodeBean = new EntityDeletionOrUpdateAdapter<PreChatRoomCodeBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `roomCode_data` WHERE `qyUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreChatRoomCodeBean value) {
        if (value.getQyUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQyUserId());
        }
      }
    };
    // Writes all three columns and finds the row by the bean's qyUserId, which is bound twice, as
    // placeholders 1 and 4; OR REPLACE lets SQLite delete any other row the new values would clash
    // with on a unique column.
    this.__updateAdapterOfPreChatRoomCodeBean = new EntityDeletionOrUpdateAdapter<PreChatRoomCodeBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `roomCode_data` SET `qyUserId` = ?,`roomCode` = ?,`openId` = ? WHERE `qyUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreChatRoomCodeBean value) {
        if (value.getQyUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQyUserId());
        }
        if (value.getRoomCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRoomCode());
        }
        if (value.getOpenId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOpenId());
        }
        if (value.getQyUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQyUserId());
        }
      }
    };
    // One prepared statement reused across deleteAll calls; acquire hands it out and release takes
    // it back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from roomCode_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(PreChatRoomCodeBean... preChatRoomCodeBeans) {
    // Room check that rejects calls made inside a suspending (coroutine) transaction before any
    // blocking work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction, so if any insert throws, none of the beans are
      // kept; an empty array writes nothing.
      __insertionAdapterOfPreChatRoomCodeBean.insert(preChatRoomCodeBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(PreChatRoomCodeBean preChatRoomCodeBean) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row has that qyUserId.
      _total +=__deletionAdapterOfPreChatRoomCodeBean.handle(preChatRoomCodeBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(PreChatRoomCodeBean preChatRoomCodeBean) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count is 0 when no stored row has the bean's qyUserId, and in that case nothing is
      // inserted.
      _total +=__updateAdapterOfPreChatRoomCodeBean.handle(preChatRoomCodeBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and is given back in the finally block
    // after the transaction ends, so it is returned even if the delete throws.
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
  public PreChatRoomCodeBean queryPreChatRoomCode(String qyUserId, String openId) {
    final String _sql = "select *from roomCode_data where `qyUserId`=? and `openId`=?";
    // Takes a pooled query object sized for two arguments; it is released only after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (qyUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, qyUserId);
    }
    _argIndex = 2;
    if (openId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, openId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name so the mapping holds whatever column order select * gives; a
      // missing column throws.
      final int _cursorIndexOfQyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "qyUserId");
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "openId");
      final PreChatRoomCodeBean _result;
      // An empty result gives null, and so does any call with a null argument, because that
      // argument is compared with = and never matches.
      if(_cursor.moveToFirst()) {
        _result = new PreChatRoomCodeBean();
        final String _tmpQyUserId;
        if (_cursor.isNull(_cursorIndexOfQyUserId)) {
          _tmpQyUserId = null;
        } else {
          _tmpQyUserId = _cursor.getString(_cursorIndexOfQyUserId);
        }
        _result.setQyUserId(_tmpQyUserId);
        final String _tmpRoomCode;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _tmpRoomCode = null;
        } else {
          _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
        }
        _result.setRoomCode(_tmpRoomCode);
        final String _tmpOpenId;
        if (_cursor.isNull(_cursorIndexOfOpenId)) {
          _tmpOpenId = null;
        } else {
          _tmpOpenId = _cursor.getString(_cursorIndexOfOpenId);
        }
        _result.setOpenId(_tmpOpenId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All three columns are strings, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
