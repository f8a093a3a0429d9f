package com.obtato.zytg.dz.app.main.trade.fragment;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** A buy above the last price fills; the deal shows in today's deals and in the deal history. */
@RunWith(RobolectricTestRunner.class)
public class TradeDealHistoryFragmentTest {

    @Test
    public void filledOrderShowsInTodayAndHistoryDeals() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TradeTestLogin.placeBuyOrder(390.0, 100);
            // filled at the last price 388.2 for 100 shares
            TradeTestLogin.openFromMenu("当日成交", "00700", "388.200");
            TradeTestLogin.openFromMenu("历史成交", "00700", "388.200");
        } finally {
            server.stop();
        }
    }
}
