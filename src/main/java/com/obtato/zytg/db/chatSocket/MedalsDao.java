/*
 * Room DAO for the room_medals_data table, where each row pairs a roomCode with that room's user
 * medal map.
 */
package com.obtato.zytg.db.chatSocket;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface MedalsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RoomMedalsBean... roomMedalsBeans);


    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(RoomMedalsBean roomMedalsBean);

    @Query("delete from room_medals_data")
    int deleteAll();

    /**
     * Returns the row whose roomCode equals the argument, or null when none exists. Here channelId
     * is the room code.
     */
    @Query("select *from room_medals_data where `roomCode`=:channelId")
    RoomMedalsBean queryRoomMedalsBean(String channelId);


}
