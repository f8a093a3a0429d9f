/*
 * Builds an EntityBase-shaped error result from another result by copying its code and message
 * and, where available, its room code, plus an optional public accessKey.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.entity.EntityBase;

public class TouGuNewChatErrorBean extends EntityBase {
    public String accessKey;

    public TouGuNewChatErrorBean(EntityBase base) {
        setCode(base.getCode());
        setMsg(base.getMsg());
        setRoomCode(base.getRoomCode());
    }

    /**
     * Reads the room code through base.getData(), so getData() must not return null here or this
     * constructor throws a NullPointerException.
     */
    public TouGuNewChatErrorBean(ChatLoginResponse base) {
        setCode(base.getCode());
        setMsg(base.getMsg());
        setRoomCode(base.getData().getRoomCode());
    }

    /**
     * Sets only code and message; roomCode is not assigned, and accessKey stays null in every
     * constructor except the last.
     */
    public TouGuNewChatErrorBean(int code, String msg) {
        setCode(code);
        setMsg(msg);
    }

    public TouGuNewChatErrorBean(EntityBase base , String accessKey) {
        setCode(base.getCode());
        setMsg(base.getMsg());
        setRoomCode(base.getRoomCode());
        this.accessKey = accessKey;
    }
}
