/*
 * Covers the trade login screen against the local server. The first test signs in on an unbound
 * device, reads the one-time code that the server prints to standard output, binds the device,
 * passes the risk disclosure, then logs in again and finishes without verification. The second
 * runs the same login on two fresh servers, so that the key kept from the first server is unknown
 * to the second, and expects the verification page to load its config both times. The third sends
 * a wrong password five times: four error toasts, then the lock dialog. All waits go through
 * TradeTestLogin.waitFor, which pumps the main looper.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obtato.zytg.dz.app.main.trade.TradeTestLogin;
import com.obtato.zytg.dz.app.main.trade.fa2.TwoFactorStore;
import com.obtato.zytg.dz.app.main.trade.fa2.VerificationActivity;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.has;
import static com.obtato.zytg.TestScreens.onScreen;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.dz.app.main.trade.TradeTestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade login, binding this device with the code the two-factor service sends, then the risk disclosure, and a later login on the bound device; wrong passwords lock the account. */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginActivityTest {

    @Test
    public void loginBindsDeviceAndAcceptsRiskDisclosure() throws Exception {
        // Standard output is teed into a buffer so the code the server prints can be read while
        // the output still reaches the console. The buffer is locked on both sides because the
        // server writes from its own thread.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
        LocalServer server = TradeTestLogin.startServer();
        try {

            TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_account_id)).setText("80001234");
            ((EditText) login.findViewById(R.id.et_password_id)).setText("123456");
            tap(login.getWindow().getDecorView(), "登录");

            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
            // The trade login request and the device pre-bind must both have been sent before the
            // app moves to verification.
            assertTrue(server.requests.contains("POST /hs/trans/Handle.aspx"));
            assertTrue(server.requests.contains("POST /2fa/preBindDevice"));
            assertEquals(VerificationActivity.class.getName(), next[0].getComponent().getClassName());
            // The risk flag stays unset until the device is bound.
            assertFalse(TradeSession.isRiskDisclosed());

            VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, next[0]).setup().get();
            verify.findViewById(R.id.trade_2fa_verify_send_code_id).performClick();
            Matcher[] code = new Matcher[1];
            waitFor(() -> {
                synchronized (printed) {
                    // Each round scans everything captured so far for a six-digit code after the
                    // prefix; find() stays false until the server has printed it.
                    code[0] = Pattern.compile("2FA code for \\S+: (\\d{6})").matcher(printed.toString());
                }
                return code[0].find();
            });
            ((EditText) verify.findViewById(R.id.trade_2fa_verify_input_auth_code_id)).setText(code[0].group(1));
            verify.findViewById(R.id.trade_2fa_verify_submit_id).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(server.requests.contains("POST /2fa/bindDevice"));

            Dialog bound = ShadowDialog.getLatestDialog();
            // Confirming the bound dialog goes back to the login flow, which then starts the risk
            // disclosure; that is why the login activity's next intent is read again.
            bound.findViewById(R.id.btn_submit_id).performClick();
            waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
            assertEquals(RiskDisclosureActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(TradeSession.isRiskDisclosed());

            RiskDisclosureActivity risk = Robolectric.buildActivity(RiskDisclosureActivity.class, next[0]).setup().get();
            View riskRoot = risk.getWindow().getDecorView();
            assertTrue(onScreen(riskRoot, "风险披露声明"));
            // unchecked, 提交 asks for the agreement and stays; checked again, it goes on
            tap(riskRoot, "我已阅读并同意风险披露声明");
            tap(riskRoot, "提交");
            // The looper is idled so the toast and any finish call take effect before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(risk.isFinishing());
            assertEquals("请先阅读并同意风险披露声明", ShadowToast.getTextOfLatestToast());
            tap(riskRoot, "我已阅读并同意风险披露声明");
            tap(riskRoot, "提交");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(risk.isFinishing());
            // Accepting the disclosure also finishes the login screen, and the account info stays
            // set in the session.
            assertTrue(login.isFinishing());
            assertFalse(TradeSession.isRiskShown());
            assertNotNull(TradeSession.getAccountInfo());

            // a later login on this device, bound now, goes straight on to trading
            TradeLoginActivity again = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
            ((EditText) again.findViewById(R.id.et_account_id)).setText("80001234");
            ((EditText) again.findViewById(R.id.et_password_id)).setText("123456");
            tap(again.getWindow().getDecorView(), "登录");
            // A bound device skips verification, so the login screen finishing on its own is the
            // whole check.
            waitFor(again::isFinishing);
        } finally {
            server.stop();
            // System.out is restored last, after the server stops, so later tests are not
            // captured.
            System.setOut(out);
        }
    }

    /** A server that no longer knows the app's key (9901) gets the request again under a new key: the config is not lost. */
    @Test
    public void configLoadsAfterTheServerForgetsTheKey() throws Exception {
        // The second round matters: the app still holds the key and token from the first server,
        // which the new server has never seen.
        for (int round = 0; round < 2; round++) {
            // the second server never saw the key and token that the app keeps from the first; its config is not in yet
            LocalServer server = TradeTestLogin.startServer();
            // Resets the stored two-factor config so each round has to load it again.
            TwoFactorStore.saveConfig(null, "");
            try {
                TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
                ((EditText) login.findViewById(R.id.et_account_id)).setText("80001234");
                ((EditText) login.findViewById(R.id.et_password_id)).setText("123456");
                tap(login.getWindow().getDecorView(), "登录");
                Intent[] next = new Intent[1];
                waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
                VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, next[0]).setup().get();
                // The contact hint on the verification page is the visible sign that the config
                // loaded from this round's server.
                assertTrue(onScreen(verify.getWindow().getDecorView(), "收不到验证码？请联系客服"));
            } finally {
                server.stop();
            }
        }
    }

    @Test
    public void fiveWrongPasswordsShowTheLockDialog() throws Exception {
        LocalServer server = TradeTestLogin.startServer();
        try {
            TradeLoginActivity login = Robolectric.buildActivity(TradeLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_account_id)).setText("80001234");
            ((EditText) login.findViewById(R.id.et_password_id)).setText("654321");
            // tried is a per-round copy because the lambda below needs an effectively final value.
            for (int i = 1; i <= 4; i++) {
                int tried = i;
                tap(login.getWindow().getDecorView(), "登录");
                // The recorded toast count keeps growing, so waiting for it to equal the attempt
                // number ties each wait to this attempt's toast.
                waitFor(() -> ShadowToast.shownToastCount() == tried);
                assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
            }
            tap(login.getWindow().getDecorView(), "登录");
            // The dialog can show before its text is filled in, so the wait also looks for the
            // phone number in its view tree.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "(852) 5550 0100"));
            assertTrue(has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "账户已被锁定"));
        } finally {
            server.stop();
        }
    }
}
