/*
 * Starts the multiple-H5 download in DownLocalH5Manager from an idle handler once at least 60
 * seconds have passed since a reference time, then removes the handler. The reference time starts
 * when the single instance is built, and setCurrentTime can move it.
 */
package com.obtato.zytg.utils;

import android.os.Looper;
import android.os.MessageQueue;

public class DownLoadH5Handler {

    private boolean isNeedContinue;
    private long currentTime;

    static class Holder {
        public static final DownLoadH5Handler INSTANCE = new DownLoadH5Handler();
    }

    private DownLoadH5Handler() {
        currentTime = System.currentTimeMillis();
        isNeedContinue = true;
    }

    public static DownLoadH5Handler getInstance() {
        return DownLoadH5Handler.Holder.INSTANCE;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    private MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // Returning isNeedContinue keeps the handler while it is true and removes it once it
            // is false. Only the constructor sets it to true, so a handler added by a later start
            // is dropped at its first idle pass and runs the download only if 60 seconds have
            // already passed.
            if ((System.currentTimeMillis() - currentTime) >= 60 * 1000L) {
                currentTime = System.currentTimeMillis();
                isNeedContinue = false;
                DownLocalH5Manager.getInstance().downLoadMultipleH5Work();
            }
            return isNeedContinue;
        }
    };

    public void start() {
        // Looper.myQueue uses the calling thread's queue, so start must be called on a thread that
        // has a Looper.
        Looper.myQueue().addIdleHandler(mIdleHandler);
    }

}
