/*
 * Checks the follow flow across three screens. FollowActivity with no follows shows its empty
 * layout, and its button starts RecommendActivity. Tapping the follow icon of the first
 * recommended advisor sends a PUT to the server, and a fresh FollowActivity then shows the
 * followed list. Each step waits for loaded data before acting, because the screens fill from the
 * server asynchronously.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Intent;
import android.view.View;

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

/** Followed advisors: none yet, go to the recommended list, follow one, and it is listed as followed. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Test
    public void followFromRecommendedShowsInFollowed() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        FollowActivity follow = Robolectric.buildActivity(FollowActivity.class).setup().get();
        View none = follow.findViewById(R.id.no_followed_layout);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());

        follow.findViewById(R.id.go_follow_bt).performClick();
        Intent next = shadowOf(follow).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
        RecyclerView teachers = recommend.findViewById(R.id.recommend_recycler);
        // The adapter fills from the server response, so the test polls until it has at least one
        // item before touching a row.
        waitUntil(() -> teachers.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls; the 1080x1920 bounds leave room for
        // the first row.
        teachers.measure(0, 0);
        teachers.layout(0, 0, 1080, 1920);
        teachers.getChildAt(0).findViewById(R.id.follow_img).performClick();
        waitUntil(() -> server.requests.contains("PUT /api/v2/client/professor/follow"));
        assertTrue(server.requests.contains("PUT /api/v2/client/professor/follow"));

        // A new FollowActivity is built rather than reusing the first, so the list is fetched
        // again after the follow was recorded.
        FollowActivity again = Robolectric.buildActivity(FollowActivity.class).setup().get();
        RecyclerView followed = again.findViewById(R.id.follow_recycler);
        waitUntil(() -> followed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, followed.getVisibility());
        server.stop();
    }
}
