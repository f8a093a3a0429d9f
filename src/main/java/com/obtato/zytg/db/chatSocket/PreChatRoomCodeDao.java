/*
 * Declares the Room data access for roomCode_data rows: a batch insert that replaces clashing
 * rows, delete, update, a full wipe, and a lookup that returns one row or null.
 */
package com.obtato.zytg.db.chatSocket;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface PreChatRoomCodeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PreChatRoomCodeBean... preChatRoomCodeBeans);

    @Delete
    int delete(PreChatRoomCodeBean preChatRoomCodeBean);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(PreChatRoomCodeBean preChatRoomCodeBean);

    @Query("delete from roomCode_data")
    int deleteAll();

    /**
     * Both conditions must match, and at most the first matching row comes back.
     */
    @Query("select *from roomCode_data where `qyUserId`=:qyUserId and `openId`=:openId")
    PreChatRoomCodeBean queryPreChatRoomCode(String qyUserId, String openId);
}
