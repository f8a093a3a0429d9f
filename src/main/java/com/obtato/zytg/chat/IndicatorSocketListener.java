/*
 * Listener for the indicator socket that forwards open, message and close events to an
 * IndicatorSocketCallback and asks it to reconnect after any failure or close. Each message posts
 * a task on the AppContext handler that marks the state connected; a scheduled reconnect runs
 * after one to five seconds, and only if the state is still disconnect then.
 */
package com.obtato.zytg.chat;

import android.util.Log;

import com.zy.core.app.AppContext;

import java.util.Random;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class IndicatorSocketListener extends WebSocketListener {

    protected IndicatorConnectionState state = IndicatorConnectionState.disconnect;

    public enum IndicatorConnectionState {
        connected, disconnect
    }

    protected IndicatorSocketCallback callback;

    public IndicatorSocketListener(IndicatorSocketCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Log.e("指标推送", "-------open");
        if (callback != null) {
            callback.onOpen();
        }
    }

    @Override
    public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
        if (callback != null) {
            callback.onClosed();
        }
        Log.e("指标推送", "-------failure");
        scheduleReconnect(webSocket);
        super.onFailure(webSocket, t, response);
    }


    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        if (callback != null) {
            callback.onClosed();

        }
        Log.e("指标推送", "-------close");
        // There is no manual-close flag here, so every close schedules a reconnect attempt.
        scheduleReconnect(webSocket);
    }

    private void scheduleReconnect(final WebSocket webSocket) {
        // Drops a connected mark still queued from the last message, so it cannot flip the state
        // back before the reconnect check runs.
        AppContext.getHandler().removeCallbacks(connectedTask);
        state = IndicatorConnectionState.disconnect;
        Log.i("socket", "tryreconnect");
        // Delay is 1000 to 5000 ms, e.g. nextInt giving 4 yields 5000 ms.
        long nextTime = (new Random().nextInt(5) + 1) * 1000L;
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("socket", "tryreconnect" + state);
                if (callback != null && state == IndicatorConnectionState.disconnect) {
                    callback.reconnect();
                }
            }
        }, nextTime);
    }

    private Runnable connectedTask = new Runnable() {
        @Override
        public void run() {
            state = IndicatorConnectionState.connected;
        }
    };


    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // The connected mark is applied later on the handler, not on this thread; a failure or
        // close removes it while still queued.
        AppContext.getHandler().post(connectedTask);
        callback.onMessage(text);
    }


}
