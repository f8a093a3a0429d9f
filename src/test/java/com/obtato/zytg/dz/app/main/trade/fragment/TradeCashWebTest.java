/*
 * Checks the trade tab's deposit/withdraw button after logging in on the main screen. The click
 * must post to the account-token endpoint, cache a value beginning "rf_token=" under RF_TOKEN and
 * start the web view activity. Once built, and with its looper idled, that activity must show the
 * title "出入金" and load AppConfig.loginUrl().
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.dz.config.cache.ConfigStore;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.web.RFWebViewActivity;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade tab's deposit/withdraw button gets the broker's token for the signed-in account and opens the broker's cash page with it. */
@RunWith(RobolectricTestRunner.class)
public class TradeCashWebTest {

    @Test
    public void depositWithdrawOpensBrokerPage() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            // SWITCH_REG_URL is pointed at the local server before login so the token request
            // reaches it, which the assertion on its request list then checks.
            MmkvUtils.getInstance().encode("SWITCH_REG_URL", server.baseUrl());
            ZYTGActivity main = TradeTestLogin.loginOnMainScreen(server);
            View page = TradeTestLogin.openTradeTab(main).getView();

            page.findViewById(R.id.money_income_id).performClick();
            Intent next = waitForStarted(main.getApplication(), RFWebViewActivity.class);
            assertNotNull(next);
            assertTrue(server.requests.contains("POST /api/v2/auth/account/token"));
            assertTrue(String.valueOf(ConfigStore.cache.get("RF_TOKEN")).startsWith("rf_token="));

            RFWebViewActivity web = Robolectric.buildActivity(RFWebViewActivity.class, next).setup().get();
            // Idling the main looper runs the work the activity posted during setup, so the title
            // and the loaded URL are read after it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("出入金", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(AppConfig.loginUrl(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
