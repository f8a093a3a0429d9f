package com.obtato.zytg.view.activity.person;

import android.provider.Settings;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recently viewed: an article the user opened is listed. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyViewedActivityTest {

    @Test
    public void listsViewedArticle() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);
        // opened earlier, e.g. on another device
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/client/articles/article/a1001").openConnection();
        c.setRequestProperty("X-SessionId", UserSession.getSessionId());
        assertEquals(200, c.getResponseCode());

        RecentlyViewedActivity screen = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 60 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        server.stop();
    }
}
