/*
 * Signs in and starts the main screen with the guide flag set, then waits for the splash ad it
 * fetches to be stored in AppConfig and checks that the ad request reached the server. Recorded
 * starts are then cleared, so later lookups only see what the splash screen starts. A fresh splash
 * screen must route to the ad screen, and clicking the ad's skip control must start the main
 * screen. The server is stopped in finally.
 */
package com.obtato.zytg.view.activity.guide;

import android.app.Application;
import android.content.Intent;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash ad the main screen fetched is shown at the next start, and skipping it opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdverActivityTest {

    @Test
    public void nextStartShowsTheFetchedAd() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            signIn(server);
            // The guide flag is set first, so the start flow treats the guide as already seen.
            AppConfig.setShowGuide(true);
            Robolectric.buildActivity(ZYTGActivity.class).setup();
            waitUntil(() -> AppConfig.getAdBanner() != null);
            assertTrue(server.requests.contains("GET /api/v2/client/ad/ad_splash_screen"));
            // Without clearing, the main screen started above would still be queued and could
            // satisfy the final lookup.
            shadowOf(app).clearNextStartedActivities();

            Robolectric.buildActivity(SplashActivity.class).setup();
            // The splash screen may start the ad after a delay, so the test waits for it instead
            // of reading it at once.
            Intent toAd = waitForStarted(app, AdverActivity.class);
            assertNotNull(toAd);
            AdverActivity ad = Robolectric.buildActivity(AdverActivity.class, toAd).setup().get();
            // Skipping is clicked directly, so the test does not wait out any ad timer.
            ad.findViewById(R.id.adver_skip).performClick();
            assertNotNull(nextStarted(app, ZYTGActivity.class));
        } finally {
            server.stop();
        }
    }
}
