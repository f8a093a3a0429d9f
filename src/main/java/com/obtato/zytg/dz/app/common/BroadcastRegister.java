/*
 * Wraps one broadcast receiver and its action filter, so a caller can register it with either the
 * Context or LocalBroadcastManager and later unregister it without tracking which. The static
 * factories add the actions and register in one step. The registeredLocally flag set at
 * registration then steers unregister and unregisterLocal to the matching manager. Failures in
 * registering or unregistering are logged rather than thrown, and incoming broadcasts are passed
 * on to the caller's callback.
 */
package com.obtato.zytg.dz.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zy.core.utils.log.ZyLogger;

/**
 * 广播注册工具。
 */
public final class BroadcastRegister {
    private final IntentFilter intentFilter;
    private final InnerBroadcastReceiver receiver;
    private final Context context;
    /**
     * Set only by a successful registration, and read by both unregister paths to pick the
     * manager.
     */
    private boolean registeredLocally = false;
    /**
     * Set after a successful registration and cleared by either unregister path, even when
     * unregistering throws.
     */
    private boolean registered = false;

    /**
     * 广播回调。
     */
    public interface ReceiverCallback {
        /**
         * 当广播消息通知时回调。
         */
        void onReceive(Context context, Intent intent);
    }

    private BroadcastRegister(Context context, ReceiverCallback callback) {
        this.context = context;
        intentFilter = new IntentFilter();
        receiver = new InnerBroadcastReceiver(callback);
    }

    private void addActions(String... actions) {
        // A null varargs array leaves the filter with no actions instead of failing.
        if (actions != null) {
            for (String action : actions) {
                intentFilter.addAction(action);
            }
        }
    }

    public void register() {
        try {
            context.registerReceiver(receiver, intentFilter);
            registeredLocally = false;
            registered = true;
        } catch (Exception e) {
            ZyLogger.e("BroadcastRegister", "广播注册失败。", e);
        }
    }

    private void registerLocal() {
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
            registeredLocally = true;
            registered = true;
        } catch (Exception e) {
            ZyLogger.e("BroadcastRegister", "广播注册失败。", e);
        }
    }

    public void unregister() {
        try {
            // unregister and unregisterLocal each hand off to the other when the flag points the
            // other way, and the flag stops them from bouncing back. For example, a local
            // registration goes unregister, then unregisterLocal, then LocalBroadcastManager.
            if (registeredLocally) {
                unregisterLocal();
            } else {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            ZyLogger.e("BroadcastRegister", "广播注销失败。", e);
        } finally {
            registered = false;
        }
    }

    public void unregisterLocal() {
        try {
            if (registeredLocally) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } else {
                unregister();
            }
        } catch (Exception e) {
            ZyLogger.e("BroadcastRegister", "广播注销失败。", e);
        } finally {
            registered = false;
        }
    }

    /**
     * Registers through the Context itself, so system-wide broadcasts for the given actions reach
     * the callback.
     */
    public static BroadcastRegister createAndRegister(Context context, ReceiverCallback callback, String... actions) {
        BroadcastRegister broadcastRegister = new BroadcastRegister(context, callback);
        broadcastRegister.addActions(actions);
        broadcastRegister.register();
        return broadcastRegister;
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent through that in-process
     * manager reach the callback.
     */
    public static BroadcastRegister createAndRegisterLocal(Context context, ReceiverCallback callback, String... actions) {
        BroadcastRegister broadcastRegister = new BroadcastRegister(context, callback);
        broadcastRegister.addActions(actions);
        broadcastRegister.registerLocal();
        return broadcastRegister;
    }

    private static class InnerBroadcastReceiver extends BroadcastReceiver {
        private ReceiverCallback listener;

        InnerBroadcastReceiver(ReceiverCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics helper is told of each broadcast before the callback runs; with a null
            // callback, only this tracking step happens.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (listener != null) listener.onReceive(context, intent);
        }
    }
}
