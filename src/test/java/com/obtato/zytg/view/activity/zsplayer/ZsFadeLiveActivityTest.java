package com.obtato.zytg.view.activity.zsplayer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pseudo-live on air: its recording plays from the point the wall clock has reached since the programme began. */
@RunWith(RobolectricTestRunner.class)
public class ZsFadeLiveActivityTest {

    @Test
    public void pseudoLiveOnAirPlaysFromWallClockPosition() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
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
}
