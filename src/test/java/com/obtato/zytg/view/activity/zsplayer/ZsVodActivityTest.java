package com.obtato.zytg.view.activity.zsplayer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A replay: the link to an ended programme opens the video page, which plays the recording and shows its length. */
@RunWith(RobolectricTestRunner.class)
public class ZsVodActivityTest {

    @Test
    public void endedProgrammeOpensReplayAndPlaysRecording() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);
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
}
