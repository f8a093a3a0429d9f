/*
 * Checks switching the trade tab to the margin fund account. After logging in on the main screen
 * and waiting for the assets, tapping the account label opens a popup whose second row must be the
 * masked margin account. Tapping that row must change the session's selected fund account, the
 * label and the asset total.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade tab's account row switches to the margin fund account; the label and the assets follow it. */
@RunWith(RobolectricTestRunner.class)
public class TradeAccountSwitchTest {

    @Test
    public void switchToMarginAccount() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            ZYTGActivity main = TradeTestLogin.loginOnMainScreen(server);
            View page = TradeTestLogin.openTradeTab(main).getView();
            TextView asset = TradeTestLogin.waitForAssets(page);

            TextView account = page.findViewById(R.id.account_view_id);
            tap(page, account.getText().toString());
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
            ViewGroup rows = menu.findViewById(R.id.pop_content_id);
            // Row index 1 is taken as the margin account, relying on the popup listing the seeded
            // accounts in that order; the label shows a masked number, so the check looks for the
            // masked form.
            String margin = ((TextView) rows.getChildAt(1).findViewById(R.id.account_view_id)).getText().toString();
            assertTrue(margin, margin.contains("800***342"));
            tap(menu, margin);

            TradeTestLogin.waitFor(() -> asset.getText().toString().startsWith("50,000"));
            assertEquals("800012342", TradeSession.getSelectedAccount().fundAccount);
            assertTrue(account.getText().toString(), account.getText().toString().contains("800***342"));
            assertTrue(asset.getText().toString(), asset.getText().toString().startsWith("50,000"));
        } finally {
            server.stop();
        }
    }
}
