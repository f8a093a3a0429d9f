package com.obtato.zytg.view.fragment.home;

import android.provider.Settings;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its first column, "selected", lists the advisors' feeds. */
@RunWith(RobolectricTestRunner.class)
public class HomeSelectedFragmentTest {

    @Test
    public void homeListsEliteFeeds() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        RecyclerView feeds = null;
        for (int i = 0; i < 100 && (feeds == null || ((BaseQuickAdapter<?, ?>) feeds.getAdapter()).getData().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            feeds = main.findViewById(R.id.home_selected_recycler);
        }
        assertTrue(server.requests.contains("GET /api/v2/client/feeds/elite"));
        assertNotNull(feeds);
        assertFalse(((BaseQuickAdapter<?, ?>) feeds.getAdapter()).getData().isEmpty());
        server.stop();
    }
}
