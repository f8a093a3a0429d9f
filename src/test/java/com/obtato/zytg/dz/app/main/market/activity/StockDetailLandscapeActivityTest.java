/*
 * Two Robolectric tests of the landscape chart against a local server. One reaches the chart the
 * way a user does, from the HK detail's full-screen button. It checks the stock's name and price,
 * then switches to day K and adds MACD as a sub chart. The other builds the screen from bare
 * extras, as after process death, and checks that 切换 still shows its popup.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtato.zytg.TestScreens;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.SimpleQuotationChartView;
import com.obtato.zytg.dz.app.main.market.chart.widget.SubChartViewItem;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.activity.market.HkStockDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.idle;
import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen button on the HK detail chart opens the landscape chart of the same stock; its index column adds a sub chart. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailLandscapeActivityTest {

    @Test
    public void opensLandscapeChartFromHkDetail() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            HkStockDetailActivity detail = HkStockDetailActivityTest.open(server);
            View button = detail.getWindow().getDecorView().findViewById(R.id.chart_landscape_id);
            assertNotNull(button);
            button.performClick();
            // Robolectric records the started activity instead of launching it, so the intent is
            // read back and built into a controller by hand.
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(StockDetailLandscapeActivity.class.getName(), intent.getComponent().getClassName());
            StockDetailLandscapeActivity screen = Robolectric.buildActivity(StockDetailLandscapeActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            // Lays the screen out again on each pass until the price text appears, because the
            // quote arrives from the server.
            idle(() -> {
                layout(root);
                return find(root, "388.200") != null;
            });
            assertEquals("示例控股", ((TextView) screen.findViewById(R.id.stock_name_id)).getText().toString());
            assertNotNull(find(root, "388.200"));

            // day K, then MACD from the index column: its sub chart is added under VOL
            screen.findViewById(R.id.chart_day_k).performClick();
            idle(() -> false, 3);
            // MACD is looked up only inside the index column, so a MACD label elsewhere on the
            // screen cannot match.
            TextView macd = find(screen.findViewById(R.id.item_sub_skill_layout_id), "MACD");
            macd.performClick();
            idle(() -> false, 3);
            layout(root);
            SimpleQuotationChartView chart = screen.findViewById(R.id.chart_view_id);
            assertTrue(chart.getSkillList().contains("MACD"));
            // A selected index takes the color of the market_stock_detail_lands_index_checked
            // theme attribute.
            assertEquals(ChartUtils.getColorByAttr(screen, R.attr.market_stock_detail_lands_index_checked), macd.getCurrentTextColor());
            // Counts sub chart items that are visible and were given a height; VOL plus the new
            // MACD makes 2.
            int shown = 0;
            for (int i = 0; i < chart.getChildCount(); i++) {
                View sub = chart.getChildAt(i);
                if (sub instanceof SubChartViewItem && sub.getVisibility() == View.VISIBLE && sub.getHeight() > 0) shown++;
            }
            assertEquals(2, shown);
        } finally {
            server.stop();
        }
    }

    /** Recreated after process death, the screen has lost the stock list that start() held; 切换 still opens. */
    @Test
    public void switchOpensAfterProcessDeath() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // The app is started first, but the screen is then built from a bare intent rather
            // than through start().
            TestScreens.startApp(server);
            // the intent the system relaunches with: start()'s extras, while the list it kept in memory is gone
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailLandscapeActivity.class)
                    .putExtra("currentBtnIndex", 0).putExtra("type", R.id.chart_one_day);
            StockDetailLandscapeActivity screen = Robolectric.buildActivity(StockDetailLandscapeActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            idle(() -> false, 3);
            TestScreens.tap(root, "切换");
            idle(() -> false, 2);
            // The popup is read from the application's shadow, which gives the latest one shown
            // anywhere; it must exist and still be showing.
            PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(list != null && list.isShowing());
        } finally {
            server.stop();
        }
    }
}
