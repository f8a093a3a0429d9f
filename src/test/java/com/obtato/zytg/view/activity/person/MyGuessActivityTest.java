package com.obtato.zytg.view.activity.person;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.tapIcon;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My bets: a round just joined on the home page's bet banner waits for its draw, a drawn round is listed with its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp") // the 1080x1920 screen the tests draw: the banner's pager keeps its page width
public class MyGuessActivityTest {

    @Test
    public void listsPendingAndDrawnRounds() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // joined from the home page's bet banner: its two open rounds show in turn (their pools, 100 and 80 points);
        // on the second, the left option, then the dialog's confirm button
        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        waitUntil(() -> onScreen(home, "100"));
        assertTrue(onScreen(home, "100"));
        waitUntil(() -> onScreen(home, "80") && !onScreen(home, "100"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // any slide ends, with no turn
        assertTrue(onScreen(home, "80"));
        tap(home, "收涨");
        Dialog pick = ShadowDialog.getLatestDialog();
        tapIcon(pick.getWindow().getDecorView(), R.mipmap.btn_guess_red);
        waitUntil(() -> server.requests.contains("GET /api/v2/uc/integral/bet/join"));
        assertTrue(server.requests.contains("GET /api/v2/uc/integral/bet/join"));
        assertFalse(pick.isShowing());

        MyGuessActivity screen = Robolectric.buildActivity(MyGuessActivity.class).setup().get();
        RecyclerView drawn = screen.findViewById(R.id.recycler);
        RecyclerView pending = screen.findViewById(R.id.head_guess_recycler);
        waitUntil(() -> !(((BaseQuickAdapter<?, ?>) drawn.getAdapter()).getData().isEmpty() || pending.getAdapter().getItemCount() == 0));
        // seed: the user's round 2 is drawn; round 3 was just joined
        assertEquals(1, ((BaseQuickAdapter<?, ?>) drawn.getAdapter()).getData().size());
        assertEquals(1, pending.getAdapter().getItemCount());
        assertTrue(shows(pending, "下一个交易日创业板指收涨还是收跌？"));
        // the pending round under 待开奖竞猜, then the heading of the drawn rounds below it
        View page = screen.getWindow().getDecorView();
        assertTrue(onScreen(page, "待开奖竞猜") && onScreen(page, "已开奖竞猜"));
        // the drawn round's row, laid out
        assertTrue(shows(drawn, "本周恒生指数收涨还是收跌？"));
        // its pool as seeded, 40 on 收涨 (the user's 20 among them) and 60 on 收跌; the user's share of the 100 won
        assertTrue(shows(drawn, "40%") && shows(drawn, "60%") && shows(drawn, "50积分"));
        server.stop();
    }
}
