/*
 * Serializable holder that pairs a room code with a map from Integer keys to medal info for that
 * room.
 */
package com.obtato.zytg.db.chatSocket;

import com.obtato.zytg.model.bean.SendMedalInfoBean;

import java.io.Serializable;
import java.util.HashMap;

public class RoomMedalsBean implements Serializable {

    private String roomCode;//房间Code
    /**
     * The map is serialized together with the bean, so serializing fails unless every
     * SendMedalInfoBean stored in it is serializable too.
     */
    private HashMap<Integer, SendMedalInfoBean> userMedalMap;//当前房间所呈现的当前模板

    public HashMap<Integer, SendMedalInfoBean> getUserMedalMap() {
        return userMedalMap;
    }

    public void setUserMedalMap(HashMap<Integer, SendMedalInfoBean> userMedalMap) {
        this.userMedalMap = userMedalMap;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
