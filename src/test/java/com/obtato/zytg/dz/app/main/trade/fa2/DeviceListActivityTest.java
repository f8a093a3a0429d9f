/*
 * Exercises unbinding a device from the trade account's bound-device list. After trade login, a
 * pre-bind check with the two-factor service runs, then the menu tile opens the list, which must
 * show both seeded devices. Deleting one row and confirming leads to the verification screen. The
 * six-digit code is read from what the server prints to standard output, which the test captures
 * for the whole run. Submitting the code must finish the screen, post /2fa/delDevice and leave
 * only the other device on the reloaded list.
 */
package com.obtato.zytg.dz.app.main.trade.fa2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.activity.TAllActivity;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.TwoFactorContract;
import com.obtato.zytg.dz.app.main.trade.fa2.verification.TwoFactorRepository;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BindCheckResult;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.find;
import static com.obtato.zytg.TestScreens.shows;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.dz.app.main.trade.TradeTestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade account's bound devices listed from the menu, one unbound with the code the two-factor service sends. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Test
    public void listsDevicesAndUnbindsOne() throws Exception {
        // System.out is swapped before the server starts so that whatever it prints lands in the
        // buffer; the original stream is kept to put back in the finally, after the server stops.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true)); // the stand-in prints the codes it sends
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeTestLogin.login();
            preVerify();
            TAllActivity menu = Robolectric.buildActivity(TAllActivity.class).setup().get();
            tap(menu.getWindow().getDecorView(), "已绑定设备");
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
            DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, next).setup().get();
            View root = list.getWindow().getDecorView();
            waitFor(() -> shows(root, "DESKTOP-7Q2K") && shows(root, "iPhone 13"));

            // The row is taken as the grandparent of the text view holding the device name, so
            // this depends on the row layout nesting the name two levels under the view that
            // carries delete_id.
            View row = (View) find(root, "iPhone 13").getParent().getParent();
            row.findViewById(R.id.delete_id).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit_id).performClick();
            next = shadowOf(list).getNextStartedActivity();
            assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
            VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, next).setup().get();
            verify.findViewById(R.id.trade_2fa_verify_send_code_id).performClick();
            // The one-element array lets the lambda hand out the matcher it found, since a lambda
            // can only capture effectively final locals; each poll matches the pattern against
            // everything printed so far.
            Matcher[] code = new Matcher[1];
            waitFor(() -> (code[0] = Pattern.compile("2FA code for 80001234: (\\d{6})").matcher(printed.toString())).find());
            ((EditText) verify.findViewById(R.id.trade_2fa_verify_input_auth_code_id)).setText(code[0].group(1));
            verify.findViewById(R.id.trade_2fa_verify_submit_id).performClick();

            // the list is read again from the server, which no longer holds the unbound device
            waitFor(() -> verify.isFinishing() && !shows(root, "iPhone 13") && shows(root, "DESKTOP-7Q2K"));
            assertTrue(server.requests.contains("POST /2fa/delDevice"));
        } finally {
            server.stop();
            System.setOut(out);
        }
    }

    /** The login screen's check with the two-factor service, which stores the contacts a code can be sent to. */
    private static void preVerify() throws InterruptedException {
        // Only onBindRequired sets done, so any other answer from the two-factor service leaves
        // the wait below unsatisfied.
        boolean[] done = new boolean[1];
        new TwoFactorRepository().checkPreBind(null, TwoFactorStore.getDeviceId(), TradeHelperImpl.getInstance().getLoginToken(),
                TwoFactorStore.getClientId(), new TwoFactorContract.BindCallback() {
                    public void onFailure(String message) {
                    }

                    public void onDeviceBound(String message) {
                    }

                    public void onBindRequired(String deviceToken, String account, BindCheckResult result, String message) {
                        done[0] = true;
                    }

                    public void onSuccess() {
                    }

                    public void onVerifyRequired(String message) {
                    }
                });
        waitFor(() -> done[0]);
    }
}
