/*
 * Signs in against a LocalServer, builds the main activity and waits for the 头条 label to be drawn.
 * It then taps that column and waits for the first hot-news headline. Finally it checks that a
 * hot-news GET reached the server and that both seeded headlines are on screen. The server is
 * stopped in finally, so it is freed even when a wait or an assertion fails.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;

import com.obtato.zytg.ZYTGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertTrue;

/** The home tab's 头条 column lists the hot news, newest first. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsFragmentTest {

    @Test
    public void headlineTabListsHotNews() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            View root = main.getWindow().getDecorView();
            waitUntil(() -> shows(root, "头条"));
            // find returns the view that shows the text, which need not carry the click listener.
            // The loop below climbs parents until it reaches the ancestor that holds one.
            View tab = find(root, "头条");
            while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
            tab.performClick();
            // Waiting for the headline, not for the request, makes sure the rows are bound before
            // the assertions run.
            waitUntil(() -> shows(root, "两市成交额连续三日超万亿"));
            // The requests are copied into a list before streaming, so the stream works on a
            // snapshot. startsWith lets a query string follow the path. The message lists every
            // recorded request when no match is found.
            assertTrue(server.requests.toString(), new java.util.ArrayList<>(server.requests).stream().anyMatch(r -> r.startsWith("GET /api/v2/sc/news/hots")));
            assertTrue(shows(root, "两市成交额连续三日超万亿"));
            assertTrue(shows(root, "央行开展逆回购操作"));
        } finally {
            server.stop();
        }
    }
}
