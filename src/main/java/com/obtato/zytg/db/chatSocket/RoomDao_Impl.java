/*
 * Stores chat room membership records in the room_data table through the Room library, and reads
 * one back by room code. Each RoomMemberBean is flattened into one 36-column row: its own fields
 * fill columns 1 to 13, its MemberBean fills 14 to 23 and its RoomBean fills 24 to 36.
 * queryRoomMemberBean rebuilds the same three objects from such a row. Every write runs in its own
 * database transaction, so a failure part-way rolls that write back. The write statements are
 * built once in the constructor and shared by the methods below.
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

import com.obtato.zytg.model.bean.MemberBean;
import com.obtato.zytg.model.bean.RoomBean;

import java.util.Collections;
import java.util.List;

/**
 * Its only state is the database handle and the adapters and statements, all set in the
 * constructor and never reassigned, so one instance serves repeated calls.
 */
public final class RoomDao_Impl implements RoomDao {
    /**
     * Every adapter and statement below is bound to this database, and each write opens and closes
     * its transaction on it.
     */
    private final RoomDatabase __db;
    /**
     * Removes message_data rows by primaryKey for delete(MessageBean); it works on a different
     * table from the rest of this DAO.
     */
    private final EntityDeletionOrUpdateAdapter<MessageBean> __deletionAdapterOfMessageBean;
    /**
     * Writes whole RoomMemberBean rows for insert; its binder defines the column order that the
     * update binder and the query reader rely on.
     */
    private final EntityInsertionAdapter<RoomMemberBean> __insertionAdapterOfRoomMemberBean;
    /**
     * Rewrites an existing room_data row for update, matched by roomId.
     */
    private final EntityDeletionOrUpdateAdapter<RoomMemberBean> __updateAdapterOfRoomMemberBean;
    /**
     * Reusable statement for deleteAll; it must be released after every acquire, on success and on
     * failure, so it can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteList;

    /**
     * Builds each write adapter and shared statement once against the given database.
     */
    public RoomDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRoomMemberBean = new EntityInsertionAdapter<RoomMemberBean>(database) {

            // On a clash with an existing row under a uniqueness constraint, OR REPLACE deletes
            // the old row and writes the new one, so insert does not fail on such a clash.
            public String createQuery() {
                return "INSERT OR REPLACE INTO `room_data` (`roomId`,`canRemove`,`canTalk`,`readTime`,`roleId`,`totalUnread`,`room_userId`,`allowDan`,`canCheck`,`talkAfterCheck`,`noSpeak`,`ifManager`,`room_privateChat`,`bio`,`certNo`,`room_member_iconUrl`,`lastRoomCode`,`lastRoomName`,`name`,`openId`,`qyUserId`,`roleCode`,`userId`,`id`,`iconUrl`,`kindId`,`lastMessageTitle`,`roomCode`,`statusId`,`title`,`totalMember`,`totalOnline`,`markJiepan`,`comment`,`customerChat`,`privateChat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the 36 placeholders in the column order of the query above. Positions here and
            // in createQuery must stay in step, since a shift of one would write each value into
            // its neighbour's column. Booleans are stored as 1 or 0: isCanTalk() true binds 1, and
            // queryRoomMemberBean turns that back into true through != 0.
            public void bind(SupportSQLiteStatement stmt, RoomMemberBean value) {
                stmt.bindLong(1, value.getRoomId());
                stmt.bindLong(2, value.isCanRemove() ? 1 : 0);
                stmt.bindLong(3, value.isCanTalk() ? 1 : 0);
                if (value.getReadTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getReadTime());
                }
                stmt.bindLong(5, value.getRoleId());
                stmt.bindLong(6, value.getTotalUnread());
                // This bean's own userId goes to room_userId (7), while MemberBean's userId goes
                // to userId (23), which keeps the two apart in one flat row. The names
                // room_member_iconUrl and room_privateChat do the same for the clashes with
                // RoomBean's iconUrl and privateChat.
                stmt.bindLong(7, value.getUserId());
                // allowDan is bound as its numeric value, not as a 1/0 flag, so the int it holds
                // is kept as is.
                stmt.bindLong(8, value.getAllowDan());
                stmt.bindLong(9, value.isCanCheck() ? 1 : 0);
                stmt.bindLong(10, value.isTalkAfterCheck() ? 1 : 0);
                stmt.bindLong(11, value.isNoSpeak() ? 1 : 0);
                stmt.bindLong(12, value.isIfManager() ? 1 : 0);
                stmt.bindLong(13, value.isPrivateChat() ? 1 : 0);
                // A missing member writes NULL into all ten of its columns, 14 to 23.
                // queryRoomMemberBean reads that all-NULL pattern back as no member.
                MemberBean memberBean = value.getMember();
                if (memberBean != null) {
                    if (memberBean.getBio() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, memberBean.getBio());
                    }
                    if (memberBean.getCertNo() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, memberBean.getCertNo());
                    }
                    if (memberBean.getIconUrl() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, memberBean.getIconUrl());
                    }
                    if (memberBean.getLastRoomCode() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, memberBean.getLastRoomCode());
                    }
                    if (memberBean.getLastRoomName() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, memberBean.getLastRoomName());
                    }
                    if (memberBean.getName() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, memberBean.getName());
                    }
                    if (memberBean.getOpenId() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, memberBean.getOpenId());
                    }
                    if (memberBean.getQyUserId() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, memberBean.getQyUserId());
                    }
                    if (memberBean.getRoleCode() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, memberBean.getRoleCode());
                    }
                    // Column 23 gets a value whenever a member is present. A member whose strings
                    // are all null therefore still leaves one non-NULL column and reads back as a
                    // MemberBean rather than as null.
                    stmt.bindLong(23, memberBean.getUserId());
                } else {
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                }
                // A missing room writes NULL into all thirteen columns 24 to 36, roomCode (28)
                // included. Such a row can't be found by queryRoomMemberBean, because its WHERE
                // roomCode = ? never matches NULL.
                RoomBean roomBean = value.getRoom();
                if (roomBean != null) {
                    stmt.bindLong(24, roomBean.getId());
                    if (roomBean.getIconUrl() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, roomBean.getIconUrl());
                    }
                    stmt.bindLong(26, roomBean.getKindId());
                    if (roomBean.getLastMessageTitle() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, roomBean.getLastMessageTitle());
                    }
                    if (roomBean.getRoomCode() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, roomBean.getRoomCode());
                    }
                    stmt.bindLong(29, roomBean.getStatusId());
                    if (roomBean.getTitle() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, roomBean.getTitle());
                    }
                    stmt.bindLong(31, roomBean.getTotalMember());
                    stmt.bindLong(32, roomBean.getTotalOnline());
                    stmt.bindLong(33, roomBean.getMarkJiepan() ? 1 : 0);
                    stmt.bindLong(34, roomBean.isComment() ? 1 : 0);
                    stmt.bindLong(35, roomBean.isCustomerChat() ? 1 : 0);
                    stmt.bindLong(36, roomBean.isPrivateChat() ? 1 : 0);
                    // Returning here skips the NULL branch below. The update binder needs an
                    // if/else instead, because it still has parameter 37 to bind after the room
                    // fields.
                    return;
                }
                stmt.bindNull(24);
                stmt.bindNull(25);
                stmt.bindNull(26);
                stmt.bindNull(27);
                stmt.bindNull(28);
                stmt.bindNull(29);
                stmt.bindNull(30);
                stmt.bindNull(31);
                stmt.bindNull(32);
                stmt.bindNull(33);
                stmt.bindNull(34);
                stmt.bindNull(35);
                stmt.bindNull(36);
            }
        };
        this.__deletionAdapterOfMessageBean = new EntityDeletionOrUpdateAdapter<MessageBean>(database) {

            public String createQuery() {
                // Only primaryKey decides which row goes; the bean's other fields play no part.
                return "DELETE FROM `message_data` WHERE `primaryKey` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, MessageBean value) {
                // With a null primaryKey the parameter is NULL, and `primaryKey` = NULL is never
                // true in SQL, so that bean removes no row and delete returns 0.
                if (value.getPrimaryKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPrimaryKey());
                }
            }
        };
        this.__updateAdapterOfRoomMemberBean = new EntityDeletionOrUpdateAdapter<RoomMemberBean>(database) {

            public String createQuery() {
                // Rewrites all 36 columns of the row whose roomId equals the bean's roomId. OR
                // REPLACE makes the update remove any other row it would clash with under a
                // uniqueness constraint, instead of failing.
                return "UPDATE OR REPLACE `room_data` SET `roomId` = ?,`canRemove` = ?,`canTalk` = ?,`readTime` = ?,`roleId` = ?,`totalUnread` = ?,`room_userId` = ?,`allowDan` = ?,`canCheck` = ?,`talkAfterCheck` = ?,`noSpeak` = ?,`ifManager` = ?,`room_privateChat` = ?,`bio` = ?,`certNo` = ?,`room_member_iconUrl` = ?,`lastRoomCode` = ?,`lastRoomName` = ?,`name` = ?,`openId` = ?,`qyUserId` = ?,`roleCode` = ?,`userId` = ?,`id` = ?,`iconUrl` = ?,`kindId` = ?,`lastMessageTitle` = ?,`roomCode` = ?,`statusId` = ?,`title` = ?,`totalMember` = ?,`totalOnline` = ?,`markJiepan` = ?,`comment` = ?,`customerChat` = ?,`privateChat` = ? WHERE `roomId` = ?";
            }

            // Parameters 1 to 36 follow the same order and null rules as the insert binder, so a
            // bean written either way gives the same row.
            public void bind(SupportSQLiteStatement stmt, RoomMemberBean value) {
                stmt.bindLong(1, value.getRoomId());
                stmt.bindLong(2, value.isCanRemove() ? 1 : 0);
                stmt.bindLong(3, value.isCanTalk() ? 1 : 0);
                if (value.getReadTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getReadTime());
                }
                stmt.bindLong(5, value.getRoleId());
                stmt.bindLong(6, value.getTotalUnread());
                stmt.bindLong(7, value.getUserId());
                stmt.bindLong(8, value.getAllowDan());
                stmt.bindLong(9, value.isCanCheck() ? 1 : 0);
                stmt.bindLong(10, value.isTalkAfterCheck() ? 1 : 0);
                stmt.bindLong(11, value.isNoSpeak() ? 1 : 0);
                stmt.bindLong(12, value.isIfManager() ? 1 : 0);
                stmt.bindLong(13, value.isPrivateChat() ? 1 : 0);
                MemberBean memberBean = value.getMember();
                if (memberBean != null) {
                    if (memberBean.getBio() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, memberBean.getBio());
                    }
                    if (memberBean.getCertNo() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, memberBean.getCertNo());
                    }
                    if (memberBean.getIconUrl() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, memberBean.getIconUrl());
                    }
                    if (memberBean.getLastRoomCode() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, memberBean.getLastRoomCode());
                    }
                    if (memberBean.getLastRoomName() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, memberBean.getLastRoomName());
                    }
                    if (memberBean.getName() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, memberBean.getName());
                    }
                    if (memberBean.getOpenId() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, memberBean.getOpenId());
                    }
                    if (memberBean.getQyUserId() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, memberBean.getQyUserId());
                    }
                    if (memberBean.getRoleCode() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, memberBean.getRoleCode());
                    }
                    stmt.bindLong(23, memberBean.getUserId());
                } else {
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                }
                RoomBean roomBean = value.getRoom();
                if (roomBean != null) {
                    stmt.bindLong(24, roomBean.getId());
                    if (roomBean.getIconUrl() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, roomBean.getIconUrl());
                    }
                    stmt.bindLong(26, roomBean.getKindId());
                    if (roomBean.getLastMessageTitle() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, roomBean.getLastMessageTitle());
                    }
                    if (roomBean.getRoomCode() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, roomBean.getRoomCode());
                    }
                    stmt.bindLong(29, roomBean.getStatusId());
                    if (roomBean.getTitle() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, roomBean.getTitle());
                    }
                    stmt.bindLong(31, roomBean.getTotalMember());
                    stmt.bindLong(32, roomBean.getTotalOnline());
                    stmt.bindLong(33, roomBean.getMarkJiepan() ? 1 : 0);
                    stmt.bindLong(34, roomBean.isComment() ? 1 : 0);
                    stmt.bindLong(35, roomBean.isCustomerChat() ? 1 : 0);
                    stmt.bindLong(36, roomBean.isPrivateChat() ? 1 : 0);
                } else {
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
                // Parameter 37 feeds the WHERE clause. It equals parameter 1, so the matched row
                // keeps its roomId, and a bean whose roomId has no row changes nothing.
                stmt.bindLong(37, value.getRoomId());
            }
        };
        // Reusable statement for deleteList; its single placeholder is the roomId bound on each
        // call.
        this.__preparedStmtOfDeleteList = new SharedSQLiteStatement(database) {

            public String createQuery() {
                // Removes every room_data row with this roomId; when no row matches, nothing is
                // removed and 0 is returned.
                return "delete from room_data where `roomId`=?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {

            public String createQuery() {
                // Has no WHERE clause, so it empties room_data completely but leaves message_data
                // as it is.
                return "delete from room_data";
            }
        };
    }

    /**
     * Writes all the given beans in one transaction, so if one fails the earlier ones are rolled
     * back too. An empty array writes nothing and commits an empty transaction.
     */
    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public void insert(RoomMemberBean... roomMemberBean) {
        // Room checks here that the call is not made from inside a suspending transaction, before
        // any transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRoomMemberBean.insert(roomMemberBean);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. An exception
            // from the adapter skips that call, so ending here rolls the writes back.
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of message_data rows the adapter removed; 0 when none has the bean's
     * primaryKey.
     */
    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int delete(MessageBean messageBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds this one bean into the DELETE and runs it, giving back the affected row
            // count.
            int _total = this.__deletionAdapterOfMessageBean.handle(messageBean);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of room_data rows changed; 0 when no row has the bean's roomId.
     */
    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int update(RoomMemberBean roomMemberBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _total = this.__updateAdapterOfRoomMemberBean.handle(roomMemberBean);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns how many rows were removed; roomId is widened to a long by bindLong.
     */
    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int deleteList(int roomId) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts. Both paths
        // below first end the transaction, then release the statement, so neither leaks when
        // executeUpdateDelete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteList.acquire();
        _stmt.bindLong(1, roomId);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteList.release(_stmt);
            return _result;
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteList.release(_stmt);
            throw th;
        }
    }

    /**
     * Returns the number of rows removed; 0 when the table is already empty.
     */
    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Same acquire, execute, end-transaction and release order as deleteList, with nothing to
        // bind.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
            return _result;
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
            throw th;
        }
    }

    /**
     * Looks up by roomCode, a column filled from the embedded RoomBean (28). Only the first
     * matching row is used. Returns null when no row matches or roomCode is null.
     */
    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public RoomMemberBean queryRoomMemberBean(String roomCode) {
        MemberBean memberBean;
        RoomBean roomBean;
        RoomMemberBean roomMemberBean;
        // The query object comes from a shared pool sized for one argument, and is given back by
        // release in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *from room_data where `roomCode`=?", 1);
        if (roomCode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, roomCode);
        }
        this.__db.assertNotSuspendingTransaction();
        // The select runs without a transaction. The cursor and the pooled query are both freed in
        // finally, even when reading fails part-way.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name rather than assumed, so a missing column
            // throws here instead of reading the wrong data.
            int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
            int _cursorIndexOfCanTalk = CursorUtil.getColumnIndexOrThrow(_cursor, "canTalk");
            int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
            int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "roleId");
            int _cursorIndexOfTotalUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnread");
            int _cursorIndexOfRoomUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_userId");
            int _cursorIndexOfAllowDan = CursorUtil.getColumnIndexOrThrow(_cursor, "allowDan");
            int _cursorIndexOfCanCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "canCheck");
            int _cursorIndexOfTalkAfterCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "talkAfterCheck");
            int _cursorIndexOfNoSpeak = CursorUtil.getColumnIndexOrThrow(_cursor, "noSpeak");
            int _cursorIndexOfIfManager = CursorUtil.getColumnIndexOrThrow(_cursor, "ifManager");
            int _cursorIndexOfRoomPrivateChat = CursorUtil.getColumnIndexOrThrow(_cursor, "room_privateChat");
            int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
            int _cursorIndexOfCertNo = CursorUtil.getColumnIndexOrThrow(_cursor, "certNo");
            int _cursorIndexOfRoomMemberIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "room_member_iconUrl");
            int _cursorIndexOfLastRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRoomCode");
            int _cursorIndexOfLastRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRoomName");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "openId");
            int _cursorIndexOfQyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "qyUserId");
            int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roleCode");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            int _cursorIndexOfKindId = CursorUtil.getColumnIndexOrThrow(_cursor, "kindId");
            int _cursorIndexOfLastMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTitle");
            int _cursorIndexOfRoomCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roomCode");
            int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfTotalMember = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMember");
            int _cursorIndexOfTotalOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "totalOnline");
            int _cursorIndexOfMarkJiepan = CursorUtil.getColumnIndexOrThrow(_cursor, "markJiepan");
            int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            int _cursorIndexOfCustomerChat = CursorUtil.getColumnIndexOrThrow(_cursor, "customerChat");
            int _cursorIndexOfPrivateChat = CursorUtil.getColumnIndexOrThrow(_cursor, "privateChat");
            // Any rows after the first are ignored; an empty result leads to the null return
            // below.
            if (_cursor.moveToFirst()) {
                // A MemberBean is built only if at least one of its ten columns is non-NULL. A row
                // inserted with getMember() null has all ten NULL, so the member comes back null,
                // matching what was written.
                if (_cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfCertNo) && _cursor.isNull(_cursorIndexOfRoomMemberIconUrl) && _cursor.isNull(_cursorIndexOfLastRoomCode) && _cursor.isNull(_cursorIndexOfLastRoomName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOpenId) && _cursor.isNull(_cursorIndexOfQyUserId) && _cursor.isNull(_cursorIndexOfRoleCode) && _cursor.isNull(_cursorIndexOfUserId)) {
                    memberBean = null;
                } else {
                    memberBean = new MemberBean();
                    // String columns keep NULL as Java null, so a null field written by the binder
                    // reads back as null rather than as text.
                    memberBean.setBio(_cursor.isNull(_cursorIndexOfBio) ? null : _cursor.getString(_cursorIndexOfBio));
                    memberBean.setCertNo(_cursor.isNull(_cursorIndexOfCertNo) ? null : _cursor.getString(_cursorIndexOfCertNo));
                    memberBean.setIconUrl(_cursor.isNull(_cursorIndexOfRoomMemberIconUrl) ? null : _cursor.getString(_cursorIndexOfRoomMemberIconUrl));
                    memberBean.setLastRoomCode(_cursor.isNull(_cursorIndexOfLastRoomCode) ? null : _cursor.getString(_cursorIndexOfLastRoomCode));
                    memberBean.setLastRoomName(_cursor.isNull(_cursorIndexOfLastRoomName) ? null : _cursor.getString(_cursorIndexOfLastRoomName));
                    memberBean.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    memberBean.setOpenId(_cursor.isNull(_cursorIndexOfOpenId) ? null : _cursor.getString(_cursorIndexOfOpenId));
                    memberBean.setQyUserId(_cursor.isNull(_cursorIndexOfQyUserId) ? null : _cursor.getString(_cursorIndexOfQyUserId));
                    memberBean.setRoleCode(_cursor.isNull(_cursorIndexOfRoleCode) ? null : _cursor.getString(_cursorIndexOfRoleCode));
                    memberBean.setUserId(_cursor.getInt(_cursorIndexOfUserId));
                }
                // The same all-NULL rule applies to the thirteen RoomBean columns: the room object
                // is built as soon as any one of them holds a value.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfKindId) && _cursor.isNull(_cursorIndexOfLastMessageTitle) && _cursor.isNull(_cursorIndexOfRoomCode) && _cursor.isNull(_cursorIndexOfStatusId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTotalMember) && _cursor.isNull(_cursorIndexOfTotalOnline) && _cursor.isNull(_cursorIndexOfMarkJiepan) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfCustomerChat) && _cursor.isNull(_cursorIndexOfPrivateChat)) {
                    roomBean = null;
                } else {
                    roomBean = new RoomBean();
                    roomBean.setId(_cursor.getInt(_cursorIndexOfId));
                    roomBean.setIconUrl(_cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl));
                    roomBean.setKindId(_cursor.getInt(_cursorIndexOfKindId));
                    roomBean.setLastMessageTitle(_cursor.isNull(_cursorIndexOfLastMessageTitle) ? null : _cursor.getString(_cursorIndexOfLastMessageTitle));
                    roomBean.setRoomCode(_cursor.isNull(_cursorIndexOfRoomCode) ? null : _cursor.getString(_cursorIndexOfRoomCode));
                    roomBean.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
                    roomBean.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                    roomBean.setTotalMember(_cursor.getInt(_cursorIndexOfTotalMember));
                    roomBean.setTotalOnline(_cursor.getInt(_cursorIndexOfTotalOnline));
                    // Flags stored as 1 or 0 come back as true when non-zero; markJiepan stored as
                    // 1 gives true, 0 gives false.
                    roomBean.setMarkJiepan(_cursor.getInt(_cursorIndexOfMarkJiepan) != 0);
                    roomBean.setComment(_cursor.getInt(_cursorIndexOfComment) != 0);
                    roomBean.setCustomerChat(_cursor.getInt(_cursorIndexOfCustomerChat) != 0);
                    roomBean.setPrivateChat(_cursor.getInt(_cursorIndexOfPrivateChat) != 0);
                }
                // For a found row the outer bean is created whatever became of the member and the
                // room, and its columns 1 to 13 are read directly.
                roomMemberBean = new RoomMemberBean();
                roomMemberBean.setRoomId(_cursor.getInt(_cursorIndexOfRoomId));
                roomMemberBean.setCanRemove(_cursor.getInt(_cursorIndexOfCanRemove) != 0);
                roomMemberBean.setCanTalk(_cursor.getInt(_cursorIndexOfCanTalk) != 0);
                roomMemberBean.setReadTime(_cursor.isNull(_cursorIndexOfReadTime) ? null : _cursor.getString(_cursorIndexOfReadTime));
                roomMemberBean.setRoleId(_cursor.getInt(_cursorIndexOfRoleId));
                roomMemberBean.setTotalUnread(_cursor.getInt(_cursorIndexOfTotalUnread));
                // room_userId, not userId, holds this bean's own userId; userId belongs to the
                // member read above.
                roomMemberBean.setUserId(_cursor.getInt(_cursorIndexOfRoomUserId));
                roomMemberBean.setAllowDan(_cursor.getInt(_cursorIndexOfAllowDan));
                roomMemberBean.setCanCheck(_cursor.getInt(_cursorIndexOfCanCheck) != 0);
                roomMemberBean.setTalkAfterCheck(_cursor.getInt(_cursorIndexOfTalkAfterCheck) != 0);
                roomMemberBean.setNoSpeak(_cursor.getInt(_cursorIndexOfNoSpeak) != 0);
                roomMemberBean.setIfManager(_cursor.getInt(_cursorIndexOfIfManager) != 0);
                // room_privateChat holds this bean's own flag; the room-level privateChat column
                // went into roomBean.
                roomMemberBean.setPrivateChat(_cursor.getInt(_cursorIndexOfRoomPrivateChat) != 0);
                roomMemberBean.setMember(memberBean);
                roomMemberBean.setRoom(roomBean);
            } else {
                // No matching row: callers get null, not an empty bean.
                roomMemberBean = null;
            }
            return roomMemberBean;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists no type converters: every stored field binds directly as a number or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
