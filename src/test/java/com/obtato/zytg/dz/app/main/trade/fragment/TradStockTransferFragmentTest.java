package com.obtato.zytg.dz.app.main.trade.fragment;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TradeQueryActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertFalse;

/** Shares moved out of and into the account outside trading show in today's stock transfers and in their history. */
@RunWith(RobolectricTestRunner.class)
public class TradStockTransferFragmentTest {

    @Test
    public void transfersShowTodayAndInHistory() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            // seed: 100 shares of 00700 taken out today, 300 put in three days ago
            TradeQueryActivity today = TradeTestLogin.openFromMenu("股票转账", "00700", "股票提取", "100");
            assertFalse(TradeTestLogin.texts(today.getWindow().getDecorView()).contains("股票存入"));
            TradeTestLogin.openFromMenu("历史股票转账", "股票提取", "股票存入", "300");
        } finally {
            server.stop();
        }
    }
}
