package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.longClickableOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9 and 11: the watch list shows the user's stocks with their quotes and the index heads (a tap opens the index), and a long-press removes one. */
@RunWith(RobolectricTestRunner.class)
public class OptionalStockFragmentTest {

    @Test
    public void watchListShowsQuotesAndRemovesStock() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            View screen = main.getWindow().getDecorView();
            TextView shIndex = main.findViewById(R.id.tv_sh_change);
            idle(() -> {
                layout(screen);
                return find(screen, "样本科技") != null && "3890.75".equals(shIndex.getText().toString());
            });
            assertTrue(server.requests.contains("GET /api/v2/sc/stocks/my/groups/new"));
            // the seed's group holds 示例银行 and 样本科技; the header shows the Shanghai index from the quote server
            assertNotNull(find(screen, "示例银行"));
            assertNotNull(find(screen, "样本科技"));
            assertEquals("3890.75", shIndex.getText().toString());
            assertEquals("上证指数", ((TextView) main.findViewById(R.id.tv_sh_price)).getText().toString());
            // a tap on the Shanghai index head opens the index
            TestScreens.tap(screen, "上证指数");
            assertNotNull(TestScreens.nextStarted(main.getApplication(), StockIndexActivity.class));

            // long-press a row, then 删除 in its action bar
            View row = longClickableOf(find(screen, "样本科技"));
            assertNotNull(row);
            PopupWindow bar = MarketScreens.rowActions(row);
            TestScreens.tap(bar.getContentView().getRootView(), "删除");
            idle(() -> {
                layout(screen);
                return find(screen, "样本科技") == null;
            });
            assertTrue(server.requests.contains("POST /api/v2/sc/stocks/my/groups/batch_remove"));
            assertEquals(1, server.store.users.get("13800138000").groups.get(0).getAsJsonObject().getAsJsonArray("stocks").size());
            assertNull(find(screen, "样本科技"));
            assertNotNull(find(screen, "示例银行"));
        } finally {
            server.stop();
        }
    }
}
