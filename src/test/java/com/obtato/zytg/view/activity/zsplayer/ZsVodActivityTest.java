package com.obtato.zytg.view.activity.zsplayer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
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

/** A replay: the link to an ended programme opens the video page, which plays the recording and shows its length. */
@RunWith(RobolectricTestRunner.class)
public class ZsVodActivityTest {

    @Test
    public void endedProgrammeOpensReplayAndPlaysRecording() throws Exception {
        // a device as the app meets it: it has an ANDROID_ID
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(app);
        MyPointsActivityTest.logIn(server);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/vod/w1003.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 100));

        Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/live_video?live_id=3"))).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ZsVodActivity.class.getName(), next[0].getComponent().getClassName());

        ZsVodActivity replay = Robolectric.buildActivity(ZsVodActivity.class, next[0]).setup().get();
        TextView length = replay.findViewById(R.id.tv_time_max);
        waitUntil(() -> "10:00".equals(length.getText().toString()));
        assertTrue(server.requests.contains("GET /api/v2/client/articles/article/ts1003"));
        assertTrue(server.requests.contains("POST /sdk/webinars/watch/sdk-init"));
        assertEquals("10:00", length.getText().toString());
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
