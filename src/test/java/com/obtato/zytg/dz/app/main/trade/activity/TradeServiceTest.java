package com.obtato.zytg.dz.app.main.trade.activity;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;

/** Signed in to trade, the keep-alive service asks the trade counter every 10 s; after logout it stops asking. */
@RunWith(RobolectricTestRunner.class)
public class TradeServiceTest {

    @Test
    public void asksEveryTenSecondsWhileSignedIn() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        ServiceController<TradeService> service = null;
        try {
            TradeTestLogin.login();
            long before = calls(server);
            // as the login screen does once signed in
            service = Robolectric.buildService(TradeService.class).create();
            waitCalls(server, before + 2, 15000);
            assertEquals(before + 2, calls(server));

            // logged out: the loop ends at its next turn and sends nothing more
            TradeSession.setRiskDisclosed(false);
            waitCalls(server, before + 3, 12000);
            assertEquals(before + 2, calls(server));
        } finally {
            if (service != null) service.destroy();
            server.stop();
        }
    }

    private static long calls(LocalServer server) {
        synchronized (server.requests) {
            return server.requests.stream().filter("POST /hs/trans/Handle.aspx"::equals).count();
        }
    }

    /** The service's thread sleeps in real time: waits up to millis for the counter to have seen n calls. */
    private static void waitCalls(LocalServer server, long n, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (calls(server) < n && System.currentTimeMillis() < end) Thread.sleep(100);
    }
}
