/*
 * Opens the learn tab from the main activity and checks that the column tabs and an article list
 * from the local server appear, then taps an article and checks that the detail activity starts.
 * The text helper walks the view tree depth first for the first TextView containing a string. The
 * test climbs from that view to its nearest clickable ancestor to tap the row.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.home.TouGuMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learn tab: opened from the main screen, its columns come from the backend as tabs, the market-analysis column lists its articles, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    @Test
    public void learnTabShowsColumnsAndMarketArticles() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        main.findViewById(R.id.ll_learn).performClick();
        View root = main.getWindow().getDecorView();
        // Waiting for the article title first lets the tab request and the column names be
        // asserted without waits of their own.
        waitUntil(() -> shows(root, "年末行情展望"));
        assertTrue(server.requests.contains("GET /api/v2/client/xuetang/tab"));
        assertTrue(shows(root, "大盘分析"));
        assertTrue(shows(root, "学战法"));
        assertTrue(shows(root, "年末行情展望"));

        // a tap on the article opens its page
        View row = text(root, "年末行情展望");
        while (row != null && !row.isClickable()) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        row.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // By the time an activity has started, the article request must already be in the server's
        // log.
        assertTrue(server.requests.contains("GET /api/v2/client/articles/article/a1001"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(TouGuMessageDetailActivity.class.getName(), page.getComponent().getClassName());
        server.stop();
    }

    /**
     * Returns the first TextView whose text contains the string, searching depth first with a view
     * checked before its children, or null when there is none.
     */
    private static View text(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
