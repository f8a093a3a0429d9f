/*
 * A thread that prepares its own Looper and builds a Handler passing each message to a replaceable
 * callback. It loops until quit2 stops the looper. The handler and the quit request are set under
 * this object's lock, so quit2 works before or after run has set up the handler. exited turns true
 * only after the loop returns, which LooperThreadHolder checks before starting a new thread.
 */
package com.obtato.zytg.dz.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zy.core.utils.log.ZyLogger;

public class MessageLooperThread extends Thread {
    /**
     * Volatile because isExited reads it from other threads while run writes it.
     */
    private volatile boolean exited = false;
    private boolean quitRequested = false;
    private Handler handler;
    private Looper looper;
    private Handler.Callback callback;
    /**
     * The looper thread's id while run is active, -1 otherwise.
     */
    private int tid = -1;

    public MessageLooperThread(Handler.Callback callback, String name) {
        // A null or empty name becomes "HandlerThread".
        super(TextUtils.isEmpty(name) ? "HandlerThread" : name);
        setCallback(callback);
    }

    @Override
    public void run() {
        exited = false;
        tid = android.os.Process.myTid();
        ZyLogger.e("HandlerThread", "start " + this.getName()
                + "(tid=" + tid + ")!");
        Looper.prepare();
        synchronized (this) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // With no callback, or a false return, the Handler falls back to its own
                    // handleMessage.
                    return callback != null
                            && callback.handleMessage(msg);
                }
            });
            looper = Looper.myLooper();
            if (quitRequested) {
                looper.quit();
            }
            notifyAll();
        }
        // Blocks here handling messages until the looper quits.
        Looper.loop();
        exited = true;
        ZyLogger.e("HandlerThread", "exit " + this.getName()
                + "(hasCode()=" + tid + ") !");
        tid = -1;
    }

    public void quit2() {
        // If run has not yet created the handler, the looper quits as soon as run creates it.
        synchronized (this) {
            quitRequested = true;
            if (handler != null) {
                handler.getLooper().quit();
            }
        }
    }

    public boolean isExited() {
        return exited;
    }


    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return super.toString();
    }


}
