package com.obtato.zytg.dz.app.main.trade.fragment;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/** The holdings tile of the trade menu lists the account's positions from the trade counter. */
@RunWith(RobolectricTestRunner.class)
public class TradeHoldFragmentTest {

    @Test
    public void holdingsTileListsPositions() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            // the holdings tile opens the record screen (TradeQueryActivity), which lists the position
            TradeQueryActivity query = TradeTestLogin.openFromMenu("持仓详情", "00700");
            String shown = TradeTestLogin.texts(query.getWindow().getDecorView());
            assertTrue(shown, shown.contains("200"));
            assertTrue(query.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_id) instanceof TradeHoldFragment);
        } finally {
            server.stop();
        }
    }
}
