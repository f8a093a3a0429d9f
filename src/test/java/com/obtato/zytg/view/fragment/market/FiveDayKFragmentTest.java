/*
 * Opens the stock detail page of 示例银行 once its current price reads 8.95, taps the 五日 tab and polls
 * until the five-day MinuteView holds data. It checks that the quote request DZ 158 was recorded,
 * that the chart is visible, that the last point closes at 8.95, and that the first five dates are
 * the seed's five trading days in order. fiveDayChart finds the chart anew on each poll, because
 * the fragment and its view appear only after the tab is tapped.
 */
package com.obtato.zytg.view.fragment.market;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.stock.view.MinuteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.clickableOf;
import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The detail page's five-day tab draws the last five trading days from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class FiveDayKFragmentTest {

    /**
     * Looks only in StockIndexDetailsFragment's child manager. It returns null while
     * FiveDayKFragment has no view, which the polling loop treats as "not yet".
     */
    private static MinuteView fiveDayChart(StockIndexActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Fragments that are detached or still being added are skipped, since their child
            // managers may hold stale children.
            if (!(f instanceof StockIndexDetailsFragment) || !f.isAdded()) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof FiveDayKFragment && child.getView() != null) return child.getView().findViewById(R.id.minute_view);
            }
        }
        return null;
    }

    @Test
    public void fiveDayTabShowsFiveDays() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            StockIndexActivity detail = MarketScreens.openStockDetailAt(server, "示例银行", "8.95");
            View screen = detail.getWindow().getDecorView();

            // The label view itself may not be clickable; clickableOf gives the view the click
            // goes to.
            View tab = find(screen, "五日");
            assertNotNull(tab);
            clickableOf(tab).performClick();
            // idle repeats the layout and lookup until the chart's minute list is non-empty.
            idle(() -> {
                layout(screen);
                MinuteView chart = fiveDayChart(detail);
                return chart != null && !chart.getMinuteDataHelper().minutes.isEmpty();
            });
            // The five-day request is recorded under its quote-protocol code, not an HTTP path.
            assertTrue(server.requests.contains("DZ 158"));
            MinuteView chart = fiveDayChart(detail);
            assertNotNull(chart);
            assertEquals(View.VISIBLE, chart.getVisibility());
            // the seed's last five day bars of 600001 (7-11 Dec), oldest first, closing at 8.95; the stand-in's
            // trade pushes (each second, at the last price) may add today's point after them
            List<MinuteBean> minutes = chart.getMinuteDataHelper().minutes;
            // Only the last point is checked, with a tolerance of 0.001, because a further point
            // for today may follow the seeded days.
            assertEquals(8.95f, minutes.get(minutes.size() - 1).getCurrent(), 0.001f);
            // For the same reason only the first five dates are compared, oldest first.
            assertEquals(Arrays.asList("12-07", "12-08", "12-09", "12-10", "12-11"), chart.getMinuteDataHelper().dates.subList(0, 5));
        } finally {
            server.stop();
        }
    }
}
