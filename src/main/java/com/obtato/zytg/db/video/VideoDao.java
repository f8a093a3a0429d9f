/*
 * Room DAO for the video_digest table. insert replaces any row whose video_id already exists,
 * update rewrites video_time by code, and each lookup returns only one matching row or null.
 */
package com.obtato.zytg.db.video;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface VideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(VideoDigest... digests);

    @Query("UPDATE video_digest SET video_time = :state WHERE video_code = :video_code")
    public void update(long state, String video_code);

    @Query("delete from video_digest")
    int deleteAll();

    @Query("SELECT * FROM video_digest WHERE video_code IN (:video_code)")
    VideoDigest findByvideocode(String video_code);

    @Query("SELECT * FROM video_digest WHERE user_id IN (:user_id)")
    VideoDigest findByuserid(int user_id);
}
