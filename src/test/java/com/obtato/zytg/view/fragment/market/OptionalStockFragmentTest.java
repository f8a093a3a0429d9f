/*
 * Covers the watch list in two tests. The first opens the market tab and waits for the seeded
 * stocks and the index heads' quotes. It taps the Shanghai head and checks that an index screen
 * was requested, then taps 创业板指 and builds that quote screen until its price matches the head.
 * Next it long-presses the 样本科技 row and picks 删除 in the popup, and checks both the batch-remove
 * POST and the server's store. The second test is a pure sort check: a "--" price is ordered as
 * zero, ahead of every real price.
 */
package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.OptionalStockListUtil;
import com.obtato.zytg.utils.business.SortUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.longClickableOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The watch list shows the user's stocks with their quotes and the index heads (a tap opens the index), and a long-press removes one. */
@RunWith(RobolectricTestRunner.class)
public class OptionalStockFragmentTest {

    @Test
    public void watchListShowsQuotesAndRemovesStock() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            View screen = main.getWindow().getDecorView();
            // The head views are fetched once; the wait below re-reads their texts on each poll.
            TextView shIndex = main.findViewById(R.id.tv_sh_change);
            TextView cybIndex = main.findViewById(R.id.tv_cyb_change);
            idle(() -> {
                layout(screen);
                // The wait covers both a list row and both index quotes, so the assertions that
                // follow see loaded data.
                return find(screen, "样本科技") != null && "3890.75".equals(shIndex.getText().toString())
                        && "2665.30".equals(cybIndex.getText().toString());
            });
            assertTrue(server.requests.contains("GET /api/v2/sc/stocks/my/groups/new"));
            // the seed's group holds 示例银行 and 样本科技; the header shows the Shanghai index from the quote server
            assertNotNull(find(screen, "示例银行"));
            assertNotNull(find(screen, "样本科技"));
            assertEquals("3890.75", shIndex.getText().toString());
            // The view with id tv_sh_price holds the index name, and tv_sh_change holds its level.
            assertEquals("上证指数", ((TextView) main.findViewById(R.id.tv_sh_price)).getText().toString());
            // a tap on the Shanghai index head opens the index
            TestScreens.tap(screen, "上证指数");
            // Only the start request is checked here; this index screen is never built.
            assertNotNull(TestScreens.nextStarted(main.getApplication(), StockIndexActivity.class));
            // the Shenzhen and ChiNext heads show their quotes too, and a tap on 创业板指 opens that index's quote screen
            assertEquals("12986.40", ((TextView) main.findViewById(R.id.tv_sz_change)).getText().toString());
            // The ChiNext rate reads the point change followed by the percent, separated by a
            // space.
            assertEquals("-15.20 -0.57%", ((TextView) main.findViewById(R.id.tv_cyb_rate)).getText().toString());
            TestScreens.tap(screen, "创业板指");
            Intent started = TestScreens.nextStarted(main.getApplication(), StockIndexActivity.class);
            // The intent from the 创业板指 tap is built into a real screen, so its quote can be
            // compared with the head's.
            StockIndexActivity cyb = Robolectric.buildActivity(StockIndexActivity.class, started).setup().get();
            View quote = cyb.getWindow().getDecorView();
            TextView price = quote.findViewById(R.id.current_price_tv);
            idle(() -> {
                layout(quote);
                // price may be null if the layout lacks the view, so it is checked before its text
                // is read.
                return price != null && "2665.30".equals(price.getText().toString());
            });
            assertEquals("2665.30", price.getText().toString());
            assertTrue(TestScreens.onScreen(quote, "创业板指"));

            // long-press a row, then 删除 in its action bar
            layout(screen);
            // The long-press goes to the row container that holds the text, found by
            // longClickableOf.
            View row = longClickableOf(find(screen, "样本科技"));
            assertNotNull(row);
            // rowActions long-presses the row and returns the latest popup, which is the row's
            // action bar.
            PopupWindow bar = MarketScreens.rowActions(row);
            // The search starts from the popup's root view, since the bar is drawn outside the
            // activity's window.
            TestScreens.tap(bar.getContentView().getRootView(), "删除");
            idle(() -> {
                layout(screen);
                return find(screen, "样本科技") == null;
            });
            assertTrue(server.requests.contains("POST /api/v2/sc/stocks/my/groups/batch_remove"));
            // The seed group held two stocks, so one remains after the removal.
            assertEquals(1, server.store.users.get("13800138000").groups.get(0).getAsJsonObject().getAsJsonArray("stocks").size());
            assertNull(find(screen, "样本科技"));
            // Checking 示例银行 shows that only the long-pressed row was removed.
            assertNotNull(find(screen, "示例银行"));
        } finally {
            server.stop();
        }
    }

    /**
     * With the flag true and the price sort type, the order comes out rising. "--" sorts as 0, so
     * it goes before 3.20, which goes before 12.50.
     */
    @Test
    public void priceSortPutsDashPriceAsZero() {
        List<StockSummaryBean> rows = new ArrayList<>();
        // The rows are given out of order, so a sort that did nothing would fail the first
        // assertion.
        for (String price : new String[]{"12.50", "--", "3.20"}) {
            StockSummaryBean row = new StockSummaryBean();
            row.setCurrent(price);
            rows.add(row);
        }
        Collections.sort(rows, new SortUtil(true, OptionalStockListUtil.SORT_TYPE_PRICE));
        assertEquals("--", rows.get(0).getCurrent());
        assertEquals("3.20", rows.get(1).getCurrent());
        assertEquals("12.50", rows.get(2).getCurrent());
    }
}
