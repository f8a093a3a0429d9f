/*
 * Push listener that, on each message, posts a task resetting failureCount and marking the state
 * connected before passing the text to the PushConnection. Failure and close drop that task if it
 * is still queued and then let the base class schedule a reconnect.
 */
package com.obtato.zytg.chat;

import com.zy.core.app.AppContext;

import okhttp3.Response;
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


    // A connected mark still queued from the last message must not undo the disconnect, or the
    // reconnect is skipped.
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        AppContext.getHandler().removeCallbacks(onConnectedTask);
        super.onFailure(webSocket, t, response);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // The removal must come before super, which sets the state to disconnect and posts the
        // reconnect check.
        AppContext.getHandler().removeCallbacks(onConnectedTask);
        super.onClosed(webSocket, code, reason);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // Posted to the handler, so failureCount and state change there, after the message
        // arrives.
        AppContext.getHandler().post(onConnectedTask);
        callback.onMessage(text);
    }


}
