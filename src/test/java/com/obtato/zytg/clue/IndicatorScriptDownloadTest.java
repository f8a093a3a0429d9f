/*
 * Robolectric test that the main activity replaces the indicator script with a newer version.
 * After sign-in it waits for the indicator config and records the stored script key. It then
 * builds the activity and waits until the stored version matches the server's newer one. Last, it
 * checks that the script was downloaded, that it differs from the earlier one, and that it defines
 * the expected indicator.
 */
package com.obtato.zytg.clue;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The main screen finds a newer indicator script in the canvas config and stores it where the charts read it. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorScriptDownloadTest {

    @Test
    public void mainScreenDownloadsNewerScript() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            // The config must exist before the earlier script is read, or the comparison below has
            // nothing to compare against.
            idle(() -> UserSession.getIndicatorConfig() != null);
            String bundled = UserSession.getIndicatorJsKey();

            Robolectric.buildActivity(ZYTGActivity.class).setup();
            // Polling stops once the stored version equals the one the server advertises, which
            // shows the download finished and was stored.
            idle(() -> "v1.0.20261201.001".equals(UserSession.getIndicatorConfig().getJs_version()));
            assertTrue(server.requests.contains("GET /scripts/v1.0.20261201.001.js"));
            assertEquals("v1.0.20261201.001", UserSession.getIndicatorConfig().getJs_version());
            String script = UserSession.getIndicatorJsKey();
            assertNotEquals(bundled, script);
            // The new script's text must include this function definition, which proves the
            // downloaded content was stored and not just the version string.
            assertTrue(script.contains("i_w52: function"));
        } finally {
            server.stop();
        }
    }
}
