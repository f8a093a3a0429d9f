/*
 * Implements VideoDao against a RoomDatabase. The constructor prepares one insertion adapter and
 * two reusable statements, and each method binds its arguments, runs through __db, then releases
 * what it borrowed. Writes follow beginTransaction, setTransactionSuccessful and endTransaction in
 * that order, so a thrown exception leaves endTransaction to roll the change back. Reads map the
 * first cursor row onto a new VideoDigest, carry SQL NULL into the nullable fields, and return
 * null when no row matches. Shared statements and pooled queries are released in finally blocks so
 * that later calls can reuse them.
 */
package com.obtato.zytg.db.video;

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
public final class VideoDao_Impl implements VideoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VideoDigest> __insertionAdapterOfVideoDigest;

    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public VideoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in the SQL fixes bind indexes 1 to 5, so changing one means changing
        // the other.
        this.__insertionAdapterOfVideoDigest = new EntityInsertionAdapter<VideoDigest>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a video_id of 0 into NULL so that SQLite assigns a new id.
                // Inserting a digest with video_id 0 adds a row, while video_id 7 replaces row 7
                // under OR REPLACE.
                return "INSERT OR REPLACE INTO `video_digest` (`video_id`,`user_id`,`video_code`,`video_time`,`video_time_all`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoDigest value) {
                // video_id and user_id are primitive ints and are always bound as numbers. The
                // String and Long fields are bound as NULL when they are null.
                stmt.bindLong(1, value.video_id);
                stmt.bindLong(2, value.user_id);
                if (value.video_code == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.video_code);
                }

                if (value.video_time == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.video_time);
                }
                if (value.video_time_all == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.video_time_all);
                }
            }
        };
        // SharedSQLiteStatement compiles the query once and hands the same statement to later
        // acquire calls when it is free.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE video_digest SET video_time = ? WHERE video_code = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "delete from video_digest";
                return _query;
            }
        };
    }

    @Override
    public void insert(VideoDigest... digests) {
        // The whole varargs array is written inside one transaction, so either every digest is
        // stored or, if any bind or insert throws, none is.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfVideoDigest.insert(digests);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(long state, String video_code) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction starts. A null video_code binds NULL, and
        // since NULL = NULL is not true in SQL, such an update changes no row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        if (video_code == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, video_code);
        }
        // setTransactionSuccessful is reached only if executeUpdateDelete returns. endTransaction
        // then commits; otherwise it rolls back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction so the statement is free for the next update even when
            // the execute throws.
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The row count from executeUpdateDelete is the method's result, for example 3 when
            // three digests existed.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public VideoDigest findByvideocode(String video_code) {
        final String _sql = "SELECT * FROM video_digest WHERE video_code IN (?)";
        // Borrows a pooled query with one bind slot. IN (?) with a single value matches the same
        // rows as equality.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (video_code == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, video_code);
        }
        __db.assertNotSuspendingTransaction();
        // Passing false to DBUtil.query means the cursor is not copied, so it stays open until the
        // finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if a column is missing from the result, instead
            // of reading from an invalid index.
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfVideoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "video_code");
            final int _cursorIndexOfVideoTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_time");
            final int _cursorIndexOfVideoTimeall = CursorUtil.getColumnIndexOrThrow(_cursor, "video_time_all");
            final VideoDigest _result;
            // Only the first row is read. If several digests share the code the rest are ignored,
            // and with no match the result is null.
            if (_cursor.moveToFirst()) {
                _result = new VideoDigest();
                _result.video_id = _cursor.getInt(_cursorIndexOfVideoId);
                _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
                // The int fields are read directly, while the three reference fields go through
                // isNull so that SQL NULL becomes Java null.
                if (_cursor.isNull(_cursorIndexOfVideoCode)) {
                    _result.video_code = null;
                } else {
                    _result.video_code = _cursor.getString(_cursorIndexOfVideoCode);
                }

                if (_cursor.isNull(_cursorIndexOfVideoTime)) {
                    _result.video_time = null;
                } else {
                    _result.video_time = _cursor.getLong(_cursorIndexOfVideoTime);
                }
                if (_cursor.isNull(_cursorIndexOfVideoTimeall)) {
                    _result.video_time_all = null;
                } else {
                    _result.video_time_all = _cursor.getLong(_cursorIndexOfVideoTimeall);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query both run even when a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VideoDigest findByuserid(int user_id) {
        final String _sql = "SELECT * FROM video_digest WHERE user_id IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // user_id is a primitive int, so no null branch is needed here, unlike in findByvideocode.
        _statement.bindLong(_argIndex, user_id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfVideoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "video_code");
            final int _cursorIndexOfVideoTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_time");
            final int _cursorIndexOfVideoTimeall = CursorUtil.getColumnIndexOrThrow(_cursor, "video_time_all");
            final VideoDigest _result;
            // Same mapping as findByvideocode: first row only, and null when user_id has no
            // digest.
            if (_cursor.moveToFirst()) {
                _result = new VideoDigest();
                _result.video_id = _cursor.getInt(_cursorIndexOfVideoId);
                _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
                if (_cursor.isNull(_cursorIndexOfVideoCode)) {
                    _result.video_code = null;
                } else {
                    _result.video_code = _cursor.getString(_cursorIndexOfVideoCode);
                }

                if (_cursor.isNull(_cursorIndexOfVideoTime)) {
                    _result.video_time = null;
                } else {
                    _result.video_time = _cursor.getLong(_cursorIndexOfVideoTime);
                }
                if (_cursor.isNull(_cursorIndexOfVideoTimeall)) {
                    _result.video_time_all = null;
                } else {
                    _result.video_time_all = _cursor.getLong(_cursorIndexOfVideoTimeall);
                }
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
     * Empty because every column maps to an int, Long or String, none of which needs a type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
