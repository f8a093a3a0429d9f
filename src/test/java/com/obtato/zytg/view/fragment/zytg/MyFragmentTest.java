package com.obtato.zytg.view.fragment.zytg;

import android.provider.Settings;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.obtato.zytg.view.activity.person.PersonCenterActivity;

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

/** The "My" page: the signed-in user's card and the investment assistant from the person card call. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsUserAndAssistant() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        Activity screen = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        TextView assistant = screen.findViewById(R.id.tv_saler_name);
        for (int i = 0; i < 60 && !"张助理".equals(assistant.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("张助理", assistant.getText().toString());
        assertEquals("测试用户", ((TextView) screen.findViewById(R.id.user_name_tv)).getText().toString());
        assertTrue(server.requests.contains("GET /api/v2/client/functions/user_center"));
        server.stop();
    }
}
