/*
 * Room entity for the video_digest table. video_id is generated when inserted as 0, and both time
 * fields are nullable Longs.
 */
package com.obtato.zytg.db.video;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "video_digest")
public class VideoDigest {
    @PrimaryKey(autoGenerate = true)
    public int video_id;
    public int user_id;
    public String video_code;
    public Long video_time;

    public Long video_time_all;

    public void setVideo_time(Long video_time) {
        this.video_time = video_time;
    }
}
