/*
 * Turns a playback position in milliseconds into a clock text.
 */
package com.obtato.zytg.utils.common;

import java.util.Locale;

/**
 * Player time texts.
 */
public class PelvadorUtil {

    private PelvadorUtil() {
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String converLongTimeToStr(long millis) {
        // Negative input is clamped to zero. For example, 3,725,000 ms is 3725 s, which gives
        // "01:02:05", while 65,000 ms gives "01:05"; Locale.ROOT keeps the digits ASCII.
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }
}
