/*
 * Keeps each chat room's user medal map in the medals table. insertMedalInfo reads a room's row,
 * adds or replaces one user's medal and saves the row again. It holds a class-wide lock so that
 * queued tasks for the same room cannot overwrite each other's additions. The get, delete and
 * update helpers call the DAO on the caller's own thread.
 */
package com.obtato.zytg.db.chatSocket;

import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.model.bean.SendMedalInfoBean;
import com.obtato.zytg.model.bean.SenderBean;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.executor.ZyExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MedalsManager {

    /**
     * An empty bean is ignored; otherwise the whole row replaces any stored row with its room
     * code.
     */
    public static void saveMedalsDb(RoomMedalsBean bean) {
        if (CheckUtil.isEmpty(bean)) {
            return;
        }
        ZyExecutor.getIOExecutor().execute(() -> {
            ZyDatabase.get().getMedalsDao().insert(bean);
        });

    }

    /**
     * Queues one insertMedalInfo task per sender with medal info, so the senders' medals are
     * merged into the room's map one at a time.
     */
    public static void saveHistoryMedal(HashMap<Integer, SenderBean> senderMap, String roomId) {
        Iterator<Map.Entry<Integer, SenderBean>> iterator = senderMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, SenderBean> entry = iterator.next();
            int senderId = entry.getKey();
            SenderBean senderBean = entry.getValue();
            if (!CheckUtil.isEmpty(senderBean.getMedalInfo())) {
                insertMedalInfo(senderBean.getMedalInfo(), senderId, roomId);
            }

        }
    }


    public static void insertMedalInfo(SendMedalInfoBean medalInfoBeans, int userId, String roomCode) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (MedalsManager.class) {
                RoomMedalsBean roomMedalsBean = ZyDatabase.get().getMedalsDao().queryRoomMedalsBean(roomCode);
                if (CheckUtil.isEmpty(roomMedalsBean) || CheckUtil.isEmpty(roomMedalsBean.getUserMedalMap())) {//如果没有这个房间的勋章数据
                    roomMedalsBean = new RoomMedalsBean();
                    roomMedalsBean.setRoomCode(roomCode);
                }
                HashMap<Integer, SendMedalInfoBean> userMedalMap = roomMedalsBean.getUserMedalMap();
                if (CheckUtil.isEmpty(userMedalMap)) {
                    userMedalMap = new HashMap<>();
                }
                // This replaces any earlier medal for the user. For example, {5: A} becomes {5: A,
                // 7: B} after user 7 gets B, and then {5: C, 7: B} after user 5 gets C.
                userMedalMap.put(userId, medalInfoBeans);
                roomMedalsBean.setUserMedalMap(userMedalMap);
                // The save runs inside this task, so the next task reads the saved row.
                ZyDatabase.get().getMedalsDao().insert(roomMedalsBean);
                }
            }
        });
    }

    public static RoomMedalsBean getMedalsDb(String roomCode) {
        return ZyDatabase.get().getMedalsDao().queryRoomMedalsBean(roomCode);
    }

    public static int deleteAll() {
        return ZyDatabase.get().getMedalsDao().deleteAll();
    }

    public static int update(RoomMedalsBean roomMedalsBean) {
        return ZyDatabase.get().getMedalsDao().update(roomMedalsBean);
    }

}
