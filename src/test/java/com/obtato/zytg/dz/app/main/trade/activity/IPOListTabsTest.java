package com.obtato.zytg.dz.app.main.trade.activity;

import android.view.View;

import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertTrue;

/** Jobs 28 and 29: the IPO screen's 待上市 tab lists the priced offer waiting to list, its 次新股 tab the share listed last week. */
@RunWith(RobolectricTestRunner.class)
public class IPOListTabsTest {

    @Test
    public void waitingAndRecentlyListedTabs() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            IPOActivity ipo = TradeTestLogin.openIpoFromMenu();
            View root = ipo.getWindow().getDecorView();

            find(root, "待上市").performClick();
            TradeTestLogin.waitFor(() -> {
                layout(root);
                return TradeTestLogin.texts(root).contains("待上市示例");
            });
            assertTrue(TradeTestLogin.texts(root).contains("待上市示例"));

            find(root, "次新股").performClick();
            TradeTestLogin.waitFor(() -> {
                layout(root);
                return TradeTestLogin.texts(root).contains("次新示例");
            });
            assertTrue(TradeTestLogin.texts(root).contains("次新示例"));
        } finally {
            server.stop();
        }
    }
}
