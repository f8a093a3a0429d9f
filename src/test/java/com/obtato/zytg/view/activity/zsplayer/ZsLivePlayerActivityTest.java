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

/** Watching the programme on air: picked from today's list, the room's stream plays and the screen drops its waiting state. */
@RunWith(RobolectricTestRunner.class)
public class ZsLivePlayerActivityTest {

    @Test
    public void onAirProgrammePlaysAndScreenShowsPlaying() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/live/w1001.flv"),
                new ShadowMediaPlayer.MediaInfo(600000, 100));

        ZsListActivity list = Robolectric.buildActivity(ZsListActivity.class).setup().get();
        RecyclerView shows = list.findViewById(R.id.live_list_recycler);
        waitUntil(() -> shows.getAdapter().getItemCount() > 0);
        shows.measure(0, 0);
        shows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < shows.getChildCount(); i++) {
            TextView title = shows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "早盘直播".equals(title.getText().toString())) shows.getChildAt(i).findViewById(R.id.itme_linear).performClick();
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ZsLivePlayerActivity.class.getName(), next.getComponent().getClassName());

        ZsLivePlayerActivity player = Robolectric.buildActivity(ZsLivePlayerActivity.class, next).setup().get();
        View pip = player.findViewById(R.id.iv_pip);
        waitUntil(() -> pip.getVisibility() == View.VISIBLE);
        assertTrue(server.requests.contains("POST /sdk/webinars/watch/sdk-init"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_container).getVisibility());
        assertEquals(View.VISIBLE, pip.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.iv_wait).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rl_vod_btn).getVisibility());
        server.stop();
    }
}
