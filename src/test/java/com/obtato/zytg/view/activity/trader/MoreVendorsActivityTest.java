/*
 * Robolectric test of the quick account-opening list. The app is started against the LocalServer,
 * MoreVendorsActivity is built and its broker rows are awaited. The open button on the 网页券商 row
 * must then start WebActvity with that broker's page URL, which the local server serves.
 */
package com.obtato.zytg.view.activity.trader;

import android.content.Intent;
import android.view.View;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick account opening lists the brokers open online; a web broker's button opens its account-opening page in the app. */
@RunWith(RobolectricTestRunner.class)
public class MoreVendorsActivityTest {

    @Test
    public void opensBrokerAccountPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);

            MoreVendorsActivity page = Robolectric.buildActivity(MoreVendorsActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            // Both rows come from the vendors request, so they are awaited before any tap.
            TradeTestLogin.waitFor(() -> find(root, "示例证券") != null && find(root, "网页券商") != null);
            // The button is looked up inside the label's parent, so it is that broker's own button
            // rather than the first row's.
            View row = (View) find(root, "网页券商").getParent();
            row.findViewById(R.id.open_account_bt).performClick();

            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(WebActvity.class.getName(), web.getComponent().getClassName());
            // The expected URL is built from server.baseUrl(), so the link the app opens must be
            // the one the local server supplied.
            assertEquals(server.baseUrl() + "/static/open_account.html", web.getStringExtra("url"));
            assertTrue(server.requests.contains("GET /api/v2/sc/vendors/online"));
        } finally {
            server.stop();
        }
    }
}
