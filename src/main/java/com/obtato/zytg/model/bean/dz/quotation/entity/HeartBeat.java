/*
 * Heartbeat payload holding a connection id and the server time as text.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

/**
 * 心跳
 */
public final class HeartBeat {

    public int connectionId;

    public String serverTime;

}
