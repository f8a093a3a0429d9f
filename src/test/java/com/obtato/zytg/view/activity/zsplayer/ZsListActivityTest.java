/*
 * Opens today's programme list against a local server, finds the row of one upcoming pseudo-live
 * by its title and taps it. It then checks that the started screen is the pseudo-live player with
 * live_status 0. The server's request log proves the list came from the backend's today-list
 * endpoint.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's live programmes: the list comes from the backend; an upcoming pseudo-live opens its player waiting for the start. */
@RunWith(RobolectricTestRunner.class)
public class ZsListActivityTest {

    @Test
    public void listShowsTodayAndUpcomingOpensPseudoLiveWaiting() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        ZsListActivity list = Robolectric.buildActivity(ZsListActivity.class).setup().get();
        RecyclerView shows = list.findViewById(R.id.live_list_recycler);
        waitUntil(() -> shows.getAdapter().getItemCount() > 0);
        assertTrue(server.requests.contains("GET /api/v2/client/talkshow/today-list"));
        // RecyclerView adds no child rows until it is measured and laid out, so this first pass at
        // 1080x1920 gives the search rows to look through.
        shows.measure(0, 0);
        shows.layout(0, 0, 1080, 1920);
        // scrollToPosition only takes effect at the next layout, so the list is measured and laid
        // out a second time with the first rows in place.
        shows.scrollToPosition(0);
        shows.measure(0, 0);
        shows.layout(0, 0, 1080, 1920);
        View upcoming = null;
        // Only the laid-out children are searched, so the title must be in a row that fits the
        // 1920-pixel height; if several rows match, the last one is kept.
        for (int i = 0; i < shows.getChildCount(); i++) {
            TextView title = shows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "午后复盘".equals(title.getText().toString())) upcoming = shows.getChildAt(i);
        }
        assertTrue(upcoming != null);

        upcoming.findViewById(R.id.itme_linear).performClick();
        // Idling the main looper runs the work the click posted before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ZsFadeLiveActivity.class.getName(), next.getComponent().getClassName());
        // The upcoming show carries 0 here, while the on-air pseudo-live carries 1; the default -1
        // makes a missing extra fail the check.
        assertEquals(0, next.getIntExtra("live_status", -1));
        server.stop();
    }
}
