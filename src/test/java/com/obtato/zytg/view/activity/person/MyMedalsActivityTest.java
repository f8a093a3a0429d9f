package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;
import android.view.ViewGroup;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My medals: the count held and one block per medal group. */
@RunWith(RobolectricTestRunner.class)
public class MyMedalsActivityTest {

    @Test
    public void showsHeldCountAndGroups() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        MyMedalsActivity screen = Robolectric.buildActivity(MyMedalsActivity.class).setup().get();
        ViewGroup groups = screen.findViewById(R.id.llSystemMedalsContainer);
        TextView count = screen.findViewById(R.id.tvTotalCount);
        for (int i = 0; i < 60 && (groups.getChildCount() < 2 || !"1".equals(count.getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // seed: only the first medal's threshold is reached
        assertEquals("1", count.getText().toString());
        assertEquals(2, groups.getChildCount());
        assertEquals("学习勋章", ((TextView) groups.getChildAt(0).findViewById(R.id.tvGroupName)).getText().toString());
        server.stop();
    }
}
