/*
 * Thin static layer over VideoDao that drops null inputs before touching ZyDatabase. Every call
 * runs on the caller's thread, so the caller decides where database work happens.
 */
package com.obtato.zytg.db.video;

import com.obtato.zytg.db.ZyDatabase;

public class VideoManager {


    public static void saveVideo(VideoDigest... digests) {
        // A null varargs array returns without writing. An empty array still reaches insert and
        // writes nothing.
        if (digests == null) {
            return;
        }
        ZyDatabase.get().getVideoDao().insert(digests);
    }

    public static VideoDigest selectVideo(String video_code) {
        if (video_code == null) {
            return null;
        }
        return ZyDatabase.get().getVideoDao().findByvideocode(video_code);
    }

    public static VideoDigest selectVideoUser(int user_id) {
        if (String.valueOf(user_id) == null || "".equals(String.valueOf(user_id))) {
            return null;
        }
        return ZyDatabase.get().getVideoDao().findByuserid(user_id);
    }

    /**
     * video_time is stored on every row with this code. A null code is a no-op.
     */
    public static void updateVideo(long video_time, String video_code) {
        if (video_code == null) {
            return;
        }
        ZyDatabase.get().getVideoDao().update(video_time, video_code);
    }
}
