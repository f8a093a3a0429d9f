/*
 * Contract for staging properties, sending named events and setting item attributes.
 */
package com.obtato.zytg.tracking;

public interface TrackerSink {
    void track2(String eventName);

    void put(String key, Object value);

    void trackItem(String contentId, String contentType, String content_type, int likeCount, int commentCount);
}
