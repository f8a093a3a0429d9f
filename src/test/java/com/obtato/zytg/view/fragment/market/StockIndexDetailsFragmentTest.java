/*
 * Walks from the market home to a stock's detail page and checks its quote head and tool row.
 * Clicking a home row only records an intent. The test picks that intent up and builds the detail
 * activity itself with setup. It then waits for the tool row entry, which depends on the mainForce
 * config request. Next it checks the symbol label and that a tap on the head brings up the detail
 * rows. Finally it follows 智能诊股 to the web page intent and builds that page to check its title and
 * code.
 */
package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.web.MainForceWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stock page's tool row (from /sc/config/stock/mainForce) opens the stock's diagnosis page; the quote head opens the detail rows. */
@RunWith(RobolectricTestRunner.class)
public class StockIndexDetailsFragmentTest {

    /**
     * Climbs from a label to the nearest clickable ancestor, since the text view itself usually
     * takes no clicks. If no ancestor is clickable, v ends as null and the call throws, failing
     * the test.
     */
    static void click(View v) {
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        v.performClick();
    }

    @Test
    public void toolBarOpensMainForcePage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            View home = main.getWindow().getDecorView();
            // The home list is filled asynchronously from the server, so the test waits for the
            // row before clicking it.
            TestScreens.idle(() -> {
                TestScreens.layout(home);
                return TestScreens.find(home, "示例银行") != null;
            });
            click(TestScreens.find(home, "示例银行"));
            // The click records the start request instead of launching it. The activity is built
            // from the captured intent so that its views exist.
            Intent started = TestScreens.nextStarted(main.getApplication(), StockIndexActivity.class);
            StockIndexActivity detail = Robolectric.buildActivity(StockIndexActivity.class, started).setup().get();
            View screen = detail.getWindow().getDecorView();
            // The tool row entry appears only after the config response, which the next assertion
            // confirms was requested.
            TestScreens.idle(() -> {
                TestScreens.layout(screen);
                return TestScreens.find(screen, "智能诊股") != null;
            });
            assertTrue(server.requests.contains("GET /api/v2/sc/config/stock/mainForce"));
            // the quote head labels the price with the stock's symbol
            assertTrue(TestScreens.onScreen(screen, "600001.SS"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.lyStockUtils).getVisibility());
            // a tap on the quote head opens the stock's detail rows on screen
            click(screen.findViewById(R.id.stock_info_head_layout));
            assertTrue(TestScreens.onScreen(screen, "涨停"));

            click(TestScreens.find(screen, "智能诊股"));
            Intent web = TestScreens.nextStarted(detail.getApplication(), MainForceWebActivity.class);
            // The URL carries the tab, the name and the code with its .SS suffix. The page built
            // from it shows the bare code 600001, without the suffix.
            assertEquals(server.baseUrl() + "/h5/mainForce.html?tab=diagnose&name=示例银行&code=600001.SS", web.getStringExtra("url"));
            MainForceWebActivity page = Robolectric.buildActivity(MainForceWebActivity.class, web).setup().get();
            assertEquals("示例银行", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
            assertEquals("600001", ((TextView) page.findViewById(R.id.code_tv)).getText().toString());
        } finally {
            // The finally block stops the server even when an assertion fails.
            server.stop();
        }
    }
}
