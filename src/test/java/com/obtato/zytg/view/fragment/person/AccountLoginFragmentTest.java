/*
 * Drives the password page of the login activity against a local server, checking a successful
 * sign-in and the lockout after repeated failures. Each test starts the server, hands it to
 * startApp, fills the page's fields and taps its buttons, then polls with waitUntil until the
 * session state or the server's request log catches up. The helpers find the page's fragment view,
 * complete the slide-check dialog with synthetic touches, and count matching log entries while
 * holding the log's lock. Both tests stop the server in a finally block, so a failed assertion
 * still releases its port.
 */
package com.obtato.zytg.view.fragment.person;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.dialog.SlideUnlockDialog;
import com.obtato.zytg.view.widget.SlideUnlockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.LocalServer;

import static com.obtato.zytg.TestScreens.startApp;
import static com.obtato.zytg.TestScreens.waitUntil;
import static com.obtato.zytg.dz.app.main.trade.TradeTestLogin.find;
import static com.obtato.zytg.dz.app.main.trade.TradeTestLogin.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone and password on the login screen's first tab sign the user in; five wrong passwords lock it. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginFragmentTest {

    @Test
    public void passwordLoginSignsIn() throws Exception {
        // Port 0 lets the system choose any free port for the server.
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            View page = accountPage();
            ((EditText) page.findViewById(R.id.phone_et)).setText("13800138000");
            ((EditText) page.findViewById(R.id.password_et)).setText("Test1234");
            // frameCheck is tapped once, before the first login tap, and never again, so its state
            // carries over to every later attempt.
            page.findViewById(R.id.frameCheck).performClick();
            page.findViewById(R.id.login_bt).performClick();

            // Login completes after the click returns, so the test polls until the session reports
            // a login before it checks the request log and the stored user.
            waitUntil(() -> UserSession.isLogin());
            // Log entries are stored as method and path, so this confirms the password endpoint
            // was the one used.
            assertTrue(server.requests.contains("POST /api/v2/uc/session/password"));
            assertTrue(UserSession.isLogin());
            assertEquals("13800138000", UserSession.getUser().getMobile());
        } finally {
            server.stop();
        }
    }

    @Test
    public void fiveWrongPasswordsLockTheLogin() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            startApp(server);
            View page = accountPage();
            ((EditText) page.findViewById(R.id.phone_et)).setText("13800138000");
            ((EditText) page.findViewById(R.id.password_et)).setText("Wrong999");
            page.findViewById(R.id.frameCheck).performClick();
            // Attempt n waits until the server has seen n password requests and the app's error
            // counter also reads n. Each loop step therefore observes exactly one more failure,
            // and after the fifth both values are 5.
            for (int attempt = 1; attempt <= 5; attempt++) {
                // The loop variable is copied into an effectively final local so that the lambda
                // below can capture it.
                int sent = attempt;
                page.findViewById(R.id.login_bt).performClick();
                // After the first failure every attempt first asks for the slide check.
                if (attempt > 1) slide();
                waitUntil(() -> count(server, "POST /api/v2/uc/session/password") == sent && UserSession.getPhoneLoginError() == sent);
            }
            // After the fifth failure the latest dialog is the lock tip rather than the slide
            // dialog; its yes button closes it before the next step.
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertTrue(texts(tip.getWindow().getDecorView()).contains("错误次数过多"));
            tip.findViewById(R.id.yes).performClick();

            // Even the right password is not sent while the lock lasts.
            ((EditText) page.findViewById(R.id.password_et)).setText("Test1234");
            // Even with the lock in place this click still raises the slide check, so the test
            // completes the slide before it waits for the retry-wait text.
            page.findViewById(R.id.login_bt).performClick();
            slide();
            waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分钟后重试"));
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请在 5 分钟后重试"));
            // The count staying at 5 shows that the sixth tap, made with the right password,
            // produced no request.
            assertEquals(5, count(server, "POST /api/v2/uc/session/password"));
            assertFalse(UserSession.isLogin());
        } finally {
            server.stop();
        }
    }

    /** Drags the slide check's handle to the end. */
    /** The login screen, opened on its password page. */
    public static View accountPage() {
        // setup() runs create, start and resume, and idling the main looper then lets queued
        // fragment transactions finish so that the fragments have views.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the view of the first AccountLoginFragment found, or null when none is attached.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountLoginFragment) return f.getView();
        }
        return null;
    }

    /**
     * Waits until the slide dialog is the latest dialog and is showing. It then sends a down near
     * the slider's left edge, followed by a move and an up at twice the slider's width, so the
     * drag overshoots the end whatever the view's size.
     */
    private static void slide() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SlideUnlockDialog && ShadowDialog.getLatestDialog().isShowing());
        View slider = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SlideUnlockView.class);
        // All three events share one down time, and their event times step by 100 ms so that they
        // form a drag.
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth() * 2, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, slider.getWidth() * 2, slider.getHeight() / 2f, 0));
        // Advancing the looper by 600 ms lets work delayed after the release run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Counts exact matches, where contains only tells whether at least one exists. The log is
     * locked while it is read because the server may append to it during the loop.
     */
    private static int count(LocalServer server, String request) {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) if (r.equals(request)) n++;
        }
        return n;
    }
}
