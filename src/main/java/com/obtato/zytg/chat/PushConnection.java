package com.obtato.zytg.chat;

public interface PushConnection {
    /**
     * 断线重连
     */
    void reconnect();

    /**
     * WebSocket消息监听
     *
     * @param text String
     */
    void onMessage(String text);

    /**
     * WebSocket断开监听
     */
    void onDisconnected();

    /**
     * WebSocket连接成功监听
     */
    void onConnected();
}
