package com.obtato.zytg.view.activity.zsplayer;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.view.activity.zsplayer.ZsScreens.pickFromTodaysList;
import static com.obtato.zytg.view.activity.zsplayer.ZsScreens.signInWithVideo;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A pseudo-live on air: its recording plays from the point the wall clock has reached since the programme began. */
@RunWith(RobolectricTestRunner.class)
public class ZsFadeLiveActivityTest {

    @Test
    public void pseudoLiveOnAirPlaysFromWallClockPosition() throws Exception {
        long wall = System.currentTimeMillis(), clock = SystemClock.uptimeMillis();
        LocalServer server = new LocalServer(0).start();
        signInWithVideo(server, "/media/vod/w1004.mp4", 3600000);

        Intent next = pickFromTodaysList("盘中精讲");
        assertEquals(ZsFadeLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("live_status", -1));

        ZsFadeLiveActivity player = Robolectric.buildActivity(ZsFadeLiveActivity.class, next).setup().get();
        View pip = player.findViewById(R.id.iv_pip);
        waitUntil(() -> pip.getVisibility() == View.VISIBLE && player.watchPlayback.getCurrentPosition() > 0);
        assertTrue(server.requests.contains("POST /sdk/webinars/watch/sdk-init"));
        assertEquals(View.GONE, player.findViewById(R.id.iv_wait).getVisibility());
        // seed: the programme began 10 minutes before the minute the server started in; since then the position
        // has grown by at most the time this test has measured (wall clock and looper clock)
        long at = player.watchPlayback.getCurrentPosition();
        long passed = System.currentTimeMillis() - wall + SystemClock.uptimeMillis() - clock;
        assertTrue("position " + at + " after " + passed + " ms", at >= 600000 && at < 660000 + passed);
        server.stop();
    }
}
