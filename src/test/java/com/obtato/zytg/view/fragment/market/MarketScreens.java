package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.signIn;
import static org.robolectric.Shadows.shadowOf;

/** The way a signed-in user reaches the market tab: app start, main screen, the market button. */
public final class MarketScreens {

    private MarketScreens() {
    }

    /** The main screen after its start-up requests (access keys, quote server list), on the market tab. */
    public static ZYTGActivity openMarket(LocalServer server) throws Exception {
        signIn(server);
        ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
        // on a busy machine the start-up answers can take a while: wait until the market button is on the screen too
        TestScreens.waitUntil(() -> server.requests.contains("POST /api/v2/uc/config/common/list")
                && server.requests.contains("POST /api/v2/uc/access/category") && !AppConfig.rotateList.isEmpty()
                && TestScreens.onScreen(main.getWindow().getDecorView(), "行情"));
        TestScreens.tap(main.getWindow().getDecorView(), "行情");
        TestScreens.idle(() -> false, 5);
        return main;
    }

    /** From the market tab's watch list: taps the stock's row and opens its detail page with its quote and minute trend loaded. */
    public static ActivityController<StockIndexActivity> openStockDetail(LocalServer server, String name) throws Exception {
        ZYTGActivity main = openMarket(server);
        View home = main.getWindow().getDecorView();
        TestScreens.idle(() -> TestScreens.shows(home, name));
        TestScreens.tap(home, name);
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<StockIndexActivity> detail = Robolectric.buildActivity(StockIndexActivity.class, started).setup();
        View screen = detail.get().getWindow().getDecorView();
        TestScreens.idle(() -> {
            TestScreens.layout(screen);
            TextView price = screen.findViewById(R.id.current_price_tv);
            return price != null && price.getText().toString().matches("[0-9.]+") && server.requests.contains("DZ 152");
        });
        return detail;
    }

    /** The market tab once its watch list shows each of names. */
    public static ZYTGActivity openWatchList(LocalServer server, String... names) throws Exception {
        ZYTGActivity main = openMarket(server);
        View home = main.getWindow().getDecorView();
        TestScreens.idle(() -> {
            TestScreens.layout(home);
            for (String name : names) if (TestScreens.find(home, name) == null) return false;
            return true;
        });
        return main;
    }

    /** From the market tab's watch list: taps the stock's row; the intent of the screen it starts. */
    public static Intent tapWatchListStock(LocalServer server, String name) throws Exception {
        ZYTGActivity main = openWatchList(server, name);
        TestScreens.tap(main.getWindow().getDecorView(), name);
        return shadowOf(main).getNextStartedActivity();
    }

    /** tapWatchListStock, then the detail page it starts, once it shows price as the current price. */
    public static StockIndexActivity openStockDetailAt(LocalServer server, String name, String price) throws Exception {
        StockIndexActivity detail = Robolectric.buildActivity(StockIndexActivity.class, tapWatchListStock(server, name)).setup().get();
        View screen = detail.getWindow().getDecorView();
        TestScreens.idle(() -> {
            TestScreens.layout(screen);
            TextView current = screen.findViewById(R.id.current_price_tv);
            return current != null && price.equals(current.getText().toString());
        });
        return detail;
    }

    /** The market tab switched to its A-share page. */
    public static ZYTGActivity openASharePage(LocalServer server) throws Exception {
        ZYTGActivity main = openMarket(server);
        TestScreens.tap(main.getWindow().getDecorView(), "行情");
        return main;
    }

    /** Long-presses a watch-list row and lets its action bar come up: that bar. */
    public static PopupWindow rowActions(View row) throws InterruptedException {
        row.performLongClick();
        TestScreens.idle(() -> false, 3);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
