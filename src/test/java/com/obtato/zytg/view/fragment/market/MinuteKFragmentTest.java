package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 25: beside the minute chart, the order book (五档) shows the quote's five levels, and 明细 lists the day's trades. */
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

            // the 明细 tab: the day's trades from the quote server (151); the seed's day is one trade of 27.9万 lots at 8.95
            View tab = TestScreens.find(screen, "明细");
            assertNotNull(tab);
            tab.performClick();
            TestScreens.waitUntil(() -> server.requests.contains("DZ 151") && hasTrade(screen, "8.95", "27\\.9[0-9]万"));
            assertTrue(server.requests.contains("DZ 151"));
            assertTrue(hasTrade(screen, "8.95", "27\\.9[0-9]万"));
        } finally {
            server.stop();
        }
    }

    /** Is a row of the trade list (ticks) showing this price and a volume matching volumePattern? */
    private static boolean hasTrade(View screen, String price, String volumePattern) {
        RecyclerView list = screen.findViewById(R.id.container_frame).findViewById(R.id.recycler);
        // pushed trades come in on top: scroll down to the day's first ones
        if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestScreens.layout(screen);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (price.equals(text(row, R.id.transaction_price_tv)) && String.valueOf(text(row, R.id.transaction_num_tv)).matches(volumePattern)) return true;
        }
        return false;
    }

    private static String text(View screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
