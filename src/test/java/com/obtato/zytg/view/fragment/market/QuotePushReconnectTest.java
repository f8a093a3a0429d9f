package com.obtato.zytg.view.fragment.market;

import com.obtato.zytg.TestScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * When the quote push socket drops, the app opens it again and subscribes the shown stock anew. The stand-in
 * goes quiet before it drops the line.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePushReconnectTest {

    @Test
    public void resubscribesAfterDroppedSocket() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            MarketScreens.openStockDetail(server, "示例银行");
            TestScreens.waitUntil(() -> server.requests.contains("WS 200 1#600001"));
            int subscribed = subscriptions(server);
            server.quotePush.dropSockets();
            TestScreens.waitUntil(() -> subscriptions(server) > subscribed);
            assertTrue(subscriptions(server) > subscribed);
        } finally {
            server.stop();
        }
    }

    private static int subscriptions(LocalServer server) {
        int n = 0;
        for (String r : server.requests.toArray(new String[0])) {
            if (r.equals("WS 200 1#600001")) n++;
        }
        return n;
    }
}
