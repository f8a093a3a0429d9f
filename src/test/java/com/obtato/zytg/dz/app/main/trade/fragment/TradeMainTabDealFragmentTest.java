/*
 * Logs in against a local server, places one buy order that stays pending and one that fills, then
 * opens the trade tab and reads two of its tabs. Each check waits for the tab's fragment view and
 * for the expected price text. The server is stopped in finally, so a failed wait cannot leave it
 * running.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** From the trade tab: its order tab lists today's pending order, its deal tab today's fill. */
@RunWith(RobolectricTestRunner.class)
public class TradeMainTabDealFragmentTest {

    @Test
    public void tradeTabListsTodaysOrdersAndDeals() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            ZYTGActivity main = TradeTestLogin.loginOnMainScreen(server);
            TradeTestLogin.placeBuyOrder(380.0, 100); // stays pending
            TradeTestLogin.placeBuyOrder(390.0, 100); // fills at the last price 388.2
            TradeMainFragment trade = TradeTestLogin.openTradeTab(main);

            // Index 1 is the tab whose view lives in mEntrustFragment and index 2 the one in
            // mDealFragment, so each select is checked against that fragment.
            trade.tabLayout.getTabAt(1).select();
            // The null check guards the wait while the selected tab's view is not yet created;
            // prices are matched in their three-decimal form.
            TradeTestLogin.waitFor(() -> trade.mEntrustFragment.getView() != null
                    && TradeTestLogin.texts(trade.mEntrustFragment.getView()).contains("380.000"));
            trade.tabLayout.getTabAt(2).select();
            TradeTestLogin.waitFor(() -> trade.mDealFragment.getView() != null
                    && TradeTestLogin.texts(trade.mDealFragment.getView()).contains("388.200"));
        } finally {
            server.stop();
        }
    }
}
