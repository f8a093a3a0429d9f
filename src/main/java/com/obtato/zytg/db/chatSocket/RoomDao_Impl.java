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
 * This is the room_data DAO. Each row flattens a RoomMemberBean together with its optional
 * MemberBean and RoomBean into 36 columns. All statements are built once, in the constructor, and
 * reused.
 */
public final class RoomDao_Impl implements RoomDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<MessageBean> __deletionAdapterOfMessageBean;
    private final EntityInsertionAdapter<RoomMemberBean> __insertionAdapterOfRoomMemberBean;
    private final EntityDeletionOrUpdateAdapter<RoomMemberBean> __updateAdapterOfRoomMemberBean;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteList;

    public RoomDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRoomMemberBean = new EntityInsertionAdapter<RoomMemberBean>(database) {

            public String createQuery() {
                // OR REPLACE makes insert an upsert. A new row that clashes with an existing key
                // removes the old row first, so nothing in the old row is kept.
                return "INSERT OR REPLACE INTO `room_data` (`roomId`,`canRemove`,`canTalk`,`readTime`,`roleId`,`totalUnread`,`room_userId`,`allowDan`,`canCheck`,`talkAfterCheck`,`noSpeak`,`ifManager`,`room_privateChat`,`bio`,`certNo`,`room_member_iconUrl`,`lastRoomCode`,`lastRoomName`,`name`,`openId`,`qyUserId`,`roleCode`,`userId`,`id`,`iconUrl`,`kindId`,`lastMessageTitle`,`roomCode`,`statusId`,`title`,`totalMember`,`totalOnline`,`markJiepan`,`comment`,`customerChat`,`privateChat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are bound by position and must follow the column order in createQuery.
            // Positions 1-13 come from RoomMemberBean itself, 14-23 from the embedded MemberBean
            // and 24-36 from the embedded RoomBean. Adding, removing or reordering a column means
            // changing the SQL string, this method, the update adapter and the reader together.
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
                // Position 7 is room_userId, the RoomMemberBean's own userId. The member's userId
                // goes to the plain userId column at 23, and the prefix keeps the two apart.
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
                    // With no member, every member column, including the int userId, is written as
                    // NULL rather than 0. The reader depends on this to tell "no member" apart
                    // from a member with default values.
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
                    // This return skips the NULL bindings below, which run only when the room is
                    // null.
                    return;
                }
                // With no room, all thirteen room columns are NULL, the ints and booleans
                // included. The reader uses this to restore a null RoomBean.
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
                return "DELETE FROM `message_data` WHERE `primaryKey` = ?";
            }

            // A null primary key is bound as NULL. `primaryKey = NULL` never matches, so such a
            // delete removes nothing and returns 0.
            public void bind(SupportSQLiteStatement stmt, MessageBean value) {
                if (value.getPrimaryKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPrimaryKey());
                }
            }
        };
        this.__updateAdapterOfRoomMemberBean = new EntityDeletionOrUpdateAdapter<RoomMemberBean>(database) {

            public String createQuery() {
                // The SQL has 37 placeholders: 36 SET values and one WHERE key. OR REPLACE means a
                // clash on any unique column removes the other row instead of failing.
                return "UPDATE OR REPLACE `room_data` SET `roomId` = ?,`canRemove` = ?,`canTalk` = ?,`readTime` = ?,`roleId` = ?,`totalUnread` = ?,`room_userId` = ?,`allowDan` = ?,`canCheck` = ?,`talkAfterCheck` = ?,`noSpeak` = ?,`ifManager` = ?,`room_privateChat` = ?,`bio` = ?,`certNo` = ?,`room_member_iconUrl` = ?,`lastRoomCode` = ?,`lastRoomName` = ?,`name` = ?,`openId` = ?,`qyUserId` = ?,`roleCode` = ?,`userId` = ?,`id` = ?,`iconUrl` = ?,`kindId` = ?,`lastMessageTitle` = ?,`roomCode` = ?,`statusId` = ?,`title` = ?,`totalMember` = ?,`totalOnline` = ?,`markJiepan` = ?,`comment` = ?,`customerChat` = ?,`privateChat` = ? WHERE `roomId` = ?";
            }

            // This must stay in step with the insert bind above, position for position. Only the
            // extra WHERE parameter at 37 differs.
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
                // The WHERE key is the same getRoomId() that is bound to position 1. The row
                // therefore keeps its roomId, for example SET roomId = 5 ... WHERE roomId = 5. If
                // no row has that roomId, nothing is written and update returns 0.
                stmt.bindLong(37, value.getRoomId());
            }
        };
        // roomId is the only parameter, bound fresh on each call.
        this.__preparedStmtOfDeleteList = new SharedSQLiteStatement(database) {

            public String createQuery() {
                return "delete from room_data where `roomId`=?";
            }
        };
        // This has no WHERE clause, so it clears the whole table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {

            public String createQuery() {
                return "delete from room_data";
            }
        };
    }

    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public void insert(RoomMemberBean... roomMemberBean) {
        // This rejects a blocking call made from inside Room's suspending transaction, where it
        // could block the thread that transaction needs.
        this.__db.assertNotSuspendingTransaction();
        // All rows passed in one call are written in a single transaction. One failure rolls back
        // the whole batch, and an empty array commits nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRoomMemberBean.insert(roomMemberBean);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int delete(MessageBean messageBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of rows removed comes from the adapter.
            int handle = this.__deletionAdapterOfMessageBean.handle(messageBean) + 0;
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int update(RoomMemberBean roomMemberBean) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // This returns the number of rows changed. It is 0 when no row has this roomId.
            int handle = this.__updateAdapterOfRoomMemberBean.handle(roomMemberBean) + 0;
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int deleteList(int i) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and must be released on both
        // paths. Otherwise later calls cannot reuse it.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteList.acquire();
        acquire.bindLong(1, i);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteList.release(acquire);
            return executeUpdateDelete;
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteList.release(acquire);
            throw th;
        }
    }

    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
            return executeUpdateDelete;
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
            throw th;
        }
    }

    @Override // com.obtato.zytg.db.chatSocket.RoomDao
    public RoomMemberBean queryRoomMemberBean(String str) {
        MemberBean memberBean;
        RoomBean roomBean;
        RoomMemberBean roomMemberBean;
        String str2 = str;
        // Rows are matched on the room's roomCode column, not on roomId. A null argument is bound
        // as NULL, and `roomCode = NULL` matches no row in SQL, so the result is null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select *from room_data where `roomCode`=?", 1);
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are looked up by name, so their order in the table does not matter. A
            // missing column throws here, before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "roomId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "canRemove");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "canTalk");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "readTime");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "roleId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "totalUnread");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "room_userId");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "allowDan");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "canCheck");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "talkAfterCheck");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "noSpeak");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "ifManager");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "room_privateChat");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "bio");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "certNo");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "room_member_iconUrl");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "lastRoomCode");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "lastRoomName");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "openId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "qyUserId");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "roleCode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "iconUrl");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "kindId");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "lastMessageTitle");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "roomCode");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "statusId");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "totalMember");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "totalOnline");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "markJiepan");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "comment");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "customerChat");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "privateChat");
            // Only the first matching row is used. If several rows share a roomCode, the rest are
            // ignored, and the order among them is not fixed by this query.
            if (query.moveToFirst()) {
                // A MemberBean is rebuilt only when at least one of its ten columns is non-null.
                // The bind code writes all ten as NULL only when getMember() was null. A present
                // member always gets a non-null userId, so a stored member reads back as an object
                // even when its strings are all null.
                if (query.isNull(columnIndexOrThrow14) && query.isNull(columnIndexOrThrow15) && query.isNull(columnIndexOrThrow16) && query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18) && query.isNull(columnIndexOrThrow19) && query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22) && query.isNull(columnIndexOrThrow23)) {
                    memberBean = null;
                } else {
                    memberBean = new MemberBean();
                    memberBean.setBio(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14));
                    memberBean.setCertNo(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                    memberBean.setIconUrl(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                    memberBean.setLastRoomCode(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                    memberBean.setLastRoomName(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                    memberBean.setName(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                    memberBean.setOpenId(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                    memberBean.setQyUserId(query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21));
                    memberBean.setRoleCode(query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22));
                    // getInt on a NULL column yields 0. A member whose userId is NULL while other
                    // member columns are set gets userId 0.
                    memberBean.setUserId(query.getInt(columnIndexOrThrow23));
                }
                // The same all-NULL rule applies to the thirteen room columns. A stored RoomBean
                // always has a non-null id, so only a row written with getRoom() == null reads
                // back with a null room.
                if (query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25) && query.isNull(columnIndexOrThrow26) && query.isNull(columnIndexOrThrow27) && query.isNull(columnIndexOrThrow28) && query.isNull(columnIndexOrThrow29) && query.isNull(columnIndexOrThrow30) && query.isNull(columnIndexOrThrow31) && query.isNull(columnIndexOrThrow32) && query.isNull(columnIndexOrThrow33) && query.isNull(columnIndexOrThrow34) && query.isNull(columnIndexOrThrow35) && query.isNull(columnIndexOrThrow36)) {
                    roomBean = null;
                } else {
                    roomBean = new RoomBean();
                    roomBean.setId(query.getInt(columnIndexOrThrow24));
                    roomBean.setIconUrl(query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25));
                    roomBean.setKindId(query.getInt(columnIndexOrThrow26));
                    roomBean.setLastMessageTitle(query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27));
                    roomBean.setRoomCode(query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28));
                    roomBean.setStatusId(query.getInt(columnIndexOrThrow29));
                    roomBean.setTitle(query.isNull(columnIndexOrThrow30) ? null : query.getString(columnIndexOrThrow30));
                    roomBean.setTotalMember(query.getInt(columnIndexOrThrow31));
                    roomBean.setTotalOnline(query.getInt(columnIndexOrThrow32));
                    // Booleans are stored as 0/1 integers. Any non-zero value reads as true, and
                    // NULL reads as false.
                    roomBean.setMarkJiepan(query.getInt(columnIndexOrThrow33) != 0);
                    roomBean.setComment(query.getInt(columnIndexOrThrow34) != 0);
                    roomBean.setCustomerChat(query.getInt(columnIndexOrThrow35) != 0);
                    roomBean.setPrivateChat(query.getInt(columnIndexOrThrow36) != 0);
                }
                roomMemberBean = new RoomMemberBean();
                roomMemberBean.setRoomId(query.getInt(columnIndexOrThrow));
                roomMemberBean.setCanRemove(query.getInt(columnIndexOrThrow2) != 0);
                roomMemberBean.setCanTalk(query.getInt(columnIndexOrThrow3) != 0);
                roomMemberBean.setReadTime(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                roomMemberBean.setRoleId(query.getInt(columnIndexOrThrow5));
                roomMemberBean.setTotalUnread(query.getInt(columnIndexOrThrow6));
                roomMemberBean.setUserId(query.getInt(columnIndexOrThrow7));
                roomMemberBean.setAllowDan(query.getInt(columnIndexOrThrow8));
                roomMemberBean.setCanCheck(query.getInt(columnIndexOrThrow9) != 0);
                roomMemberBean.setTalkAfterCheck(query.getInt(columnIndexOrThrow10) != 0);
                roomMemberBean.setNoSpeak(query.getInt(columnIndexOrThrow11) != 0);
                roomMemberBean.setIfManager(query.getInt(columnIndexOrThrow12) != 0);
                roomMemberBean.setPrivateChat(query.getInt(columnIndexOrThrow13) != 0);
                roomMemberBean.setMember(memberBean);
                roomMemberBean.setRoom(roomBean);
            } else {
                roomMemberBean = null;
            }
            // This returns null when no row matches, so callers must check for it.
            return roomMemberBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The empty list means this DAO's columns need no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
