package com.obtato.zytg.view.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static com.obtato.zytg.TestScreens.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search a stock by name from the market tab, add it to the watch list, open it, find it in the history; an HK stock added shows in the watch list; a code that matches nothing says so. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchAddOpenAndHistory() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            SearchActivity search = openSearch(server);
            View screen = search.getWindow().getDecorView();

            ((EditText) search.findViewById(R.id.et_search)).setText("演示");
            idle(() -> {
                layout(screen);
                return find(screen, "演示医药") != null;
            });
            assertNotNull(find(screen, "演示医药"));
            assertNotNull(find(screen, "300003"));

            // the add button on the row puts the stock in the user's only group
            View row = find(screen, "演示医药");
            while (row.findViewById(R.id.add_stock_iv) == null) row = (View) row.getParent();
            TestScreens.tap(screen, row.findViewById(R.id.add_stock_iv));
            View addedRow = row;
            idle(() -> {
                layout(screen);
                return addedRow.findViewById(R.id.already_add_tv).getVisibility() == View.VISIBLE;
            });
            assertTrue(server.requests.contains("POST /api/v2/sc/stocks/my/group/saveStock"));
            assertEquals(3, server.store.users.get("13800138000").groups.get(0).getAsJsonObject().getAsJsonArray("stocks").size());
            assertEquals(View.VISIBLE, row.findViewById(R.id.already_add_tv).getVisibility());

            // tapping the result opens its detail page and keeps it in the history
            TestScreens.tap(screen, "演示医药");
            Intent detail = shadowOf(search).getNextStartedActivity();
            assertEquals(StockIndexActivity.class.getName(), detail.getComponent().getClassName());

            ((EditText) search.findViewById(R.id.et_search)).setText("");
            idle(() -> {
                layout(screen);
                return search.findViewById(R.id.history_title_layout_id).getVisibility() == View.VISIBLE;
            });
            layout(screen);
            assertEquals(View.VISIBLE, search.findViewById(R.id.history_title_layout_id).getVisibility());
            assertNotNull(find(screen, "演示医药"));

            // a code that matches nothing says so, and the rows before it go
            ((EditText) search.findViewById(R.id.et_search)).setText("999999");
            idle(() -> onScreen(screen, "未找到相关股票"));
            assertTrue(onScreen(screen, "未找到相关股票"));
            assertNull(find(screen, "演示医药"));

            // clearing the box brings the history back
            ((EditText) search.findViewById(R.id.et_search)).setText("");
            idle(() -> {
                layout(screen);
                return find(screen, "演示医药") != null;
            });
            assertFalse(onScreen(screen, "未找到相关股票"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void addedHkStockShowsInWatchList() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            SearchActivity search = openSearch(server);
            View screen = search.getWindow().getDecorView();
            ((EditText) search.findViewById(R.id.et_search)).setText("00700");
            idle(() -> {
                layout(screen);
                return find(screen, "示例控股") != null;
            });
            View row = find(screen, "示例控股");
            while (row.findViewById(R.id.add_stock_iv) == null) row = (View) row.getParent();
            TestScreens.tap(screen, row.findViewById(R.id.add_stock_iv));
            idle(() -> server.store.users.get("13800138000").groups.get(0).getAsJsonObject().getAsJsonArray("stocks").size() == 3, 10);

            // the next start reads the watch list back from the server
            View home = MarketScreens.openWatchList(server, "示例控股").getWindow().getDecorView();
            assertNotNull(find(home, "示例控股"));
        } finally {
            server.stop();
        }
    }

    /** The market tab's search screen, once the watch-list groups that mark added results are loaded. */
    private static SearchActivity openSearch(LocalServer server) throws Exception {
        ZYTGActivity main = MarketScreens.openMarket(server);
        TestScreens.tap(main.getWindow().getDecorView(), "搜索");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        idle(() -> server.requests.contains("GET /api/v2/sc/stocks/my/groups/new"), 10);
        return search;
    }
}
