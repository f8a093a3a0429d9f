package com.obtato.zytg.view.activity.person;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tapIcon;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recently viewed: an article the user opened is listed, a PDF with its author and file name. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyViewedActivityTest {

    @Test
    public void listsViewedArticle() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // opened earlier, e.g. on another device
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/client/articles/article/z4001").openConnection();
        c.setRequestProperty("X-SessionId", UserSession.getSessionId());
        assertEquals(200, c.getResponseCode());

        RecentlyViewedActivity screen = Robolectric.buildActivity(RecentlyViewedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // titled at the top, over the list; the back icon leaves
        View root = screen.getWindow().getDecorView();
        assertTrue(onScreen(root, "最近浏览"));
        assertTrue(screen.findViewById(R.id.title_bar).getBottom() <= screen.findViewById(R.id.smart_refresh_layout).getTop());
        // the weekly report's row: its advisor and its file, and no empty quote box (it quotes nothing)
        assertTrue(onScreen(root, "王老师"));
        assertTrue(onScreen(root, "第50周战报.pdf"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_refer_container).getVisibility());
        tapIcon(root, R.mipmap.icon_back_hei);
        assertTrue(screen.isFinishing());
        server.stop();
    }
}
