/*
 * Keeps one shared receiver that holds the last known connectivity state and passes changes on to
 * observers. registerReceiver reads the current network into that state before it starts
 * listening, so the first broadcast after registration notifies only if the state really differs.
 * onReceive compares each new reading with the stored state and calls each observer once per real
 * change.
 */
package com.obtato.zytg.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes (registered by the main activity) and tells the registered
 * observers when the network comes or goes.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    public interface NetStateChangeObserver {
        void onNetConnected();

        void onNetDisconnected();
    }

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

    private final List<NetStateChangeObserver> observers = new ArrayList<>();
    /**
     * Null until registerReceiver or the first broadcast sets it; a null value lets the first
     * reading always notify.
     */
    private Boolean connected;

    public static NetStateChangeReceiver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean now = NetworkUtil.isNetworkConnected(context);
        // Repeated broadcasts with the same state, e.g. two connected events in a row, are
        // dropped.
        if (connected != null && connected == now) {
            return;
        }
        connected = now;
        // Iterates over a copy so an observer may register or unregister itself from inside its
        // callback.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (now) {
                observer.onNetConnected();
            } else {
                observer.onNetDisconnected();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void registerReceiver(Context context) {
        connected = NetworkUtil.isNetworkConnected(context);
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
            // was not registered
        }
    }

    public void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers are ignored, so each observer is called at most once per
        // change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }
}
