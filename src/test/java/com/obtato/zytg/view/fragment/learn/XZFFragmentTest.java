package com.obtato.zytg.view.fragment.learn;

import android.content.Intent;
import android.view.View;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.zsplayer.ZsVodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learn tab's course column: its tab lists the course categories, the open category its episodes, and a tap opens an episode. */
@RunWith(RobolectricTestRunner.class)
public class XZFFragmentTest {

    @Test
    public void courseColumnListsCategoryEpisodes() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            TestScreens.signIn(server);
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            main.findViewById(R.id.ll_learn).performClick();
            View root = main.getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(root, "学战法"));
            click(TestScreens.find(root, "学战法"));
            // the course category's page lists its course; a tap on the course opens its episodes
            TestScreens.waitUntil(() -> TestScreens.shows(root, "认识K线的第一套课。"));
            assertTrue(server.requests.contains("GET /api/v2/client/course/new"));
            assertTrue(server.requests.contains("GET /api/v2/client/articles/k101"));
            click(TestScreens.find(root, "认识K线的第一套课。"));
            TestScreens.waitUntil(() -> TestScreens.shows(root, "K线入门第一课"));
            assertTrue(TestScreens.shows(root, "K线入门第一课"));
            // a tap on the episode opens its video
            TestScreens.tap(root, "K线入门第一课");
            TestScreens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent episode = shadowOf(main).getNextStartedActivity();
            assertEquals(ZsVodActivity.class.getName(), episode.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    private static void click(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }
}
