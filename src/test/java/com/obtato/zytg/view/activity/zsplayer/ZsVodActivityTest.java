/*
 * Opens the live_video link for programme 3 through openLink, builds the replay screen from the
 * intent it produced and waits for the length label. The recording is registered as 600000 ms,
 * which the label shows as 10:00. The request log confirms the article lookup and the SDK init
 * call, and two taps check that the back control finishes the screen.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.openLink;
import static com.obtato.zytg.view.activity.zsplayer.ZsScreens.signInWithVideo;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A replay: the link to an ended programme opens the video page, which plays the recording and shows its length. */
@RunWith(RobolectricTestRunner.class)
public class ZsVodActivityTest {

    @Test
    public void endedProgrammeOpensReplayAndPlaysRecording() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signInWithVideo(server, "/media/vod/w1003.mp4", 600000);

        Intent next = openLink("zytg-prod://app/live_video?live_id=3");
        assertEquals(ZsVodActivity.class.getName(), next.getComponent().getClassName());

        ZsVodActivity replay = Robolectric.buildActivity(ZsVodActivity.class, next).setup().get();
        TextView length = replay.findViewById(R.id.tv_time_max);
        // 600000 ms is exactly ten minutes, so the max-time label reads 10:00 once the player
        // reports the duration.
        waitUntil(() -> "10:00".equals(length.getText().toString()));
        assertTrue(server.requests.contains("GET /api/v2/client/articles/article/ts1003"));
        assertTrue(server.requests.contains("POST /sdk/webinars/watch/sdk-init"));
        assertEquals("10:00", length.getText().toString());
        // a tap on the player shows its controls; the top-left back leaves the replay
        View root = replay.getWindow().getDecorView();
        // The back control is found by its visible text, so this first tap on the player must
        // reveal the controls before it can be tapped.
        TestScreens.tap(root, replay.findViewById(R.id.fl_player));
        TestScreens.tap(root, "返回");
        assertTrue(replay.isFinishing());
        server.stop();
    }
}
