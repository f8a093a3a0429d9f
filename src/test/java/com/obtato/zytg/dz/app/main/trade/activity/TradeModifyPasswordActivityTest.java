/*
 * Drives the trade password change end to end against a local server. After a trade login, the
 * menu's "修改密码" tile yields the intent that builds the change screen. A mismatched confirmation is
 * refused with a toast while the screen stays open. A matching one is posted to the trade counter,
 * after which the screen finishes, starts the trade login screen and leaves the session with the
 * risk flag cleared and no password.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Intent;
import android.widget.EditText;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the trade password checks the confirmation, then the counter takes it and the user must log in again. */
@RunWith(RobolectricTestRunner.class)
public class TradeModifyPasswordActivityTest {

    @Test
    public void changePasswordThenLoginAgain() throws Exception {
        // Login itself talks to this server, so it must be started first; stopping it in the
        // finally keeps a failed assertion from leaving it running into the next test.
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            tap(menu.getWindow().getDecorView(), "修改密码");
            // Robolectric does not launch a started activity on its own, so the intent is taken
            // from the menu's shadow and built by hand with setup().
            Intent next = shadowOf(menu).getNextStartedActivity();
            TradeModifyPasswordActivity page = Robolectric.buildActivity(TradeModifyPasswordActivity.class, next).setup().get();

            ((EditText) page.findViewById(R.id.trade_old_pwd_edit_id)).setText("123456");
            ((EditText) page.findViewById(R.id.trade_modify_pwd_edit1_id)).setText("654321a");
            ((EditText) page.findViewById(R.id.trade_modify_pwd_edit2_id)).setText("654321b");
            page.findViewById(R.id.trade_modify_pwd_submit_id).performClick();
            TradeTestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The new passwords differ only in their last character ("654321a" against "654321b");
            // the page not finishing shows the mismatch stops the change on this screen.
            assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());

            ((EditText) page.findViewById(R.id.trade_modify_pwd_edit2_id)).setText("654321a");
            page.findViewById(R.id.trade_modify_pwd_submit_id).performClick();
            TradeTestLogin.waitFor(page::isFinishing);
            assertTrue(server.requests.contains("POST /hs/trans/Handle.aspx"));
            assertEquals(TradeLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertFalse(TradeSession.isRiskDisclosed());
            assertTrue(TradeSession.getPassword() == null || TradeSession.getPassword().isEmpty());
        } finally {
            server.stop();
        }
    }
}
