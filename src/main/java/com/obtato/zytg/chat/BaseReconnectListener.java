/*
 * Abstract WebSocket listener for the push connection that tells a PushConnection of connects and
 * disconnects and, while AppConfig.enabledFlag is set, schedules a reconnect after a failure or
 * after a close the app did not start. The reconnect runs on the AppContext handler after a random
 * delay and only if state is still disconnect then, so a subclass that marks the state connected
 * in between cancels it. Only the first failure, while errorReported is false, is reported.
 */
package com.obtato.zytg.chat;

import android.util.Log;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.log.LogReporter2;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.zy.core.app.AppContext;

import java.util.Random;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public abstract class BaseReconnectListener extends WebSocketListener {

    protected int failureCount = 0;
    protected PushConnectionState state = PushConnectionState.disconnect;

    protected boolean errorReported = false;

    /** Set just before the app closes the socket itself; that close then starts no reconnect. */
    public boolean manualClose = false;

    public enum PushConnectionState {
        connected, disconnect
    }

    protected PushConnection callback;

    public BaseReconnectListener(PushConnection callback) {
        this.callback = callback;
    }


    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
        if (callback != null) {
            callback.onDisconnected();
        }
        // With the flag off, the callback still hears of the disconnect, but nothing is reported
        // and no reconnect is scheduled.
        if (!AppConfig.enabledFlag) {
            return;
        }
        if (!errorReported) {
            reportError(t.toString());
            errorReported = true;
        }
        scheduleReconnect(webSocket);
        super.onFailure(webSocket, t, response);
    }


    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        if (callback != null) {
            callback.onDisconnected();
        }
        if (!AppConfig.enabledFlag) {
            return;
        }
        if (manualClose) {
            // Clearing the flag here makes the next close, one the app did not ask for, reconnect
            // again.
            manualClose = false;
            return;
        }
        scheduleReconnect(webSocket);
    }

    private void scheduleReconnect(final WebSocket webSocket) {
        state = PushConnectionState.disconnect;
        Log.i("pushsocket", "tryreconnect");
        // nextInt(5) gives 0 to 4, so the delay is 1000 to 5000 ms in whole seconds; e.g. 2 gives
        // 3000 ms.
        long nextTime = (new Random().nextInt(5) + 1) * 1000L;
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("socket", "tryreconnect" + state);
                // The state is read when the task runs, not when it was posted.
                if (callback != null && state == PushConnectionState.disconnect) {
                    callback.reconnect();
                }
            }
        }, nextTime);
    }

    private void reportError(String err) {
        // Failures seen while no network is connected are not reported.
        if (NetworkUtil.isNetworkConnected(AppContext.getContext())) {
            LogReporter2.getInstance().reportSocketError(err, "market");
        }
    }

}
