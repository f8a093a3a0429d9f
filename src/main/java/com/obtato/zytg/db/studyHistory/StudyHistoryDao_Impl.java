/*
 * Stores and reads study history records in the SQLite table study_digest through the Room
 * library, converting between StudyHistoryDigest objects and rows of thirty-two columns. Writes go
 * through statement objects built once in the constructor and kept in fields: an insert-or-replace
 * adapter, a delete-by-key adapter, an update-by-key adapter, and two shared delete statements.
 * Each write runs inside its own transaction on the RoomDatabase passed in. Reads fill a pooled
 * query with the arguments, run it, then copy every column, found by name, into a fresh
 * StudyHistoryDigest. Every public method blocks the calling thread and first checks that it is
 * not inside a suspending transaction.
 */
package com.obtato.zytg.db.studyHistory;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * Implements StudyHistoryDao with explicit column mapping. The order of the thirty-two columns in
 * the INSERT and UPDATE strings must match bind positions 1 to 32 in both bind methods, and each
 * reader looks columns up by name. A new column therefore needs edits in the column lists, both
 * bind methods and all three readers, or values land in the wrong columns or reads throw.
 */
public final class StudyHistoryDao_Impl implements StudyHistoryDao {
  /**
   * Database that every statement here is compiled against and every transaction is opened on.
   * Because beginTransaction nests, a call made while the caller already holds a transaction on
   * this database joins it, and nothing is committed until the outer transaction ends.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole digest with INSERT OR REPLACE; one instance serves every insert call and every
   * element of its varargs array.
   */
  private final EntityInsertionAdapter<StudyHistoryDigest> __insertionAdapterOfStudyHistoryDigest;

  /**
   * Deletes one row matched only by the digest's p_id; the other fields of the passed object play
   * no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<StudyHistoryDigest> __deletionAdapterOfStudyHistoryDigest;

  /**
   * Overwrites all columns of the row whose study_p_id equals the digest's p_id, with that same
   * p_id used both as a new value and as the key.
   */
  private final EntityDeletionOrUpdateAdapter<StudyHistoryDigest> __updateAdapterOfStudyHistoryDigest;

  /**
   * Reusable statement that removes every row whose study_last_show_at lies below a given
   * threshold.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteList;

  /**
   * Reusable statement that removes all rows of the table at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every write statement up front as anonymous subclasses tied to the same database. The
   * SQL text is only returned from createQuery, which the library calls when it needs a compiled
   * statement, so constructing this object runs no SQL.
   */
  public StudyHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Its bind method fills placeholders in the exact column order of the INSERT list below:
    // position 1 is study_p_id and position 32 is study_course_completed.
    this.__insertionAdapterOfStudyHistoryDigest = new EntityInsertionAdapter<StudyHistoryDigest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a uniqueness constraint is
        // deleted and the new one written, instead of the insert failing. nullif(?, 0) turns a
        // p_id of 0 into NULL, so an object holding 0 does not store 0 as its key and the table
        // definition decides the value; a p_id of 5 is passed through and stored as 5.
        return "INSERT OR REPLACE INTO `study_digest` (`study_p_id`,`study_type`,`study_category_code`,`study_article_id`,`study_title`,`study_summary`,`study_thumb_cdn_url`,`study_add_time`,`study_exist_demo_url`,`study_is_invalid`,`study_access_deny`,`study_access_level`,`study_owner_name`,`study_owner_avatar`,`study_category_key`,`study_category_name`,`study_file_size`,`study_file_name`,`study_file_url`,`study_show_title`,`study_media_type`,`study_source_url`,`study_last_show_time`,`study_video_duration`,`study_played_duration`,`study_played_progress`,`study_course_video_cnt`,`study_played_cnt`,`study_course_code`,`study_course_name`,`study_last_show_at`,`study_course_completed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudyHistoryDigest value) {
        // p_id is bound as a number at position 1 on every call; the nullif in the SQL, not this
        // line, handles the 0 case.
        stmt.bindLong(1, value.getP_id());
        // Each nullable string gets an explicit bindNull, because bindString does not accept a
        // null value. A null type therefore becomes SQL NULL, and the readers turn it back into
        // null.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getCategory_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_code());
        }
        if (value.getArticle_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArticle_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSummary());
        }
        if (value.getThumb_cdn_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumb_cdn_url());
        }
        if (value.getAdd_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdd_time());
        }
        // These three integer fields are bound with bindLong and no null branch, so whatever the
        // getter returns, including 0, is written as is.
        stmt.bindLong(9, value.getExist_demo_url());
        stmt.bindLong(10, value.getIs_invalid());
        stmt.bindLong(11, value.getAccess_deny());
        if (value.getAccess_level() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccess_level());
        }
        if (value.getOwner_name() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwner_name());
        }
        if (value.getOwner_avatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwner_avatar());
        }
        if (value.getCategory_key() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCategory_key());
        }
        if (value.getCategory_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory_name());
        }
        if (value.getFile_size() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFile_size());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFile_name());
        }
        if (value.getFile_url() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFile_url());
        }
        if (value.getShow_title() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getShow_title());
        }
        if (value.getMedia_type() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMedia_type());
        }
        if (value.getSource_url() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSource_url());
        }
        if (value.getLast_show_time() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLast_show_time());
        }
        if (value.getVideo_duration() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideo_duration());
        }
        if (value.getPlayed_duration() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPlayed_duration());
        }
        // Progress and the two counts go in as numbers at positions 26 to 28, between the string
        // duration fields and course_code, matching the INSERT column list.
        stmt.bindLong(26, value.getPlayed_progress());
        stmt.bindLong(27, value.getCourse_video_cnt());
        stmt.bindLong(28, value.getPlayed_cnt());
        if (value.getCourse_code() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCourse_code());
        }
        if (value.getCourse_name() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCourse_name());
        }
        // last_show_at is bound as a long at position 31; it is the column deleteList compares
        // against its threshold.
        stmt.bindLong(31, value.getLast_show_at());
        // Position 32 is the last placeholder; a new column needs a bind after this one and a
        // matching name at the end of the INSERT list.
        if (value.getCourse_completed() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCourse_completed());
        }
      }
    };
    // Delete adapter with a single placeholder, so its bind method ignores every field except
    // p_id.
    this.__deletionAdapterOfStudyHistoryDigest = new EntityDeletionOrUpdateAdapter<StudyHistoryDigest>(__db) {
      @Override
      public String createQuery() {
        // Matches rows whose study_p_id equals the bound value; a digest whose p_id matches no row
        // deletes nothing.
        return "DELETE FROM `study_digest` WHERE `study_p_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudyHistoryDigest value) {
        // Bound without nullif, so a digest with p_id 0 only deletes a row actually stored with
        // key 0.
        stmt.bindLong(1, value.getP_id());
      }
    };
    // Update adapter that rewrites every column of a row located by its key.
    this.__updateAdapterOfStudyHistoryDigest = new EntityDeletionOrUpdateAdapter<StudyHistoryDigest>(__db) {
      @Override
      public String createQuery() {
        // Thirty-three placeholders: 1 to 32 for the SET list in the same column order as the
        // INSERT, and 33 for the WHERE key. OR REPLACE means that if the new values clash with a
        // different row on a uniqueness constraint, that other row is removed instead of the
        // update failing.
        return "UPDATE OR REPLACE `study_digest` SET `study_p_id` = ?,`study_type` = ?,`study_category_code` = ?,`study_article_id` = ?,`study_title` = ?,`study_summary` = ?,`study_thumb_cdn_url` = ?,`study_add_time` = ?,`study_exist_demo_url` = ?,`study_is_invalid` = ?,`study_access_deny` = ?,`study_access_level` = ?,`study_owner_name` = ?,`study_owner_avatar` = ?,`study_category_key` = ?,`study_category_name` = ?,`study_file_size` = ?,`study_file_name` = ?,`study_file_url` = ?,`study_show_title` = ?,`study_media_type` = ?,`study_source_url` = ?,`study_last_show_time` = ?,`study_video_duration` = ?,`study_played_duration` = ?,`study_played_progress` = ?,`study_course_video_cnt` = ?,`study_played_cnt` = ?,`study_course_code` = ?,`study_course_name` = ?,`study_last_show_at` = ?,`study_course_completed` = ? WHERE `study_p_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudyHistoryDigest value) {
        // The key is written back into its own column at position 1; since the same p_id also
        // fills the WHERE placeholder at 33, the matched row keeps its key.
        stmt.bindLong(1, value.getP_id());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getCategory_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_code());
        }
        if (value.getArticle_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArticle_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSummary());
        }
        if (value.getThumb_cdn_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumb_cdn_url());
        }
        if (value.getAdd_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdd_time());
        }
        stmt.bindLong(9, value.getExist_demo_url());
        stmt.bindLong(10, value.getIs_invalid());
        stmt.bindLong(11, value.getAccess_deny());
        if (value.getAccess_level() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccess_level());
        }
        if (value.getOwner_name() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwner_name());
        }
        if (value.getOwner_avatar() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwner_avatar());
        }
        if (value.getCategory_key() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCategory_key());
        }
        if (value.getCategory_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory_name());
        }
        if (value.getFile_size() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFile_size());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFile_name());
        }
        if (value.getFile_url() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFile_url());
        }
        if (value.getShow_title() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getShow_title());
        }
        if (value.getMedia_type() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMedia_type());
        }
        if (value.getSource_url() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSource_url());
        }
        if (value.getLast_show_time() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLast_show_time());
        }
        if (value.getVideo_duration() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVideo_duration());
        }
        if (value.getPlayed_duration() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPlayed_duration());
        }
        stmt.bindLong(26, value.getPlayed_progress());
        stmt.bindLong(27, value.getCourse_video_cnt());
        stmt.bindLong(28, value.getPlayed_cnt());
        if (value.getCourse_code() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCourse_code());
        }
        if (value.getCourse_name() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCourse_name());
        }
        stmt.bindLong(31, value.getLast_show_at());
        if (value.getCourse_completed() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCourse_completed());
        }
        // Position 33 picks the row to change. If no row holds this p_id, the UPDATE changes
        // nothing, inserts nothing, and handle reports 0.
        stmt.bindLong(33, value.getP_id());
      }
    };
    // Shared statement for the age-based delete; acquire and release in deleteList hand out this
    // one compiled statement each time it is free.
    this.__preparedStmtOfDeleteList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict: with a threshold of 1000, a row whose study_last_show_at is
        // 999 is removed and a row holding exactly 1000 stays.
        final String _query = "delete from study_digest where study_last_show_at < (?)";
        return _query;
      }
    };
    // Shared statement with no placeholders, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so executing it removes every row in study_digest.
        final String _query = "delete from study_digest";
        return _query;
      }
    };
  }

  /**
   * Writes every given digest in one transaction. If any row fails, setTransactionSuccessful is
   * skipped, endTransaction rolls back, and none of the batch is kept. An empty array opens and
   * commits a transaction without writing anything.
   */
  @Override
  public void insert(final StudyHistoryDigest... digests) {
    // Room's check that the calling thread is not inside a suspending transaction; every method of
    // this class starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the INSERT OR REPLACE once per element in array order, so when two
      // elements clash on a uniqueness constraint the later one is the row that remains.
      __insertionAdapterOfStudyHistoryDigest.insert(digests);
      // Marks the transaction for commit; reached only if every insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, committing if the transaction was marked
      // successful and rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the digest's p_id inside a transaction and returns the number of rows
   * removed, 0 when no such row exists.
   */
  @Override
  public int delete(final StudyHistoryDigest digest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds p_id, runs the DELETE and returns the number of rows it changed, which is
      // added to the starting 0.
      _total +=__deletionAdapterOfStudyHistoryDigest.handle(digest);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row keyed by the digest's p_id with all of its fields and returns how many rows
   * changed; 0 means no row had that key and nothing was written.
   */
  @Override
  public int update(final StudyHistoryDigest digest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds all 33 placeholders, runs the UPDATE and returns the changed-row count.
      _total +=__updateAdapterOfStudyHistoryDigest.handle(digest);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose study_last_show_at is below lastShowAt and returns how many were
   * removed.
   */
  @Override
  public int deleteList(final long lastShowAt) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it is released in the finally below, and a statement
    // still held makes later calls build a new one instead of reusing it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteList.acquire();
    int _argIndex = 1;
    // Bound before the transaction opens; binding only fills the placeholder and touches no rows.
    _stmt.bindLong(_argIndex, lastShowAt);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The transaction ends before the statement is released, and both happen whether the delete
      // succeeded or threw.
      __preparedStmtOfDeleteList.release(_stmt);
    }
  }

  /**
   * Removes all rows inside a transaction and returns how many were deleted; on an empty table the
   * result is 0.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows; no arguments are bound because the statement has no
      // placeholders.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Hands the shared statement back after the transaction has ended, on both the success and
      // the exception path.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Looks up one digest by course code and returns it, or null when no row matches.
   */
  @Override
  public StudyHistoryDigest queryByCourseCode(final String course_code) {
    // Only rows whose study_course_code equals the argument qualify. There is no ORDER BY, so if
    // several rows share a code, the one returned is whichever SQLite yields first.
    final String _sql = "select *from study_digest where study_course_code = (?)";
    // Pooled query object with room for one argument; it is handed back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as NULL, and since NULL = NULL is not true in SQL, no row matches and
    // the method returns null.
    if (course_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, course_code);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread, without copying the cursor and with no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before any row is read; a column missing from
      // the result throws IllegalArgumentException instead of filling a field from the wrong
      // column.
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "study_p_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "study_type");
      final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_code");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "study_article_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "study_title");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "study_summary");
      final int _cursorIndexOfThumbCdnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_thumb_cdn_url");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "study_add_time");
      final int _cursorIndexOfExistDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_exist_demo_url");
      final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "study_is_invalid");
      final int _cursorIndexOfAccessDeny = CursorUtil.getColumnIndexOrThrow(_cursor, "study_access_deny");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "study_access_level");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_owner_name");
      final int _cursorIndexOfOwnerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "study_owner_avatar");
      final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_key");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_size");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_name");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_url");
      final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "study_show_title");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "study_media_type");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_source_url");
      final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "study_last_show_time");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "study_video_duration");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_duration");
      final int _cursorIndexOfPlayedProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_progress");
      final int _cursorIndexOfCourseVideoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_video_cnt");
      final int _cursorIndexOfPlayedCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_cnt");
      final int _cursorIndexOfCourseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_code");
      final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_name");
      final int _cursorIndexOfLastShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_last_show_at");
      final int _cursorIndexOfCourseCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_completed");
      // Assigned in both branches of the if below, so it is null exactly when the cursor has no
      // rows.
      final StudyHistoryDigest _result;
      // Only the first row is read; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new StudyHistoryDigest();
        final int _tmpP_id;
        // p_id is read with getInt, so the key is held in the object as an int even though it was
        // written with bindLong.
        _tmpP_id = _cursor.getInt(_cursorIndexOfPId);
        _result.setP_id(_tmpP_id);
        final String _tmpType;
        // Every string column checks isNull first, so SQL NULL becomes Java null rather than
        // depending on what getString gives for a null field.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpCategory_code;
        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
          _tmpCategory_code = null;
        } else {
          _tmpCategory_code = _cursor.getString(_cursorIndexOfCategoryCode);
        }
        _result.setCategory_code(_tmpCategory_code);
        final String _tmpArticle_id;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticle_id = null;
        } else {
          _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
        }
        _result.setArticle_id(_tmpArticle_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _result.setSummary(_tmpSummary);
        final String _tmpThumb_cdn_url;
        if (_cursor.isNull(_cursorIndexOfThumbCdnUrl)) {
          _tmpThumb_cdn_url = null;
        } else {
          _tmpThumb_cdn_url = _cursor.getString(_cursorIndexOfThumbCdnUrl);
        }
        _result.setThumb_cdn_url(_tmpThumb_cdn_url);
        final String _tmpAdd_time;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAdd_time = null;
        } else {
          _tmpAdd_time = _cursor.getString(_cursorIndexOfAddTime);
        }
        _result.setAdd_time(_tmpAdd_time);
        // Numeric columns have no null check; each is read straight into an int and passed to its
        // setter.
        final int _tmpExist_demo_url;
        _tmpExist_demo_url = _cursor.getInt(_cursorIndexOfExistDemoUrl);
        _result.setExist_demo_url(_tmpExist_demo_url);
        final int _tmpIs_invalid;
        _tmpIs_invalid = _cursor.getInt(_cursorIndexOfIsInvalid);
        _result.setIs_invalid(_tmpIs_invalid);
        final int _tmpAccess_deny;
        _tmpAccess_deny = _cursor.getInt(_cursorIndexOfAccessDeny);
        _result.setAccess_deny(_tmpAccess_deny);
        final String _tmpAccess_level;
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _tmpAccess_level = null;
        } else {
          _tmpAccess_level = _cursor.getString(_cursorIndexOfAccessLevel);
        }
        _result.setAccess_level(_tmpAccess_level);
        final String _tmpOwner_name;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwner_name = null;
        } else {
          _tmpOwner_name = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _result.setOwner_name(_tmpOwner_name);
        final String _tmpOwner_avatar;
        if (_cursor.isNull(_cursorIndexOfOwnerAvatar)) {
          _tmpOwner_avatar = null;
        } else {
          _tmpOwner_avatar = _cursor.getString(_cursorIndexOfOwnerAvatar);
        }
        _result.setOwner_avatar(_tmpOwner_avatar);
        final String _tmpCategory_key;
        if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
          _tmpCategory_key = null;
        } else {
          _tmpCategory_key = _cursor.getString(_cursorIndexOfCategoryKey);
        }
        _result.setCategory_key(_tmpCategory_key);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _result.setCategory_name(_tmpCategory_name);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _result.setFile_size(_tmpFile_size);
        final String _tmpFile_name;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFile_name = null;
        } else {
          _tmpFile_name = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFile_name(_tmpFile_name);
        final String _tmpFile_url;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFile_url = null;
        } else {
          _tmpFile_url = _cursor.getString(_cursorIndexOfFileUrl);
        }
        _result.setFile_url(_tmpFile_url);
        final String _tmpShow_title;
        if (_cursor.isNull(_cursorIndexOfShowTitle)) {
          _tmpShow_title = null;
        } else {
          _tmpShow_title = _cursor.getString(_cursorIndexOfShowTitle);
        }
        _result.setShow_title(_tmpShow_title);
        final String _tmpMedia_type;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMedia_type = null;
        } else {
          _tmpMedia_type = _cursor.getString(_cursorIndexOfMediaType);
        }
        _result.setMedia_type(_tmpMedia_type);
        final String _tmpSource_url;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSource_url = null;
        } else {
          _tmpSource_url = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        _result.setSource_url(_tmpSource_url);
        final String _tmpLast_show_time;
        if (_cursor.isNull(_cursorIndexOfLastShowTime)) {
          _tmpLast_show_time = null;
        } else {
          _tmpLast_show_time = _cursor.getString(_cursorIndexOfLastShowTime);
        }
        _result.setLast_show_time(_tmpLast_show_time);
        final String _tmpVideo_duration;
        if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
          _tmpVideo_duration = null;
        } else {
          _tmpVideo_duration = _cursor.getString(_cursorIndexOfVideoDuration);
        }
        _result.setVideo_duration(_tmpVideo_duration);
        final String _tmpPlayed_duration;
        if (_cursor.isNull(_cursorIndexOfPlayedDuration)) {
          _tmpPlayed_duration = null;
        } else {
          _tmpPlayed_duration = _cursor.getString(_cursorIndexOfPlayedDuration);
        }
        _result.setPlayed_duration(_tmpPlayed_duration);
        final int _tmpPlayed_progress;
        _tmpPlayed_progress = _cursor.getInt(_cursorIndexOfPlayedProgress);
        _result.setPlayed_progress(_tmpPlayed_progress);
        final int _tmpCourse_video_cnt;
        _tmpCourse_video_cnt = _cursor.getInt(_cursorIndexOfCourseVideoCnt);
        _result.setCourse_video_cnt(_tmpCourse_video_cnt);
        final int _tmpPlayed_cnt;
        _tmpPlayed_cnt = _cursor.getInt(_cursorIndexOfPlayedCnt);
        _result.setPlayed_cnt(_tmpPlayed_cnt);
        final String _tmpCourse_code;
        if (_cursor.isNull(_cursorIndexOfCourseCode)) {
          _tmpCourse_code = null;
        } else {
          _tmpCourse_code = _cursor.getString(_cursorIndexOfCourseCode);
        }
        _result.setCourse_code(_tmpCourse_code);
        final String _tmpCourse_name;
        if (_cursor.isNull(_cursorIndexOfCourseName)) {
          _tmpCourse_name = null;
        } else {
          _tmpCourse_name = _cursor.getString(_cursorIndexOfCourseName);
        }
        _result.setCourse_name(_tmpCourse_name);
        final long _tmpLast_show_at;
        // Read with getLong, matching the long bound on write, so values beyond the int range are
        // not cut to 32 bits.
        _tmpLast_show_at = _cursor.getLong(_cursorIndexOfLastShowAt);
        _result.setLast_show_at(_tmpLast_show_at);
        final String _tmpCourse_completed;
        if (_cursor.isNull(_cursorIndexOfCourseCompleted)) {
          _tmpCourse_completed = null;
        } else {
          _tmpCourse_completed = _cursor.getString(_cursorIndexOfCourseCompleted);
        }
        _result.setCourse_completed(_tmpCourse_completed);
      } else {
        // With no matching row the method returns null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored digest as a new list ordered by study_last_show_time, descending.
   */
  @Override
  public List<StudyHistoryDigest> queryAll() {
    // Sorts on study_last_show_time, the column filled from the string getter, not on the numeric
    // study_last_show_at that deleteList uses. SQLite ranks NULL below every other value, so rows
    // without a study_last_show_time come last in this descending order.
    final String _sql = "select *from study_digest order by study_last_show_time desc";
    // No arguments, so the pooled query is acquired with zero slots and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "study_p_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "study_type");
      final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_code");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "study_article_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "study_title");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "study_summary");
      final int _cursorIndexOfThumbCdnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_thumb_cdn_url");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "study_add_time");
      final int _cursorIndexOfExistDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_exist_demo_url");
      final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "study_is_invalid");
      final int _cursorIndexOfAccessDeny = CursorUtil.getColumnIndexOrThrow(_cursor, "study_access_deny");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "study_access_level");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_owner_name");
      final int _cursorIndexOfOwnerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "study_owner_avatar");
      final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_key");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_size");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_name");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_url");
      final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "study_show_title");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "study_media_type");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_source_url");
      // The index of the sort column is looked up like the others; the ordering itself has already
      // been done by SQLite.
      final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "study_last_show_time");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "study_video_duration");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_duration");
      final int _cursorIndexOfPlayedProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_progress");
      final int _cursorIndexOfCourseVideoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_video_cnt");
      final int _cursorIndexOfPlayedCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_cnt");
      final int _cursorIndexOfCourseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_code");
      final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_name");
      final int _cursorIndexOfLastShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_last_show_at");
      final int _cursorIndexOfCourseCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_completed");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<StudyHistoryDigest> _result = new ArrayList<StudyHistoryDigest>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext reads from row one and the loop ends
      // after the last row.
      while(_cursor.moveToNext()) {
        final StudyHistoryDigest _item;
        // A new object for each row, so entries in the returned list never share state.
        _item = new StudyHistoryDigest();
        final int _tmpP_id;
        _tmpP_id = _cursor.getInt(_cursorIndexOfPId);
        _item.setP_id(_tmpP_id);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpCategory_code;
        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
          _tmpCategory_code = null;
        } else {
          _tmpCategory_code = _cursor.getString(_cursorIndexOfCategoryCode);
        }
        _item.setCategory_code(_tmpCategory_code);
        final String _tmpArticle_id;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticle_id = null;
        } else {
          _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
        }
        _item.setArticle_id(_tmpArticle_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.setSummary(_tmpSummary);
        final String _tmpThumb_cdn_url;
        if (_cursor.isNull(_cursorIndexOfThumbCdnUrl)) {
          _tmpThumb_cdn_url = null;
        } else {
          _tmpThumb_cdn_url = _cursor.getString(_cursorIndexOfThumbCdnUrl);
        }
        _item.setThumb_cdn_url(_tmpThumb_cdn_url);
        final String _tmpAdd_time;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAdd_time = null;
        } else {
          _tmpAdd_time = _cursor.getString(_cursorIndexOfAddTime);
        }
        _item.setAdd_time(_tmpAdd_time);
        final int _tmpExist_demo_url;
        _tmpExist_demo_url = _cursor.getInt(_cursorIndexOfExistDemoUrl);
        _item.setExist_demo_url(_tmpExist_demo_url);
        final int _tmpIs_invalid;
        _tmpIs_invalid = _cursor.getInt(_cursorIndexOfIsInvalid);
        _item.setIs_invalid(_tmpIs_invalid);
        final int _tmpAccess_deny;
        _tmpAccess_deny = _cursor.getInt(_cursorIndexOfAccessDeny);
        _item.setAccess_deny(_tmpAccess_deny);
        final String _tmpAccess_level;
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _tmpAccess_level = null;
        } else {
          _tmpAccess_level = _cursor.getString(_cursorIndexOfAccessLevel);
        }
        _item.setAccess_level(_tmpAccess_level);
        final String _tmpOwner_name;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwner_name = null;
        } else {
          _tmpOwner_name = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _item.setOwner_name(_tmpOwner_name);
        final String _tmpOwner_avatar;
        if (_cursor.isNull(_cursorIndexOfOwnerAvatar)) {
          _tmpOwner_avatar = null;
        } else {
          _tmpOwner_avatar = _cursor.getString(_cursorIndexOfOwnerAvatar);
        }
        _item.setOwner_avatar(_tmpOwner_avatar);
        final String _tmpCategory_key;
        if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
          _tmpCategory_key = null;
        } else {
          _tmpCategory_key = _cursor.getString(_cursorIndexOfCategoryKey);
        }
        _item.setCategory_key(_tmpCategory_key);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFile_size(_tmpFile_size);
        final String _tmpFile_name;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFile_name = null;
        } else {
          _tmpFile_name = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFile_name(_tmpFile_name);
        final String _tmpFile_url;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFile_url = null;
        } else {
          _tmpFile_url = _cursor.getString(_cursorIndexOfFileUrl);
        }
        _item.setFile_url(_tmpFile_url);
        final String _tmpShow_title;
        if (_cursor.isNull(_cursorIndexOfShowTitle)) {
          _tmpShow_title = null;
        } else {
          _tmpShow_title = _cursor.getString(_cursorIndexOfShowTitle);
        }
        _item.setShow_title(_tmpShow_title);
        final String _tmpMedia_type;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMedia_type = null;
        } else {
          _tmpMedia_type = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item.setMedia_type(_tmpMedia_type);
        final String _tmpSource_url;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSource_url = null;
        } else {
          _tmpSource_url = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        _item.setSource_url(_tmpSource_url);
        final String _tmpLast_show_time;
        if (_cursor.isNull(_cursorIndexOfLastShowTime)) {
          _tmpLast_show_time = null;
        } else {
          _tmpLast_show_time = _cursor.getString(_cursorIndexOfLastShowTime);
        }
        _item.setLast_show_time(_tmpLast_show_time);
        final String _tmpVideo_duration;
        if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
          _tmpVideo_duration = null;
        } else {
          _tmpVideo_duration = _cursor.getString(_cursorIndexOfVideoDuration);
        }
        _item.setVideo_duration(_tmpVideo_duration);
        final String _tmpPlayed_duration;
        if (_cursor.isNull(_cursorIndexOfPlayedDuration)) {
          _tmpPlayed_duration = null;
        } else {
          _tmpPlayed_duration = _cursor.getString(_cursorIndexOfPlayedDuration);
        }
        _item.setPlayed_duration(_tmpPlayed_duration);
        final int _tmpPlayed_progress;
        _tmpPlayed_progress = _cursor.getInt(_cursorIndexOfPlayedProgress);
        _item.setPlayed_progress(_tmpPlayed_progress);
        final int _tmpCourse_video_cnt;
        _tmpCourse_video_cnt = _cursor.getInt(_cursorIndexOfCourseVideoCnt);
        _item.setCourse_video_cnt(_tmpCourse_video_cnt);
        final int _tmpPlayed_cnt;
        _tmpPlayed_cnt = _cursor.getInt(_cursorIndexOfPlayedCnt);
        _item.setPlayed_cnt(_tmpPlayed_cnt);
        final String _tmpCourse_code;
        if (_cursor.isNull(_cursorIndexOfCourseCode)) {
          _tmpCourse_code = null;
        } else {
          _tmpCourse_code = _cursor.getString(_cursorIndexOfCourseCode);
        }
        _item.setCourse_code(_tmpCourse_code);
        final String _tmpCourse_name;
        if (_cursor.isNull(_cursorIndexOfCourseName)) {
          _tmpCourse_name = null;
        } else {
          _tmpCourse_name = _cursor.getString(_cursorIndexOfCourseName);
        }
        _item.setCourse_name(_tmpCourse_name);
        final long _tmpLast_show_at;
        // Read as a long so it round-trips the value bound with bindLong in the write adapters.
        _tmpLast_show_at = _cursor.getLong(_cursorIndexOfLastShowAt);
        _item.setLast_show_at(_tmpLast_show_at);
        final String _tmpCourse_completed;
        if (_cursor.isNull(_cursorIndexOfCourseCompleted)) {
          _tmpCourse_completed = null;
        } else {
          _tmpCourse_completed = _cursor.getString(_cursorIndexOfCourseCompleted);
        }
        _item.setCourse_completed(_tmpCourse_completed);
        // Rows are appended in cursor order, which keeps the descending sort from the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed after the list is built; the returned objects hold only
      // copied values and no reference to the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one slice of the same ordering as queryAll: index is the number of rows to skip and
   * count the most rows to return.
   */
  @Override
  public List<StudyHistoryDigest> queryPageList(final int index, final int count) {
    // In SQLite, LIMIT a, b means skip a rows, then take at most b. Example: index 20, count 10
    // returns the 21st to 30th rows in descending study_last_show_time order. index is a row
    // offset, not a page number, so page 3 with 10 rows per page needs index 20. A negative count
    // removes the cap.
    final String _sql = "select *from study_digest order by study_last_show_time desc limit (?),(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // First placeholder, the number of rows to skip.
    _statement.bindLong(_argIndex, index);
    _argIndex = 2;
    // Second placeholder, the most rows to return.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based lookup as in the other readers; if any of these columns is missing from
      // the result, every page call throws.
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "study_p_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "study_type");
      final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_code");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "study_article_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "study_title");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "study_summary");
      final int _cursorIndexOfThumbCdnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_thumb_cdn_url");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "study_add_time");
      final int _cursorIndexOfExistDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_exist_demo_url");
      final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "study_is_invalid");
      final int _cursorIndexOfAccessDeny = CursorUtil.getColumnIndexOrThrow(_cursor, "study_access_deny");
      final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "study_access_level");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_owner_name");
      final int _cursorIndexOfOwnerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "study_owner_avatar");
      final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_key");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_category_name");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_size");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_name");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_file_url");
      final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "study_show_title");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "study_media_type");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "study_source_url");
      final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "study_last_show_time");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "study_video_duration");
      final int _cursorIndexOfPlayedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_duration");
      final int _cursorIndexOfPlayedProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_progress");
      final int _cursorIndexOfCourseVideoCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_video_cnt");
      final int _cursorIndexOfPlayedCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_played_cnt");
      final int _cursorIndexOfCourseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_code");
      final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_name");
      final int _cursorIndexOfLastShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "study_last_show_at");
      final int _cursorIndexOfCourseCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "study_course_completed");
      // If the offset lies past the last row, the cursor is empty and this list stays empty.
      final List<StudyHistoryDigest> _result = new ArrayList<StudyHistoryDigest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StudyHistoryDigest _item;
        _item = new StudyHistoryDigest();
        final int _tmpP_id;
        _tmpP_id = _cursor.getInt(_cursorIndexOfPId);
        _item.setP_id(_tmpP_id);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpCategory_code;
        if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
          _tmpCategory_code = null;
        } else {
          _tmpCategory_code = _cursor.getString(_cursorIndexOfCategoryCode);
        }
        _item.setCategory_code(_tmpCategory_code);
        final String _tmpArticle_id;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticle_id = null;
        } else {
          _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
        }
        _item.setArticle_id(_tmpArticle_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.setSummary(_tmpSummary);
        final String _tmpThumb_cdn_url;
        if (_cursor.isNull(_cursorIndexOfThumbCdnUrl)) {
          _tmpThumb_cdn_url = null;
        } else {
          _tmpThumb_cdn_url = _cursor.getString(_cursorIndexOfThumbCdnUrl);
        }
        _item.setThumb_cdn_url(_tmpThumb_cdn_url);
        final String _tmpAdd_time;
        if (_cursor.isNull(_cursorIndexOfAddTime)) {
          _tmpAdd_time = null;
        } else {
          _tmpAdd_time = _cursor.getString(_cursorIndexOfAddTime);
        }
        _item.setAdd_time(_tmpAdd_time);
        final int _tmpExist_demo_url;
        _tmpExist_demo_url = _cursor.getInt(_cursorIndexOfExistDemoUrl);
        _item.setExist_demo_url(_tmpExist_demo_url);
        final int _tmpIs_invalid;
        _tmpIs_invalid = _cursor.getInt(_cursorIndexOfIsInvalid);
        _item.setIs_invalid(_tmpIs_invalid);
        final int _tmpAccess_deny;
        _tmpAccess_deny = _cursor.getInt(_cursorIndexOfAccessDeny);
        _item.setAccess_deny(_tmpAccess_deny);
        final String _tmpAccess_level;
        if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
          _tmpAccess_level = null;
        } else {
          _tmpAccess_level = _cursor.getString(_cursorIndexOfAccessLevel);
        }
        _item.setAccess_level(_tmpAccess_level);
        final String _tmpOwner_name;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwner_name = null;
        } else {
          _tmpOwner_name = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _item.setOwner_name(_tmpOwner_name);
        final String _tmpOwner_avatar;
        if (_cursor.isNull(_cursorIndexOfOwnerAvatar)) {
          _tmpOwner_avatar = null;
        } else {
          _tmpOwner_avatar = _cursor.getString(_cursorIndexOfOwnerAvatar);
        }
        _item.setOwner_avatar(_tmpOwner_avatar);
        final String _tmpCategory_key;
        if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
          _tmpCategory_key = null;
        } else {
          _tmpCategory_key = _cursor.getString(_cursorIndexOfCategoryKey);
        }
        _item.setCategory_key(_tmpCategory_key);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpFile_size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFile_size = null;
        } else {
          _tmpFile_size = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFile_size(_tmpFile_size);
        final String _tmpFile_name;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFile_name = null;
        } else {
          _tmpFile_name = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFile_name(_tmpFile_name);
        final String _tmpFile_url;
        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
          _tmpFile_url = null;
        } else {
          _tmpFile_url = _cursor.getString(_cursorIndexOfFileUrl);
        }
        _item.setFile_url(_tmpFile_url);
        final String _tmpShow_title;
        if (_cursor.isNull(_cursorIndexOfShowTitle)) {
          _tmpShow_title = null;
        } else {
          _tmpShow_title = _cursor.getString(_cursorIndexOfShowTitle);
        }
        _item.setShow_title(_tmpShow_title);
        final String _tmpMedia_type;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMedia_type = null;
        } else {
          _tmpMedia_type = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item.setMedia_type(_tmpMedia_type);
        final String _tmpSource_url;
        if (_cursor.isNull(_cursorIndexOfSourceUrl)) {
          _tmpSource_url = null;
        } else {
          _tmpSource_url = _cursor.getString(_cursorIndexOfSourceUrl);
        }
        _item.setSource_url(_tmpSource_url);
        final String _tmpLast_show_time;
        if (_cursor.isNull(_cursorIndexOfLastShowTime)) {
          _tmpLast_show_time = null;
        } else {
          _tmpLast_show_time = _cursor.getString(_cursorIndexOfLastShowTime);
        }
        _item.setLast_show_time(_tmpLast_show_time);
        final String _tmpVideo_duration;
        if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
          _tmpVideo_duration = null;
        } else {
          _tmpVideo_duration = _cursor.getString(_cursorIndexOfVideoDuration);
        }
        _item.setVideo_duration(_tmpVideo_duration);
        final String _tmpPlayed_duration;
        if (_cursor.isNull(_cursorIndexOfPlayedDuration)) {
          _tmpPlayed_duration = null;
        } else {
          _tmpPlayed_duration = _cursor.getString(_cursorIndexOfPlayedDuration);
        }
        _item.setPlayed_duration(_tmpPlayed_duration);
        final int _tmpPlayed_progress;
        // Progress and the two counts come back as ints, the same types used by the other two
        // readers.
        _tmpPlayed_progress = _cursor.getInt(_cursorIndexOfPlayedProgress);
        _item.setPlayed_progress(_tmpPlayed_progress);
        final int _tmpCourse_video_cnt;
        _tmpCourse_video_cnt = _cursor.getInt(_cursorIndexOfCourseVideoCnt);
        _item.setCourse_video_cnt(_tmpCourse_video_cnt);
        final int _tmpPlayed_cnt;
        _tmpPlayed_cnt = _cursor.getInt(_cursorIndexOfPlayedCnt);
        _item.setPlayed_cnt(_tmpPlayed_cnt);
        final String _tmpCourse_code;
        if (_cursor.isNull(_cursorIndexOfCourseCode)) {
          _tmpCourse_code = null;
        } else {
          _tmpCourse_code = _cursor.getString(_cursorIndexOfCourseCode);
        }
        _item.setCourse_code(_tmpCourse_code);
        final String _tmpCourse_name;
        if (_cursor.isNull(_cursorIndexOfCourseName)) {
          _tmpCourse_name = null;
        } else {
          _tmpCourse_name = _cursor.getString(_cursorIndexOfCourseName);
        }
        _item.setCourse_name(_tmpCourse_name);
        final long _tmpLast_show_at;
        _tmpLast_show_at = _cursor.getLong(_cursorIndexOfLastShowAt);
        _item.setLast_show_at(_tmpLast_show_at);
        final String _tmpCourse_completed;
        if (_cursor.isNull(_cursorIndexOfCourseCompleted)) {
          _tmpCourse_completed = null;
        } else {
          _tmpCourse_completed = _cursor.getString(_cursorIndexOfCourseCompleted);
        }
        _item.setCourse_completed(_tmpCourse_completed);
        _result.add(_item);
      }
      // The page as read; its size is at most count and is smaller when the slice runs past the
      // last row.
      return _result;
    } finally {
      // Cursor and pooled query are freed on every exit from the method, including a throw while
      // reading.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the type converters this DAO needs; the list is empty because every column maps
   * directly to an int, long or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
