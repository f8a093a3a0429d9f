package com.obtato.zytg.tracking;

/**
 * The page that the next tracked action comes from.
 */
public final class TrackSource {

    public static String pageName = "";

    private TrackSource() {
    }
}
