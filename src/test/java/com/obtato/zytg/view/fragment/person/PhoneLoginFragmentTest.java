/*
 * Drives the SMS-code page of the login activity against a local server. One test requests a code,
 * tries a wrong one and then the real one; the other checks that the voice-code row opens a dialog
 * once a number is typed. Both tests build the login activity, reach the phone page through
 * phonePage, and press buttons by their visible text with tap. The expected code is read straight
 * from the server's store, so no real message is needed. Both tests stop the server in finally
 * blocks.
 */
package com.obtato.zytg.view.fragment.person;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.tap;
import static com.obtato.zytg.TestScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the login screen's phone tab, the code the server sends by SMS signs the user in; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFragmentTest {

    @Test
    public void smsCodeSignsInAndWrongCodeIsRefused() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = login.getWindow().getDecorView();
            View page = phonePage(login);
            ((EditText) page.findViewById(R.id.phone_et)).setText("13800138000");
            page.findViewById(R.id.frameCheck).performClick();
            tap(screen, "获取验证码");
            // Waits until the server has stored an SMS for this number under "signin"; the stored
            // entry holds the code the app will accept.
            waitUntil(() -> server.store.lastSms("13800138000", "signin") != null);
            String code = server.store.lastSms("13800138000", "signin").code;
            // String.valueOf turns a missing toast text into the string "null", so this comparison
            // never throws before a toast appears.
            waitUntil(() -> "验证码已发送到您的手机".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

            // The wrong code always differs from the real one: a real code of 000000 gets 111111,
            // and any other code gets 000000.
            String wrong = code.equals("000000") ? "111111" : "000000";
            ((EditText) page.findViewById(R.id.code_et)).setText(wrong);
            tap(screen, "登录");
            waitUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            // The refused code leaves the session signed out, and the same field is then reused
            // for the real code.
            assertFalse(UserSession.isLogin());

            ((EditText) page.findViewById(R.id.code_et)).setText(code);
            tap(screen, "登录");
            // This is the same login tap, now made with the code read from the store.
            waitUntil(UserSession::isLogin);
            assertTrue(UserSession.isLogin());
            assertEquals("13800138000", UserSession.getUser().getMobile());
        } finally {
            server.stop();
        }
    }

    /** A typed number keeps the voice-code row that the server's sms config allows. */
    @Test
    public void voiceCodeRowStaysForTypedNumber() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = login.getWindow().getDecorView();
            View page = phonePage(login);
            ((EditText) page.findViewById(R.id.phone_et)).setText("13800138000");
            // Advancing one second lets the page react to the typed number before the voice-code
            // row is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tap(screen, "语音验证码");
            // The only check is that the tap on the voice-code row leaves a dialog showing.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }

    /** The tab strip above the login pages leads to the phone page. */
    private static View phonePage(LoginActivity login) {
        // Tapping the tab text switches pages, and a second of looper time lets the phone page's
        // fragment create its view.
        tap(login.getWindow().getDecorView(), "手机登录");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Keeps the last PhoneLoginFragment found; if none is attached, it returns null.
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneLoginFragment) page = f.getView();
        }
        return page;
    }
}
