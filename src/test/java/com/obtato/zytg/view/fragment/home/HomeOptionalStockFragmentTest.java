/*
 * Covers the 快讯 column in two tests, each with its own LocalServer stopped in finally. The first
 * reaches the column through HomeFollowedFragmentTest's tapTab and tab helpers, then waits for a
 * news row of the watched stock. It checks the single-list POST and the row's texts, then taps the
 * notices filter and waits until the notice replaces that news row. The second takes the live
 * HomeOptionalStockFragment from the child fragment managers and calls its stock-click handler
 * twice with one futures bean.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.model.entity.HomeOptionalStockListBean;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.signIn;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.view.fragment.home.HomeFollowedFragmentTest.tab;
import static com.obtato.zytg.view.fragment.home.HomeFollowedFragmentTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's 快讯 column lists the news, notices and reports of the stocks in the user's watch list. */
@RunWith(RobolectricTestRunner.class)
public class HomeOptionalStockFragmentTest {

    @Test
    public void flashTabListsWatchListNews() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server); // the test user watches 示例银行 (600001)
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            tapTab(main, "快讯");
            // tab returns null until the fragment's page exists, so it is checked before shows is
            // called on it.
            waitUntil(() -> tab(main, HomeOptionalStockFragment.class) != null
                    && shows(tab(main, HomeOptionalStockFragment.class), "示例银行前三季度净利润同比增长6.2%"));
            View page = tab(main, HomeOptionalStockFragment.class);
            // contains needs an exact match, so the recorded POST line must be the bare method and
            // path.
            assertTrue(server.requests.contains("POST /api/v2/sc/jy/single-list"));
            assertTrue(shows(page, "示例银行前三季度净利润同比增长6.2%"));
            // The row's source line joins the item type and the outlet with " · ".
            assertTrue(shows(page, "新闻 · 示例财经"));
            assertTrue(shows(page, "示例银行"));

            // the notices only
            page.findViewById(R.id.tv_announcement).performClick();
            // Both conditions are awaited: the notice appearing and the news row leaving. This
            // keeps the paired assertions from running while the filtered list is only half
            // reloaded.
            waitUntil(() -> shows(page, "示例银行关于2026年中期利润分配的实施公告") && !shows(page, "示例银行前三季度净利润同比增长6.2%"));
            assertTrue(shows(page, "示例银行关于2026年中期利润分配的实施公告"));
            assertFalse(shows(page, "示例银行前三季度净利润同比增长6.2%"));
        } finally {
            server.stop();
        }
    }

    /** Tapping a futures contract in a news row twice does not crash the screen, and the row keeps its symbol. */
    @Test
    public void futuresTappedTwiceKeepsItsSymbol() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            tapTab(main, "快讯");
            waitUntil(() -> tab(main, HomeOptionalStockFragment.class) != null);
            HomeOptionalStockFragment page = null;
            // The fragment is a child of a top-level fragment, so both levels are walked; the last
            // match wins. If none is found, page stays null and the click below throws.
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof HomeOptionalStockFragment) page = (HomeOptionalStockFragment) f;
                }
            }
            // The bean is built from JSON, giving a symbol that carries a market suffix and a
            // separate tradeCode.
            HomeOptionalStockListBean.SymbolsBean stock = new Gson().fromJson(
                    "{\"marketId\":3000,\"symbol\":\"AU2612.SF\",\"name\":\"沪金2612\",\"tradeCode\":\"AU2612\"}",
                    HomeOptionalStockListBean.SymbolsBean.class);
            // The second argument is passed as null. The handler is called twice on the same bean,
            // so the second call runs on whatever the first left behind.
            page.onItemStockClick(stock, null);
            page.onItemStockClick(stock, null);
            // The handler must leave the bean's symbol untouched, suffix included, across both
            // calls.
            assertEquals("AU2612.SF", stock.getSymbol());
        } finally {
            server.stop();
        }
    }
}
