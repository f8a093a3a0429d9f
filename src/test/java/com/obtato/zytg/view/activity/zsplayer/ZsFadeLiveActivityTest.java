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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pseudo-live on air: its recording plays from the point the wall clock has reached since the programme began. */
@RunWith(RobolectricTestRunner.class)
public class ZsFadeLiveActivityTest {

    @Test
    public void pseudoLiveOnAirPlaysFromWallClockPosition() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
        MyPointsActivityTest.logIn(server);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/vod/w1004.mp4"),
                new ShadowMediaPlayer.MediaInfo(3600000, 100));

        ZsListActivity list = Robolectric.buildActivity(ZsListActivity.class).setup().get();
        RecyclerView shows = list.findViewById(R.id.live_list_recycler);
        waitUntil(() -> shows.getAdapter().getItemCount() > 0);
        shows.measure(0, 0);
        shows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < shows.getChildCount(); i++) {
            TextView title = shows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "盘中精讲".equals(title.getText().toString())) shows.getChildAt(i).findViewById(R.id.itme_linear).performClick();
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ZsFadeLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("live_status", -1));

        ZsFadeLiveActivity player = Robolectric.buildActivity(ZsFadeLiveActivity.class, next).setup().get();
        View pip = player.findViewById(R.id.iv_pip);
        waitUntil(() -> pip.getVisibility() == View.VISIBLE && player.watchPlayback.getCurrentPosition() > 0);
        assertTrue(server.requests.contains("POST /sdk/webinars/watch/sdk-init"));
        assertEquals(View.GONE, player.findViewById(R.id.iv_wait).getVisibility());
        // seed: the programme began 10 minutes (plus the seconds of the current minute) ago
        long at = player.watchPlayback.getCurrentPosition();
        assertTrue("position " + at, at >= 600000 && at < 720000);
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
