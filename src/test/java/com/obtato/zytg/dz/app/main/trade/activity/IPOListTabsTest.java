package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Intent;
import android.view.View;

import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.nextStarted;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.tapIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IPO screen's 待上市 tab lists the priced offer waiting to list, its 次新股 tab the share listed last week. */
@RunWith(RobolectricTestRunner.class)
public class IPOListTabsTest {

    @Test
    public void waitingAndRecentlyListedTabs() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            // signed in to the app (its market access opens a stock's detail) and to the trade account
            TradeTestLogin.loginOnMainScreen(server);
            IPOActivity ipo = TradeTestLogin.openIpoFromMenu();
            View root = ipo.getWindow().getDecorView();
            // the page selects its first tab itself 300 ms after it opens; a user taps after that
            idle(() -> false, 2);

            tap(root, "待上市");
            TradeTestLogin.waitFor(() -> {
                layout(root);
                return TradeTestLogin.texts(root).contains("待上市示例");
            });
            assertTrue(TradeTestLogin.texts(root).contains("待上市示例"));

            tap(root, "次新股");
            TradeTestLogin.waitFor(() -> {
                layout(root);
                return TradeTestLogin.texts(root).contains("次新示例");
            });
            assertTrue(TradeTestLogin.texts(root).contains("次新示例"));
            // its quote is found (last 14.100 against the offer price 13.5), and a tap opens the listed share's detail
            TradeTestLogin.waitFor(() -> onScreen(root, "次新示例") && TradeTestLogin.texts(root).contains("14.100\n13.5"));
            tap(root, "次新示例");
            TradeTestLogin.waitFor(() -> nextStarted(RuntimeEnvironment.getApplication(), HkStockDetailActivity.class) != null);
            assertEquals("02666", StockQuoteHelper.stockCache.get().get(0).code);
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingAtOnceKeepsTheAppRunning() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.loginOnMainScreen(server);
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            tap(menu.getWindow().getDecorView(), "新股认购");
            Intent next = shadowOf(menu).getNextStartedActivity();
            ActivityController<IPOActivity> ipo = Robolectric.buildActivity(IPOActivity.class, next).setup();
            // the user goes back before the page selects its first tab, 300 ms after it opens
            tapIcon(ipo.get().getWindow().getDecorView(), R.mipmap.icon_back_hei);
            assertTrue(ipo.get().isFinishing());
            ipo.pause().stop().destroy();
            idle(() -> false, 3);
        } finally {
            server.stop();
        }
    }
}
