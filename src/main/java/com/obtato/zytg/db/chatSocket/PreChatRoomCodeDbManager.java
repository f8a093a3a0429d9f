/*
 * Static entry points for the stored room codes. Saving is handed to the IO executor and returns
 * at once, while lookup and wipe run the database call on the caller's thread and return its
 * result.
 */
package com.obtato.zytg.db.chatSocket;

import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.executor.ZyExecutor;

public class PreChatRoomCodeDbManager {

    /**
     * 插入提前登录的房间session
     */
    public static void savePreChatRoomCodeBeanDb(final PreChatRoomCodeBean preChatRoomCodeBean) {
        // A bean that CheckUtil judges empty is dropped without any write.
        if (CheckUtil.isEmpty(preChatRoomCodeBean)) {
            return;
        }

        ZyExecutor.getIOExecutor().execute(() -> {
            ZyDatabase.get().getPreChatRoomCodeDao().insert(preChatRoomCodeBean);
        });
    }

    /**
     * 查询IM提前登录的房间session
     */
    public static PreChatRoomCodeBean getPreChatRoomCodeDb(String qyUserId, String openId) {
        return ZyDatabase.get().getPreChatRoomCodeDao().queryPreChatRoomCode(qyUserId, openId);
    }

    /**
     * 删除全部提前登录的房间session
     */
    public static int deleteAll() {
        return ZyDatabase.get().getPreChatRoomCodeDao().deleteAll();
    }
}
