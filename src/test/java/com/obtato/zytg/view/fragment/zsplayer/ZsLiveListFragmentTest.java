package com.obtato.zytg.view.fragment.zsplayer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsVodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Switching rooms: in a live room's programme tab, an ended programme opens its replay, which plays. */
@RunWith(RobolectricTestRunner.class)
public class ZsLiveListFragmentTest {

    @Test
    public void endedProgrammeInRoomListOpensItsReplay() throws Exception {
        LocalServer server = new LocalServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        signIn(server);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/vod/w1003.mp4"),
                new ShadowMediaPlayer.MediaInfo(600000, 100));

        Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zytg-prod://app/live_video?live_id=1"))).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ZsLivePlayerActivity room = Robolectric.buildActivity(ZsLivePlayerActivity.class, next[0]).setup().get();
        ((ViewPager) room.findViewById(R.id.live_viewpager)).setCurrentItem(1);
        RecyclerView shows = room.findViewById(R.id.live_list_recycler);
        waitUntil(() -> shows.getAdapter().getItemCount() > 0);
        layout(shows);
        for (int i = 0; i < shows.getChildCount(); i++) {
            TextView title = shows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "昨日收评".equals(title.getText().toString())) shows.getChildAt(i).findViewById(R.id.itme_linear).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent replay = shadowOf(room).getNextStartedActivity();
        assertEquals(ZsVodActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("ts1003", replay.getStringExtra("detailId"));

        ZsVodActivity vod = Robolectric.buildActivity(ZsVodActivity.class, replay).setup().get();
        TextView length = vod.findViewById(R.id.tv_time_max);
        waitUntil(() -> "10:00".equals(length.getText().toString()));
        assertEquals("10:00", length.getText().toString());
        server.stop();
    }
}
