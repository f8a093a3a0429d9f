/*
 * Declares Room access to room_data: an insert that replaces clashing RoomMemberBean rows, update,
 * a full wipe, deletion by roomId, and a lookup by roomCode that returns one bean or null.
 */
package com.obtato.zytg.db.chatSocket;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface RoomDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RoomMemberBean... roomMemberBeans);

    @Delete
    int delete(MessageBean messageBean);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(RoomMemberBean roomMemberBean);

    @Query("delete from room_data")
    int deleteAll();

    @Query("select *from room_data where `roomCode`=:roomCode")
    RoomMemberBean queryRoomMemberBean(String roomCode);

    /**
     * Returns how many rows had that roomId, or 0 if none did.
     */
    @Query("delete from room_data where `roomId`=:roomId")
    int deleteList(int roomId);
}
