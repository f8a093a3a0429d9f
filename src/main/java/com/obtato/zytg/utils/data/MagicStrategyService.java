/*
 * Starts the Sensors Analytics SDK with a fixed server endpoint. It automatically tracks app
 * start, app end, screen views and crashes, keeps logging and visual tracking off, and turns the
 * WebView JavaScript bridge on. Callers take the shared instance from getInstance and call
 * initMagicStrategy with a Context.
 */
package com.obtato.zytg.utils.data;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class MagicStrategyService {
    private static volatile MagicStrategyService instance = null;

    private MagicStrategyService() {

    }

    /**
     * Double-checked locking: the volatile field publishes the fully built instance to other
     * threads, and the second null check inside the lock stops two racing callers from each
     * creating one.
     */
    public static MagicStrategyService getInstance() {
        if (instance == null) {
            synchronized (MagicStrategyService.class) {
                if (instance == null) {
                    instance = new MagicStrategyService();
                }
            }
        }
        return instance;
    }

    public void initMagicStrategy(Context context) {
        final SAConfigOptions saConfigOptions = new SAConfigOptions("https://sink.example/sa?project=production&token=SENSORS_DATA_TOKEN");
        // The event types are bit flags, so OR-ing them selects all three kinds of automatic
        // events at once.
        saConfigOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                .enableLog(false);
        saConfigOptions.enableVisualizedAutoTrack(false);
        saConfigOptions.enableTrackAppCrash();
        saConfigOptions.enableJavaScriptBridge(true);
        saConfigOptions.enableTrackAppCrash();
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
    }
}
