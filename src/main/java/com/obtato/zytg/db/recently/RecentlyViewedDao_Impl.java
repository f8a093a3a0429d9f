/*
 * Stores and reads digest rows of the recently_digest SQLite table for the RecentlyViewedDao
 * interface, using the Room runtime on a database handed to the constructor. The constructor
 * builds three entity adapters and two shared statements once. Each write method then pushes data
 * through one of them inside its own transaction, which commits only when the statement finishes
 * without throwing. The four read methods bind arguments to a pooled query, walk the cursor and
 * rebuild each digest column by column, including an embedded ReferBean assembled from the six
 * ref_ columns. Delete and update find rows by recently_p_id, while recently_last_show_at drives
 * both the newest-first ordering and the age-based purge.
 */
package com.obtato.zytg.db.recently;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obtato.zytg.model.bean.ReferBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the DAO over a single RoomDatabase. Unchecked and deprecation warnings are silenced
 * for the whole class, so code added here will not surface those warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentlyViewedDao_Impl implements RecentlyViewedDao {

    // Database that every statement and query runs against. The transaction calls on it bracket
    // each write, and all five helpers built in the constructor are bound to this same instance.
    private final RoomDatabase __db;
    // Built once and reused by insert. It binds all 38 columns of a digest, so its bind order must
    // stay in step with the column list in its SQL.
    private final EntityInsertionAdapter<RecentlyViewedDigest> __insertionAdapterOfRecentlyViewedDigest;
    // Used by delete. It reads only the digest's p_id, so the other fields of the passed object
    // have no say in which row is removed.
    private final EntityDeletionOrUpdateAdapter<RecentlyViewedDigest> __deletionAdapterOfRecentlyViewedDigest;
    // Used by update. It rewrites every column of the row whose recently_p_id matches the digest's
    // p_id.
    private final EntityDeletionOrUpdateAdapter<RecentlyViewedDigest> __updateAdapterOfRecentlyViewedDigest;
    // Shared compiled statement for the age-based purge. Each use takes it with acquire and must
    // hand it back with release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteList;
    // Shared compiled statement that empties the table. Like the purge statement, it is acquired
    // and released around each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

     // Only wires the helpers to the database. Each helper compiles its SQL from createQuery when
     // a statement is first acquired, not here.
     public RecentlyViewedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Writes whole digests. The anonymous class supplies the SQL and maps one digest onto its
        // 38 placeholders.
        this.__insertionAdapterOfRecentlyViewedDigest = new EntityInsertionAdapter<RecentlyViewedDigest>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means that a row whose key collides with an existing row
                // deletes that row and stores the new one, instead of failing. The first
                // placeholder is wrapped in nullif(?, 0), so a p_id of 0 is written as NULL; if
                // the column is an INTEGER PRIMARY KEY, SQLite then assigns a new row id.
                // Placeholder n receives the nth column listed here.
                return "INSERT OR REPLACE INTO `recently_digest` (`recently_p_id`,`recently_id`,`recently_article_id`,`recently_owner_name`,`recently_owner_avatar`,`recently_category_code`,`recently_category_name`,`recently_category_key`,`recently_title`,`recently_summary`,`recently_media_type`,`recently_source_url`,`recently_thumb_cdn_url`,`recently_access_level`,`recently_add_time`,`recently_access_deny`,`recently_exist_demo_url`,`recently_owner_id`,`recently_is_vote`,`recently_file_url`,`recently_file_size`,`recently_file_name`,`recently_is_invalid`,`recently_collected_at`,`recently_last_show_time`,`recently_last_show_at`,`recently_type`,`recently_show_title`,`recently_open_id`,`recently_isPressed`,`type_name`,`author`,`ref_category_code`,`ref_id`,`ref_thumb`,`ref_title`,`ref_summary`,`ref_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per digest with a statement that is reused across the batch. For that
            // reason every index from 1 to 38 is bound on each call, either to a value or to NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, RecentlyViewedDigest value) {
                // Index 1 feeds nullif(?, 0). For example, a new digest with p_id 0 goes in with a
                // NULL key, while p_id 7 stays 7 and replaces any existing row 7.
                stmt.bindLong(1, value.getP_id());

                // Numeric fields come from primitive getters, so they are bound directly with no
                // null branch. The string fields below each need one, because bindString rejects
                // null.
                stmt.bindLong(2, value.getId());

                // Each absent string is bound with bindNull, which keeps the column NULL rather
                // than empty; the read methods turn that NULL back into a null field.
                if (value.getArticle_id() == null) {
                    stmt.bindNull(3);
                } else {
                    // The article id written here is the value that queryByArticleId and
                    // queryByArticleIdAndTitle later search on.
                    stmt.bindString(3, value.getArticle_id());
                }

                if (value.getOwner_name() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOwner_name());
                }

                if (value.getOwner_avatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOwner_avatar());
                }

                if (value.getCategory_code() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCategory_code());
                }

                if (value.getCategory_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCategory_name());
                }

                if (value.getCategory_key() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategory_key());
                }

                // The title is the second value queryByArticleIdAndTitle matches on. A row stored
                // with a null title can never be found by that method, because its = comparison is
                // never true against NULL.
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }

                if (value.getSummary() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSummary());
                }

                if (value.getMedia_type() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMedia_type());
                }

                if (value.getSource_url() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSource_url());
                }

                if (value.getThumb_cdn_url() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getThumb_cdn_url());
                }

                if (value.getAccess_level() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAccess_level());
                }

                if (value.getAdd_time() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAdd_time());
                }

                // access_deny, exist_demo_url, is_vote and is_invalid are all bound as whole
                // numbers, and the read methods get them back with getInt.
                stmt.bindLong(16, value.getAccess_deny());

                stmt.bindLong(17, value.getExist_demo_url());

                if (value.getOwner_id() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOwner_id());
                }

                stmt.bindLong(19, value.getIs_vote());

                if (value.getFile_url() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFile_url());
                }

                if (value.getFile_size() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getFile_size());
                }

                if (value.getFile_name() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getFile_name());
                }

                stmt.bindLong(23, value.getIs_invalid());

                if (value.getCollected_at() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getCollected_at());
                }

                // collected_at and last_show_time are kept as text, separate from the numeric
                // last_show_at. Changing these two strings has no effect on sort order or on the
                // purge.
                if (value.getLast_show_time() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getLast_show_time());
                }

                // last_show_at is the value deleteList compares against and the read methods sort
                // on. A digest left at 0 sorts after every positive value in the newest-first
                // reads, and any deleteList cut-off above 0 removes it.
                stmt.bindLong(26, value.getLast_show_at());

                if (value.getType() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getType());
                }

                if (value.getShow_title() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getShow_title());
                }

                if (value.getOpen_id() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getOpen_id());
                }

                // SQLite has no boolean type, so the pressed flag is stored as 1 for true and 0
                // for false. The reads map any nonzero value back to true.
                final int _tmp;
                _tmp = value.isPressed() ? 1 : 0;
                stmt.bindLong(30, _tmp);

                if (value.getType_name() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getType_name());
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getAuthor());
                }

                // The embedded ReferBean has no table of its own. Its six fields are flattened
                // into columns 33 to 38 of the same row.
                final ReferBean _tmpRefer = value.getRefer();
                // When a refer is present, each of its strings is bound or nulled on its own. A
                // refer with only some fields set therefore keeps the other columns NULL.
                if (_tmpRefer != null) {
                    if (_tmpRefer.getRef_category_code() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpRefer.getRef_category_code());
                    }

                    if (_tmpRefer.getRef_id() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpRefer.getRef_id());
                    }

                    if (_tmpRefer.getRef_thumb() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpRefer.getRef_thumb());
                    }

                    if (_tmpRefer.getRef_title() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpRefer.getRef_title());
                    }

                    if (_tmpRefer.getRef_summary() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpRefer.getRef_summary());
                    }

                    if (_tmpRefer.getRef_type() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmpRefer.getRef_type());
                    }
                } else {
                    // Without a refer, all six ref columns are nulled explicitly. The statement is
                    // reused across a batch, so skipping these binds would leave the previous
                    // digest's refer values in place. A refer whose six fields are all null is
                    // stored the same way and reads back as a null refer.
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                }
            }
        };
        // Deletes by key alone: the row is chosen only by recently_p_id.
        this.__deletionAdapterOfRecentlyViewedDigest = new EntityDeletionOrUpdateAdapter<RecentlyViewedDigest>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `recently_digest` WHERE `recently_p_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentlyViewedDigest value) {
                // If a digest's p_id matches no row, nothing is deleted and delete returns 0.
                stmt.bindLong(1, value.getP_id());
            }
        };
        // Rewrites a row in place. The object passed in must carry the p_id of the row to change.
        this.__updateAdapterOfRecentlyViewedDigest = new EntityDeletionOrUpdateAdapter<RecentlyViewedDigest>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE means that if the new values clash with another row on a
                // unique constraint, that other row is deleted so the update can proceed, instead
                // of the statement failing. The SET list repeats the insert's 38 columns in the
                // same order, and the 39th placeholder is the WHERE key.
                return "UPDATE OR REPLACE `recently_digest` SET `recently_p_id` = ?,`recently_id` = ?,`recently_article_id` = ?,`recently_owner_name` = ?,`recently_owner_avatar` = ?,`recently_category_code` = ?,`recently_category_name` = ?,`recently_category_key` = ?,`recently_title` = ?,`recently_summary` = ?,`recently_media_type` = ?,`recently_source_url` = ?,`recently_thumb_cdn_url` = ?,`recently_access_level` = ?,`recently_add_time` = ?,`recently_access_deny` = ?,`recently_exist_demo_url` = ?,`recently_owner_id` = ?,`recently_is_vote` = ?,`recently_file_url` = ?,`recently_file_size` = ?,`recently_file_name` = ?,`recently_is_invalid` = ?,`recently_collected_at` = ?,`recently_last_show_time` = ?,`recently_last_show_at` = ?,`recently_type` = ?,`recently_show_title` = ?,`recently_open_id` = ?,`recently_isPressed` = ?,`type_name` = ?,`author` = ?,`ref_category_code` = ?,`ref_id` = ?,`ref_thumb` = ?,`ref_title` = ?,`ref_summary` = ?,`ref_type` = ? WHERE `recently_p_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentlyViewedDigest value) {
                // Index 1 sets recently_p_id to the same p_id that index 39 matches on, so this
                // update never changes the key itself. Unlike the insert, there is no nullif here.
                stmt.bindLong(1, value.getP_id());

                stmt.bindLong(2, value.getId());

                // From here to index 38 the bindings mirror the insertion adapter exactly. A new
                // column has to be added to both SQL strings and both bind methods at the same
                // position.
                if (value.getArticle_id() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getArticle_id());
                }

                if (value.getOwner_name() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOwner_name());
                }

                if (value.getOwner_avatar() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOwner_avatar());
                }

                if (value.getCategory_code() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCategory_code());
                }

                if (value.getCategory_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCategory_name());
                }

                if (value.getCategory_key() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategory_key());
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }

                if (value.getSummary() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSummary());
                }

                if (value.getMedia_type() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMedia_type());
                }

                if (value.getSource_url() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSource_url());
                }

                if (value.getThumb_cdn_url() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getThumb_cdn_url());
                }

                if (value.getAccess_level() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAccess_level());
                }

                if (value.getAdd_time() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAdd_time());
                }

                // Primitive fields are bound without null checks, exactly as on insert.
                stmt.bindLong(16, value.getAccess_deny());

                stmt.bindLong(17, value.getExist_demo_url());

                if (value.getOwner_id() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getOwner_id());
                }

                stmt.bindLong(19, value.getIs_vote());

                if (value.getFile_url() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFile_url());
                }

                if (value.getFile_size() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getFile_size());
                }

                if (value.getFile_name() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getFile_name());
                }

                stmt.bindLong(23, value.getIs_invalid());

                if (value.getCollected_at() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getCollected_at());
                }

                if (value.getLast_show_time() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getLast_show_time());
                }

                stmt.bindLong(26, value.getLast_show_at());

                if (value.getType() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getType());
                }

                if (value.getShow_title() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getShow_title());
                }

                if (value.getOpen_id() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getOpen_id());
                }

                // Uses the same 1/0 encoding as the insert, so both paths store the pressed flag
                // identically.
                final int _tmp;
                _tmp = value.isPressed() ? 1 : 0;
                stmt.bindLong(30, _tmp);

                if (value.getType_name() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getType_name());
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getAuthor());
                }

                // Refer fields go to indexes 33 to 38, as on insert. A null refer clears all six
                // ref columns of the existing row.
                final ReferBean _tmpRefer = value.getRefer();
                if (_tmpRefer != null) {
                    if (_tmpRefer.getRef_category_code() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpRefer.getRef_category_code());
                    }

                    if (_tmpRefer.getRef_id() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpRefer.getRef_id());
                    }

                    if (_tmpRefer.getRef_thumb() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpRefer.getRef_thumb());
                    }

                    if (_tmpRefer.getRef_title() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpRefer.getRef_title());
                    }

                    if (_tmpRefer.getRef_summary() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpRefer.getRef_summary());
                    }

                    if (_tmpRefer.getRef_type() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmpRefer.getRef_type());
                    }
                } else {
                    // These NULLs matter here too: the statement is reused between calls, and an
                    // index left unbound would keep the value from the previous update.
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                }

                // The WHERE key is bound last, after all SET values. For example, a digest with
                // p_id 12 binds 12 at both index 1 and index 39, so only row 12 is touched; update
                // returns 1, or 0 if no row 12 exists.
                stmt.bindLong(39, value.getP_id());
            }
        };
        // Purge by age: removes every row last shown before a cut-off.
        this.__preparedStmtOfDeleteList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict less-than. With rows at last_show_at 100, 200 and 300,
                // a cut-off of 200 removes only the 100 row, and a cut-off equal to the newest
                // value keeps that row.
                final String _query = "delete from recently_digest where recently_last_show_at < (?)";
                return _query;
            }
        };
        // Deletes every row unconditionally. The statement has no WHERE clause and takes no
        // arguments.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from recently_digest";
                return _query;
            }
        };
    }

    // Writes one or more digests in a single transaction, so a batch either lands whole or, if any
    // row throws, not at all. An empty array opens and commits a transaction that writes nothing.
    @Override
    public void insert(final RecentlyViewedDigest... digests) {
        // Fails fast when called from a coroutine context inherited from a suspending Room
        // transaction, where this blocking access is not allowed.
        this.__db.assertNotSuspendingTransaction();
        // beginTransaction must come before the adapter call, and endTransaction must sit in
        // finally. Otherwise an insert that throws would leave the transaction open on this
        // connection.
        __db.beginTransaction();
        try {
            // The adapter acquires its shared statement, then binds and executes it once per
            // digest in array order, then releases it. Because of REPLACE, a later digest in the
            // same array with the same key replaces an earlier one.
            __insertionAdapterOfRecentlyViewedDigest.insert(digests);
            // Marks the work as successful. If the insert throws, this line is skipped and
            // endTransaction rolls back every row of the batch.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes the row whose recently_p_id equals the argument's p_id and returns how many rows
    // were removed.
    @Override
    public int delete(final RecentlyViewedDigest recentlyViewedDigest) {
        __db.assertNotSuspendingTransaction();
        // _total starts at 0 and collects the adapter's affected-row count.
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle binds the p_id, runs the DELETE and returns the number of rows changed.
            _total +=__deletionAdapterOfRecentlyViewedDigest.handle(recentlyViewedDigest);
            __db.setTransactionSuccessful();
            // Returning inside try still runs the finally block, so the transaction ends only
            // after setTransactionSuccessful has been recorded.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Rewrites all columns of the row keyed by the entity's p_id and returns the number of rows
    // updated. A missing row yields 0, and nothing is inserted in its place.
    @Override
    public int update(final RecentlyViewedDigest entity) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // If the UPDATE throws, the next line is skipped and endTransaction rolls the change
            // back.
            _total +=__updateAdapterOfRecentlyViewedDigest.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Removes every row whose last_show_at is below the given value and returns how many were
    // deleted.
    @Override
    public int deleteList(final long last_show_at) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. If another caller already holds it, a
        // separate statement is compiled instead, so concurrent calls do not overwrite each
        // other's binding.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteList.acquire();
        int _argIndex = 1;
        // The cut-off is bound before the transaction opens. Index 1 is the only placeholder in
        // the purge SQL.
        _stmt.bindLong(_argIndex, last_show_at);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of rows removed. For example, rows at 50, 150
            // and 250 with a cut-off of 200 return 2.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // release runs after endTransaction, even when the delete throws, and returns the
            // statement for reuse. Skipping it would leave the statement marked as in use, so
            // every later call would compile a fresh one.
            __preparedStmtOfDeleteList.release(_stmt);
        }
    }

    // Empties the table inside a transaction and returns the number of rows removed, which is 0
    // when the table was already empty.
    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Follows the same acquire, execute and release order as deleteList, with no argument
            // to bind.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // release sits in finally after endTransaction, so the shared statement is freed even
            // on failure.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Returns every row whose article id and title both equal the arguments. The SQL has no ORDER
    // BY, so rows come in whatever order SQLite returns them. The result is an empty list, never
    // null, when nothing matches.
    @Override
    public List<RecentlyViewedDigest> queryByArticleIdAndTitle(final String articleId,
            final String title) {
        // Both comparisons use =, so a null argument, bound as NULL, matches no row and yields an
        // empty list.
        final String _sql = "select *from recently_digest where `recently_article_id`=? and `recently_title`=?";
        // Takes a pooled query object sized for two arguments. It must be released once reading is
        // done, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (articleId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, articleId);
        }
        // Indexes follow placeholder order in the SQL: 1 is the article id and 2 is the title.
        _argIndex = 2;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // The guard runs before the query is issued, so misuse fails before any cursor is opened.
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as it is, without copying it, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, not position, so the column order of select * does
            // not matter. A missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_p_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_article_id");
            final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_name");
            final int _cursorIndexOfOwnerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_avatar");
            final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_code");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_name");
            final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_key");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_title");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_summary");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_media_type");
            final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_source_url");
            final int _cursorIndexOfThumbCdnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_thumb_cdn_url");
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_level");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_add_time");
            final int _cursorIndexOfAccessDeny = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_deny");
            final int _cursorIndexOfExistDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_exist_demo_url");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_id");
            final int _cursorIndexOfIsVote = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_vote");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_url");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_name");
            final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_invalid");
            final int _cursorIndexOfCollectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_collected_at");
            final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_time");
            final int _cursorIndexOfLastShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_at");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_type");
            final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_show_title");
            final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_open_id");
            final int _cursorIndexOfIsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_isPressed");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfRefCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_category_code");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
            final int _cursorIndexOfRefThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_thumb");
            final int _cursorIndexOfRefTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_title");
            final int _cursorIndexOfRefSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_summary");
            final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
            // Presized to the cursor's row count, so the list never has to grow while filling.
            final List<RecentlyViewedDigest> _result = new ArrayList<RecentlyViewedDigest>(_cursor.getCount());
            // moveToNext starts before the first row, so each pass handles exactly one row and an
            // empty cursor leaves the list empty.
            while(_cursor.moveToNext()) {
                final ReferBean _tmpRefer;
                // A ReferBean is built only if at least one of the six ref columns holds a value.
                // For example, ref_id set with the other five NULL gives a refer with only ref_id
                // filled, while six NULLs give a null refer.
                if (!(_cursor.isNull(_cursorIndexOfRefCategoryCode) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefThumb) && _cursor.isNull(_cursorIndexOfRefTitle) && _cursor.isNull(_cursorIndexOfRefSummary) && _cursor.isNull(_cursorIndexOfRefType))) {
                    _tmpRefer = new ReferBean();
                    // Within a present refer, each field is copied separately, so NULL columns
                    // become null fields rather than empty strings.
                    if (_cursor.isNull(_cursorIndexOfRefCategoryCode)) {
                        _tmpRefer.setRef_category_code(null);
                    } else {
                        _tmpRefer.setRef_category_code(_cursor.getString(_cursorIndexOfRefCategoryCode));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefId)) {
                        _tmpRefer.setRef_id(null);
                    } else {
                        _tmpRefer.setRef_id(_cursor.getString(_cursorIndexOfRefId));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefThumb)) {
                        _tmpRefer.setRef_thumb(null);
                    } else {
                        _tmpRefer.setRef_thumb(_cursor.getString(_cursorIndexOfRefThumb));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefTitle)) {
                        _tmpRefer.setRef_title(null);
                    } else {
                        _tmpRefer.setRef_title(_cursor.getString(_cursorIndexOfRefTitle));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefSummary)) {
                        _tmpRefer.setRef_summary(null);
                    } else {
                        _tmpRefer.setRef_summary(_cursor.getString(_cursorIndexOfRefSummary));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefType)) {
                        _tmpRefer.setRef_type(null);
                    } else {
                        _tmpRefer.setRef_type(_cursor.getString(_cursorIndexOfRefType));
                    }
                } else {
                    _tmpRefer = null;
                }
                final RecentlyViewedDigest _item;
                // Digest fields are set one by one through setters, in the same column order the
                // adapters bind them.
                _item = new RecentlyViewedDigest();
                final int _tmpPId;
                // p_id is read back into an int. This value is what delete and update later match
                // on, so it must reach the caller unchanged.
                _tmpPId = _cursor.getInt(_cursorIndexOfPId);
                _item.setP_id(_tmpPId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpArticle_id;
                // Each nullable string column is checked with isNull first, so a stored NULL comes
                // back as a null field.
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticle_id = null;
                } else {
                    _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
                }
                _item.setArticle_id(_tmpArticle_id);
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
                final String _tmpCategory_code;
                if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                    _tmpCategory_code = null;
                } else {
                    _tmpCategory_code = _cursor.getString(_cursorIndexOfCategoryCode);
                }
                _item.setCategory_code(_tmpCategory_code);
                final String _tmpCategory_name;
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _tmpCategory_name = null;
                } else {
                    _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                }
                _item.setCategory_name(_tmpCategory_name);
                final String _tmpCategory_key;
                if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
                    _tmpCategory_key = null;
                } else {
                    _tmpCategory_key = _cursor.getString(_cursorIndexOfCategoryKey);
                }
                _item.setCategory_key(_tmpCategory_key);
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
                final String _tmpThumb_cdn_url;
                if (_cursor.isNull(_cursorIndexOfThumbCdnUrl)) {
                    _tmpThumb_cdn_url = null;
                } else {
                    _tmpThumb_cdn_url = _cursor.getString(_cursorIndexOfThumbCdnUrl);
                }
                _item.setThumb_cdn_url(_tmpThumb_cdn_url);
                final String _tmpAccess_level;
                if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                    _tmpAccess_level = null;
                } else {
                    _tmpAccess_level = _cursor.getString(_cursorIndexOfAccessLevel);
                }
                _item.setAccess_level(_tmpAccess_level);
                final String _tmpAdd_time;
                if (_cursor.isNull(_cursorIndexOfAddTime)) {
                    _tmpAdd_time = null;
                } else {
                    _tmpAdd_time = _cursor.getString(_cursorIndexOfAddTime);
                }
                _item.setAdd_time(_tmpAdd_time);
                final int _tmpAccess_deny;
                // Numeric fields have no isNull check and go straight through getInt.
                _tmpAccess_deny = _cursor.getInt(_cursorIndexOfAccessDeny);
                _item.setAccess_deny(_tmpAccess_deny);
                final int _tmpExist_demo_url;
                _tmpExist_demo_url = _cursor.getInt(_cursorIndexOfExistDemoUrl);
                _item.setExist_demo_url(_tmpExist_demo_url);
                final String _tmpOwner_id;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwner_id = null;
                } else {
                    _tmpOwner_id = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _item.setOwner_id(_tmpOwner_id);
                final int _tmpIs_vote;
                _tmpIs_vote = _cursor.getInt(_cursorIndexOfIsVote);
                _item.setIs_vote(_tmpIs_vote);
                final String _tmpFile_url;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFile_url = null;
                } else {
                    _tmpFile_url = _cursor.getString(_cursorIndexOfFileUrl);
                }
                _item.setFile_url(_tmpFile_url);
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
                final int _tmpIs_invalid;
                _tmpIs_invalid = _cursor.getInt(_cursorIndexOfIsInvalid);
                _item.setIs_invalid(_tmpIs_invalid);
                final String _tmpCollected_at;
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmpCollected_at = null;
                } else {
                    _tmpCollected_at = _cursor.getString(_cursorIndexOfCollectedAt);
                }
                _item.setCollected_at(_tmpCollected_at);
                final String _tmpLast_show_time;
                if (_cursor.isNull(_cursorIndexOfLastShowTime)) {
                    _tmpLast_show_time = null;
                } else {
                    _tmpLast_show_time = _cursor.getString(_cursorIndexOfLastShowTime);
                }
                _item.setLast_show_time(_tmpLast_show_time);
                final long _tmpLast_show_at;
                // last_show_at is the only column read with getLong. That matches its bindLong on
                // write and its use as the sort and purge key.
                _tmpLast_show_at = _cursor.getLong(_cursorIndexOfLastShowAt);
                _item.setLast_show_at(_tmpLast_show_at);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpShow_title;
                if (_cursor.isNull(_cursorIndexOfShowTitle)) {
                    _tmpShow_title = null;
                } else {
                    _tmpShow_title = _cursor.getString(_cursorIndexOfShowTitle);
                }
                _item.setShow_title(_tmpShow_title);
                final String _tmpOpen_id;
                if (_cursor.isNull(_cursorIndexOfOpenId)) {
                    _tmpOpen_id = null;
                } else {
                    _tmpOpen_id = _cursor.getString(_cursorIndexOfOpenId);
                }
                _item.setOpen_id(_tmpOpen_id);
                final boolean _tmpIsPressed;
                final int _tmp;
                // Any nonzero stored value gives true, so 1 and, for example, 5 both read as
                // pressed, while 0 reads as not pressed.
                _tmp = _cursor.getInt(_cursorIndexOfIsPressed);
                _tmpIsPressed = _tmp != 0;
                _item.setPressed(_tmpIsPressed);
                final String _tmpType_name;
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _tmpType_name = null;
                } else {
                    _tmpType_name = _cursor.getString(_cursorIndexOfTypeName);
                }
                _item.setType_name(_tmpType_name);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                _item.setAuthor(_tmpAuthor);
                // The refer is attached last. It is null for rows whose six ref columns were all
                // NULL.
                _item.setRefer(_tmpRefer);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool in finally, so both happen
            // even when a column lookup or read throws. The query object must not be used after
            // release.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the digest in the first row whose article id equals the argument, or null when none
    // matches. If several rows share the id, only the first one the cursor yields is mapped, and
    // without an ORDER BY the query does not fix which row that is.
    @Override
    public RecentlyViewedDigest queryByArticleId(final String articleId) {
        // A null article id is bound as NULL. Since = is never true against NULL, the method then
        // returns null.
        final String _sql = "select *from recently_digest where recently_article_id = (?)";
        // Pool entry sized for the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (articleId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, articleId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Uses the same name-based lookup as the list queries. All 38 columns must be present,
            // or the call throws.
            final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_p_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_article_id");
            final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_name");
            final int _cursorIndexOfOwnerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_avatar");
            final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_code");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_name");
            final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_key");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_title");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_summary");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_media_type");
            final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_source_url");
            final int _cursorIndexOfThumbCdnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_thumb_cdn_url");
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_level");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_add_time");
            final int _cursorIndexOfAccessDeny = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_deny");
            final int _cursorIndexOfExistDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_exist_demo_url");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_id");
            final int _cursorIndexOfIsVote = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_vote");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_url");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_name");
            final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_invalid");
            final int _cursorIndexOfCollectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_collected_at");
            final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_time");
            final int _cursorIndexOfLastShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_at");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_type");
            final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_show_title");
            final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_open_id");
            final int _cursorIndexOfIsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_isPressed");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfRefCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_category_code");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
            final int _cursorIndexOfRefThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_thumb");
            final int _cursorIndexOfRefTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_title");
            final int _cursorIndexOfRefSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_summary");
            final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
            // Declared final and assigned in exactly one of the two branches below, so every path
            // sets it once before return.
            final RecentlyViewedDigest _result;
            // moveToFirst is false for an empty cursor, which leads straight to the null result.
            // Any rows past the first are left unread.
            if(_cursor.moveToFirst()) {
                final ReferBean _tmpRefer;
                // The same all-six-NULL rule as in the list queries decides whether the digest
                // gets a refer.
                if (!(_cursor.isNull(_cursorIndexOfRefCategoryCode) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefThumb) && _cursor.isNull(_cursorIndexOfRefTitle) && _cursor.isNull(_cursorIndexOfRefSummary) && _cursor.isNull(_cursorIndexOfRefType))) {
                    _tmpRefer = new ReferBean();
                    if (_cursor.isNull(_cursorIndexOfRefCategoryCode)) {
                        _tmpRefer.setRef_category_code(null);
                    } else {
                        _tmpRefer.setRef_category_code(_cursor.getString(_cursorIndexOfRefCategoryCode));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefId)) {
                        _tmpRefer.setRef_id(null);
                    } else {
                        _tmpRefer.setRef_id(_cursor.getString(_cursorIndexOfRefId));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefThumb)) {
                        _tmpRefer.setRef_thumb(null);
                    } else {
                        _tmpRefer.setRef_thumb(_cursor.getString(_cursorIndexOfRefThumb));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefTitle)) {
                        _tmpRefer.setRef_title(null);
                    } else {
                        _tmpRefer.setRef_title(_cursor.getString(_cursorIndexOfRefTitle));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefSummary)) {
                        _tmpRefer.setRef_summary(null);
                    } else {
                        _tmpRefer.setRef_summary(_cursor.getString(_cursorIndexOfRefSummary));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefType)) {
                        _tmpRefer.setRef_type(null);
                    } else {
                        _tmpRefer.setRef_type(_cursor.getString(_cursorIndexOfRefType));
                    }
                } else {
                    _tmpRefer = null;
                }
                // The mapping from here matches the list queries field for field, except that it
                // writes into _result instead of a list item.
                _result = new RecentlyViewedDigest();
                final int _tmpPId;
                _tmpPId = _cursor.getInt(_cursorIndexOfPId);
                _result.setP_id(_tmpPId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpArticle_id;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticle_id = null;
                } else {
                    _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
                }
                _result.setArticle_id(_tmpArticle_id);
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
                final String _tmpCategory_code;
                if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                    _tmpCategory_code = null;
                } else {
                    _tmpCategory_code = _cursor.getString(_cursorIndexOfCategoryCode);
                }
                _result.setCategory_code(_tmpCategory_code);
                final String _tmpCategory_name;
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _tmpCategory_name = null;
                } else {
                    _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                }
                _result.setCategory_name(_tmpCategory_name);
                final String _tmpCategory_key;
                if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
                    _tmpCategory_key = null;
                } else {
                    _tmpCategory_key = _cursor.getString(_cursorIndexOfCategoryKey);
                }
                _result.setCategory_key(_tmpCategory_key);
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
                final String _tmpThumb_cdn_url;
                if (_cursor.isNull(_cursorIndexOfThumbCdnUrl)) {
                    _tmpThumb_cdn_url = null;
                } else {
                    _tmpThumb_cdn_url = _cursor.getString(_cursorIndexOfThumbCdnUrl);
                }
                _result.setThumb_cdn_url(_tmpThumb_cdn_url);
                final String _tmpAccess_level;
                if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                    _tmpAccess_level = null;
                } else {
                    _tmpAccess_level = _cursor.getString(_cursorIndexOfAccessLevel);
                }
                _result.setAccess_level(_tmpAccess_level);
                final String _tmpAdd_time;
                if (_cursor.isNull(_cursorIndexOfAddTime)) {
                    _tmpAdd_time = null;
                } else {
                    _tmpAdd_time = _cursor.getString(_cursorIndexOfAddTime);
                }
                _result.setAdd_time(_tmpAdd_time);
                final int _tmpAccess_deny;
                _tmpAccess_deny = _cursor.getInt(_cursorIndexOfAccessDeny);
                _result.setAccess_deny(_tmpAccess_deny);
                final int _tmpExist_demo_url;
                _tmpExist_demo_url = _cursor.getInt(_cursorIndexOfExistDemoUrl);
                _result.setExist_demo_url(_tmpExist_demo_url);
                final String _tmpOwner_id;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwner_id = null;
                } else {
                    _tmpOwner_id = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _result.setOwner_id(_tmpOwner_id);
                final int _tmpIs_vote;
                _tmpIs_vote = _cursor.getInt(_cursorIndexOfIsVote);
                _result.setIs_vote(_tmpIs_vote);
                final String _tmpFile_url;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFile_url = null;
                } else {
                    _tmpFile_url = _cursor.getString(_cursorIndexOfFileUrl);
                }
                _result.setFile_url(_tmpFile_url);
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
                final int _tmpIs_invalid;
                _tmpIs_invalid = _cursor.getInt(_cursorIndexOfIsInvalid);
                _result.setIs_invalid(_tmpIs_invalid);
                final String _tmpCollected_at;
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmpCollected_at = null;
                } else {
                    _tmpCollected_at = _cursor.getString(_cursorIndexOfCollectedAt);
                }
                _result.setCollected_at(_tmpCollected_at);
                final String _tmpLast_show_time;
                if (_cursor.isNull(_cursorIndexOfLastShowTime)) {
                    _tmpLast_show_time = null;
                } else {
                    _tmpLast_show_time = _cursor.getString(_cursorIndexOfLastShowTime);
                }
                _result.setLast_show_time(_tmpLast_show_time);
                final long _tmpLast_show_at;
                _tmpLast_show_at = _cursor.getLong(_cursorIndexOfLastShowAt);
                _result.setLast_show_at(_tmpLast_show_at);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final String _tmpShow_title;
                if (_cursor.isNull(_cursorIndexOfShowTitle)) {
                    _tmpShow_title = null;
                } else {
                    _tmpShow_title = _cursor.getString(_cursorIndexOfShowTitle);
                }
                _result.setShow_title(_tmpShow_title);
                final String _tmpOpen_id;
                if (_cursor.isNull(_cursorIndexOfOpenId)) {
                    _tmpOpen_id = null;
                } else {
                    _tmpOpen_id = _cursor.getString(_cursorIndexOfOpenId);
                }
                _result.setOpen_id(_tmpOpen_id);
                final boolean _tmpIsPressed;
                final int _tmp;
                // Reads the 1/0 flag back as a boolean: true for any nonzero value.
                _tmp = _cursor.getInt(_cursorIndexOfIsPressed);
                _tmpIsPressed = _tmp != 0;
                _result.setPressed(_tmpIsPressed);
                final String _tmpType_name;
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _tmpType_name = null;
                } else {
                    _tmpType_name = _cursor.getString(_cursorIndexOfTypeName);
                }
                _result.setType_name(_tmpType_name);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                _result.setAuthor(_tmpAuthor);
                // The refer is attached after the plain fields and may be null.
                _result.setRefer(_tmpRefer);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup in finally also runs on the null path, when no row matched.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every stored digest, newest last_show_at first. An empty table gives an empty list.
    @Override
    public List<RecentlyViewedDigest> queryAll() {
        // desc puts the largest last_show_at first, so rows at 100, 300 and 200 come back as 300,
        // 200, 100. Rows sharing a value have no fixed order among themselves.
        final String _sql = "select *from recently_digest order by recently_last_show_at desc";
        // The SQL has no placeholders, so the pooled query is acquired with an argument count of 0
        // and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The whole table is read into one in-memory list, so the cost grows with the number of
        // rows kept; deleteList trims the table by age.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_p_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_article_id");
            final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_name");
            final int _cursorIndexOfOwnerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_avatar");
            final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_code");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_name");
            final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_key");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_title");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_summary");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_media_type");
            final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_source_url");
            final int _cursorIndexOfThumbCdnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_thumb_cdn_url");
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_level");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_add_time");
            final int _cursorIndexOfAccessDeny = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_deny");
            final int _cursorIndexOfExistDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_exist_demo_url");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_id");
            final int _cursorIndexOfIsVote = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_vote");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_url");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_name");
            final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_invalid");
            final int _cursorIndexOfCollectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_collected_at");
            final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_time");
            final int _cursorIndexOfLastShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_at");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_type");
            final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_show_title");
            final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_open_id");
            final int _cursorIndexOfIsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_isPressed");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfRefCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_category_code");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
            final int _cursorIndexOfRefThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_thumb");
            final int _cursorIndexOfRefTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_title");
            final int _cursorIndexOfRefSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_summary");
            final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
            final List<RecentlyViewedDigest> _result = new ArrayList<RecentlyViewedDigest>(_cursor.getCount());
            // Rows arrive already sorted, and the list keeps that order because each item is
            // appended.
            while(_cursor.moveToNext()) {
                final ReferBean _tmpRefer;
                // The refer is null only when all six ref columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfRefCategoryCode) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefThumb) && _cursor.isNull(_cursorIndexOfRefTitle) && _cursor.isNull(_cursorIndexOfRefSummary) && _cursor.isNull(_cursorIndexOfRefType))) {
                    _tmpRefer = new ReferBean();
                    if (_cursor.isNull(_cursorIndexOfRefCategoryCode)) {
                        _tmpRefer.setRef_category_code(null);
                    } else {
                        _tmpRefer.setRef_category_code(_cursor.getString(_cursorIndexOfRefCategoryCode));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefId)) {
                        _tmpRefer.setRef_id(null);
                    } else {
                        _tmpRefer.setRef_id(_cursor.getString(_cursorIndexOfRefId));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefThumb)) {
                        _tmpRefer.setRef_thumb(null);
                    } else {
                        _tmpRefer.setRef_thumb(_cursor.getString(_cursorIndexOfRefThumb));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefTitle)) {
                        _tmpRefer.setRef_title(null);
                    } else {
                        _tmpRefer.setRef_title(_cursor.getString(_cursorIndexOfRefTitle));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefSummary)) {
                        _tmpRefer.setRef_summary(null);
                    } else {
                        _tmpRefer.setRef_summary(_cursor.getString(_cursorIndexOfRefSummary));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefType)) {
                        _tmpRefer.setRef_type(null);
                    } else {
                        _tmpRefer.setRef_type(_cursor.getString(_cursorIndexOfRefType));
                    }
                } else {
                    _tmpRefer = null;
                }
                final RecentlyViewedDigest _item;
                // A fresh object is created per row, so items in the list never share state.
                _item = new RecentlyViewedDigest();
                final int _tmpPId;
                _tmpPId = _cursor.getInt(_cursorIndexOfPId);
                _item.setP_id(_tmpPId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpArticle_id;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticle_id = null;
                } else {
                    _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
                }
                _item.setArticle_id(_tmpArticle_id);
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
                final String _tmpCategory_code;
                if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                    _tmpCategory_code = null;
                } else {
                    _tmpCategory_code = _cursor.getString(_cursorIndexOfCategoryCode);
                }
                _item.setCategory_code(_tmpCategory_code);
                final String _tmpCategory_name;
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _tmpCategory_name = null;
                } else {
                    _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                }
                _item.setCategory_name(_tmpCategory_name);
                final String _tmpCategory_key;
                if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
                    _tmpCategory_key = null;
                } else {
                    _tmpCategory_key = _cursor.getString(_cursorIndexOfCategoryKey);
                }
                _item.setCategory_key(_tmpCategory_key);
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
                final String _tmpThumb_cdn_url;
                if (_cursor.isNull(_cursorIndexOfThumbCdnUrl)) {
                    _tmpThumb_cdn_url = null;
                } else {
                    _tmpThumb_cdn_url = _cursor.getString(_cursorIndexOfThumbCdnUrl);
                }
                _item.setThumb_cdn_url(_tmpThumb_cdn_url);
                final String _tmpAccess_level;
                if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                    _tmpAccess_level = null;
                } else {
                    _tmpAccess_level = _cursor.getString(_cursorIndexOfAccessLevel);
                }
                _item.setAccess_level(_tmpAccess_level);
                final String _tmpAdd_time;
                if (_cursor.isNull(_cursorIndexOfAddTime)) {
                    _tmpAdd_time = null;
                } else {
                    _tmpAdd_time = _cursor.getString(_cursorIndexOfAddTime);
                }
                _item.setAdd_time(_tmpAdd_time);
                final int _tmpAccess_deny;
                _tmpAccess_deny = _cursor.getInt(_cursorIndexOfAccessDeny);
                _item.setAccess_deny(_tmpAccess_deny);
                final int _tmpExist_demo_url;
                _tmpExist_demo_url = _cursor.getInt(_cursorIndexOfExistDemoUrl);
                _item.setExist_demo_url(_tmpExist_demo_url);
                final String _tmpOwner_id;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwner_id = null;
                } else {
                    _tmpOwner_id = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _item.setOwner_id(_tmpOwner_id);
                final int _tmpIs_vote;
                _tmpIs_vote = _cursor.getInt(_cursorIndexOfIsVote);
                _item.setIs_vote(_tmpIs_vote);
                final String _tmpFile_url;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFile_url = null;
                } else {
                    _tmpFile_url = _cursor.getString(_cursorIndexOfFileUrl);
                }
                _item.setFile_url(_tmpFile_url);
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
                final int _tmpIs_invalid;
                _tmpIs_invalid = _cursor.getInt(_cursorIndexOfIsInvalid);
                _item.setIs_invalid(_tmpIs_invalid);
                final String _tmpCollected_at;
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmpCollected_at = null;
                } else {
                    _tmpCollected_at = _cursor.getString(_cursorIndexOfCollectedAt);
                }
                _item.setCollected_at(_tmpCollected_at);
                final String _tmpLast_show_time;
                if (_cursor.isNull(_cursorIndexOfLastShowTime)) {
                    _tmpLast_show_time = null;
                } else {
                    _tmpLast_show_time = _cursor.getString(_cursorIndexOfLastShowTime);
                }
                _item.setLast_show_time(_tmpLast_show_time);
                final long _tmpLast_show_at;
                // Reads last_show_at as a long, the same value the ORDER BY sorted on.
                _tmpLast_show_at = _cursor.getLong(_cursorIndexOfLastShowAt);
                _item.setLast_show_at(_tmpLast_show_at);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpShow_title;
                if (_cursor.isNull(_cursorIndexOfShowTitle)) {
                    _tmpShow_title = null;
                } else {
                    _tmpShow_title = _cursor.getString(_cursorIndexOfShowTitle);
                }
                _item.setShow_title(_tmpShow_title);
                final String _tmpOpen_id;
                if (_cursor.isNull(_cursorIndexOfOpenId)) {
                    _tmpOpen_id = null;
                } else {
                    _tmpOpen_id = _cursor.getString(_cursorIndexOfOpenId);
                }
                _item.setOpen_id(_tmpOpen_id);
                final boolean _tmpIsPressed;
                final int _tmp;
                // A nonzero integer becomes true, and 0 becomes false.
                _tmp = _cursor.getInt(_cursorIndexOfIsPressed);
                _tmpIsPressed = _tmp != 0;
                _item.setPressed(_tmpIsPressed);
                final String _tmpType_name;
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _tmpType_name = null;
                } else {
                    _tmpType_name = _cursor.getString(_cursorIndexOfTypeName);
                }
                _item.setType_name(_tmpType_name);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                _item.setAuthor(_tmpAuthor);
                _item.setRefer(_tmpRefer);
                _result.add(_item);
            }
            // Returns an empty list, never null, when the table has no rows.
            return _result;
        } finally {
            // The cursor and pooled query are released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one page of digests in the same newest-first order as queryAll, skipping offset rows
    // and taking at most limit.
    @Override
    public List<RecentlyViewedDigest> queryPageList(final int offset, final int limit) {
        // In SQLite, LIMIT a, b means offset a and count b. The first placeholder is therefore the
        // number of rows to skip and the second is the page size. For example, offset 20 and limit
        // 10 return the 21st to 30th newest rows, or fewer if the table ends sooner.
        final String _sql = "select *from recently_digest order by recently_last_show_at desc limit (?),(?)";
        // Sized for two placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // offset goes to index 1 and limit to index 2; swapping them would read the wrong page. An
        // offset at or past the row count yields an empty list.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 2;
        // A negative limit means no upper bound in SQLite, so limit -1 returns every row after the
        // offset. A limit of 0 returns no rows.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // Each page is computed per call from the current ordering. Rows inserted or updated
        // between calls can therefore shift items across page boundaries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_p_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_id");
            final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_article_id");
            final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_name");
            final int _cursorIndexOfOwnerAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_avatar");
            final int _cursorIndexOfCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_code");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_name");
            final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_category_key");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_title");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_summary");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_media_type");
            final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_source_url");
            final int _cursorIndexOfThumbCdnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_thumb_cdn_url");
            final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_level");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_add_time");
            final int _cursorIndexOfAccessDeny = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_access_deny");
            final int _cursorIndexOfExistDemoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_exist_demo_url");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_owner_id");
            final int _cursorIndexOfIsVote = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_vote");
            final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_url");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_size");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_file_name");
            final int _cursorIndexOfIsInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_is_invalid");
            final int _cursorIndexOfCollectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_collected_at");
            final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_time");
            final int _cursorIndexOfLastShowAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_last_show_at");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_type");
            final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_show_title");
            final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_open_id");
            final int _cursorIndexOfIsPressed = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_isPressed");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfRefCategoryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_category_code");
            final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
            final int _cursorIndexOfRefThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_thumb");
            final int _cursorIndexOfRefTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_title");
            final int _cursorIndexOfRefSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_summary");
            final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
            final List<RecentlyViewedDigest> _result = new ArrayList<RecentlyViewedDigest>(_cursor.getCount());
            // Each row of the page becomes one item, appended in sorted order.
            while(_cursor.moveToNext()) {
                final ReferBean _tmpRefer;
                // Applies the same rule: a refer exists only if some ref column is not NULL.
                if (!(_cursor.isNull(_cursorIndexOfRefCategoryCode) && _cursor.isNull(_cursorIndexOfRefId) && _cursor.isNull(_cursorIndexOfRefThumb) && _cursor.isNull(_cursorIndexOfRefTitle) && _cursor.isNull(_cursorIndexOfRefSummary) && _cursor.isNull(_cursorIndexOfRefType))) {
                    _tmpRefer = new ReferBean();
                    if (_cursor.isNull(_cursorIndexOfRefCategoryCode)) {
                        _tmpRefer.setRef_category_code(null);
                    } else {
                        _tmpRefer.setRef_category_code(_cursor.getString(_cursorIndexOfRefCategoryCode));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefId)) {
                        _tmpRefer.setRef_id(null);
                    } else {
                        _tmpRefer.setRef_id(_cursor.getString(_cursorIndexOfRefId));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefThumb)) {
                        _tmpRefer.setRef_thumb(null);
                    } else {
                        _tmpRefer.setRef_thumb(_cursor.getString(_cursorIndexOfRefThumb));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefTitle)) {
                        _tmpRefer.setRef_title(null);
                    } else {
                        _tmpRefer.setRef_title(_cursor.getString(_cursorIndexOfRefTitle));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefSummary)) {
                        _tmpRefer.setRef_summary(null);
                    } else {
                        _tmpRefer.setRef_summary(_cursor.getString(_cursorIndexOfRefSummary));
                    }
                    if (_cursor.isNull(_cursorIndexOfRefType)) {
                        _tmpRefer.setRef_type(null);
                    } else {
                        _tmpRefer.setRef_type(_cursor.getString(_cursorIndexOfRefType));
                    }
                } else {
                    _tmpRefer = null;
                }
                final RecentlyViewedDigest _item;
                _item = new RecentlyViewedDigest();
                final int _tmpPId;
                _tmpPId = _cursor.getInt(_cursorIndexOfPId);
                _item.setP_id(_tmpPId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpArticle_id;
                if (_cursor.isNull(_cursorIndexOfArticleId)) {
                    _tmpArticle_id = null;
                } else {
                    _tmpArticle_id = _cursor.getString(_cursorIndexOfArticleId);
                }
                _item.setArticle_id(_tmpArticle_id);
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
                final String _tmpCategory_code;
                if (_cursor.isNull(_cursorIndexOfCategoryCode)) {
                    _tmpCategory_code = null;
                } else {
                    _tmpCategory_code = _cursor.getString(_cursorIndexOfCategoryCode);
                }
                _item.setCategory_code(_tmpCategory_code);
                final String _tmpCategory_name;
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _tmpCategory_name = null;
                } else {
                    _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
                }
                _item.setCategory_name(_tmpCategory_name);
                final String _tmpCategory_key;
                if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
                    _tmpCategory_key = null;
                } else {
                    _tmpCategory_key = _cursor.getString(_cursorIndexOfCategoryKey);
                }
                _item.setCategory_key(_tmpCategory_key);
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
                final String _tmpThumb_cdn_url;
                if (_cursor.isNull(_cursorIndexOfThumbCdnUrl)) {
                    _tmpThumb_cdn_url = null;
                } else {
                    _tmpThumb_cdn_url = _cursor.getString(_cursorIndexOfThumbCdnUrl);
                }
                _item.setThumb_cdn_url(_tmpThumb_cdn_url);
                final String _tmpAccess_level;
                if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
                    _tmpAccess_level = null;
                } else {
                    _tmpAccess_level = _cursor.getString(_cursorIndexOfAccessLevel);
                }
                _item.setAccess_level(_tmpAccess_level);
                final String _tmpAdd_time;
                if (_cursor.isNull(_cursorIndexOfAddTime)) {
                    _tmpAdd_time = null;
                } else {
                    _tmpAdd_time = _cursor.getString(_cursorIndexOfAddTime);
                }
                _item.setAdd_time(_tmpAdd_time);
                final int _tmpAccess_deny;
                _tmpAccess_deny = _cursor.getInt(_cursorIndexOfAccessDeny);
                _item.setAccess_deny(_tmpAccess_deny);
                final int _tmpExist_demo_url;
                _tmpExist_demo_url = _cursor.getInt(_cursorIndexOfExistDemoUrl);
                _item.setExist_demo_url(_tmpExist_demo_url);
                final String _tmpOwner_id;
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _tmpOwner_id = null;
                } else {
                    _tmpOwner_id = _cursor.getString(_cursorIndexOfOwnerId);
                }
                _item.setOwner_id(_tmpOwner_id);
                final int _tmpIs_vote;
                _tmpIs_vote = _cursor.getInt(_cursorIndexOfIsVote);
                _item.setIs_vote(_tmpIs_vote);
                final String _tmpFile_url;
                if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                    _tmpFile_url = null;
                } else {
                    _tmpFile_url = _cursor.getString(_cursorIndexOfFileUrl);
                }
                _item.setFile_url(_tmpFile_url);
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
                final int _tmpIs_invalid;
                _tmpIs_invalid = _cursor.getInt(_cursorIndexOfIsInvalid);
                _item.setIs_invalid(_tmpIs_invalid);
                final String _tmpCollected_at;
                if (_cursor.isNull(_cursorIndexOfCollectedAt)) {
                    _tmpCollected_at = null;
                } else {
                    _tmpCollected_at = _cursor.getString(_cursorIndexOfCollectedAt);
                }
                _item.setCollected_at(_tmpCollected_at);
                final String _tmpLast_show_time;
                if (_cursor.isNull(_cursorIndexOfLastShowTime)) {
                    _tmpLast_show_time = null;
                } else {
                    _tmpLast_show_time = _cursor.getString(_cursorIndexOfLastShowTime);
                }
                _item.setLast_show_time(_tmpLast_show_time);
                final long _tmpLast_show_at;
                // last_show_at is read as a long, matching the sort key of the page.
                _tmpLast_show_at = _cursor.getLong(_cursorIndexOfLastShowAt);
                _item.setLast_show_at(_tmpLast_show_at);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpShow_title;
                if (_cursor.isNull(_cursorIndexOfShowTitle)) {
                    _tmpShow_title = null;
                } else {
                    _tmpShow_title = _cursor.getString(_cursorIndexOfShowTitle);
                }
                _item.setShow_title(_tmpShow_title);
                final String _tmpOpen_id;
                if (_cursor.isNull(_cursorIndexOfOpenId)) {
                    _tmpOpen_id = null;
                } else {
                    _tmpOpen_id = _cursor.getString(_cursorIndexOfOpenId);
                }
                _item.setOpen_id(_tmpOpen_id);
                final boolean _tmpIsPressed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPressed);
                _tmpIsPressed = _tmp != 0;
                _item.setPressed(_tmpIsPressed);
                final String _tmpType_name;
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _tmpType_name = null;
                } else {
                    _tmpType_name = _cursor.getString(_cursorIndexOfTypeName);
                }
                _item.setType_name(_tmpType_name);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                }
                _item.setAuthor(_tmpAuthor);
                _item.setRefer(_tmpRefer);
                _result.add(_item);
            }
            // The list holds at most limit items when limit is not negative.
            return _result;
        } finally {
            // Releases the cursor and pooled query whether the page filled normally or threw.
            _cursor.close();
            _statement.release();
        }
    }

    // Reports that no type converters are needed: every column maps to a string, an integer, a
    // long or one of the flattened ReferBean fields.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
