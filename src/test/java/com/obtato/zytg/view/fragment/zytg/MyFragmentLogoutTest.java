package com.obtato.zytg.view.fragment.zytg;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: log out from the "My" page; the backend ends the session and the app forgets it. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentLogoutTest {

    @Test
    public void logOutEndsTheSession() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            MyPointsActivityTest.logIn(server);
            String sessionId = UserSession.getSessionId();
            assertTrue(server.store.findSession(sessionId) != null);

            PersonCenterActivity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            // the page has loaded the user's card (the assistant comes with it)
            TextView assistant = screen.findViewById(R.id.tv_saler_name);
            for (int i = 0; i < 60 && !"张助理".equals(assistant.getText().toString()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            screen.findViewById(R.id.login_out_relative).performClick();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 60 && server.store.findSession(sessionId) != null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertTrue(server.requests.contains("POST /api/v2/uc/session/out"));
            assertNull(server.store.findSession(sessionId));
            assertFalse(UserSession.isLogin());
            boolean toLogin = false;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                toLogin |= LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
            assertTrue(toLogin);
        } finally {
            server.stop();
        }
    }
}
