package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;
import android.widget.EditText;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug domain switch: a saved API host takes the very next request, with no restart. */
@RunWith(RobolectricTestRunner.class)
public class DomainSwitchActivityTest {

    @Test
    public void savedApiHostTakesTheNextRequest() {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer oldHost = new LocalServer(0).start();
        LocalServer newHost = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(oldHost.baseUrl());
        // what agreeing to the user agreement does
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());

        DomainSwitchActivity screen = Robolectric.buildActivity(DomainSwitchActivity.class).setup().get();
        EditText api = screen.findViewById(R.id.et_api_domain_url);
        assertEquals(oldHost.baseUrl(), api.getText().toString());
        api.setText(newHost.baseUrl());
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(screen.isFinishing());

        // the points page loads the user's total from the API host
        Robolectric.buildActivity(MyPointsActivity.class).setup();
        for (int i = 0; i < 60 && !newHost.requests.contains("GET /api/v2/uc/integral/totalIntegral"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        assertTrue(newHost.requests.toString(), newHost.requests.contains("GET /api/v2/uc/integral/totalIntegral"));
        assertFalse(oldHost.requests.contains("GET /api/v2/uc/integral/totalIntegral"));
        oldHost.stop();
        newHost.stop();
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
