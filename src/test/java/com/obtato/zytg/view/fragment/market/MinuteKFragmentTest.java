package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.KlineLandscapeActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Beside the minute chart, the order book (五档) shows the quote's five levels and 明细 lists the
 * day's trades; the landscape chart's minute page shows the same order book.
 */
@RunWith(RobolectricTestRunner.class)
public class MinuteKFragmentTest {

    @Test
    public void orderBookAndTickList() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            StockIndexActivity detail = MarketScreens.openStockDetail(server, "示例银行").get();
            View screen = detail.getWindow().getDecorView();
            // 600001 last 8.95: best bid 8.95, asks from a tick above; each level holds a share of the day's volume in lots
            TestScreens.waitUntil(() -> "8.96".equals(text(screen, R.id.sell_price1)) && String.valueOf(text(screen, R.id.sell_volume1)).matches("[0-9]+"));
            assertEquals("8.96", text(screen, R.id.sell_price1));
            assertEquals("9.00", text(screen, R.id.sell_price5));
            assertEquals("8.95", text(screen, R.id.buy_price1));
            assertEquals("8.91", text(screen, R.id.buy_price5));
            assertTrue(text(screen, R.id.buy_volume1).matches("[0-9]+"));

            // the 明细 tab: the day's trades from the quote server (151): the seed's day is one trade at 8.95 of the day's volume (27.95万 lots on)
            TestScreens.tap(screen, "明细");
            TestScreens.waitUntil(() -> server.requests.contains("DZ 151") && hasTrade(screen, "8.95", "2[7-9]\\.[0-9]+万"));
            assertTrue(server.requests.contains("DZ 151"));
            assertTrue(hasTrade(screen, "8.95", "2[7-9]\\.[0-9]+万"));

            // the landscape chart (its button on the stock page), page 分时: the same order book beside the chart
            TestScreens.tap(screen, "指标");
            Intent started = TestScreens.nextStarted(detail.getApplication(), KlineLandscapeActivity.class);
            RuntimeEnvironment.setQualifiers("+land");
            KlineLandscapeActivity land = Robolectric.buildActivity(KlineLandscapeActivity.class, started).setup().get();
            View landscape = land.getWindow().getDecorView();
            TestScreens.waitUntil(() -> TestScreens.shows(landscape, "分时"));
            TestScreens.tap(landscape, "分时");
            TestScreens.waitUntil(() -> "8.96".equals(text(landscape, R.id.ask_price1)));
            assertEquals("8.96", text(landscape, R.id.ask_price1));
            assertEquals("8.95", text(landscape, R.id.bid_price1));
            // and its 明细 lists the trades
            TestScreens.tap(landscape, "明细");
            TestScreens.waitUntil(() -> {
                TestScreens.layout(landscape);
                View list = landscape.findViewById(R.id.recycler_view);
                return list != null && TestScreens.has(list, "8.95");
            });
            assertTrue(TestScreens.has(landscape.findViewById(R.id.recycler_view), "8.95"));
        } finally {
            server.stop();
        }
    }

    /** Does a row of the trade list (the latest 20 trades) show this price and a volume matching volumePattern? Scrolls through the rows. */
    private static boolean hasTrade(View screen, String price, String volumePattern) {
        RecyclerView list = screen.findViewById(R.id.container_frame).findViewById(R.id.recycler);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestScreens.layout(screen);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && price.equals(text(row.itemView, R.id.transaction_price_tv))
                    && String.valueOf(text(row.itemView, R.id.transaction_num_tv)).matches(volumePattern)) return true;
        }
        return false;
    }

    private static String text(View screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
