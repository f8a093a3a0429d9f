/*
 * Sends manual click events to the Sensors Data SDK from a lazily created singleton. Each method
 * tells the SDK to ignore the view, builds a JSONObject of preset click properties, and passes
 * both to trackViewAppClick; the screen and source variants also set an element id derived from
 * the view's resource name. A JSONException is only printed, so the click is still sent with
 * whatever properties were put before it.
 */
package com.obtato.zytg.tracking;

import android.content.res.Resources;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewClickTracker {


    /**
     * volatile together with the locked second null check in getInstance lets several threads race
     * on first use while only one instance is built.
     */
    private static volatile ViewClickTracker instance;

    public static ViewClickTracker getInstance() {
        if (instance == null) {
            synchronized (ViewClickTracker.class) {
                if (instance == null) {
                    instance = new ViewClickTracker();
                }
            }
        }
        return instance;
    }


    private ViewClickTracker() {
    }

    public void trackClick(View view, String title, String elementContent) {
        // The view is marked as ignored through the SDK before the manual click is sent with the
        // given properties.
        SensorsDataAPI.sharedInstance().ignoreView(view);
        JSONObject properties = new JSONObject();
        try {
            properties.put("$title", title);
            properties.put("$element_content", elementContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties);

    }

    /**
     * Adds $screen_name and $element_id to the two properties sent by trackClick.
     */
    public void trackClickWithScreen(View view, String title, String elementContent, String screenName) {
        SensorsDataAPI.sharedInstance().ignoreView(view);
        JSONObject properties = new JSONObject();
        try {
            properties.put("$title", title);
            properties.put("$element_content", elementContent);
            properties.put("$screen_name", screenName);
            // A view with no id falls back to its toString() as the element id. For example,
            // View.NO_ID is -1 and takes the else branch. Positive ids are resolved to their
            // resource entry name when one exists, otherwise they also fall back to toString().
            if (view.getId() > 0) {
                try {
                    properties.put("$element_id", AppContext.getContext().getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException e) {
                    properties.put("$element_id", "" + view);
                }
            } else {
                properties.put("$element_id", "" + view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties);
    }

    public void trackClickWithSource(View view, String title, String elementContent, String screenName, String sourcePage, String sourceEntrance) {
        SensorsDataAPI.sharedInstance().ignoreView(view);
        JSONObject properties = new JSONObject();
        try {
            properties.put("$title", title);
            properties.put("$element_content", elementContent);
            properties.put("$screen_name", screenName);
            // Same element id resolution as in trackClickWithScreen.
            if (view.getId() > 0) {
                try {
                    properties.put("$element_id", AppContext.getContext().getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException e) {
                    properties.put("$element_id", "" + view);
                }
            } else {
                properties.put("$element_id", "" + view);
            }

            // Unlike the element fields, the source fields are left out when empty.
            if (!CheckUtil.isEmpty(sourcePage)) {
                properties.put("source_page", sourcePage);
            }

            if (!CheckUtil.isEmpty(sourceEntrance)) {
                properties.put("source_entrance", sourceEntrance);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties);
    }

}
