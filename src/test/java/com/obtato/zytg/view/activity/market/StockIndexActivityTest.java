/*
 * Checks the stock detail screen against a LocalServer that each test starts and then stops in a
 * finally block. The tests cover the quote and minute chart, the day-K tab's bars, the chart
 * presenter leaving the default EventBus once the screen is destroyed, and the list and position
 * that startStockDetail puts into its intent. Screens are reached through MarketScreens and built
 * from the captured intent, then polled with idle while the window is laid out again.
 */
package com.obtato.zytg.view.activity.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.stock.view.MinuteView;
import com.obtato.zytg.view.fragment.market.MarketScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.clickableOf;
import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A watch-list stock opens its detail page with the quote and the minute chart; the day-K tab draws its bars. */
@RunWith(RobolectricTestRunner.class)
public class StockIndexActivityTest {

    @Test
    public void detailShowsQuoteMinuteChartAndDayK() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Intent started = MarketScreens.tapWatchListStock(server, "示例银行");
            assertEquals(StockIndexActivity.class.getName(), started.getComponent().getClassName());

            StockIndexActivity detail = Robolectric.buildActivity(StockIndexActivity.class, started).setup().get();
            View screen = detail.getWindow().getDecorView();
            idle(() -> {
                layout(screen);
                TextView price = screen.findViewById(R.id.current_price_tv);
                MinuteView minute = screen.findViewById(R.id.minute_view);
                // Either view may be missing early, so the wait needs both: the price text and a
                // minute list that is not empty.
                return price != null && "8.95".equals(price.getText().toString())
                        && minute != null && !minute.getMinuteDataHelper().minutes.isEmpty();
            });
            // the quote of 600001 from the quote server, and its minute trend
            assertEquals("8.95", ((TextView) screen.findViewById(R.id.current_price_tv)).getText().toString());
            MinuteView minute = screen.findViewById(R.id.minute_view);
            // The last minute's current value must equal the quoted price.
            assertEquals(8.95f, minute.getMinuteDataHelper().minutes.get(minute.getMinuteDataHelper().minutes.size() - 1).getCurrent(), 0.001f);

            // the day-K tab: the day bars of 600001 from the quote server, drawn as candles
            View tab = find(screen, "日K");
            assertNotNull(tab);
            clickableOf(tab).performClick();
            idle(() -> {
                layout(screen);
                // Waits with a limit of 30 for the chart view and a DZ 150 request.
                return screen.findViewById(R.id.kline_view) != null && server.requests.contains("DZ 150");
            }, 30);
            // A condition that is never true can only end on its limit, so more queued requests
            // and drawing get time before the checks.
            idle(() -> false, 5);
            layout(screen);
            // Both quote requests must have gone out for the day chart.
            assertTrue(server.requests.contains("DZ 152"));
            assertTrue(server.requests.contains("DZ 150"));
            KChartCanvasView chart = screen.findViewById(R.id.kline_view);
            assertNotNull(chart);
            chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
            // the highest high on show lies between the last close (8.95) and the seed's highest high (10.23)
            assertTrue(chart.getMax() >= 8.95f && chart.getMax() <= 10.23f);
        } finally {
            server.stop();
        }
    }

    /** Closing the detail page lets go of its day-K chart: the event bus no longer holds it. */
    @Test
    public void closedDetailLeavesNoChartOnEventBus() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Intent started = MarketScreens.tapWatchListStock(server, "示例银行");
            ActivityController<StockIndexActivity> controller = Robolectric.buildActivity(StockIndexActivity.class, started).setup();
            View screen = controller.get().getWindow().getDecorView();
            idle(() -> {
                layout(screen);
                return find(screen, "日K") != null;
            });
            clickableOf(find(screen, "日K")).performClick();
            idle(() -> {
                layout(screen);
                return screen.findViewById(R.id.kline_view) != null;
            }, 30);
            KChartCanvasView chart = screen.findViewById(R.id.kline_view);
            // The presenter is registered on the default bus once the day-K tab shows the chart.
            assertTrue(EventBus.getDefault().isRegistered(chart.getChartPresenter()));

            controller.get().onBackPressed();
            // Back press, then pause, stop and destroy, takes the activity to the end of its
            // lifecycle before the presenter is checked again.
            controller.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(chart.getChartPresenter()));
        } finally {
            server.stop();
        }
    }

    /** A list row without a symbol before the tapped stock: the detail page opens on the tapped stock. */
    @Test
    public void rowWithoutSymbolBeforeTappedStockOpensTappedStock() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ZYTGActivity main = MarketScreens.openMarket(server);
            // Drains every pending started intent, so the next one read comes from
            // startStockDetail.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // drop the screens the start-up opened
            }
            List<StockDetailBean> rows = new ArrayList<>();
            // The first row has an empty symbol and code and market −1.
            rows.add(row("", "", -1));
            rows.add(row("600001.SH", "600001", 1));
            rows.add(row("600036.SH", "600036", 1));
            // Position 2 names the third row; the assertion checks that the intent's position,
            // applied to the list it carries, still lands on 600036.SH.
            StockIndexActivity.startStockDetail(main, "", rows, 2, false, 0);
            Intent started = shadowOf(main).getNextStartedActivity();
            ArrayList<StockDetailBean> list = started.getParcelableArrayListExtra(StockIndexActivity.BUNDLE_STOCK_LIST);
            // Only the list and position in the intent are checked; no detail activity is built
            // here.
            assertEquals("600036.SH", list.get(started.getIntExtra(StockIndexActivity.BUNDLE_POSITION, -1)).symbol);
        } finally {
            server.stop();
        }
    }

    private static StockDetailBean row(String symbol, String code, int market) {
        // Fills only the symbol, code and market fields that the position check needs.
        StockDetailBean bean = new StockDetailBean();
        bean.symbol = symbol;
        bean.code = code;
        bean.market = market;
        return bean;
    }
}
