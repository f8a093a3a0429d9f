/*
 * Logs in, then routes the logout to a server handler that answers code 2018 with "empty data". It
 * adds the settings fragment to a host activity and taps logout and its confirmation. It then
 * waits for the waiting dialog to close and a new activity to start. It checks that the
 * risk-disclosure flag is cleared and that the started screen is the trade login.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.activity.TradeLoginActivity;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The trade settings page's logout. */
@RunWith(RobolectricTestRunner.class)
public class TradeMoreFragmentTest {

    /** The counter answers the logout with "empty data" (2018): the wait dialog closes and the login screen opens. */
    @Test
    public void logoutAnsweredEmptyStillExits() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            // The handler answers POSTs under the /empty path only, so it is reached once the
            // trade URL below points there.
            server.on("POST", "/empty/hs/trans/Handle.aspx", c -> {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 2018);
                reply.addProperty("message", "empty data");
                return reply;
            });
            // The trade base URL is read from MMKV under this key; setting it after login leaves
            // login on the normal path.
            MmkvUtils.getInstance().encode("SWITCH_TRADE_URL", server.baseUrl() + "/empty");
            TAllActivity host = Robolectric.buildActivity(TAllActivity.class).setup().get();
            TradeMoreFragment page = new TradeMoreFragment();
            // commitNow runs the transaction at once, so the fragment's view exists before
            // onFragmentShown and the tap.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            page.onFragmentShown(); // as a host page does once the fragment is set up
            tap(page.getView(), "退出");
            Dialog confirm = ShadowDialog.getLatestDialog();
            tap(confirm.getWindow().getDecorView(), "退出");
            // Confirming replaces the latest dialog with the waiting dialog, captured here so its
            // closing can be awaited.
            Dialog waiting = ShadowDialog.getLatestDialog();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns it.
            TradeTestLogin.waitFor(() -> !waiting.isShowing() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertFalse(TradeSession.isRiskDisclosed());
            assertEquals(TradeLoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
