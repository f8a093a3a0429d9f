package com.obtato.zytg.view.fragment.home;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.dz.app.main.trade.TradeTestLogin.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its first column, "selected", lists the advisors' feeds. */
@RunWith(RobolectricTestRunner.class)
public class HomeSelectedFragmentTest {

    @Test
    public void homeListsEliteFeeds() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        // the home screen as sign-in opens it
        ZYTGActivity.start(RuntimeEnvironment.getApplication());
        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class, waitForStarted(RuntimeEnvironment.getApplication(), ZYTGActivity.class)).setup().get();
        RecyclerView feeds = null;
        for (int i = 0; i < 100 && (feeds == null || !shown(feeds).contains("今日盘面简评")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            feeds = selectedList(main);
        }
        assertTrue(server.requests.contains("GET /api/v2/client/feeds/elite"));
        assertNotNull(feeds);
        assertFalse(((BaseQuickAdapter<?, ?>) feeds.getAdapter()).getData().isEmpty());
        // seed: the advisor's article feed, shown by its summary, and the pinned view on top
        assertTrue(shown(feeds), shown(feeds).contains("三大主线值得关注。"));
        assertTrue(shown(feeds), shown(feeds).contains("今日盘面简评"));

        // the banner, the column tabs and the feed are on the drawn home screen; tapping the article feed asks for its article by feed_id and opens it
        View home = main.getWindow().getDecorView();
        assertTrue(onScreen(home, "精选"));
        assertTrue(onScreen(home, "三大主线值得关注。"));
        assertTrue(main.findViewById(R.id.banner).getHeight() > 0);
        tap(home, "三大主线值得关注。");
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(server.requests.toString(), new java.util.ArrayList<>(server.requests).stream().anyMatch(r -> r.startsWith("GET /api/v2/client/articles/article/")));
        assertNotNull(shadowOf(main).peekNextStartedActivity());
        server.stop();
    }

    /** The feed list of the home tab's "selected" page. */
    private static RecyclerView selectedList(ZYTGActivity main) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (!home.isAdded() || home.getView() == null) continue;
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeSelectedFragment && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The texts the list shows on a 1080x1920 screen. */
    private static String shown(RecyclerView feeds) {
        layout(feeds);
        return texts(feeds);
    }
}
