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
import org.robolectric.shadows.ShadowDialog;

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
public class MyGuessActivityTest {

    @Test
    public void listsPendingAndDrawnRounds() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);
        // joined from the home page's bet banner: the right option, then the dialog's confirm button
        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        waitUntil(() -> onScreen(home, "收跌"));
        tap(home, "收跌");
        Dialog pick = ShadowDialog.getLatestDialog();
        tapIcon(pick.getWindow().getDecorView(), R.mipmap.btn_guess_blue);
        waitUntil(() -> server.requests.contains("GET /api/v2/uc/integral/bet/join"));
        assertTrue(server.requests.contains("GET /api/v2/uc/integral/bet/join"));
        assertFalse(pick.isShowing());

        MyGuessActivity screen = Robolectric.buildActivity(MyGuessActivity.class).setup().get();
        RecyclerView drawn = screen.findViewById(R.id.recycler);
        RecyclerView pending = screen.findViewById(R.id.head_guess_recycler);
        waitUntil(() -> !(((BaseQuickAdapter<?, ?>) drawn.getAdapter()).getData().isEmpty() || pending.getAdapter().getItemCount() == 0));
        // seed: the user's round 2 is drawn; round 1 was just joined
        assertEquals(1, ((BaseQuickAdapter<?, ?>) drawn.getAdapter()).getData().size());
        assertEquals(1, pending.getAdapter().getItemCount());
        // the drawn round's row, laid out
        assertTrue(shows(drawn, "本周恒生指数收涨还是收跌？"));
        // its pool as seeded, 40 on 收涨 (the user's 20 among them) and 60 on 收跌; the user's share of the 100 won
        assertTrue(shows(drawn, "40%") && shows(drawn, "60%") && shows(drawn, "50积分"));
        server.stop();
    }
}
