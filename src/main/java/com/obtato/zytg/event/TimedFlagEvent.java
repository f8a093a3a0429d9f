/*
 * Pairs a long time value with a boolean flag; both are set once at construction and have no
 * setters.
 */
package com.obtato.zytg.event;

public class TimedFlagEvent {
    private long timeMillis;
    private boolean flag;

    public TimedFlagEvent(long timeMillis, boolean flag) {
        this.timeMillis = timeMillis;
        this.flag = flag;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public boolean getFlag() {
        return flag;
    }
}
