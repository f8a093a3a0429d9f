/*
 * Throttles a repeated action: beyond() returns true at most once per interval and records that
 * moment, so callers act only on true.
 */
package com.obtato.zytg.dz.util;

/**
 * 有利于减少短时间间隔内操作
 * {@link #beyond()}方法为true，操作方法一次
 */
public class DelayInterval {
    private final long interval;
    private long       firstTime;

    /**
     * 默认500毫秒
     */
    public DelayInterval() {
        this(500);
    }

    /**
     * @param interval 多长时间内有效
     */
    public DelayInterval(long interval) {
        this.interval = interval;
        this.firstTime = 0;
    }

    public boolean beyond() {
        final long secondTime = System.currentTimeMillis();
        // firstTime starts at 0, so the first call passes for any ordinary interval.
        if ((secondTime - firstTime) >= interval) {
            firstTime = secondTime;
            return true;
        }
        return false;
    }

}
