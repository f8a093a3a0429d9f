/*
 * Starts the order screen for a sample stock on the buy side and waits for the tick size, buyable
 * amount and current price to load. It checks the half-quantity button and the price's visible
 * colour, then submits three invalid orders. assertRefused requires each to raise its own toast
 * while the screen stays open. A valid order is then confirmed, which closes the screen, shows the
 * order-number toast and records the counter request on the server.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.field;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A buy order from the stock's buy button (broker "rfzq"): price must be above 0, the amount at
 * least 1 and the price a whole number of ticks; a valid order reaches the counter and closes the screen.
 * The 1/2 quantity button fills half the buyable amount; the quote's price shows in a colour that can be seen.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderFragmentTest {

    @Test
    public void buyOrderFollowsPriceAndAmountRules() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TAllActivity from = Robolectric.buildActivity(TAllActivity.class).setup().get();
            // TradeBaseActivity.start only launches an intent, captured from the shadow and used
            // to build the order activity.
            TradeBaseActivity.start(from, BaseStock.create("示例控股", "00700", 2002, 3, 388.2, 388.2), "B", 0, TradeOrderActivity.class);
            Intent next = shadowOf(from).getNextStartedActivity();
            TradeOrderActivity order = Robolectric.buildActivity(TradeOrderActivity.class, next).setup().get();
            TextView tick = order.findViewById(R.id.order_price_unit);
            // The price rules below depend on the tick, so the test waits until the 0.200 tick has
            // loaded.
            TradeTestLogin.waitFor(() -> tick.getText().toString().equals("0.200"));
            EditText price = field(order.getWindow().getDecorView(), "请输入委托价格");
            EditText amount = field(order.getWindow().getDecorView(), "请输入委托数量");

            // the 1/2 button fills half of what the cash can buy, in whole lots of 100
            TextView canBuy = order.findViewById(R.id.tv_can_buy);
            // The regex needs a positive whole number after the two-character prefix, so a zero or
            // blank placeholder is not taken as loaded.
            TradeTestLogin.waitFor(() -> canBuy.getText().toString().matches("可买[1-9]\\d*"));
            int most = Integer.parseInt(canBuy.getText().toString().substring(2));
            // the quote's price shows in the colour of its change, not transparent
            TextView now = order.findViewById(R.id.order_currentPrice);
            TradeTestLogin.waitFor(() -> now.getText().length() > 0);
            // Alpha 0 would be a fully transparent colour; any non-zero alpha leaves the price
            // visible.
            assertNotEquals(0, Color.alpha(now.getCurrentTextColor()));
            order.findViewById(R.id.rb_number_half).performClick();
            // Integer division floors to whole lots: most=1234 gives 1234/100=12, /2=6, *100=600.
            assertEquals(String.valueOf(most / 100 / 2 * 100), amount.getText().toString());

            // Price 0 is refused with the price-input tip even though the amount is valid.
            price.setText("0");
            amount.setText("100");
            assertRefused(order, "请输入委托价格");
            price.setText("380.000");
            amount.setText("0");
            assertRefused(order, order.getString(R.string.trade_input_amount_tip));
            // 380.100 / 0.200 = 1900.5 ticks, not whole, so the wrong-price tip is expected.
            price.setText("380.100");
            amount.setText("100");
            assertRefused(order, order.getString(R.string.trade_input_right_price_tip));

            // 380.000 / 0.200 = 1900 whole ticks, and the amount stays 100, so this order passes
            // every rule.
            price.setText("380.000");
            order.findViewById(R.id.order_ok).performClick();
            // The confirmation dialog's buy button sends the order; without it nothing reaches the
            // counter.
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定(买入)");
            TradeTestLogin.waitFor(order::isFinishing);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(order.getString(R.string.trade_entrust_no)));
            assertTrue(server.requests.contains("POST /hs/trans/Handle.aspx"));
        } finally {
            server.stop();
        }
    }

    private static void assertRefused(TradeOrderActivity order, String tip) throws InterruptedException {
        // Clearing toasts first makes the wait below see only the toast this click raises, not one
        // from an earlier case.
        ShadowToast.reset();
        order.findViewById(R.id.order_ok).performClick();
        TradeTestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // A refused order must leave the screen open, unlike the valid one.
        assertFalse(order.isFinishing());
    }
}
