/*
 * Tests MyCollectionActivity against a server holding one collected article. collect posts article
 * a1001 directly with the signed-in session; the screen must then fetch its tab list and show one
 * row in the article fragment's recycler. The second test recreates the activity through its
 * controller and expects the restored CollectionArticleFragment to load its single row again.
 * articleRows returns -1 until a fragment view with an adapter exists, so waits can tell "not
 * loaded" apart from an empty list.
 */
package com.obtato.zytg.view.activity.person;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.person.collection.CollectionArticleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections: the tabs come from the backend and the first tab lists what the user collected. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void listsCollectedArticle() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        collect(server, "a1001");

        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = null;
        // Polls up to 60 rounds while the list is missing, has no adapter or is empty. Each round
        // advances the main looper by 100 ms of clock and sleeps 50 ms of real time so background
        // responses can arrive, about 3 s of real waiting at most.
        for (int i = 0; i < 60 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The first fragment view found supplies the recycler; once list is set, later
                // fragments are not searched.
                if (list == null && f.getView() != null) list = f.getView().findViewById(R.id.recycler);
            }
        }
        assertTrue(server.requests.contains("GET /api/v2/client/tab/collect_tab/list"));
        // Exactly one row is expected: the single article collected above.
        assertEquals(1, list.getAdapter().getItemCount());
        server.stop();
    }

    /** The system recreates the screen (e.g. on rotation): the restored tabs show again with their own lists. */
    @Test
    public void tabsComeBackWhenRecreated() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        collect(server, "a1001");
        ActivityController<MyCollectionActivity> controller = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        waitUntil(() -> articleRows(controller.get()) == 1);

        // recreate takes the activity through destroy and create with its saved state;
        // controller.get() then returns the new instance, which is what articleRows is asked
        // about.
        controller.recreate();
        waitUntil(() -> articleRows(controller.get()) == 1);
        assertEquals(1, articleRows(controller.get()));
        server.stop();
    }

    /** The rows of the 文章 tab's list, or -1 while it has none. */
    private static int articleRows(MyCollectionActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionArticleFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler);
                if (list.getAdapter() != null) return list.getAdapter().getItemCount();
            }
        }
        return -1;
    }

    /** Collected earlier, e.g. on another device. */
    private static void collect(LocalServer server, String articleId) throws Exception {
        // The article is collected straight through the HTTP API, with the session id header of
        // the signed-in user, so the screen finds it on its first load.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/client/collect").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-SessionId", UserSession.getSessionId());
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"article_id\":\"" + articleId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply; 200 confirms the
        // server accepted the collect before the screen is opened.
        assertEquals(200, c.getResponseCode());
    }
}
