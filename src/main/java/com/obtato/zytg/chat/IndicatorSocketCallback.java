/*
 * Events an IndicatorSocketListener hands to the client owning the socket.
 */
package com.obtato.zytg.chat;

public interface IndicatorSocketCallback {


    void onOpen();

    void onMessage(String data);

    void onClosed();

    void reconnect();

}
