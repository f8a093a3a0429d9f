package com.obtato.zytg.view.fragment.zytg;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.discovery.TouGuNewChatActivity;
import com.obtato.zytg.view.activity.trader.BuyReminderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.dz.app.main.trade.TradeTestLogin.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discovery tab lists the entries of the backend's discovery columns; an entry the user's access grants opens, another the paywall. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    @Test
    public void showsDiscoveryEntries() throws Exception {
        LocalServer server = new LocalServer(0).start();
        signIn(server);

        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.ll_discovery).performClick();
        RecyclerView entries = null;
        for (int i = 0; i < 60 && (entries == null || entries.getAdapter() == null || entries.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            entries = entries(main);
        }
        assertTrue(server.requests.contains("GET /api/v2/discovery/columns"));
        layout(entries);
        assertTrue(texts(entries), texts(entries).contains("智能诊股"));
        // the tools stand several to a row
        int[] first = new int[2], second = new int[2];
        find(entries, "智能诊股").getLocationInWindow(first);
        find(entries, "行情专栏").getLocationInWindow(second);
        assertTrue(first[1] == second[1] && first[0] < second[0]);
        // the room kgs_q by its live room's name, which needs no access: it opens the room; the members' room, which
        // the user has not bought, opens the paywall
        // the page may bind its entries again while later answers come in: tap once the room's entry stands on the screen
        waitUntil(() -> onScreen(main.getWindow().getDecorView(), "投顾问答"));
        tap(main.getWindow().getDecorView(), "投顾问答");
        Intent room = waitForStarted(main.getApplication(), TouGuNewChatActivity.class);
        assertEquals("kgs_q", room.getStringExtra("roomId"));
        tap(main.getWindow().getDecorView(), "会员内参");
        assertEquals("kgs_vip", waitForStarted(main.getApplication(), BuyReminderActivity.class).getStringExtra("categoryKey"));
        server.stop();
    }

    /** The entry list of the discovery page (the home page has a strip under the same id). */
    private static RecyclerView entries(ZYTGActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoveryFragment && f.getView() != null) return f.getView().findViewById(R.id.discovery_recycler);
        }
        return null;
    }
}
