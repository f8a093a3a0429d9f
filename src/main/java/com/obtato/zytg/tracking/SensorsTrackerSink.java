/*
 * Stages event properties in a HashMap and flushes them to the Sensors Data SDK, either as a
 * tracked event or as item attributes, clearing the map after each send so the next event starts
 * empty.
 */
package com.obtato.zytg.tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import org.json.JSONObject;

public class SensorsTrackerSink implements TrackerSink {

    /**
     * A repeated key keeps only its last value.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    @Override
    public void put(String key, Object value) {
        params.put(key, value);
    }

    @Override
    public void track2(String eventName) {
        JSONObject p = new JSONObject(params);
        SensorsDataAPI.sharedInstance().track(eventName, p);
        clear();
    }

    public void clear() {
        params.clear();
    }

    @Override
    public void trackItem(String contentId, String contentType, String content_type, int likeCount, int commentCount) {
        // These keys overwrite staged values of the same name; contentType becomes the item type
        // and contentId the item id.
        params.put("content_type", content_type);
        params.put("likes", likeCount);
        params.put("comment", commentCount);
        JSONObject p = new JSONObject(params);
        SensorsDataAPI.sharedInstance().itemSet(contentType, contentId, p);
        clear();
    }
}
