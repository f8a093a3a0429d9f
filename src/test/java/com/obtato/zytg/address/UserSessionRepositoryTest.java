/*
 * Robolectric test that binding a trade account follows a trade login. The server comes from the
 * trade test helper, and the app user logs in before the main activity is built. The test first
 * checks that start-up alone sends no bind request. It then signs in to the trade account and
 * broadcasts the success action. Finally it waits for the bind request and reads the trade code
 * saved in the user's server profile.
 */
package com.obtato.zytg.address;

import android.os.Looper;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trade login while the main screen is open binds the trade account to the app account. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionRepositoryTest {

    @Test
    public void tradeLoginBindsTradeAccount() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            MyPointsActivityTest.logIn(server);
            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            // Running the main looper until it is idle lets every start-up task finish, so the
            // check below shows that no bind was sent without a trade login.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(server.requests.contains("POST /api/v2/uc/relation/bind/trade"));

            // the trade login screen signs in to the trade account and tells the app
            TradeTestLogin.login();
            // The broadcast is sent through the main activity's context with the action the main
            // screen listens for.
            AppUtils2.sendBroadcastAction(main, "trade_login.success");
            waitUntil(() -> server.requests.contains("POST /api/v2/uc/relation/bind/trade"));

            assertTrue(server.requests.contains("POST /api/v2/uc/relation/bind/trade"));
            // The user's stored profile, keyed by phone number, must now hold the trade code under
            // "tradeCode".
            assertEquals("80001234", server.store.users.get("13800138000").profile.get("tradeCode").getAsString());
        } finally {
            server.stop();
        }
    }
}
