/*
 * Maps the biometric record interface onto SQLite through Room: writes run inside a transaction
 * through a shared insertion adapter or reusable compiled statements, and both reads share
 * querySingle, which turns the first cursor row into a record. The three helper objects are built
 * once in the constructor and reused; the update and delete statements are acquired per call and
 * released in finally. Every method asserts it is not inside a suspending transaction before
 * touching the database.
 */
package com.obtato.zytg.db.biomitric;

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
public final class BiometricDao_Impl implements BiometricDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BiometricInfo> __insertionAdapterOfBiometricInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLoginTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPhone;

  public BiometricDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBiometricInfo = new EntityInsertionAdapter<BiometricInfo>(__db) {
      @Override
      public String createQuery() {
        // One record per phone: saving again for the same phone replaces the old record.
        return "INSERT OR REPLACE INTO `biometric_info` (`phone`,`userId`,`privateKey`,`loginTime`) VALUES (?,?,?,?)";
      }

      // Binds the four columns in INSERT order; null strings bind as SQL NULL, and loginTime, a
      // primitive, always binds as a number, 0 when never set.
      @Override
      public void bind(SupportSQLiteStatement stmt, BiometricInfo value) {
        if (value.getPhone() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhone());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrivateKey());
        }
        stmt.bindLong(4, value.getLoginTime());
      }
    };
    this.__preparedStmtOfUpdateLoginTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update biometric_info set loginTime = ? where phone = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPhone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from biometric_info where phone = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BiometricInfo biometricInfo) {
    // Only setTransactionSuccessful marks the write to commit; if insert throws, endTransaction
    // rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBiometricInfo.insert(biometricInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BiometricInfo queryByPhone(String phone) {
    final String _sql = "select * from biometric_info where phone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null phone binds NULL, and phone = NULL is never true in SQL, so the query finds nothing
    // and returns null.
    if (phone == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, phone);
    }
    return querySingle(_statement);
  }

  @Override
  public BiometricInfo queryNewest() {
    // Sorting by loginTime descending and keeping one row picks the most recent login; an empty
    // table gives null.
    final String _sql = "select * from biometric_info order by loginTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return querySingle(_statement);
  }

  @Override
  public int updateLoginTime(String phone, long loginTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLoginTime.acquire();
    _stmt.bindLong(1, loginTime);
    if (phone == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, phone);
    }
    __db.beginTransaction();
    try {
      // Returns the count of rows changed, 0 when the phone has no record, so a caller can tell a
      // miss from an update.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the next call can reuse the statement, even when
      // the update threw.
      __preparedStmtOfUpdateLoginTime.release(_stmt);
    }
  }

  @Override
  public int deleteByPhone(String phone) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPhone.acquire();
    if (phone == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, phone);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; 0 means no record for that phone.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPhone.release(_stmt);
    }
  }

  private BiometricInfo querySingle(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, so the select * column order does not matter; a
      // missing column throws.
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateKey");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final BiometricInfo _result;
      // Only the first row is read; no row yields null rather than an empty record.
      if (_cursor.moveToFirst()) {
        _result = new BiometricInfo();
        _result.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setPrivateKey(_cursor.isNull(_cursorIndexOfPrivateKey) ? null : _cursor.getString(_cursorIndexOfPrivateKey));
        _result.setLoginTime(_cursor.getLong(_cursorIndexOfLoginTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query hand them back on every path, including a
      // thrown read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column is a string or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
