/*
 * Opens SubmitOrderActivity for a package, selects it, waits for ¥999.00 and buys it. The test
 * then checks that the server received the order POST. It walks every stored user's orders,
 * counting them and checking that none has has_paid set, and expects exactly one order in all.
 */
package com.obtato.zytg.view.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import localserver.Store;

import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing a package and buying it makes an order; no payment is confirmed, so it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    @Test
    public void buyPackageLeavesOrderUnpaid() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);

            // The extras give the access level and product line the screen opens for, with an
            // empty category name.
            Intent start = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                    .putExtra("access_level", "zytg_kgs_vip").putExtra("product_line", "advisory").putExtra("categoryName", "");
            SubmitOrderActivity page = Robolectric.buildActivity(SubmitOrderActivity.class, start).setup().get();
            View root = page.getWindow().getDecorView();
            // The package frame is absent until the screen has loaded, so the click waits for it.
            TradeTestLogin.waitFor(() -> root.findViewById(R.id.package_select_frame) != null);
            root.findViewById(R.id.package_select_frame).performClick();
            TextView payable = page.findViewById(R.id.amount_paid_tv);
            // The payable label reads ¥999.00 only after the package is selected.
            TradeTestLogin.waitFor(() -> payable.getText().toString().equals("¥999.00"));

            page.findViewById(R.id.buy_now_tv).performClick();
            // The screen finishes once buying is done, so the server checks come after this.
            TradeTestLogin.waitFor(page::isFinishing);
            assertTrue(server.requests.contains("POST /api/v1/client/orders"));
            // Orders are counted across all users, so a second order stored under any user fails
            // the check of one.
            int orders = 0;
            for (Store.User u : server.store.users.values()) {
                for (JsonElement o : u.orders) {
                    orders++;
                    assertFalse(o.getAsJsonObject().get("has_paid").getAsBoolean());
                }
            }
            assertEquals(1, orders);
        } finally {
            server.stop();
        }
    }
}
