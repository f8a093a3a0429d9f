package com.obtato.zytg.chat;

import com.zy.core.app.AppContext;

import okhttp3.WebSocket;

public class PushSocketListener extends BaseReconnectListener {


    public PushSocketListener(PushConnection callback) {
        super(callback);
    }

    private Runnable onConnectedTask = new Runnable() {
        @Override
        public void run() {
            failureCount = 0;
            state = PushConnectionState.connected;
        }
    };


    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        AppContext.getHandler().post(onConnectedTask);
        callback.onMessage(text);
    }


}
