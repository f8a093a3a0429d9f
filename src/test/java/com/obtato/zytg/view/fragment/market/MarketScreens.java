package com.obtato.zytg.view.fragment.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import org.robolectric.Robolectric;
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
        TestScreens.idle(() -> server.requests.contains("POST /api/v2/uc/config/common/list")
                && server.requests.contains("POST /api/v2/uc/access/category") && !AppConfig.rotateList.isEmpty());
        main.findViewById(R.id.ll_market).performClick();
        TestScreens.idle(() -> false, 5);
        return main;
    }

    /** From the market tab's watch list: taps the stock's row and opens its detail page with its quote and minute trend loaded. */
    public static ActivityController<StockIndexActivity> openStockDetail(LocalServer server, String name) throws Exception {
        ZYTGActivity main = openMarket(server);
        View home = main.getWindow().getDecorView();
        TestScreens.idle(() -> TestScreens.shows(home, name));
        View row = TestScreens.find(home, name);
        while (row != null && !row.isClickable()) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        row.performClick();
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
}
