package com.zy.core.startup.task;

/**
 * A start-up task run by InitManager; by default on the main thread.
 */
public abstract class InitTask implements Runnable {

    public boolean runOnMainThread() {
        return true;
    }
}
