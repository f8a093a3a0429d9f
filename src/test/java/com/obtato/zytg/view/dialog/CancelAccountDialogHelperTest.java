/*
 * Marks the store's test user as in closure with a withdraw ticket, starts the app and signs in
 * through the account page. It polls for the closure dialog and checks that the session is still
 * signed out. It then taps through withdraw and its confirmation, and waits until the store shows
 * the closure ended and the withdraw request is logged.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.fragment.person.AccountLoginFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.LocalServer;
import localserver.Store;

import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in to an account in closure offers to withdraw the closure, and withdrawing ends it. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountDialogHelperTest {

    @Test
    public void loginDuringClosureWithdrawsIt() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            // The case later waits for this same object's cancelStatus to go back to 0, so the
            // server keeps working on this record; setting cancelStatus and the ticket here shapes
            // what the login reply carries.
            Store.User user = server.store.users.get("13800138000");
            user.cancelStatus = 1;
            user.profile.addProperty("cancelWithDrawTicket", "ticket-1");
            startApp(server);
            View page = AccountLoginFragmentTest.accountPage();
            ((EditText) page.findViewById(R.id.phone_et)).setText("13800138000");
            ((EditText) page.findViewById(R.id.password_et)).setText("Test1234");
            page.findViewById(R.id.frameCheck).performClick();
            page.findViewById(R.id.login_bt).performClick();
            Dialog closure = null;
            // Allows at most 100 rounds, about 20 s of looper time and 5 s of real sleep for
            // background replies. A dialog counts only once it is showing and contains the yes
            // view, which tells it apart from any other dialog.
            for (int i = 0; i < 100 && closure == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing() && d.findViewById(R.id.yes) != null) closure = d;
            }
            assertFalse(UserSession.isLogin());

            // The buttons are found by their string resource text, read through the dialog's
            // context; the first tap opens a confirmation dialog, which then becomes the latest
            // one.
            tap(closure.getWindow().getDecorView(), closure.getContext().getString(R.string.str_account_phone_cancel));
            shadowOf(Looper.getMainLooper()).idle();
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), closure.getContext().getString(R.string.str_account_phone_sub_cancel));
            // The withdraw goes over the network, so the case polls the shared store record until
            // the server sets cancelStatus back to 0.
            waitUntil(() -> user.cancelStatus == 0);
            assertTrue(server.requests.contains("PUT /api/v2/uc/account/cancel/withdraw"));
            assertEquals(0, user.cancelStatus);
        } finally {
            server.stop();
        }
    }
}
