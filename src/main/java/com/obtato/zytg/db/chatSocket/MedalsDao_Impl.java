/*
 * Implements MedalsDao on a RoomDatabase. The constructor prepares an insert adapter, an update
 * adapter and a shared delete statement, and each write wraps its statement in its own
 * transaction. The user medal map goes through MedalsConverter as JSON on write and back on read,
 * with roomCode as the key. setTransactionSuccessful comes before endTransaction, so an exception
 * while binding or executing rolls the work back.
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

import com.obtato.zytg.model.bean.SendMedalInfoBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MedalsDao_Impl implements MedalsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomMedalsBean> __insertionAdapterOfRoomMedalsBean;

  private final MedalsConverter __medalsConverter = new MedalsConverter();

  private final EntityDeletionOrUpdateAdapter<RoomMedalsBean> __updateAdapterOfRoomMedalsBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MedalsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomMedalsBean = new EntityInsertionAdapter<RoomMedalsBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an existing roomCode replaces that room's row instead of
        // failing.
        return "INSERT OR REPLACE INTO `room_medals_data` (`roomCode`,`userMedalMap`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomMedalsBean value) {
        if (value.getRoomCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoomCode());
        }
        final String _tmp;
        // The map is turned into text first; Gson gives the text null for a null map, so column 2
        // holds that text.
        _tmp = __medalsConverter.objectToString(value.getUserMedalMap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfRoomMedalsBean = new EntityDeletionOrUpdateAdapter<RoomMedalsBean>(__db) {
      @Override
      public String createQuery() {
        // roomCode is bound twice: once as the new value and once, in the third slot, as the WHERE
        // key.
        return "UPDATE OR REPLACE `room_medals_data` SET `roomCode` = ?,`userMedalMap` = ? WHERE `roomCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomMedalsBean value) {
        if (value.getRoomCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoomCode());
        }
        final String _tmp;
        _tmp = __medalsConverter.objectToString(value.getUserMedalMap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // A null roomCode binds NULL here, and roomCode = NULL matches no row, so the update
        // changes nothing and returns 0.
        if (value.getRoomCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoomCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from room_medals_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(RoomMedalsBean... roomMedalsBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans in the varargs array are written in this one transaction, so either all of them
      // land or none do.
      __insertionAdapterOfRoomMedalsBean.insert(roomMedalsBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(RoomMedalsBean roomMedalsBean) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle gives the number of rows the UPDATE changed, which is 0 when no row has that
      // roomCode.
      _total +=__updateAdapterOfRoomMedalsBean.handle(roomMedalsBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is shared across calls; the release in finally returns it for reuse.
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
  public RoomMedalsBean queryRoomMedalsBean(String channelId) {
    final String _sql = "select *from room_medals_data where `roomCode`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelId binds NULL, which matches no row, so the method returns null.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the table lacks either column, rather than reading a wrong index.
      final int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
      final int _cursorIndexOfUserMedalMap = CursorUtil.getColumnIndexOrThrow(_cursor, "userMedalMap");
      final RoomMedalsBean _result;
      // Only the first row is read; an empty cursor yields null, not an empty bean.
      if(_cursor.moveToFirst()) {
        _result = new RoomMedalsBean();
        final String _tmpRoomCode;
        if (_cursor.isNull(_cursorIndexOfRoomCode)) {
          _tmpRoomCode = null;
        } else {
          _tmpRoomCode = _cursor.getString(_cursorIndexOfRoomCode);
        }
        _result.setRoomCode(_tmpRoomCode);
        final HashMap<Integer,SendMedalInfoBean> _tmpUserMedalMap;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUserMedalMap)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUserMedalMap);
        }
        // Stored text null, or a NULL column, comes back as a null map, so callers must check
        // getUserMedalMap.
        _tmpUserMedalMap = __medalsConverter.stringToObject(_tmp);
        _result.setUserMedalMap(_tmpUserMedalMap);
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
   * Empty because this class creates MedalsConverter directly as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
