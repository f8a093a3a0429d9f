package com.obtato.zytg.view.activity.trader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: buying a stock, the user picks from the brokers trading its market (an A-share: not the HK-only one); a web broker opens its buy page. */
@RunWith(RobolectricTestRunner.class)
public class VendorChooseActivityTest {

    @Test
    public void webBrokerOpensBuyPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);

            // the stock page's buy button
            Activity stock = Robolectric.buildActivity(Activity.class).setup().get();
            VendorChooseActivity.start(stock, 1, null, "600001.SS");
            VendorChooseActivity page = Robolectric.buildActivity(VendorChooseActivity.class, shadowOf(stock).getNextStartedActivity()).setup().get();
            View root = page.getWindow().getDecorView();
            TradeTestLogin.waitFor(() -> find(root, "网页券商") != null);
            assertNull(find(root, "示例证券"));
            ((View) find(root, "网页券商").getParent()).performClick();

            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(WebActvity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/static/trade.html?bs=B", web.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
