/*
 * Wraps RoomDao in static helpers. saveRoomDb queues the insert on the IO executor and returns
 * before it runs, so a getRoomDb call made right after may not see it yet. Reads and wipes run on
 * the caller's thread.
 */
package com.obtato.zytg.db.chatSocket;

import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.executor.ZyExecutor;

public class RoomDbManager {

    /**
     * 插入房间信息
     */
    public static void saveRoomDb(final RoomMemberBean roomMember) {
        if (CheckUtil.isEmpty(roomMember)) {
            return;
        }

        ZyExecutor.getIOExecutor().execute(() -> {
            ZyDatabase.get().getRoomDao().insert(roomMember);
        });
    }

    /**
     * 查询IM房间信息
     */
    public static RoomMemberBean getRoomDb(String roomCode) {
        return ZyDatabase.get().getRoomDao().queryRoomMemberBean(roomCode);
    }

    /**
     * 删除全部房间信息
     */
    public static int deleteAll() {
        return ZyDatabase.get().getRoomDao().deleteAll();
    }
}
