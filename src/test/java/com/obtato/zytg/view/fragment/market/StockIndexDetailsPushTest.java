package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A page subscribes to live quotes on the quote host's push socket while it is shown, takes
 * the trades the stand-in market prints (they join the 明细 list), and unsubscribes when paused, leaving the
 * subscription that the watch list behind still holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StockIndexDetailsPushTest {

    @Test
    public void pushWhileShownAndUnsubscribeOnPause() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ActivityController<StockIndexActivity> detail = MarketScreens.openStockDetail(server, "示例银行");
            View screen = detail.get().getWindow().getDecorView();
            TestScreens.waitUntil(() -> server.requests.contains("WS 200 1#600001"));
            assertTrue(server.requests.contains("WS 200 1#600001"));

            // 明细: besides the day's trade from the quote server, the pushed trades (a second's share of the day's volume: 19
            // lots, 20 after a minute or so of printing as the volume grows)
            View tab = TestScreens.find(screen, "明细");
            assertNotNull(tab);
            tab.performClick();
            TestScreens.waitUntil(() -> pushedTrades(screen) > 0);
            assertTrue(pushedTrades(screen) > 0);

            int unsubscribed = count(server, "WS 201 1#600001");
            detail.pause();
            TestScreens.waitUntil(() -> count(server, "WS 201 1#600001") > unsubscribed);
            TestScreens.idle(() -> false, 5);
            assertTrue(count(server, "WS 201 1#600001") > unsubscribed);
            // the watch list behind still holds the stock's quotes, so that subscription stays and the stand-in market
            // goes on printing trades of the stock
            double volume = volume(server);
            TestScreens.waitUntil(() -> volume(server) > volume);
            assertTrue(volume(server) > volume);
        } finally {
            server.stop();
        }
    }

    private static int count(LocalServer server, String request) {
        int n = 0;
        for (String r : server.requests.toArray(new String[0])) {
            if (r.equals(request)) n++;
        }
        return n;
    }

    private static double volume(LocalServer server) {
        for (JsonElement s : server.store.seed.getAsJsonArray("stocks")) {
            if ("600001".equals(s.getAsJsonObject().get("code").getAsString())) return s.getAsJsonObject().get("volume").getAsDouble();
        }
        return -1;
    }

    /** The rows of the 明细 list showing a pushed trade: a second's share of the day's volume (two digits of lots) at 8.95. */
    private static int pushedTrades(View screen) {
        TestScreens.layout(screen);
        RecyclerView list = screen.findViewById(R.id.container_frame).findViewById(R.id.recycler);
        int n = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView price = list.getChildAt(i).findViewById(R.id.transaction_price_tv);
            TextView volume = list.getChildAt(i).findViewById(R.id.transaction_num_tv);
            if (price != null && "8.95".equals(price.getText().toString()) && volume.getText().toString().matches("[1-9][0-9]")) n++;
        }
        return n;
    }
}
