package com.obtato.zytg.view.activity.zsplayer;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's live programmes: the list comes from the backend; an upcoming pseudo-live opens its player waiting for the start. */
@RunWith(RobolectricTestRunner.class)
public class ZsListActivityTest {

    @Test
    public void listShowsTodayAndUpcomingOpensPseudoLiveWaiting() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);

        ZsListActivity list = Robolectric.buildActivity(ZsListActivity.class).setup().get();
        RecyclerView shows = list.findViewById(R.id.live_list_recycler);
        waitUntil(() -> shows.getAdapter().getItemCount() > 0);
        assertTrue(server.requests.contains("GET /api/v2/client/talkshow/today-list"));
        shows.measure(0, 0);
        shows.layout(0, 0, 1080, 1920);
        shows.scrollToPosition(0);
        shows.measure(0, 0);
        shows.layout(0, 0, 1080, 1920);
        View upcoming = null;
        for (int i = 0; i < shows.getChildCount(); i++) {
            TextView title = shows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "午后复盘".equals(title.getText().toString())) upcoming = shows.getChildAt(i);
        }
        assertTrue(upcoming != null);

        upcoming.findViewById(R.id.itme_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ZsFadeLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("live_status", -1));
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
