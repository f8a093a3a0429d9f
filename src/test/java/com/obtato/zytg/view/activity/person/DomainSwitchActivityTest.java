/*
 * Two LocalServers act as the old and new API hosts, and startApp points the app at the old one.
 * The API field of DomainSwitchActivity must show the old base URL; saving the new one closes the
 * screen. MyPointsActivity must then send its total-points request to the new host and not the old
 * one, with no restart in between.
 */
package com.obtato.zytg.view.activity.person;

import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The debug domain switch: a saved API host takes the very next request, with no restart. */
@RunWith(RobolectricTestRunner.class)
public class DomainSwitchActivityTest {

    @Test
    public void savedApiHostTakesTheNextRequest() throws Exception {
        LocalServer oldHost = new LocalServer(0).start();
        LocalServer newHost = new LocalServer(0).start();
        startApp(oldHost);

        DomainSwitchActivity screen = Robolectric.buildActivity(DomainSwitchActivity.class).setup().get();
        EditText api = field(screen.getWindow().getDecorView(), "API域名");
        // The field starts with the host currently in use.
        assertEquals(oldHost.baseUrl(), api.getText().toString());
        api.setText(newHost.baseUrl());
        tap(screen.getWindow().getDecorView(), "保存");
        // Saving closes the screen at once.
        assertTrue(screen.isFinishing());

        // the points page loads the user's total from the API host
        Robolectric.buildActivity(MyPointsActivity.class).setup();
        // The request is sent while the points page loads, so the test polls for it on the new
        // host.
        waitUntil(() -> newHost.requests.contains("GET /api/v2/uc/integral/totalIntegral"));
        // On failure, the message lists what the new host did receive.
        assertTrue(newHost.requests.toString(), newHost.requests.contains("GET /api/v2/uc/integral/totalIntegral"));
        // The old host must never receive the request.
        assertFalse(oldHost.requests.contains("GET /api/v2/uc/integral/totalIntegral"));
        oldHost.stop();
        newHost.stop();
    }
}
