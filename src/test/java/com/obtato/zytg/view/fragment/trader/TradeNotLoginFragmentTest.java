/*
 * Checks the trade tab for a user signed in to the app but not to trading. Once the trade feature
 * flag is on, the tab shows a not-logged-in page listing broker entries fetched from the vendors
 * request, and tapping the native broker starts the trade login activity. TradeTestLogin starts
 * the server and provides the polling, and MyPointsActivityTest.logIn signs the user in before the
 * main activity is built.
 */
package com.obtato.zytg.view.fragment.trader;

import android.view.View;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.shown;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.waitForStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Signed in to the app but not to trade, the trade tab lists the brokers for HK and A shares; the native one leads to trade login. */
@RunWith(RobolectricTestRunner.class)
public class TradeNotLoginFragmentTest {

    @Test
    public void tradeTabListsBrokers() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            MyPointsActivityTest.logIn(server);
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            // Waits until the feature flag for the trade center is enabled before tapping the tab.
            TradeTestLogin.waitFor(() -> ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_trade));
            main.findViewById(R.id.ll_trader).performClick();
            // Both broker names must be on the shown fragment's view, so the wait ends only after
            // the vendor list has been bound.
            TradeTestLogin.waitFor(() -> shown(main) instanceof TradeNotLoginFragment
                    && shows(shown(main).getView(), "示例证券") && shows(shown(main).getView(), "网页券商"));
            View page = shown(main).getView();
            assertTrue(shows(page, "示例证券"));
            assertTrue(shows(page, "网页券商"));
            assertTrue(server.requests.contains("GET /api/v2/sc/vendors/trade"));

            // find returns the view that holds the text, which may be an inner TextView; climbing
            // through parents until one has a click listener reaches the tappable row.
            View row = find(page, "示例证券");
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            assertNotNull(waitForStarted(main.getApplication(), TradeLoginActivity.class));
        } finally {
            server.stop();
        }
    }
}
