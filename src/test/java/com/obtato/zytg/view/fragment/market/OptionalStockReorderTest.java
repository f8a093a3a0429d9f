/*
 * Checks that pinning a watch-list stock to the top reaches the server and reorders the list on
 * screen. The watch list opens on the local server, and the test confirms the seed order. It
 * long-presses a row and taps 置顶 in the popup it brings up. It then waits for the POST to be
 * logged and the two rows to swap. Finally it checks the first group stored for the seeded user,
 * and the screen once more.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.longClickableOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A long-press and 置顶 pins a watch-list stock to the top of its group. */
@RunWith(RobolectricTestRunner.class)
public class OptionalStockReorderTest {

    /**
     * Returns the view's top edge as a window y-coordinate, so a smaller value means higher on
     * screen. It is only meaningful after layout, which is why the wait below lays the screen out
     * on every check.
     */
    static int top(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy[1];
    }

    @Test
    public void pinToTopMovesStockFirst() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openWatchList(server, "样本科技", "示例银行");
            View screen = main.getWindow().getDecorView();
            // the seed's group lists 示例银行 before 样本科技
            assertTrue(top(find(screen, "示例银行")) < top(find(screen, "样本科技")));

            // The label itself may not take long presses, so the row found here is the view whose
            // actions are shown.
            View row = longClickableOf(find(screen, "样本科技"));
            assertNotNull(row);
            PopupWindow bar = MarketScreens.rowActions(row);
            TestScreens.tap(bar.getContentView().getRootView(), "置顶");
            // Each check lays the screen out again so positions reflect the reordered list. It
            // waits for both the request and the flipped order, because the list can redraw after
            // the POST is logged.
            idle(() -> {
                layout(screen);
                return server.requests.contains("POST /api/v2/sc/stocks/my/group/topStock")
                        && find(screen, "样本科技") != null && find(screen, "示例银行") != null
                        && top(find(screen, "样本科技")) < top(find(screen, "示例银行"));
            });
            // The server's own record: the first stock in the first group must now carry the
            // pinned stock's code, 000002.
            JsonArray stocks = server.store.users.get("13800138000").groups.get(0).getAsJsonObject().getAsJsonArray("stocks");
            assertTrue(stocks.get(0).toString().contains("000002"));
            assertTrue(top(find(screen, "样本科技")) < top(find(screen, "示例银行")));
        } finally {
            server.stop();
        }
    }
}
