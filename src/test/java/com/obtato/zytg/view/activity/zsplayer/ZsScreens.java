package com.obtato.zytg.view.activity.zsplayer;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the live-video tests: the signed-in user, the programme lists. */
public final class ZsScreens {

    private ZsScreens() {
    }

    /** signIn, and the media player knows the server's video at path as lengthMs long. */
    public static void signInWithVideo(LocalServer server, String path, int lengthMs) throws Exception {
        signIn(server);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + path), new ShadowMediaPlayer.MediaInfo(lengthMs, 100));
    }

    /** Taps the laid-out row of shows whose title is title. */
    public static void tapShow(RecyclerView shows, String title) {
        for (int i = 0; i < shows.getChildCount(); i++) {
            TextView t = shows.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) shows.getChildAt(i).findViewById(R.id.itme_linear).performClick();
        }
    }

    /** Opens today's programme list and taps the programme titled title: the intent of the screen it starts. */
    public static Intent pickFromTodaysList(String title) throws InterruptedException {
        ZsListActivity list = Robolectric.buildActivity(ZsListActivity.class).setup().get();
        RecyclerView shows = list.findViewById(R.id.live_list_recycler);
        waitUntil(() -> shows.getAdapter().getItemCount() > 0);
        shows.measure(0, 0);
        shows.layout(0, 0, 1080, 1920);
        tapShow(shows, title);
        return shadowOf(list).getNextStartedActivity();
    }
}
