package com.obtato.zytg.dz.config;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.market.activity.MoreRankingListActivity;
import com.obtato.zytg.dz.app.main.market.activity.RankingListActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.hkoption.activity.HKOptionActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity.WarrantActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The market tab's 港股 page (up/down, rankings), its "more" ranking list and its menu (the market-wide warrants, the index options). */
@RunWith(RobolectricTestRunner.class)
public class NewHkMarketFragmentTest {

    /** The market tab's 行情 page, tab 港股, with its HK rankings loaded. */
    private static ZYTGActivity openHk(LocalServer server) throws Exception {
        ZYTGActivity main = MarketScreens.openASharePage(server);
        View home = main.getWindow().getDecorView();
        TestScreens.idle(() -> TestScreens.onScreen(home, "港股"));
        TestScreens.tap(home, "港股");
        // the page may hold its rankings before it slides in: wait until they are on the screen
        TestScreens.waitUntil(() -> TestScreens.onScreen(home, "示例控股"));
        return main;
    }

    @Test
    public void hkPageShowsRankings() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            View home = openHk(server).getWindow().getDecorView();
            assertTrue(server.requests.contains("DZ 53"));
            assertTrue(server.requests.contains("DZ 65"));
            assertTrue(TestScreens.shows(home, "主板涨幅排行"));
            assertTrue(TestScreens.shows(home, "示例控股"));
            assertTrue(TestScreens.shows(home, "样本银行"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void moreOpensRankingList() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = openHk(server);
            TestScreens.tap(main.getWindow().getDecorView(), "更多");
            Intent started = TestScreens.nextStarted(main.getApplication(), MoreRankingListActivity.class);
            assertNotNull(started);
            ActivityController<MoreRankingListActivity> ranking = Robolectric.buildActivity(MoreRankingListActivity.class, started).setup();
            View screen = ranking.get().getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(screen, "示例控股") && TestScreens.shows(screen, "样本银行"));
            assertTrue(TestScreens.shows(screen, "示例控股"));
            assertTrue(TestScreens.shows(screen, "样本银行"));
            // turned on its side, the screen is recreated and holds its one list, not a second over it
            ranking.recreate();
            assertEquals(1, ((ViewGroup) ranking.get().findViewById(R.id.empty_root_layout_id)).getChildCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void menuOpensHkScreens() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = openHk(server);
            View home = main.getWindow().getDecorView();
            // the 港股 page may hold its rankings before it slides in: its menu is tapped once on the screen
            TestScreens.idle(() -> TestScreens.onScreen(home, "窝轮"));
            TestScreens.tap(home, "窝轮");
            Intent warrants = TestScreens.nextStarted(main.getApplication(), WarrantActivity.class);
            assertNotNull(warrants);
            // no underlying picked: the warrants of every underlying, 00005's and 00700's
            View list = Robolectric.buildActivity(WarrantActivity.class, warrants).setup().get().getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(list, "样银认购E") && TestScreens.shows(list, "示控认购A"));
            assertTrue(TestScreens.shows(list, "样银认购E") && TestScreens.shows(list, "示控认购A"));
            TestScreens.tap(home, "期权");
            Intent options = TestScreens.nextStarted(main.getApplication(), HKOptionActivity.class);
            assertNotNull(options);
            // the Hang Seng index's chain, headed by the index and its option series (HSI and the month's letter)
            View chain = Robolectric.buildActivity(HKOptionActivity.class, options).setup().get().getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(chain, "25600.00") && TestScreens.shows(chain, "恒生指数 HSI"));
            assertTrue(TestScreens.shows(chain, "25600.00"));
            assertTrue(TestScreens.shows(chain, "恒生指数 HSI") && !TestScreens.shows(chain, "null"));
            TestScreens.tap(home, "新股");
            assertNotNull(TestScreens.nextStarted(main.getApplication(), IPOActivity.class));
            TestScreens.tap(home, "排行");
            Intent started = TestScreens.nextStarted(main.getApplication(), RankingListActivity.class);
            assertNotNull(started);
            View screen = Robolectric.buildActivity(RankingListActivity.class, started).setup().get().getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(screen, "示例控股"));
            assertTrue(TestScreens.shows(screen, "示例控股"));
        } finally {
            server.stop();
        }
    }
}
