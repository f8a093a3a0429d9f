package com.obtato.zytg.view.activity.person;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: help and feedback, then the network check, which reports on the API host. */
@RunWith(RobolectricTestRunner.class)
public class NetDetectWYActivityTest {

    @Test
    public void networkCheckReportsTheApiHost() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            MyPointsActivityTest.logIn(server);

            PersonCenterActivity my = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            my.findViewById(R.id.suggestions_relative).performClick();
            Intent toHelp = nextStarted(app, HelperAndBackActivity.class);
            assertNotNull(toHelp);
            HelperAndBackActivity help = Robolectric.buildActivity(HelperAndBackActivity.class, toHelp).setup().get();
            help.findViewById(R.id.ll_detect).performClick();
            Intent toCheck = nextStarted(app, NetDetectWYActivity.class);
            assertNotNull(toCheck);

            NetDetectWYActivity check = Robolectric.buildActivity(NetDetectWYActivity.class, toCheck).setup().get();
            TextView log = check.findViewById(R.id.text);
            for (int i = 0; i < 100 && !log.getText().toString().contains("诊断结束"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            String shown = log.getText().toString();
            assertTrue(shown, shown.contains("当前是否联网: 已联网"));
            assertTrue(shown, shown.contains("诊断域名: 127.0.0.1"));
            assertTrue(shown, shown.contains("DNS解析结果: 127.0.0.1"));
            assertTrue(shown, shown.contains("诊断结束"));
        } finally {
            server.stop();
        }
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
