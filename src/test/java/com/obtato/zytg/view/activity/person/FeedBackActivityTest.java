package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.content.Intent;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback without pictures: type, text, submit; the report reaches the backend and the thank-you page opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void submitsTextFeedback() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.findViewById(R.id.feed_functional).performClick();
        ((EditText) screen.findViewById(R.id.et_opinion)).setText("希望增加夜间模式");
        screen.findViewById(R.id.feed_submit_bt).performClick();
        for (int i = 0; i < 60 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(server.requests.contains("POST /apiv3/user/report"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedBackSuccessActivity.class.getName(), next.getComponent().getClassName());
        server.stop();
    }
}
