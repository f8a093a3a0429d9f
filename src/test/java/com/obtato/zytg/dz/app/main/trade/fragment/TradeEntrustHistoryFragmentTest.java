/*
 * Places a buy of 100 at 380.0 after login, then requires today's orders and the order history,
 * each opened from the menu, to show stock 00700 at 380.000; the local server is stopped whatever
 * the outcome.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** An order placed today shows in today's orders and in the order history. */
@RunWith(RobolectricTestRunner.class)
public class TradeEntrustHistoryFragmentTest {

    @Test
    public void placedOrderShowsInTodayAndHistory() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TradeTestLogin.placeBuyOrder(380.0, 100);
            TradeTestLogin.openFromMenu("当日委托", "00700", "380.000");
            TradeTestLogin.openFromMenu("历史委托", "00700", "380.000");
        } finally {
            server.stop();
        }
    }
}
