package com.obtato.zytg.view.activity.order;

import android.view.View;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 47: an order just placed and not paid is listed under "pending" in My orders, with its package and price, and may be deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void unpaidOrderIsPending() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            signIn(server);
            ConfirmOrderActivityTest.placeOrder();

            MyOrderActivity page = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(root, "投顾基础服务") != null && find(root, "999.00元") != null);
            // an unpaid order may be deleted
            assertEquals(View.VISIBLE, root.findViewById(R.id.order_cancle).getVisibility());
            assertTrue(server.requests.contains("GET /api/v1/client/orders"));
        } finally {
            server.stop();
        }
    }
}
