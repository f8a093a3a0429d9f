/*
 * Opens a live room from a deep link, switches its pager to the programme list, and taps an ended
 * programme. It then checks that the replay activity gets that programme's detail id and shows the
 * video's length. signInWithVideo signs in and registers a video path with the local server, and
 * the 600000 passed with it appears later as 10:00 on the replay screen.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsVodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.openLink;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.view.activity.zsplayer.ZsScreens.signInWithVideo;
import static com.obtato.zytg.view.activity.zsplayer.ZsScreens.tapShow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Switching rooms: in a live room's programme tab, an ended programme opens its replay, which plays. */
@RunWith(RobolectricTestRunner.class)
public class ZsLiveListFragmentTest {

    @Test
    public void endedProgrammeInRoomListOpensItsReplay() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signInWithVideo(server, "/media/vod/w1003.mp4", 600000);

        Intent next = openLink("zytg-prod://app/live_video?live_id=1");
        ZsLivePlayerActivity room = Robolectric.buildActivity(ZsLivePlayerActivity.class, next).setup().get();
        ((ViewPager) room.findViewById(R.id.live_viewpager)).setCurrentItem(1);
        RecyclerView shows = room.findViewById(R.id.live_list_recycler);
        // The list fills from a server answer, so the test polls until the adapter has a row and
        // then lays the list out so that tapShow can find the row.
        waitUntil(() -> shows.getAdapter().getItemCount() > 0);
        layout(shows);
        tapShow(shows, "昨日收评");
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the tap queued, and the replay activity is
        // then built from that same intent.
        Intent replay = shadowOf(room).getNextStartedActivity();
        assertEquals(ZsVodActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("ts1003", replay.getStringExtra("detailId"));

        ZsVodActivity vod = Robolectric.buildActivity(ZsVodActivity.class, replay).setup().get();
        TextView length = vod.findViewById(R.id.tv_time_max);
        // The max-time text is set once the video's duration is known: 600000 ms is 10 minutes,
        // which is shown as 10:00.
        waitUntil(() -> "10:00".equals(length.getText().toString()));
        assertEquals("10:00", length.getText().toString());
        server.stop();
    }
}
